package com.bridetra;

/**
 * Picks which routing profile the planner uses for a journey.
 */
public enum RouteProfileType
{
Car, /**< The car profile is to be used for driving. */
Walk, /**< The walk profile is to be used for walking in cities. */
Cycle, /**< The cycle profile is to be used for cycling around town. */
Hike, /**< The hike profile is to be used for hiking in the country. */
}
