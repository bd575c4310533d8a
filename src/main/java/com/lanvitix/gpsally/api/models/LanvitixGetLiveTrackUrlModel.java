/*
 * Response model that adds a single url string to the shared result fields.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixGetLiveTrackUrlModel extends LanvitixApiModel {
    public String url;
}
