package com.lanvitix.gpsally.tools;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Typed settings values read as numbers. */
public class NumberToolTest {
	@Test
	public void spacesInANumberAreDropped() {
		assertEquals(2105.5, NumberTool.parseDouble("2 105.5"), 0);
		assertEquals(-2105.5f, NumberTool.parseFloat("\u22122 105.5"), 0);
	}
}
