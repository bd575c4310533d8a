package com.bridetra;

/**
 * Stand-in for the native map engine's map object binding (library "bridetra"), which is not
 * rebuilt here. It declares the calls the app makes; they bind to the native library when one is
 * present.
 */
public class MapObject {
  static {
    System.loadLibrary("bridetra");
  }

  /** Reference to the C++ object. */
  long iMapObjectRef;

  MapObject(long aMapObjectRef) {
    iMapObjectRef = aMapObjectRef;
  }

  /** Fill aAddress with the object's address. */
  public native void getAddress(Address aAddress);

  /** Fill aPathPoint with the object's center, in map coordinates. */
  public native void getCenter(PathPoint aPathPoint);

  native private void destroy();

  @Override
  protected void finalize() {
    destroy();
  }
}
