/*
 * Scans for Bluetooth LE devices, keeps those whose address matches a fixed pattern, lists them
 * with signal-strength bars, and connects to the one the user taps, then watches connection events
 * until it can finish the host activity. Scan results arrive either through a direct ScanCallback
 * or through a broadcast that ScanReceiver forwards to that same callback, and both paths fill the
 * shared deviceList and the per-address RSSI maps. One Handler created in onResume carries every
 * timed task: the 2 s list refresh, the 1 s reset-warning poll, the 30 s finish timeout and the 30
 * s connect timeout. onPause undoes what onResume sets up and hands scanning back to the service's
 * auto-reconnect.
 */
package com.lanvitix.gpsally.ui.deviceTab

import android.Manifest
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.DataSetObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener
import com.lanvitix.gpsally.services.BluetoothConnectionCandidate
import com.lanvitix.gpsally.services.BluetoothLeService
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.tools.StringTool
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.ExtraPermissionsActivity

import dbg.Log

/**
 * Serves as its own list click listener; onResume and onPause bracket all scanning, listener
 * registration and scheduled work.
 */
class ConnectToDeviceFragment : Fragment(), AdapterView.OnItemClickListener {

    private var activityIndicator: ProgressBar? = null
    private var listView: ListView? = null
    private var deviceAdapter: DeviceAdapter? = null
    private var parent: DeviceFragmentContainer? = null
    /**
     * Candidates in the order they were found, at most one per address; refreshList may prune
     * stale entries.
     */
    private val deviceList = ArrayList<BluetoothConnectionCandidate>()
    /**
     * Recreated on every onResume; all delayed runnables are posted here, so their null-safe calls
     * do nothing before the first onResume.
     */
    private var taskHandler: Handler? = null

    private var progressBox: View? = null
    private var progressMessage: TextView? = null
    private var errorWrapper: View? = null
    private var restartPhoneWarning: View? = null
    private var resetGpsBluetoothWarning: View? = null
    /**
     * Last RSSI per device address, written on each accepted scan result and read by getView to
     * choose the bars.
     */
    private val rssiValues = HashMap<String, Int>()
    /**
     * Wall-clock millis of each address's last sighting, used for both the 12 s pruning and the 5
     * s signal freshness check.
     */
    private val rssiTimes = HashMap<String, Long>()
    private var videoView: VideoView? = null
    private var darkOverlayForVideo: View? = null
    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Assigned once the delayed scan start inside runOnBind runs, and kept so the scan can be
     * stopped on pause or on tap.
     */
    private var scanner: BluetoothLeScanner? = null
    private var scanStartIntent: PendingIntent? = null

    /**
     * Becomes true only in onItemClick; until then the connection listener ignores connect,
     * disconnect and scanning events.
     */
    var didSelectDeviceToConnectTo = false

    /**
     * Receives results from the direct scan and, through ScanReceiver, from broadcast scans, so
     * filtering is shared by both.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val bluetoothDeviceScanResult = result.getDevice()

            // Only devices whose address passes isLanvitixDevice reach the list or the signal maps.
            if (isLanvitixDevice(bluetoothDeviceScanResult)) {
                // The signal maps are updated on every sighting, even for devices already listed,
                // so the bars stay current without new list entries.
                rssiValues[bluetoothDeviceScanResult.address] = result.rssi
                rssiTimes[bluetoothDeviceScanResult.address] = System.currentTimeMillis()

                addDevice(bluetoothDeviceScanResult)
            }
        }
    }

    /**
     * Runs once synchronously from onResume, then reposts itself every 2000 ms until onPause
     * clears the handler.
     */
    private val refreshList = object : Runnable {
        override fun run() {
            val activity = activity as BaseActivity?
            if (activity == null || activity.isFinishing) {
                return
            }
            // Pruning happens only when this setting is on: an entry last seen at t=0 is dropped
            // on the first pass after t=12000 ms.
            if (activity.settings.bluetoothScanShowsDuplicates()) {
                // Removals are collected first and applied after the loop, so deviceList is not
                // modified while it is being iterated.
                val toRemove = ArrayList<BluetoothConnectionCandidate>()
                for (candidate in deviceList) {
                    val address = candidate.bluetoothDevice.address
                    val lastScanTime = rssiTimes[address]
                    if (System.currentTimeMillis() - lastScanTime!! > 12000) {
                        toRemove.add(candidate)
                    }
                }

                for (smth in toRemove) {
                    deviceList.remove(smth)
                }
            }

            if (deviceList.size > 0) {
                darkOverlayForVideo?.visibility = View.VISIBLE
            }

            // A new adapter is built each pass because DeviceAdapter copies the list; devices
            // added since the last pass appear only after this step.
            deviceAdapter = DeviceAdapter(activity as Context?, deviceList)

            listView?.adapter = (deviceAdapter)
            // Reposting from inside run keeps the cycle going; removeCallbacksAndMessages in
            // onPause stops it.
            taskHandler?.postDelayed(this, 2000)
        }
    }

    /**
     * Work is moved onto the UI thread so deviceList is changed on the same thread that
     * refreshList and the adapter read it from.
     */
    fun addDevice(device: BluetoothDevice?) {
        val activity = activity ?: return
        activity.runOnUiThread {
            // The overlay is shown even when the device is rejected below.
            darkOverlayForVideo?.visibility = View.VISIBLE
            if (device == null) {
                Log.i("Rides", "     device was null")
                return@runOnUiThread
            }
            // Nameless devices are skipped, as are those whose name contains "HRM".
            if (StringTool.isBlank(device.name)) {
                Log.i("Rides", "     device name was blank")
                return@runOnUiThread
            }

            if (device.name.contains("HRM")) {
                return@runOnUiThread
            }

            // Matching is by address; a device seen again leaves its existing entry untouched.
            var found = false
            for (candidate in deviceList) {
                if (candidate.bluetoothDevice.address == device.address) {
                    found = true
                    break
                }
            }

            if (!found) {
                Log.i("Rides", "     adding device to the list " + device.name + " " + device.address)
                val candidate = BluetoothConnectionCandidate()
                candidate.bluetoothDevice  = (device)
                deviceList.add(candidate)
                // Each newly found device pushes the 30 s finish timeout back, so the screen stays
                // open while new devices keep appearing.
                resetTimeout()
            }
        }
    }

    /**
     * Registered for the "scan.BluetoothDevice" action in onResume and unregistered in onPause.
     */
    val scanBroadcastReceiver = ScanReceiver()

    /**
     * Reschedules itself before doing any work, so the 1000 ms cycle continues even when the block
     * below fails.
     */
    private val pollingToDetectIfGpsNeedsBluetoothReset = object : Runnable {
        override fun run() {
            taskHandler?.postDelayed(this, (1 * 1000).toLong())

            try {
                val activity = (activity as ConnectToDeviceActivity?)
                // A missing activity, service or current device counts as zero suspicious
                // disconnects.
                val suspiciousDisconnectsAboutResetIsNecessary = activity?.bluetoothLeService?.currentDevice?.suspiciousDisconnectsAboutResetIsNecessary ?: 0
                // The reset warning appears at two or more suspicious disconnects, and only after
                // the user chose a device; below two it is hidden.
                if (suspiciousDisconnectsAboutResetIsNecessary > 1) {
                    if (didSelectDeviceToConnectTo) {
                        resetGpsBluetoothWarning?.visibility = (View.VISIBLE)
                        progressMessage?.setText(R.string.you_may_needs_to_select_reset_on_your_gps_bluetooth_menu)
                    }
                } else {
                    resetGpsBluetoothWarning?.visibility = (View.GONE)
                }
            } catch (e: Exception) {

            }

            // The error wrapper is visible exactly when the restart warning or the reset warning
            // is visible.
            if (errorWrapper != null) {
                val showingReset = restartPhoneWarning?.visibility == View.VISIBLE || resetGpsBluetoothWarning?.visibility == View.VISIBLE
                errorWrapper?.visibility = if (showingReset) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Splits the address on colons; fewer than six groups means false, otherwise the fifth and
     * sixth groups must equal the fixed values, ignoring case.
     */
    private fun isLanvitixDevice(device: BluetoothDevice): Boolean {
        val address = device.address
        val myStringArray = address.split(":".toRegex()).toTypedArray()
        if (myStringArray.size < 6) {
            return false
        }

        return myStringArray[4].equals("37", ignoreCase = true) && myStringArray[5].equals("B4", ignoreCase = true)
    }

    /**
     * Holds its own copy of the candidates, so it shows a snapshot taken at construction;
     * notifyDataSetChanged redraws that snapshot.
     */
    inner class DeviceAdapter(context: Context?, devices: List<BluetoothConnectionCandidate>) : BaseAdapter() {
        var deviceList: MutableList<BluetoothConnectionCandidate> = ArrayList()
        var inflater: LayoutInflater = LayoutInflater.from(context)

        init {
            for (device in devices) {
                deviceList.add(device)
            }
        }

        /**
         * A null observer is ignored instead of being passed to the base class.
         */
        override fun unregisterDataSetObserver(observer: DataSetObserver?) {
            if (observer != null) {
                super.unregisterDataSetObserver(observer)
            }
        }

        override fun getCount(): Int {
            return deviceList.size
        }

        override fun getItem(position: Int): Any {
            return deviceList[position]
        }

        /**
         * Row ids are positions, so they change whenever the list is rebuilt.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A new row is inflated on every call and convertView is not reused.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val itemView = inflater.inflate(R.layout.device_list_item, null) as ViewGroup
            val name = itemView.findViewById(R.id.name) as TextView
            val image = itemView.findViewById(R.id.rssiImage) as ImageView
            val progressBar = itemView.findViewById(R.id.progressBar) as ProgressBar

            val device = deviceList[position]
            val deviceText = device.bluetoothDevice.name
            val deviceAddress = device.bluetoothDevice.address
            if (deviceText != null && TextUtils.getTrimmedLength(deviceText) != 0) {
                name.text = deviceText
            } else {
                name.setText(R.string.Unnamed_device_text)
            }
            // Once the activity is gone or finishing, rows show only the name.
            val activity = activity as BluetoothBoundActivity?

            if (activity == null || activity.isFinishing) {
                return itemView
            }

            //see if this is the device we are trying to connect to
            if (connectingToDevice != null) {
                if (connectingToDevice?.bluetoothDevice?.address != null) {
                    if (deviceAddress == connectingToDevice?.bluetoothDevice?.address) {
                        if (position > deviceList.size) {
                            progressBar.visibility = View.INVISIBLE
                            image.visibility = View.VISIBLE
                        } else {
                            progressBar.visibility = View.VISIBLE
                            image.visibility = View.INVISIBLE
                        }
                    } else {
                        progressBar.visibility = View.INVISIBLE
                        image.visibility = View.VISIBLE
                    }
                } else {
                    progressBar.visibility = View.INVISIBLE
                    image.visibility = View.VISIBLE
                }
            } else {
                progressBar.visibility = View.INVISIBLE
                image.visibility = View.VISIBLE
            }


            //show signal strength according to the quality of the signal received
            val rssiTime = rssiTimes[deviceAddress]
            val rssiValue = rssiValues[deviceAddress]

            image.setImageResource(R.drawable.bars0)
            if (rssiTime != null || rssiValue != null) {
                if (System.currentTimeMillis() - rssiTime!! < 5 * 1000) {
                    // The RSSI is negated, so a smaller number means a stronger signal and each
                    // later check overrides the earlier one. For -60: 60 < 90, < 75 and < 69 but
                    // not < 56, so the row shows bars3; -50 gives bars4 and -95 stays at bars0.
                    val rssi = -rssiValue!!
                    if (rssi < 90) {
                        image.setImageResource(R.drawable.bars1)
                    }
                    if (rssi < 75) {
                        image.setImageResource(R.drawable.bars2)
                    }
                    if (rssi < 69) {
                        image.setImageResource(R.drawable.bars3)
                    }
                    if (rssi < 56) {
                        image.setImageResource(R.drawable.bars4)
                    }
                }
            }

            return itemView
        }
    }

    /**
     * Caches the views the rest of the class updates; the progress box and video overlay start
     * hidden until scan results or connection events show them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.device_list_fragment, null)
        listView = view.findViewById(R.id.favoritePlacesList) as ListView
        activityIndicator = view.findViewById(R.id.progressBar) as ProgressBar?
        progressBox = view.findViewById(R.id.progress_box)
        progressMessage = view.findViewById(R.id.progressMessage)
        progressBox?.visibility = View.GONE
        errorWrapper = view.findViewById(R.id.errorWrapper)
        restartPhoneWarning = view.findViewById(R.id.restart_phone_warning)
        resetGpsBluetoothWarning = view.findViewById(R.id.device_needs_reset_warning)
        videoView = view.findViewById(R.id.videoView) as VideoView?
        darkOverlayForVideo = view.findViewById(R.id.darkOverlayForVideo)
        darkOverlayForVideo?.visibility = View.GONE

        return view
    }

    /**
     * Unpacks the scan result list extra from the broadcast and sends each result through
     * scanCallback with callback type 1; an intent without that extra is ignored.
     */
    inner class ScanReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val scanResults = intent?.getParcelableArrayListExtra<ScanResult>(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)
            if(scanResults == null){
                return
            }
            for(result in scanResults){
                scanCallback.onScanResult(1, result)
            }
        }
    }

    /**
     * Reverses onResume: unregisters the receiver, stops both scan forms, removes the status
     * listener and drops every pending handler task, including both timeouts.
     */
    override fun onPause() {
        activity?.unregisterReceiver(scanBroadcastReceiver)
        val activity = getActivity() as BluetoothBoundActivity?

        try {
            // Failures while stopping the scan are swallowed so the rest of the teardown still
            // runs.
            scanner?.stopScan(scanCallback)
        } catch (e: Exception) {

        }
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                scanner?.stopScan(scanStartIntent)
            }
        } catch (e: Exception) {

        }
        uartStatusChangeListener.removeDeviceStatusListener()
        taskHandler?.removeCallbacksAndMessages(null)
        try {
            // A last connected address longer than two characters puts auto-reconnect into
            // WaitingForScan, otherwise Uninitialized; autoReconnect is started in both cases.
            val length = activity?.bluetoothLeService?.lastConnectedAddress()?.length ?: 0
            if (length > 2) {
                activity?.bluetoothLeService?.autoReconnectState = BluetoothLeService.AutoReconnectState.WaitingForScan
            } else {
                activity?.bluetoothLeService?.autoReconnectState = BluetoothLeService.AutoReconnectState.Uninitialized
            }
            activity?.bluetoothLeService?.autoReconnect()
        } catch (e: Exception) {

        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        playVideo()

        activity?.registerReceiver(scanBroadcastReceiver, IntentFilter("scan.BluetoothDevice"))
        // The handler has to exist before refreshList.run and the posts below, since they all use
        // it.
        taskHandler = Handler()
        refreshList.run()
        taskHandler?.postDelayed(pollingToDetectIfGpsNeedsBluetoothReset, (1 * 1000).toLong())
        bluetoothAdapter = (activity?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val activity = activity as BluetoothBoundActivity?
        val showRestartWarning = activity?.settings?.needsPhonePowerCycle() ?: false
        if (showRestartWarning) {
            restartPhoneWarning?.visibility = View.VISIBLE
        } else {
            restartPhoneWarning?.visibility = View.GONE
        }
        listView?.onItemClickListener = (this)

        // Reports Scanning directly before registering, so the listener starts from the scanning
        // state.
        uartStatusChangeListener.onConnectionStatusChanged(BluetoothConnectionStateListener.ConnectingStatus.Scanning, "", -1)

        if (activity != null) {
            BluetoothConnectionStateListener.addDeviceStatusListener(activity, uartStatusChangeListener)
        }

        // Runs once the service is bound; the service's auto-reconnect is paused so it does not
        // compete with the user's scan, and the scan starts 200 ms later.
        activity?.runOnBind(Runnable {
            activity.bluetoothLeService?.let { serv ->
                serv.pauseAutoReconnectWhileUserScans()

            }

            taskHandler?.postDelayed(Runnable {
                activity.bluetoothLeService?.startScan()

                activity.bluetoothLeService?.bluetoothAdapter?.bluetoothLeScanner?.let { scanner ->
                    this@ConnectToDeviceFragment.scanner = scanner
                    // Low-latency mode with an empty filter list sends every advertisement to
                    // scanCallback, where isLanvitixDevice does the filtering. A failed start
                    // finishes the host activity.
                    val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

                    val scanFilter = ArrayList<ScanFilter>()

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        try{
                            scanner.startScan(scanFilter, scanSettings, scanCallback)
                        }catch (e: Exception){
                            e.printStackTrace()
                            finishActivity.run()
                        }
                    } else {
                        try{
                            scanner.startScan(scanFilter, scanSettings, scanCallback)
                        }catch (e: Exception){
                            e.printStackTrace()
                            finishActivity.run()
                        }

                    }
                }

            }, 200)

        })
    }

    /**
     * Loops a bundled raw video by restarting it on completion; on API 26 and up it asks for no
     * audio focus, so other playing audio is left alone.
     */
    private fun playVideo() {
        val activity = activity ?: return
        val packageName = activity.packageName ?: return
        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.connecting)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {               // API 26
            videoView?.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        }
        videoView?.setVideoURI(uri)
        videoView?.start()

        videoView?.setOnCompletionListener({
            videoView?.start()
        })
    }


    /**
     * Removing before posting leaves only one pending finish, so the activity closes 30000 ms
     * after the latest reset unless another reset comes first.
     */
    private fun resetTimeout(timeout: Long = 30000) {
        taskHandler?.removeCallbacks(finishActivity)
        taskHandler?.postDelayed(finishActivity, timeout)
    }

    /**
     * Any tap resets the finish timeout, even a tap whose position is outside deviceList.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val activity = activity as BluetoothBoundActivity?

        if (activity == null || activity.isFinishing) {
            return
        }

        resetTimeout()

        if (position >= deviceList.size) {
            return
        }

        val deviceAddress = deviceList[position].bluetoothDevice.address
        val myStringArray = deviceAddress.split(":".toRegex()).toTypedArray()
        // An address whose third group is 01 or 02 gets a dialog that opens the store page and
        // finishes the activity instead of connecting.
        if (myStringArray[2].equals("01", ignoreCase = true) || myStringArray[2].equals("02", ignoreCase = true)) {

            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                .title(R.string.need_y9_app)
                .positiveText(android.R.string.ok)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog?) {
                        super.onPositive(dialog)
                        if (activity == null || activity.isFinishing) {
                            return
                        }
                        //take user to app page on google play
                        val uri = Uri.parse("market://details?id=com.lanvitix.link")
                        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(goToMarket)

                        activity.finish()
                    }
                }).show()
        } else {
            try {
                // Scanning stops before connecting; failures while stopping are ignored.
                scanner?.stopScan(scanCallback)

            } catch (e: Exception) {

            }
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    scanner?.stopScan(scanStartIntent)
                }
            } catch (e: Exception) {

            }
            // connectingToDevice is set before the redraw so the tapped row shows its spinner.
            connectingToDevice = deviceList[position]
            activity.runOnUiThread( { deviceAdapter?.notifyDataSetChanged() })
            didSelectDeviceToConnectTo = true
            activity.connectToBluetoothLeDevice(connectingToDevice)
            taskHandler?.removeCallbacks(cancelConnect)
            // If onConnected does not arrive within 30 s, cancelConnect stores the power-cycle
            // flag; onConnected and later status events remove it.
            taskHandler?.postDelayed(cancelConnect, (30 * 1000).toLong())
        }
    }

    /**
     * Posted by resetTimeout; when it fires it finishes the host activity.
     */
    var finishActivity = Runnable {
        getActivity()?.finish()
    }

    /**
     * Runs 3000 ms after onConnected. It does nothing if the fragment is no longer resumed;
     * otherwise it opens the extra permissions screen when the notification listener or any of the
     * three permissions is missing, then finishes the activity either way.
     */
    var onConnectedDelayedTask = Runnable {
        connectingToDevice = null
        val activity: BaseActivity = (getActivity() as? BaseActivity?) ?: return@Runnable
        if(!isResumed()){
            return@Runnable
        }

        val settings = Settings(activity)
        //show the extra permissions screen only when something is still missing
        if (!settings.isNotificationListenerEnabled() || activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED || activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            startActivity(Intent(activity, ExtraPermissionsActivity::class.java))
        }
        activity.finish()
    }

    /**
     * Counts disconnects after a device was chosen; it is never reset within this class.
     */
    var disconnectCount = 0

    /**
     * Added in onResume and removed in onPause, so events arrive only while the fragment is
     * resumed.
     */
    private val uartStatusChangeListener = object : BluetoothConnectionStateListener() {
        // Connections the user did not start from this screen are ignored; otherwise the delayed
        // finish is armed and the connect timeout is cancelled.
        override fun onConnected(address: String?, deviceName: String?) {
            if (!didSelectDeviceToConnectTo) {
                return
            }

            progressMessage?.setText(R.string.connecting_to_gps)
            progressBox?.visibility = View.VISIBLE
            taskHandler?.postDelayed(onConnectedDelayedTask, 3000)
            taskHandler?.removeCallbacks(cancelConnect)

        }

        // Each disconnect cancels both pending timers. On the eleventh or later disconnect with
        // fewer than two suspicious ones, the power-cycle flag is stored, so the next onResume
        // shows the restart warning.
        override fun onDisconnected() {
            val hostActivity = getActivity() ?: return
            hostActivity.runOnUiThread {
                if (!isResumed()) {
                    return@runOnUiThread
                }
                if (!didSelectDeviceToConnectTo) {
                    return@runOnUiThread
                }
                val activity: BluetoothBoundActivity? = (getActivity() as? BluetoothBoundActivity)
                val suspiciousDisconnectsAboutResetIsNecessary = activity?.bluetoothLeService?.currentDevice?.suspiciousDisconnectsAboutResetIsNecessary ?: 0
                if (suspiciousDisconnectsAboutResetIsNecessary < 2) {
                    progressMessage?.text = "Please be patient while the connection is optimized"
                }

                taskHandler?.removeCallbacks(cancelConnect)
                taskHandler?.removeCallbacks(onConnectedDelayedTask)
                disconnectCount++
                progressBox?.visibility = View.VISIBLE
                if (disconnectCount > 10 && suspiciousDisconnectsAboutResetIsNecessary < 2) {
                    (getActivity() as? BaseActivity?)?.settings?.setNeedsPowerCycle()
                }
                deviceAdapter?.notifyDataSetChanged()
            }

        }

        // After a device is chosen, a return to Scanning means the link dropped, so both timers
        // are cancelled and the patience message is shown unless the reset warning applies;
        // DiscoveringServices switches the message to connecting.
        override fun onConnectionStatusChanged(status: ConnectingStatus, deviceName: String?, timeout: Long) {
            val activity: BluetoothBoundActivity? = (getActivity() as? BluetoothBoundActivity)
            var suspiciousDisconnectsAboutResetIsNecessary = activity?.bluetoothLeService?.currentDevice?.suspiciousDisconnectsAboutResetIsNecessary ?: 0
            if (status != ConnectingStatus.Scanning) {
                Log.i("SCAN", "onConnectionStatusChanged $status $deviceName $suspiciousDisconnectsAboutResetIsNecessary ")
            }
            if (status == ConnectingStatus.Scanning) {
                if (didSelectDeviceToConnectTo) {
                    taskHandler?.removeCallbacks(cancelConnect)
                    taskHandler?.removeCallbacks(onConnectedDelayedTask)
                    if (suspiciousDisconnectsAboutResetIsNecessary < 2)
                    {
                        progressMessage?.text = getString(R.string.patience_while_connection_opt)
                        progressBox?.visibility = View.VISIBLE
                    }
                }
            }
            if (status == ConnectingStatus.DiscoveringServices) {
                progressMessage?.setText(R.string.connecting_to_gps)
            }
        }
    }

    /**
     * Set on tap, cleared by onConnectedDelayedTask, and read by getView to decide which row shows
     * the spinner.
     */
    private var connectingToDevice: BluetoothConnectionCandidate? = null

    /**
     * Stores the power-cycle flag, which onResume later turns into the restart warning.
     */
    var cancelConnect = Runnable {
        (activity as BaseActivity?)?.settings?.setNeedsPowerCycle()
    }

    companion object {

        const val PERMISSIONS_REQUEST_CODE = 100
    }
}
