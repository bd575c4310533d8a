/*
 * Publishes and relays Bluetooth connection state as app broadcasts sent through Util. Code that
 * connects calls the companion's broadcast methods, and they record the newest status in companion
 * fields that the whole process shares. Subclasses registered with addDeviceStatusListener get
 * those broadcasts, and onReceive routes them to the abstract callbacks. When a listener registers
 * while an unexpired status is pending, that status is sent again so the new listener catches up.
 * onConnectionStatusChangedDefaultHandler turns a status into progress bar and text changes, and
 * it can post a runnable for when the status deadline passes.
 */
package com.lanvitix.gpsally.broadcasts

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.Settings
import dbg.Log
import dbg.tools.Util
import java.io.Serializable

abstract class BluetoothConnectionStateListener : BroadcastReceiver() {

    /**
     * Set to the application context by addDeviceStatusListener and later used by
     * removeDeviceStatusListener, so removing a listener before adding it passes a null context to
     * Util.
     */
    var context: Context? = null

    public abstract fun onConnected(address: String?, name: String?)
    public abstract fun onDisconnected()
    public abstract fun onConnectionStatusChanged(state: ConnectingStatus, name: String?, timeOutClock: Long)

    /**
     * Each action constant is different, so an intent matches at most one of these checks.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (ACTION_BLE_GATT_CONNECTED == action) {
            onConnected(intent.getStringExtra("address"), intent.getStringExtra("name"))
        }

        if (ACTION_BLE_GATT_DISCONNECTED == action) {
            onDisconnected()

        }

        if (ACTION_CONNECT_ATTEMPT_STATUS == action) {
            // An intent with no status extra gives no callback, and a missing deadline reaches the
            // callback as -1.
            val status = intent.getSerializableExtra(EXTRA_ATTEMPT_CONNECTING_STATUS) as ConnectingStatus?
            if (status != null) {
                onConnectionStatusChanged(status, intent.getStringExtra(EXTRA_ATTEMPT_CONNECTING_DEVICE), intent.getLongExtra(EXTRA_ATTEMPT_TIMEOUT_TIME, -1))
            }
        }
    }

    public fun removeDeviceStatusListener() {
        Util.unregisterReciever(context,this)
    }

    /**
     * Status values go into intents as Serializable extras and are cast back with
     * getSerializableExtra in onReceive.
     */
    public enum class ConnectingStatus : Serializable {
        None,
        Scanning,
        InitiatingConnect,
        ConnectingBluetooth,
        DiscoveringServices,
        ServicesDiscovered,
        ServicesConnected,
        ConnectionGood,
        ConnectedNoLocationService,
        ServiceStopped,
    }

    companion object {
        public const val ACTION_BLE_GATT_CONNECTED = "lanvitix.com.link.ACTION_GATT_CONNECTED"
        public const val ACTION_BLE_GATT_DISCONNECTED = "lanvitix.com.link.ACTION_GATT_DISCONNECTED"
        public const val ACTION_CONNECT_ATTEMPT_STATUS = "lanvitix.com.rides.connect.attempt.status"
        public const val EXTRA_ATTEMPT_CONNECTING_STATUS = "ATTEMPT_CONNECTING_STATUS"
        public const val EXTRA_ATTEMPT_CONNECTING_DEVICE = "ATTEMPT_CONNECTING_DEVICE"
        public const val EXTRA_ATTEMPT_TIMEOUT_TIME = "EXTRA_ATTEMPT_TIMEOUT_TIME"
        public const val EXTRA_ATTEMPT_TIMEOUT_TIME_LEFT = "EXTRA_ATTEMPT_TIMEOUT_TIME_LEFT"
        public const val ACTION_CONNECT_BONDED = "lanvitix.com.rides.connect.bonded"

        /**
         * Set to true only by broadcastDeviceConnectedStatus and to false only by
         * broadcastDeviceDisconnectedStatus; connecting statuses leave it unchanged.
         */
        var isConnected = false


        @JvmStatic
        public fun addDeviceStatusListener(context: Context, listener: BluetoothConnectionStateListener) {
            listener.context = context.applicationContext

            val filter = IntentFilter()
            filter.addAction(ACTION_BLE_GATT_CONNECTED)
            filter.addAction(ACTION_BLE_GATT_DISCONNECTED)
            filter.addAction(ACTION_CONNECT_ATTEMPT_STATUS)
            Util.registerReciever(listener.context, listener, filter)

            // The deadline is an absolute time in ms, or -1 when there is none, so a status
            // without a timeout is never replayed. For example, Scanning sent at 1000 with timeout
            // 30000 has deadline 31000, so a listener that registers at 20000 triggers a replay
            // and one that registers at 40000 does not. The replay goes to every registered
            // receiver, not only to the new one.
            if(lastConnectionStatus != ConnectingStatus.None && lastConnectionEventTimeout > System.currentTimeMillis()) {
                val intent = Intent(ACTION_CONNECT_ATTEMPT_STATUS)
                intent.putExtra(EXTRA_ATTEMPT_CONNECTING_STATUS, lastConnectionStatus)
                intent.putExtra(EXTRA_ATTEMPT_CONNECTING_DEVICE, lastConnectedDevice)
                intent.putExtra(EXTRA_ATTEMPT_TIMEOUT_TIME, lastConnectionEventTimeout)
                Util.sendBroadcast(listener.context, intent)
            }
         }

        /**
         * Snapshot of the newest status, written by broadcastConnectingStatus and
         * broadcastDeviceConnectedStatus and read for replays and broadcastLastConnectingStatus.
         */
        var lastConnectionStatus = ConnectingStatus.None
        var lastConnectedDevice = ""
        var lastConnectionEventTimestamp:Long = 0
        var lastConnectionEventTimeout: Long = 0

        @JvmStatic
        public fun broadcastDeviceConnectedStatus(context: Context?, bluetoothDevice: BluetoothDevice) {
            Log.i("Rides","broadcastDeviceConnectedStatus ${bluetoothDevice.name}")
            val intent = Intent(ACTION_BLE_GATT_CONNECTED)
            intent.putExtra("address", bluetoothDevice.address)
            intent.putExtra("name", bluetoothDevice.name)
            Util.sendBroadcast(context,intent)
            // Also records ConnectionGood as the last status, and passing -1 sets the stored
            // deadline to -1, so this status is never replayed on registration.
            broadcastConnectingStatus(context,ConnectingStatus.ConnectionGood, bluetoothDevice.name,-1)
            isConnected = true
            lastConnectionStatus = ConnectingStatus.ConnectionGood
            // A device with no name is stored as an empty string.
            lastConnectedDevice = bluetoothDevice.name?.let { it } ?: ""
            lastConnectionEventTimestamp = System.currentTimeMillis()

        }

        @JvmStatic
        public fun broadcastDeviceDisconnectedStatus(context: Context?,status:String) {
            Log.i("Rides","broadcastDeviceDisconnectedStatus:$status")
            // Only the action is sent. The stored last status is not reset, so later replays still
            // report the status from before the disconnect.
            Util.sendBroadcast(context,ACTION_BLE_GATT_DISCONNECTED)
            isConnected = false
        }

        @JvmStatic
        public fun broadcastConnectingStatus(context: Context?, state: ConnectingStatus, name: String?, timeout: Long) {
            lastConnectionStatus = state
            lastConnectedDevice = name?.let { it } ?: ""
            lastConnectionEventTimestamp = System.currentTimeMillis()

            val intent = Intent(ACTION_CONNECT_ATTEMPT_STATUS)
            intent.putExtra(EXTRA_ATTEMPT_CONNECTING_STATUS, state)
            intent.putExtra(EXTRA_ATTEMPT_CONNECTING_DEVICE, name)

            // A positive timeout is relative, and it becomes an absolute deadline: timeout 15000
            // sent at 1,000,000 gives 1,015,000. Zero or a negative value means no deadline and is
            // stored and sent as -1.
            if(timeout > 0) {
                lastConnectionEventTimeout = lastConnectionEventTimestamp + timeout
                intent.putExtra(EXTRA_ATTEMPT_TIMEOUT_TIME, lastConnectionEventTimeout)
            } else {
                lastConnectionEventTimeout = -1
                intent.putExtra(EXTRA_ATTEMPT_TIMEOUT_TIME, -1L)
            }

            Util.sendBroadcast(context,intent)
        }

        @JvmStatic
        public fun broadcastLastConnectingStatus(context: Context?) {
            // Sends the stored status with no check on None or on expiry. The default handler
            // drops statuses whose deadline has passed, and the log shows the current time minus
            // the deadline.
            val intent = Intent(ACTION_CONNECT_ATTEMPT_STATUS)
            intent.putExtra(EXTRA_ATTEMPT_CONNECTING_STATUS, lastConnectionStatus)
            intent.putExtra(EXTRA_ATTEMPT_CONNECTING_DEVICE, lastConnectedDevice)
            intent.putExtra(EXTRA_ATTEMPT_TIMEOUT_TIME, lastConnectionEventTimeout)
            Log.i("ConStat","Broadcast Last $lastConnectionStatus $lastConnectedDevice ${System.currentTimeMillis() - lastConnectionEventTimeout}")
            Util.sendBroadcast(context,intent)
        }

        // Shows or hides the progress bar and status text for a connection status
        @JvmStatic
        public fun onConnectionStatusChangedDefaultHandler(taskHandler: Handler?, removeLast: Runnable?, timeout: Long, progressBar: View?, progressStatusText: TextView?, state: ConnectingStatus?, name: String?, detected: Int, context: Context?)
        {
            // Without a context, Settings cannot be read, so nothing is changed.
            if(context == null) return

            // Cancels the runnable posted by an earlier status, so at most one deadline runnable
            // from this handler is pending.
            if(removeLast != null && taskHandler != null) taskHandler.removeCallbacks(removeLast)
            // Milliseconds left until the deadline; with timeout -1 this is a large negative
            // number.
            val left = timeout - System.currentTimeMillis()

            // When the Bluetooth service setting is off, both views are hidden whatever the
            // status.
            if(!Settings(context).bluetoothServiceEnabled) {
                progressBar?.visibility = View.GONE
                progressStatusText?.visibility = View.GONE
                return
            }

            // A status whose deadline has passed is ignored and leaves the views as they are,
            // while -1 (no deadline) still goes on.
            if(left < 0 && timeout != -1L)
            {
                return
            }

            // Runs removeLast when the deadline arrives, so a deadline 5000 ms ahead posts it 5000
            // ms later; no-deadline statuses never schedule it.
            if(left > 0 && removeLast != null && taskHandler != null) {
                taskHandler.postDelayed(removeLast, left)
            }

            // A null state or ServiceStopped falls to the empty branch and leaves the views
            // unchanged.
            when(state)
            {

                ConnectingStatus.None -> {
                    progressBar?.visibility = View.GONE
                    progressStatusText?.visibility = View.GONE
                }
                ConnectingStatus.Scanning -> {
                    progressBar?.visibility = View.VISIBLE
                    progressStatusText?.visibility = View.VISIBLE
                    // A positive detected count replaces the plain scanning text with the number
                    // of devices seen.
                    if(detected > 0)
                        progressStatusText?.text = "Background Scanning (${detected}) devices"
                    else
                        progressStatusText?.setText(R.string.str_Scanning)

                }

                ConnectingStatus.InitiatingConnect -> {
                    progressBar?.visibility = View.VISIBLE
                    progressStatusText?.visibility = View.VISIBLE
                    progressStatusText?.text = LanvitixLinkApplication.resourceString(R.string.Connecting) + name
                }
                // The numbers 1 to 4 shown after the Connecting text mark the steps from Bluetooth
                // connect to services connected.
                ConnectingStatus.ConnectingBluetooth -> {
                    progressBar?.visibility = View.VISIBLE
                    progressStatusText?.visibility = View.VISIBLE
                    progressStatusText?.text = LanvitixLinkApplication.resourceString(R.string.Connecting) + " 1"
                }
                ConnectingStatus.DiscoveringServices -> {
                    progressBar?.visibility = View.VISIBLE
                    progressStatusText?.visibility = View.VISIBLE
                    progressStatusText?.text = LanvitixLinkApplication.resourceString(R.string.Connecting) + " 2"
                }
                ConnectingStatus.ServicesDiscovered -> {
                    progressBar?.visibility = View.VISIBLE
                    progressStatusText?.visibility = View.VISIBLE
                    progressStatusText?.text = LanvitixLinkApplication.resourceString(R.string.Connecting) + " 3"
                }
                ConnectingStatus.ServicesConnected -> {
                    progressBar?.visibility = View.VISIBLE
                    progressStatusText?.visibility = View.VISIBLE
                    progressStatusText?.text = LanvitixLinkApplication.resourceString(R.string.Connecting) + " 4"
                }

                // Connected hides the spinner but keeps the text, filling the device name into the
                // Connected_to format string.
                ConnectingStatus.ConnectionGood -> {
                    progressBar?.visibility = View.GONE
                    progressStatusText?.visibility = View.VISIBLE
                    val it = context.getResources().getText(R.string.Connected_to) as String
                    progressStatusText?.text = String.format(it, name)
                }

                ConnectingStatus.ConnectedNoLocationService -> {
                    progressBar?.visibility = View.GONE
                    progressStatusText?.visibility = View.VISIBLE
                    progressStatusText?.text = "Connected (No Location Service) $name"
                }

                else -> {}
            }

        }

    }
}
