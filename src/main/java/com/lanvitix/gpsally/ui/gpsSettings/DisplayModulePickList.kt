/*
 * Shows one MenuPickListPage as a vertical list, where each row has the item's title and an
 * optional icon. The page reaches the fragment serialized under the "menu" argument key by
 * newInstance and is read back in onCreate. The adapter keeps no data of its own and reads the
 * outer menu for the row count and for every row. A tap starts the item's activityClass when it
 * has one, and otherwise passes the item to GpsSettingsActivity.performAction.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvitix.gpsally.R

/**
 * A fragment representing a list of Items.
 */
class DisplayModulePickList : Fragment() {

    /**
     * Filled only from the arguments; onResume and every adapter method dereference it with !!, so
     * the fragment has to be built through newInstance.
     */
    private var menu: MenuPickListPage? = null
    private var titleBar: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            menu = requireArguments().getSerializable("menu") as MenuPickListPage
            // A null activity passes this nullable cast and only skips the action bar title, but a
            // host of another type would throw ClassCastException.
            val activity = activity as GpsSettingsActivity?
            activity?.supportActionBar?.title = menu?.title ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.display_module_picklist_fragment, container, false)

        val recyclerView: RecyclerView = view.findViewById(R.id.list)
        titleBar = view.findViewById(R.id.titleBar)
        // Set the adapter

        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // The adapter reads the outer menu, so onCreate must have filled it before the list
            // lays out.
            adapter = DisplayModulePickListAdapter()
        }

        return view
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        // titleBar is assigned in onCreateView, so the label is rewritten on each resume after the
        // view exists.
        titleBar?.let {
            it.text = menu!!.title
        }
    }

    inner class DisplayModulePickListAdapter() :
        RecyclerView.Adapter<DisplayModulePickListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.picklist_fragment_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Binding is skipped while the fragment is detached, because the icon lookup needs the
            // activity as a context.
            val activity = activity ?: return

            holder.mItem = menu!!.items[position]
            holder.mContentView.text = menu!!.items[position].title

            // A drawableId of 0 means no icon. Both branches set visibility, so a recycled holder
            // never keeps the previous row's icon.
            if (menu!!.items[position].drawableId != 0)  {
                holder.icon.setImageDrawable(activity.getDrawable(menu!!.items[position].drawableId))
                holder.icon.visibility = View.VISIBLE
            } else {
                holder.icon.visibility = View.GONE
            }

            holder.mView.setOnClickListener {
                // Highlights the row, and the postDelayed below clears it 300 ms later.
                holder.mView.isSelected = true

                // The activity is looked up at click time rather than at bind time, so a tap after
                // detaching does nothing.
                val activity = this@DisplayModulePickList.activity as GpsSettingsActivity? ?: return@setOnClickListener
                // An item with an activityClass opens that activity, and performAction is then
                // never called for it.
                if (menu!!.items[position].activityClass != null) {
                    activity.startActivity(
                        Intent(
                            activity,
                            menu!!.items[position].activityClass
                        )
                    )
                } else {
                    activity.performAction(menu!!.items[position])
                }

                holder.mView.postDelayed({
                    holder.mView.isSelected = false
                }, 300)
            }
        }

        override fun getItemCount(): Int {
            return menu!!.items.size
        }

        inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
            val icon: ImageView = mView.findViewById(R.id.icon)
            val mContentView: TextView = mView.findViewById(R.id.content)
            var mItem: MenuPickListPage.PickListItem? = null
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(menu: MenuPickListPage): DisplayModulePickList {
            // Stores the page in the arguments so that it is restored with the fragment and read
            // in onCreate.
            return DisplayModulePickList().apply {
                arguments = Bundle().apply {
                    putSerializable("menu", menu)
                }
            }
        }
    }
}
