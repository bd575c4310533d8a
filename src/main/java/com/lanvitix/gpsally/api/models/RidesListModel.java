/*
 * Ride list response: an error message and the RideListItemModel rows.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class RidesListModel {
    public String APIResultMessage;
    public ArrayList<RideListItemModel> ResultSetRowData;

}
