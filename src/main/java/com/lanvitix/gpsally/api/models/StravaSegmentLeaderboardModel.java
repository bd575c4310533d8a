/*
 * Leaderboard holding an entry count and a list of StravaSegmentEffortModel entries.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class StravaSegmentLeaderboardModel {

    public Integer entry_count;

    public ArrayList<StravaSegmentEffortModel> entries;
}
