/*
 * Holds minimum and maximum corner coordinates; loading the class loads the bridetra native
 * library.
 */
package com.bridetra;

public class Rect
{
	// Minimum and maximum values
	public double iMinX;
	public double iMinY;
	public double iMaxX;
	public double iMaxY;

	static
	{
		System.loadLibrary("bridetra");
		initGlobals();
	}
	private static native void initGlobals();
}
