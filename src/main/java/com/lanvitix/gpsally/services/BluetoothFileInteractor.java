/*
 * Delivers the results of device file operations (file list fetched, files deleted) and several
 * device error conditions to subclasses through Util broadcasts. Static post methods build intents
 * with fixed action strings, and onReceive maps each action to one abstract callback. register
 * stores the given context and must run before unregister, which reuses it.
 */
package com.lanvitix.gpsally.services;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import dbg.Log;
import dbg.tools.Util;

public abstract class BluetoothFileInteractor extends BroadcastReceiver{
	private Context context;
	public static final String ACTION_GET_FILE_LIST_RESULT= "lanvitix.com.rides.get_file_list_RESULT";
	public static final String ACTION_DELETE_FILES_RESULT= "lanvitix.com.rides.delete_files_RESULT";
	
	public static final String ACTION_ERROR_DEVICE_BUSY_RESULT= "ERROR_RESULT_device_busy";
	public static final String ACTION_ERROR_DEVICE_NOT_CONNECTED_RESULT ="ERROR_RESULT_NO_DEVICE";
	
	public static final String ACTION_ERROR_FILE_TRANSFER_ERROR = "ACTION_ERROR_FILE_TRANSFER_ERROR";
	public static final String ACTION_DISK_FULL_SERVICE_ERROR = "ACTION_DISK_FULL_SERVICE_ERROR";
	public static final String ACTION_ERROR_DEVICE_ERROR_MESSAGE = "ACTION_ERROR_DEVICE_ERROR_MESSAGE";
	
	public static final String INTENT_EXTRA_DEVICE_ADDRESS = "device_address";
	/**
	 * If the transfer-error intent lacks this extra, onFileDownloadError receives null.
	 */
	public static final String INTENT_EXTRA_FILE_NAME = "fileNameCtm1";
	
	abstract public void onFileListReceived();
	abstract public void onFileDownloadError(String fileName);
	abstract public void onFileDeleted();
	abstract public void onDeviceBusyError();
	abstract public void onDeviceNotConnectedError();
	abstract public void onDeviceErrorMessage();
	abstract public void onDiskFullError();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The checks are independent, but the action strings are distinct, so each registered
		// action triggers exactly one callback and unknown actions are ignored without error.
		if (action.equals(ACTION_GET_FILE_LIST_RESULT)) {
			onFileListReceived();
		}
		if (action.equals(ACTION_DELETE_FILES_RESULT)) {
			onFileDeleted();
		}
		
		if (action.equals(ACTION_ERROR_DEVICE_BUSY_RESULT)) {
			onDeviceBusyError();
		}
		
		if (action.equals(ACTION_ERROR_DEVICE_NOT_CONNECTED_RESULT)) {
			onDeviceNotConnectedError();
		}

		if (action.equals(ACTION_ERROR_DEVICE_ERROR_MESSAGE)) {
			onDeviceErrorMessage();
		}

		if (action.equals(ACTION_DISK_FULL_SERVICE_ERROR)) {
			onDiskFullError();
		}
		if (action.equals(ACTION_ERROR_FILE_TRANSFER_ERROR)) {
			onFileDownloadError(intent.getStringExtra(INTENT_EXTRA_FILE_NAME));
		}
		
	}
	
	/**
	 * One IntentFilter holds all seven actions handled in onReceive. The context is kept as
	 * passed, not converted to the application context, so unregister must run against that same
	 * context.
	 */
	public static void register(Context context,
			BluetoothFileInteractor bluetoothFileInteractor) {
		bluetoothFileInteractor.context = context;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_GET_FILE_LIST_RESULT);
		intentFilter.addAction(ACTION_DELETE_FILES_RESULT);		
		intentFilter.addAction(ACTION_ERROR_DEVICE_BUSY_RESULT);
		intentFilter.addAction(ACTION_ERROR_DEVICE_NOT_CONNECTED_RESULT);
		intentFilter.addAction(ACTION_DISK_FULL_SERVICE_ERROR);
		intentFilter.addAction(ACTION_ERROR_FILE_TRANSFER_ERROR);
		intentFilter.addAction(ACTION_ERROR_DEVICE_ERROR_MESSAGE);
		Util.registerReciever(context, bluetoothFileInteractor,intentFilter);
		
	}

	public void unregister() {
		Util.unregisterReciever(context, this);
	}
	

	/**
	 * device must not be null, since its address is read to tag the intent.
	 */
	public static void postFileDeleteCompleted(Context context, BluetoothDevice device) {			
		Intent intent = new Intent(ACTION_DELETE_FILES_RESULT);
		intent.putExtra(INTENT_EXTRA_DEVICE_ADDRESS, device.getAddress());
		Util.sendBroadcast(context, intent);
		
	}
	
	/**
	 * The intent carries the busy device's address under INTENT_EXTRA_DEVICE_ADDRESS.
	 */
	public static void postDeviceBusyError(Context context, BluetoothDevice device) {			
		Log.i("Rides"," *3* isDownloading = false ");
		Log.e("Rides", "Posting device busy error");
		Intent intent = new Intent(ACTION_ERROR_DEVICE_BUSY_RESULT);
		intent.putExtra(INTENT_EXTRA_DEVICE_ADDRESS, device.getAddress());
		Util.sendBroadcast(context, intent);
	}

	/**
	 * The intent has no extras, so onDeviceErrorMessage gets no details.
	 */
	public static void postDeviceErrorMessage(Context context) {
		Intent intent = new Intent(ACTION_ERROR_DEVICE_ERROR_MESSAGE);
		Util.sendBroadcast(context, intent);
	}
	
	/**
	 * The intent carries no file data; onFileListReceived only signals that a new list is
	 * available.
	 */
	public static void postNewFileList(Context context) {			
		Intent intent = new Intent(ACTION_GET_FILE_LIST_RESULT);
		Util.sendBroadcast(context, intent);				
	}
	
	public static void postDeviceStorageFullError(Context context) {			
		Log.i("Rides"," *7* isDownloading = false ");
		Intent intent = new Intent(ACTION_DISK_FULL_SERVICE_ERROR);
		Util.sendBroadcast(context, intent);							
	}


	/**
	 * Unlike the busy error, this intent carries no device address.
	 */
	public static void postDeviceNotConnected(Context context) {
		Log.i("Rides"," *8* isDownloading = false ");
		Log.e("Rides", "Posting device not connected error");
		Intent intent = new Intent(ACTION_ERROR_DEVICE_NOT_CONNECTED_RESULT);
		Util.sendBroadcast(context, intent);
	}
}
