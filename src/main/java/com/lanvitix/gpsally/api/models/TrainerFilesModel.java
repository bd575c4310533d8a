/*
 * Workout list response: two connection flag strings and a list of TrainerItemModel workouts.
 */
package com.lanvitix.gpsally.api.models;

import java.util.ArrayList;

public class TrainerFilesModel extends LanvitixApiModel {
    public String ConnectedToTodaysPlanFlag;
    public String ConnectedToTrainingPeaksFlag;
    public ArrayList<TrainerItemModel> Workouts;
}
