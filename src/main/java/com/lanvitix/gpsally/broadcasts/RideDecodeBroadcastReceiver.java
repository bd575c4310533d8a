/*
 * Reports whether a ride file was decoded, carrying the file name under the "rideFileName" extra.
 * broadcastRideDecoded and broadcastRideDecodFailed send the success and failure actions, and
 * onReceive routes them to rideDecodeNotification or rideDecodeFailedNotification.
 * registerReceiver listens for both actions on the application context and keeps that context for
 * unregisterReceiver.
 */
package com.lanvitix.gpsally.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import dbg.tools.Util;

abstract public class RideDecodeBroadcastReceiver extends BroadcastReceiver {

	private static final String ACTION_RIDE_DECODED = "RIDE_DECODED_ACTION";
	private static final String RIDE_DECODED_FAILED_ACTION = "RIDE_DECODED_FAILED_ACTION";
	
	Context context;
	public static void broadcastRideDecoded(Context context, String fileName) {
		Intent intent = new Intent(ACTION_RIDE_DECODED);
		intent.putExtra("rideFileName",fileName);
		Util.sendBroadcast(context, intent);
	}
	
	public static void registerReceiver(RideDecodeBroadcastReceiver broadcastReceiver, Context context) {
		Context appContext = context.getApplicationContext();
		Util.registerReciever(appContext, broadcastReceiver, new IntentFilter(ACTION_RIDE_DECODED));
		Util.registerReciever(appContext, broadcastReceiver, new IntentFilter(RIDE_DECODED_FAILED_ACTION));
		broadcastReceiver.context = appContext;
	}
	
	public void unregisterReceiver() {
		Util.unregisterReciever(context, this);
	}
	
	abstract public void rideDecodeNotification(String rideFileName);
	
	public static void broadcastRideDecodFailed(Context context, String fileName) {
		Intent intent = new Intent(RIDE_DECODED_FAILED_ACTION);
		intent.putExtra("rideFileName",fileName);
		Util.sendBroadcast(context, intent);
	}
	
	@Override
	final public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Yields null if the sender put no "rideFileName" extra; the value goes to either callback
		// unchanged.
		String rideFileName = intent.getStringExtra("rideFileName");
		
		// The match ignores case. Because the constant is on the left, a null action does not
		// throw and, like the failure action or any other action, falls to the failure callback.
		if (ACTION_RIDE_DECODED.equalsIgnoreCase(action)) {
			rideDecodeNotification(rideFileName);			
		} else {
			rideDecodeFailedNotification(rideFileName);
		}

		
	}
	abstract public void rideDecodeFailedNotification(String rideFileName);
}
