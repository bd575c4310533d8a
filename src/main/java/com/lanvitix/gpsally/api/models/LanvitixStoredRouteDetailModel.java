/*
 * Stored route response wrapping one LanvitixNavigationRouteModel plus a result count.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixStoredRouteDetailModel extends LanvitixApiModel {
    public Integer ResultSetCount;
    public LanvitixNavigationRouteModel ResultSetRowData;
}
