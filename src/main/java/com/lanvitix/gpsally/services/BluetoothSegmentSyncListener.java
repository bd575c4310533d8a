/*
 * Reports segment sync completion, failure and state changes to listeners through Util broadcasts.
 * postSegmentSyncState puts a StravaSegmentSyncStatus.SegmentSyncState under the "state" extra,
 * and onReceive reads it back and casts it for onSegmentStateChanged. The done and error callbacks
 * default to no-ops, so subclasses override only what they need, while onSegmentStateChanged must
 * be implemented. register keeps the context for unregister.
 */
package com.lanvitix.gpsally.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvitix.gpsally.tools.StravaSegmentSyncStatus;

import dbg.tools.Util;

public abstract class BluetoothSegmentSyncListener extends BroadcastReceiver{
	private Context context;
	public static final String SYNC_SEGMENTS = "SYNC_SEGMENTS_DONE";
	public static final String SYNC_ERROR = "SYNC_SEGMENTS_ERROR";
	public static final String SYNC_STATE_CHANGED = "SYNC_STATE_CHANGED";
	

	public void onSegmentSyncDone() {};
	public void onSegmentSyncError() {};
	abstract public void onSegmentStateChanged(StravaSegmentSyncStatus.SegmentSyncState syncState);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(SYNC_SEGMENTS)) {
			onSegmentSyncDone();
		}
		if (action.equals(SYNC_ERROR)) {
			onSegmentSyncError();
		}
		if (action.equals(SYNC_STATE_CHANGED)) {
			// The cast relies on the sender having stored a SegmentSyncState under "state"; if the
			// extra is missing, the callback receives null.
			StravaSegmentSyncStatus.SegmentSyncState state = (StravaSegmentSyncStatus.SegmentSyncState)intent.getSerializableExtra("state");
			onSegmentStateChanged(state);
		}
		
		
	}
	public static void register(Context context,
			BluetoothSegmentSyncListener listener) {
		// The context is stored as passed, so unregister must use the same one.
		listener.context = context;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(SYNC_SEGMENTS);
		intentFilter.addAction(SYNC_ERROR);		
		intentFilter.addAction(SYNC_STATE_CHANGED);		
		
		Util.registerReciever(context, listener,intentFilter);
		
	}

	public void unregister() {
		Util.unregisterReciever(context, this);
	}
	
	public static void postSegmentSyncDone(Context context) {			
		Intent intent = new Intent(SYNC_SEGMENTS);
		Util.sendBroadcast(context, intent);
		
	}
	
	public static void postSegmentSyncError(Context context) {			
		Intent intentError = new Intent(SYNC_ERROR);
		Util.sendBroadcast(context, intentError);				
	}
	
	public static void postSegmentSyncState(Context context, StravaSegmentSyncStatus.SegmentSyncState syncState) {			
		Intent intent = new Intent(SYNC_STATE_CHANGED);
		// The "state" key must match the one read in onReceive.
		intent.putExtra("state", syncState);
		Util.sendBroadcast(context, intent);
	}
	
}
