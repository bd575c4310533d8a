/*
 * Relays login and logout through Util broadcasts to subclasses implementing didLogIn and
 * didLogOut. broadcastLoginState sends one of two actions and then unconditionally sends a
 * rides-list-updated broadcast, so rides-list listeners refresh on every login change.
 * registerReceiver must run before unregisterReceiver, because it stores the application context
 * that unregistration uses.
 */
package com.lanvitix.gpsally.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import dbg.tools.Util;

abstract public class LoginStateBroadcastReceiver extends BroadcastReceiver {
	private static final String ACTION_LOGGED_IN = "ACTION_LOGGED_IN";
	private static final String ACTION_LOGGED_OUT = "ACTION_LOGGED_OUT";
	
	
	public static void broadcastLoginState(Context context, boolean didLogin) {
		if (didLogin)
			Util.sendBroadcast(context, new Intent(ACTION_LOGGED_IN));
		else
			Util.sendBroadcast(context, new Intent(ACTION_LOGGED_OUT));
		RidesListUpdatedBroadcastReceiver.notifyRidesListUpdated(context);
	}
	
	Context context;
	public static void registerReceiver(LoginStateBroadcastReceiver broadcastReceiver, Context context) {
		
		Context appContext = context.getApplicationContext();
		// The same receiver is registered once per action; onReceive tells the two apart by action
		// string.
		Util.registerReciever(appContext, broadcastReceiver, 
				new IntentFilter(ACTION_LOGGED_IN));
		Util.registerReciever(appContext, broadcastReceiver, 
				new IntentFilter(ACTION_LOGGED_OUT));
		broadcastReceiver.context = appContext;

	}
	
	public void unregisterReceiver() {
		Util.unregisterReciever(context, this);
	}
	
	abstract public void didLogIn();
	abstract public void didLogOut();
	
	@Override
	final public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The two action strings differ, so at most one callback fires and any other action is
		// ignored.
		if (action.equals(ACTION_LOGGED_IN)) {
			didLogIn();
		}

		if (action.equals(ACTION_LOGGED_OUT)) {
			didLogOut();
		}
	}
}
