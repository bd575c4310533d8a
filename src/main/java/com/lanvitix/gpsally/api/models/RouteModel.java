/*
 * A route with an integer id, a title, a polyline string, and Float start and end coordinates.
 */
package com.lanvitix.gpsally.api.models;

public class RouteModel {
    public Integer id;
    public String title;
    public String polyline;
    public Float start_latitude;
    public Float start_longitude;
    public Float end_latitude;
    public Float end_longitude;
}
