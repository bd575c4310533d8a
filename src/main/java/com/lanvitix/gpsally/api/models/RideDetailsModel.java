/*
 * Ride detail response: an error message and a list of RideSummaryModel rows.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class RideDetailsModel {
    public String APIResultMessage;
    public ArrayList<RideSummaryModel> ResultSetRowData;
}
