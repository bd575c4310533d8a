/*
 * Models one serializable piece of a route under construction: either a single point held in point
 * or a slice of a computed path held in routePathListPart, selected by type. start() and end()
 * derive the piece's endpoints from whichever variant type selects, and they decode the path
 * polyline on every call. The map markers and polylines drawn for the part are kept in markers,
 * and removeMapElements takes them off the map. movableDistance turns the stored zoomLevel into a
 * distance that shrinks as the map zooms in.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.tools.RoutePathListManeuver
import java.io.Serializable

class RoutePart : Serializable {
    enum class RoutePartType : Serializable {
        Point, RoutePathList
    }

    /**
     * The LatLng constructor and the name-and-coordinates constructor rely on this Point default
     * rather than setting type.
     */
    var type = RoutePartType.Point
    /**
     * Transient, so it is not serialized; after Java deserialization it comes back null, which
     * removeMapElements tolerates.
     */
    @Transient
    var markers: ArrayList<Any>? = ArrayList()
    var point: RoutePoint? = null
    var routePathList: RoutePathList? = null
    var routePathListPart: RoutePathList? = null

    var stripedStartManeuvers = ArrayList<RoutePathListManeuver>()
    var strippedEndManeuvers = ArrayList<RoutePathListManeuver>()

    @Transient
    private var decodedPolyline: MutableList<LatLng>? = null

    /**
     * A negative value means no zoom is recorded, and movableDistance then treats it as 17.
     */
    var zoomLevel: Float = -1f
    var routeOptions: ArrayList<RoutePathList>? = null
    var originalRoutePathList: RoutePathList? = null

    /**
     * Only a Point part with a point has a name; path parts and missing points give an empty
     * string.
     */
    fun name(): String {
        return if (type == RoutePartType.Point) point?.name ?: "" else ""
    }

    fun movableDistance(): Float {
        val value = if (zoomLevel < 0) 17F else zoomLevel

        // Zoom level is clamped to the 10..17 range
        val v = if (value > 17F) 17F else if (value < 10F) 10F else value
        val exp = 8 - (v - 10)

        // The result is 2^(8 - (zoom - 10)) * 10 + 10, so an unset zoom or zoom 17 gives 30, zoom
        // 10 or lower gives 2570, and zoom 12.5 gives about 462.5.
        return (Math.pow(2.0, exp.toDouble()) * 10 + 10).toFloat()
    }

    fun start(): LatLng? {
        return when (type) {
            // Point parts start at the original coordinate rather than at latitude and longitude.
            RoutePartType.Point -> point?.originalLatLng()
            RoutePartType.RoutePathList -> {
                val decodedPolyline = routePathListPart?.decodePolyline()
                if (decodedPolyline != null && decodedPolyline.size > 0) decodedPolyline.get(0)
                else null
            }
        }
    }

    fun end(): LatLng? {
        return when (type) {
            // A point that carries a non-empty routePathList ends at that path's last decoded
            // coordinate; otherwise it ends at the point's latLng().
            RoutePartType.Point -> if (routePathList?.decodePolyline()?.size?.let { it > 0 } == true)
                routePathList?.decodePolyline()?.let {
                    it.get(it.size - 1)
                }
            else point?.latLng()

            RoutePartType.RoutePathList -> {
                val decodedPolyline = routePathListPart?.decodePolyline()
                if (decodedPolyline?.size?.let { it > 0 } == true)
                    decodedPolyline.last() else null
            }
        }
    }

    constructor(coordinate: LatLng) {
        point = RoutePoint(coordinate)
    }

    constructor(place: UserPlace) {
        point = RoutePoint(place)
        this.type = RoutePartType.Point
    }

    constructor(routeParam: RoutePathList) {
        this.type = RoutePartType.RoutePathList
        routePathListPart = routeParam
    }

    constructor(name: String, latitude: Double, longitude: Double) {
        this.point = RoutePoint(name, latitude, longitude)
    }

    class RoutePoint : Serializable {
        var longitude: Double = 0.0
        var latitude: Double = 0.0

        var originalLatitude: Double = 0.0
        var originalLongitude: Double = 0.0

        var name: String = ""

        fun latLng(): LatLng = LatLng(latitude, longitude)

        fun originalLatLng(): LatLng = LatLng(originalLatitude, originalLongitude)

        /**
         * Every constructor sets the original coordinates equal to the given ones; only latitude
         * and longitude feed latLng().
         */
        constructor(latLng: LatLng) {
            this.longitude = latLng.longitude
            this.latitude = latLng.latitude

            this.originalLatitude = latLng.latitude
            this.originalLongitude = latLng.longitude
            this.name = ""
        }

        constructor(place: UserPlace) {
            this.longitude = place.longitude
            this.latitude = place.latitude

            this.originalLatitude = this.latitude
            this.originalLongitude = this.longitude
            this.name = place.name
        }

        constructor(name: String, latitude: Double, longitude: Double) {
            this.name = name
            this.latitude = latitude
            this.longitude = longitude
            this.originalLatitude = this.latitude
            this.originalLongitude = this.longitude
        }
    }

    /**
     * Removes each Marker or Polyline from the map and then clears the list; any other item throws
     * before the clear, and the items before it have already been removed.
     */
    fun removeMapElements() {
        markers?.let {
            for (item in it) {
                if (item is Marker) {
                    item.remove()
                } else if (item is Polyline) {
                    item.remove()
                } else {
                    throw IllegalStateException("Invalid map routePart")
                }
            }
            it.clear()
        }
    }
}
