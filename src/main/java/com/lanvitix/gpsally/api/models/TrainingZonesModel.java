package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

/**
 * FTP is a boxed Integer, so unboxing a missing value throws NullPointerException.
 */
public class TrainingZonesModel extends LanvitixApiModel {
    public Integer FTP;
    public String ProviderId;
    public ArrayList<TrainingZoneItemModel> zones_pwr; // 0 = undefined ; 1 .. n = 1 to n array items
    public ArrayList<TrainingZoneItemModel> zones_bpm; // 0 = undefined ; 1 .. n = 1 to n array items
    public ArrayList<TrainingZoneItemModel> zones_pace; // 0 = undefined ; 1 .. n = 1 to n array items
}
