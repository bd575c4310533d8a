package com.bridetra;

/**
 * Stand-in for the native map engine's clip operation (library "bridetra"), which is not rebuilt
 * here. The engine receives it as its ordinal.
 */
public enum ClipOperation {
  /** Keep the parts inside the clip path. */
  Intersection,
  /** Join the paths. */
  Union,
  /** Keep the parts outside the clip path. */
  Difference,
  /** Keep the parts in one path only. */
  Xor
}
