package com.lanvitix.gpsally.services;

import android.location.Location;

/**
 * Callback that receives location updates as android Location objects.
 */
public interface LanvitixLocationListener {
	public void onLocationChanged(Location location);
}
