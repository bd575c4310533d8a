/*
 * Lists the files stored on the connected GPS device in a swipe-to-refresh list, lets the user
 * tick them, and hands the ticked files to the Bluetooth service to be backed up to the phone,
 * synced to the cloud after a login step, or deleted. The selection lives in the host activity's
 * selectedFiles list, which the row checkboxes, the select-all checkbox and the upload and delete
 * buttons all read and change; each action replaces that list with a new empty one once the files
 * are handed over. updateUI pulls the current file list and download queue from the service, gives
 * each file a sort time, orders the files newest first and builds a fresh adapter. Listeners
 * registered in onResume and removed in onPause report service results back: they dismiss dialogs,
 * stop the refresh spinner, switch row progress circles on and off, and call updateUI again.
 * onResume also decides which notice banners to show and may ask the user to rate the app.
 */
package com.lanvitix.gpsally.ui.deviceTab

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener
import com.lanvitix.gpsally.broadcasts.RidesListUpdatedBroadcastReceiver
import com.lanvitix.gpsally.services.BleFitFile
import com.lanvitix.gpsally.services.BluetoothFileDownloadProgressReceiver
import com.lanvitix.gpsally.services.BluetoothFileInteractor
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.NotificationPermissionActivity
import com.lanvitix.gpsally.ui.dialogMessages.DiskFullErrorDialog
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.dialogMessages.SomethingWrongWithGpsMessage
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity
import com.lanvitix.gpsally.ui.widgets.CircularProgressBar
import com.lanvitix.gpsally.ui.widgets.NestedFragment

import dbg.Log

import java.io.File
import java.util.Collections
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Implements OnRefreshListener, so the pull-down gesture, the refresh button and the menu refresh
 * item all end up in onRefresh. Several methods cast parentFragment to DeviceFragmentContainer?; a
 * null parent is tolerated, but a parent of any other type would throw ClassCastException at that
 * cast.
 */
class DeviceFilesListFragment : NestedFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * An inner class, so getView can call the fragment's isDownloading and downloadForFileName and
     * can reach its upload and delete buttons and select-all checkbox. updateUI builds a new
     * adapter each time it refreshes rather than changing the list held by an existing one.
     */
    inner class DeviceFilesAdapter(
            var deviceFitFiles: ArrayList<BleFitFile>?,
            private val context: Context?,
            private val activityIndicator: ProgressBar?,
            private val isFileListing: Boolean,
            private val deviceFragmentContainer: DeviceFragmentContainer?
    ) : BaseAdapter() {
        /**
         * A null file list counts as empty, so the list view draws no rows instead of failing.
         */
        override fun getCount(): Int = deviceFitFiles?.count() ?: 0

        override fun getItem(position: Int): Any? = deviceFitFiles?.get(position) ?: 0

        /**
         * The row position doubles as the item id. Ids therefore change whenever updateUI re-sorts
         * the files.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Inflates a fresh row on every call and ignores convertView, so a row never carries
         * checkbox state, icons or listeners over from another file. Each row's state is rebuilt
         * from the ride database, the file's error flags, the service's download queue and the
         * activity's selection.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Settings needs a non-null context, so the adapter has to be built with an attached
            // activity.
            val settings = Settings(context!!)
            val view = View.inflate(context, R.layout.device_file_list_item, null)
            val phoneIcon = view.findViewById<View>(R.id.on_phone_icon)
            val cloudIcon = view.findViewById<View>(R.id.on_cloud_icon)
            val syncErrorIcon = view.findViewById<View>(R.id.sync_error_icon)
            val checkBox = view.findViewById<CheckBox>(R.id.checkBox)
            val title = view.findViewById<TextView>(R.id.title)
            val subTitle = view.findViewById<TextView>(R.id.subTitle)
            val progressBar = view.findViewById<CircularProgressBar>(R.id.circularprogressbar)
            // Positions come from getCount, so the list is non-null and the index is in range
            // whenever the list view asks for a row.
            val file = deviceFitFiles!![position]
            // Looks the ride up by file name, first under the logged-in username and then under
            // the "route" owner. If both lookups return null, the row falls back to the date and
            // time taken from the file itself.
            var ride: Ride? = Ride.loadFromDb(context, file.fileName, settings.username())
            if (ride == null) {
                ride = Ride.loadFromDb(context, file.fileName, "route")
            }
            view.tag = file.fileName

            if (ride == null) {
                // Asks for the file's date and time joined by a newline, so a result "A\nB" puts A
                // in the bold title and B in the subtitle. Index 1 is only present when the
                // returned text contains the separator.
                val titleSubTitle = file.prettyDateAndTime(context, "\n")
                val stringArray = titleSubTitle.split("\n")
                title.text = stringArray[0]
                title.setTypeface(null, Typeface.BOLD)
                val subTitleText = file.prettyDateAndTime(context, "\n")
                val subTitleStringArray = subTitleText.split("\n")
                subTitle.text = subTitleStringArray[1]
            } else {
                title.text = ride.title
                // Stays empty when the ride has no start time. Otherwise the 24-hour setting picks
                // "HH:mm", giving for example 14:05, over "hh:mm aa", which gives 02:05 PM for the
                // same time.
                var timeString = ""

                if (ride.startTime != null) {
                    timeString = if (settings.timeFormatIs24hr()) {
                        ride.startTime!!.toString("HH:mm", Locale.getDefault())
                    } else {
                        ride.startTime!!.toString("hh:mm aa", Locale.getDefault())
                    }
                }

                // The subtitle is the locale's medium date, a space, then timeString. When
                // startTime is null, Joda's print formats the current instant, and timeString is
                // empty.
                subTitle.text = DateTimeFormat.mediumDate().withLocale(Locale.getDefault()).print(ride.startTime) + " " + timeString
            }

            // A row counts as failed if its download failed, if its upload returned any error code
            // other than None, or if its stored ride carries the BLE sync error flag. Failed rows
            // swap the phone and cloud icons for the error icon.
            if (file.hadErrorDownloading || file.hadErrorUploading != ApiErrorCode.None || (ride != null && ride.sqlRide.btleSyncError == true)) {
                phoneIcon.visibility = View.INVISIBLE
                cloudIcon.visibility = View.INVISIBLE
                syncErrorIcon.visibility = View.VISIBLE

                // The subtitle checks run in order and each one overwrites the last. A download or
                // ride sync error therefore shows sync_error even when an upload error code also
                // set its own text first.
                if (file.hadErrorUploading == ApiErrorCode.ServerRejectFile) {
                    subTitle.visibility = View.VISIBLE
                    subTitle.setText(R.string.fit_file_is_empty)
                }

                if (file.hadErrorUploading == ApiErrorCode.NetworkError) {
                    subTitle.visibility = View.VISIBLE
                    subTitle.setText(R.string.check_internet_conn)
                }

                if (file.hadErrorDownloading || (ride != null && ride.sqlRide.btleSyncError == true)) {
                    subTitle.visibility = View.VISIBLE
                    subTitle.setText(R.string.sync_error)
                }
            } else {
                syncErrorIcon.visibility = View.INVISIBLE

                // The phone icon needs a ride that is both decoded and saved on the phone. A file
                // without a database ride never shows it.
                if (ride != null && ride.isDecoded() && ride.isSavedLocally(context)) {
                    phoneIcon.visibility = View.VISIBLE
                } else {
                    phoneIcon.visibility = View.INVISIBLE
                }
            }


            // Evaluated after the error branch, so a ride already on the server shows the cloud
            // icon even when the error branch had hidden it.
            if (ride?.isOnServer() == true) {
                cloudIcon.visibility = View.VISIBLE
            } else {
                cloudIcon.visibility = View.INVISIBLE
            }

            // While the service still has this file queued, the checkbox is hidden so the file
            // cannot be selected again. The progress circle starts indeterminate until
            // downloadProgressListener reports a percentage.
            if (this@DeviceFilesListFragment.isDownloading(file.fileName)) {
                progressBar.setVisibility(View.VISIBLE)
                checkBox.visibility = View.INVISIBLE
                // The tag holds the matching queued BleFitFile, or null when downloadForFileName
                // finds none.
                progressBar.tag = this@DeviceFilesListFragment.downloadForFileName(file.fileName)
                progressBar.isIndeterminate = true
            } else {
                // The activity is null while the fragment is detached. In that case restoring and
                // changing the selection are skipped, and the checkbox is still shown.
                val ma = this@DeviceFilesListFragment.activity as MainBaseActivity?
                progressBar.visibility = View.GONE
                checkBox.visibility = View.VISIBLE

                // Restores the tick from the shared selection by comparing file names. This
                // happens before the change listener is attached, so setting isChecked here does
                // not add the file a second time.
                if (ma != null) {
                    val selectedFiles = ma?.selectedFiles

                    if (selectedFiles != null) {
                        for (selectedFile in selectedFiles) {
                            if (selectedFile.fileName == file.fileName) {
                                checkBox.isChecked = true
                            }
                        }
                    }
                }

                // Runs when the user ticks or unticks a row. It keeps selectedFiles free of
                // duplicates by file name, shows or hides the upload controls to match the
                // selection, then syncs the select-all checkbox.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Checks by file name rather than object identity, because updateUI can
                        // fetch new BleFitFile objects for files that are already selected.
                        var isSelected = false
                        val selectedFiles = ma?.selectedFiles

                        if (ma != null && selectedFiles != null) {
                            for (selectedFile in selectedFiles) {
                                if (selectedFile.fileName == file.fileName) {
                                    isSelected = true
                                }
                            }
                        }

                        if (!isSelected && ma != null) {
                            val mutSelectedFiles = ma?.selectedFiles
                            if (mutSelectedFiles != null) {
                                mutSelectedFiles.add(file)
                            }
                        }
                    } else {
                        if (ma != null) {
                            val mutSelectedFiles = ma?.selectedFiles
                            if (mutSelectedFiles != null) {
                                for (selectedFile in mutSelectedFiles) {
                                    if (selectedFile.fileName == file.fileName) {
                                        // Removes only the first entry with this name. The break
                                        // also stops the for-each loop right after the removal,
                                        // which keeps the iterator from throwing
                                        // ConcurrentModificationException.
                                        mutSelectedFiles.remove(selectedFile)
                                        break
                                    }
                                }
                            }
                        }
                    }

                    // Counts 0 when the activity is gone, so the upload controls are hidden in
                    // that case.
                    val selectedFileCount = if (ma != null && ma?.selectedFiles != null) ma?.selectedFiles?.size else 0

                    // The parent container and this fragment's own buttons are toggled together,
                    // so both sets of upload controls always agree.
                    if (selectedFileCount == 0) {
                        deviceFragmentContainer?.hideUploadControls()
                        uploadButton?.visibility = View.GONE
                        deleteButton?.visibility = View.GONE
                    } else {
                        deviceFragmentContainer?.showUploadControls()
                        uploadButton?.visibility = View.VISIBLE
                        deleteButton?.visibility = View.VISIBLE
                    }

                    //need to turn off callback before clearing the boolean value, and then turn it back on...
                    selectAllCheckbox?.setOnCheckedChangeListener(null)

                    // Select-all is checked only when every listed file is selected. For example,
                    // 5 files with 5 selected checks it, and 5 files with 4 selected unchecks it.
                    // Because the count here is an Int?, a missing selection never matches.
                    if (deviceFitFiles != null) {
                        if (deviceFitFiles?.count() != 0) {
                            val fileCount = deviceFitFiles?.count()

                            val selectedFileCount = if (ma != null && ma?.selectedFiles != null) ma?.selectedFiles?.size else null

                            selectAllCheckbox?.isChecked = fileCount == selectedFileCount
                        } else {
                            selectAllCheckbox?.isChecked = false
                        }
                    }

                    // Re-attaching only after the isChecked change matters. If the listener were
                    // attached while the box was being unchecked, selectAllCheckedChangedListener
                    // would run its else branch and clear the whole selection.
                    selectAllCheckbox?.setOnCheckedChangeListener(selectAllCheckedChangedListener)
                }


            }

            // Rows that are downloading keep an enabled but hidden checkbox, because it is enabled
            // here for every row.
            checkBox.isEnabled = true

            // Drawing any row hides the fragment-wide spinner that was shown while the list was
            // loading.
            activityIndicator?.visibility = View.INVISIBLE

            return view
        }
    }

    private var activityIndicator: ProgressBar? = null
    private var deviceFilesAdapter: DeviceFilesAdapter? = null
    private var progressDialog: ProgressDialogFragment? = null
    private var deviceFilesList: ListView? = null
    private var pullToRefreshContainer: SwipeRefreshLayout? = null
    private var noListContainer: View? = null
    private var refreshButton: View? = null
    private var listContainer: View? = null
    private var uploadButton: ImageButton? = null
    private var deleteButton: ImageButton? = null
    private var selectAllCheckbox: CheckBox? = null
    private var progressStatusText: TextView? = null
    /**
     * Created in onResume, and in onPause its callbacks are removed before it is set to null. Any
     * work posted through it, such as the refresh timeout or the delayed post-login download, only
     * runs while the fragment is resumed.
     */
    private var taskHandler: Handler? = null
    private var missingPermissionsView: View? = null
    private var restartPhoneForNotificationsView: View? = null
    private var batteryOptimizationMessage: View? = null
    private var batteryOptimizationCloseButton: View? = null
    private var backgroundPermissionWarning: View? = null
    private var closeBackgroundPermissionWarning: View? = null
    private var firmwareUpdateMessage: View? = null

    private var marketingVideoTextArea: View? = null
    private var marketingVideoText: TextView? = null
    private var videoView: VideoView? = null
    /**
     * The list behind the adapter. updateUI sorts it in place, so its indices match the row
     * positions that cellForFile relies on. It is replaced from the service on each updateUI, and
     * onCreate can restore it from saved state.
     */
    var deviceFitFiles: ArrayList<BleFitFile>? = null
    /**
     * A snapshot of the service's download queue. onFilesReceived trims it, a cancelled transfer
     * clears it, and several methods replace it from getDownloads().
     */
    var currentDownloads: ArrayList<BleFitFile>? = null
    private var fileDownloadDialog: BleFileDownloadDialog? = null

    /**
     * Registered on the application context in onResume and removed in onPause. Progress only
     * reaches rows that are currently on screen; rows scrolled off pick up their state from
     * isDownloading the next time getView draws them.
     */
    private val downloadProgressListener: BluetoothFileDownloadProgressReceiver = object : BluetoothFileDownloadProgressReceiver() {
        override fun fileDownloadProgress(fileName: String, percentComplete: Int, downloadedBytes: Int, totalBytes: Int) {
            val cellView = cellForFile(fileName) ?: return

            val progressBar = cellView.findViewById<CircularProgressBar>(R.id.circularprogressbar)
            val checkBox = cellView.findViewById<View>(R.id.checkBox)
            progressBar.visibility = View.VISIBLE
            checkBox.visibility = View.GONE

            // A positive percentage switches the circle to a fixed value. For example, 42 shows
            // the label "42%" and progress 42. Zero or less keeps the spinning indeterminate
            // circle used before the first bytes arrive.
            if (percentComplete > 0) {
                progressBar.isIndeterminate = false
                progressBar.setTitle(percentComplete.toString() + "%")
                progressBar.setProgress(percentComplete)
                progressBar.invalidate()
            } else {
                progressBar.isIndeterminate = true
            }
        }

        // The parameter holds the received files, not a single name. Each visible row gets its
        // checkbox back, and removeAll drops the files from the local queue snapshot using
        // BleFitFile equality.
        override fun onFilesReceived(fileName: ArrayList<BleFitFile>) {
            for (bleFitFile in fileName) {
                val cellView = cellForFile(bleFitFile.fileName) ?: continue

                val progressBar = cellView.findViewById<View>(R.id.circularprogressbar)
                val checkBox = cellView.findViewById<View>(R.id.checkBox)

                progressBar.visibility = View.GONE
                checkBox.visibility = View.VISIBLE
            }

            if (currentDownloads != null && currentDownloads != null) {
                currentDownloads!!.removeAll(fileName)
            }
        }

        // A cancelled transfer empties the local snapshot, then updateUI rebuilds the rows from
        // the service's queue.
        override fun onFileTransferCanceled() {
            if (currentDownloads != null) {
                currentDownloads!!.clear()
            }

            updateUI()
        }
    }

    /**
     * Callbacks for the service's file commands. Most of them switch to the UI thread and return
     * early once the fragment has no activity. Nearly all of them end the same way: they dismiss
     * the progress and download dialogs and stop the refresh spinner, so no wait indicator is left
     * on screen.
     */
    var bluetoothFileInteractor = object : BluetoothFileInteractor() {
        override fun onDeviceErrorMessage() {
            Log.i("Rides", "onDeviceErrorMessage")
            val parentActivity = activity as MainBaseActivity? ?: return
            parentActivity.runOnUiThread {
                if (progressDialog != null) {
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                }

                if (fileDownloadDialog != null) {
                    if (fileDownloadDialog != null) {
                        fileDownloadDialog!!.dismiss()
                    }
                }

                pullToRefreshContainer?.isRefreshing = false
                SomethingWrongWithGpsMessage.show(parentActivity)
                // Replaces the selection with a new empty list instead of clearing the old one.
                // Any list object already handed to the service or a dialog therefore keeps its
                // contents.
                parentActivity.selectedFiles = ArrayList()

            }
        }

        // Completes the delete started in deleteFilesClicked. That method shows the progress
        // dialog, and this callback dismisses it and redraws the list from the service's updated
        // file list.
        override fun onFileDeleted() {
            val ac = activity as MainBaseActivity? ?: return
            ac.runOnUiThread {
                if (progressDialog != null) {
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                }

                if (fileDownloadDialog != null) {
                    if (fileDownloadDialog != null) {
                        fileDownloadDialog!!.dismiss()
                    }
                }

                pullToRefreshContainer?.isRefreshing = false
                updateUI()
            }
        }

        override fun onFileListReceived() {
            val ac = activity as BluetoothBoundActivity? ?: return
            ac.runOnUiThread {
                // updateUI runs first so that deviceFitFiles already holds the new list when the
                // emptiness check below reads it.
                updateUI()

                // A null list and a list with zero files both count as empty and trigger the "no
                // files" dialog.
                if (deviceFitFiles == null || deviceFitFiles != null && deviceFitFiles!!.count() == 0) {
                    MaterialDialog.Builder(ContextThemeWrapper(ac, R.style.DarkAlertDialogStyle)).title(R.string.there_are_no_files_on_the_gps_device_error_message).positiveText(android.R.string.ok).show()
                }

                if (progressDialog != null) {
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                }

                if (fileDownloadDialog != null) {
                    if (fileDownloadDialog != null) {
                        fileDownloadDialog!!.dismiss()
                    }
                }

                pullToRefreshContainer?.isRefreshing = false
            }
        }

        override fun onDeviceNotConnectedError() {
            val ac = activity as MainBaseActivity? ?: return
            ac.runOnUiThread {
                if (progressDialog != null) {
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                }

                if (fileDownloadDialog != null) {
                    if (fileDownloadDialog != null) {
                        fileDownloadDialog!!.dismiss()
                    }
                }

                pullToRefreshContainer?.isRefreshing = false
                ac.showSnackbarWithMessage(R.string.Device_not_connected_error)
                ac.selectedFiles = ArrayList()
                updateUI()
            }
        }

        override fun onFileDownloadError(fileName: String) {
            val ac = activity as BluetoothBoundActivity? ?: return
            ac.runOnUiThread {
                // Formats the failing file name into the localized message. The download dialogs
                // stay open here; the local queue snapshot is refreshed from the service.
                MaterialDialog.Builder(ContextThemeWrapper(ac, R.style.DarkAlertDialogStyle)).title(String.format(getString(R.string.ble_download_file_error_message), fileName)).positiveText(android.R.string.ok).show()
                currentDownloads = ac.bluetoothLeService?.getDownloads()
            }
        }

        // Unlike onDisconnected, a busy device also drops the user's selection before the list is
        // redrawn.
        override fun onDeviceBusyError() {
            val ac = activity as MainBaseActivity?
            if (ac == null) {
                return
            }
            ac.runOnUiThread {
                if (progressDialog != null) {
                    if (progressDialog != null) {
                        progressDialog!!.dismiss()
                    }
                }

                if (fileDownloadDialog != null) {
                    if (fileDownloadDialog != null) {
                        fileDownloadDialog!!.dismiss()
                    }
                }

                pullToRefreshContainer?.isRefreshing = false

                MaterialDialog.Builder(ContextThemeWrapper(ac, R.style.DarkAlertDialogStyle))
                        .title(R.string.device_busy_error_message)
                        .positiveText(android.R.string.ok)
                        .show()

                ac.selectedFiles = ArrayList()
                updateUI()
            }

        }

        // Shows the disk-full dialog through the activity's fragment manager, passing false. It
        // then resets the selection and redraws; updateUI itself returns early if no activity is
        // attached.
        override fun onDiskFullError() {
            if (progressDialog != null) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
            }

            if (fileDownloadDialog != null) {
                if (fileDownloadDialog != null) {
                    fileDownloadDialog!!.dismiss()
                }
            }

            pullToRefreshContainer?.isRefreshing = false

            if (activity != null) {
                val fragmentManager = activity?.supportFragmentManager

                if (fragmentManager != null) {
                    DiskFullErrorDialog.show(fragmentManager, false)
                }
            }

            val activity = activity as MainBaseActivity?
            if (activity != null) {
                activity.selectedFiles = ArrayList()
            }
            updateUI()
        }

    }

    /**
     * Reacts to Bluetooth connection changes. The hideProgress runnable is shared between
     * onConnected and the default status handler, so a hide that was scheduled earlier can be
     * cancelled or run at once.
     */
    private var bluetoothConnectionStateListener: BluetoothConnectionStateListener = object : BluetoothConnectionStateListener() {
        var hideProgress: Runnable = Runnable {
            if (progressStatusText != null) {
                progressStatusText?.visibility = View.GONE
            }
        }

        // Cancels any pending hide and hides the status text right away, then rebuilds the list
        // for the newly connected device.
        override fun onConnected(address: String?, deviceName: String?) {
            if (activity == null || activity!!.isFinishing) {
                return
            }

            if (taskHandler != null) {
                taskHandler?.removeCallbacks(hideProgress)
            }

            hideProgress.run()
            updateUI()
        }

        // Dismisses open dialogs and hides every upload control. The list and the selection are
        // left as they are until updateUI runs again.
        override fun onDisconnected() {
            if (activity == null || activity!!.isFinishing) {
                return
            }

            if (progressDialog != null) {
                if (progressDialog != null) {
                    progressDialog!!.dismiss()
                }
            }

            if (fileDownloadDialog != null) {
                if (fileDownloadDialog != null) {
                    fileDownloadDialog!!.dismiss()
                }
            }

            val container = parentFragment as DeviceFragmentContainer?

            if (container != null) {
                container.hideUploadControls()
            }

            uploadButton?.visibility = View.GONE
            deleteButton?.visibility = View.GONE
        }

        // Hands this fragment's handler, the hideProgress runnable, the spinner and the status
        // text to the shared default handler. After onPause the handler passed here is null.
        override fun onConnectionStatusChanged(status: BluetoothConnectionStateListener.ConnectingStatus, deviceName: String?, timeout: Long) {
            if (activity == null || activity!!.isFinishing) {
                return
            }

            onConnectionStatusChangedDefaultHandler(taskHandler, hideProgress,
                    timeout, activityIndicator, progressStatusText, status, deviceName, 0, activity)
        }
    }

    /**
     * When the rides in the database change, the list is redrawn so the phone, cloud and error
     * icons match the stored rides.
     */
    var ridesListUpdatedBroadcastReceiver = object : RidesListUpdatedBroadcastReceiver() {
        override fun onRidesListUpdated() {
            updateUI()
        }

    }

    /**
     * Restores the file list saved by onSaveInstanceState under the same "deviceFitFiles" key, so
     * the two keys must stay identical. Any saved value that is not an ArrayList leaves the field
     * null, and updateUI replaces the restored list once the service is bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        if (savedInstanceState != null) {
            val possibleArrayList = savedInstanceState.getSerializable("deviceFitFiles")
            deviceFitFiles = if (possibleArrayList is java.util.ArrayList<*>)
                possibleArrayList as java.util.ArrayList<com.lanvitix.gpsally.services.BleFitFile>
            else
                null
        }
    }

    /**
     * Saves nothing when the list is null, so a restore then leaves the field null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (deviceFitFiles != null) {
            outState.putSerializable("deviceFitFiles", deviceFitFiles)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, and the fragment framework attaches the returned view.
        val rootView = inflater.inflate(R.layout.device_file_list_fragment, null, false)

        backgroundPermissionWarning = rootView.findViewById<View>(R.id.background_permission_warning)
        backgroundPermissionWarning?.visibility = View.GONE
        closeBackgroundPermissionWarning = rootView.findViewById(R.id.close_background_scan_permission)

        pullToRefreshContainer = rootView.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout

        deviceFilesList = rootView.findViewById<View>(R.id.deviceFilesList) as ListView?
        activityIndicator = rootView.findViewById<View>(R.id.progressSpinner) as ProgressBar?
        missingPermissionsView = rootView.findViewById<View>(R.id.missing_permissions_view)
        firmwareUpdateMessage = rootView.findViewById<View>(R.id.firmwareUpdateMessage)
        batteryOptimizationMessage = rootView.findViewById<View>(R.id.battery_optimization_warning)
        batteryOptimizationCloseButton = rootView.findViewById<View>(R.id.close_support_link)
        restartPhoneForNotificationsView = rootView.findViewById<View>(R.id.notification_restart_phone_warning)

        progressStatusText = rootView.findViewById<View>(R.id.progress_status) as TextView
        progressStatusText?.visibility = View.GONE

        marketingVideoTextArea = rootView.findViewById<View>(R.id.marketingVideoTextArea)
        marketingVideoText = rootView.findViewById<View>(R.id.marketingVideoText) as TextView?

        marketingVideoTextArea?.visibility = View.GONE



        // Keeps pull-to-refresh off unless the list is scrolled fully to the top. Any first
        // visible item above 0 disables it. At item 0, a top edge of -20 disables it and a top
        // edge of 0 enables it, so a swipe down within the list scrolls rather than refreshes.
        deviceFilesList?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val topRowVerticalPosition = if (deviceFilesList == null || deviceFilesList?.childCount == 0)
                    0
                else
                    deviceFilesList?.getChildAt(0)?.top ?: 0
                if (firstVisibleItem > 0) {
                    pullToRefreshContainer?.isEnabled = false
                } else {
                    pullToRefreshContainer?.isEnabled = topRowVerticalPosition >= 0
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
        })

        // The footer sits after the data rows, so child indices for files are unaffected and
        // cellForFile still maps them correctly.
        deviceFilesList?.addFooterView(inflater.inflate(R.layout.generic_table_footer_shadow, null))

        noListContainer = rootView.findViewById(R.id.no_list_view)
        refreshButton = rootView.findViewById(R.id.refresh_button)

        // Shows the spinner first, then takes the same path as a pull-down refresh; onRefresh
        // turns the spinner off again if a guard stops it.
        refreshButton?.setOnClickListener {
            pullToRefreshContainer?.isRefreshing = true
            onRefresh()
        }

        videoView = rootView.findViewById(R.id.videoView)

        listContainer = rootView.findViewById(R.id.list_container)
        uploadButton = rootView.findViewById(R.id.upload_button)
        deleteButton = rootView.findViewById(R.id.deleteButton)

        uploadButton?.visibility = View.GONE
        deleteButton?.visibility = View.GONE

        uploadButton?.setOnClickListener { uploadFilesClicked() }
        deleteButton?.setOnClickListener { deleteFilesClicked() }

        selectAllCheckbox = rootView.findViewById<View>(R.id.select_all) as CheckBox?

        selectAllCheckbox?.setOnCheckedChangeListener(selectAllCheckedChangedListener)

        return rootView
    }

    /**
     * Rebuilds the whole screen from the service. The work runs inside runOnBind so the service
     * can be read; it returns early without an attached MainBaseActivity.
     */
    fun updateUI() {
        val bluetoothBoundActivity = activity as MainBaseActivity? ?: return

        bluetoothBoundActivity.runOnBind {
            // The upload and delete buttons follow the selection size, so an empty selection hides
            // both.
            if (bluetoothBoundActivity.selectedFiles.size == 0) {
                uploadButton?.visibility = View.GONE
                deleteButton?.visibility = View.GONE
            } else {
                uploadButton?.visibility = View.VISIBLE
                deleteButton?.visibility = View.VISIBLE
            }

            batteryOptimizationMessage?.visibility = View.GONE

            val settings = bluetoothBoundActivity.settings

            // This notice shows only when the phone check and the settings flag both pass. Its
            // close button clears the flag, so later calls keep it hidden.
            if (settings.isHuaweiPhone() && settings.showHuaweiSupportLink) {
                batteryOptimizationMessage?.visibility = View.VISIBLE
                batteryOptimizationMessage?.setOnClickListener {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://support.gps-vendor.example/hc/en-us/articles/app-and-huawei-phones"))
                    startActivity(browserIntent)
                }

                batteryOptimizationCloseButton?.setOnClickListener {
                    bluetoothBoundActivity.settings.showHuaweiSupportLink = false
                    batteryOptimizationMessage?.visibility = View.GONE
                }
            }

            pullToRefreshContainer?.isRefreshing = false
            // Either value can be null before the service has a device list or a download queue.
            deviceFitFiles = bluetoothBoundActivity.bluetoothLeService?.currentDeviceFiles()
            this.currentDownloads = bluetoothBoundActivity.bluetoothLeService?.getDownloads()

            // With no files, the list is hidden and the empty view and marketing text area are
            // shown instead.
            if (deviceFitFiles == null || deviceFitFiles?.count() == 0) {
                listContainer?.visibility = View.INVISIBLE
                noListContainer?.visibility = View.VISIBLE
                marketingVideoTextArea?.visibility = View.VISIBLE
                Log.i("RideT", "Hiding List View")
            } else {
                marketingVideoTextArea?.visibility = View.GONE

                // A file's sort time is its ride's start time in milliseconds. If the ride has no
                // start time, the time parsed from the file name is used, and if that fails, the
                // current time, so such files sort to the top as the newest.
                deviceFitFiles?.forEach {
                    val ride = Ride.fromBleFitFile(activity, it)

                    if (ride.startTime != null) {
                        it.sortTime = ride.startTime!!.toDate().time
                    } else {
                        var time = it.parseFileName()

                        if (time == null) {
                            time = DateTime.now()
                        }

                        it.sortTime = time?.toDate()?.time ?: 0
                    }
                }


                // Sorts newest first. For example, file1 at 1000 and file2 at 2000 give diff 1000,
                // so the comparator returns 1 and file1 is placed after file2. The sign of the
                // Long difference is returned instead of a cast to Int, so large millisecond gaps
                // cannot overflow and flip the order.
                Collections.sort(deviceFitFiles, { file1, file2 ->
                    val diff = file2?.sortTime?.minus(file1.sortTime)

                    when {
                        diff!! > 0 -> 1
                        diff < 0 -> -1
                        else -> 0
                    }
                })

                // A new adapter is built on every refresh, so every row is redrawn from the
                // current selection and download state.
                deviceFilesAdapter = DeviceFilesAdapter(deviceFitFiles, activity, activityIndicator, bluetoothBoundActivity.isFileListing(), parentFragment as DeviceFragmentContainer?)

                if (deviceFilesList != null) {
                    deviceFilesList?.adapter = deviceFilesAdapter
                }

                listContainer?.visibility = View.VISIBLE
                noListContainer?.visibility = View.INVISIBLE

            }

            // Checked again here so the firmware notice updates whenever the list is refreshed,
            // not only in onResume.
            if (settings.isNewFirmwareAvailable()) {
                firmwareUpdateMessage?.visibility = View.VISIBLE
            } else {
                firmwareUpdateMessage?.visibility = View.GONE
            }
        }
    }

    /**
     * Removes all four listeners, then clears every pending handler task, since a null token
     * removes them all. Setting the handler to null turns later postDelayed calls through it into
     * no-ops until onResume creates a new one.
     */
    override fun onPause() {
        this.bluetoothFileInteractor.unregister()
        this.bluetoothConnectionStateListener.removeDeviceStatusListener()
        this.ridesListUpdatedBroadcastReceiver.unregisterReceiver()
        this.downloadProgressListener.unregisterReceiver()

        if (taskHandler != null) {
            taskHandler?.removeCallbacksAndMessages(null)
        }

        taskHandler = null
        super.onPause()
    }

    /**
     * The handler is created before any listener is registered, so callbacks that schedule work
     * find it ready. The last connection status is broadcast both now and again after the service
     * binds, so the status text reflects the current state.
     */
    override fun onResume() {
        super.onResume()
        playVideo()
        taskHandler = Handler()

        val bluetoothBoundActivity = activity as BluetoothBoundActivity?
        progressStatusText?.visibility = View.GONE

        BluetoothFileInteractor.register(activity, this.bluetoothFileInteractor)

        activity?.let {
            BluetoothConnectionStateListener.addDeviceStatusListener(it, this.bluetoothConnectionStateListener)
        }

        RidesListUpdatedBroadcastReceiver.registerReceiver(activity, this.ridesListUpdatedBroadcastReceiver)

        BluetoothConnectionStateListener.broadcastLastConnectingStatus(bluetoothBoundActivity)

        if (pullToRefreshContainer != null) {
            pullToRefreshContainer?.setOnRefreshListener(this)
        }

        if (pullToRefreshContainer != null) {
            pullToRefreshContainer?.isRefreshing = false
        }

        // Once bound, a disconnected device means any dialog left over from before the pause is
        // dismissed before the list is redrawn.
        bluetoothBoundActivity?.runOnBind {
            if (!bluetoothBoundActivity.isConnected()) {
                if (progressDialog != null) {
                    progressDialog?.dismiss()
                }

                if (fileDownloadDialog != null) {
                    fileDownloadDialog?.dismiss()
                }
            }

            updateUI()
            BluetoothConnectionStateListener.broadcastLastConnectingStatus(bluetoothBoundActivity)
        }

        if (bluetoothBoundActivity != null && bluetoothBoundActivity.applicationContext != null) {
            BluetoothFileDownloadProgressReceiver.register(bluetoothBoundActivity.applicationContext, this.downloadProgressListener)
        }

        val settings = bluetoothBoundActivity?.settings

        // The warning only applies when notification forwarding is on. It shows if the
        // notification listener is disabled or, on API 23 and later, if any of the five runtime
        // permissions is missing. For example, an enabled listener with READ_SMS denied still
        // shows it.
        var shouldShowPermissionsWarning = false

        if (bluetoothBoundActivity != null && settings != null && settings.sendNotifications) {
            shouldShowPermissionsWarning = !settings.isNotificationListenerEnabled()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldShowPermissionsWarning = shouldShowPermissionsWarning ||
                        bluetoothBoundActivity.checkSelfPermission(Manifest.permission.RECEIVE_MMS) != PackageManager.PERMISSION_GRANTED
                shouldShowPermissionsWarning = shouldShowPermissionsWarning ||
                        bluetoothBoundActivity.checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
                shouldShowPermissionsWarning = shouldShowPermissionsWarning ||
                        bluetoothBoundActivity.checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                shouldShowPermissionsWarning = shouldShowPermissionsWarning ||
                        bluetoothBoundActivity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                shouldShowPermissionsWarning = shouldShowPermissionsWarning ||
                        bluetoothBoundActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
            }
        }

        if (shouldShowPermissionsWarning) {
            missingPermissionsView?.visibility = View.VISIBLE

            missingPermissionsView?.setOnClickListener {
                val intent = Intent(activity, NotificationPermissionActivity::class.java)
                startActivity(intent)
            }
        } else {
            missingPermissionsView?.visibility = View.GONE

            // With all permissions present, a listener that is enabled but not yet started shows
            // the restart-phone notice instead.
            if (activity != null && settings != null && !settings?.isNotificationListenerStarted()!! && settings.isNotificationListenerEnabled()) {
                restartPhoneForNotificationsView?.visibility = View.VISIBLE
            } else {
                restartPhoneForNotificationsView?.visibility = View.GONE
            }
        }

        if (activity != null && settings != null && settings?.isNewFirmwareAvailable()!!) {
            firmwareUpdateMessage?.visibility = View.VISIBLE
        } else {
            firmwareUpdateMessage?.visibility = View.GONE
        }

        // The rating prompt only appears when the settings say it is due. The positive button
        // opens the app's store page. The dismiss listener runs for each way the dialog is
        // dismissed and pushes the next prompt seven days past the current time.
        if (bluetoothBoundActivity != null && settings != null && settings?.shouldAskToRateAgain()!!) {
            MaterialDialog.Builder(android.view.ContextThemeWrapper(bluetoothBoundActivity, R.style.DarkAlertDialogStyle))
                    .title(R.string.rate_it_message)
                    .positiveText(R.string.rate_this_app)
                    .neutralText(R.string.remind_me_later)
                    .negativeText(R.string.never_show_again)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)

                            if (activity != null && !bluetoothBoundActivity.isFinishing) {
                                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + bluetoothBoundActivity.packageName))
                                startActivity(browserIntent)
                            }
                        }

                        override fun onNegative(dialog: MaterialDialog) {
                            super.onNegative(dialog)
                        }

                        override fun onNeutral(dialog: MaterialDialog) {
                            super.onNeutral(dialog)
                            bluetoothBoundActivity.settings.requestToNotAskToRateAgain()
                        }
                    }).dismissListener {
                        bluetoothBoundActivity.settings.doNotAskToRateThisAppUntil(DateTime.now().plusDays(7))
                    }.show()

        }

        // The background location notice is limited to API 29 and 30, and only shows when that
        // permission is not granted and the settings flag is still set. On API 30 only background
        // location is requested; on API 29 fine and background location are requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.S && (bluetoothBoundActivity == null || bluetoothBoundActivity.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) && bluetoothBoundActivity != null && settings != null && settings?.showBackgroundLocationWarning!!) {
            backgroundPermissionWarning?.visibility = View.VISIBLE
            backgroundPermissionWarning?.setOnClickListener {
                bluetoothBoundActivity.requestPermissions(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION) else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION), PERMISSIONS_REQUEST_PHONE_SYNC)
            }


            // Closing the notice clears the settings flag, so later onResume calls keep it hidden.
            closeBackgroundPermissionWarning?.setOnClickListener {
                backgroundPermissionWarning?.visibility = View.GONE
                settings?.showBackgroundLocationWarning = false
            }
        } else {
            backgroundPermissionWarning?.visibility = View.GONE
        }
    }

    /**
     * Plays a looping video on the screen shown when there are no files. A downloaded marketing
     * file is used when a URL is set and the file exists; otherwise the bundled raw resource is
     * played.
     */
    private fun playVideo() {
        activity?.packageName?.let {
            val video = Uri.parse("android.resource://$it/${R.raw.gps_categories_10sec_loop_720}")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Requesting no audio focus means the looping video does not pause other audio
                // playing on the phone.
                videoView?.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            }

            val videoUrl = (activity  as? BaseActivity)?.settings?.marketingVideoUrl

            // A downloaded marketing video takes precedence over the bundled one.
            if (videoUrl != null && File(activity?.filesDir ?: File(""), "marketingVideo").exists()) {
                videoView?.setVideoPath(File(activity?.filesDir ?: File(""), "marketingVideo")?.absolutePath ?: "")
                val marketingText = (activity as? BaseActivity)?.settings?.getMarketingVideoText(Locale.getDefault().language)
                marketingVideoText?.text = marketingText
                marketingVideoTextArea?.visibility = View.VISIBLE

                marketingVideoTextArea?.setOnClickListener {
                    val browserIntent = Intent(Intent.ACTION_VIEW,
                            Uri.parse((activity  as? BaseActivity)?.settings?.marketingLinkUrl ?: ""))

                    startActivity(browserIntent)
                }
            } else {
                videoView?.setVideoURI(video)
                marketingVideoTextArea?.visibility = View.GONE
            }

            videoView?.start()

            // Restarting on completion is what makes the video loop.
            videoView?.setOnCompletionListener {
                videoView?.start()
            }

            // Only views wider than 1080 are stretched vertically, by width divided by 1080. For
            // example, a width of 1440 gives scaleY 1.333, and 1080 or less leaves the view
            // unscaled.
            videoView?.setOnPreparedListener {
                val videoView = videoView ?: return@setOnPreparedListener
                val viewWidth = videoView.width
                if (viewWidth > 1080) {
                    videoView.scaleX = 1.0f
                    videoView.scaleY = viewWidth / 1080.0f
                }
            }
        }
    }

    /**
     * Matches file names without regard to case against the service's download queue. It returns
     * false when there is no bound activity or service.
     */
    fun isDownloading(fileName: String?): Boolean {
        val ac = activity as? BluetoothBoundActivity ?: return false
        val downloads = ac.bluetoothLeService?.getDownloads() ?: return false

        for (file in downloads) {
            if (file.fileName != null && file.fileName.equals(fileName, ignoreCase = true)) {
                return true
            }
        }

        return false
    }

    /**
     * Checks the device's current download first. The queue is only scanned when the device
     * reports a current download, and the scan also refreshes the currentDownloads snapshot. A
     * NullPointerException inside is logged and leads to a null result.
     */
    fun downloadForFileName(fileName: String?): BleFitFile? {
        val ac = activity as BluetoothBoundActivity? ?: return null

        try {
            val currentDevice = ac.bluetoothLeService?.currentDevice
            val currentDownloadFile = currentDevice?.currentDownload()

            if (currentDownloadFile != null) {
                if (currentDownloadFile.fileName.equals(fileName, ignoreCase = true)) {
                    return currentDownloadFile
                }

                currentDownloads = ac.bluetoothLeService?.getDownloads()

                if (currentDownloads != null) {
                    for (download in currentDownloads!!) {
                        Log.i("Rides", " current download = " + download.fileName)

                        if (download.fileName.equals(fileName, ignoreCase = true)) {
                            return download
                        }
                    }
                }
            }
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }

        return null
    }

    /**
     * Finds the on-screen row for a file by turning its list index into a child index. For
     * example, index 12 with first visible position 10 gives child 2. Files scrolled off screen
     * give an out-of-range index, so getChildAt returns null and callers skip them.
     */
    fun cellForFile(fileName: String): View? {
        if (deviceFitFiles == null) {
            return null
        }

        deviceFitFiles?.forEachIndexed { index, file ->
            if (file?.fileName == fileName) {
                val cellView = deviceFilesList?.let { it.getChildAt(index - it.firstVisiblePosition) }
                if (cellView != null) {
                    return cellView
                }
            }
        }

        return null
    }

    /**
     * Ticking select-all adds each listed file whose name is not selected yet; unticking it clears
     * the whole selection. updateUI then builds a new adapter, so every row checkbox is redrawn to
     * match.
     */
    private val selectAllCheckedChangedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        val ma = activity as? MainBaseActivity ?: return@OnCheckedChangeListener

        if (isChecked) {
            if (deviceFitFiles != null) {
                for (selectedfile in deviceFitFiles!!) {
                    var isSelected = false

                    for (alreadySelectedFile in ma.selectedFiles) {
                        if (alreadySelectedFile?.fileName == selectedfile.fileName) {
                            isSelected = true
                        }
                    }

                    if (!isSelected) {
                        ma.selectedFiles.add(selectedfile)
                    }
                }
            }
        } else {
            ma.selectedFiles.clear()
        }

        updateUI()

    }

    /**
     * The positive button backs up to the phone, the negative button syncs to the cloud, and the
     * neutral button only closes the dialog.
     */
    private fun uploadFilesClicked() {
        MaterialDialog.Builder(android.view.ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                .title(R.string.Upload)
                .positiveText(R.string.Backup_to_phone)
                .negativeText(R.string.Sync_to_Cloud)
                .neutralText(android.R.string.cancel)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onNegative(dialog: MaterialDialog?) {
                        super.onNeutral(dialog)
                        syncToCloud()
                    }

                    override fun onPositive(dialog: MaterialDialog?) {
                        super.onPositive(dialog)
                        backupToPhone()
                    }
                })
                .show()
    }

    /**
     * The map upload, navigation and segment sync checks only show a message and do not return, so
     * the backup continues after them. Only a missing storage permission below API 29 stops it
     * here.
     */
    private fun backupToPhone() {
        val bluetoothBoundActivity = this.activity as BluetoothBoundActivity? ?: return

        if (bluetoothBoundActivity.bluetoothLeService != null && bluetoothBoundActivity.bluetoothLeService!!.isSendingMapFile) {
            bluetoothBoundActivity.showSnackbarWithMessage(R.string.Please_Wait_form_map_upload)
        }

        val currentDevice = bluetoothBoundActivity.bluetoothLeService?.currentDevice

        if (bluetoothBoundActivity.bluetoothLeService != null && currentDevice != null &&
                currentDevice.isNavigating()) {
            bluetoothBoundActivity.showSnackbarWithMessage(R.string.cant_sync_file_navig)
        }

        if (bluetoothBoundActivity.bluetoothLeService != null && bluetoothBoundActivity.bluetoothLeService!!.isSyncingSegments) {
            bluetoothBoundActivity.showSnackbarWithMessage(R.string.wait_file_list_while_segs_sync)
        }

        // Without write permission below API 29, the backup is not started from this call; the
        // dialog only requests the permission, using the phone sync request code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && bluetoothBoundActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (bluetoothBoundActivity.isDestroyed() || bluetoothBoundActivity.isFinishing()) {
                return
            }

            MaterialDialog.Builder(android.view.ContextThemeWrapper(bluetoothBoundActivity, R.style.DarkAlertDialogStyle))
                    .title(R.string.request_storage_auth)
                    .positiveText(R.string.Enable)
                    .negativeText(android.R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)

                            try {
                                // requestPermissions throws IllegalStateException if the fragment
                                // is no longer attached; here it is caught and logged.
                                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_REQUEST_PHONE_SYNC)
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            }

                        }

                        override fun onNegative(dialog: MaterialDialog) {
                            super.onNegative(dialog)
                        }
                    }).show()
        } else {
            doBackupToPhone()
        }
    }

    /**
     * Unlike backupToPhone, every check here returns early. A missing service or device, an active
     * navigation, a segment sync or a map upload each stop the cloud sync before any login step.
     */
    private fun syncToCloud() {
        val bluetoothBoundActivity = this.activity as BluetoothBoundActivity? ?: return

        if (bluetoothBoundActivity.bluetoothLeService == null || bluetoothBoundActivity.bluetoothLeService?.currentDevice == null) {
            return
        }

        val currentDevice = bluetoothBoundActivity.bluetoothLeService?.currentDevice

        if (bluetoothBoundActivity.bluetoothLeService != null && currentDevice != null &&
                currentDevice.isNavigating()) {
            bluetoothBoundActivity.showSnackbarWithMessage(R.string.cant_sync_file_navig)
            return
        }

        if (bluetoothBoundActivity.bluetoothLeService != null && bluetoothBoundActivity.bluetoothLeService!!.isSyncingSegments) {
            bluetoothBoundActivity.showSnackbarWithMessage(R.string.wait_file_list_while_segs_sync)
            return
        }

        if (bluetoothBoundActivity.bluetoothLeService != null && bluetoothBoundActivity.bluetoothLeService!!.isSendingMapFile) {
            bluetoothBoundActivity.showSnackbarWithMessage(R.string.Please_Wait_form_map_upload)
            return
        }

        // This storage check applies from API 23 upward and uses the cloud sync request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && bluetoothBoundActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            MaterialDialog.Builder(android.view.ContextThemeWrapper(bluetoothBoundActivity, R.style.DarkAlertDialogStyle))
                    .title(R.string.request_storage_auth)
                    .positiveText(R.string.Enable)
                    .negativeText(android.R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_REQUEST_CLOUD_SYNC)
                        }

                        override fun onNegative(dialog: MaterialDialog) {
                            super.onNegative(dialog)
                        }
                    }).show()
        } else {
            doSyncToCloud()
        }
    }

    /**
     * After confirmation, shows a blocking progress dialog, passes the selection to the service
     * and starts a new empty selection. onFileDeleted later dismisses the dialog and redraws the
     * list.
     */
    private fun deleteFilesClicked() {
        MaterialDialog.Builder(android.view.ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                .title(R.string.Are_you_sure_you_want_to_delete)
                .negativeText(R.string.cancel)
                .positiveText(R.string.Delete)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        val parentActivity = activity as? MainBaseActivity ?: return

                        if (parentActivity.bluetoothLeService == null) {
                            return
                        }

                        progressDialog = ProgressDialogFragment.show(parentActivity.supportFragmentManager, "Please Wait", false)

                        parentActivity.bluetoothLeService?.deleteFile(parentActivity.selectedFiles)
                        parentActivity.selectedFiles = ArrayList()


                    }
                }).show()
    }

    /**
     * The menu refresh only starts a reload when the service reports a connection; the refresh
     * spinner is always reset.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val bleConnectedActivity = activity as BluetoothBoundActivity? ?: return false

        if (id == R.id.action_refresh_list) {
            pullToRefreshContainer?.isRefreshing = false

            if (bleConnectedActivity.bluetoothLeService != null && bleConnectedActivity.bluetoothLeService!!.isConnected) {
                onRefresh()
            }

            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    /**
     * Continues a cloud sync after the login screen. Only this request code with RESULT_FIRST_USER
     * starts the download. The download runs 300 ms later through the handler, which is recreated
     * if it is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val parentActivity = activity as MainBaseActivity? ?: return

        if (requestCode == DOWNLOAD_LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_FIRST_USER) {
            if (taskHandler == null) {
                taskHandler = Handler()
            }

            if (taskHandler != null) {
                taskHandler?.postDelayed({
                    if (parentActivity.bluetoothLeService != null) {
                        // The true flag marks this as a cloud sync download, while doBackupToPhone
                        // passes false. The selection is read when the delayed task runs, not when
                        // the result arrives.
                        parentActivity.bluetoothLeService?.downloadFiles(parentActivity.selectedFiles, true)
                    }

                    currentDownloads = parentActivity.bluetoothLeService?.getDownloads()
                    fileDownloadDialog = BleFileDownloadDialog.show(parentActivity.supportFragmentManager, parentActivity.selectedFiles, true)

                    updateProgressCircles(parentActivity.selectedFiles)
                    parentActivity.selectedFiles = ArrayList()
                }, 300)
            }
        }
    }

    /**
     * The upload controls are hidden even when nothing is selected. A non-empty selection goes
     * through the login flow, and onActivityResult receives the result under
     * DOWNLOAD_LOGIN_REQUEST_CODE.
     */
    private fun doSyncToCloud() {
        val container = parentFragment as DeviceFragmentContainer?

        if (container != null) {
            container.hideUploadControls()
        }

        uploadButton?.visibility = View.GONE
        deleteButton?.visibility = View.GONE

        val ac = activity as MainBaseActivity? ?: return

        if (ac.selectedFiles.size == 0) {
            return
        }

        LoginToGpsRootActivity.loginIfNecessaryThenActivityResult(ac as BluetoothBoundActivity, this, getString(R.string.log_in_to_sync_error_message), DOWNLOAD_LOGIN_REQUEST_CODE)
    }

    /**
     * Switches visible rows of the given files to an indeterminate progress circle straight away,
     * before the first progress broadcast. Rows that are off screen, null files and rows without a
     * progress bar are skipped.
     */
    private fun updateProgressCircles(selectedFiles: ArrayList<BleFitFile>?) {
        if (selectedFiles != null) {
            for (file in selectedFiles) {
                if (file == null) {
                    continue
                }

                val cellView = this.cellForFile(file.fileName) ?: continue
                val progressBar = cellView.findViewById<CircularProgressBar>(R.id.circularprogressbar)
                val checkBox = cellView.findViewById<View>(R.id.checkBox)
                if (progressBar != null) {
                    progressBar.visibility = View.VISIBLE
                }

                if (checkBox != null) {
                    checkBox.visibility = View.GONE
                }

                if (progressBar == null) {
                    continue
                }

                progressBar.isIndeterminate = true
            }
        }
    }

    /**
     * Hands the selection to the service with the phone backup flag and opens the download dialog
     * with the same list. It then starts a new empty selection, so the list already handed over
     * keeps its files.
     */
    private fun doBackupToPhone() {
        val container = parentFragment as DeviceFragmentContainer?

        if (container != null) {
            container.hideUploadControls()
        }

        uploadButton?.visibility = View.GONE
        deleteButton?.visibility = View.GONE

        val ac = activity as MainBaseActivity? ?: return

        if (ac.selectedFiles.size == 0) {
            return
        }

        if (ac.bluetoothLeService != null) {
            ac.bluetoothLeService?.downloadFiles(ac.selectedFiles, false)
        }

        currentDownloads = ac.bluetoothLeService?.getDownloads()
        fileDownloadDialog = BleFileDownloadDialog.show(ac.supportFragmentManager, ac.selectedFiles, false)
        updateProgressCircles(ac.selectedFiles)
        ac.selectedFiles = ArrayList()
    }


    /**
     * Refreshes the device's file list. Each blocking state (detached, no service, downloading,
     * segment sync, map upload, navigating) returns, and all but the first two also show a message
     * and stop the spinner.
     */
    override fun onRefresh() {

        if (this.isDetached) {
            return
        }

        val ma = activity as BluetoothBoundActivity? ?: return

        if (ma.bluetoothLeService == null) {
            return
        }

        if (ma.isDownloading) {
            ma.showSnackbarWithMessage(ma.getString(R.string.list_refresh_while_downloading_error))
            pullToRefreshContainer?.isRefreshing = false

            return
        }

        if (ma.bluetoothLeService != null && ma.bluetoothLeService!!.isSyncingSegments) {
            ma.showSnackbarWithMessage(getString(R.string.wait_file_list_while_segs_sync))
            pullToRefreshContainer?.isRefreshing = false

            return
        }

        if (ma.bluetoothLeService != null && ma.bluetoothLeService!!.isSendingMapFile) {
            ma.showSnackbarWithMessage(getString(R.string.Please_Wait_form_map_upload))
            pullToRefreshContainer?.isRefreshing = false

            return
        }

        val currentDevice = ma.bluetoothLeService?.currentDevice

        if (ma.bluetoothLeService != null && currentDevice != null &&
                currentDevice.isNavigating()) {
            ma.showSnackbarWithMessage(getString(R.string.cant_sync_file_navig))
            pullToRefreshContainer?.isRefreshing = false

            return
        }

        // The service returns whether the list request was sent. Only then is the wait dialog
        // shown; the reply later arrives in onFileListReceived.
        val receivedCommand = ma.bluetoothLeService != null && ma.bluetoothLeService!!.fileList

        if (receivedCommand) {
            progressDialog = ProgressDialogFragment.show(ma.supportFragmentManager, getString(R.string.Please_Wait), false, false)

            pullToRefreshContainer?.isRefreshing = true

            try {
                val taskHandler1 = taskHandler

                // Stop the refresh indicator if the file list never arrives.
                taskHandler1?.postDelayed(Runnable {
                    // The timeout is 120000 ms, two minutes. It is skipped if the fragment is no
                    // longer resumed, and onPause also removes it from the handler.
                    if (!isResumed) {
                        return@Runnable
                    }

                    pullToRefreshContainer?.isRefreshing = false
                    progressDialog?.dismiss()
                }, 120000)
            } catch (npe: NullPointerException) {
                npe.printStackTrace()
            }

        }

    }

    /**
     * Request codes used by this fragment. DOWNLOAD_LOGIN_REQUEST_CODE has to match between
     * doSyncToCloud and onActivityResult.
     */
    companion object {
        const val PERMISSIONS_REQUEST_PHONE_SYNC = 100
        const val PERMISSIONS_REQUEST_CLOUD_SYNC = 101
        const val DOWNLOAD_LOGIN_REQUEST_CODE = 10008
    }
}
