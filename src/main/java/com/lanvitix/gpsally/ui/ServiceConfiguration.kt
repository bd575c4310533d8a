/*
 * Shows whether the Bluetooth LE service is running and lets the user turn it off. While the
 * settings flag is on, onResume starts the service in the foreground and binds to it, and onPause
 * removes the binding. isBoundToUartService keeps those two calls paired. The stop button clears
 * the flag, sends the stop action to the service, refreshes the status text and closes the screen
 * a second later. The binder callbacks only refresh the text and keep the service reference.
 */
package com.lanvitix.gpsally.ui

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.services.BluetoothLeService

class ServiceConfiguration : BaseActivity(), ServiceConnection {

    private var bluetoothLeService: BluetoothLeService? = null
    private var topMessage: TextView? = null
    /**
     * True only between bindService in onResume and unbindService in onPause. Unbinding a
     * connection that is not bound throws, so this flag guards that call.
     */
    private var isBoundToUartService = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_configuration_activity)
        topMessage = findViewById(R.id.textView31)

        // The flag is cleared before updateMessage runs, so the stopped text shows at once.
        // Finishing is posted 1000 ms later on the status view so the user can read it.
        findViewById<Button>(R.id.button3).setOnClickListener { v: View? ->
            settings.bluetoothServiceEnabled = false
            startService(Intent(this, BluetoothLeService::class.java)
                    .setAction("com.lanvitix.gpsally.STOP_FOREGROUND_SERVICE"))
            updateMessage()
            topMessage?.postDelayed({
                finish()
            },1000)
        }


        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayShowCustomEnabled(true)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        supportActionBar
                ?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    public override fun onResume() {
        super.onResume()
        if (settings.bluetoothServiceEnabled) {
            val intent = Intent(this, BluetoothLeService::class.java)
            intent.setAction("com.lanvitix.gpsally.STARTFOREGROUND_ACTION")
            // The service is started as well as bound, so it is not stopped just because onPause
            // unbinds.
            ContextCompat.startForegroundService(this,intent)
            bindService(intent, this, BIND_AUTO_CREATE)
            isBoundToUartService = true
        }
        updateMessage()
    }


    public override fun onPause() {
        super.onPause()
        if (isBoundToUartService) {
            isBoundToUartService = false
            unbindService(this)
        }
    }

    fun updateMessage() {
        topMessage?.text = if (settings.bluetoothServiceEnabled) getString(R.string.service_running) else "GPS Ally Bluetooth Service Is Stopped"
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        updateMessage()
    }

    override fun onServiceConnected(name: ComponentName?, rawBinder: IBinder?) {
        // Ignores a connection that arrives after the activity has begun finishing, such as one
        // completing after the stop button was pressed.
        if (isFinishing) return
        bluetoothLeService = (rawBinder as BluetoothLeService.LocalBinder).service
        updateMessage()
    }
}
