package com.bridetra;

/**
 * Stand-in for the native map engine's path interface (library "bridetra"), which is not rebuilt
 * here. Geometry implements it; nothing in the app calls it directly.
 */
public interface Path {
}
