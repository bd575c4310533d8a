/*
 * Log screen based on BaseLogActivity whose getLog returns null.
 */
package com.lanvitix.gpsally.ui;

import java.util.ArrayList;

public class BleLogActivity extends BaseLogActivity {

	@Override
	ArrayList<String> getLog() {
		return null;
	}

}
