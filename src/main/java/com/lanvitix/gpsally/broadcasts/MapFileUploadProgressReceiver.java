/*
 * Carries map-upload progress, completion and failure from the uploading code to a listener
 * subclass through Util broadcasts. The static post methods build intents that onReceive decodes
 * back into onMapUploadProgress, onMapUploadComplete or omMapUploadError. register stores the
 * context and must run before unregisterReceiver.
 */
package com.lanvitix.gpsally.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import dbg.tools.Util;

public abstract class MapFileUploadProgressReceiver extends BroadcastReceiver{
	
	
	private Context context;
	private final static String UPLOAD_MAP_FILE_RESULT = "UPLOAD_MAP_FILE_RESULT";
	static final String ACTION_FILE_UPLOAD_PROGRESS = "ACTION_FILE_UPLOAD_PROGRESS";
	static final String EXTRA_FILE_NAME = "EXTRA_FILE_NAME";
	static final String EXTRA_PROGRESS= "EXTRA_PROGRESS";
	/**
	 * Both postMapFileUploadProgress and onReceive use this constant, so its key text only matters
	 * to code outside this class.
	 */
	static final String EXTRA_BYTES_RECEIVED = "EXTRA_SECONDS";
	static final String EXTRA_SECONDS_PASSED= "EXTRA_SECONDS_PASSED";
	static final String ACTION_ERROR_FILE_TRANSFER_ERROR = "map-transfer-error";
	
	abstract public void onMapUploadProgress(int progressInPercent, int bytesReceived, int secondsPassed);
	public abstract void onMapUploadComplete();
	public abstract void omMapUploadError();


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(UPLOAD_MAP_FILE_RESULT)) {
			onMapUploadComplete();
		} else if (action.equals(ACTION_FILE_UPLOAD_PROGRESS)) {
			// Argument order matches postMapFileUploadProgress, where EXTRA_BYTES_RECEIVED carries
			// bytesReceived. Missing extras read as 0.
			onMapUploadProgress(intent.getIntExtra(EXTRA_PROGRESS,0), intent.getIntExtra(EXTRA_BYTES_RECEIVED,0),intent.getIntExtra(EXTRA_SECONDS_PASSED,0));
		} else if (action.equals(ACTION_ERROR_FILE_TRANSFER_ERROR)) {
			omMapUploadError();
		} else {
			// This throws only for an action outside the three that register adds to the filter,
			// which means the receiver was registered some other way.
			throw new IllegalStateException("Invalid action for BluetoothFileUploadProgressReceiver's receiver");
		}		
	}

	/**
	 * A single IntentFilter covers all three actions. The context is stored as given, not
	 * converted to the application context, so unregisterReceiver runs against this same context.
	 */
	public static void register(Context context,
			MapFileUploadProgressReceiver uploadListener) {
		uploadListener.context = context;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_FILE_UPLOAD_PROGRESS);
		intentFilter.addAction(UPLOAD_MAP_FILE_RESULT);
		intentFilter.addAction(ACTION_ERROR_FILE_TRANSFER_ERROR);
		Util.registerReciever(context, uploadListener,intentFilter);
		
	}

	public void unregisterReceiver() {
		Util.unregisterReciever(context, this);
	}
	
	
	/**
	 * fileProgress is read back as the progressInPercent argument of onMapUploadProgress.
	 */
	public static void postMapFileUploadProgress(Context context,
			int fileProgress, int bytesReceived, int secondsPassed) {
		Intent intent = new Intent(ACTION_FILE_UPLOAD_PROGRESS);
		intent.putExtra(EXTRA_PROGRESS,fileProgress);
		intent.putExtra(EXTRA_BYTES_RECEIVED,bytesReceived);
		intent.putExtra(EXTRA_SECONDS_PASSED,secondsPassed);
		Util.sendBroadcast(context, intent);
	}

	/**
	 * The intent carries no extras; completion is signalled by the action alone.
	 */
	public static void postMapFileUploadFinished(Context context) {			
		Intent intent = new Intent(UPLOAD_MAP_FILE_RESULT);
		Util.sendBroadcast(context, intent);		
	}
	
	public static void postFileUploadFailed(Context context) {			
		Intent intent = new Intent(ACTION_ERROR_FILE_TRANSFER_ERROR);
		Util.sendBroadcast(context, intent);		
	}
}
