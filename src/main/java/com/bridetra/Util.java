/*
 * Static native functions from the bridetra library: geometry over coordinate arrays and point
 * pairs, plus build, version and attribute queries. The class is final, and all of its members are
 * static.
 */
package com.bridetra;

public final class Util {
	static {
	      // Runs once when the class initialises, so the library is loaded before any native
	      // method here is first called.
	      System.loadLibrary("bridetra");
	  }

    static public native double getDistanceFromPoint(double[] aXArray, double[] aYArray, boolean aClosed, double aX, double aY, PathPoint aPathPoint);
    static public native double getSphericalPolygonArea(double[] aXArray, double[] aYArray);
    static public native double getLength(double[] aXArray, double[] aYArray);
    /**
     * Return the great-circle distance in meters from (lng1,lat1) to (lng2,lat2).
     */
    static public native double getGreatCircleDistanceInMeters(double lng1, double lat1, double lng2, double lat2);
    static public native double getAzimuthInDegrees(double lng1, double lat1, double lng2, double lat2);
    /**
     * Returns void, so any result reaches the caller only through the passed PathPoint or through
     * native state.
     */
    static public native void getPointAtAzimuth(PathPoint iPP, double iAzimuthFromPtX, double iAzimuthFromPtY, double iAzimuthSearchDegrees, double iAzimuthIncrement);
    static public native String build();
    static public native String version();
    static public native int intAttribute(String iGroup, int iIndex);
    static public native String setAttribute(String iGroup, String iAttr, String iValue);
    
}
