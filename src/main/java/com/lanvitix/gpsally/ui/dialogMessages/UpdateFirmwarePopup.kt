/*
 * Shows a firmware update notice that touches outside the window don't close; the close button
 * sets hasShownFirmwarePopup on the application, when it is a LanvitixLinkApplication, and then
 * finishes.
 */
package com.lanvitix.gpsally.ui.dialogMessages

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.R

class UpdateFirmwarePopup : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.update_firmware_popup_activity)
        setFinishOnTouchOutside(false)

        findViewById<View>(R.id.closeButton)?.setOnClickListener {
            (application as? LanvitixLinkApplication)?.hasShownFirmwarePopup = true
            finish()
        }
    }
}
