/*
 * Hosts the connect-to-device flow. onCreate turns on the Bluetooth service setting, then shows
 * ConnectToDeviceFragment if arePermissionsAlreadyGranted passes, or otherwise a version-specific
 * permissions fragment. It answers that fragment's OnBluetoothPermissionsListener queries about
 * Bluetooth, location providers and fine location permission. onBluetoothPermissionsGranted swaps
 * in the connect fragment. hasPressedContinue survives recreation through the saved-state bundle.
 * The custom action-bar view opens an advanced dialog after a burst of quick taps or a long press,
 * and that dialog edits two Bluetooth settings flags.
 */
package com.lanvitix.gpsally.ui.deviceTab

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.deviceTab.BleScanPermissionsBaseFragment.OnBluetoothPermissionsListener

class ConnectToDeviceActivity : BluetoothBoundActivity(), OnBluetoothPermissionsListener {
    var advancedClickCount: Int = 0
    var lastAdvancedClickTime : Long = 0
    /**
     * Saved under the "hasPressedContinue" key in onSaveInstanceState and read back in onCreate.
     */
    private var hasPressedContinue = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putBoolean("hasPressedContinue", hasPressedContinue)
        }
    }

    override fun areLocationServicesEnabled(): Boolean {
        var locationManager: LocationManager
        // A failure getting the service reports location as off rather than propagating.
        try {
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
        catch (e:Exception) {
            return false
        }
        var gps_enabled = false
        var network_enabled = false

        // Each provider is checked in its own try block so that one failing doesn't hide the
        // other. For example, GPS off and network on still returns true.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex:Exception) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex:Exception) {
        }

        return gps_enabled || network_enabled
    }

    override fun isLocationPermissionEnabled(): Boolean {
        // Only fine location counts; holding coarse alone reports false.
        return checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    override fun isBluetoothEnabled(): Boolean {
        try {
            // getDefaultAdapter returns null on devices without Bluetooth; the resulting exception
            // is caught and reported as disabled.
            return BluetoothAdapter.getDefaultAdapter().isEnabled()
        } catch (e:Exception) {
            return false
        }
    }

    fun hasBluetoothConnectPermission(): Boolean {
        return checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }

    fun hasBluetoothScanPermission(): Boolean {
        return checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Bluetooth must be on first, then the API-specific checks apply. For example, on API 30 with
     * fine location granted but both providers off, this returns false and the permissions
     * fragment is shown.
     */
    fun arePermissionsAlreadyGranted():Boolean {
        if (!isBluetoothEnabled()) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //Android 12+
            if (!hasBluetoothConnectPermission()) {
                return false
            } else if (!hasBluetoothScanPermission()) {
                return false
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)  {
            // API 30
            if (!isLocationPermissionEnabled()) {
                return false
            }
            else if (!areLocationServicesEnabled()) {
                return false
            }
        }
        else {
            if (!isLocationPermissionEnabled()) {
                return false
            }
            else if (!areLocationServicesEnabled()) {
                return false
            }
        }
        return true
    }

    override fun bluetoothIsOptional(): Boolean {
        return false
    }

    /**
     * API 31+ gets the Android12 fragment; every lower level gets the Android11 fragment.
     */
    private fun permissionsFragment() : BleScanPermissionsBaseFragment {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //Android 12+
            return BleScanPermissionsFragment_Android12()
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Android 11+
            return BleScanPermissionsFragment_Android11()
        }
        else {
            //Android 7, 8, 9 & 10
            return BleScanPermissionsFragment_Android11()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_container)
        if (!settings.bluetoothServiceEnabled) {
            settings.bluetoothServiceEnabled = true
        }

        // This replace runs on every onCreate, including recreation, so a fresh fragment takes the
        // container each time.
        if (arePermissionsAlreadyGranted()) {
            supportFragmentManager.beginTransaction().replace(R.id.container, ConnectToDeviceFragment()).commit()
        }
        else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, permissionsFragment())
                .commit()
        }

        if (savedInstanceState != null) {
            hasPressedContinue = savedInstanceState.getBoolean("hasPressedContinue", false)
        }
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
        }
        supportActionBar?.setDisplayShowCustomEnabled(true)
        // Lets content lay out behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        supportActionBar?.setCustomView(View.inflate(this@ConnectToDeviceActivity, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.customView?.setOnClickListener() { v ->
            val now = SystemClock.elapsedRealtime()
            // lastAdvancedClickTime starts at 0, so the first tap's delta is the whole time since
            // boot and resets the count. Taps 1 s apart then give counts 1, 2, 3, 4, and the
            // dialog opens on the fifth tap. Later quick taps keep counting past 4 without
            // reopening until a gap of 1500 ms or more resets the count.
            val delta = now - lastAdvancedClickTime
            lastAdvancedClickTime = now

            // If the delta is 1.5 seconds or more reset the count.
            // Otherwise increment the count.
            if (delta < 1500) {
                advancedClickCount += 1
                if (advancedClickCount > 1 && advancedClickCount == 4) {
                    showAdvancedMenu()
                }
            }
            else {
                // Reset the advanedClickCount
                advancedClickCount = 0
            }
        }
        // Returning true consumes the long press.
        supportActionBar?.customView?.setOnLongClickListener() { v ->
            showAdvancedMenu()
            true
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    fun showAdvancedMenu()
    {
        val view = View.inflate(this@ConnectToDeviceActivity, R.layout.connect_to_device_advanced_popup, null)
        val slowBluetooth = view.findViewById<CheckBox>(R.id.slowerBluetooth)
        val alternateDisconnect = view.findViewById<CheckBox>(R.id.alternate_disconnect)
        // The checkboxes are preloaded from settings and written back only on OK; Cancel discards
        // any changes.
        slowBluetooth.isChecked = settings.doNotSentMtuUpdate
        alternateDisconnect.isChecked = settings.useGattCloseNotDisconnect
        MaterialDialog.Builder(ContextThemeWrapper(this@ConnectToDeviceActivity, R.style.DarkAlertDialogStyle))
            .title(R.string.Advanced)
            .customView(view, true)
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .callback(object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    super.onPositive(dialog)
                    settings.doNotSentMtuUpdate = slowBluetooth.isChecked
                    settings.useGattCloseNotDisconnect = alternateDisconnect.isChecked
                }
            })
            .show()

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.connect_to_device_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Stopping the scan closes the whole activity.
        if (item.itemId == R.id.menu_stop_scan) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBluetoothPermissionsGranted() {
        // Replaces whatever is in the container with the connect fragment, the same result as the
        // already-granted path in onCreate.
        supportFragmentManager.beginTransaction().replace(R.id.container, ConnectToDeviceFragment()).commit()
    }

    override fun hasPressedContinue(): Boolean {
        return hasPressedContinue
    }

    override fun setHasPressedContinue(hasPressedContinue: Boolean) {
        this.hasPressedContinue = hasPressedContinue
    }
}
