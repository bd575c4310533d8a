/*
 * Broadcasts a payload-free rides-list-changed signal that subclasses handle in
 * onRidesListUpdated. Registration binds the receiver to the application context, which
 * unregisterReceiver reuses; registerReceiver here takes the context as its first argument.
 */
package com.lanvitix.gpsally.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import dbg.tools.Util;

abstract public class RidesListUpdatedBroadcastReceiver extends BroadcastReceiver {

	private static final String RIDE_LIST_UPDATED_ACTION = "action_ride_list_updated";
	
	static public void notifyRidesListUpdated(Context context) {
		Util.sendBroadcast(context, new Intent(RIDE_LIST_UPDATED_ACTION));
	}
	
	private Context context;
	
	static public void registerReceiver(Context context, RidesListUpdatedBroadcastReceiver broadcastReceiver) {
		Context appContext = context.getApplicationContext();
		Util.registerReciever(appContext, broadcastReceiver, new IntentFilter(RIDE_LIST_UPDATED_ACTION));
		broadcastReceiver.context = appContext;
	}
	
	public void unregisterReceiver() {
		Util.unregisterReciever(context, this);
	}
	
	abstract public void onRidesListUpdated();
	

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each delivered intent triggers the callback; only the single-action filter from
		// registerReceiver restricts what arrives.
		onRidesListUpdated();
	}
}
