/*
 * One zone entry made up of a string and three Float values.
 */
package com.lanvitix.gpsally.api.models;

public class TrainingZoneItemModel {
    public String n;
    public Float l;
    public Float h;
    public Float t;
}
