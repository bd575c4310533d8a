package com.bridetra;

/**
 * Stand-in for the native map engine's Framework binding (library "bridetra"), which is not
 * rebuilt here. It declares the calls the app makes; they bind to the native library when one is
 * present. Without it, loading this class throws UnsatisfiedLinkError, so callers keep no engine.
 */
public class Framework {
  static {
    System.loadLibrary("bridetra");
  }

  /** Reference to the C++ framework object. */
  long iFrameworkRef;

  /**
   * Create a framework for the map, style sheet and font named in the parameters.
   * @param aParam Framework parameters.
   */
  public Framework(FrameworkParam aParam) {
    iFrameworkRef = create(aParam);
    if (iFrameworkRef == 0)
      throw new RuntimeException("failed to create BrideTra Framework object");
  }

  private static native long create(FrameworkParam aParam);

  native private void destroy();

  /** Set the display resolution, so text gets its physical size. */
  public native void setResolutionDpi(int aDpi);

  /** Set the size of the view in pixels. */
  public native void resize(int aWidth, int aHeight);

  /** Pan the map so that the first point moves to the second. */
  public native void panFromTo(double aFromX, double aFromY, CoordType aFromCoordType, double aToX, double aToY, CoordType aToCoordType);

  /** Zoom by a factor about a point. */
  public native void zoomAt(double aZoomFactor, double aX, double aY, CoordType aCoordType);

  /** Rotate by an angle in degrees about a point. */
  public native void rotateAt(double aAngle, double aX, double aY, CoordType aCoordType);

  /**
   * Convert coordinates in place: pairs of x and y.
   * @return True if the conversion succeeded.
   */
  public native boolean convertCoords(double[] aCoordArray, CoordType aFromCoordType, CoordType aToCoordType);

  /**
   * Find map objects by text.
   * @param aMaxObjectCount Maximum number of objects to return.
   * @param aText Text to find.
   * @param aStringMatchMethod String match method flags.
   * @param aLayers Layers to search; null for all.
   * @param aLocation Location to search near; null for anywhere.
   * @return The objects found, or null.
   */
  public native MapObject[] findText(int aMaxObjectCount, String aText, int aStringMatchMethod, String aLayers, Geometry aLocation);

  /**
   * Load a route profile file; later routes use it.
   * @return True if the profile was loaded.
   */
  public native boolean loadRouteProfile(String aFileName);

  /**
   * Create a route through the points of the coordinate set.
   * @return The route line in degrees, or null if no route was found.
   */
  public native Geometry createRoute(RouteCoordSet aCoordSet);

  /**
   * Find the road nearest to a point.
   * @return The road, or null if none is within the distance.
   */
  public native MapObject findNearestRoad(double aX, double aY, CoordType aCoordType, double aMaxDistanceInMeters);

  @Override
  protected void finalize() {
    destroy();
  }
}
