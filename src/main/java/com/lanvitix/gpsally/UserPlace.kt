/*
 * UserPlace is a named map coordinate with usage counts. A user's favorites are stored as one
 * Java-serialized ArrayList in a private app file named after the username from Settings plus
 * ".f". getFavoritePlaces reads that list back and saveFavorites overwrites it. fromPlace copies a
 * database Place record into a UserPlace.
 */
package com.lanvitix.gpsally

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.lanvitix.gpsally.tools.Settings

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import lanvitix.com.gpsally.sql.Place

class UserPlace : Serializable {

    var longitude: Double = 0.toDouble()
    var latitude: Double = 0.toDouble()
    var name: String = ""
    var lastUsed: Long = 0
    var numberOfUses: Int = 0
    /**
     * Computed from latitude and longitude on every read. Setting it copies both values back, so
     * it holds no state of its own.
     */
    var location: LatLng
        get() = LatLng(latitude, longitude)
        set(value) {
            latitude = value.latitude
            longitude = value.longitude
        }

    constructor() {

    }

    constructor(latLng: LatLng) {
        latitude = latLng.latitude
        longitude = latLng.longitude
        // The default name is the raw coordinates, so LatLng(48.1, 11.5) is named "48.1,11.5".
        name = "" + latLng.latitude + "," + latLng.longitude
    }

    override fun toString(): String {
        return name
    }

    companion object {

        /**
         * If the file is missing or unreadable, or a class can't be resolved, this returns a new
         * empty list instead of throwing.
         */
        fun getFavoritePlaces(context: Context): ArrayList<UserPlace> {
            try {
                val places = context.openFileInput(Settings(context).username() + ".f").use { fileInputStream ->
                    ObjectInputStream(fileInputStream).use { objectInputStream ->
                        objectInputStream.readObject() as ArrayList<UserPlace>
                    }
                }


                return places

            } catch (s: IOException) {

            } catch (s: ClassNotFoundException) {

            }

            return ArrayList()
        }

        /**
         * The whole list is written in a single writeObject and replaces the previous file. An
         * IOException is caught and ignored, so callers can't tell whether the save happened.
         */
        fun saveFavorites(context: Context, favoritePlaces: ArrayList<UserPlace>) {
            try {
                context.openFileOutput(Settings(context).username() + ".f", Context.MODE_PRIVATE).use { fileOutputStream ->
                    ObjectOutputStream(fileOutputStream).use { objectOutputStream ->
                        objectOutputStream.writeObject(favoritePlaces)
                    }
                }

            } catch (s: IOException) {

            }

        }

        fun fromPlace(place: Place): UserPlace {
            val up = UserPlace()
            up.name = place.name
            // A null numberOfUses throws here, uncaught, unlike lastUsed below, which falls back
            // to 0.
            up.numberOfUses = place.numberOfUses!!
            try {
                up.lastUsed = place.lastUsed!!

            } catch (e: NullPointerException) {
                up.lastUsed = 0
            }

            try {
                // If placelat is null, neither coordinate is set and both stay 0.0. If only
                // placelon is null, latitude is set and longitude stays 0.0.
                up.latitude = place.placelat!!
                up.longitude = place.placelon!!

            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            return up
        }
    }

}
