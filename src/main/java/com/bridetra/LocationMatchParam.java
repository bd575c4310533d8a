package com.bridetra;

/** Parameters for location matching. */
public class LocationMatchParam {
  /**
   * Accuracy of the location, in meters.
   * */
  public double iLocationAccuracyInMeters = 8;
  /**
   * Accuracy of the heading, in degrees.
   * */
  public double iHeadingAccuracyInDegrees = 0;
  /** Maximum road distance in meters.
  */
  public double iMaxRoadDistanceInMeters = 0;
}
