/*
 * One workout: id, name, activity and provider strings, plus its list of TrainerSection entries.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class TrainerItemModel {
    public String Id;
    public String Name;
    public String Activity;
    public String ProviderId;

    public ArrayList<TrainerSection> Sections;
}
