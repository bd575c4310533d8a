package com.lanvitix.gpsally.ui.navigationTab

import androidx.fragment.app.Fragment

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.Settings

/**
 * Base of the fragments that show a Google map. Subclasses store their map in googleMap once it
 * is ready and call setupMapOverlay whenever the map style may have changed or the map was
 * cleared.
 */
open class BaseLanvitixMapFragment : Fragment() {

    var googleMap: GoogleMap? = null

    private var tileOverlay: TileOverlay? = null

    /**
     * Applies the stored map style: street, terrain, satellite or hybrid map types, or the cycle
     * map drawn from the route creator's tile provider over an empty base map. Without a route
     * creator the cycle map falls back to the street map. Does nothing before the map is ready.
     */
    fun setupMapOverlay(routeCreator: NavigationRouteCreator?) {
        val map = googleMap ?: return
        val context = context ?: return
        val settings = Settings(context)

        // GoogleMap.clear() also drops the overlay, so removing it again is harmless.
        tileOverlay?.remove()
        tileOverlay = null

        when (settings.mapTileProvider()) {
            MapTileProvider.GoogleTerrainMap -> map.mapType = GoogleMap.MAP_TYPE_TERRAIN
            MapTileProvider.GoogleSatteliteMap -> map.mapType = GoogleMap.MAP_TYPE_SATELLITE
            MapTileProvider.GoogleHybredMap -> map.mapType = GoogleMap.MAP_TYPE_HYBRID
            MapTileProvider.OfflineMaps -> {
                val tileProvider = routeCreator?.urlTileProvider
                if (tileProvider == null) {
                    map.mapType = GoogleMap.MAP_TYPE_NORMAL
                } else {
                    tileProvider.token = settings.tileToken
                    map.mapType = GoogleMap.MAP_TYPE_NONE
                    tileOverlay = map.addTileOverlay(TileOverlayOptions().tileProvider(tileProvider).zIndex(-1f))
                }
            }
            else -> map.mapType = GoogleMap.MAP_TYPE_NORMAL
        }
    }
}
