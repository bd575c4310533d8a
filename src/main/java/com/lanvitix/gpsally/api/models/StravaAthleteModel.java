/*
 * Strava athlete profile: a Long id, two profile strings, name and location text, follower, friend
 * and premium Booleans, preference strings, an email, a weight and three counts. The created_at
 * and updated_at values stay as unparsed strings.
 */
package com.lanvitix.gpsally.api.models;

public class StravaAthleteModel {

    public Long id;

    public String profile;

    public String profile_medium;

    public String firstname;

    public String lastname;

    public String city;

    public String state;

    public String country;

    public String sex;

    public Boolean follower;

    public Boolean friend;

    public Boolean premium;

    public String created_at;

    public String updated_at;

    public String measurement_preference;

    public String date_preference;

    public String email;

    public Float weight;

    public Integer follower_count;

    public Integer friend_count;

    public Integer mutual_friend_count;

    public Integer athlete_type;
}
