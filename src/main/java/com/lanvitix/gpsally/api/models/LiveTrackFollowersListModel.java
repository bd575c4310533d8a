/*
 * followers() turns raw follower rows, each one a string list, into LiveTrackUser objects.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class LiveTrackFollowersListModel extends LanvitixApiModel {
    public ArrayList<ArrayList<String>> ResultSetRowData;

    /**
     * Positions 0, 1 and 2 become name, email and group. The outer list must be non-null, and each
     * row needs three entries with a non-null email.
     */
    public ArrayList<LiveTrackUser> followers() {
        ArrayList<LiveTrackUser> result = new ArrayList<>();
        for (ArrayList<String> tempUser : ResultSetRowData) {
            LiveTrackUser temp = new LiveTrackUser();
            temp.name = tempUser.get(0);
            temp.eMail = tempUser.get(1);
            temp.group = tempUser.get(2);
            // Any row whose email contains a double quote character is left out of the result.
            if (!temp.eMail.contains("\""))
                result.add(temp);
        }
        return result;
    }
}
