/*
 * Shows a global notification switch, and shows the notification preference fragment in the
 * container only while the stored sendNotifications flag is on. onCreate adds that fragment on a
 * fresh start when the flag is set, tints the switch track and sets up a toolbar with a custom
 * action bar view. onResume reads the flag again, sets the switch to match and then attaches the
 * listener. The listener saves each toggle and adds or removes the fragment under one shared tag.
 */
package com.lanvitix.gpsally.ui.settings

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.Settings

class NotificationPreferenceModal : AppCompatActivity() {
    private var globalSwitch: SwitchCompat? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_preference_activity)

        val mSettings = Settings(this)
        val sendNotifications = mSettings.sendNotifications
        // After recreation the fragment manager restores the fragment it already had, so it is
        // added here only on a fresh start with notifications enabled.
        if (savedInstanceState == null && sendNotifications) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, NotificationPreferenceFragment(), "NotificationPreferenceFragment")
                .commit()
        }

        globalSwitch = findViewById(R.id.notification_access_chk)
        // A negative attribute matches views not in that state, so index 0 is unchecked and index
        // 1 is checked; the colors array pairs them with the off color and blue.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.switch_off_color),
            ContextCompat.getColor(this, R.color.blue)
        )
        // The track drawable is wrapped so the compat tint list can be applied on all supported
        // API levels.
        DrawableCompat.setTintList(
            DrawableCompat.wrap(globalSwitch!!.trackDrawable),
            ColorStateList(states, colors)
        )

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }

        val actionBar = supportActionBar
        actionBar?.setDisplayShowCustomEnabled(true)

        // Lets the content lay out underneath the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // The inflated custom view takes the title's place, which is why the title is turned off
        // next.
        actionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        val mSettings = Settings(this)
        val sendNotifications = mSettings.sendNotifications
        // Logs the flag read from Settings on each resume.
        dbg.Log.i("Rides", if (sendNotifications) " œ sendNotifications=YES" else " œ sendNotifications=NO")
        // The switch is set before this resume's listener is attached.
        globalSwitch?.isChecked = sendNotifications
        // b is the new checked state; it is saved to Settings before the fragment is added or
        // removed.
        globalSwitch?.setOnCheckedChangeListener { _, b ->
            mSettings.sendNotifications = b
            if (b) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, NotificationPreferenceFragment(), "NotificationPreferenceFragment")
                    .commit()
            } else {
                val fragment = supportFragmentManager.findFragmentByTag("NotificationPreferenceFragment")
                if (fragment != null) {
                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                }
                // Clears any views still left in the container after the fragment is removed.
                val container: FrameLayout = findViewById(R.id.container)
                container.removeAllViews()
            }
        }
    }

    companion object {
        /**
         * Lets Java callers use NotificationPreferenceModal.startActivity(activity) without the
         * Companion reference.
         */
        @JvmStatic
        fun startActivity(context: Activity) {
            context.startActivity(Intent(context, NotificationPreferenceModal::class.java))
        }
    }
}
