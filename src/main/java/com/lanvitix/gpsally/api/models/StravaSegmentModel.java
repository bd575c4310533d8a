/*
 * Strava segment with a Long id and a name. Every measurement, time, date and stream is kept as a
 * string for callers to parse, and hazardous is a Boolean.
 */
package com.lanvitix.gpsally.api.models;

public class StravaSegmentModel {
    public Long id;
    public String name;
    public String elevation_gain;
    public String distance;
    public String polyline;
    public String ave_grade;
    public String pr_time;
    public String pr_date;
    public String pr_distance;
    public String kom_time;
    public String kom_date;
    public String stream_time_pr;
    public String stream_time_kom;
    public String stream_dist;
    public Boolean hazardous;
}
