package com.bridetra;

/**
 * Information about a map.
 */
public class MapMetaData {
  static { // Load the native library
    // Runs once, when the class is first used, so the library is in place before initGlobals and
    // before any instance exists.
    System.loadLibrary("bridetra");
    initGlobals();
  }
  /**
   * Declared after the static block that calls it; Java allows that for static methods.
   */
  private static native void initGlobals(); // Initialise global JNI variables
  
  /** File version, major. */
  public int iFileVersionMajor = 0;
  /** File version, minor. */
  public int iFileVersionMinor = 0;
  /**
   * Version of BrideTra code used to make map, major.
   */
  public int iBrideTraVersionMajor = 0;
  /**
   * Version of BrideTra code used to make map, minor.
   */
  public int iBrideTraVersionMinor = 0;
  /**
   * Version of BrideTra code used to make map, build number.
   */
  public int iBrideTraBuild = 0;
  /**
   * Point format.
   */
  public int iPointFormat = 0;
  /**
   * Route table type. 
  */
  public int iRouteTableType = 65535;
  /**
   * True if the map has route data with gradients.
   */
  public boolean iRouteDataHasGradients = false;
  /**
   * True if this is a large file.
   */
  public boolean iLargeFile = false;
  /**
   * True if the driving side is known.
   */
  public boolean iDrivingSideKnown = false;
  /** 
   * True if the driving side is left.
   * Only valid if iDrivingSideKnown is true.
   */
  public boolean iDriveOnLeft = false;
  /**
   * Projection name.
   */
  public String iProjectionName;
  /**
   * Projection parameters.
   */
  public String iProjectionParameters;
  /**
   * Data set name.
   */
  public String iDataSetName;
  /**
   * Copyright notice.
   */
  public String iCopyright;
  /**
   * Extent in map coordinates.
   */
  public Rect iExtentInMapCoords;
  /**
   * Extent in degrees.
   */
  public Rect iExtentInDegrees;
}
