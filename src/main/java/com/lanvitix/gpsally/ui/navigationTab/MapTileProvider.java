/*
 * Lists the map tile sources, each tied to a numeric string code. fromString matches that code
 * case-insensitively: "3" gives GoogleSatteliteMap, and an unknown code such as "5" gives null.
 */
package com.lanvitix.gpsally.ui.navigationTab;

import com.lanvitix.gpsally.tools.NumberTool;

public enum MapTileProvider {
    OfflineMaps("0"),
    GoogleTerrainMap("1"),
    GoogleStreetMap("2"),
    GoogleSatteliteMap("3"),
    GoogleHybredMap("4");

    private MapTileProvider(String val){value = val;}
    public String value;

    public String stringValue(){return value;}
    public int intValue(){return NumberTool.parseInt(value);}

    public static MapTileProvider fromString(String text){
        MapTileProvider[] values = MapTileProvider.values();
        for(MapTileProvider value : values){
            if (value.stringValue().equalsIgnoreCase(text))
                return value;
        }
        return null;
    }
}
