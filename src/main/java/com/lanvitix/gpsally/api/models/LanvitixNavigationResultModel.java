/*
 * Navigation response holding a list of LanvitixNavigationRouteModel routes and their stated
 * count.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class LanvitixNavigationResultModel extends LanvitixApiModel {
    public ArrayList<LanvitixNavigationRouteModel> ResultSet;
    public Integer ResultSetCount;
}
