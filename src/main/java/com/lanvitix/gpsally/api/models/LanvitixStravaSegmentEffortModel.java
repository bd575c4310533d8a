/*
 * Response wrapping a StravaSegmentEffortList under StravaRawResponseJSON.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixStravaSegmentEffortModel extends LanvitixApiModel {
    public StravaSegmentEffortList StravaRawResponseJSON;
}
