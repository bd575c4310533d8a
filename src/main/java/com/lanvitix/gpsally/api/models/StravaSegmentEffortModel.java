/*
 * One Serializable segment effort: Long ids, athlete display strings, average heart rate and
 * watts, start dates kept as strings, Float distance and times, a rank and is_kom.
 */
package com.lanvitix.gpsally.api.models;

import java.io.Serializable;

public class StravaSegmentEffortModel implements Serializable {
    public Long id;

    public Long activity_id;

    public Long effort_id;

    public Long athlete_id;

    public String athlete_profile;

    public String athlete_name;

    public String athlete_gender;

    public Float average_hr;

    public Float average_watts;

    public String start_date;

    public String start_date_local;

    public Float distance;

    public Float elapsed_time;

    public Float moving_time;

    public Integer rank;

    public Boolean is_kom;

}
