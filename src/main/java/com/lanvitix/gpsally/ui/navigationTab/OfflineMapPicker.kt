/*
 * Shows the offline maps held on the phone and on the connected GPS device, and lets the user
 * download new regions, send a map file to the device over Bluetooth, and delete maps from either
 * side. The activity checks storage permission on every resume and may open OfflineMapRegionPicker
 * by itself once, tracked by singleLaunch. The nested fragment registers an upload receiver and a
 * download listener in onResume and drops them in onPause. It then loads the list through
 * onRefreshList, which uses the device's list when Bluetooth is on and connected and the saved
 * phone list otherwise, and finishes in onRefreshStep2. A progress panel and a download control
 * take turns on screen while uploads or downloads run. The activity's public fields and
 * trackSwitch are shared state that the fragment and the cells read and write.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.GoogleLocationAutoCompleteApi
import com.lanvitix.gpsally.api.requests.GetFirmwareVersionNumbers
import com.lanvitix.gpsally.broadcasts.MapFileUploadProgressReceiver
import com.lanvitix.gpsally.services.BluetoothLeService
import com.lanvitix.gpsally.services.OfflineMapDownloadManager
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment

/**
 * Host activity bound to the Bluetooth service through BluetoothBoundActivity; its public flags
 * are written both here and by the nested fragment, so the auto-launch and popup logic depends on
 * both.
 */
class OfflineMapPicker : BluetoothBoundActivity() {

    /**
     * Stays true until OfflineMapRegionPicker has been started once from onResume or from the
     * download control; after that onResume no longer opens the picker by itself, and the routing
     * profiles popup can be shown.
     */
    var singleLaunch = true
    /**
     * Set by the fragment's download control on every tap, even one the debounce ignores; once
     * true it stops onResume from opening the picker because the map list is empty.
     */
    var didClickDownload = false
    /**
     * elapsedRealtime of the last accepted download tap; it starts at 0, so the first tap passes
     * the 3000 ms check unless the device booted less than three seconds earlier.
     */
    var didClickDownloadTime: Long = 0
    /**
     * Keeps the routing profiles popup to at most one showing per activity instance, however often
     * onResume runs.
     */
    var didShowProfilesPopup = false
    /**
     * Filled in by the fragment's onCreateView and read back in the fragment's onResume, so the
     * fragment reaches its switch through the activity.
     */
    private var trackSwitch: SwitchCompat? = null

    /**
     * Sets up only the layout and action bar; permission checks and navigation wait for onResume
     * so they run again each time the screen comes back.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offline_map_picker_activity)

        val toolbar = findViewById<Toolbar>(R.id.toolbar5)

        // The toolbar is installed only when the layout has one; the custom action bar view below
        // goes through supportActionBar?, so it is skipped when there is no action bar.
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }

        supportActionBar?.setDisplayShowCustomEnabled(true)


        // Lets the content lay out behind the status bar; the title is then hidden in favour of
        // the inflated custom view.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        supportActionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)

        firebaseAnalytics.setCurrentScreen(this, "Offline Maps", null)


    }


    /**
     * Runs on every return to this screen, including coming back from the region picker, app
     * settings or the permission prompt. The order matters: permission first, then at most one
     * automatic picker launch, then the profiles popup.
     */
    override fun onResume() {
        super.onResume()

        // A "bounds" extra is used only when it holds exactly 4 doubles; any other size falls
        // through to the empty-list check below.
        val bounds: DoubleArray? = intent.extras?.getDoubleArray("bounds")
        val permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A denied storage permission gives a dialog that cannot be cancelled. Its positive button
        // opens this app's system details page, and the permission is checked again when the user
        // returns here. Its negative button closes the activity.
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {

            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .cancelable(false)
                    .title(getString(R.string.map_storage_error))
                    .negativeText(android.R.string.cancel)
                    .positiveText(getString(R.string.Open_settings))
                    .callback(object : MaterialDialog.ButtonCallback() {
                        public override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            val settingsIntet = Intent()
                            settingsIntet.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts("package", packageName, null)
                            settingsIntet.data = uri
                            startActivity(settingsIntet)
                        }

                        public override fun onNegative(dialog: MaterialDialog) {
                            super.onNegative(dialog)
                            finish()
                        }
                    })
                    .show()

        } else {
            // Reads the permission again and branches on it; only the granted case can start the
            // region picker.
            val permissionCheck2 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            when (permissionCheck2) {
                PackageManager.PERMISSION_GRANTED -> {

                    // With valid bounds, the picker starts pre-filled with them. Clearing
                    // singleLaunch stops later resumes from opening it again.
                    if (bounds != null && bounds.size == 4 && singleLaunch) {
                        val intent = Intent(this, OfflineMapRegionPicker::class.java)
                        intent.putExtra("bounds", bounds)
                        startActivity(intent)
                        singleLaunch = false
                    }
                    else {

                        // Without bounds, the picker opens on its own only on a first launch with
                        // no saved maps and no tap on download. Example: on a fresh install
                        // getMapList returns size 0, so the picker opens once.
                        if (!didClickDownload && singleLaunch && OfflineMap.getMapList(applicationContext).size== 0 && permissionCheck2 == PackageManager.PERMISSION_GRANTED){
                            val intent = Intent(this, OfflineMapRegionPicker::class.java)
                            startActivity(intent)
                            singleLaunch = false
                        }
                    }
                }
                else -> {
                    // The early return also skips the profiles popup on this resume.
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSIONS_REQUEST_CODE)
                    return
                }
            }
        }


        // Both picker launch branches above clear singleLaunch during this same call, so the popup
        // can be built on the same resume that starts the picker, and it waits on this activity
        // underneath it.
        if (!singleLaunch && !didShowProfilesPopup && settings.showRoutingProfilesPopup){
            didShowProfilesPopup = true

            val context =this
            val view = View.inflate(context, R.layout.message_and_checkbox, null)
            val messageView = view.findViewById<TextView>(R.id.message)
            val checkBoxMessage = view.findViewById<CheckBox>(R.id.checkBox)
            // Ticking the box writes showRoutingProfilesPopup = false straight away, whichever
            // button then closes the dialog; unticking it sets the flag back to true.
            checkBoxMessage.setOnCheckedChangeListener { buttonView, isChecked -> settings.showRoutingProfilesPopup = !isChecked }
            messageView.text = getString(R.string.edit_profiles_message)
            MaterialDialog.Builder(ContextThemeWrapper(context, R.style.DarkAlertDialogStyle))
                    .customView(view, false).positiveText(android.R.string.ok).negativeText(android.R.string.cancel).icon(ContextCompat.getDrawable(context, R.drawable.ic_settings)!!)
                    .title(R.string.Routing_profiles)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        /**
                         * A notifier for then positive button has been pressed.
                         *
                         * @param dialog The MaterialDialog that triggered this callback.
                         * @see {@link com.afollestad.materialdialogs.MaterialDialog.Builder#positiveText(CharSequence)} or {@link com.afollestad.materialdialogs.MaterialDialog.Builder#positiveText(int)}
                         */
                        public override fun onPositive(dialog: MaterialDialog) {
                            // Only the positive button navigates; cancel just closes the dialog.
                            val settingsIntent = Intent(context, RoutingProfileList::class.java)
                            startActivity(settingsIntent)
                        }
                    })
                    .show()

        }

    }


    /**
     * Row holder for one OfflineMap. It gives the swipe-to-delete base holder its foreground and
     * bottom views, and it uses the owning activity's Bluetooth service when a map is sent to the
     * device.
     */
    class OfflineMapCell(parent: ViewGroup, private val settings: Settings, private val activity: OfflineMapPicker) : com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment.SwipeToDeleteViewHolder<OfflineMap>(LayoutInflater.from(parent.context).inflate(R.layout.offline_maps_item, parent, false)) {
        private val nameTxt = itemView.findViewById<TextView>(R.id.name)
        private val onPhoneIcon: ImageView
        private val onGpsIcon: ImageView
        private val fileSize = itemView.findViewById<TextView>(R.id.fileSize)
        private val sendToGpsButton = itemView.findViewById<View>(R.id.sendToGpsButton)
        private val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar7)

        val context = parent.context
        /**
         * Set on every bind because holders are reused for different maps; it must not be read
         * before setCellContent has run.
         */
        private lateinit var offlineMap: OfflineMap

        init {
            onPhoneIcon = itemView.findViewById(R.id.onPhoneIcon)
            onGpsIcon = itemView.findViewById(R.id.onGpsIcon)
            // The whole row becomes the foreground, and the no_cell_view child becomes the bottom
            // view that setCellContent hides and setBottomViewContent shows.
            foreground = itemView
            bottomView = itemView.findViewById(R.id.no_cell_view)
        }

        /**
         * Rebinds everything that depends on the map: title, size text, phone and device icons,
         * and whether the send button is shown and has a click action.
         */
        override fun setCellContent(item: OfflineMap) {
            offlineMap = item
            nameTxt.setText(offlineMap.title)
            bottomView.visibility = View.GONE


            if (offlineMap.isOnPhone) {
                // The stored ctm1FileSize is overwritten with the current length of the local file
                // on each bind, or 0 when there is no local file reference.
                offlineMap.ctm1FileSize = if (offlineMap.localCtm1File == null) 0 else offlineMap.localCtm1File!!.length().toInt()//test if this is there, offline map may fail and not be set.
                // 1048576 is 1024 × 1024. Integer division truncates: 524288 bytes shows "512KB",
                // 3145728 shows "3MB", and 1572864 also shows "1MB".
                if (item.ctm1FileSize < 1048576)
                    fileSize.text = (item.ctm1FileSize / 1024).toString() + "KB"
                else
                    fileSize.text = (item.ctm1FileSize / 1024 / 1024).toString() + "MB"
            } else {
                // A map not held on the phone shows a routing-unavailable label in place of a
                // size.
                fileSize.text = context.getString(R.string.not_avail_for_routing)
            }

            // Hidden on every bind so a reused holder never keeps a spinner from an earlier item.
            progressBar.visibility = View.GONE
            onGpsIcon.visibility = if (offlineMap.isOnDevice) View.VISIBLE else View.INVISIBLE
            onPhoneIcon.visibility = if (offlineMap.isOnPhone) View.VISIBLE else View.INVISIBLE


            // The send button is never offered for a map already on the device; otherwise it
            // appears only when a local lzm file exists on disk.
            if (onGpsIcon.visibility == View.VISIBLE) {
                sendToGpsButton.visibility = View.GONE
            } else {
                sendToGpsButton.visibility = if (offlineMap.localLzmFile != null && offlineMap.localLzmFile!!.exists()) View.VISIBLE else View.GONE
            }

            // The listener is attached only while the button is visible; it captures this bind's
            // item, so the size estimate and upload request use the map shown.
            if (offlineMap.localLzmFile != null) {
                if (sendToGpsButton.visibility == View.VISIBLE) {

                    sendToGpsButton.setOnClickListener {

                        // The checks run in a fixed order and the first failing one shows its
                        // dialog and stops: no service, then not connected or maps unsupported,
                        // then recording, then downloading, then segment sync, then an upload
                        // already running.
                        val bluetoothService = (activity as? OfflineMapPicker)?.bluetoothLeService
                        if (bluetoothService == null) {
                            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle)).title(R.string.must_have_mega)
                                    .positiveText(android.R.string.ok).show()
                            return@setOnClickListener
                        }
                        if (!bluetoothService.isConnected || !bluetoothService.currentDevice!!.gpsDeviceInfo!!.supportsMaps()) {
                            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle)).title(R.string.must_have_mega)
                                    .positiveText(android.R.string.ok).show()
                            return@setOnClickListener
                        }
                        if (bluetoothService.currentDevice!!.gpsDeviceInfo!!.isRecording) {
                            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle)).title(R.string.not_while_recording)
                                    .positiveText(android.R.string.ok).show()
                            return@setOnClickListener
                        }
                        if (bluetoothService.isDownloading) {
                            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle)).title(R.string.wait_for_download_to_complete)
                                    .positiveText(android.R.string.ok).show()
                            return@setOnClickListener
                        }
                        if (bluetoothService.isSyncingSegments) {
                            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle)).title(R.string.not_while_syncing_segments)
                                    .positiveText(android.R.string.ok).show()
                            return@setOnClickListener
                        }
                        if (bluetoothService.isSendingMapFile) {
                            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle)).title(R.string.Please_Wait_form_map_upload)
                                    .positiveText(android.R.string.ok).show()
                            return@setOnClickListener
                        }


                        // map_slow_warning is formatted with one argument, the rounded time
                        // estimate built below.
                        var message = context.resources.getString(R.string.map_slow_warning)
                        var estTime = 0.0f

                        var interval = 35
                        val bleSpeed = bluetoothService.currentDevice!!.gpsDeviceInfo!!.bleSpeed
                        // Seconds per megabyte are (35 / bleSpeed) × 60, multiplied by the file
                        // size in decimal megabytes. Example: bleSpeed 7 gives 5 × 60 = 300 s/MB,
                        // and a 2,000,000-byte lzm file (2.0 MB) gives 600 s.
                        var time = (interval / bleSpeed).toFloat()
                        time *= 60
                        val longFileSizeMb = (item.lzmFileSize / 1000.0 / 1000)
                        val fileSizeMb = longFileSizeMb.toFloat()
                        time *= fileSizeMb
                        // Rounds down to a multiple of 30 s and adds 30, so the estimate is always
                        // at least 30 s and lies above the raw time: 600 s becomes 630 s, and 610
                        // s also becomes 630 s.
                        estTime = ((time / 30).toInt() * 30 + 30).toFloat()
                        var timeString = UnitConverter.secondsToInterval(estTime)
                        var first = timeString
                        message = String.format(message, first)

                        val builder = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))

                        builder.title(message)
                                .negativeText(android.R.string.cancel)
                                .positiveText(R.string.send_to_gps)
                                .callback(object : MaterialDialog.ButtonCallback() {
                                    public override fun onPositive(dialog: MaterialDialog) {
                                        super.onPositive(dialog)

                                        // secondsLeft = -1 makes the fragment's receiver show the
                                        // upload panel in indeterminate mode at once, before the
                                        // service reports real progress.
                                        MapFileUploadProgressReceiver.postMapFileUploadProgress(context, 0, -1, 0)
                                        // The actual transfer is requested from the service;
                                        // progress, completion and errors come back through
                                        // MapFileUploadProgressReceiver.
                                        BluetoothLeService.postRequestToSendLzmMapFile(context, item)

                                    }
                                })
                                .show()
                    }
                }
            }
        }

        /**
         * Shows the bottom view in place of the name and size; setCellContent hides the bottom
         * view again on the next bind.
         */
        public override fun setBottomViewContent() {
            nameTxt.visibility = View.GONE
            bottomView.visibility = View.VISIBLE
            fileSize.visibility = View.GONE
        }
    }


    /**
     * List screen for offline maps. The downloadMapProgress panel and the downloadMapControl
     * button are swapped against each other, and the list (plus the switch during downloads) is
     * hidden while an upload or download runs.
     */
    class OfflineMapPickerFragment : SwipeToDeleteListFragment<OfflineMapCell, OfflineMap>() {
        private var topSwitchArea: View? = null
        private var helpTextView: View? = null
        /**
         * Keeps refreshes from overlapping: onRefreshList sets it before any async work, and it is
         * cleared only at the end of onRefreshStep2.
         */
        var isRefreshing = false
        private var offlineEnableSwitch: SwitchCompat? = null
        var progressBar: ProgressBar? = null
        var progressMessage: TextView? = null
        var downloadMapProgress: View? = null
        var downloadMapControl: View? = null

        /**
         * Receives upload progress posted for map files. A negative secondsLeft means no estimate
         * yet, as posted by the cell just before it requests an upload.
         */
        private val uploadProgressReceiver = object : MapFileUploadProgressReceiver() {
            public override fun onMapUploadProgress(percentComplete: Int, secondsLeft: Int, secondsPassed: Int) {
                downloadMapProgress?.visibility = View.VISIBLE
                if (secondsLeft >= 0) {
                    var time = UnitConverter.secondsToInterval(secondsLeft.toFloat())
                    // For the first 20 seconds the estimate is replaced by a calculating label.
                    // Example: secondsPassed 12, secondsLeft 300 shows that label; at
                    // secondsPassed 25 the interval for 300 s is shown.
                    if (secondsPassed < 20)
                        time = getString(R.string.Claculating)
                    progressMessage?.text = getString(R.string.uploading_map_to_gps) + " " + time
                    progressBar?.isIndeterminate = false
                    progressBar?.progress = percentComplete
                } else {
                    progressMessage?.text = getString(R.string.uploading_map_to_gps)
                    progressBar?.isIndeterminate = true
                }
                downloadMapControl?.visibility = View.GONE
                // The list stays hidden until onRefreshStep2 makes it visible again after a
                // refresh.
                listView.visibility = View.GONE
            }

            // Completion does not restore the screen at once: after 25000 ms the download control
            // returns and a forced device refresh runs, and that refresh brings the list back.
            public override fun onMapUploadComplete() {

                progressBar?.isIndeterminate = true
                // A Handler made with no argument posts to the looper of the calling thread, which
                // the delayed block relies on to touch views.
                var handler = Handler()
                handler.postDelayed({
                    downloadMapProgress?.visibility = View.GONE
                    downloadMapControl?.visibility = View.VISIBLE
                    onRefreshList(true)
                }, 25000)


            }

            // Restores the download control and shows an error snackbar; the host is cast to
            // BluetoothBoundActivity to reach showSnackbarWithMessage.
            public override fun omMapUploadError() {
                downloadMapProgress?.visibility = View.GONE
                downloadMapControl?.visibility = View.VISIBLE
                (activity as BluetoothBoundActivity).showSnackbarWithMessage((activity as BluetoothBoundActivity).getString(R.string.error_upload_map_file))
            }
        }

        /**
         * Receives map generation and download updates from OfflineMapDownloadManager while
         * registered between onResume and onPause.
         */
        private val downloadListener = object : OfflineMapDownloadManager.OfflineMapDownloadListener() {

            // Returns without changes if the fragment has no activity or its host is not a
            // BaseActivity. On failure it shows a snackbar. In every other case, after 10000 ms it
            // restores the control, switch and list and forces a device refresh.
            public override fun onMapDownloadComplete(didSucceed: Boolean, map: OfflineMap?) {
                var activity = activity
                if (activity == null)
                    return

                if (activity !is BaseActivity)
                    return

                if (!didSucceed)
                    activity.showSnackbarWithMessage(getActivity()!!.getString(R.string.map_down_failed))

                Handler().postDelayed({
                    downloadMapControl?.visibility = View.VISIBLE
                    downloadMapProgress?.visibility = View.GONE
                    onRefreshList(true)
                    // show the switch and listview again
                    topSwitchArea?.visibility = View.VISIBLE
                    listView.visibility = View.VISIBLE
                }, 10000)




            }

            // Each status update hides the download control, the switch and the list and shows the
            // progress panel. When not generating tiles, percentDone 0 picks the generating label
            // and any other value picks the downloading label.
            public override fun onMapDownloadStatus(percentDone: Int, mapTiles: Boolean) {
                downloadMapControl?.visibility = View.GONE
                downloadMapProgress?.visibility = View.VISIBLE
                // dont show the switch and listview
                topSwitchArea?.visibility = View.GONE
                listView.visibility = View.GONE
                if (mapTiles) {
                    progressMessage?.text = "Generating offline map tiles ($percentDone%)"
                    progressBar?.isIndeterminate = true
                    progressBar?.progress = percentDone
                } else {
                    if (percentDone == 0) {
                        progressBar?.isIndeterminate = true
                        progressMessage?.text = getString(R.string.generating_map_file)
                    } else {
                        progressMessage?.text = getString(R.string.downloading_map_file)
                        progressBar?.isIndeterminate = true
                        progressBar?.progress = percentDone
                    }
                }
            }
        }

        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            inflater.inflate(R.menu.menu_offline_map_picker, menu)
        }

        /**
         * Only route_profiles does anything; true is returned for every item, so no other handler
         * is offered the selection.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            when (item.itemId) {

                R.id.route_profiles -> {
                    activity?.let {
                        val intent = Intent(it, RoutingProfileList::class.java)
                        startActivity(intent)
                    }
                }
            }
            return true
        }

        /**
         * The host must be an OfflineMapPicker, because cells take its settings and use it for
         * Bluetooth and dialogs; the unchecked cast throws for any other host.
         */
        public override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): OfflineMapCell {

            val activity = activity as OfflineMapPicker
            val settings = activity.settings

            return OfflineMapCell(parent, settings, activity)
        }

        /**
         * A map on the phone opens its preview directly. Any other map first gets a choice:
         * download routing data, or preview the region anyway.
         */
        public override fun onItemSelected(item: OfflineMap) {


            val activity = activity as BaseActivity

            if (!item.isOnPhone) {
                MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                        .title(this.getString(R.string.there_is_no_routing_data))
                        .positiveText(this.getString(R.string.download_routong_dat))
                        .negativeText(this.getString(R.string.prev_map_reg))
                        .callback(object : MaterialDialog.ButtonCallback() {
                            /**
                             * A notifier for then positive button has been pressed.
                             *
                             * @param dialog The MaterialDialog that triggered this callback.
                             * @see {@link com.afollestad.materialdialogs.MaterialDialog.Builder#positiveText(CharSequence)} or {@link com.afollestad.materialdialogs.MaterialDialog.Builder#positiveText(int)}
                             */
                            public override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                // Starts fetching routing data for this map; updates then arrive
                                // through downloadListener, which replaces the panel text set
                                // below.
                                OfflineMapDownloadManager.instance(activity).downloadCtm1ForMap(activity, item)

                                downloadMapProgress?.visibility = View.VISIBLE
                                progressMessage?.text = getString(R.string.gen_offln_map)
                                progressBar?.isIndeterminate = true
                                listView?.visibility = View.GONE
                                downloadMapControl?.visibility = View.GONE
                            }

                            public override fun onNegative(dialog: MaterialDialog) {
                                super.onNegative(dialog)
                                OfflineMapPreviewActivity.startActivity(activity, item)
                            }
                        }).show()
                return
            }
            OfflineMapPreviewActivity.startActivity(activity, item)
        }

        /**
         * Confirmation and the actual removal are handled in deleteItem and deleteIt;
         * deleteConfirmedInterface reports back whether the row should go.
         */
        public override fun onDeleteSelected(item: OfflineMap, deleteConfirmedInterface: com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment.OnDeleteConfirmedInterface) {
            deleteItem(item, deleteConfirmedInterface)

        }

        public override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this
            // fragment.
            setHasOptionsMenu(true)
        }

        /**
         * Binds the fragment's views, including listView, pullToRefresh and noListView used by the
         * base list class, and wires the download control.
         */
        public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            // Inflate the layout for this fragment
            val rootView = inflater.inflate(R.layout.offline_maps_list, container, false)
            helpTextView = rootView.findViewById(R.id.offline_help)
            listView = rootView.findViewById(R.id.offlineMapList)

            pullToRefresh = rootView.findViewById(R.id.swipe_container)
            pullToRefresh.setOnRefreshListener(this)

            offlineEnableSwitch = rootView.findViewById(R.id.tracking_switch)

            // noListView is assigned only when the layout has that frame.
            rootView.findViewById<FrameLayout>(R.id.no_list_view)?.let { noListView = it }
            (activity as OfflineMapPicker).trackSwitch = offlineEnableSwitch

            progressBar = rootView.findViewById(R.id.progressBar)
            downloadMapProgress = rootView.findViewById(R.id.downloadMapProgress)
            progressMessage = rootView.findViewById(R.id.progressMessage)
            downloadMapControl = rootView.findViewById(R.id.downloadMapControl)


            // Taps are debounced by 3000 ms. Example: a tap at 10,000 ms is accepted and recorded;
            // a tap at 11,500 ms (1,500 ms later) is ignored; a tap at 13,500 ms is accepted.
            downloadMapControl?.setOnClickListener {
                val activity = activity as? OfflineMapPicker ?: return@setOnClickListener

                activity.didClickDownload = true


                if (SystemClock.elapsedRealtime() - activity.didClickDownloadTime < 3000) {
                    return@setOnClickListener
                }

                activity.didClickDownloadTime = SystemClock.elapsedRealtime()



                // The network check answers asynchronously; isFinishing stops a late answer from
                // showing a dialog or starting an activity after the host is closing.
                GetFirmwareVersionNumbers.validateNetworkConnection(activity) { success ->
                    if (activity.isFinishing)
                        return@validateNetworkConnection
                    if (!success) {


                        MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                                .title(R.string.check_internet_conn)
                                .positiveText(android.R.string.ok)
                                .show()
                    } else {

                        val intent = Intent(activity, OfflineMapRegionPicker::class.java)
                        startActivity(intent)
                        // Marks the picker as launched so the activity's onResume will not open it
                        // again by itself.
                        activity.singleLaunch = false

                    }
                }
            }

            topSwitchArea = rootView.findViewById(R.id.topSwitchArea)

            return rootView
        }

        /**
         * Balances the two registrations made in onResume.
         */
        override fun onPause() {
            super.onPause()
            uploadProgressReceiver.unregisterReceiver()
            downloadListener.unregister()
        }


        /**
         * Each resume re-registers both listeners, shows the panel to match the download manager's
         * isDownloading flag, restores the switch from settings and reloads the list without
         * forcing a device file refresh.
         */
        override fun onResume() {
            super.onResume()

            val activity = activity
            if (activity != null && activity is OfflineMapPicker) {

                MapFileUploadProgressReceiver.register(activity, uploadProgressReceiver)
                OfflineMapDownloadManager.registerListener(activity, downloadListener)
                if (OfflineMapDownloadManager.instance(requireActivity()).isDownloading) {
                    downloadMapProgress?.visibility = View.VISIBLE
                    progressMessage?.text = getString(R.string.generating_map_file)
                    progressBar?.isIndeterminate = true
                    downloadMapControl?.visibility = View.GONE

                } else {

                    downloadMapProgress?.visibility = View.GONE
                    downloadMapControl?.visibility = View.VISIBLE
                }

                offlineEnableSwitch = activity.trackSwitch
                // The checked state is applied before the listener is attached here; a listener
                // left from an earlier resume would only write the same setting back.
                offlineEnableSwitch?.isChecked = activity.settings.allow3rdPartyRouting

                offlineEnableSwitch?.setOnCheckedChangeListener { buttonView, isChecked -> (getActivity() as BaseActivity).settings.allow3rdPartyRouting = isChecked }

                onRefreshList(false)

            }
        }

        override fun onRefresh() {
            onRefreshList(true)
        }

        /**
         * Shared entry point for pull-to-refresh, resume and the upload and download callbacks.
         * forceDeviceFileRefresh is passed on to requestMapFileList; every path that gets a list
         * ends in onRefreshStep2.
         */
        fun onRefreshList(forceDeviceFileRefresh: Boolean) {
            if (isRefreshing) {
                return
            }
            isRefreshing = true
            pullToRefresh.isRefreshing = true

            activity ?: return

            val activity = (activity as? BluetoothBoundActivity) ?: return

            val settings = activity.settings

            // With the Bluetooth service disabled in settings, only the map list saved on the
            // phone is shown.
            if (null == settings || !settings.bluetoothServiceEnabled) {
                onRefreshStep2(OfflineMap.getMapList(activity))
                return
            }

            // The block given to runOnBind reads bluetoothLeService itself and falls back to the
            // phone list when it is missing or not connected.
            activity.runOnBind {
                val bluetoothLeService = activity.bluetoothLeService
                if (bluetoothLeService == null || !bluetoothLeService.isConnected) {
                    onRefreshStep2(OfflineMap.getMapList(activity))
                    return@runOnBind
                }
                activity.bluetoothLeService?.requestMapFileList(object : BluetoothLeService.MapFileListListener {
                    override fun onMapFileListReady(offlineMaps: ArrayList<OfflineMap>) {

                        // addAddressCount counts maps with blank titles and addressCount counts
                        // geocoder answers; the list is shown 100 ms after the answer that makes
                        // them equal. Example: 3 maps with 2 blank titles give 2 requests, and the
                        // second answer triggers onRefreshStep2. With no blank titles it runs at
                        // once.
                        var addAddressCount = 0
                        var addressCount = 0
                        val api = GoogleLocationAutoCompleteApi(activity)

                        for (mapItem in offlineMaps) {
                            if (mapItem.title.isBlank()) {
                                addAddressCount++
                                api.getCitiesForBounds(mapItem.bounds(), object : GoogleLocationAutoCompleteApi.GeocodedBoundsListener {
                                    override fun onResult(name: String) {
                                        addressCount++
                                        mapItem.title = name
                                        if (addressCount == addAddressCount) {
                                            var handler = Handler()
                                            handler.postDelayed({ onRefreshStep2(offlineMaps) }, 100)

                                        }
                                    }
                                })

                            }
                        }

                        if (addAddressCount == 0) {
                            onRefreshStep2(offlineMaps)
                        }
                    }

                    // A device list error falls back to the list saved on the phone.
                    override fun onMapsFileError() {
                        onRefreshStep2(OfflineMap.getMapList(activity))
                    }
                }, forceDeviceFileRefresh)
            }


        }

        /**
         * Ends a refresh: stops the spinner, always shows the list and clears isRefreshing, so
         * this must be reached for later refreshes to run.
         */
        fun onRefreshStep2(offlineMaps: ArrayList<OfflineMap>) {
            pullToRefresh.isRefreshing = false
            listView.visibility = View.VISIBLE

            updateList(offlineMaps)

            isRefreshing = false

        }

        /**
         * An empty list hides the routing switch area and shows the help text in its place.
         */
        public override fun updateList(dataArray: ArrayList<OfflineMap>) {
            super.updateList(dataArray)
            if (dataArray.isEmpty()) {
                topSwitchArea?.visibility = View.GONE
                helpTextView?.visibility = View.VISIBLE
            } else {
                topSwitchArea?.visibility = View.VISIBLE
                helpTextView?.visibility = View.GONE
            }

        }


        /**
         * Deletes the local files and saves dataArray. A map still on the device stays in the list
         * and the method returns false; otherwise the map is removed and the method returns true.
         * Example: a map with isOnDevice true keeps its row.
         */
        fun deleteFromPhone(item: OfflineMap): Boolean {

            val activity = activity as? OfflineMapPicker ?: return false


            if (!item.isOnDevice) {
                dataArray.remove(item)
            }

            OfflineMap.saveMapsList(activity, dataArray)
            item.localCtm1File?.delete()
            item.localLzmFile?.delete()



            return !item.isOnDevice
        }

        /**
         * deleteFromPhone and deleteFromDevice pick the sides to delete. The device delete waits
         * for the service's callback; the phone-only path finishes synchronously. The wait dialog
         * is dismissed on each path, and any exception from dismiss is ignored.
         */
        private fun deleteIt(deleteFromPhone: Boolean, deleteFromDevice: Boolean, item: OfflineMap, deleteConfirmedInterface: com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment.OnDeleteConfirmedInterface) {

            val activity = activity as? OfflineMapPicker ?: return

            val progress = ProgressDialogFragment.show(activity.supportFragmentManager, getString(R.string.Please_Wait), false, false)

            if (deleteFromDevice) {
                activity.runOnBind {
                    activity.bluetoothLeService?.deleteMapFile(item, object : BluetoothLeService.MapFileDeleteListener {
                        public override fun onMapFileDeleted() {
                            if (deleteFromPhone) {
                                // Clearing isOnDevice first makes deleteFromPhone remove the entry
                                // and return true, so the row is dropped.
                                item.isOnDevice = false
                                deleteConfirmedInterface.onDeleteConfirmed(deleteFromPhone(item))
                            } else {

                                // After a device-only delete, a map still on the phone keeps its
                                // row and a refresh updates its icons; a map that was only on the
                                // device is removed.
                                if (item.isOnPhone) {
                                    deleteConfirmedInterface.onDeleteConfirmed(false)
                                    onRefreshList(false)
                                } else {
                                    deleteConfirmedInterface.onDeleteConfirmed(true)
                                }
                            }
                            try {
                                progress?.dismiss()
                            } catch (e: Exception) {
                            }

                        }

                        // The requested phone delete still runs when the device delete fails, but
                        // the row is always reported as kept.
                        public override fun onMapFileDeleteError() {
                            if (deleteFromPhone) {
                                deleteFromPhone(item)
                            }

                            activity.showSnackbarWithMessage(R.string.generic_something_went_wrong_with_gps_device_error)
                            deleteConfirmedInterface.onDeleteConfirmed(false)
                            try {
                                progress?.dismiss()
                            } catch (e: Exception) {
                            }

                        }
                    })
                }
            } else {
                // A phone-only delete of a map also on the device keeps the row and redraws the
                // list; deleteConfirmedInterface is not called on this path.
                if (deleteFromPhone) {
                    if (item.isOnDevice) {
                        deleteFromPhone(item)
                        listView.adapter?.notifyDataSetChanged()
                    } else {
                        deleteConfirmedInterface.onDeleteConfirmed(deleteFromPhone(item))
                    }
                }
                try {
                    progress?.dismiss()
                } catch (e: Exception) {
                }

            }
        }

        /**
         * Builds the confirmation dialog from where the map lives. Its dismiss listener reports
         * false whenever the dialog closes, even after a choice, so the interface can get false as
         * well as the result from deleteIt.
         */
        private fun deleteItem(item: OfflineMap, deleteConfirmedInterface: com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment.OnDeleteConfirmedInterface) {


            val activity = activity ?: return

            val builder = MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))

            builder.dismissListener { deleteConfirmedInterface.onDeleteConfirmed(false) }
            if (item.isOnDevice && item.isOnPhone) {
                builder.title(R.string.delete_map_message_delete_from_both_server_and_local)
                        .items(R.array.delete_how2)
                        .itemsCallback(object : MaterialDialog.ListCallback {
                            override fun onSelection(materialDialog: MaterialDialog?, view: View?, i: Int, charSequence: CharSequence?) {
                                // List index maps to (phone, device) flags: 0 gives (true, false),
                                // 1 gives (false, true), 2 gives (true, true).
                                when (i) {

                                    // both sides
                                    2 -> {
                                        deleteIt(true, true, item, deleteConfirmedInterface)
                                    }

                                    // only GPS device
                                    1 -> {
                                        deleteIt(false, true, item, deleteConfirmedInterface)
                                    }
                                    // only phone
                                    0 -> {
                                        deleteIt(true, false, item, deleteConfirmedInterface)
                                    }
                                }
                            }
                        })
                        .negativeText(android.R.string.cancel)
                        .callback(object : MaterialDialog.ButtonCallback() {

                            public override fun onNegative(dialog: MaterialDialog) {
                                deleteConfirmedInterface.onDeleteConfirmed(false)
                            }

                        })
            } else {
                // At most one of these two branches runs, because the case of both sides is
                // handled above: device-only maps delete from the device and phone-only maps
                // delete from the phone.
                if (item.isOnDevice) {
                    builder.title(R.string.Delete)
                            .positiveText(android.R.string.ok)
                            .negativeText(android.R.string.cancel)
                            .callback(object : MaterialDialog.ButtonCallback() {

                                /**
                                 * A notifier for then positive button has been pressed.
                                 *
                                 * @param dialog The MaterialDialog that triggered this callback.
                                 * @see {@link com.afollestad.materialdialogs.MaterialDialog.Builder#positiveText(CharSequence)} or {@link com.afollestad.materialdialogs.MaterialDialog.Builder#positiveText(int)}
                                 */
                                public override fun onPositive(dialog: MaterialDialog) {
                                    super.onPositive(dialog)
                                    deleteIt(false, true, item, deleteConfirmedInterface)

                                }

                                public override fun onNegative(dialog: MaterialDialog) {
                                    super.onNegative(dialog)
                                    deleteConfirmedInterface.onDeleteConfirmed(false)
                                }

                            })

                }
                if (item.isOnPhone) {
                    builder.title(R.string.Delete)
                            .positiveText(android.R.string.ok)
                            .negativeText(android.R.string.cancel)
                            .callback(object : MaterialDialog.ButtonCallback() {

                                /**
                                 * A notifier for then positive button has been pressed.
                                 *
                                 * @param dialog The MaterialDialog that triggered this callback.
                                 * @see {@link com.afollestad.materialdialogs.MaterialDialog.Builder#positiveText(CharSequence)} or {@link com.afollestad.materialdialogs.MaterialDialog.Builder#positiveText(int)}
                                 */
                                public override fun onPositive(dialog: MaterialDialog) {
                                    super.onPositive(dialog)
                                    deleteIt(true, false, item, deleteConfirmedInterface)
                                }

                                public override fun onNegative(dialog: MaterialDialog) {
                                    super.onNegative(dialog)
                                    deleteConfirmedInterface.onDeleteConfirmed(false)
                                }

                            })
                }
            }
            // Shown only after the title, items or buttons for the chosen case have been set on
            // the builder.
            builder.show()
        }
    }

    companion object {

        /**
         * Request code sent with the storage permission request in onResume.
         */
        private val PERMISSIONS_REQUEST_CODE = 100
    }


}
