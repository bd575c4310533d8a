/*
 * Runs the Bluetooth permission screen for hosts that use the BLUETOOTH_CONNECT and BLUETOOTH_SCAN
 * runtime permissions instead of location. It reuses the shared layout and turns its two extra
 * rows into connect and scan rows with new labels. Continue requests the missing permission,
 * connect before scan, then checks that Bluetooth is on. If it is, the host's
 * onBluetoothPermissionsGranted is called. A denied result finishes the host.
 */
package com.lanvitix.gpsally.ui.deviceTab

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.lanvitix.gpsally.R

class BleScanPermissionsFragment_Android12 : BleScanPermissionsBaseFragment() {

    companion object {
        private const val REQUEST_ENABLE_BT = 1044
    }

    private var bluetoothConnectArea: View? = null
    private var bluetoothConnectCheckbox: CheckBox? = null
    private var bluetoothScanCheckbox: CheckBox? = null
    private var bluetoothScanArea: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.permission_blescan_request_activity, null)

        super.onCreateView(inflater, container, savedInstanceState)

        // The location row ids from the shared layout are reused for the connect and scan rows.
        // These rows get no click handlers here, so they only display.
        bluetoothConnectArea = view.findViewById(R.id.location_box)
        bluetoothConnectCheckbox = view.findViewById<View>(R.id.location_chk) as CheckBox
        bluetoothScanArea = view.findViewById(R.id.location_perm)
        bluetoothScanCheckbox = view.findViewById<View>(R.id.location_perm_chk) as CheckBox

        val permissionTextView1 = view.findViewById<TextView>(R.id.titleText2)
        permissionTextView1.text = getString(R.string.bluetooth_connect)
        val permissionTextView2 = view.findViewById<TextView>(R.id.subTitleText2)
        permissionTextView2.text = getString(R.string.blue_conn_subtext)

        val permissionTextView3 = view.findViewById<TextView>(R.id.titleText3)
        permissionTextView3.text = getString(R.string.blue_scan)
        val permissionTextView4 = view.findViewById<TextView>(R.id.subTitleText3)
        permissionTextView4.text = getString(R.string.blue_scan_subtext)

        onViewCreated(view)

        return view
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        val k: OnBluetoothPermissionsListener = activity as OnBluetoothPermissionsListener? ?: return
        if (permissions.size == 0) return

        // Only the first result is read. A denial finishes the host, and a grant does nothing
        // here, so the next requestNextPermission call moves on.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            activity?.finish()
        }
    }

    override fun requestNextPermission() : Boolean {
        // This is a non-null cast, so the host must be a ConnectToDeviceActivity, and a detached
        // fragment throws here instead of returning.
        val k: ConnectToDeviceActivity = activity as ConnectToDeviceActivity
        // One permission is requested per call. The next call, for example from onResume after
        // Continue, finds connect held and asks for scan.
        if (k.hasBluetoothConnectPermission() == false) {
            ActivityCompat.requestPermissions(k, arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 1)
            return false
        }

        if (k.hasBluetoothScanPermission() == false) {
            ActivityCompat.requestPermissions(k, arrayOf(Manifest.permission.BLUETOOTH_SCAN), 1)
            return false
        }

        // Returns true once both permissions are held, even if the base call has just launched the
        // enable-Bluetooth request. The host is notified only when Bluetooth is already on.
        if (super.requestNextPermission()) {   // bluetooth already enabled
            k.onBluetoothPermissionsGranted()
        }

        return true
    }

    /**
     * Empty, so the call from the base onResume leaves every checkbox as inflated.
     */
    override fun setCheckBoxes() {
    }
}
