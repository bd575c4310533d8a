/*
 * A ride's polyline string alone, along with the error message field.
 */
package com.lanvitix.gpsally.api.models;

public class RidePolylineOnlyModel {
    public String polyline;
    public String APIResultMessage; // error message
}
