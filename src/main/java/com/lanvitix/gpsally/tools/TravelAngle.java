/*
 * Measures the turn angle at one point of a path and relates it to maneuver types. The constructor
 * finds the point, walks backward and forward to the first neighbours more than 15 away, and
 * builds an approach line and an exit line. The difference of their angles is folded into 0 to 180
 * degrees, with isLeft marking which side it came from. matches tests whether a given maneuver
 * fits that angle, and maneuver() picks one.
 */
package com.lanvitix.gpsally.tools;

import com.google.android.gms.maps.model.LatLng;
import com.lanvitix.gpsally.tools.RoutePathListManeuver.Maneuver;

import java.util.List;

public class TravelAngle {
    /**
     * Degrees from 0 to 180 once the object is valid; 0 means no change of direction and 180 a
     * full reversal.
     */
    public float angle;
    /**
     * This is the distance to the last point examined in each direction, in the unit GPSDistance
     * returns, compared against 15.
     */
    public float prevAnchorDistance;
    public float nextAnchorDistance;
    public boolean isLeft;
    /**
     * Stays false when the point is not in the path or has no point on one side, and callers
     * should then ignore angle.
     */
    public boolean isValid = false;

    /**
     * The four bands are below 10, 10 to 30, 30 to 110, and 110 and above; roundabout and ferry
     * maneuvers match in every band, side-specific maneuvers must agree with isLeft, and any
     * maneuver not listed in a band returns false. For example, at angle 45 with isLeft, Left
     * matches and Right does not.
     */
    public boolean matches(Maneuver maneuver) {
        // 4 ranges
        if (angle < 10) { // any
            switch (maneuver) {
                case Continue:
                case SlightRight:
                case SlightLeft:
                case StayStraight:
                case Becomes:
                case Merge:
                case RoundaboutEnter:
                case RoundaboutExit:
                case FerryExit:
                case FerryEnter:
                    return true;
            }
        } else if (angle < 30) {
            switch (maneuver) {
                case RoundaboutEnter:
                case RoundaboutExit:
                case FerryEnter:
                case FerryExit:
                    return true;
                case SlightRight:
                case RampStraight:
                case RampRight:
                case ExitRight:
                case StayRight:
                    return !isLeft;
                case SlightLeft:
                case RampLeft:
                case ExitLeft:
                case StayLeft:
                    return isLeft;
            }
        } else if (angle < 110) {// turn
            switch (maneuver) {
                case RoundaboutEnter:
                case RoundaboutExit:
                case FerryExit:
                case FerryEnter:
                    return true;
                case SlightRight:
                case RampRight:
                case ExitRight:
                case Right:
                case DestinationRight:
                    return !isLeft;
                case SlightLeft:
                case Left:
                case ExitLeft:
                case RampLeft:
                case DestinationLeft:
                    return isLeft;
            }
        } else { // u turns
            switch (maneuver) {
                case UturnLeft:
                case UturnRight:
                case RoundaboutEnter:
                case RoundaboutExit:
                case FerryExit:
                case FerryEnter:
                    return true;
                case Right:
                case ExitRight:
                case SharpRight:
                    return !isLeft;
                case Left:
                case ExitLeft:
                case RampLeft:
                case SharpLeft:
                    return isLeft;
            }
        }
        return false;
    }

    /**
     * The bands here differ from those in matches: above 160 is always UturnLeft whatever the
     * side, 130 to 160 sharp, 60 to 130 a plain turn, 30 to 60 slight, and 30 or less Continue;
     * for example, angle 45 with isLeft gives SlightLeft.
     */
    public Maneuver maneuver() {
        if (angle > 160) {
            return Maneuver.UturnLeft;
        } else if (angle > 130) {
            if (isLeft) {
                return Maneuver.SharpLeft;
            } else {
                return Maneuver.SharpRight;
            }
        } else if (angle > 60) {
            if (isLeft) {
                return Maneuver.Left;
            } else {
                return Maneuver.Right;
            }
        } else if (angle > 30) {
            if (isLeft) {
                return Maneuver.SlightLeft;
            } else {
                return Maneuver.SlightRight;
            }
        } else {
            return Maneuver.Continue;
        }
    }


    public TravelAngle(LatLng here, List<LatLng> decodedPath) {
        // indexOf relies on LatLng equality, so only an exact coordinate match counts, and the
        // first occurrence is used.
        int self = decodedPath.indexOf(here);
        if (self == -1) {
            return;
        }
        LatLng anchor = decodedPath.get(self);

        LatLng prev = null;
        // If no earlier point is more than 15 away, prev ends at the first path point; prev is
        // null only when the point is first in the path.
        for (int i = self - 1; i >= 0; i--) {
            prev = decodedPath.get(i);
            prevAnchorDistance = (float) MapTool.GPSDistance(anchor, prev);
            if (prevAnchorDistance > 15) {
                break;
            }
        }
        if (prev == null) {
            isValid = false;
            return;
        }
        MapTool.fStraightLine approach = new MapTool.fStraightLine(prev, anchor);

        LatLng next = null;
        anchor = decodedPath.get(self);
        for (int i = self + 1; i < decodedPath.size(); i++) {
            next = decodedPath.get(i);
            nextAnchorDistance = (float) MapTool.GPSDistance(anchor, next);
            if (nextAnchorDistance > 15) {
                break;
            }
        }

        // next is null only when the point is last in the path.
        if (next == null) {
            isValid = false;
            return;
        }
        MapTool.fStraightLine exit = new MapTool.fStraightLine(anchor, next);

        // For example, an approach angle of 0 and an exit angle of 90 give -90, which becomes 270
        // and then folds to 90 with isLeft true.
        angle = approach.getAngle() - exit.getAngle();
        isLeft = false;

        if (angle < 0) {
            angle += 360;
        }
        // Only values above 180 fold, so exactly 180 stays with isLeft false.
        if (angle > 180) {
            isLeft = true;
            angle = 180 - (angle - 180);
        }
        isValid = true;
    }
}
