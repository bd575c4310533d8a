package com.lanvitix.gpsally.api.models;

/**
 * Every value is a String or String array, so callers parse them. The arrays may be null.
 */
public class TrainerStep {

    public String n;            // step name
    public String[] v_lo;       // lo range values, i.e. 200, .. matches datatype, i.e. Power in Watts
    public String[] v_hi;       // hi range values, i.e. 300, .. matches datatype, i.e. Power in Watts
    public String d;            // duration in seconds, may hold a decimal value
    public String t;            // data type
}
