package com.bridetra;

/**
 * Reachability of a highway from the point the RoutePlanner was set up for.
 */
public enum RouteAccess
{
Unknown, /**< The highway's accessibility is unknown. */
Accessible, /**< The given highway is reachable from the location for which the RoutePlanner was programmed. */
Isolated,
///< The given highway is isolated from the location for which the RoutePlanner was programmed, e.g.
///< it's an island or an isolated mountain.
NoRoad, /**< There is no road in the highway's vicinity. */
}
