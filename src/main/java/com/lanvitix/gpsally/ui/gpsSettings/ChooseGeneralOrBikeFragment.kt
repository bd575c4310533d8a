/*
 * Shows the entry screen for editing a connected GPS device's settings, choosing between a
 * must-connect panel, a busy message and a list of setup areas. On each resume it refreshes the
 * UI: when the Bluetooth service reports a connection and no transfer is running, it requests
 * mode, name and screen settings and, if they arrive, fills the list with two or three rows. Each
 * row click requests further setting categories behind a progress dialog, writes the returned
 * buffer into the shared SettingsParser and opens the matching settings screen. A connection-state
 * listener is registered in onResume and removed in onPause. taskHandler exists only between those
 * two calls, so delayed UI work is dropped while paused.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.requests.strava.GetStravaAthleteRequest
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice
import com.lanvitix.gpsally.tools.SettingsParser
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.deviceTab.ConnectToDeviceActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.dialogMessages.SomethingWrongWithGpsMessage

import java.nio.ByteBuffer

import lanvitix.com.gpsally.sql.SqlStravaAthlete

/**
 * Covers deprecated platform calls used below, such as the no-argument Handler constructor and
 * Fragment.startActivityForResult.
 */
@Suppress("DEPRECATION")
class ChooseGeneralOrBikeFragment : Fragment() {

    /**
     * All view references stay null until onCreateView runs, which is why every use below goes
     * through safe calls.
     */
    private var mustConnectView: View? = null
    private var messageView: View? = null
    private var list: ListView? = null
    /**
     * Built in onResume only when the host is a BluetoothBoundActivity. While it is null, the bike
     * menu branch does nothing and the general setup passes a null menu page.
     */
    private var menus: Menus? = null
    /**
     * Taken from the shared SettingsParser instance in onResume. Every successful settings request
     * writes into it before a settings screen opens.
     */
    private var settingsParser: SettingsParser? = null
    /**
     * Created in onResume and cleared in onPause, so a null value means the fragment is paused and
     * the listener skips posting delayed work.
     */
    private var taskHandler: Handler? = null
    private var message: TextView? = null
    private var progressBar: ProgressBar? = null
    private var progressStatusText: TextView? = null
    private var scanForDevicesButton: View? = null
    private var mustHaveConnection: TextView? = null
    /**
     * Holds the earliest elapsedRealtime at which the next list click is accepted, not the time of
     * the last click.
     */
    private var lastClickTime: Long = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.gps_settings_choose_general_or_bike_activity, container, false)

        list = rootView.findViewById<View>(R.id.list) as ListView
        messageView = rootView.findViewById(R.id.loading_message)
        message = rootView.findViewById<View>(R.id.text) as TextView

        mustConnectView = rootView.findViewById(R.id.must_connect)
        scanForDevicesButton = rootView.findViewById(R.id.scan_for_devices)
        // The scan button and its text stay hidden until onHaveProfile finds no connected device.
        scanForDevicesButton?.visibility = View.GONE
        mustHaveConnection = rootView.findViewById(R.id.text2)
        mustHaveConnection?.visibility = View.GONE

        progressBar = rootView.findViewById<View>(R.id.progressBar5) as ProgressBar
        progressStatusText = rootView.findViewById<View>(R.id.progress_status) as TextView

        return rootView
    }


    override fun onResume() {
        super.onResume()

        // A fresh handler per resume. onPause removes everything posted to the previous one,
        // including the 2-second refresh queued by onConnected.
        taskHandler = Handler()
        // Runs before the listener is registered, so the screen reflects the current connection
        // state even if no event follows.
        updateUI()

        settingsParser = SettingsParser.instance()
        val context = activity
        // The listener and the menus need the Bluetooth-bound host. With any other host only the
        // UI refresh runs.
        val boundActivity = if (context is BluetoothBoundActivity) context else null
        if (boundActivity != null) {
            menus = Menus(boundActivity, settingsParser)

            BluetoothConnectionStateListener.addDeviceStatusListener(boundActivity, bluetoothConnectionStateListener)
        }
    }

    override fun onPause() {
        super.onPause()

        // Passing null removes every pending callback and message on this handler, not only
        // hideProgress.
        taskHandler?.removeCallbacksAndMessages(null)
        taskHandler = null

        bluetoothConnectionStateListener.removeDeviceStatusListener()
    }

    /**
     * Drives refreshes from connection events. Its methods reach the fragment's views and handler
     * directly, so they work only while those fields are set.
     */
    private var bluetoothConnectionStateListener: BluetoothConnectionStateListener = object : BluetoothConnectionStateListener() {
        // Kept as a single instance so removeCallbacks in onConnected can cancel a hide that was
        // queued earlier.
        var hideProgress: Runnable = Runnable {
            progressBar?.visibility = View.GONE
            progressStatusText?.visibility = View.GONE
        }

        // On connect, the screen shows a wait message at once. After 2000 ms the progress views
        // are hidden and updateUI re-checks the device, giving the connection time to settle
        // before settings are requested.
        override fun onConnected(address: String?, deviceName: String?) {
            if (taskHandler != null) {
                taskHandler?.removeCallbacks(hideProgress)
            }

            messageView?.visibility = View.VISIBLE
            mustConnectView?.visibility = View.GONE
            message?.setText(R.string.Please_Wait)

            if (taskHandler != null) {
                taskHandler?.postDelayed({
                    hideProgress.run()
                    updateUI()
                }, 2000)
            }
        }

        override fun onDisconnected() {
            updateUI()
        }

        override fun onConnectionStatusChanged(status: BluetoothConnectionStateListener.ConnectingStatus, deviceName: String?, timeout: Long) {
            // Forwards the status to the listener's shared default handler, passing taskHandler,
            // which is null while paused, and this fragment's progress views.
            BluetoothConnectionStateListener.onConnectionStatusChangedDefaultHandler(taskHandler, hideProgress, timeout, progressBar, progressStatusText, status, deviceName, 0, activity)
        }
    }


    /**
     * When the user is logged in, onHaveProfile runs immediately and again when the Strava athlete
     * request succeeds or fails. A connected, idle device therefore gets its initial settings
     * requested twice.
     */
    private fun updateUI() {
        // Returns when the fragment is detached and activity is null.
        val context = activity as BaseActivity? ?: return
        if (context.settings.isLoggedIn()) {
            onHaveProfile()
            GetStravaAthleteRequest.getSelf(context, object : GetStravaAthleteRequest.GetStravaAthleteCompletionListener {
                override fun success(profileModel: SqlStravaAthlete) {
                    onHaveProfile()
                }

                override fun fail(errorCode: ApiErrorCode) {
                    onHaveProfile()
                }

            })
        } else {
            onHaveProfile()
        }
    }

    /**
     * Checks run in priority order: downloading, then segment sync, then map file upload. The
     * first active one shows its wait message and stops, so settings are only read from an idle,
     * connected device.
     */
    fun onHaveProfile() {
        val context = activity as BluetoothBoundActivity? ?: return
        if (context.bluetoothLeService != null && context.bluetoothLeService?.isConnected() == true) {
            if (context.bluetoothLeService?.isDownloading() == true) {
                mustConnectView?.visibility = View.GONE
                messageView?.visibility = View.VISIBLE
                list?.visibility = View.GONE
                message?.setText(R.string.wait_for_downloads)
                return
            }

            if (context.bluetoothLeService?.isSyncingSegments() == true) {
                mustConnectView?.visibility = View.GONE
                messageView?.visibility = View.VISIBLE
                list?.visibility = View.GONE
                message?.setText(R.string.please_wait_for_segment_sync)
                return
            }

            if (context.bluetoothLeService?.isSendingMapFile() == true) {
                mustConnectView?.visibility = View.GONE
                messageView?.visibility = View.VISIBLE
                list?.visibility = View.GONE
                message?.setText(R.string.Please_Wait_form_map_upload)
                return
            }

            messageView?.visibility = View.VISIBLE
            mustConnectView?.visibility = View.GONE
            list?.visibility = View.GONE
            message?.setText(R.string.reading_gps_settings)
            readInitialSettings()
        } else {
            mustConnectView?.visibility = View.VISIBLE
            messageView?.visibility = View.GONE
            list?.visibility = View.GONE
            scanForDevicesButton?.visibility = View.VISIBLE
            mustHaveConnection?.visibility = View.VISIBLE
            scanForDevicesButton?.setOnClickListener {
                startActivity(Intent(activity, ConnectToDeviceActivity::class.java))
            }
        }

    }

    /**
     * Records the current device's Bluetooth address in the app settings, then asks the device for
     * its mode, name and screen categories.
     */
    private fun readInitialSettings() {
        val context = activity as BluetoothBoundActivity? ?: return
        // Each link of the device chain is checked so that only a real address is stored. The last
        // test uses identity inequality against null.
        if (context.bluetoothLeService != null && context.bluetoothLeService?.currentDevice != null && context.bluetoothLeService?.currentDevice?.bluetoothDevice != null && context.bluetoothLeService?.currentDevice?.bluetoothDevice?.address !== null) {
            context.settings.setSettingsGpsAddress(context.bluetoothLeService?.currentDevice?.bluetoothDevice?.address)
        }

        // The callback receives the raw settings buffer and a count. A null buffer or a count of 0
        // is treated as a failed read.
        context.bluetoothLeService?.requestSettings(arrayOf(SettingsParser.SettingCategory.mode, SettingsParser.SettingCategory.name, SettingsParser.SettingCategory.screen)) { allSettings, settingCount ->
            if (allSettings != null && settingCount != 0) {
                // Filling the parser here lets the list and later screens read the mode and screen
                // settings without asking the device again.
                settingsParser?.writeAllSettings(allSettings, settingCount)

                messageView?.visibility = View.GONE
                mustConnectView?.visibility = View.GONE
                list?.visibility = View.VISIBLE

                setListAdapter()
            } else {
                mustConnectView?.visibility = View.GONE
                messageView?.visibility = View.VISIBLE
                list?.visibility = View.GONE
                // Error is the fallback text. It is replaced below only when firmware info is
                // available.
                message?.setText(R.string.Error)

                try {
                    if (context.bluetoothLeService?.currentDevice?.gpsDeviceInfo != null) {
                        // The firmware version picks the failure text. Examples: 30.16 or 31.0
                        // give Something_went_wrong, while 30.15 or 29.40 give There_is_an_update.
                        if (context.bluetoothLeService?.currentDevice?.gpsDeviceInfo!!.majorVer > 30 || (context.bluetoothLeService?.currentDevice?.gpsDeviceInfo!!.majorVer == 30 && context.bluetoothLeService?.currentDevice?.gpsDeviceInfo!!.minorVer >= 16)) {
                            message?.setText(R.string.Something_went_wrong)
                        } else {
                            message?.setText(R.string.There_is_an_update)
                        }
                    }
                } catch (e: NullPointerException) {
                }
            }
        }
    }

    private fun setListAdapter() {
        val context = activity as BluetoothBoundActivity? ?: return
        list?.setAdapter(object : BaseAdapter() {
            // Returns 3 rows for the Y10WatchColor and Y10MicroWatch models and 2 for any other
            // model, including when the device or its info is missing.
            override fun getCount(): Int {
                try {
                    when (context.bluetoothLeService?.currentDevice?.gpsDeviceInfo?.model) {
                        LanvitixCycleComputerDevice.GpsDeviceModel.Y10WatchColor, LanvitixCycleComputerDevice.GpsDeviceModel.Y10MicroWatch -> {
                            return 3
                        }
                        else -> {}
                    }
                } catch (e: NullPointerException) {
                }
                return 2
            }

            override fun getItem(position: Int): Any {
                return position
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Reuses the recycled row view when the list supplies one and inflates the row
                // layout only otherwise.
                val reuseView = convertView ?: View.inflate(context, R.layout.gps_settings_choose_general_or_bike_row, null)

                val imageView = reuseView.findViewById<ImageView>(R.id.imageView)
                val textView1 = reuseView.findViewById<TextView>(R.id.textView1)
                val textView2 = reuseView.findViewById<TextView>(R.id.textView2)


                // Row 0 is general setup, row 1 is bike and screen menus, and row 2 is running
                // screens. Row 2 exists only when getCount returns 3, so the throwing branch is
                // never reached.
                when (position) {
                    0 -> {
                        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_settings))
                        textView1.setText(R.string.general_setup)
                        textView2.setText(R.string.settin_help1)
                    }
                    1 -> {
                        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bike))
                        textView1.setText(R.string.bike_and_screen_menu)
                        textView2.setText(R.string.config_bike_help)
                    }
                    2 -> {
                        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_ridetype_running))
                        textView1.setText(R.string.run_screen_setup)
                        textView2.setText(R.string.running_more_subtext)
                    }
                    else -> throw IllegalArgumentException("only 3 rows?")
                }

                return reuseView
            }
        })

        list?.onItemClickListener = (AdapterView.OnItemClickListener { _, _, which, _ ->
            val now = SystemClock.elapsedRealtime()
            // Debounce: a click at 5000 ms sets the gate to 6000. A click at 5600 is ignored, and
            // one at 6000 or later is handled.
            if (now < lastClickTime) {
                return@OnItemClickListener
            }
            lastClickTime = now + 1000

            // Positions match the rows in getView. Any other position falls back to general setup.
            when (which) {
                0 -> generalSetupClicked()
                1 -> bikeAndScreenSetupClicked()
                2 -> runningSetupClicked()
                else -> generalSetupClicked()
            }
        })
    }

    /**
     * Requests eight categories for the general menu. The progress dialog stays up until the
     * device answers.
     */
    private fun generalSetupClicked() {
        val context = activity as BluetoothBoundActivity? ?: return

        val dialog = ProgressDialogFragment.show(context.supportFragmentManager, getString(R.string.str_PleaseWait), false, false)

        context.bluetoothLeService?.requestSettings(arrayOf(SettingsParser.SettingCategory.alert, SettingsParser.SettingCategory.auto, SettingsParser.SettingCategory.personal, SettingsParser.SettingCategory.navigation, SettingsParser.SettingCategory.time, SettingsParser.SettingCategory.screen, SettingsParser.SettingCategory.strava, SettingsParser.SettingCategory.zones)) { allSettings, settingCount ->
            dialog?.let {
                // Dismissal may fail if the dialog is already gone or the host state was saved, so
                // those two exceptions are swallowed.
                try {
                    it.dismiss()
                } catch (e: NullPointerException) {
                } catch (e: IllegalStateException) {
                }
            }

            if (allSettings != null && settingCount != 0) {
                settingsParser?.writeAllSettings(allSettings, settingCount)
                // The settings screen opens on the main menu page built from the parser data
                // written just above.
                GpsSettingsActivity.startActivity(context, menus?.mainMenu())
            } else {
                try {
                    SomethingWrongWithGpsMessage.show(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shared by the recording-time bike branch: it fetches the given categories and opens the
     * given menu page, or shows the GPS error message on an empty answer.
     */
    private fun startBikeSetupActivity(settingCategories: Array<SettingsParser.SettingCategory>, menuPickListPage: MenuPickListPage) {
        val context = activity as BluetoothBoundActivity? ?: return

        val dialog = ProgressDialogFragment.show(context.supportFragmentManager, getString(R.string.str_PleaseWait), false, false)
        context.bluetoothLeService?.requestSettings(settingCategories) { allSettings: ByteBuffer?, settingCount: Int ->
            dialog?.let {
                try {
                    it.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (allSettings != null && settingCount != 0) {
                settingsParser?.writeAllSettings(allSettings, settingCount)
                GpsSettingsActivity.startActivity(context, menuPickListPage)
            } else
                SomethingWrongWithGpsMessage.show(context)
        }
    }

    private fun bikeAndScreenSetupClicked() {
        val context = activity as BluetoothBoundActivity? ?: return

        // Missing device or firmware info counts as not recording.
        val isRecording = context.bluetoothLeService?.currentDevice?.gpsDeviceInfo?.isRecording == true

        // While recording, only the active bike's settings plus mode are fetched and its menu
        // opens directly. ModeCurrentBicycle values 0 to 4 select bike1 to bike5, and any other
        // value does nothing. A missing parser or constants value maps to 0, so the first bike is
        // chosen.
        if (isRecording) {
            menus?.let { it ->
                when (settingsParser?.systemConstants?.ModeCurrentBicycle?.toInt() ?: 0) {
                    0 -> {
                        val settingCategories: Array<SettingsParser.SettingCategory> = arrayOf(SettingsParser.SettingCategory.bike1, SettingsParser.SettingCategory.mode)
                        startBikeSetupActivity(settingCategories, it.bikeMenu())
                    }
                    1 -> {
                        val settingCategories = arrayOf(SettingsParser.SettingCategory.bike2, SettingsParser.SettingCategory.mode)
                        startBikeSetupActivity(settingCategories, it.bikeMenu2nd())
                    }
                    2 -> {
                        val settingCategories = arrayOf(SettingsParser.SettingCategory.bike3, SettingsParser.SettingCategory.mode)
                        startBikeSetupActivity(settingCategories, it.bikeMenu3rd())
                    }
                    3 -> {
                        val settingCategories = arrayOf(SettingsParser.SettingCategory.bike4, SettingsParser.SettingCategory.mode)
                        startBikeSetupActivity(settingCategories, it.bikeMenu4th())
                    }
                    4 -> {
                        val settingCategories = arrayOf(SettingsParser.SettingCategory.bike5, SettingsParser.SettingCategory.mode)
                        startBikeSetupActivity(settingCategories, it.bikeMenu5th())
                    }
                }
            }
        } else {
            // When not recording, only mode and screen are fetched and the bike setup menu is
            // opened instead.
            val dialog = ProgressDialogFragment.show((context.supportFragmentManager), getString(R.string.str_PleaseWait), false, false)
            context.bluetoothLeService?.requestSettings(arrayOf(SettingsParser.SettingCategory.mode, SettingsParser.SettingCategory.screen)) { allSettings: ByteBuffer?, settingCount: Int ->
                if (activity != null && !requireActivity().isFinishing){
                    dialog?.let {
                        try {
                            it.dismiss()
                        } catch (e: Exception) {
                        }
                    }

                    if (allSettings != null && settingCount != 0) {
                        settingsParser?.writeAllSettings(allSettings, settingCount)
                        // Starts GpsBikeSetupMenu on the UI thread with request code 100.
                        context.runOnUiThread {
                            startActivityForResult(Intent(context, GpsBikeSetupMenu::class.java), 100)
                        }
                    } else
                        SomethingWrongWithGpsMessage.show(context)
                }
            }
        }
    }

    /**
     * Fetches the running pages plus mode, then opens GpsScreenSetupMenu with the argument 2.
     */
    private fun runningSetupClicked() {
        val context = activity as BluetoothBoundActivity? ?: return
        val dialog = ProgressDialogFragment.show((context.supportFragmentManager), getString(R.string.str_PleaseWait), false, false)
        context.bluetoothLeService?.requestSettings(arrayOf(SettingsParser.SettingCategory.runningpages, SettingsParser.SettingCategory.mode)) { allSettings: ByteBuffer?, settingCount: Int ->
            if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                dialog?.let {
                    try {
                        it.dismiss()
                    } catch (e: Exception) {
                    }
                }

                if (allSettings != null && settingCount != 0) {
                    settingsParser?.writeAllSettings(allSettings, settingCount)
                    GpsScreenSetupMenu.startActivity(context, 2)
                } else
                    SomethingWrongWithGpsMessage.show(context)
            }
        }
    }
}
