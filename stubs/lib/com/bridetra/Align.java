package com.bridetra;

/**
 * Stand-in for the native map engine's text alignment (library "bridetra"), which is not rebuilt
 * here. The engine receives it as its ordinal.
 */
public enum Align {
  Left,
  Center,
  Right,
  Justify
}
