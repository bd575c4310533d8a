package com.bridetra;

/**
 * Camera settings for drawing the map in perspective.
 */
public class PerspectiveParam
{
	public double iPositionX; // Position in Mercator coordinates
	public double iPositionY;
	public boolean iAutoPosition; // True if we want the position to be set automatically
	public double iHeightInMeters; // The height of the simulated camera above the ground in meters
	public double iAzimuthDegrees; // Degrees clockwise from north
	public boolean iAutoAzimuth; // True if we want the direction to be set automatically
	public double iDeclinationDegrees; // Declination in degrees from straight down
	public double iRotationDegrees; // Rotation in degrees about the axis pointing at the ground at right-angles to the camera direction
	public double iFieldOfViewDegrees; // Used to generate view frustum and the two vanishing points on the horizon

	/**
	 * By default position and azimuth are automatic, the view is 30 degrees from straight down,
	 * and the field of view is 22.5 degrees.
	 */
	public PerspectiveParam()
	{
		iPositionX=0;
		iPositionY=0;
		iAutoPosition=true;
		iHeightInMeters=0;
		iAzimuthDegrees=0;
		iAutoAzimuth=true;
		iDeclinationDegrees=30;
		iRotationDegrees=0;
		iFieldOfViewDegrees=22.5;
	}

	// Save our contents to an XML string
	native public String toXml();

	// Read our contents from an XML string, returning the error code
	native public int readFromXml(String xml);

	/**
	 * Loads the native library before any native method of this class can run.
	 */
	static
	{
		System.loadLibrary("bridetra");
		initGlobals();
	}
	private static native void initGlobals();
}
