/*
 * One route maneuver: a numeric type, a length, a time and a step value, begin and end points as
 * LanvitixNavigationGeoPointModel, and two street name strings.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixNavigationManuverModel {
    public Integer type;
    public Float length;
    public Integer time;
    public Integer step;
    public LanvitixNavigationGeoPointModel begin_gps;
    public LanvitixNavigationGeoPointModel end_gps;
    public String gps_nav_street_name;
    public String street_name;
}
