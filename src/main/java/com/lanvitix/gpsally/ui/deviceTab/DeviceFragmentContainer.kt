/*
 * Keeps one child fragment in container1 in step with the Bluetooth connection: a device files
 * list when connected, a no-connection screen otherwise. The options menu items are switched to
 * match. onResume marks the fragment as resumed, asks the bound activity whether it is connected
 * once bound, forces the disconnected screen when settings rule Bluetooth out, and registers a
 * connection listener that onPause removes. The state field and the isResumedState flag are
 * shared, so child transactions run only while the fragment is resumed and only when the state
 * actually changes. Menu item fields stay null until onCreateOptionsMenu runs, which is why every
 * menu update uses safe calls.
 */
package com.lanvitix.gpsally.ui.deviceTab

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener
import com.lanvitix.gpsally.services.BluetoothLeService
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.slideOutMenu.TabFragment

import dbg.Log

class DeviceFragmentContainer : Fragment(), TabFragment {

    private var container1: View? = null
    private var container2: View? = null
    private var container3: View? = null

    private var connectMenu: MenuItem? = null
    private var scanMenuButton: MenuItem? = null
    private var disconnectMenuButton: MenuItem? = null
    private var threeDotMenu: MenuItem? = null
    private var refreshMenuButton: MenuItem? = null
    private var refreshListMenuButton: MenuItem? = null
    /**
     * Set true in onResume and false in onPause; while it is false, no child fragment transaction
     * is started.
     */
    private var isResumedState = false
    var showUploadControls = false
    /**
     * Starts at 0, which is neither constant, so the first show call always replaces the child
     * fragment and onCreateOptionsMenu leaves the menu at its XML defaults.
     */
    var state = 0

    companion object {
        const val STATE_CONNECTED = 1
        const val STATE_DISCONNECTED = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val v = inflater.inflate(R.layout.device_fragment_container, container, false)
        container1 = v.findViewById(R.id.container1)
        container2 = v.findViewById(R.id.container2)
        container3 = v.findViewById(R.id.container3)
        return v
    }

    override fun onResume() {
        super.onResume()
        // The safe cast yields null when the fragment is detached; a host that is not a
        // BluetoothBoundActivity throws ClassCastException.
        val activity = activity as BluetoothBoundActivity?
        if (activity == null || activity.isFinishing) return
        isResumedState = true
        activity.runOnBind {
            if (activity.isConnected()) {
                showConnectedState()
            } else {
                showDisconnectedState()
            }
        }
        // Any one of the three settings being false is enough to show the disconnected screen
        // here, in addition to whatever the bind callback decides.
        if (!activity.settings.bluetoothServiceEnabled ||
                !activity.settings.isBluetoothLeSupported ||
                !activity.settings.isBluetoothEnabled) {
            showDisconnectedState()
        }

        // Registered on every resume and removed in onPause, so at most one registration is active
        // while resumed.
        BluetoothConnectionStateListener.addDeviceStatusListener(activity, uartStatusChangeListener)
    }


    override fun onPause() {
        isResumedState = false
        uartStatusChangeListener.removeDeviceStatusListener()
        super.onPause()
    }

    private val uartStatusChangeListener = object : BluetoothConnectionStateListener() {

        override fun onConnected(address: String?, name: String?) {
            showConnectedState()
        }

        // Progress updates are ignored; only a finished connect or disconnect switches the screen.
        override fun onConnectionStatusChanged(status: ConnectingStatus, name: String?, timeout: Long) {

        }

        override fun onDisconnected() {
            showDisconnectedState()
        }
    }


    fun showConnectedState() {
        Log.i("Rides", "showConnectedState")

        if (!isResumedState) return
        // Repeated onConnected events would otherwise replace the child with a new
        // DeviceFilesListFragment each time.
        if (state == STATE_CONNECTED) return
        state = STATE_CONNECTED
        childFragmentManager.beginTransaction().replace(R.id.container1, DeviceFilesListFragment(), "DeviceConnectedFragment").commit()
        container1?.visibility = View.VISIBLE
        container2?.visibility = View.GONE
        container3?.visibility = View.GONE
        refreshListMenuButton?.run { setVisible(true) }
        disconnectMenuButton?.run { setVisible(true) }
        scanMenuButton?.run { setVisible(false) }
        threeDotMenu?.run { setVisible(true) }
    }

    fun showDisconnectedState() {
        Log.i("Rides", "showDisconnectedState")

        // Unlike showConnectedState, this does not return early, so the menu below is still
        // updated.
        if (isResumedState && state != STATE_DISCONNECTED) {
            state = STATE_DISCONNECTED

            childFragmentManager.beginTransaction().replace(R.id.container1, NoConnectedDevicesFragment(), "DeviceNoConnectionFragment").commit()
            container1?.visibility = View.VISIBLE
            container2?.visibility = View.GONE
            container3?.visibility = View.GONE
        }
        // Menu items are updated even when the fragment is not resumed or already disconnected
        refreshListMenuButton?.run { setVisible(false) }
        disconnectMenuButton?.run { setVisible(false) }
        scanMenuButton?.run { setVisible(true) }
        threeDotMenu?.run { setVisible(false) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.home_tab_device_menu, menu)
        scanMenuButton = menu.findItem(R.id.connect_to_device_menu_item)
        disconnectMenuButton = menu.findItem(R.id.action_disconnect)
        refreshListMenuButton = menu.findItem(R.id.action_refresh_list)
        // connectMenu and scanMenuButton hold the same item, as do refreshMenuButton and
        // refreshListMenuButton, so visibility changes through either field reach one menu entry.
        connectMenu = menu.findItem(R.id.connect_to_device_menu_item)
        threeDotMenu = menu.findItem(R.id.more_menu)
        refreshMenuButton = menu.findItem(R.id.action_refresh_list)

        // A rebuilt menu comes back with XML default visibility, so the current state is
        // reapplied; with state 0 neither branch runs.
        if (state == STATE_CONNECTED) {
            scanMenuButton?.run { setVisible(false) }
            refreshMenuButton?.run { setVisible(true) }
            disconnectMenuButton?.run { setVisible(true) }
            threeDotMenu?.run { setVisible(true) }
        }
        if (state == STATE_DISCONNECTED) {
            scanMenuButton?.run { setVisible(true) }
            refreshMenuButton?.run { setVisible(false) }
            disconnectMenuButton?.run { setVisible(false) }
            threeDotMenu?.run { setVisible(false) }
        }

        // Without an activity or a bound service this returns before the upload-mode check, so the
        // upload controls are not reapplied.
        val activity = activity as BluetoothBoundActivity? ?: return
        val service = activity.bluetoothLeService ?: return

        service.downloads

        // Applied after the state branches so that upload mode overrides the connected-state
        // visibility of the three-dot, refresh and disconnect items.
        if (showUploadControls) showUploadControls()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        // The result of ConnectToDeviceActivity arrives with request code 123; this class does not
        // override onActivityResult.
        if (id == R.id.connect_to_device_menu_item) {
            val activity = activity as BaseActivity? ?: return true
            startActivityForResult(Intent(activity, ConnectToDeviceActivity::class.java), 123)
            return true

        } else if (id == R.id.menu_stop_scan) {
            showDisconnectedState()

            return true
        } else if (id == R.id.action_disconnect) {
            val activity = activity as AppCompatActivity?
            if (activity == null || activity.isFinishing) return true
            // The ContextThemeWrapper applies DarkAlertDialogStyle to the dialog only.
            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(activity.getString(R.string.dialog_message_confirm_disconnect))
                    .positiveText(android.R.string.ok)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            // The activity is fetched again when the button is pressed, because
                            // the fragment may have been detached while the dialog was open.
                            val activity = getActivity() as BluetoothBoundActivity? ?: return
                            activity.disconnectFromBluetoothLeDevice()
                            if (activity.isFinishing) return
                            // The screen is switched right away instead of waiting for the
                            // listener's onDisconnected; a later listener call then skips the
                            // transaction because of the state check.
                            showDisconnectedState()
                        }
                    })
                    .show()

            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI() {
        Log.i("Rides", "updateUI called")
    }

    /**
     * Clears the flag so the next onCreateOptionsMenu does not hide these items again, then shows
     * the three items without checking the connection state.
     */
    fun hideUploadControls() {
        showUploadControls = false
        threeDotMenu?.run { setVisible(true) }
        refreshListMenuButton?.run { setVisible(true) }
        disconnectMenuButton?.run { setVisible(true) }
    }

    /**
     * The flag persists, so a rebuilt menu hides these items again in onCreateOptionsMenu.
     */
    fun showUploadControls() {
        showUploadControls = true
        threeDotMenu?.run { setVisible(false) }
        refreshListMenuButton?.run { setVisible(false) }
        disconnectMenuButton?.run { setVisible(false) }

    }
}
