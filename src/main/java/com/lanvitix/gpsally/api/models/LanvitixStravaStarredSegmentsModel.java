/*
 * Response carrying a list of StravaSegmentModel entries in StravaSegmentsData.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class LanvitixStravaStarredSegmentsModel extends LanvitixApiModel {
    public ArrayList<StravaSegmentModel> StravaSegmentsData;
}
