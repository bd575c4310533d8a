/*
 * Shows the device tab's screen for when no device is connected. onCreateView looks up the views
 * and hides them. onResume starts a looping promotional video, creates taskHandler and registers
 * the connection-state listener, then sets which buttons show from the Bluetooth-service setting,
 * the bound service's connection state and the location checks. onPause unregisters the listener
 * and clears taskHandler, so that field is null between a pause and the next resume. Connection
 * status changes go through onConnectionStatusChangedDefaultHandler, together with taskHandler,
 * the progress views and the hideProgress runnable.
 */
package com.lanvitix.gpsally.ui.deviceTab

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener
import com.lanvitix.gpsally.services.BluetoothLeService
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.widgets.NestedFragment

import dbg.Log

import java.io.File
import java.util.Locale

class NoConnectedDevicesFragment : NestedFragment() {

    /**
     * Hidden when the view is inflated and again by hideProgress.
     */
    private var progressStatusText: TextView? = null
    var marketingVideoTextArea: View? = null
    var marketingVideoText: TextView? = null

    /**
     * Registered in onResume and removed in onPause. Only status changes are acted on; the connect
     * and disconnect callbacks are empty.
     */
    private var bluetoothConnectionStateListener : BluetoothConnectionStateListener = object : BluetoothConnectionStateListener() {

        // Hides both progress views. It is handed, along with taskHandler, to the default status
        // handler.
        var hideProgress : Runnable = Runnable{
            progressBar?.visibility = View.GONE
            progressStatusText?.visibility = View.GONE
        }
        override fun onConnected(address: String?, deviceName: String?) {

        }
        override fun onDisconnected() {

        }
        // With a bound service it passes the service's last connected device name and 1; with no
        // service it passes an empty name and 0.
        override fun onConnectionStatusChanged(status: ConnectingStatus, deviceName: String?,timeout : Long) {

            // Returns when the fragment has no activity. A host of any other type throws
            // ClassCastException here.
            val activity = activity as com.lanvitix.gpsally.ui.BluetoothBoundActivity? ?: return

            if (activity.bluetoothLeService != null) {

               onConnectionStatusChangedDefaultHandler( taskHandler,hideProgress,timeout,progressBar,progressStatusText,status, activity.bluetoothLeService?.lastConnectedDeviceName(),1,activity)
                }
                else

                onConnectionStatusChangedDefaultHandler( taskHandler,hideProgress,timeout,progressBar,progressStatusText,status,"",0,activity)

        }

    }

    private var progressBar  : ProgressBar? = null
    private var turnOnBluetoothServiceButton : View? = null
    private var scanForDevicesButton : View? = null
    private var missingPermissionsView : View? = null
    private var missingPermissionsMessage : View? = null
    private var bluetoothAdapter : BluetoothAdapter? = null
    private var videoView : MyVideoView? = null
    /**
     * Created in onResume and set to null in onPause.
     */
    private var taskHandler : Handler? = null
    var count = 0
    public var videoScale : Float? = null


    /**
     * Every button and progress view starts hidden; onResume decides what becomes visible. The
     * casts throw if the progress views are missing from the layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.device_tab_no_devices , container, false)

        turnOnBluetoothServiceButton = view.findViewById(R.id.turnOnBluetoothServiceButton)
        scanForDevicesButton = view.findViewById(R.id.scan_for_devices)
        turnOnBluetoothServiceButton?.visibility = View.GONE
        scanForDevicesButton?.visibility = View.GONE
        missingPermissionsView = view.findViewById(R.id.permission_container)

        progressBar = view.findViewById<View>(R.id.progressBar5) as ProgressBar
        progressStatusText = view.findViewById<View>(R.id.progress_status) as TextView

        progressBar?.visibility = View.GONE
        progressStatusText?.visibility = View.GONE
        val versionTextView = view.findViewById<TextView>(R.id.appVersion)
        versionTextView.text = "5.66"

        videoView = view.findViewById(R.id.videoView)

        marketingVideoTextArea = view.findViewById(R.id.marketingVideoTextArea)
        marketingVideoText = view.findViewById(R.id.marketingVideoText)

        return view
    }

    /**
     * From Android 10 (Q) both background and fine location must be granted; below Q only fine
     * location counts. For example, on API 30 with fine granted and background denied, the result
     * is false.
     */
    private fun isLocationPermissionEnabled(): Boolean {
        val activity = activity as com.lanvitix.gpsally.ui.BluetoothBoundActivity? ?: return false
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (activity.checkSelfPermission(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED)
                return false
        }
        return activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * True when either the GPS or the network provider is on. A provider check that throws counts
     * as off, and a missing location service gives false.
     */
    fun areLocationServicesEnabled(): Boolean {
        val activity = activity as com.lanvitix.gpsally.ui.BluetoothBoundActivity? ?: return false
        var gpsEnabled = false
        var networkEnabled = false
        val locationManager = try {
            activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        } catch (e: Exception) { return false }
        try { gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) { }
        try { networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) { }
        return gpsEnabled || networkEnabled
    }
    /**
     * removeCallbacksAndMessages(this) drops only messages posted with this fragment as their
     * token. Nulling the handler means the listener would receive null until the next onResume.
     */
    override fun onPause() {

        bluetoothConnectionStateListener.removeDeviceStatusListener()
        taskHandler?.removeCallbacksAndMessages(this)
        taskHandler = null
        super.onPause()

    }
    /**
     * Forces the video view to 1080 by 1920 before choosing a source, starting playback and
     * setting up looping and scaling.
     */
    private fun playVideo() {
        val activity = activity ?: return
        val packageName = activity.packageName ?: return

        videoView?.layoutParams?.let{ lp ->
            lp.width = 1080
            lp.height = 1920
            videoView?.layoutParams = lp
        }

        Log.i("VIDEO", "Playing video ${videoView?.width} ${videoView?.height}")
        if (Build.VERSION.SDK_INT >= 26) {
            videoView?.setAudioFocusRequest(0)
        }
        val url : String? = (getActivity() as? BaseActivity)?.settings?.marketingVideoUrl
        // The downloaded file named marketingVideo in filesDir is used only when a marketing video
        // URL is set and that file exists. Otherwise the bundled raw video plays and the caption
        // area is hidden.
        if(url != null && File(getActivity()?.filesDir ?: File(""), "marketingVideo").exists()) {
            videoView?.setVideoPath(File(getActivity()?.filesDir ?: File(""), "marketingVideo").absolutePath ?: "")
            // The caption is picked by the device language code, for example "de" for German.
            marketingVideoText?.text = (getActivity() as? BaseActivity)?.settings?.getMarketingVideoText(Locale.getDefault().language)
            marketingVideoTextArea?.visibility = View.VISIBLE
            marketingVideoTextArea?.setOnClickListener {
                // A missing link URL opens nothing.
                val link = (getActivity() as? BaseActivity)?.settings?.marketingLinkUrl
                // Covers both a null link and an empty one.
                if (link.isNullOrEmpty()) return@setOnClickListener
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                startActivity(i)
            }
        } else {
            val uri = Uri.parse("android.resource://$packageName/${R.raw.video_promo}")
            videoView?.setVideoURI(uri)
            marketingVideoTextArea?.visibility = View.GONE
        }
        videoView?.start()

        Log.i("VIDEO", "Starting")

        // At the end of the video, start it again.
        videoView?.setOnCompletionListener {
            videoView?.start()
        }
        // When the prepared view is wider than 1080 px, it is stretched vertically by width / 1080
        // and scaleX is reset to 1. For example, a width of 1440 gives a scaleY of 1.333.
        videoView?.setOnPreparedListener {

            Log.i("VIDEO", "Playing video ${videoView?.width} ${videoView?.height}")
            videoView?.let{ vv ->
                if (vv.width > 1080) {
                    val scale = vv.width / 1080f
                    Log.i("VIDEO", "setOnPreparedListener setting scale  ${vv.scaleX} , ${vv.scaleY} --> $scale ")
                    vv.scaleX = 1f
                    vv.scaleY = scale
                }
            }
        }
    }


    /**
     * Playback starts before the activity type check, so the video plays even when the host is not
     * a BluetoothBoundActivity.
     */
    override fun onResume() {

        super.onResume()
        playVideo()

        //handler
        taskHandler = Handler()



        val activity = activity as com.lanvitix.gpsally.ui.BluetoothBoundActivity? ?: return

        //scan for devices button
        if (activity.settings.getBluetoothServiceEnabled()) {

            activity.runOnBind {
                if(!activity.bluetoothLeService!!.isConnected()) {
                    scanForDevicesButton?.visibility = View.VISIBLE
                } else {
                    scanForDevicesButton?.visibility = View.GONE
                }
                turnOnBluetoothServiceButton?.visibility = View.GONE
            }

        } else {

            scanForDevicesButton?.visibility = View.GONE
            turnOnBluetoothServiceButton?.visibility = View.VISIBLE
            // A tap saves the setting, starts BluetoothLeService in the foreground with the action
            // string and binds it, using the activity as the connection. Clearing the click
            // listener makes further taps do nothing.
            turnOnBluetoothServiceButton?.setOnClickListener {
                turnOnBluetoothServiceButton?.visibility = View.GONE
                scanForDevicesButton?.visibility = View.VISIBLE
                turnOnBluetoothServiceButton?.setOnClickListener(null)
                activity.settings.setBluetoothServiceEnabled(true)
                activity.isBoundToUartService = true
                val startIntent = Intent(activity, BluetoothLeService::class.java).apply {
                    action = "com.lanvitix.gpsally.STARTFOREGROUND_ACTION"
                }
                ContextCompat.startForegroundService(activity, startIntent)
                activity.bindService(startIntent, activity, Context.BIND_AUTO_CREATE)
                // Hides the turn-on button again 1000 ms later.
                turnOnBluetoothServiceButton?.postDelayed({
                    turnOnBluetoothServiceButton?.visibility = View.GONE
                }, 1000L )
            }
            progressStatusText?.visibility = View.GONE
            progressBar?.visibility = View.GONE
        }

        //add bluetooth state listener
        BluetoothConnectionStateListener.addDeviceStatusListener(activity , bluetoothConnectionStateListener)

        // The missing-permission banner is only considered when settings record that location was
        // granted for scanning and the API is below Android 12 (S); in every other case it stays
        // hidden.
        if(activity.settings.hasGrantedLocationForScan()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                //old way to establish location permissions
                if (activity.settings.hasGrantedLocationForScan()) {

                    // The banner shows when location services are off or the location permissions
                    // are incomplete.
                    if (!areLocationServicesEnabled() || !isLocationPermissionEnabled()) {
                        missingPermissionsView?.visibility = View.VISIBLE
                        missingPermissionsMessage?.visibility = View.VISIBLE
                        missingPermissionsView?.setOnClickListener {

                            val activity = getActivity() as BluetoothBoundActivity? ?: return@setOnClickListener
                            // A tap opens the location source settings if services are off, and
                            // requests permissions if they are missing. Each condition is checked
                            // separately, so both can happen on one tap.
                            if (activity.settings.hasGrantedLocationForScan() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!areLocationServicesEnabled()) {
                                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                }
                                if (!isLocationPermissionEnabled()) {
                                    // Request code 1. The result goes to the activity, not to this
                                    // fragment.
                                    // From Android 11 (R), fine and background location are asked for
                                    // in separate requests.
                                    val perms = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                        // Below Android 11 (R) both permissions are requested
                                        // together. From R on, fine location is asked first, and
                                        // background location only once fine has been granted.
                                        arrayOf(
                                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                                            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                        )
                                    } else if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)
                                    } else {
                                        arrayOf(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                                    }
                                    activity.requestPermissions(
                                        perms,
                                        1
                                    )
                                }
                                missingPermissionsView?.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        missingPermissionsView?.visibility = View.GONE
                        missingPermissionsMessage?.visibility = View.GONE
                    }
                } else {
                    missingPermissionsView?.visibility = View.GONE
                    missingPermissionsMessage?.visibility = View.GONE
                }
            } else {
                //android 12 and above: no location check here
                missingPermissionsView?.visibility = View.GONE
                missingPermissionsMessage?.visibility = View.GONE
            }
        } else {
            missingPermissionsView?.visibility = View.GONE
            missingPermissionsMessage?.visibility = View.GONE
        }

        // Opens ConnectToDeviceActivity with request code 123. Because it is started from the
        // fragment, the result comes back to this fragment.
        scanForDevicesButton?.setOnClickListener {
            startActivityForResult(Intent(activity, ConnectToDeviceActivity::class.java), 123)
        }
    }

    companion object {
        var counter = 0
    }

}
