package com.bridetra;

/** Geometry */
public class Geometry implements Path {
  // Internal reference to the C++ object.
  long iGeometryRef;

  static { /* load the native library */
    // Load the library before initGlobals, since that method is native.
    System.loadLibrary("bridetra");
    initGlobals();
  }

  /* constructors */
  public Geometry(CoordType aCoordType) {
    // With no rectangle and no map object, this gives an empty geometry of the given coordinate
    // type.
    construct(aCoordType.ordinal(), null, null);
  }

  public Geometry(Rect aRect, CoordType aRectCoordType) {
    construct(aRectCoordType.ordinal(), aRect, null);
  }

  public Geometry(MapObject aMapObject) {
    // A geometry built from a map object always gets Degree as its coordinate type.
    construct(CoordType.Degree.ordinal(), null, aMapObject);
  }

  /** Construct a geometry from another geometry. */
  public Geometry(Geometry aGeometry, int aCoordType) {
    // Unlike the other constructors, this one takes the coordinate type as a raw int, i.e. a
    // CoordType ordinal.
    constructFromGeometry(aGeometry, aCoordType);
  }

  /** Default constructor. Leaves iGeometryRef zero. */
  Geometry() {}

  /** Constructor passing in the C++ reference. */
  Geometry(long aGeometryRef) {
    // The wrapper takes over the reference; finalize destroys it, so one native reference must
    // belong to only one Geometry.
    iGeometryRef = aGeometryRef;
  }

  /**
   * Append a point to the geometry.
   * @param aX x-coordinate
   * @param aY y-coordinate
   * @param aPrecision point type
   */
  public native void appendPoint(double aX, double aY, int aPrecision);

  /**
   * Append a point to the geometry.
   * @param aX x-coordinate
   * @param aY y-coordinate
   */
  public void appendPoint(double aX, double aY) {
    // Passes 0 as the point type.
    appendPoint(aX, aY, 0);
  }

  /** Begin a new contour. */
  public native void beginContour();

  /** Reverse the order of the points. */
  public native void reverse();

  /**
   * Return true for an outer contour and false for an inner contour.
   * @param aContour Contour number in range 0 to {@link #getContourCount()} - 1.
   */
  public native boolean contourIsOuter(int aContour);

  /**
   * Test whether the geometry is closed.
   * @return True if geometry is closed.
   */
  public native boolean isClosed();

  /** Test whether the path object has any geometry.
   * @return True if the path object has no geometry.
   */
  public native boolean isEmpty();

  /**
   * Set the geometry's closed flag.
   * @param aClosed Closed flag.
   */
  public native void setClosed(boolean aClosed);

  /**
   * Get the coordinate type.
   * @return The coordinate type.
   */
  public CoordType getCoordType() {
    // The native result indexes values(), so it must match CoordType's declaration order; Screen
    // is an alias of Display, not a separate entry.
    return CoordType.values()[getCoordTypeHelper()];
  }

  /** Get the number of contours.
   * @return Number of contours.
   */
  public native int getContourCount();

  /** Get a point from the path object.
   * @param aContour Zero-based contour number.
   * @param aPoint Zero-based point number.
   * @param aPathPoint Receives the point.
   */
  public native void getPoint(int aContour, int aPoint, PathPoint aPathPoint);

  /** Get the number of points in a contour.
   * @param aContour Zero-based contour number.
   * @return Number of points.
   */
  public native int getPointCount(int aContour);

  /** Test if geometry intersects the map object {@code aMapObject}.
   * @param aMapObject Map object to test against.
   * @return Whether geometry intersects the map object.
   */
  public boolean intersects(MapObject aMapObject) {
    PathIntersectionType t = intersectionType(aMapObject);

    // Unknown counts as no intersection, like Separate; every other type, Contains and Contained
    // included, counts as intersecting.
    return t != PathIntersectionType.Separate && t != PathIntersectionType.Unknown;
  }

  /** Test whether geometry contains map object {@code aMapObject}.
   * @param aMapObject Map object to test against.
   * @return Whether geometry contains the map object.
   */
  public boolean contains(MapObject aMapObject) {
    return intersectionType(aMapObject) == PathIntersectionType.Contains;
  }

  /** Test whether geometry is contained by the map object.
   * @param aMapObject Map object to test against.
   * @return Whether geometry is contained by the map object.
   */
  public boolean contained(MapObject aMapObject) {
    return intersectionType(aMapObject) == PathIntersectionType.Contained;
  }

  /** Find the way in which geometry intersects a map object {@code aMapObject}.
   * @param aMapObject Map object to test against.
   * @return Type of intersection.
   */
  public PathIntersectionType intersectionType(MapObject aMapObject) {
    return PathIntersectionType.fromInt(intersectionTypeHelper(aMapObject));
  }

  /** Find how geometry intersects a map object {@code aMapObject}.
   * @param aMapObject Map object to test against.
   * @return Intersection info object.
   */
  public PathIntersectionInfo intersectionInfo(MapObject aMapObject) {
    double[] result = intersectionInfoHelper(aMapObject);
    // A single result occupies the array from offset 0.
    return new PathIntersectionInfo(result, 0);
  }

  /** Find the way in which geometry intersects many map objects.
   * @param aMapObject Array of map objects to test against.
   * @return Type of intersections.
   */
  public PathIntersectionType[] intersectionType(MapObject[] aMapObject) {
    // A null array gives null, not an empty array.
    if (aMapObject == null)
      return null;

    int[] r = intersectionTypeArrayHelper(aMapObject);
    PathIntersectionType[] result = new PathIntersectionType[r.length];

    for (int i = 0; i < r.length; i++)
      result[i] = PathIntersectionType.fromInt(r[i]);

    return result;
  }

  /** Find how geometry intersects many map objects.
   * @param aMapObject Array of map objects to test against.
   * @return Details of intersections.
   */
  public PathIntersectionInfo[] intersectionInfo(MapObject[] aMapObject) {
    if (aMapObject == null)
      return null;

    // Results come as one flat array; any trailing values short of six are dropped by the
    // division.
    double[] r = intersectionInfoArrayHelper(aMapObject);
    // Each result uses six consecutive values.
    PathIntersectionInfo[] result = new PathIntersectionInfo[r.length / 6];
    // j is where the current six-value block starts: result 0 at 0, result 2 at 12.
    int j = 0;

    for (int i = 0; i < result.length; i++) {
      result[i] = new PathIntersectionInfo(r, j);
      j += 6;
    }

    return result;
  }

  /** Clip the geometry using map object {@code aMapObject}.
   * @param aClipOperation Clip operation.
   * @param aMapObject Clip path.
   * @return Geometry as a new object.
   */
  public Geometry clip(ClipOperation aClipOperation, MapObject aMapObject) {
    // A null clip object gives a new empty Degree geometry without calling native code.
    if (aMapObject == null)
      return new Geometry(CoordType.Degree);

    long cref = clipHelper(aClipOperation.ordinal(), aMapObject);
    // The new Geometry owns the returned native reference.
    return new Geometry(cref);
  }

  /** Clip the geometry using an array of map objects.
   * @param aClipOperation Clip operation.
   * @param aMapObject Array of paths to clip to.
   * @return Geometry as an array of new objects.
   */
  public Geometry[] clip(ClipOperation aClipOperation, MapObject[] aMapObject) {
    long[] r = clipArrayHelper(aClipOperation.ordinal(), aMapObject);
    Geometry[] result = new Geometry[r.length];

    // Each returned reference gets its own Geometry, which owns it.
    for (int i = 0; i < r.length; i++)
      result[i] = new Geometry(r[i]);

    return result;
  }

  /**
   * Return a geometry representing the envelope of the map object.
   * @param aMapObject Map object to find the envelope of.
   * @param aExtraBorder Extra border to add to the geometry.
   * @return Geometry representing the envelope of the map object.
   */
  public static Geometry envelope(MapObject aMapObject, double aExtraBorder) {
    // A null map object gives an empty Degree geometry instead of an envelope.
    if (aMapObject == null)
      return new Geometry(CoordType.Degree);

    long cref = envelopeHelper(aMapObject, aExtraBorder);
    return new Geometry(cref);
  }

  native private void construct(int aCoordType, Rect aRect, MapObject aMapObject);

  native private void constructFromGeometry(Geometry aGeometry, int aCoordType);

  native private int getCoordTypeHelper();

  native private int intersectionTypeHelper(MapObject aMapObject);

  native private double[] intersectionInfoHelper(MapObject aMapObject);

  native private int[] intersectionTypeArrayHelper(MapObject[] aMapObject);

  native private double[] intersectionInfoArrayHelper(MapObject[] aMapObject);

  native private long clipHelper(int aClipOperation, MapObject aMapObject);

  native private long[] clipArrayHelper(int aClipOperation, MapObject[] aMapObject);

  private static native long envelopeHelper(MapObject aMapObject, double aExtraBorder);

  native private void destroy();

  private static native void initGlobals(); // Initialise global JNI variables

  @Override
  protected void finalize() // Override
  {
    // Releases the native object referred to by iGeometryRef.
    destroy();
  }
};
