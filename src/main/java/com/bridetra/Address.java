package com.bridetra;

/** address */
public class Address {
  native private static void initGlobals(); /* initialise global variables defined in JNI code */
  static {
    // The native library must be loaded first, because initGlobals is itself native and lives in
    // that library.
    System.loadLibrary("bridetra");
    initGlobals();
  }

  /** Display the address as a formatted string. */
  native public String toString(boolean aOneLine);

  public String iCountry;
  public String iAdminArea;
  public String iSubAdminArea;
  public String iIsland;
  public String iLocality;
  public String iSubLocality;
  public String iStreet;
  public String iPostCode;
  public String iFeature;
  public String iBuilding;
}
