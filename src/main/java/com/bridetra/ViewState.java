package com.bridetra;

public class ViewState
{
  /** The width of the map view in pixels. */
  public int iWidthInPixels;
  /** The height of the map view in pixels. */
  public int iHeightInPixels;
  /** The longitude of the desired center of the map display, in degrees. */
  public double iViewCenterDegreesX; // Degrees: longitude
  /** The latitude of the desired center of the map display, in degrees. */
  public double iViewCenterDegreesY; // Degrees: latitude
  // The map's scale (e.g. a value of 2,000 means a scale of 1 to 2,000)
  /** The scale denominator of the map to use; e.g. 2000 specifies a scale of 1 to 2000. */
  public double iScaleDenominator;
  /** The angle between map north and due north. */
  public double iRotationDegrees;
  // Set to true if it's perspective
  /** True for a perspective view, false for a plan view. */
  public boolean iPerspective;
  /** The perspective parameters. */
  public PerspectiveParam iPerspectiveParam;



  static {
      System.loadLibrary("bridetra");
      initGlobals();
  }
  
  private static native void initGlobals();
  
  
  
  public ViewState()
  {
    // Default view is a 256 by 256 pixel square centred on 0,0 degrees.
    iWidthInPixels = 256;
    iHeightInPixels = 256;
    iViewCenterDegreesX = 0.0;
    iViewCenterDegreesY = 0.0;
    // Left at zero, which is not a meaningful 1 to N scale.
    iScaleDenominator = 0.0;
    iRotationDegrees = 0.0;
    iPerspective = false;
    // Created even for plan views, so this constructor never leaves iPerspectiveParam null.
    iPerspectiveParam = new PerspectiveParam();
  }
  
  /**
   * toXml and readFromXml convert the whole view state to and from XML text.
   */
  public native String toXml();
  public native int readFromXml(String aXml);
}
