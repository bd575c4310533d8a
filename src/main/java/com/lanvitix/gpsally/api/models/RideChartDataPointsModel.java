/*
 * Chart data for one ride: two Float x-axis series, Integer Is... values for each chart kind and
 * axis, six Float series from ResultSetTC2 to ResultSetTC7, and an error message. Every field is
 * marked Nullable, so an absent series or flag arrives as null and callers must check for it.
 */
package com.lanvitix.gpsally.api.models;

import java.util.List;

import javax.annotation.Nullable;

public class RideChartDataPointsModel {
    @Nullable
    public List<Float> XAxis1Ride_sec;
    @Nullable
    public List<Float> XAxis2Distance;
    @Nullable
    public Integer IsCadenceChart;
    @Nullable
    public Integer IsHeartRateChart;
    @Nullable
    public Integer IsTempChart;
    @Nullable
    public Integer IsPowerChart;
    @Nullable
    public Integer IsSpeedChart;
    @Nullable
    public Integer IsElevationChart;
    @Nullable
    public Integer IsDistanceAxis;
    @Nullable
    public Integer IsTimeAxis;
    @Nullable
    public List<Float> ResultSetTC2;
    @Nullable
    public List<Float> ResultSetTC3;
    @Nullable
    public List<Float> ResultSetTC4;
    @Nullable
    public List<Float> ResultSetTC5;
    @Nullable
    public List<Float> ResultSetTC6;
    @Nullable
    public List<Float> ResultSetTC7;
    @Nullable
    public String APIResultMessage;
}
