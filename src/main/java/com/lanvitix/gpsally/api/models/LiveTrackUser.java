/*
 * Serializable follower record with name, email and group strings, filled in by
 * LiveTrackFollowersListModel.followers().
 */
package com.lanvitix.gpsally.api.models;

import java.io.Serializable;

public class LiveTrackUser implements Serializable
{
    public String name;
    public String eMail;
    public String group;
}
