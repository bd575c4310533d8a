/*
 * Holds one tour's name, distance, id and optional start coordinates, and turns those coordinates
 * into a map point.
 */
package com.lanvitix.gpsally.api.models

import com.google.android.gms.maps.model.LatLng

class KomootTour {
    var name: String? = null
    var distance: Float? = null
    var id: Long? = null
    var gps_start_lat: Double? = null
    var gps_start_lon: Double? = null

    /**
     * Returns null unless both start coordinates are set.
     */
    fun latLng(): LatLng? {
        val gps_start_lat = this.gps_start_lat
        val gps_start_lon = this.gps_start_lon

        return if (gps_start_lat != null && gps_start_lon != null) {
            LatLng(gps_start_lat, gps_start_lon)
        } else null
    }
}
