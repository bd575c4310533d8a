/*
 * Place list response whose rows are string lists, one inner list per row.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class LanvitixPlaceListResultModel extends LanvitixApiModel {
    public ArrayList<ArrayList<String>> ResultSetRowData;
}
