package com.lanvitix.gpsally.api.models;

/**
 * Coordinates and dist_km are Strings, so parse them before doing arithmetic. wpCount is boxed and
 * may be null.
 */
public class StoredRouteModel {
    public String key;
    public String nm;                   // ROUTE_NAME
    public String provider;             // PROVIDER ID
    public String type;                 // ROUTE_TYPE "R" = Route - "T" = track
    public Integer wpCount;             // WAYPOINT COUNT
    public String dist_km;              // distance in km   - 3 decimal places
    public String tnurl_png;            // URL link to the png format route thumb nail
    public String polyline;          // Summary Clean Details CLEAN - Polyline CODE
    public String ec_polyline; //EnhancedC CompressPolylineOut

    /**
     * Start and end coordinates are text and may be empty or null, so check them before parsing.
     */
    public String slat;
    public String slon;
    public String sname;
    public String elat;
    public String elon;
    public String ename;
}
