/*
 * Models one turn-by-turn instruction as a maneuver code, a start point stored as fixed-point
 * integers, distance, street name, estimated time and optional TCX name and notes, all
 * Java-serializable. Instances come from an API maneuver model, from a type plus a LatLng, or
 * empty. setLatLng and latLng share one scale, so a point survives the round trip to within one
 * integer unit.
 */
package com.lanvitix.gpsally.tools

import com.google.android.gms.maps.model.LatLng
import com.lanvitix.gpsally.api.models.LanvitixNavigationManuverModel
import java.io.Serializable

class RoutePathListManeuver : Serializable {

    enum class Maneuver constructor(value: Int) : Serializable {

        None(0x00),
        Start(0x01),
        StartRight(0x02),
        StartLeft(0x03),
        Destination(0x04),
        DestinationRight(0x05),
        DestinationLeft(0x06),
        Becomes(0x07),
        Continue(0x08),
        SlightRight(0x09),
        Right(0x0A),
        SharpRight(0x0B),
        UturnRight(0x0C),
        UturnLeft(0x0D),
        SharpLeft(0x0E),
        Left(0x0F),
        SlightLeft(0x10),
        RampStraight(0x11),
        RampRight(0x12),
        RampLeft(0x13),
        ExitRight(0x14),
        ExitLeft(0x15),
        StayStraight(0x16),
        StayRight(0x17),
        StayLeft(0x18),
        Merge(0x19),
        RoundaboutEnter(0x1a),
        RoundaboutExit(0x1b),
        FerryEnter(0x1c),
        FerryExit(0x1d),
        FullMap(0x1e),
        LinkRoute(0x1f),
        Cue(0x32);

        // unknown codes above LinkRoute (other than Cue) fall back to Continue
        var value: Byte = if (value > 0x32 || 0x20 <= value && value < 0x32) 0x08 else value.toByte()

        fun byteValue(): Byte {
            return value
        }

        companion object {

            /**
             * Scans the constants in order for a matching byte code. A byte that matches none,
             * such as 0x20, yields None instead of throwing.
             */
            fun fromByte(v: Byte): Maneuver {
                for (e in Maneuver.values())
                    if (e.byteValue() == v)
                        return e

                return Maneuver.None
            }
        }
    }

    @JvmField
    var latitude: Int = 0

    @JvmField
    var longitude: Int = 0
    var distance: Float = 0.toFloat()
    var streetName: String = ""

    private var estimatedTime: Int = 0
    @JvmField
    var maneuver: Maneuver = Maneuver.None

    @JvmField
    var polylineCount : Int = 0
    var tcxNotes: String? = null
    var tcxName: String? = null

    /**
     * Marked transient, so it is not serialized and reads back as 0 after deserializing.
     */
    @Transient
    var score: Float = 0.toFloat()

    constructor()

    constructor(maneuverModel: LanvitixNavigationManuverModel) {

        try {
            // The type goes through fromByte, so an unlisted code becomes None.
            this.maneuver = Maneuver.fromByte(maneuverModel.type.toByte())
            this.estimatedTime = if (maneuverModel.time != null) maneuverModel.time!!.toInt() else 0
            this.distance = if (maneuverModel.length != null) maneuverModel.length!!.toFloat() else 0f
            // A non-null gps_nav_street_name replaces the plain street name.
            this.streetName = maneuverModel.street_name
            if (maneuverModel.gps_nav_street_name != null)
                this.streetName = maneuverModel.gps_nav_street_name!!

            // If begin_gps is null, the !! throws here before either coordinate is set. The catch
            // then leaves both at 0 and keeps the maneuver, time, distance and street name already
            // assigned.
            this.longitude = (maneuverModel.begin_gps!!.lon * 11930464).toInt()
            this.latitude = (maneuverModel.begin_gps!!.lat * 11930464).toInt()
        } catch (e: NullPointerException) {
            this.latitude = 0
        }

    }

    constructor(type: Maneuver, location: LatLng) {
        this.maneuver = type
        this.setLatLng(location)
    }

    // coordinates are stored as fixed-point integers (about 2^32 / 360 units per degree)
    fun setLatLng(start: LatLng) {
        // Example: latitude 1.0 gives 11930464, and 180 degrees gives 2147483520, which still fits
        // in Int. toInt truncates toward zero.
        this.longitude = (start.longitude * 11930464).toInt()
        this.latitude = (start.latitude * 11930464).toInt()
    }

    fun latLng(): LatLng {
        // Dividing by a Double keeps the fractional degrees instead of doing integer division.
        return LatLng((this.latitude / 11930464.0), (this.longitude / 11930464.0))
    }

}
