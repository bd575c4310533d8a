package com.bridetra;

public class RouteCoordSet {
	  /** The type of the coordinates in iRoutePointArray. */
	  public CoordType iCoordType;

	  /** The points of the route. */
	  public RoutePoint[] iRoutePointArray;
	  
	  public RouteCoordSet()
	  {
	    iCoordType = CoordType.Degree;
	    // Starts as an empty array, not null, so its length can be read directly.
	    iRoutePointArray = new RoutePoint[0];
	  }
}
