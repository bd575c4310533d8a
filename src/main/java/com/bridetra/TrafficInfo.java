package com.bridetra;

public class TrafficInfo
{
  /**
   * 255 is both the top of the speed range and the no-limit marker.
   */
  public static final double NO_SPEED_LIMIT = 255;

  /**< The speed limit in the range 0..255, or 255 for NO_SPEED_LIMIT. */
  public double iSpeed; // Range 0..255 - NO_SPEED_LIMIT means there is no limit.

  /** The vehicle types for which this traffic information applies.
      Use one of TypeCar, TypeTruck etc., or combinations of these values obtained by using the | operator. */
  public int iVehicleTypes; // Or'ed together versions of TypeCar etc.
}
