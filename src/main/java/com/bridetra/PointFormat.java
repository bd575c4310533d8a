package com.bridetra;

/**
 * The codes are fixed numbers and do not run in sequence.
 */
public final class PointFormat
{
	public static final int UNKNOWN=0;	// Format not known
	public static final int METER=2;	// Meter is the basic unit so coordinates can be used directly as Mercator values
	/**
	 * For example, a stored value of 32 is one meter.
	 */
	public static final int METER_32NDS=8;	// Coordinates are in 32ths of a meter
	public static final int SCALED_DEGREE=7;	// Longitude and latitude scaled about 0 degrees west and 0 degrees south
}
