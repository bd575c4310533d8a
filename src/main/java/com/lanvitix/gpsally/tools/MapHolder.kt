package com.lanvitix.gpsally.tools

import com.google.android.gms.maps.GoogleMap

/**
 * getMap must return a GoogleMap, since its return type does not allow null.
 */
interface MapHolder {
    fun getMap(): GoogleMap
}
