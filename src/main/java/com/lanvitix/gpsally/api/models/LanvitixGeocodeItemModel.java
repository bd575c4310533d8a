/*
 * One geocoding match: coordinates, address text, a confidence value, and a cache hit value with
 * its realm.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixGeocodeItemModel {
    public Integer cache_hit;
    public String cache_realm;
    public Double gps_lat;
    public Double gps_lon;
    public String place_address;
    public Float confidence;
}
