/*
 * Response holding a list of StoredRouteModel rows in ResultSetRowData.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class StoredRouteListModel extends LanvitixApiModel {
    public ArrayList<StoredRouteModel> ResultSetRowData;
}
