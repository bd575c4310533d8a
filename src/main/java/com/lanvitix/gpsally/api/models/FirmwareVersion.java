/*
 * Holds per-model integer lists and three single integer values, with Gson mapping the hyphenated
 * JSON keys onto the last three.
 */
package com.lanvitix.gpsally.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FirmwareVersion {

    public ArrayList<Integer> Y10Super;
    public ArrayList<Integer> Y13Super;
    public ArrayList<Integer> Y12MegaXL;
    public ArrayList<Integer> Y12MegaC;
    public ArrayList<Integer> Y13Macro;

    /**
     * SerializedName binds each hyphenated key, which cannot be a Java field name, to its field.
     */
    @SerializedName("super-fit")
    public Integer superFitVersion;

    @SerializedName("megaC-fit")
    public Integer megaColorFitVersion;

    @SerializedName("MegaXL-fit")
    public Integer megaXlFitVersion;
}
