/*
 * Reads a TCX document from a content Uri with a pull parser and collects track point positions
 * and course-point maneuvers into a RoutePathList. parse walks the start tags; on Trackpoint or
 * CoursePoint it passes the same parser to a helper that consumes the child events, so the outer
 * loop resumes where the helper stopped. Both helpers use parsePosition for the coordinate pair,
 * and useNameField selects which child supplies a course point's street name. I/O and XML errors
 * are printed, and parse then returns null.
 */
package com.lanvitix.gpsally.tools

import android.content.Context
import android.net.Uri
import android.util.Xml

import com.google.android.gms.maps.model.LatLng

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class TcxImporter(
    val context: Context,
    val selectedFile: Uri,
    val useNameField: Boolean,
) {

    /**
     * Returns null when the resolver gives no stream or parsing throws one of the two caught
     * types; other exception types propagate. A document without matching elements yields a list
     * with both lists empty. use closes the stream on every exit, including the early return.
     */
    fun parse(): RoutePathList? {
        try {
            context.contentResolver.openInputStream(selectedFile).use { fs ->
                if (fs == null)
                    return null
                val points = mutableListOf<LatLng>()
                val maneuvers = mutableListOf<RoutePathListManeuver>()

                val parser: XmlPullParser = Xml.newPullParser()
                // With namespace processing off, parser.name is the raw tag text, so a prefixed
                // tag such as tcx:Trackpoint does not match the names below.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                // A null encoding lets the parser detect it from the document itself.
                parser.setInput(fs, null)
                // Moves to the root start tag, and the loop starts from the event after it, so the
                // root element itself is never matched.
                parser.nextTag()
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if(parser.eventType == XmlPullParser.START_TAG) {
                        when (parser.name) {
                            "Trackpoint" -> {
                                val p = parseTrackPoint(parser)
                                if (p != null)
                                    points.add(p)
                            }
                            "CoursePoint" -> {
                                val m = parseCoursePoint(parser)
                                if (m != null)
                                    maneuvers.add(m)
                            }
                        }
                    }
                }
                return RoutePathList(ArrayList(points), ArrayList(maneuvers))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Fills one maneuver from the children of a CoursePoint until its end tag. Each degree value
     * is multiplied by 1.1930464E7 and truncated to Int, so 1.0 becomes 11930464 and -0.5 becomes
     * -5965232. It returns a maneuver even when no child matched, and unmatched fields keep their
     * defaults.
     */
    private fun parseCoursePoint(parser: XmlPullParser): RoutePathListManeuver? {
        val point = RoutePathListManeuver()
        do {
            val eventType = parser.next()
            if (eventType == XmlPullParser.END_TAG && parser.name == "CoursePoint")
                break
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Position") {
                val pos = parsePosition(parser)
                if (pos != null) {
                    point.latitude = (pos.latitude * 1.1930464E7).toInt()
                    point.longitude = (pos.longitude * 1.1930464E7).toInt()
                }
            }

            // Name is used only when useNameField is true, and Notes only when it is false. The
            // event after the start tag is taken as the text, so an empty element gives the end
            // tag's text, which is null.
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Name" && useNameField) {
                parser.next()
                point.streetName = parser.text
            }

            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Notes" && !useNameField) {
                parser.next()
                point.streetName = parser.text
            }

            // Any value other than Straight, Left or Right, including an unknown word, becomes
            // Cue.
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "PointType") {
                parser.next()
                point.maneuver = when (parser.text) {
                    "Straight" -> RoutePathListManeuver.Maneuver.Continue
                    "Left" -> RoutePathListManeuver.Maneuver.Left
                    "Right" -> RoutePathListManeuver.Maneuver.Right
                    else -> RoutePathListManeuver.Maneuver.Cue
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT)
        return point
    }

    /**
     * Returns the first Position inside the Trackpoint and leaves the rest of the element to the
     * outer loop. It returns null if the element closes, or the document ends, without a Position,
     * and parse then drops that point.
     */
    private fun parseTrackPoint(parser: XmlPullParser): LatLng? {
        do {
            val eventType = parser.next()
            if (eventType == XmlPullParser.END_TAG && parser.name == "Trackpoint")
                break
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "Position") {
                return parsePosition(parser)
            }
        } while (eventType != XmlPullParser.END_DOCUMENT)
        return null
    }

    /**
     * Both coordinates start at 0.0 and keep that value when a child is missing or not numeric, so
     * a Position with only LatitudeDegrees 45.1 yields (45.1, 0.0).
     */
    private fun parsePosition(parser: XmlPullParser): LatLng {
        var lat = 0.0
        var lng = 0.0
        do {
            val eventType = parser.next()
            if (eventType == XmlPullParser.END_TAG && parser.name == "Position")
                break
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "LatitudeDegrees") {
                parser.next()
                try {
                    lat = parser.text.toDouble()
                } catch (e: Exception) {
                }
            }
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "LongitudeDegrees") {
                parser.next()
                try {
                    lng = parser.text.toDouble()
                } catch (e: Exception) {
                }
            }
        } while (eventType != XmlPullParser.END_DOCUMENT)
        return LatLng(lat, lng)
    }
}
