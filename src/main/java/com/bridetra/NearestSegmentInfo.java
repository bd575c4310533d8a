/*
 * Plain holder for where a point lies nearest a route: line and segment indices, heading,
 * distances, times and the nearest point.
 */
package com.bridetra;

public class NearestSegmentInfo
{
	public int iLineIndex;
	public int iSegmentIndex;
	public double iHeading;
	public double iDistanceToRoute;
	public double iDistanceAlongRoute;
	public double iTimeAlongRoute;
	public double iDistanceAlongSegment;
	public double iTimeAlongSegment;
	public double iNearestPointX;
	public double iNearestPointY;
}
