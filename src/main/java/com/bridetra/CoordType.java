package com.bridetra;

/**
 * Coordinate type.
*/
public enum CoordType
{
    /** Longitude,latitude in degrees. */ Degree,
    /** Display coordinates. */ Display,
    /** Map coordinates. */ Map,
    /** Map coordinates in meters. */ MapMeter;

    /** Screen coordinates = Display. */ public static final CoordType Screen = Display;
};
