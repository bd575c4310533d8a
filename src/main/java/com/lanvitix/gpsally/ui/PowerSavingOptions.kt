/*
 * Shows a screen of shortcuts into device-maker power-management screens, each shown only when the
 * system can resolve one of the hard-coded component intents for it. onCreate probes four intent
 * arrays through the PackageManager and keeps one resolvable intent per group. It then either
 * hides the matching row or wires the row to launch that intent. A checkbox writes a boolean to
 * the default shared preferences on every toggle, and the continue button only closes the
 * activity.
 */
package com.lanvitix.gpsally.ui

import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.lanvitix.gpsally.R

class PowerSavingOptions : AppCompatActivity() {

    private var sharedPreferences: SharedPreferences? = null

    /**
     * Explicit intents to vendor screens that control which apps may start at boot or run in the
     * background; onCreate keeps whichever entry resolves, checking them in array order.
     */
    private val startupPowerManagerIntents = arrayOf(
            Intent().setComponent(ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")),
            /* huawei */Intent().setComponent(ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity")),  /* oppo */
            Intent().setComponent(ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")),  /* vivo */
            Intent().setComponent(ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager")),
            Intent().setComponent(ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"))
    )

    /**
     * Explicit intents to vendor battery-management screens, probed in array order by onCreate.
     */
    private val batteryOptimizationIntents = arrayOf( /* samsung */
            Intent().setComponent(ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity")), Intent().setComponent(ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity")),  /* asus */
            Intent().setComponent(ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity")),  /* htc */
            Intent().setComponent(ComponentName("com.htc.pitroad", "com.htc.pitroad.landingpage.activity.LandingPageActivity"))
    )

    /**
     * Explicit intent to a vendor screen for adding the app to a protected list; its row is shown
     * only if this single entry resolves.
     */
    private val whiteListIntents = arrayOf( /* iqoo */
            Intent().setComponent(ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"))
    )

    /**
     * Explicit intent to a vendor screen that decides which apps are closed when the screen locks.
     */
    private val closeAppsOnScreenLockIntents = arrayOf(
            Intent().setComponent(ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.power_saving_options_activity)
        val actionBar = actionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // Stored in the field so the checkbox listener below can write to it later.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        var closeAppsOnScreenLockIntent: Intent? = null
        // The loop has no break, so if several entries resolve, the last one in array order wins.
        // With a single-entry array the result is simply that entry or null.
        for (intent in this.closeAppsOnScreenLockIntents) {
            // resolveActivity returns null when no installed activity matches the component, which
            // is how a screen missing on this device is detected.
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                closeAppsOnScreenLockIntent = intent
            }
        }

        var startupPowerManagerIntent: Intent? = null
        for (intent in this.startupPowerManagerIntents) {
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startupPowerManagerIntent = intent
            }
        }

        var whiteListIntent: Intent? = null
        for (intent in whiteListIntents) {
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                whiteListIntent = intent
            }
        }

// Finding battery optimization activity
        var batteryManagerIntent: Intent? = null
        for (intent in batteryOptimizationIntents) {
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                batteryManagerIntent = intent
            }
        }

        // Null means no entry in the group resolved. GONE removes the row from the layout instead
        // of leaving a blank gap.
        if (closeAppsOnScreenLockIntent == null) {
            findViewById<RelativeLayout>(R.id.screenLockArea).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.screenLockArea).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.screenLockArea).setOnClickListener { v: View? -> startActivity(closeAppsOnScreenLockIntent) }
        }

        if (startupPowerManagerIntent == null) {
            findViewById<RelativeLayout>(R.id.backgroundOptionsArea).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.backgroundOptionsArea).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.backgroundOptionsArea).setOnClickListener { v: View? ->
                try {
                    // The vendor screen may refuse to be opened by other apps. On
                    // SecurityException the tap falls back to the main system Settings screen, so
                    // it still leads somewhere.
                    startActivity(startupPowerManagerIntent)
                } catch (e: SecurityException) {
                    startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
                }
            }
        }

        if (whiteListIntent == null) {
            findViewById<RelativeLayout>(R.id.whiteListArea).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.whiteListArea).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.whiteListArea).setOnClickListener { v: View? -> startActivity(whiteListIntent) }
        }

        if (batteryManagerIntent == null) {
            findViewById<RelativeLayout>(R.id.batteryOptimizationArea).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.batteryOptimizationArea).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.batteryOptimizationArea).setOnClickListener { v: View? -> startActivity(batteryManagerIntent) }
        }
        // Each toggle stores the checked state b at once, so leaving by the continue button or by
        // Back keeps the last choice.
        findViewById<CheckBox>(R.id.dontShowAgainCheckbox).setOnCheckedChangeListener { compoundButton, b ->
            val editor = if (sharedPreferences == null) null else sharedPreferences!!.edit()
            editor?.putBoolean("Huawei-protected", b)
            editor?.apply()
        }

        // Nothing else is saved here, because the checkbox listener has already written the
        // preference.
        findViewById<Button>(R.id.continueButton).setOnClickListener { finish() }

        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayShowCustomEnabled(true)
        // Lets the layout extend under the status bar while the custom view replaces the title.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        supportActionBar
                ?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
