/*
 * Runs the Bluetooth-scan permission screen for hosts that need location. It adds a
 * location-services row and a location-permission row to the base Bluetooth row. Continue walks
 * the chain in order: Bluetooth on, location services on, location permission held. The final step
 * stores the grant in the host's BaseActivity settings and calls onBluetoothPermissionsGranted.
 * Tapping a row opens the matching settings screen or permission prompt. A denied permission
 * result finishes the host.
 */
package com.lanvitix.gpsally.ui.deviceTab

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.BaseActivity

class BleScanPermissionsFragment_Android11 : BleScanPermissionsBaseFragment() {

    companion object {
        private const val REQUEST_ENABLE_BT = 1044
    }

    private var locationServicesArea: View? = null
    private var locationServicesCheckbox: CheckBox? = null
    private var locationPermissionCheckbox: CheckBox? = null
    private var locationPermissionsArea: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The view built here is the one returned; the super call's result is dropped.
        val view = inflater.inflate(R.layout.permission_blescan_request_activity, null)

        super.onCreateView(inflater, container, savedInstanceState)

        locationServicesArea = view.findViewById(R.id.location_box)
        locationServicesCheckbox = view.findViewById<View>(R.id.location_chk) as CheckBox
        locationPermissionsArea = view.findViewById(R.id.location_perm)
        locationPermissionCheckbox = view.findViewById<View>(R.id.location_perm_chk) as CheckBox

        onViewCreated(view)

        return view
    }

    /**
     * The request goes through the Activity, the apply receiver, so its result goes to the host
     * activity rather than straight to this fragment.
     */
    private fun showBackgroundLocationPopup() {
        activity?.apply {
            // On S and up it asks for BLUETOOTH_CONNECT plus BLUETOOTH_SCAN, on Q through R for
            // coarse plus fine location (both with code 1), and below Q for fine location alone
            // with code 100.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requestPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN), 1)
                } else {
                    requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
                }
            }
            else {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        locationServicesCheckbox?.setOnTouchListener(uselessTouchListener)
        locationServicesArea?.setOnClickListener {
            val k: OnBluetoothPermissionsListener = activity as OnBluetoothPermissionsListener? ?: return@setOnClickListener
            if (k.areLocationServicesEnabled() == false) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }
        }

        locationPermissionCheckbox?.setOnTouchListener(uselessTouchListener)
        locationPermissionsArea?.setOnClickListener {
            showBackgroundLocationPopup()
        }
    }

    override fun setCheckBoxes() {
        val k: OnBluetoothPermissionsListener = activity as OnBluetoothPermissionsListener? ?: return
        bluetoothCheckbox?.isChecked = k.isBluetoothEnabled()

        // Below M the two location checkboxes are not updated and keep their state from the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationServicesCheckbox?.isChecked = k.areLocationServicesEnabled()
            locationPermissionCheckbox?.isChecked = k.isLocationPermissionEnabled()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>,
                                            grantResults: IntArray) {
        val k: OnBluetoothPermissionsListener = activity as OnBluetoothPermissionsListener? ?: return
        // An empty array, as from a cancelled request, returns before the checkboxes are
        // refreshed. The requestCode is never checked.
        if (permissions.size == 0) return
        setCheckBoxes()
        // Only the first entry is read. For example, [COARSE granted, FINE denied] counts as
        // granted, yet nothing is stored, because the first name is COARSE.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            //  app can't do the scan without location
            activity?.finish()
        }
        else if (permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION || permissions[0] == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
            // The host must also be a BaseActivity, which supplies the settings store.
            val m: BaseActivity = k as BaseActivity
            m.settings.setAccessLocationForBluetoothScanGranted()
        }
    }

    /**
     * Returns true only when the base call has just launched the enable-Bluetooth request. Every
     * other path returns false, including full success after the host is notified.
     */
    override fun requestNextPermission() : Boolean {
        val k: OnBluetoothPermissionsListener = activity as OnBluetoothPermissionsListener? ?: return false
        if (super.requestNextPermission()) {   // bluetooth already enabled
            if (k.areLocationServicesEnabled() == false) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
                return false
            }

            if (k.isLocationPermissionEnabled() == false) {
                showBackgroundLocationPopup()
                return false
            }
            val m: BaseActivity = k as BaseActivity
            m.settings.setAccessLocationForBluetoothScanGranted()
            k.onBluetoothPermissionsGranted()
            return false
        }

        return true
    }
}
