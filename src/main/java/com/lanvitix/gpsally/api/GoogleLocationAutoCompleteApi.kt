/*
 * Turns coordinates into readable names with Android's Geocoder. getCitiesForBounds
 * reverse-geocodes five points of a map area on the IO dispatcher. It builds a short
 * comma-separated label and hands it to the listener on the main dispatcher. If geocoding fails,
 * the label is the centre's coordinates. getAddressForLocation runs on the caller's thread and
 * returns a UserPlace named by the first address line, or by its coordinates.
 */
package com.lanvitix.gpsally.api

import android.content.Context
import android.location.Address
import android.location.Geocoder

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.lanvitix.gpsally.UserPlace

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GoogleLocationAutoCompleteApi(val context: Context) {
    /**
     * One Geocoder is shared by both methods. Its getFromLocation calls block, which is why
     * getCitiesForBounds moves them onto IO threads.
     */
    val geocoder: Geocoder = Geocoder(context)

    fun lookup(searchString: String, lat: Double, lng: Double, resultReciever: LocationListReceiver) {


    }

    fun getCitiesForBounds(bounds: LatLngBounds, listener: GeocodedBoundsListener) {

        GlobalScope.launch(Dispatchers.IO) {
            var map = ArrayList<Address>()
            try {

                // Samples the centre, south-west, north-east, south-east and north-west points,
                // one address each, giving at most five entries.
                map.addAll(geocoder.getFromLocation(bounds.center.latitude, bounds.center.longitude, 1))
                map.addAll(geocoder.getFromLocation(bounds.southwest.latitude, bounds.southwest.longitude, 1))
                map.addAll(geocoder.getFromLocation(bounds.northeast.latitude, bounds.northeast.longitude, 1))
                map.addAll(geocoder.getFromLocation(bounds.southwest.latitude, bounds.northeast.longitude, 1))
                map.addAll(geocoder.getFromLocation(bounds.northeast.latitude, bounds.southwest.longitude, 1))

                if (map.size > 1)
                    // Sorting puts equal localities next to each other, so comparing with
                    // lastLocality drops repeats. Null localities sort first.
                    map.sortBy { a -> a.locality }

                var returnString = ""
                var returnString2 = ""
                var lastLocality = ""
                var lastSubLocality = ""

                var locCount = 0
                var loc2Count = 0
                var loc = ""
                var loc2 = ""
                for (a: Address in map) {
                    // returnString gathers up to three distinct city names, for example "Berlin,
                    // Potsdam".
                    if (a.locality != null && a.locality != lastLocality && !a.locality.isBlank() && locCount < 3) {
                        returnString += loc + a.locality
                        loc = ", "

                        lastLocality = a.locality

                        // Only the first city also starts returnString2, so the fallback label
                        // begins with that city.
                        if (locCount == 0) {
                            returnString2 = returnString2 + loc2 + a.locality
                            loc2 = ", "

                            lastSubLocality = a.locality
                            loc2Count++
                        }

                        locCount++
                    }

                    // The secondary name is subLocality, else thoroughfare, else postal code. It
                    // is added unless blank or equal to the last city or last added name, and
                    // returnString2 is capped at three entries in total.
                    var l2 = a.subLocality
                    if (l2 == null)
                        l2 = a.thoroughfare

                    if (l2 == null)
                        l2 = a.postalCode

                    if (l2 != null && l2 != lastLocality && l2 != lastSubLocality && !l2.isBlank() && loc2Count < 3) {
                        returnString2 += loc2 + l2
                        loc2 = ", "

                        lastSubLocality = l2
                        loc2Count++

                    }
                }

                // With at most one city, use the city plus its sub-locality names instead
                if (locCount <= 1)
                    // Example: every address has locality "Munich" with sub-localities "Schwabing"
                    // and "Maxvorstadt". Then locCount is 1, and the label becomes "Munich,
                    // Schwabing, Maxvorstadt".
                    returnString = returnString2


                val finalReturnString = returnString
                GlobalScope.launch(Dispatchers.Main) {
                    listener.onResult(finalReturnString)
                }

            } catch (e: IOException) {

                GlobalScope.launch(Dispatchers.Main) {
                    // The fallback uses the same "lat,lng" format as UserPlace(LatLng), for
                    // example "52.5,13.4".
                    listener.onResult(bounds.center.latitude.toString() + "," + bounds.center.longitude)
                }

            }
        }
    }

    /**
     * Blocks the calling thread during geocoding. The listener is called exactly once, on the same
     * thread.
     */
    fun getAddressForLocation(latLng: LatLng, resultReciever: GeocodedAddressListener) {

        var up: UserPlace = UserPlace(latLng)
        try {
            val addressList = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
            // With no result, a fresh coordinate-named UserPlace is returned.
            if (addressList == null || addressList.size == 0) {
                resultReciever.onResult(UserPlace(latLng))
                return
            }
            val addressLine = addressList[0].getAddressLine(0)
            if (addressLine != null) {
                up.name = addressLine
            }

        } catch (e: IOException) {
            // On an IOException, this restores the coordinate name that UserPlace(LatLng) already
            // set.
            up.name = latLng.latitude.toString() + "," + latLng.longitude


        }

        resultReciever.onResult(up)
    }

    interface LocationListReceiver {
        fun onResult(results: ArrayList<UserPlace>)
    }

    interface StringListReceiver {
        fun onResult(results: ArrayList<String>)
    }

    interface GeocodedAddressListener {
        fun onResult(results: UserPlace)
    }

    interface GeocodedBoundsListener {
        fun onResult(name: String)
    }
}
