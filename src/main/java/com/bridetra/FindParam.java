package com.bridetra;

/** Parameters for finding map objects. */
public class FindParam {
  /**
   * Only the three-argument constructor calls this; the no-argument constructor leaves native
   * state uninitialised.
   */
  native private void init(int aType); /* initialise native code */

  private static native void initGlobals(); /* initialise global variables defined in JNI code */

  static { /* load the native library */
    // Loading must precede initGlobals, which is implemented in the library.
    System.loadLibrary("bridetra");
    initGlobals();
  }

  /* constructor */
  public FindParam() {}

  /** Constructor with simple values.
   * @param aType Type of point of interest.
   * @param aText Text to find.
   * @param aLocation Location to search near.
   */
  public FindParam(PointOfInterestType aType, String aText, Geometry aLocation) {
    // The type is passed by ordinal, so PointOfInterestType's declaration order must match the
    // native values.
    init(aType.ordinal());
    iText = aText;
    iLocation = aLocation;
  }

  /** Text to find. */
  public String iText;
  /** Location to search near. */
  public Geometry iLocation;
  /** Clip area. */
  public Geometry iClip;
  /** Layers to search. */
  public String iLayers;
  /** Maximum number of objects to return. */
  public int iMaxObjectCount = 0x7FFFFFFF;
  /** String match method. */
  public int iStringMatchMethod = 0;
  /** Whether to merge matches. */
  public boolean iMerge = true;
  /** Time limit for search in seconds. 
   * Default is 1/2 second.
   * */
  public double iTimeOut = 0.5;
  /** Extra condition. */
  public String iCondition;
  /** Attributes to search. */
  public String iAttributes;
}
