/*
 * Response wrapping a single StravaSegmentModel under StravaRawResponseJSON.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixStravaSegmentModel extends LanvitixApiModel {
    public StravaSegmentModel StravaRawResponseJSON;
}
