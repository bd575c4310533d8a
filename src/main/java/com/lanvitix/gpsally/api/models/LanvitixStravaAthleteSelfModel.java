/*
 * Response wrapping the Strava athlete profile under StravaRawResponseJSON.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixStravaAthleteSelfModel extends LanvitixApiModel {
    public StravaAthleteModel StravaRawResponseJSON;
}
