/*
 * Route totals, a Float length and an Integer time, nested inside a route.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixNavigationRouteSummaryModel {
    public Float length;
    public Integer time;
}
