/*
 * A Float latitude and longitude pair, used as the begin and end points of a maneuver.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixNavigationGeoPointModel {
    public Float lat;
    public Float lon;
}
