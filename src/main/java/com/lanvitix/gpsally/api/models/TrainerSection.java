/*
 * A workout section: a DataTypeEnum string list and its TrainerStep list.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class TrainerSection {
    public ArrayList<String> DataTypeEnum;
    public ArrayList<TrainerStep> Steps;
}
