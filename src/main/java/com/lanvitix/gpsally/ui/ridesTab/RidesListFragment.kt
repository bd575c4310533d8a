/*
 * Lists the signed-in user's rides, plus entries whose username is "route", using the greenDAO
 * query built in defaultQuery. That query filters by owner, by upload or local-decoded state and
 * by the host activity's searchString, and sorts by the property stored in Settings. The options
 * menu changes the sort property, switches units through a dialog, refreshes the list or opens
 * search. Each of these choices writes to Settings or searchString and then calls updateUI.
 * Tapping a row opens RideDetailsActivity for that ride's file name and username.
 */
package com.lanvitix.gpsally.ui.ridesTab

import android.os.Bundle
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.ridesTab.rideDetails.RideDetailsActivity
import com.lanvitix.gpsally.ui.slideOutMenu.TabFragment
import com.lanvitix.gpsally.ui.widgets.SearchBarActionView

import de.greenrobot.dao.query.QueryBuilder

import lanvitix.com.gpsally.sql.SqlRide
import lanvitix.com.gpsally.sql.SqlRideDao

class RidesListFragment : BaseRidesListFragment(), AdapterView.OnItemClickListener, TabFragment, SwipeRefreshLayout.OnRefreshListener, TextWatcher {
    /**
     * These menu item references are filled in onCreateOptionsMenu and stay null until the menu is
     * inflated, which is why every use goes through ?.
     */
    private var settingsMenu: MenuItem? = null
    private var sortByDateMenu: MenuItem? = null
    private var sortByDistanceMenu: MenuItem? = null
    private var sortByDurationMenu: MenuItem? = null
    private var sortByTitleMenu: MenuItem? = null

    /**
     * The position indexes rideListItems directly, so the adapter's list must be in the same order
     * as the rows shown; the method does nothing when the adapter or its list is null.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val result = listAdapter
        if (result != null) {
            val list = result.rideListItems
            if (list != null) {
                val selectedRide = list[position]
                val filename = selectedRide.fileName
                val username = selectedRide.username

                // The cast throws if the host activity is not a BaseActivity.
                RideDetailsActivity.startActivity(activity as BaseActivity, filename, username)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.rides_list_menu, menu)
        val activity = activity as BaseActivity
        sortMenu = (menu.findItem(R.id.sort))
        settingsMenu = menu.findItem(R.id.settings)
        sortByDateMenu = menu.findItem(R.id.sort_by_date)
        sortByTitleMenu = menu.findItem(R.id.sort_by_title)
        sortByDistanceMenu = menu.findItem(R.id.sort_by_distance)
        sortByDurationMenu = menu.findItem(R.id.sort_by_duration)

        // At most one sort item is checked: the one matching the stored property. Any other stored
        // property leaves all four unchecked.
        val sortProperty = activity.settings.sortProperty
        if (sortProperty == SqlRideDao.Properties.StartTime) {
            sortByDateMenu?.isChecked = true
        } else if (sortProperty == SqlRideDao.Properties.TotalDistanceInMeters) {
            sortByDistanceMenu?.isChecked = true
        } else if (sortProperty == SqlRideDao.Properties.TotalTimerTime) {
            sortByDurationMenu?.isChecked = true
        } else if (sortProperty == SqlRideDao.Properties.Title) {
            sortByTitleMenu?.isChecked = true
        }

        searchMenu = (menu.findItem(R.id.search))
        // The as cast throws if the search item's action view is not a SearchBarActionView.
        searchView = searchMenu?.actionView as SearchBarActionView
        searchField = (searchView?.findViewById<View>(R.id.search_field) as EditText)
        // This fragment is the text listener, so each edit in the search field is delivered to it.
        searchField?.addTextChangedListener(this)
        closeSearchButton = (searchView?.findViewById(R.id.imageButton))
        closeSearchButton?.setOnClickListener(View.OnClickListener {
            // The local activity is typed as BaseActivity, and this check smart-casts it so
            // searchString can be cleared.
            if (activity !is MainBaseActivity) {
                return@OnClickListener
            }
            activity.searchString = null
            searchField?.setText("")
            searchField?.clearFocus()
            searchField?.isFocusable = false
            // The field is emptied, unfocused, made non-focusable and given input type 0 before
            // the keyboard is hidden and the action view collapses.
            searchField?.inputType = 0
            (activity.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(searchField?.windowToken, 0)
            searchMenu?.collapseActionView()
            updateUI()
        })
        searchMenu?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            // Collapsing undoes what selecting search did in onOptionsItemSelected: the sort and
            // settings items become visible again and the search string is cleared before the list
            // is refreshed.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                sortMenu?.isVisible = true
                settingsMenu?.isVisible = true
                activity.searchString = null
                (activity as? MainBaseActivity)?.updateUI()
                return true
            }

        })
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        val itemId = item.itemId

        // The spinner is turned on before onRefresh runs, so a menu refresh looks the same as a
        // pull-to-refresh; it returns early and skips super.
        if (itemId == R.id.action_refresh_list) {
            pullToRefreshContainer?.isRefreshing = true
            onRefresh()
            return true
        } else if (itemId == R.id.search) {
            // The sort and settings items stay hidden while search is expanded; the collapse
            // listener shows them again.
            sortMenu?.isVisible = false
            settingsMenu?.isVisible = false
        }

        // A new Settings is built on each call and used by every branch below.
        val settings = Settings(requireActivity())

        if (itemId == R.id.settings) {
            // The dialog preselects index 0 when rides are metric and index 1 otherwise. Picking
            // index 0 stores metric = true; any other index stores false, so a third list entry
            // would also mean non-metric.
            val currentSelectedIndex: Int
            val areRidesMetric = settings.areRidesMetric()
            if (!areRidesMetric) {
                currentSelectedIndex = 1
            } else {
                currentSelectedIndex = 0
            }
            MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                    .title(R.string.str_UnitFormat).negativeText(R.string.cancel)
                    .items(R.array.units_list)
                    .icon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_settings)!!)
                    .itemsCallbackSingleChoice(currentSelectedIndex) { dialog, itemView, which, text ->
                        if (which == 0) {
                            settings.setAreRidesMetric(true)
                            updateUI()
                        } else {
                            settings.setAreRidesMetric(false)
                            updateUI()
                        }
                        true
                    }.show()
        }

        // Each sort branch stores the property, checks its menu item and refreshes the list. The
        // ascending or descending direction is not changed here; defaultQuery reads it from
        // isSortDecending.
        if (itemId == R.id.sort_by_date) {
            settings.setSortProperty(SqlRideDao.Properties.StartTime)
            updateUI()
            sortByDateMenu?.isChecked = true
        }

        if (itemId == R.id.sort_by_distance) {
            settings.setSortProperty(SqlRideDao.Properties.TotalDistanceInMeters)
            sortByDistanceMenu?.isChecked = true
            updateUI()
        }

        if (itemId == R.id.sort_by_duration) {
            settings.setSortProperty(SqlRideDao.Properties.TotalTimerTime)
            sortByDurationMenu?.isChecked = true
            updateUI()
        }

        if (itemId == R.id.sort_by_title) {
            settings.setSortProperty(SqlRideDao.Properties.Title)
            sortByTitleMenu?.isChecked = true
            updateUI()
        }
        // Every item except refresh also reaches super, including the items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns null when the host is not a MainBaseActivity, so no query is built before the
     * fragment is attached to one.
     */
    override fun defaultQuery(): QueryBuilder<SqlRide>? {

        val activity = activity as? MainBaseActivity
        if (activity == null) {
            return null
        }

        val daoSession = LanvitixLinkApplication.getSqlRideDao(activity)
        val queryBuilder = daoSession.queryBuilder()
        val settings = Settings(activity)
        val username = settings.username()
        // A null searchString and an empty one are treated the same way: both take the unfiltered
        // branch.
        if (activity.searchString != null && activity.searchString!!.isNotEmpty()) {
            // A row must belong to the current user or to "route", and be either on the server or
            // both saved locally and decoded. The flags are compared as the string "TRUE". A row
            // must also have the search text anywhere in its title or note; for example, a search
            // for "lake" becomes LIKE "%lake%" on both columns.
            queryBuilder.where(
                    queryBuilder.and(
                            queryBuilder.or(SqlRideDao.Properties.Username.eq(username), SqlRideDao.Properties.Username.eq("route")),
                            queryBuilder.or(
                                    SqlRideDao.Properties.IsOnServer.eq("TRUE"),
                                    queryBuilder.and(SqlRideDao.Properties.IsSavedLocally.eq("TRUE"), SqlRideDao.Properties.IsDecoded.eq("TRUE")))
                            , queryBuilder.or(SqlRideDao.Properties.Title.like("%" + activity.searchString + "%"), SqlRideDao.Properties.Note.like("%" + activity.searchString + "%"))))
            // Ordering uses the stored sort property, descending when isSortDecending is true.
            return if (settings.isSortDecending()) queryBuilder.orderDesc(settings.sortProperty) else queryBuilder.orderAsc(settings.sortProperty)
        } else {
            // This is the same ownership and availability filter without the text clause, followed
            // by the same ordering.
            queryBuilder.where(
                    queryBuilder.and(
                            queryBuilder.or(SqlRideDao.Properties.Username.eq(username), SqlRideDao.Properties.Username.eq("route")),
                            queryBuilder.or(
                                    SqlRideDao.Properties.IsOnServer.eq("TRUE"),
                                    queryBuilder.and(SqlRideDao.Properties.IsSavedLocally.eq("TRUE"), SqlRideDao.Properties.IsDecoded.eq("TRUE")))
                            ))
            return if (settings.isSortDecending()) queryBuilder.orderDesc(settings.sortProperty) else queryBuilder.orderAsc(settings.sortProperty)
        }
    }
}
