package com.lanvitix.gpsally.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The static map of a Strava segment's line on the segment details. */
public class MapToolTest {
	@Test
	public void staticMapIsAskedOverHttpsWithWidthByHeight() {
		assertEquals("https://maps.googleapis.com/maps/api/staticmap?size=300x200&maptype=terrain&sensor=true&scale=3&path=weight:3%7Ccolor:blue%7Cenc:_p~iF~ps|U",
				MapTool.staticMapUrl(300, 200, "_p~iF~ps|U"));
	}
}
