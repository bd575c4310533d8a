/*
 * One ride list entry: title, type and note text, an upload timestamp, a file name, a thumbnail
 * URL and a MiniSummary list. The four lower-case accessors return the raw fields unchanged.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class RideListItemModel {

    public String Title;
    public String Type;
    public String Note;

    public Long UploadTimeStamp;
    public String FileName;
    public String RideThumbNailURL;
    public ArrayList<RideSummaryModel> MiniSummary;

    public String fileName() {
        return FileName;
    }

    public String title() {
        return Title;
    }

    public String note() {
        return Note;
    }

    public String type() {
        return Type;
    }
}
