/*
 * Shows a BLE-scan permissions screen with two rows, one for location services and one for
 * location permission, each mirrored by a checkbox. onCreateView inflates and binds the views.
 * onResume then attaches tap handlers on API 23+, or hides both rows on older versions. All state
 * is read from the hosting activity cast to OnBluetoothPermissionsListener: setCheckBoxes pulls
 * the current values, and a permission result refreshes them. The result then either finishes the
 * activity on denial or records granted location access in the activity's settings.
 */
package com.lanvitix.gpsally.ui.deviceTab

import android.Manifest
import android.annotation.SuppressLint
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
import com.lanvitix.gpsally.ui.deviceTab.BleScanPermissionsBaseFragment.OnBluetoothPermissionsListener

class BleScanPermissionsFragment_Android7to10 : BleScanPermissionsBaseFragment()  {
    /**
     * These view references stay null until onCreateView binds them, so every later use goes
     * through a safe call.
     */
    private var locationServicesArea: View? = null
    private var locationPermissionsArea: View? = null
    private var locationPermissionCheckbox: CheckBox? = null
    private var locationServicesCheckbox: CheckBox? = null

    companion object {
        private const val REQUEST_ENABLE_BT = 1044
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.permission_blescan_request_activity, null)

        // The view returned by super is ignored; only the layout inflated above is shown.
        super.onCreateView(inflater,container, savedInstanceState)

        locationServicesArea = view.findViewById(R.id.location_box)
        locationServicesCheckbox = view.findViewById<View>(R.id.location_chk) as CheckBox
        locationPermissionsArea = view.findViewById(R.id.location_perm)
        locationPermissionCheckbox = view.findViewById<View>(R.id.location_perm_chk) as CheckBox

        // Called by hand after the four views are bound, passing the inflated view so base-class
        // logic sees this layout.
        onViewCreated(view)

        return view
    }

    private fun showBackgroundLocationPopup() {
        if (getActivity() != null) {
            // Picks what to request by SDK level. API 31+ asks for BLUETOOTH_CONNECT and
            // BLUETOOTH_SCAN with code 1. API 29–30 asks for coarse plus fine location with code
            // 1. Below 29 it asks for fine location alone with code 100.
            if (Build.VERSION.SDK_INT >= 29) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    //Android 12+
                    getActivity()!!.requestPermissions(
                        arrayOf(
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN
                        ),
                        1
                    )
                } else {
                    // Location
                    getActivity()!!.requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        1
                    )
                }
            } else {
                getActivity()!!.requestPermissions(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 100
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runtime permissions only exist from API 23, so older versions hide both rows instead of
        // wiring them. Listeners are reassigned on every resume, and each assignment replaces the
        // previous one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationServicesCheckbox?.setOnTouchListener(uselessTouchListener)
            locationServicesArea?.setOnClickListener {
                // A safe cast to a nullable type yields null only when the fragment is detached;
                // an attached activity that doesn't implement the interface makes the cast throw.
                if (activity as OnBluetoothPermissionsListener? == null) {
                    return@setOnClickListener
                }
                // Settings open only when the host reports every location provider off; otherwise
                // the tap does nothing.
                if (!(getActivity() as OnBluetoothPermissionsListener?)!!.areLocationServicesEnabled()) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }
            locationPermissionCheckbox?.setOnTouchListener(uselessTouchListener)
            locationPermissionsArea?.setOnClickListener {
                showBackgroundLocationPopup()
            }
        } else {
            locationServicesArea?.visibility = View.GONE
            locationPermissionsArea?.visibility = View.GONE
        }
    }

    override fun setCheckBoxes() {
        // Returns early when detached. The Bluetooth checkbox is always updated, while the
        // location checkboxes are updated only on API 23+.
        val listener = activity as OnBluetoothPermissionsListener? ?:return
        val btCheckBox = bluetoothCheckbox
        btCheckBox?.isChecked = listener.isBluetoothEnabled()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            locationServicesCheckbox?.isChecked = listener.areLocationServicesEnabled()
            locationPermissionCheckbox?.isChecked = listener.isLocationPermissionEnabled()
        }
    }

    override fun requestNextPermission():Boolean {
        if (super.requestNextPermission()) {
            return true
        }
        return false
    }

    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val listener = this.activity as OnBluetoothPermissionsListener? ?: return
        // Android may deliver empty arrays when the permission dialog is interrupted, so indexing
        // below would fail without this guard.
        if (permissions.size == 0) {
            return
        }
        setCheckBoxes()
        // Only the first entry decides the outcome. For example, requesting coarse plus fine where
        // coarse is granted goes to the else branch, but permissions[0] is coarse, so the settings
        // flag is not set.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            activity?.finish()

        } else {
            // The activity is assumed to be a BaseActivity here, beyond the listener interface
            // already required.
            if (permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION || permissions[0] == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                (activity as BaseActivity).settings.setAccessLocationForBluetoothScanGranted()
            }
        }
    }
}
