/*
 * Lists the options of one MenuOptionsPage, where each row shows the option's title and its
 * current value read from the SettingsParser singleton. Rows that system constants rule out are
 * dimmed and lose their click handler, and taps on the other rows go to
 * GpsSettingsActivity.performAction. changeListener is registered in onResume and unregistered in
 * onPause. While it is registered, any settings change installs a new adapter, so every row binds
 * again with fresh values. onResume also installs a new adapter, so values are re-read whenever
 * the page comes back into view.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.SettingsParser
import com.lanvitix.gpsally.ui.BluetoothBoundActivity

/**
 * A fragment representing a list of Items.
 */
class DisplayModuleSettingsOptions : Fragment() {

    /**
     * Read from the arguments in onCreate; the adapter and onResume use it with !!.
     */
    private var menu: MenuOptionsPage? = null
    /**
     * Kept as a field so that onResume and changeListener can replace its adapter.
     */
    private var recyclerView: RecyclerView? = null
    var titleBar: TextView? = null

    override fun onPause() {
        super.onPause()
        changeListener.unregester()
    }

    override fun onResume() {
        super.onResume()
        // Registration lasts only while the fragment is resumed, matching the unregister call in
        // onPause.
        GpsSettingsRefreshListener.register(activity, changeListener)

        recyclerView?.let {
            // Installing a new adapter forces every row to bind again, which re-reads the current
            // setting values.
            it.adapter = DisplayModuleSettingsOptionsAdapter()
        }

        val activity = activity as GpsSettingsActivity?
        titleBar?.let {
            it.text = menu!!.title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            menu = requireArguments().getSerializable("menu") as MenuOptionsPage
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.display_module_settings_options_fragment, container, false)
        val context = view.context
        recyclerView = view.findViewById(R.id.list)

        // Set the layout manager
        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(context)
        }

        titleBar = view.findViewById(R.id.titleBar)
        return view
    }

    inner class DisplayModuleSettingsOptionsAdapter() :
        RecyclerView.Adapter<DisplayModuleSettingsOptionsAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.settingsoptions_fragment_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.mItem = menu!!.items[position]
            holder.title.text = menu!!.items[position].title;

            val settingsParser = SettingsParser.instance()

            // An item with disableForAutoTime is disabled when TimeZone equals 26. For example,
            // disableForAutoTime true with TimeZone 26 gives false, and TimeZone 3 gives true.
            var enabled : Boolean = (!menu!!.items[position].disableForAutoTime || settingsParser.systemConstants.TimeZone.toInt() != 26)             // automatic time zone
            // An item also stays enabled if it has no action, if its action does not depend on the
            // second time, or if TimeIsOn_2nd is 1. An action that depends on it with TimeIsOn_2nd
            // 0 disables the row.
            enabled = enabled && ( (menu!!.items[position].action == null)
                    || !menu!!.items[position].action!!.dependsOn2ndTimeEnabled() || settingsParser.systemConstants.TimeIsOn_2nd.toInt() == 1)     // 2nd time enabled?

            if (enabled) {
                holder.title.alpha = 1f
                holder.value.alpha = 1f
            } else {
                // Disabled rows fade the value more than the title.
                holder.title.alpha = 0.5f
                holder.value.alpha = 0.3f
            }


            // A bikeNumber of 1 to 5 shows that bike's stored name; any other number sets no value
            // text.
            if (menu!!.items[position].bikeNumber != null) {
                when (menu!!.items[position].bikeNumber) {
                    1 -> holder.value.text = settingsParser.systemConstants.NameBike1
                    2 -> holder.value.text = settingsParser.systemConstants.NameBike2
                    3 -> holder.value.text = settingsParser.systemConstants.NameBike3
                    4 -> holder.value.text = settingsParser.systemConstants.NameBike4
                    5 -> holder.value.text = settingsParser.systemConstants.NameBike5
                }
            } else if (menu!!.items[position].getter == null) {
                holder.value.text = ""
            } else {
                // When a getter is present, a formatter is expected too; it turns the raw value
                // into text, using the hosting activity.
                val value = menu!!.items[position].getter!!.getValue()
                holder.value.text = menu!!.items[position].formatter!!.format(
                    value,
                    activity as BluetoothBoundActivity?
                )
            }

            if (enabled) {
                holder.mView.setOnClickListener {
                    val activity = activity as GpsSettingsActivity? ?: return@setOnClickListener
                    activity.performAction(
                        menu!!.items[position]
                    )
                }
            } else {
                // Clearing the listener keeps a recycled holder from keeping the click handler of
                // a previously enabled row.
                holder.mView.setOnClickListener(null)
            }
        }

        override fun getItemCount(): Int {
            return menu!!.items.size
        }

        inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
            val value: TextView = mView.findViewById(R.id.content2)
            val title: TextView = mView.findViewById(R.id.content)
            var mItem: MenuOptionsPage.OptionsItem? = null

            override fun toString(): String {
                return super.toString() + " '" + title.text + "'"
            }
        }

    }

    var changeListener: GpsSettingsRefreshListener = object : GpsSettingsRefreshListener() {
        override fun onSettingsChanged() {
            // The callback only arrives between onResume and onPause, after onCreateView has set
            // recyclerView.
            recyclerView!!.adapter = DisplayModuleSettingsOptionsAdapter()
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(menu: MenuOptionsPage): DisplayModuleSettingsOptions {
            // Puts the page in the arguments so that onCreate can read it back.
            return DisplayModuleSettingsOptions().apply {
                arguments = Bundle().apply {
                    putSerializable("menu", menu)
                }
            }
        }
    }
}
