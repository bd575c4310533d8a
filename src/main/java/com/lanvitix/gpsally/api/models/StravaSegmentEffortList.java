/*
 * Serializable list of StravaSegmentEffortModel entries with effort, entry and neighborhood counts
 * and a kom_type string.
 */
package com.lanvitix.gpsally.api.models;

import java.io.Serializable;
import java.util.ArrayList;

public class StravaSegmentEffortList implements Serializable {
    public ArrayList<StravaSegmentEffortModel> entries;
    public Integer effort_count;
    public Integer entry_count;
    public Integer neighborhood_count;
    public String kom_type;
}
