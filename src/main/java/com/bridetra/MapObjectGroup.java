/*
 * Pairs a name with an array of map objects.
 */
package com.bridetra;

public class MapObjectGroup
{
	public String iName;
	public MapObject[] iMapObjectArray;
}
