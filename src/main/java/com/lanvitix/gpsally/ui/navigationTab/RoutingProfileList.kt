/*
 * Shows the routing profiles as a checkbox list, plus a switch that turns web-based routing on or
 * off. The profile list is loaded in onCreate, changed in place by the row click listeners, and
 * written back in onPause. The switch keeps `settings.allow3rdPartyRouting` in step with its
 * state, but it will not stay off while there are no downloaded offline maps. Deselecting the last
 * selected profile needs confirmation in a dialog.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.RoutingProfile
import com.lanvitix.gpsally.ui.BaseActivity

class RoutingProfileList : BaseActivity() {

    private var allow3rdPartySwitch: SwitchCompat? = null
    private var listView: RecyclerView? = null


    /**
     * Shared by the adapter and the click listeners. Clicks change each profile's isSelected in
     * place, and the list is only written out when the activity pauses.
     */
    var routingProfiles: ArrayList<RoutingProfile>? = null


    override fun onPause() {
        super.onPause()
        // Saves on every pause, so any toggles made in the list are kept. Nothing is saved if
        // loading gave null.
        this.routingProfiles?.let { RoutingProfile.saveRoutingProfiles(this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this
        // Loaded before the adapter is attached, so the first bind already sees the stored
        // profiles.
        routingProfiles = RoutingProfile.loadRoutingProfiles(context)
        setContentView(R.layout.routing_profile_list_activity)
        allow3rdPartySwitch = findViewById(R.id.tracking_switch)

        //custom color track for the switch:

        val colorStates = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        // Colours pair up with colorStates by index: unchecked uses switch_off_color and checked
        // uses blue.
        val switchColors = intArrayOf(ContextCompat.getColor(context, R.color.switch_off_color), ContextCompat.getColor(context, R.color.blue))
        val darkSwitchColor = ColorStateList(colorStates, switchColors)
        // The `!!` means the layout must contain tracking_switch, or onCreate throws here.
        DrawableCompat.setTintList(DrawableCompat.wrap(allow3rdPartySwitch!!.trackDrawable), darkSwitchColor)

        allow3rdPartySwitch?.isChecked = settings.allow3rdPartyRouting
        allow3rdPartySwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (OfflineMap.getMapList(context).size == 0 && !isChecked) {

                // Turning the switch off is refused when no offline map is downloaded. Setting it
                // back to checked fires this listener again with isChecked true, so the else
                // branch stores true.
                MaterialDialog.Builder(ContextThemeWrapper(context, R.style.DarkAlertDialogStyle))
                        .title(R.string.Downloaded_required_turn_off_web).positiveText(android.R.string.ok).show()
                allow3rdPartySwitch?.isChecked = true
            } else {
                // The setting is only written here, so a refused change never reaches settings.
                settings.allow3rdPartyRouting = isChecked
            }
        }

        findViewById<TextView>(R.id.title).text = getString(R.string.Use_Web_Based_Routing)
        findViewById<TextView>(R.id.allow_subtext).text = getString(R.string.web_based_subtext)

        listView = findViewById(R.id.list)
        listView?.layoutManager = LinearLayoutManager(context)

        // The adapter reads routingProfiles on every bind and count, so changes to the list show
        // up on the next bind.
        listView?.adapter = object : androidx.recyclerview.widget.RecyclerView.Adapter<RoutingProfileCell>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoutingProfileCell {
                return RoutingProfileCell(View.inflate(this@RoutingProfileList, R.layout.routing_profile_list_cell, null))
            }

            override fun onBindViewHolder(cell: RoutingProfileCell, position: Int) {
                // A null list or a missing entry leaves the cell unbound.
                routingProfiles?.get(position)?.let { profile ->
                    val _this = this@RoutingProfileList
                    cell.title.setText(profile.title)
                    cell.description.setText(profile.summary)
                    cell.checkBox.isChecked = profile.isSelected
                    cell.profile = profile
                    // One listener serves both the checkbox and the whole row. By the time it
                    // runs, a checkbox click has already flipped the box, so the code always sets
                    // the box from profile.isSelected.
                    val clicked = android.view.View.OnClickListener {
                        if (profile.isSelected) {
                            // Counts the selected profiles to tell whether this one is the last
                            // one still selected.
                            var count = 0
                            routingProfiles?.forEach {
                                if (it.isSelected) {
                                    ++count
                                }
                            }
                            if (count == 1) {
                                // Puts the tick back, because a click on the checkbox already
                                // cleared it, while the profile itself stays selected.
                                cell.checkBox.isChecked = true
                                // The buttons are swapped: positive is Cancel and does nothing,
                                // and negative is OK and confirms.
                                MaterialDialog.Builder(ContextThemeWrapper(_this, R.style.DarkAlertDialogStyle))
                                        .title(R.string.turn_off_profiles_warning)
                                        .positiveText(android.R.string.cancel)
                                        .negativeText(android.R.string.ok)
                                        .callback(object : MaterialDialog.ButtonCallback() {
                                            // Confirmed: the last profile is deselected anyway, so
                                            // zero selected profiles is possible.
                                            override fun onNegative(dialog: MaterialDialog) {
                                                super.onNegative(dialog)
                                                profile.isSelected = !profile.isSelected
                                                cell.checkBox.isChecked = profile.isSelected
                                            }
                                        }).show()
                                // Skips the plain toggle below, so the profile stays selected
                                // unless the dialog confirms.
                                return@OnClickListener
                            }
                        }

                        // For example, an unselected profile becomes selected, and a selected one
                        // with two or more selected becomes unselected.
                        profile.isSelected = !profile.isSelected
                        cell.checkBox.isChecked = profile.isSelected

                    }

                    cell.checkBox.setOnClickListener(clicked)
                    cell.itemView.setOnClickListener(clicked)
                }
            }

            override fun getItemCount(): Int {
                // A null list shows as empty.
                return routingProfiles?.size ?: 0
            }
        }


        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.let {
            setSupportActionBar(it)
        }
        supportActionBar?.setDisplayShowCustomEnabled(true)
        val decorView = this.window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // The custom view replaces the title, which is hidden on the next line.
        supportActionBar?.customView = android.view.View.inflate(context, R.layout.actionbar_custom_view_home, null)
        supportActionBar?.setDisplayShowTitleEnabled(false)

    }

    class RoutingProfileCell(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.textView24)
        val description: TextView = itemView.findViewById(R.id.textView27)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox3)
        /**
         * Set on every bind to the profile shown in this cell.
         */
        var profile: RoutingProfile? = null
    }

}
