package com.bridetra;

/**
 * Stand-in for the native map engine's path point (library "bridetra"), which is not rebuilt
 * here: a point of a path, filled by the engine.
 */
public class PathPoint {
  /** X coordinate. */
  public double iX;
  /** Y coordinate. */
  public double iY;

  public PathPoint() {
  }

  public PathPoint(double aX, double aY) {
    iX = aX;
    iY = aY;
  }
}
