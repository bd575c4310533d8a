package com.lanvitix.gpsally.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.StravaShareStatus;
import com.lanvitix.gpsally.api.requests.rides.UploadFitFileApiRequest;
import com.lanvitix.gpsally.broadcasts.RidesListUpdatedBroadcastReceiver;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;
import dbg.tools.Util;

import java.util.HashMap;

/**
 * Holds one pending upload per file name and starts each upload only after both the Bluetooth
 * download and the title entry have been broadcast for that file.
 */
public class FitFileUploadManager extends BroadcastReceiver{
	private final HashMap<String, MultipartTask>  uploadTasks = new HashMap<String, MultipartTask>();
	private static final String FILE_MSG_ON_BLUETOOTH_DOWNLOAD_DONE = "FILE_MSG_ON_BLUETOOTH_DOWNLOAD_DONE";
	private static final String FILE_MSG_ON_FILE_TITLE_DONE = "FILE_MSG_ON_FILE_TITLE_DONE";

	/**
	 * The same receiver is registered for both actions, and a task completes only when it has seen
	 * both.
	 */
	public static void register(Context c, FitFileUploadManager fitFileUploadManager){
		Util.registerReciever(c, fitFileUploadManager, new IntentFilter(
				FILE_MSG_ON_BLUETOOTH_DOWNLOAD_DONE));

		Util.registerReciever(c, fitFileUploadManager, new IntentFilter(
				FILE_MSG_ON_FILE_TITLE_DONE));
	}

	static void postBluetoothDownloadDone(Context context, BleFitFile file,
			boolean succeeded) {
		Intent i = new Intent(FILE_MSG_ON_BLUETOOTH_DOWNLOAD_DONE);
		// "fileNameCtm1" must match the key read in onReceive, and its value must equal the
		// uploadTasks key.
		i.putExtra("fileNameCtm1", file.fileName);
		i.putExtra("didSucceed", succeeded);
		context.sendBroadcast(i);
	}

	public static void postFileTitleSaved(Context context, BleFitFile file) {
		Intent i = new Intent(FILE_MSG_ON_FILE_TITLE_DONE);
		i.putExtra("fileNameCtm1", file.fileName);
		context.sendBroadcast(i);
	}

	public static void unregister(Context c, FitFileUploadManager w) {
		Util.unregisterReciever(c, w);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String filePath =  intent.getStringExtra("fileNameCtm1");

		// Broadcasts for files that are not queued, or whose task has already completed, are
		// ignored.
		MultipartTask t = uploadTasks.get(filePath);
		if(t == null)
			return;

		if(action.equals(FILE_MSG_ON_BLUETOOTH_DOWNLOAD_DONE))
		{
			t.onFileDownloadDone(intent.getBooleanExtra("didSucceed", false));
		}

		if(action.equals(FILE_MSG_ON_FILE_TITLE_DONE)){
			t.onTitleAndNotesEntered();
		}
	}

	public static class MultipartTask {
		private BleFitFile file;
		private boolean hasTitle = false;
		private boolean hasFile = false;
		/**
		 * Only a failed download clears this, and a later successful download never sets it back.
		 */
		private boolean success = true;  //assume the best
		private Completion task;
		private boolean allTasksSucceded;

		public MultipartTask(BleFitFile file, Completion completion) {
			task = completion;
			this.file = file;
			this.allTasksSucceded = true;
		}

		public void onTitleAndNotesEntered() {
			hasTitle  = true;
			preconditionMet();
		}

		public void onFileDownloadDone(boolean success){
			if(!success)
				this.success = false; //one failure and all is lost

			hasFile = true;
			preconditionMet();
		}

		/**
		 * Fires the completion on every event that arrives once both flags are set. Further
		 * broadcasts for the file do not reach this task, because the completion removes it from
		 * uploadTasks.
		 */
		public void preconditionMet() {
			synchronized(this){
				if(hasFile && hasTitle){
					task.onAllPreconditionsMet(this.success);
				}
			}
		}

		public static interface Completion{
			void onAllPreconditionsMet(boolean succeeded);
		}
	}

	public void addFileToUploadQueue(final BleFitFile file, final Context context) {
		MultipartTask task = new MultipartTask(file, new MultipartTask.Completion() {

			@Override
			public void onAllPreconditionsMet(boolean succeeded) {
				// Removing the entry first makes onReceive drop any later broadcast for this file.
				uploadTasks.remove(file.fileName);

				Settings s = new Settings(context);
				// The ride is looked up by file name and the current username.
				final Ride ride = Ride.loadFromDb(context, file.fileName, s.username()); 
				Log.i("Rides", "FitFileUploadManager - UploadFitFileApiRequest " + ride.getFileName());
				new UploadFitFileApiRequest(context, ride, new UploadFitFileApiRequest.UploadFitFileCompletionListener(){

					@Override
					public void success(StravaShareStatus object) {
						ride.setIsOnServer(true);
						ride.save(context);
						RidesListUpdatedBroadcastReceiver.notifyRidesListUpdated(context);
					}

					@Override
					public void fail(ApiErrorCode hadErrorUploading) {
						file.hadErrorUploading = hadErrorUploading;
						ride.setIsOnServer(false);
						ride.save(context);
						
						RidesListUpdatedBroadcastReceiver.notifyRidesListUpdated(context);
					}

				}).upload();
			}
		});

		// The task must be queued before either broadcast arrives, or onReceive drops it. Queuing
		// a file name that is already queued replaces the earlier task.
		uploadTasks.put(file.fileName, task);
	}
}
