/*
 * Shows the connected GPS device's enabled bike profiles, up to five, in a two-column grid and
 * lets the user open, add or delete them. All state lives in the systemConstants of the
 * SettingsParser returned by SettingsParser.instance(): the fragment builds its list from the
 * ModeBikeNEnabled flags on each resume, and the adapter edits those same fields in place. Opening
 * a bike requests that bike's and the screen settings over Bluetooth, loads the reply into the
 * parser and starts GpsSettingsActivity. When a started activity returns, the host activity asks
 * whether to write the changed settings to the device or discard them. While the device reports
 * that it is recording, deleting, saving and opening any bike other than the current one are
 * refused.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.SettingsParser
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.dialogMessages.SomethingWrongWithGpsMessage

import dbg.Log

/**
 * Host activity for the bike grid; it adds the recording guard on saving and the save-or-discard
 * prompt after a child screen returns.
 */
class GpsBikeSetupMenu: SettingsBaseActivity() {

    /**
     * Uses the layout's toolbar as the action bar when one exists, and puts a custom home view in
     * place of the title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gps_bike_setup_menu_activity)
        val toolbar = findViewById(R.id.toolbar) as Toolbar?
        if (toolbar != null) setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        // Lets the layout extend under the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        supportActionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * A null service, device or info chain compares unequal to true, so it counts as not recording
     * and the base save runs. While recording, the save is refused and the whole screen closes.
     */
    override fun saveSelected() {
        if (bluetoothLeService?.currentDevice?.gpsDeviceInfo?.isRecording == true) {

            Toast.makeText(this, R.string.not_while_recording, Toast.LENGTH_LONG).show()
            finish()

        } else {
            super.saveSelected()
        }
    }

    /**
     * Runs whenever a started activity returns. The prompt appears only if the parser reports
     * changes, and it cannot be cancelled, so the user must choose. Both choices end with
     * showMenuIfSettingsChanged so the menu matches the new state. Inside the callbacks, parser is
     * known to be non-null because settingsChanged() returned true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val parser = SettingsParser.instance()
        if (parser?.settingsChanged() == true) {
            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title(R.string.save_to_gps)
                    .positiveText(R.string.save)
                    .cancelable(false)
                    .negativeText(R.string.discard_changes)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            // Only the changed settings are packed. If there is no Bluetooth
                            // service the write is skipped, but showMenuIfSettingsChanged still
                            // runs.
                            bluetoothLeService?.writeSettings(parser.packChangedSettings())
                            showMenuIfSettingsChanged()
                        }

                        override fun onNegative(dialog: MaterialDialog) {
                            super.onNegative(dialog)
                            parser.discardChanges()
                            showMenuIfSettingsChanged()
                        }
                    })
                    .show()
        }
    }

    /**
     * One grid entry. bikeNumber is the one-based slot, 1 to 5, which the click handlers map to a
     * settings category and a menu. A null name becomes an empty title. isCurrentBike is set by
     * the caller after construction.
     */
    class BikeItem(val bikeNumber: Int, title: String?, cycleType: Byte?) {

        val title: String = title ?: ""
        var isCurrentBike: Boolean = false
        private var isRoadBike: Boolean = cycleType != null && cycleType == 7.toByte()

    }

    /**
     * Builds the bike list again on every resume from the parser's current constants, so changes
     * made on a settings screen show up when the user returns.
     */
    class GpsBikeSetupFragment : Fragment() {

        private val mColumnCount = 2
        /**
         * Refreshed in onResume and read later by the adapter's click handlers and by
         * startBikeSetupActivity.
         */
        private var settingsParser: SettingsParser? = null
        private var recyclerView: RecyclerView? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.gps_biike_setup_fragment, container, false)

            recyclerView = view.findViewById(R.id.list) as RecyclerView

            return view
        }

        /**
         * Checks slots 1 to 5 in order. ModeCurrentBicycle is zero-based, so slot N is current
         * when it equals N-1. For example, if slots 1 and 3 are enabled and ModeCurrentBicycle is
         * 2, the list is [bike 1, bike 3] with bike 3 marked current, and bikesAdded is 2.
         */
        override fun onResume() {
            super.onResume()
            if (recyclerView != null) {
                // The layout manager is set again on each resume, before a new adapter is attached
                // below.
                recyclerView!!.layoutManager = GridLayoutManager(activity as Context?, mColumnCount)

            }

            val list = ArrayList<BikeItem>()
            var bikesAdded = 0
            // If the parser is null, every check fails, bikesAdded stays 0 and the else branch
            // closes the activity.
            settingsParser = SettingsParser.instance()
            if (settingsParser?.systemConstants?.ModeBike1Enabled == 1.toByte()) {
                val item = BikeItem(1, settingsParser?.systemConstants?.NameBike1, settingsParser?.systemConstants?.Bike1CycleType)
                if (settingsParser?.systemConstants?.ModeCurrentBicycle == 0.toByte()) {
                    item.isCurrentBike = true
                }
                bikesAdded++
                list.add(item)
            }
            if (settingsParser?.systemConstants?.ModeBike2Enabled == 1.toByte()) {
                val item = BikeItem(2, settingsParser?.systemConstants?.NameBike2, settingsParser?.systemConstants?.Bike2CycleType)
                if (settingsParser?.systemConstants?.ModeCurrentBicycle == 1.toByte()) {
                    item.isCurrentBike = true
                }
                bikesAdded++
                list.add(item)
            }
            if (settingsParser?.systemConstants?.ModeBike3Enabled == 1.toByte()) {
                val item = BikeItem(3, settingsParser?.systemConstants?.NameBike3, settingsParser?.systemConstants?.Bike3CycleType)
                if (settingsParser?.systemConstants?.ModeCurrentBicycle == 2.toByte()) {
                    item.isCurrentBike = true
                }
                bikesAdded++
                list.add(item)
            }
            if (settingsParser?.systemConstants?.ModeBike4Enabled == 1.toByte()) {
                val item = BikeItem(4, settingsParser?.systemConstants?.NameBike4, settingsParser?.systemConstants?.Bike4CycleType)
                if (settingsParser?.systemConstants?.ModeCurrentBicycle == 3.toByte()) {
                    item.isCurrentBike = true
                }
                bikesAdded++
                list.add(item)
            }
            if (settingsParser?.systemConstants?.ModeBike5Enabled == 1.toByte()) {
                val item = BikeItem(5, settingsParser?.systemConstants?.NameBike5, settingsParser?.systemConstants?.Bike5CycleType)
                if (settingsParser?.systemConstants?.ModeCurrentBicycle == 4.toByte()) {
                    item.isCurrentBike = true
                }
                bikesAdded++
                list.add(item)
            }

            // Five slots limit bikesAdded to 5, so in practice only zero enabled bikes reaches the
            // else branch. Otherwise the counted total replaces whatever ModeNumberOfBicycles
            // held.
            if (bikesAdded >= 1 && bikesAdded < 6) {
                // save the number of bikes enabled back in the system constants
                settingsParser?.systemConstants?.ModeNumberOfBicycles = bikesAdded.toByte()

                if (recyclerView != null) {
                    // A new adapter gets the new list, so adds and deletes made before the last
                    // pause are rebuilt from the flags rather than kept.
                    val bikeAdapter = GpsBikeSetupRecyclerAdapter(list)
                    recyclerView!!.adapter = bikeAdapter
                }
            } else {
                Log.e("GPS", "Invalid number of bicycles")
                activity?.finish()
            }
        }

        /**
         * Shows a please-wait dialog, asks the device for the given setting categories, and in the
         * reply callback either reports an error or loads the reply and opens the settings screen
         * at menuPickListPage. It returns early only when the fragment has no activity.
         */
        private fun startBikeSetupActivity(settingCategories: Array<SettingsParser.SettingCategory>, menuPickListPage: MenuPickListPage) {
            val activity = activity as BluetoothBoundActivity? ?: return

            val progressDialog = ProgressDialogFragment.show(activity.supportFragmentManager, getString(R.string.str_PleaseWait), false, false)

            val service = activity.bluetoothLeService
            service?.requestSettings(settingCategories) { response, bytesReceived ->

                // Dont start more activities if the activity is finishing - or being destroyed!
                if (activity.isFinishing) return@requestSettings


                if (progressDialog != null) {
                    // Any failure while dismissing is swallowed so the reply is still handled.
                    try {
                        progressDialog.dismiss()
                    } catch (e: Exception) {
                    }

                }

                // A null reply or zero bytes means the read failed. Otherwise the raw bytes are
                // written into the parser before the settings screen reads them.
                if (response == null || bytesReceived == 0) {
                    SomethingWrongWithGpsMessage.show(activity)
                } else {
                    settingsParser?.writeAllSettings(response, bytesReceived)
                    GpsSettingsActivity.startActivity(activity, menuPickListPage)
                }
            }
        }

        //region GpsBikeSetupRecyclerAdapter 1 to 5 Bikes types of menu items
        inner class GpsBikeSetupRecyclerAdapter(private val mValues: MutableList<BikeItem>) : RecyclerView.Adapter<GpsBikeSetupRecyclerAdapter.ViewHolder>() {

            /** Used to prevent erroneous double-clicks on menus, etc. from taking you several places if processing takes a bit of time. */
            private var clickLockoutTime: Long = 0

            /**
             * Each cell inflates the same item layout. The bike and add states differ only by view
             * visibility set in onBindViewHolder.
             */
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.gps_bike_setup_item, parent, false)
                return ViewHolder(view)
            }

            /**
             * Positions below mValues.size are bikes. The one extra position that getItemCount
             * adds while there are fewer than five bikes is the add cell. Every view state is set
             * in both branches because holders are recycled between the two kinds of cell.
             */
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                if (position < mValues.size) {
                    holder.addBikeText.visibility = View.GONE
                    holder.addIcon.visibility = View.GONE
                    holder.bikeIcon.visibility = View.VISIBLE
                    holder.mItem = mValues[position]
                    holder.bikeName.visibility = View.VISIBLE
                    holder.bikeName.text = mValues[position].title
                    if (holder.mItem?.isCurrentBike != true) {
                        // The current bike is marked with a blue bottom line, and the others get a
                        // transparent background so a recycled holder loses the mark.
                        activity?.let { holder.bikeName.background = ContextCompat.getDrawable(it, R.color.transparent) }
                    } else {
                        activity?.let { holder.bikeName.background = ContextCompat.getDrawable(it, R.drawable.bottom_line_blue) }
                    }

                    holder.mItem = mValues[position]
                    // With a single bike the delete button is hidden and the spacer fills its
                    // place, so the last bike cannot be removed.
                    if (mValues.size > 1) {
                        holder.deleteButton.visibility = View.VISIBLE
                        holder.spacer.visibility = View.GONE
                    } else {
                        holder.deleteButton.visibility = View.GONE
                        holder.spacer.visibility = View.VISIBLE
                    }
                    holder.view.setOnClickListener {
                        // A click is ignored if it comes within 1000 ms of the last accepted one.
                        // For example, a click accepted at 5000 sets the lockout to 6000, so a
                        // second tap at 5400 does nothing.
                        val stamp = SystemClock.elapsedRealtime()
                        if (stamp < clickLockoutTime) {
                            return@setOnClickListener
                        }
                        clickLockoutTime = stamp + 1000

                        val activity = activity as SettingsBaseActivity? ?: return@setOnClickListener

                        val menus = Menus(activity, SettingsParser.instance())
                        // mItem is read when the click happens, not at bind time. While recording,
                        // only the current bike may be opened. ModeCurrentBicycle is zero-based,
                        // so adding 1 turns it into a bikeNumber; a stored 1 allows only bike 2. A
                        // null value is treated as 0, which allows bike 1. For any other bike a
                        // dialog appears, and dismissing it closes the activity.
                        val bike = holder.mItem?.bikeNumber
                        // Must not change the basic bike settings while recording!!!
                        if (activity.bluetoothLeService?.currentDevice?.gpsDeviceInfo?.isRecording == true &&
                                bike != (settingsParser?.systemConstants?.ModeCurrentBicycle ?: 0) + 1) {
                            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                                    .title(R.string.only_cur_bike_while_recording)
                                    .positiveText(R.string.str_OK)
                                    .cancelable(false)
                                    .dismissListener {
                                        activity.finish()
                                    }
                                    .show()

                            return@setOnClickListener
                        }
                        // Each case stores the zero-based selection in both the working and the
                        // original constants, then requests that bike's category together with the
                        // screen category and opens the matching bike menu.
                        when (bike) {
                            1 -> {
                                run {
                                    settingsParser?.systemConstants?.ModeCurrentBicycle = 0
                                    settingsParser?.systemConstantsOriginal?.ModeCurrentBicycle = 0
                                    startBikeSetupActivity(arrayOf(SettingsParser.SettingCategory.bike1, SettingsParser.SettingCategory.screen), menus.bikeMenu())
                                }
                            }
                            2 -> {
                                settingsParser?.systemConstants?.ModeCurrentBicycle = 1
                                settingsParser?.systemConstantsOriginal?.ModeCurrentBicycle = 1
                                startBikeSetupActivity(arrayOf(SettingsParser.SettingCategory.bike2, SettingsParser.SettingCategory.screen), menus.bikeMenu2nd())
                            }
                            3 -> {
                                settingsParser?.systemConstants?.ModeCurrentBicycle = 2
                                settingsParser?.systemConstantsOriginal?.ModeCurrentBicycle = 2
                                startBikeSetupActivity(arrayOf(SettingsParser.SettingCategory.bike3, SettingsParser.SettingCategory.screen), menus.bikeMenu3rd())
                            }
                            4 -> {
                                settingsParser?.systemConstants?.ModeCurrentBicycle = 3
                                settingsParser?.systemConstantsOriginal?.ModeCurrentBicycle = 3
                                startBikeSetupActivity(arrayOf(SettingsParser.SettingCategory.bike4, SettingsParser.SettingCategory.screen), menus.bikeMenu4th())
                            }
                            5 -> {
                                settingsParser?.systemConstants?.ModeCurrentBicycle = 4
                                settingsParser?.systemConstantsOriginal?.ModeCurrentBicycle = 4
                                startBikeSetupActivity(arrayOf(SettingsParser.SettingCategory.bike5, SettingsParser.SettingCategory.screen), menus.bikeMenu5th())
                            }
                        }

                        // This runs right after the request is sent, before the asynchronous reply
                        // arrives.
                        activity.showMenuIfSettingsChanged()

                    }
                    // Deleting is refused while recording, and the screen closes. The current bike
                    // cannot be deleted either. Otherwise the item is removed, its slot flag is
                    // cleared and the stored count goes down by one.
                    holder.deleteButton.setOnClickListener {
                        val activity = activity as SettingsBaseActivity? ?: return@setOnClickListener

                        if (activity.bluetoothLeService?.currentDevice?.gpsDeviceInfo?.isRecording == true) {
                            Toast.makeText(activity, R.string.not_while_recording, Toast.LENGTH_LONG).show()
                            activity.finish()
                        } else {
                            if (holder.mItem?.isCurrentBike == true) {
                                MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                                        .title("Can not delete the currently selected bike")
                                        .positiveText(R.string.OK)
                                        .show()
                                return@setOnClickListener
                            }
                            // BikeItem is a plain class, so indexOf finds the bound instance by
                            // identity.
                            val indexOf = mValues.indexOf(holder.mItem)
                            mValues.removeAt(indexOf)
                            when (holder.mItem?.bikeNumber) {
                                1 -> settingsParser?.systemConstants?.ModeBike1Enabled = 0
                                2 -> settingsParser?.systemConstants?.ModeBike2Enabled = 0
                                3 -> settingsParser?.systemConstants?.ModeBike3Enabled = 0
                                4 -> settingsParser?.systemConstants?.ModeBike4Enabled = 0
                                5 -> settingsParser?.systemConstants?.ModeBike5Enabled = 0
                            }
                            settingsParser?.systemConstants?.ModeNumberOfBicycles = ((settingsParser?.systemConstants?.ModeNumberOfBicycles
                                    ?: 0) - 1).toByte()
                            activity.showMenuIfSettingsChanged()
                            // A full rebind brings back the add cell and hides the delete button
                            // if only one bike is left.
                            notifyDataSetChanged()
                        }
                    }

                } else {
                    // The add cell has no item, so handlers that read mItem see null.
                    holder.mItem = null
                    holder.addBikeText.visibility = View.VISIBLE
                    holder.addIcon.visibility = View.VISIBLE
                    holder.bikeIcon.visibility = View.GONE
                    holder.bikeName.visibility = View.GONE
                    holder.deleteButton.visibility = View.GONE
                    // Enables the first disabled slot in the order 1 to 5 and appends its item
                    // using the name already stored for that slot. For example, with slots 1, 2
                    // and 4 enabled, slot 3 is enabled and appended after bike 4. The list keeps
                    // that insertion order until the next onResume rebuilds it by slot number.
                    holder.view.setOnClickListener {
                        val activity = activity as SettingsBaseActivity? ?: return@setOnClickListener
                        val parser = SettingsParser.instance()
                        var bikeItem: BikeItem? = null
                        if (parser?.systemConstants?.ModeBike1Enabled == 0.toByte()) {
                            parser?.systemConstants?.ModeBike1Enabled = 1
                            bikeItem = BikeItem(1, parser?.systemConstants?.NameBike1, parser?.systemConstants?.Bike1CycleType)
                        } else if (parser.systemConstants.ModeBike2Enabled == 0.toByte()) {
                            parser?.systemConstants?.ModeBike2Enabled = 1
                            bikeItem = BikeItem(2, parser?.systemConstants?.NameBike2, parser?.systemConstants?.Bike2CycleType)
                        } else if (parser?.systemConstants?.ModeBike3Enabled == 0.toByte()) {
                            parser?.systemConstants?.ModeBike3Enabled = 1
                            bikeItem = BikeItem(3, parser?.systemConstants?.NameBike3, parser?.systemConstants?.Bike3CycleType)
                        } else if (parser?.systemConstants?.ModeBike4Enabled == 0.toByte()) {
                            parser?.systemConstants?.ModeBike4Enabled = 1
                            bikeItem = BikeItem(4, parser?.systemConstants?.NameBike4, parser?.systemConstants?.Bike4CycleType)
                        } else if (parser?.systemConstants?.ModeBike5Enabled == 0.toByte()) {
                            parser?.systemConstants?.ModeBike5Enabled = 1
                            bikeItem = BikeItem(5, parser?.systemConstants?.NameBike5, parser?.systemConstants?.Bike5CycleType)
                        }

                        // bikes is the count before this addition. Both branches append the same
                        // way.
                        val bikes = parser?.systemConstants?.ModeNumberOfBicycles ?: 0
                        when {
                            bikes < 4 -> if (bikeItem != null) mValues.add(bikeItem)
                            else -> if (bikeItem != null) mValues.add(bikeItem)
                        }
                        notifyDataSetChanged()
                        // Going from one bike to two means item 0 must now show its delete button.
                        if (bikes == 1.toByte()) {
                            notifyItemChanged(0)
                        }
                        // The count is written back as the previous count plus one, and the menu
                        // is refreshed for the change.
                        parser?.systemConstants?.ModeNumberOfBicycles = (bikes + 1).toByte()
                        activity.showMenuIfSettingsChanged()
                    }
                }
            }

            /**
             * Fewer than five bikes gives one extra cell for adding; five bikes gives exactly five
             * cells. For example, 3 bikes give 4 cells, and position 3 is the add cell.
             */
            override fun getItemCount(): Int = if (mValues.size < 5) mValues.size + 1 else 5

            /**
             * Caches the item views. mItem is the bike bound to this holder, or null for the add
             * cell, and the click listeners read it when a click happens.
             */
            inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
                val bikeName: TextView = view.findViewById(R.id.title)
                val bikeIcon: ImageView = view.findViewById(R.id.imageView1)
                val addIcon: ImageView = view.findViewById(R.id.add_icon)
                val addBikeText: TextView = view.findViewById(R.id.textView1)
                val deleteButton: TextView = view.findViewById(R.id.deleteButton)
                val spacer: View = view.findViewById(R.id.spacer)
                var mItem: BikeItem? = null


            }
        }
        //endregion
    }
}
