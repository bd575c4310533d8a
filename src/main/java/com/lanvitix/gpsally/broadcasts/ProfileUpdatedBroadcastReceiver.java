/*
 * Signals that the user's profile changed. broadcastProfileUpdated sends one action, and each
 * registered subclass receives profileDidUpdate. registerReceiver saves the application context
 * for unregisterReceiver.
 */
package com.lanvitix.gpsally.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import dbg.tools.Util;

abstract public class ProfileUpdatedBroadcastReceiver extends BroadcastReceiver {
	private static final String ACTION_PROFILE_UPDATED = "PROFILE_UPDATED_ACTION";
	
	Context context;
	
	public static void broadcastProfileUpdated(Context context) {
		Util.sendBroadcast(context, new Intent(ACTION_PROFILE_UPDATED));
	}
	
	public static void registerReceiver(ProfileUpdatedBroadcastReceiver broadcastReceiver, Context context) {
		Context appContext = context.getApplicationContext();
		Util.registerReciever(appContext, broadcastReceiver, new IntentFilter(ACTION_PROFILE_UPDATED));
		broadcastReceiver.context = appContext;
	}
	
	public void unregisterReceiver() {
		Util.unregisterReciever(context, this);
	}
	
	abstract public void profileDidUpdate();
	
	@Override
	final public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// There is no action check here; the registration filter admits only
		// ACTION_PROFILE_UPDATED, so each delivery counts as a profile update.
		profileDidUpdate();
	}
}
