/*
 * Map record with a string id, a polyline and an Integer resource_state.
 */
package com.lanvitix.gpsally.api.models;

public class StravaMapModel {
    public String id;
    public String polyline;
    public Integer resource_state;
}
