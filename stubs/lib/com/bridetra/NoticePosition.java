package com.bridetra;

/**
 * Stand-in for the native map engine's notice position (library "bridetra"), which is not rebuilt
 * here. The engine receives it as its ordinal.
 */
public enum NoticePosition {
  TopLeft,
  Top,
  TopRight,
  Right,
  BottomRight,
  Bottom,
  BottomLeft,
  Left,
  Center
}
