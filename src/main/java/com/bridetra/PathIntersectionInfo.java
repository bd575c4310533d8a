package com.bridetra;

public class PathIntersectionInfo
{
	// Fields
	public PathIntersectionType iType;
	public double iDistance;
	public double iNearestX1,iNearestY1;
	public double iNearestX2,iNearestY2;

	// Constructor
	public PathIntersectionInfo()
	{
		iType=PathIntersectionType.Unknown;
		iDistance=0;
		iNearestX1=0;
		iNearestY1=0;
		iNearestX2=0;
		iNearestY2=0;
	}

	// Create from a double[] as returned by a native method
	PathIntersectionInfo(double x[], int index)
	{
		int i=index;
		iType=PathIntersectionType.fromInt((int)x[i++]);
		iDistance=x[i++];
		iNearestX1=x[i++];
		iNearestY1=x[i++];
		iNearestX2=x[i++];
		iNearestY2=x[i++];
	}
}
