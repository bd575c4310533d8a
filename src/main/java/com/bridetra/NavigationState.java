package com.bridetra;

/**
 * The order of declaration fixes each constant's ordinal.
 */
public enum NavigationState
{
	None,			// No route
	NoPosition,		// We have no position from the navigation system
	Turn,			// Displaying the current turn instruction
	OffRoute,		// We have a position but it's a long way from the route
	ReRouteNeeded,	// We have a position but it's a long way from the route and we need to re-route
	ReRouteDone,	// We have re-routed and now need to do an update
	TurnRound,		// Instruction to turn around
	Arrival			// Arrived at the destination
}
