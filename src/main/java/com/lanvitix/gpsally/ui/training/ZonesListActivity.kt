package com.lanvitix.gpsally.ui.training

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.gpsSettings.SettingsBaseActivity
import com.lanvitix.gpsally.ui.gpsSettings.ZonesHeartRateActivity
import com.lanvitix.gpsally.ui.gpsSettings.ZonesPowerActivity

/**
 * Workout zones, opened from the training list once the device has sent its zone and screen
 * settings into SettingsParser.instance(). It lists the heart-rate zones, the power zones and the
 * FTP as the device holds them; each row opens the zone editor, which edits the same parser.
 * Changes go back to the device through writeSettings, from the save action or when leaving.
 */
class ZonesListActivity : SettingsBaseActivity() {

    private var listView: RecyclerView? = null

    private class ZoneRow(val title: String, val value: () -> String, val editor: Class<*>)

    private val rows: List<ZoneRow> by lazy {
        listOf(
                ZoneRow(getString(R.string.heart_rate_zones), { zoneValues(heartRateZones(), " bpm") }, ZonesHeartRateActivity::class.java),
                ZoneRow(getString(R.string.power_zones), { zoneValues(powerZones(), " w") }, ZonesPowerActivity::class.java),
                ZoneRow(getString(R.string.FTP), { "${settingsParser.systemConstants.ZonesUserFTP.toInt()} w" }, ZonesPowerActivity::class.java)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gps_settings_activity)
        findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        supportActionBar?.customView = View.inflate(this, R.layout.actionbar_custom_view_home, null)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        val container = findViewById<ViewGroup>(R.id.gps_settings_activity) ?: return
        layoutInflater.inflate(R.layout.display_module_settings_options_fragment, container, true)
        container.findViewById<TextView>(R.id.titleBar)?.setText(R.string.wordout_zones)
        listView = container.findViewById(R.id.list)
        listView?.layoutManager = LinearLayoutManager(this)
    }

    override fun onResume() {
        super.onResume()
        // A fresh adapter re-reads every value, so edits made in a zone editor show on return.
        listView?.adapter = ZoneRowAdapter()
    }

    /**
     * Unchanged settings close the screen at once; otherwise the changes are saved to the device
     * or discarded first, as in the other settings screens.
     */
    override fun onBackPressed() {
        if (!settingsParser.settingsChanged()) {
            super.onBackPressed()
            return
        }
        MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .title(R.string.save_to_gps)
                .positiveText(R.string.save)
                .cancelable(false)
                .negativeText(R.string.discard_changes)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        bluetoothLeService?.writeSettings(settingsParser.packChangedSettings())
                        finish()
                    }

                    override fun onNegative(dialog: MaterialDialog) {
                        super.onNegative(dialog)
                        settingsParser.discardChanges()
                        finish()
                    }
                }).show()
    }

    /**
     * The slots in use, ZonesHR1 up to the zone count (at most 17).
     */
    private fun heartRateZones(): List<Short> {
        val c = settingsParser.systemConstants
        val all = listOf(c.ZonesHR1, c.ZonesHR2, c.ZonesHR3, c.ZonesHR4, c.ZonesHR5, c.ZonesHR6, c.ZonesHR7, c.ZonesHR8, c.ZonesHR9,
                c.ZonesHR10, c.ZonesHR11, c.ZonesHR12, c.ZonesHR13, c.ZonesHR14, c.ZonesHR15, c.ZonesHR16, c.ZonesHR17)
        return all.take(c.ZonesNumberOfHeartRateZones.toInt().coerceIn(0, all.size))
    }

    /**
     * The slots in use, ZonesPow1 up to the zone count (at most 21).
     */
    private fun powerZones(): List<Short> {
        val c = settingsParser.systemConstants
        val all = listOf(c.ZonesPow1, c.ZonesPow2, c.ZonesPow3, c.ZonesPow4, c.ZonesPow5, c.ZonesPow6, c.ZonesPow7, c.ZonesPow8, c.ZonesPow9,
                c.ZonesPow10, c.ZonesPow11, c.ZonesPow12, c.ZonesPow13, c.ZonesPow14, c.ZonesPow15, c.ZonesPow16, c.ZonesPow17,
                c.ZonesPow18, c.ZonesPow19, c.ZonesPow20, c.ZonesPow21)
        return all.take(c.ZonesNumberOfPowerZones.toInt().coerceIn(0, all.size))
    }

    /**
     * The zone count, then the zone bounds, e.g. "6 zones: 93 / 111 / 139 / 148 / 167 / 185 bpm".
     */
    private fun zoneValues(values: List<Short>, unit: String): String {
        val count = String.format(getString(R.string.n_zones), values.size.toString())
        if (values.isEmpty()) return count
        return count + ": " + values.joinToString(" / ") { it.toInt().toString() } + unit
    }

    inner class ZoneRowAdapter : RecyclerView.Adapter<ZoneRowAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.settingsoptions_fragment_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val row = rows[position]
            holder.title?.text = row.title
            holder.value?.text = row.value()
            holder.itemView.setOnClickListener {
                startActivity(Intent(this@ZonesListActivity, row.editor))
            }
        }

        override fun getItemCount(): Int {
            return rows.size
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView? = view.findViewById(R.id.content)
            val value: TextView? = view.findViewById(R.id.content2)
        }
    }
}
