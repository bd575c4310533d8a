/*
 * Geocoding response with a list of LanvitixGeocodeItemModel matches, its stated count and the raw
 * country string.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class LanvitixGeocodeResultModel extends LanvitixApiModel {
    public String RawGeoCountry;
    public Integer ResultSetCount;
    public ArrayList<LanvitixGeocodeItemModel> ResultSet;
}
