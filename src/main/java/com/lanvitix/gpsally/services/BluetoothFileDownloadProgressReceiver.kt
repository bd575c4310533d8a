/*
 * Relays Bluetooth file-download events between the code that downloads and the code that
 * displays, using broadcasts sent and received through Util. The downloader calls the companion's
 * post methods, which build intents with fixed extras. A subclass registered with register gets
 * them back through onReceive as the three abstract callbacks. postProgress is rate-limited to one
 * broadcast per second through a shared Handler and shared timing state. That state lives in the
 * companion, so every receiver and every file shares it.
 */
package com.lanvitix.gpsally.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.SystemClock
import dbg.Log
import dbg.tools.Util

/** Use to get notified about File transfer status.  */
abstract class BluetoothFileDownloadProgressReceiver : BroadcastReceiver() {

    /**
     * Holds null until register stores the registering context; unregisterReceiver passes this
     * same value to Util.
     */
    private var context: Context? = null

    override fun onReceive(context: Context, intent: Intent) {

        val action = intent.action

        // The completion broadcast from postDoneDownloadingFiles carries the whole file list under
        // RIDE_SENT_FILENAME.
        if (ACTION_DOWNLOAD_FILES_RESULT == action) {
            // The safe cast yields null when the extra is missing or is not an ArrayList, and then
            // no callback runs; the element type is not checked at runtime.
            val files = intent.getSerializableExtra(RIDE_SENT_FILENAME) as? ArrayList<BleFitFile>
            if (files != null) {
                onFilesReceived(files)
            }

        } else if (ACTION_FILE_DOWNLOAD_PROGRESS == action) {

            val fileName = intent.getStringExtra(EXTRA_FILE_NAME)
            // Missing numeric extras read as 0, so a progress intent without them reports 0 of 0
            // bytes.
            val progress = intent.getIntExtra(EXTRA_PROGRESS, 0)
            val bytesDownloaded = intent.getIntExtra(EXTRA_BYTES_DOWNLOADED, 0)
            val bytesTotal = intent.getIntExtra(EXTRA_BYTES_TOTAL, 0)

            // A progress intent without a file name is dropped silently.
            if (fileName == null) {
                return
            }

            fileDownloadProgress(fileName, progress, bytesDownloaded, bytesTotal)

        } else if (ACTION_FILE_TRANSFER_CANCELED == action) {

            onFileTransferCanceled()

        } else {
            // The filter set in register admits only the three actions above, so this is reached
            // only if the receiver is registered some other way.
            throw IllegalStateException("Invalid action for BluetoothFileDownloadProgressReceiver's reciever")
        }
    }

    /**
     * Uses the context saved by register, so register must have been called on this instance
     * first.
     */
    fun unregisterReceiver() {
        Util.unregisterReciever(context, this)
    }

    abstract fun onFileTransferCanceled()

    /**
     * @param fileName Name of file being downloaded
     * @param percentComplete Percent of the file downloaded
     * @param downloadedBytes Total bytes downloaded of the file
     * @param totalBytes Total bytes to download
     */
    abstract fun fileDownloadProgress(fileName: String,
                                      percentComplete: Int,
                                      downloadedBytes: Int,
                                      totalBytes: Int)

    abstract fun onFilesReceived(fileName: ArrayList<BleFitFile>)

    companion object {

        // Progress posting action
        internal val ACTION_FILE_DOWNLOAD_PROGRESS = "ACTION_FILE_DOWNLOAD_PROGRESS"
        internal val EXTRA_FILE_NAME = "EXTRA_FILE_NAME"
        internal val EXTRA_PROGRESS = "EXTRA_PROGRESS"
        internal val EXTRA_BYTES_DOWNLOADED = "EXTRA_BYTES_DOWNLOADED"
        internal val EXTRA_BYTES_TOTAL = "EXTRA_BYTES_TOTAL"

        // Transfer canceled progress action
        val ACTION_FILE_TRANSFER_CANCELED = "ACTION_FILE_UPLOAD_CANCELED"

        // Transfer completed action
        private val ACTION_DOWNLOAD_FILES_RESULT = "lanvitix.com.rides.download_fit_file_RESULT"
        private const val RIDE_SENT_FILENAME = "fileNameCtm1"

        // A no-argument Handler binds to the Looper of the thread that first initializes the
        // companion, and delayed progress posts run on that thread.
        internal val postProgressDelayHandler = Handler()
        // The delayed post still waiting on postProgressDelayHandler, if any, and its file.
        private var pendingPostRunnable: Runnable? = null
        private var pendingPostFileName: String? = null
        // Time of the last progress broadcast on the elapsedRealtime clock; it starts at 0, so the
        // first call is usually sent at once.
        internal var lastPostProgressTime: Long = 0
        // Last percent broadcast, shared across all files; -1 ensures the first real percent is
        // never skipped.
        internal var percentCompleteLast = -1

        // The action is not in register's filter, so instances of this class do not receive this
        // error broadcast.
        fun postFileDownloadFailed(context: Context, fileName: String) {
            Log.e("Rides", "Posting file download failed error $fileName")
            val intent = Intent("ACTION_ERROR_FILE_TRANSFER_ERROR")
            intent.putExtra(RIDE_SENT_FILENAME, fileName)
            Util.sendBroadcast(context, intent)
        }

        // Adds all three handled actions to one filter and saves the context on the receiver for
        // later unregistering.
        fun register(context: Context, broadcastReceiver: BluetoothFileDownloadProgressReceiver) {
            broadcastReceiver.context = context
            val filter = IntentFilter()
            filter.addAction(ACTION_FILE_DOWNLOAD_PROGRESS)
            filter.addAction(ACTION_DOWNLOAD_FILES_RESULT)
            filter.addAction(ACTION_FILE_TRANSFER_CANCELED)
            Util.registerReciever(context, broadcastReceiver, filter)
        }

        fun postProgress(context: Context,
                         fileName: String,
                         percentComplete: Int,
                         downloaded: Int,
                         total: Int) {

            // We don't want to spam users with progress so only post every second
            val timeSinceLastBroadcast = SystemClock.elapsedRealtime() - lastPostProgressTime
            // Built on every call but runs either now or after the delay; it captures this call's
            // arguments.
            val postRunnable = Runnable {

                // The check runs when the runnable runs, so a delayed post is compared with
                // whatever percent was broadcast last.
                if (percentCompleteLast == percentComplete) {
                    // Don't post for the same percent progress
                    return@Runnable
                }

                percentCompleteLast = percentComplete
                val intent = Intent(ACTION_FILE_DOWNLOAD_PROGRESS)
                intent.putExtra(EXTRA_FILE_NAME, fileName)
                intent.putExtra(EXTRA_PROGRESS, percentComplete)
                intent.putExtra(EXTRA_BYTES_DOWNLOADED, downloaded)
                intent.putExtra(EXTRA_BYTES_TOTAL, total)

                Util.sendBroadcast(context, intent)
                // The timestamp is taken only after an actual send, so skipped duplicates do not
                // restart the one-second window.
                lastPostProgressTime = SystemClock.elapsedRealtime()
            }

            // Example: last send at 10000 ms and a call at 10400 gives 400 elapsed, so the post is
            // delayed 600 ms to about 11000.
            if (timeSinceLastBroadcast > 1000) {
                postRunnable.run()
            } else {
                // A second call for the same file within the window cancels the earlier pending
                // post. For example, a call at 10700 with delay 300 also lands near 11000, so only
                // the newest values go out.
                if (pendingPostFileName == fileName) {
                    pendingPostRunnable?.let { postProgressDelayHandler.removeCallbacks(it) }
                }
                pendingPostRunnable = postRunnable
                pendingPostFileName = fileName
                postProgressDelayHandler.postDelayed(postRunnable, 1000 - timeSinceLastBroadcast)
            }
        }

        // Not throttled; it goes out at once with the full list for onFilesReceived.
        fun postDoneDownloadingFiles(context: Context, filesToDownload: ArrayList<BleFitFile>) {
            val intent = Intent(ACTION_DOWNLOAD_FILES_RESULT)
            intent.putExtra(RIDE_SENT_FILENAME, filesToDownload)
            Util.sendBroadcast(context, intent)
        }
    }
}
