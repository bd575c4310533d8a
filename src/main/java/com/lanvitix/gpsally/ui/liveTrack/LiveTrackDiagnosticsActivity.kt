/*
 * Shows live-track diagnostics by reading counters and timestamps from static fields on
 * BluetoothLeService and writing them into five TextViews. A single Runnable drives a one-second
 * refresh loop: onResume starts it once runOnBind runs its block, each onRefresh call schedules
 * the next one, and onPause cancels the pending post. The counters are only read here, never reset
 * or changed.
 */
package com.lanvitix.gpsally.ui.liveTrack

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.services.BluetoothLeService
import com.lanvitix.gpsally.ui.BluetoothBoundActivity

import org.joda.time.format.DateTimeFormat

class LiveTrackDiagnosticsActivity : BluetoothBoundActivity() {

    private var start: TextView? = null
        private var data: TextView? = null
        private var end: TextView? = null
        private var locationPackets: TextView? = null
        private var sensorPackets: TextView? = null
        /**
         * The no-argument Handler uses the looper of the thread that builds the activity, so
         * updateDisplay runs on that thread, where the TextViews can be changed.
         */
        private var taskHandler: Handler = Handler()
        /**
         * One shared Runnable instance lets removeCallbacks in onPause find and cancel the pending
         * post.
         */
        private val updateDisplay = Runnable { onRefresh() }

        /**
         * A count above zero shows as "count : short time", for example 3 gives "3 : " followed by
         * the formatted start time, while zero shows "---". The method then posts itself again
         * after 1000 ms.
         */
        fun onRefresh() {
            this.start?.text =
                if (BluetoothLeService.liveTrackSessionStartCount > 0)
                    "${BluetoothLeService.liveTrackSessionStartCount} : ${DateTimeFormat.shortTime().print(
                        BluetoothLeService.liveTrackSessionStartTime
                    )}"
                else
                    "---"
            this.data?.text =
                if (BluetoothLeService.liveTrackSessionDataCount > 0)
                    "${BluetoothLeService.liveTrackSessionDataCount} : ${DateTimeFormat.shortTime().print(
                        BluetoothLeService.liveTrackSessionDataTime
                    )}"
                else
                    "---"
            this.end?.text =
                if (BluetoothLeService.liveTrackSessionEndCount > 0)
                    "${BluetoothLeService.liveTrackSessionEndCount} : ${DateTimeFormat.shortTime().print(
                        BluetoothLeService.liveTrackSessionEndTime
                    )}"
                else
                    "---"
            // Packet counts are shown as they are, zero included.
            this.locationPackets?.text = "${BluetoothLeService.liveTrackLocationPacketCount}"
            this.sensorPackets?.text = "${BluetoothLeService.liveTrackDataPacketCount}"
            taskHandler.postDelayed(updateDisplay, 1000)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.live_track_diagnostics_activity)

            locationPackets = findViewById(R.id.locationPackets)
            sensorPackets = findViewById(R.id.sensorPackets)
            start = findViewById(R.id.start)
            data = findViewById(R.id.dataPacket)
            end = findViewById(R.id.endPacket)

            val toolbar: Toolbar? = findViewById(R.id.toolbar)
            toolbar?.let { setSupportActionBar(it) }
            supportActionBar?.setDisplayShowCustomEnabled(true)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            supportActionBar?.customView = View.inflate(this, R.layout.actionbar_custom_view_home, null)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        override fun onResume() {
            super.onResume()
            // The first refresh waits for runOnBind's block plus 100 ms. Later refreshes come from
            // onRefresh's own reposting.
            runOnBind {
                taskHandler.postDelayed(updateDisplay, 100)
            }
        }

        override fun onPause() {
            super.onPause()
            // Each refresh only reposts while it runs, so removing this one pending post ends the
            // loop while the screen is paused.
            taskHandler.removeCallbacks(updateDisplay)
        }

}
