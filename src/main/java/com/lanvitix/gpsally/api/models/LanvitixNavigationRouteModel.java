/*
 * One route with a maneuver list, a provider id, a length and time summary, two polyline strings,
 * and a status code with its message. Every field is marked Nullable, so callers must check each
 * one before use, and LanvitixStoredRouteDetailModel reuses this shape.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class LanvitixNavigationRouteModel {
    @Nullable
    public ArrayList<LanvitixNavigationManuverModel> manuevers;
    @Nullable
    public String providerid;
    @Nullable
    public LanvitixNavigationRouteSummaryModel summary;
    @Nullable
    public String ec_polyline;
    @Nullable
    public String polyline;
    @Nullable
    public Integer status;
    @Nullable
    public String status_message;
}
