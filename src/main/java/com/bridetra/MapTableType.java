package com.bridetra;

/**
 * Integer identifiers of map data tables. The obsolete entries keep their numbers so the later
 * identifiers stay unchanged.
 */
public final class MapTableType
{
	public static final int GLOBAL_TABLE=0; // Details and labels from a planet wide map
	public static final int LAYER_TABLE=1; // Map layers for the current map style
	public static final int TABLE_2_OBSOLETE=2;
	public static final int TABLE_3_OBSOLETE=3;

	public static final int PROJECTION_TABLE=4; // Map elements that are defined in projected coordinates (usually meters)
	public static final int STRING_TABLE=5; // Strings that have been compressed using a collection of strings to save space
	public static final int LOW_RESOLUTION_LAYER_TABLE=6; // Layer that is used at low resolutions
	public static final int PALETTE_TABLE=7; // Defines palettes for scripted label icons

	public static final int TEXT_INDEX_TABLE=8; // Used for searching text

	public static final int TABLE_9_OBSOLETE=9;

	public static final int ROUTE_TABLE_ASTAR=10; // Used for off road routing
	public static final int ROUTE_TABLE_CH=11; // In memory map routing using Contraction Hierarchies
	public static final int ROUTE_TABLE_EXTRA=12; // Additional table for routing

	public static final int ROUTE_TABLE_TURN_EXPANDED=13; // In memory routing allowing for turn restrictions and delays

	public static final int ROUTE_TABLE_CH_STAND_ALONE=14; // Stand-alone tiled map router using Contraction Hierarchies

	public static final int ROUTE_TABLE_TECH=15; // In memory routing using Turn Expanded Contraction Hierarchies

	public static final int ROUTE_TABLE_CH_TILED=16; // Tiled map router using Contraction Hierarchies

	public static final int ROUTE_TABLE_TECH_TILED=17; // Tiled map router using Turn Expanded Contraction Hierarchies

	public static final int ROUTE_TABLE_TURN_EXPANDED_COMPACT=18; // As ROUTE_TABLE_TECH, but with different internal representation

	/**
	 * 65535, the largest unsigned 16-bit value, lies outside the range 0 to 18 used by the real
	 * tables.
	 */
	public static final int NO_TABLE=65535;
}
