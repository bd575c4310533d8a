package com.bridetra;

/**
 * Navigation settings. By default fixes are at least 5 m apart, the route counts as left after 20
 * m or 30 s, and automatic re-routing and navigation are on.
 */
public class NavigatorParam
{
	// Settings
	public int iMinimumFixDistance;					// Minimum distance (meters) between artificial GPS fixes
	public int iRouteDistanceTolerance;				// Distance from route (in meters) to consider off route
	public int iRouteTimeTolerance;					// Time from route (in seconds) to consider off route
	public boolean iAutoReRoute;					// True if we want automatic re-routing
	public boolean iNavigationEnabled;				// True if we want to allow navigation

	// Constructor
	public NavigatorParam()
	{
		iMinimumFixDistance=5;
		iRouteDistanceTolerance=20;
		iRouteTimeTolerance=30;
		iAutoReRoute=true;
		iNavigationEnabled=true;
	}

	/**
	 * The library is loaded and initGlobals run once, when the class is first initialized.
	 */
	static
	{
		System.loadLibrary("bridetra");
		initGlobals();
	}
	private static native void initGlobals();
}
