package com.bridetra;

public class RoutePoint
{
  /** The X coordinate - longitude in degrees. */
  public double iX;

  /** The Y coordinate - latitude in degrees. */
  public double iY;

  /** The heading of the position measurement, in degrees relative to due north. */
  public double iHeading;

  /** True if iHeading has a valid value. */
  public boolean iHeadingKnown;

  /** The LocationMatchParam used to correct this point. */
  public LocationMatchParam iLocationMatchParam;
  
 
  static {
      // The library must load before initGlobals, or that native call fails with
      // UnsatisfiedLinkError.
      System.loadLibrary("bridetra");
      initGlobals();
  }
  
  private static native void initGlobals();
  
  public RoutePoint()
  {
    iX = 0.0;
    iY = 0.0;
    iHeading = 0.0;
    // iHeading means nothing until iHeadingKnown is set. iLocationMatchParam stays null here.
    iHeadingKnown = false;
  }
}
