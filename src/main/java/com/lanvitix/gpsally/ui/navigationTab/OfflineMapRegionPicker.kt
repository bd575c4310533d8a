/*
 * Lets the user pick a rectangular map region to download for offline use, steering it around
 * regions already held on the device. Extension helpers on LatLngBounds supply a corner-based
 * containment test, a strict overlap test and an area in square degrees. The activity asks for the
 * map in onCreate. Once onMapReady fires, it places the camera from an intent bounds array or from
 * the current location, then outlines each held map with a polygon and a title marker whose
 * visibility depends on zoom. On download, the visible region is size-checked and clipped against
 * held maps under twelve edge orders; the largest result is kept, refused if it matches a held
 * map, and otherwise passed to OfflineMapDownloadManager.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.services.LanvitixLocationManager
import com.lanvitix.gpsally.services.OfflineMapDownloadManager
import com.lanvitix.gpsally.ui.BaseActivity
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Extend contains method of latLngBounds
 * @param bounds
 *
 * @return true when current latLngBounds includes bounds
 */
fun LatLngBounds.contains(bounds: LatLngBounds): Boolean {
    // Tests only the two corners of bounds; for axis-aligned boxes, having both corners inside
    // means the whole rectangle is inside.
    return (this.contains(bounds.southwest) && this.contains(bounds.northeast))
}

/**
 * Extend overlaps method of LatLngBounds
 * @param bounds1 bounds to be verified
 *
 * @return true if current latLngBounds overlaps with bounds1, else false
 */
fun LatLngBounds.overlaps(bounds1: LatLngBounds): Boolean {
    // Negates four separation tests that each use >=, so boxes that only share an edge do not
    // count as overlapping. Example: this spans longitude 0..10 and bounds1 spans 10..20; 10 >= 10
    // holds, so the result is false. Longitudes are compared as plain numbers.
    return (!(bounds1.southwest.longitude >= this.northeast.longitude || this.southwest.longitude >= bounds1.northeast.longitude ||
            bounds1.southwest.latitude >= this.northeast.latitude || this.southwest.latitude >= bounds1.northeast.latitude))
}

/**
 * Extend getArea method for LatLngBounds class
 *
 * @return area calculated for bounds
 */
val LatLngBounds.area: Double
    get() = abs(this.southwest.longitude - this.northeast.longitude) * abs(this.southwest.latitude - this.northeast.latitude)

/**
 * Driven by map callbacks: onMapReady sets mapView, camera moves toggle the label markers, and the
 * two buttons either start a download and close or simply close.
 */
class OfflineMapRegionPicker : BaseActivity(), OnMapReadyCallback, GoogleMap.OnCameraMoveListener {

    // Names one side of the candidate rectangle; an array of these sets the order in which
    // adjustSides pulls each side back from held maps.
    enum class Edge {
        North,
        South,
        East,
        West
    }

    // Null until onMapReady; onCameraMove and onDownloadClick do nothing while it is null.
    private var mapView: GoogleMap? = null
    // Filled in onCreate for drawing the held maps, then replaced with a freshly read list on each
    // download click.
    private var allMaps: ArrayList<OfflineMap>? = null

    // Title markers, one per held map drawn in onMapReady; onCameraMove shows them only above zoom
    // 11.
    private val markers = ArrayList<Marker>()

    private var downloadButton: View? = null
    private var cancelButton: View? = null


    //*************************************************************************************************
    // LIFE CYCLE
    //*************************************************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ofline_region_picker_activity)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map arrives later through onMapReady, so nothing in onCreate may use mapView.
        mapFragment.getMapAsync(this)
        actionBar?.hide()

        downloadButton = findViewById(R.id.downloadButton)
        cancelButton = findViewById(R.id.cancelButton)
        downloadButton?.setOnClickListener(downloadButtonOnClick)
        cancelButton?.setOnClickListener(cancelButtonOnClick)
        allMaps = OfflineMap.getMapList(this)

        val locationManager = LanvitixLocationManager.getInstance(applicationContext)
        locationManager?.lastKnownLatLng

        // Lays the content out as if the status bar were hidden, so the map can extend under it.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    override fun onCameraMove() {
        // Labels appear only when zoom is strictly above 11, so at exactly 11 (the zoom used when
        // starting from the current position) they stay hidden.
        if (mapView != null && mapView!!.cameraPosition != null) {
            val zoomLevel = mapView!!.cameraPosition.zoom
            for (marker in this.markers) {
                marker.isVisible = zoomLevel > 11f
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mapView = googleMap


        val extras = intent.extras
        // The array holds two corners as lat, lng, lat, lng. The builder includes both points, so
        // their order does not matter, and the camera fits them with 1 pixel of padding.
        val bundle = extras?.getDoubleArray("bounds")
        if (bundle != null) {
            // Zoom to the given bounds
            val builder = LatLngBounds.builder()
            builder.include(LatLng(bundle[0], bundle[1]))
            builder.include(LatLng(bundle[2], bundle[3]))
            mapView?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 1))
        } else {
            // Zoom to current position
            val locationManager = LanvitixLocationManager.getInstance(applicationContext)
            // The camera moves only once a fix arrives; until then the map keeps its default view.
            locationManager?.requestLocationOnce {
                mapView?.moveCamera(CameraUpdateFactory.newLatLng(it))
                mapView?.moveCamera(CameraUpdateFactory.zoomTo(11f))
                mapView?.setMinZoomPreference(1f)
            }
        }
        val settings = mapView?.uiSettings
        settings?.isRotateGesturesEnabled = false
        // Zoom is capped at 15. The move listener is registered only here, once a map exists for
        // it to read.
        mapView?.setMaxZoomPreference(15f)
        mapView?.setOnCameraMoveListener(this)

        // Show already downloaded maps
        allMaps?.forEach {
            // The corners are listed so that the polygon goes around the rectangle: south-west,
            // then (south latitude, east longitude), then north-east, then (north latitude, west
            // longitude).
            val southWest = LatLng(it.bounds().southwest.latitude, it.bounds().southwest.longitude)
            val northWest = LatLng(it.bounds().southwest.latitude, it.bounds().northeast.longitude)
            val northEast = LatLng(it.bounds().northeast.latitude, it.bounds().northeast.longitude)
            val southEast = LatLng(it.bounds().northeast.latitude, it.bounds().southwest.longitude)

            mapView?.addPolygon(PolygonOptions()
                    .add(southWest, northWest, northEast, southEast)
                    .strokeColor(resources.getColor(R.color.map_already_downloaded_stroke))
                    .fillColor(resources.getColor(R.color.map_already_downloaded_fill))
            )

            // If the camera has no position, this map's label is skipped, but the polygon above is
            // already drawn.
            val zoom = mapView?.cameraPosition?.zoom ?: return@forEach

            // The bitmap is 400 by 50 density-scaled units. The text starts 10 raw pixels in, with
            // its baseline at 50 raw pixels, which is the bitmap's bottom edge only at density 1.
            val bmp = Bitmap.createBitmap((400 * resources.displayMetrics.density).toInt(), (50 * resources.displayMetrics.density).toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            val text = Paint()
            text.style = Paint.Style.FILL
            text.color = Color.BLUE
            text.typeface = Typeface.create("Helvetica", Typeface.NORMAL)
            text.textAlign = Paint.Align.LEFT
            text.textSize = 18 * resources.displayMetrics.density
            val textBounds =  Rect();
            text.getTextBounds(it.title, 0, it.title.length, textBounds)
            canvas.drawText(it.title, 10f, 50f, text)


            // Anchor (0, 1) pins the bitmap's bottom-left corner to the held map's south-west
            // corner.
            val marker = mapView?.addMarker(MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                    .draggable(false)
                    .position(southWest)
                    .anchor(0f, 1f)
            ) ?: return@forEach

            markers.add(marker)
            // Applies the same above-11 rule as onCameraMove, using the zoom at the time of
            // drawing.
            marker.isVisible = zoom > 11f
        }
    }


    //*************************************************************************************************
    // ACTIONS
    //*************************************************************************************************

    /**
     * Get bounds first check out all current maps, calculate largest bound to be downloaded
     *
     * @param view view
     */
    private fun onDownloadClick(view: View) {
        if (mapView == null || mapView!!.projection == null)
            return
        val bounds = mapView!!.projection.visibleRegion ?: return
        // Spans are taken in hundredths of a degree and rounded before multiplying, so the limit
        // is about 1.2 square degrees. Example: 1.0 by 1.5 degrees gives 100 × 150 = 15000 >
        // 12000, so the camera zooms to 9 and a dialog asks for a smaller region; 1.0 by 1.0 gives
        // 10000 and passes.
        if (abs((bounds.latLngBounds.northeast.latitude - bounds.latLngBounds.southwest.latitude) * 100).roundToInt()
                * abs((bounds.latLngBounds.northeast.longitude - bounds.latLngBounds.southwest.longitude) * 100).roundToInt() > 120 * 100) {
            mapView?.animateCamera(CameraUpdateFactory.zoomTo(9f))
            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title(R.string.please_choose_smaller)
                    .positiveText(R.string.OK)
                    .show()
            return
        }

        // Held maps keep their bounds as Float, so the region is taken at that precision too: the
        // strict edge tests below then see a held map's edge as equal, not a hair inside it.
        val southwest = LatLng(bounds.latLngBounds.southwest.latitude.toFloat().toDouble(), bounds.latLngBounds.southwest.longitude.toFloat().toDouble())
        val northeast = LatLng(bounds.latLngBounds.northeast.latitude.toFloat().toDouble(), bounds.latLngBounds.northeast.longitude.toFloat().toDouble())
        var latLangBounds = LatLngBounds(southwest, northeast)
        // Read again so that clipping and the duplicate check use the current list rather than the
        // one read in onCreate.
        val allMaps = OfflineMap.getMapList(this)
        this.allMaps = allMaps
        if (allMaps != null) {
            // Twelve edge orders, three starting with each side. Clipping one side can end an
            // overlap that would otherwise clip another side, so different orders can yield
            // different rectangles.
            val combinations = arrayOf(
                    arrayOf<Edge>(Edge.South, Edge.East, Edge.North, Edge.West),
                    arrayOf<Edge>(Edge.South, Edge.West, Edge.North, Edge.East),
                    arrayOf<Edge>(Edge.South, Edge.North, Edge.West, Edge.East),

                    arrayOf<Edge>(Edge.West, Edge.South, Edge.East, Edge.North),
                    arrayOf<Edge>(Edge.West, Edge.North, Edge.South, Edge.East),
                    arrayOf<Edge>(Edge.West, Edge.East, Edge.North, Edge.South),

                    arrayOf<Edge>(Edge.North, Edge.South, Edge.East, Edge.West),
                    arrayOf<Edge>(Edge.North, Edge.West, Edge.East, Edge.South),
                    arrayOf<Edge>(Edge.North, Edge.East, Edge.West, Edge.South),

                    arrayOf<Edge>(Edge.East, Edge.West, Edge.South, Edge.North),
                    arrayOf<Edge>(Edge.East, Edge.North, Edge.South, Edge.West),
                    arrayOf<Edge>(Edge.East, Edge.South, Edge.West, Edge.North)
            )

            var biggestBounds: LatLngBounds? = null
            for (sides in combinations) {
                val currentBounds = adjustSides(latLangBounds, allMaps, sides)
                Log.i("MAPS", " area of map = " + currentBounds.area)
                // Strict < keeps the first order that reaches a given area. Area is in square
                // degrees; for example, 1.0 by 0.5 degrees gives 0.5.
                if (biggestBounds == null || biggestBounds.area < currentBounds.area) {
                    Log.i("MAPS", " Biggest")
                    biggestBounds = currentBounds
                }
            }

            if (biggestBounds != null)
                latLangBounds = biggestBounds

            // Only maps on the phone count. A match within 0.001 degrees at all four corners shows
            // a dialog that closes the activity when dismissed, and nothing is downloaded.
            for (map in allMaps) {
                if (map.isOnPhone) {
                    if (abs(map.bounds().southwest.latitude - latLangBounds.southwest.latitude) < 0.001
                            && abs(map.bounds().southwest.longitude - latLangBounds.southwest.longitude) < 0.001
                            && abs(map.bounds().northeast.latitude - latLangBounds.northeast.latitude) < 0.001
                            && abs(map.bounds().northeast.longitude - latLangBounds.northeast.longitude) < 0.001) {
                        MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                                .title(getString(R.string.duplicate_map_error))
                                .positiveText(R.string.OK)
                                .dismissListener { finish() }
                                .show()
                        return
                    }
                }
            }
        }

        // Reached when no held map matched. If the map list was null, the visible region is
        // downloaded unclipped.
        val manager = OfflineMapDownloadManager.instance(applicationContext)
        manager.downloadMapForBounds(applicationContext, latLangBounds)
        finish()
    }

    /**
     * Adjust the bounds that it does not intersect with another offline map
     *
     * @param boundsParam original bounds of region picker
     * @param allMaps current map list on device
     * @param edgeOrder array of operation order
     *
     * @return adjusted bounds
     */
    private fun adjustSides(boundsParam: LatLngBounds, allMaps: ArrayList<OfflineMap>, edgeOrder: Array<Edge>): LatLngBounds {
        // Each pass works on bounds as already clipped by earlier passes, and by earlier maps in
        // the same pass, so the result depends on both edgeOrder and the order of the list.
        // Because overlaps is strict, a clipped edge that now touches a held map no longer counts
        // as overlapping it.
        var bounds = boundsParam
        for (edge in edgeOrder) {
            when (edge) {
                // Example: bounds latitude 10..20 and a map at 15..25 that overlaps in longitude.
                // The north edge 20 is strictly inside 15..25 and the south edge 10 is not, so the
                // north edge drops to 15, giving 10..15.
                Edge.North -> for (map in allMaps) {
                    //1. new area and map overlaps
                    if (map.bounds().overlaps(bounds)) {
                        //2. only the north edge lies inside the map
                        val isNorthOverlapping = bounds.northeast.latitude < map.bounds().northeast.latitude && bounds.northeast.latitude > map.bounds().southwest.latitude;
                        val isSouthOverlapping = bounds.southwest.latitude < map.bounds().northeast.latitude && bounds.southwest.latitude > map.bounds().southwest.latitude;
                        // A map that covers both edges, or lies wholly between them, leaves the
                        // north edge unchanged.
                        if (isNorthOverlapping && !isSouthOverlapping) {
                            try {
                                // If the constructor rejects the new corners, the exception is
                                // swallowed and bounds stays as it was.
                                bounds = LatLngBounds(LatLng(bounds.southwest.latitude, bounds.southwest.longitude), LatLng(map.bounds().southwest.latitude, bounds.northeast.longitude))
                            } catch (ignore: IllegalArgumentException) {
                                // this occurs when bounds.southwest.latitude > map.bounds().southwest.latitude
                            }
                        }
                    }
                }
                // Example: bounds latitude 10..20 and an overlapping map at 5..12. The south edge
                // 10 is strictly inside 5..12 and the north edge 20 is not, so the south edge
                // rises to 12, giving 12..20.
                Edge.South -> for (map in allMaps) {
                    //1. check if the map and new map are intersecting
                    val overlaps1 = map.bounds().overlaps(bounds)
                    if (overlaps1) {
                        val overlaps2 = bounds.northeast.latitude < map.bounds().northeast.latitude && bounds.northeast.latitude > map.bounds().southwest.latitude
                        val overlaps3 = bounds.southwest.latitude < map.bounds().northeast.latitude && bounds.southwest.latitude > map.bounds().southwest.latitude
                        if (!overlaps2 && overlaps3) {
                            try {
                                bounds = LatLngBounds(LatLng(map.bounds().northeast.latitude, bounds.southwest.longitude), LatLng(bounds.northeast.latitude, bounds.northeast.longitude))
                            } catch (ignore: IllegalArgumentException) {
                                // this occurs when map.bounds().northeast.latitude > bounds.northeast.latitude
                            }
                        }
                    }
                }
                // Example: bounds longitude 0..10 and an overlapping map at 6..15. The east edge
                // 10 is inside and the west edge 0 is not, so the east edge moves to 6, giving
                // 0..6.
                Edge.East -> for (map in allMaps) {
                    //1. check if the map and new map are intersecting
                    val overlaps1 = map.bounds().overlaps(bounds)
                    if (overlaps1) {
                        val overlaps2 = bounds.southwest.longitude < map.bounds().northeast.longitude && bounds.southwest.longitude > map.bounds().southwest.longitude
                        val overlaps3 = bounds.northeast.longitude < map.bounds().northeast.longitude && bounds.northeast.longitude > map.bounds().southwest.longitude
                        // Moves only the east edge, and only when it alone lies strictly inside
                        // the map's longitude range.
                        if (!overlaps2 && overlaps3) {
                            try {
                                bounds = LatLngBounds(LatLng(bounds.southwest.latitude, bounds.southwest.longitude), LatLng(bounds.northeast.latitude, map.bounds().southwest.longitude))
                            } catch (ignore: IllegalArgumentException) {
                            }
                        }
                    }
                }
                // Example: bounds longitude 0..10 and an overlapping map at -5..3. The west edge 0
                // is inside and the east edge 10 is not, so the west edge moves to 3, giving
                // 3..10.
                Edge.West -> for (map in allMaps) {
                    //1. check if the current map and new map is intersecting
                    val overlaps1 = map.bounds().overlaps(bounds)
                    if (overlaps1) {
                        val overlaps2 = bounds.southwest.longitude < map.bounds().northeast.longitude && bounds.southwest.longitude > map.bounds().southwest.longitude
                        val overlaps3 = bounds.northeast.longitude < map.bounds().northeast.longitude && bounds.northeast.longitude > map.bounds().southwest.longitude
                        if (overlaps2 && !overlaps3) {
                            try {
                                bounds = LatLngBounds(LatLng(bounds.southwest.latitude, map.bounds().northeast.longitude), LatLng(bounds.northeast.latitude, bounds.northeast.longitude))
                            } catch (ignore: IllegalArgumentException) {
                            }
                        }
                    }
                }
            }
        }
        return bounds
    }

    private fun onCancelClick(view: View) {
        // Closes without downloading anything.
        finish()
    }

    // Property initializers run at construction, so both listeners exist before onCreate attaches
    // them.
    private val downloadButtonOnClick = View.OnClickListener { this.onDownloadClick(it) }

    private val cancelButtonOnClick = View.OnClickListener { this.onCancelClick(it) }
}
