package com.bridetra;

/**
 * Stand-in for the native map engine's path intersection type (library "bridetra"), which is not
 * rebuilt here. The engine reports these as ints: fromInt maps them back.
 */
public enum PathIntersectionType {
  /** The intersection type is not known. */
  Unknown,
  /** The paths do not touch. */
  Separate,
  /** The paths intersect. */
  Intersects,
  /** The first path contains the second. */
  Contains,
  /** The first path is contained by the second. */
  Contained;

  /** Any value outside the known range gives Unknown. */
  public static PathIntersectionType fromInt(int aValue) {
    PathIntersectionType[] values = values();
    if (aValue < 0 || aValue >= values.length)
      return Unknown;
    return values[aValue];
  }
}
