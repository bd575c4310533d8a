/*
 * Two URL strings, OOBURL and PNGImageURL, plus an API result message.
 */
package com.lanvitix.gpsally.api.models;

public class RideMapChartUrlModel {
    public String OOBURL;
    public String PNGImageURL;
    public String APIResultMessage;
}
