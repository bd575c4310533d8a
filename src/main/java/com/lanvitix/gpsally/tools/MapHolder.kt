package com.lanvitix.gpsally.tools

import com.google.android.gms.maps.GoogleMap

/**
 * getMap returns null while the holder has no map; callers check before using it.
 */
interface MapHolder {
    fun getMap(): GoogleMap?
}
