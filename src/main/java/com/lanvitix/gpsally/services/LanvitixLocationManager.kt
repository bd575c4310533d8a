/*
 * Merges two position sources into one feed for registered LanvitixLocationListener objects. The
 * first source is integer coordinates scaled by 10,000,000, which the companion postLocation
 * broadcasts and onReceive hands to the instance postLocation. The second is the platform
 * LocationManager, which getInstance attaches just after construction. A broadcast position stamps
 * directionUpdateTme and stops platform updates, and enableSystemGpsIfNeeded starts them again
 * once broadcasts have been quiet for over 5 s. Both paths write currentLatitude and
 * currentLongitude, which lastKnownLocation reads before it asks the platform.
 */
package com.lanvitix.gpsally.services

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock

import com.google.android.gms.maps.model.LatLng

import dbg.Log
import dbg.tools.Util

import java.util.ArrayList

class LanvitixLocationManager private constructor(private val context: Context): BroadcastReceiver(), LocationListener {

    /**
     * Set to "Bluetooth" for broadcast positions, or to a platform provider name; it labels the
     * Location objects built from the cached integers.
     */
    private var provider: String?
    internal var locationManager: LocationManager? = null
    internal var locationListeners = ArrayList<LanvitixLocationListener>()
    /**
     * Degrees times 10,000,000, so 52.52° is stored as 525200000; zero counts as "no position" in
     * lastKnownLocation.
     */
    internal var currentLongitude: Int = 0
    internal var currentLatitude: Int = 0

    /**
     * elapsedRealtime in ms of the last accepted broadcast position; it stays 0 until one arrives.
     */
    internal var directionUpdateTme: Long = 0

    /**
     * Set while this object is registered for platform updates; it stops a second registration and
     * decides whether removeUpdates is called.
     */
    internal var isListeningToAndroidGps = false

    /**
     * Last broadcast pair, used only to drop an immediately repeated identical post.
     */
    internal var lastLng: Int = 0
    internal var lastLat: Int = 0

    init {
        provider = "Bluetooth"

        val filter = IntentFilter()
        filter.addAction(ACTION_GPS_COORDINATES)

        // Registering for ACTION_GPS_COORDINATES is what routes the companion postLocation
        // broadcasts into onReceive.
        Util.registerReciever(context, this, filter)
    }

    /**
     * Returns true if a broadcast position arrived within 15 s, or if any enabled provider meets
     * coarse accuracy; a null manager or a SecurityException gives false.
     */
    fun isLocationAvailable(): Boolean {
        if (SystemClock.elapsedRealtime() - directionUpdateTme < 15000) {
            return true
        } else {
            try {
                val criteria = Criteria()
                criteria.accuracy = Criteria.ACCURACY_COARSE
                criteria.horizontalAccuracy = Criteria.ACCURACY_COARSE

                val possibleProviders = locationManager?.getProviders(criteria, true)?.size ?: 0
                if (possibleProviders > 0) {
                    return true
                }
            } catch (e: SecurityException) {
                Log.e("Rides", "Location is off fail 4")
            }

        }
        return false
    }

    /**
     * Has a side effect: it may start platform updates through enableSystemGpsIfNeeded before
     * returning a value.
     */
    val lastKnownLocation: Location?
        get() {
            enableSystemGpsIfNeeded()

            var location: Location? = null
            // A cached value with either coordinate exactly 0, such as a point on the equator,
            // falls through to the platform lookup.
            if (currentLatitude != 0 && currentLongitude != 0) {
                location = Location(provider)
                // 525200000 / 10000000.0 gives 52.52.
                location.latitude = currentLatitude / 10000000.0
                location.longitude = currentLongitude / 10000000.0
            } else {
                try {
                    val criteria = Criteria()
                    criteria.accuracy = Criteria.ACCURACY_COARSE
                    provider = locationManager?.getBestProvider(criteria, true)
                    // A null manager, a null provider or no last-known fix throws
                    // NullPointerException here or on the next line; the handlers below then leave
                    // location null.
                    location = locationManager!!.getLastKnownLocation(provider!!)

                    // toInt truncates toward zero, so precision past the seventh decimal is lost.
                    currentLatitude = (location!!.latitude * 10000000).toInt()
                    currentLongitude = (location.longitude * 10000000).toInt()
                } catch (e: SecurityException) {
                    Log.e("Rides", "Location is off fail")
                } catch (e: NullPointerException) {
                    Log.e("Rides", "Location is off fail")
                } catch (e: IllegalArgumentException) {
                    Log.e("Rides", "Location is off fail")
                }

            }

            return location
        }

    val lastKnownLatLng: LatLng?
        get() {
            val location: Location = lastKnownLocation ?: return null

            return LatLng(location.latitude,
                          location.longitude)
        }

    /**
     * If a nonzero cached position exists, the callback runs at once on the caller's thread.
     * Otherwise one platform fix is requested and the callback runs later on the main looper.
     * After a SecurityException or IllegalArgumentException, or with a null manager, the callback
     * is never invoked.
     */
    fun requestLocationOnce(callback: (LatLng) -> Unit)
    {
        val lastLatLng = lastKnownLatLng

        if (lastLatLng != null &&
            lastLatLng.latitude != 0.0 &&
            lastLatLng.longitude != 0.0) {
            return callback.invoke(lastLatLng)
        }

        try {
            //request a single location update
            locationManager?.requestSingleUpdate(Criteria(),
                                                 object: LocationListener {
                                                     override fun onLocationChanged(location: Location) {
                                                         return callback.invoke(LatLng(location.latitude,
                                                                                       location.longitude))
                                                     }

                                                     override fun onStatusChanged(provider: String,
                                                                                  status: Int,
                                                                                  extras: Bundle?) { }

                                                     override fun onProviderEnabled(provider: String) { }

                                                     override fun onProviderDisabled(provider: String) { }
                                                 },
                                                 Looper.getMainLooper())
        } catch (e: SecurityException) {
            Log.e("Rides", "Location is off fail 4")
            e.printStackTrace()
        } catch(e: IllegalArgumentException)
        {
            e.printStackTrace()
        }
    }

    /**
     * With no broadcast yet, directionUpdateTme is 0, so the gap equals the time since boot and
     * normally passes the 5 s test.
     */
    private fun enableSystemGpsIfNeeded() {
        if (SystemClock.elapsedRealtime() - directionUpdateTme > 5000 && !isListeningToAndroidGps) {
            try {
                val criteria = Criteria()
                if (locationManager != null) {
                    provider = locationManager!!.getBestProvider(criteria, true)
                    if (provider != null) {
                        // Asks for fixes at least 5000 ms and 100 m apart, delivered to this
                        // object's onLocationChanged.
                        locationManager!!.requestLocationUpdates(5000,
                                                                 100.0f,
                                                                 criteria,
                                                                 this,
                                                                 null)
                        isListeningToAndroidGps = true
                    }
                }
            } catch (e: SecurityException) {
                isListeningToAndroidGps = false
                Log.e("Rides", "Location is off fail 3")
            }

        }
    }

    /**
     * Duplicate listeners are ignored. Any registration may start platform updates.
     */
    fun requestLocationUpdates(locationListener: LanvitixLocationListener) {
        enableSystemGpsIfNeeded()

        if (!locationListeners.contains(locationListener)) {
            locationListeners.add(locationListener)
        }
    }

    /**
     * Platform updates stop only when the last listener leaves; the broadcast receiver
     * registration stays in place.
     */
    @SuppressLint("MissingPermission")
    fun removeUpdates(locationListener: LanvitixLocationListener) {
        locationListeners.remove(locationListener)

        if (locationListeners.size == 0) {
            if (isListeningToAndroidGps) {
                isListeningToAndroidGps = false
                try {
                    locationManager?.removeUpdates(this)

                } catch (e: SecurityException) {
                }

            }
        }
    }

    /**
     * Expects degrees times 10,000,000.
     */
    @SuppressLint("MissingPermission")
    fun postLocation(lat: Int,
                      lng: Int) {
        if (lastLat == lat &&
            lastLng == lng)
            // A repeated identical pair returns before directionUpdateTme is refreshed.
            return

        lastLng = lng
        lastLat = lat

        // Stop listening to the Android GPS
        if (isListeningToAndroidGps) {
            isListeningToAndroidGps = false
            try {
                locationManager!!.removeUpdates(this)
            } catch (e: SecurityException) {
                Log.e("Rides", "Location is off fail 2")
            }

        }

        // This stamp keeps enableSystemGpsIfNeeded from restarting platform updates for 5 s and
        // keeps isLocationAvailable true for 15 s.
        directionUpdateTme = SystemClock.elapsedRealtime()
        // Listeners hear only of a change from the cache, which a platform fix may have
        // overwritten since the last broadcast.
        if (currentLongitude != lng || currentLatitude != lat) {
            currentLatitude = lat
            currentLongitude = lng
            provider = "Bluetooth"

            val location = Location(provider)
            location.latitude = lat / 10000000.0
            location.longitude = lng / 10000000.0

            for (listener in locationListeners) {
                listener.onLocationChanged(location)
            }
        }
    }

    override fun onReceive(context: Context,
                           intent: Intent) {
        // Missing extras read as 0.
        postLocation(intent.getIntExtra(EXTRA_LATITUDE,
                                        0),
                     intent.getIntExtra(EXTRA_LONGITUDE,
                                        0))
    }

    /**
     * A platform fix replaces the cache at the same scale (13.405 becomes 134050000), and
     * listeners get the original Location unchanged.
     */
    override fun onLocationChanged(location: Location) {
        currentLongitude = (location.longitude * 10000000).toInt()
        currentLatitude = (location.latitude * 10000000).toInt()
        provider = location.provider

        for (listener in locationListeners) {
            listener.onLocationChanged(location)
        }
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onStatusChanged(s: String,
                                 status: Int,
                                 bundle: Bundle) {
    }

    companion object {

        private const val EXTRA_LATITUDE = "EXTRA_LATITUDE"
        private const val EXTRA_LONGITUDE = "EXTRA_LONGITUDE"

        /**
         * Created on the first getInstance call with the application context and reused
         * afterwards.
         */
        internal var instance: LanvitixLocationManager? = null

        fun getInstance(context: Context): LanvitixLocationManager? {
            if (instance == null) {
                instance = LanvitixLocationManager(context.applicationContext)
                // The manager is assigned only after the constructor runs, so init cannot use it.
                instance?.locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            }

            return instance
        }

        private const val ACTION_GPS_COORDINATES = "ACTION_GPS_COORDINATES"

        /**
         * Sends the pair as an ACTION_GPS_COORDINATES broadcast through Util, which the registered
         * instance receives in onReceive.
         */
        fun postLocation(context: Context,
                         lat: Int,
                         lng: Int) {
            val intent = Intent(ACTION_GPS_COORDINATES)
            intent.putExtra(EXTRA_LATITUDE,
                            lat)
            intent.putExtra(EXTRA_LONGITUDE,
                            lng)
            Util.sendBroadcast(context, intent)
        }
    }
}
