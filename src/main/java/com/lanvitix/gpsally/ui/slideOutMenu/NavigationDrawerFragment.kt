package com.lanvitix.gpsally.ui.slideOutMenu

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.BaseActivity

/**
 * Used for navigation after swipe, also responsible for updating UI
 */
class NavigationDrawerFragment : Fragment() {
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private var mDrawerToggle: ActionBarDrawerToggle? = null

    private var mDrawerLayout: DrawerLayout? = null
    private var mDrawerListView: ListView? = null
    private var mFragmentContainerView: View? = null
    private var listAdapter: ArrayAdapter<String>? = null
    private var headerView: View? = null

    private var mCurrentSelectedPosition = 0
    private var mFromSavedInstanceState: Boolean = false
    internal var mUserLearnedDrawer: Boolean = false

    internal var profileImage: ImageView? = null
    internal var profileTitle: TextView? = null

    /**
     * Once setUp has given a drawer layout, mFragmentContainerView must be non-null or this
     * throws.
     */
    val isDrawerOpen: Boolean
        get() = mDrawerLayout?.isDrawerOpen(mFragmentContainerView!!) ?: false

    fun openDrawer() {
        setupAdapter()
        // The drawer is opened only after setUp has supplied a layout. The adapter is rebuilt
        // first so the rows show the current items.
        if (mDrawerLayout != null)
            mDrawerLayout?.openDrawer(mFragmentContainerView!!)
    }

    fun closeDrawer() {
        if (mDrawerLayout != null)
            mDrawerLayout?.closeDrawer(mFragmentContainerView!!)
    }

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private var mCallbacks: NavigationDrawerCallbacks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(PREF_USER_LEARNED_DRAWER, false)
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION)
            mFromSavedInstanceState = true
        }
        // Select either the default item (0) or the last selected item.
        selectItem(mCurrentSelectedPosition)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val act = activity as SlideOutMenuActivity?

        val view = inflater.inflate(
                R.layout.drawer_slide_out_menu, container, false)

        mDrawerListView = view.findViewById<View>(R.id.drawer_list_view) as ListView

        mDrawerListView?.setOnItemClickListener { parent, view, position, id -> selectItem(position) }
        setupAdapter()

        profileImage = view.findViewById<View>(R.id.profile_image) as ImageView
        profileTitle = view.findViewById<View>(R.id.profile_name) as TextView
        val settings = act?.settings
        // A missing activity, missing settings or logged-out user all leave the name blank.
        if (act == null || settings == null || !settings.isLoggedIn) {
            profileTitle?.text = ""
        } else {
            profileTitle?.text = settings.prettyName()
            act.updatePhoto(false, profileImage)
        }

        headerView = view.findViewById(R.id.header)
        headerView?.setOnClickListener { act?.launchAccountSettings() }
        return view
    }

    private fun setupAdapter() {
        val act = activity as SlideOutMenuActivity? ?: return
        // The titles array fixes the row count, and getView takes icons from the same
        // slideOutMenuItems() list by position. Both must come from the same items in the same
        // order.
        listAdapter = object : ArrayAdapter<String>(requireActivity().applicationContext,
                R.layout.drawer_list_item, R.id.text,
                Array(act.slideOutMenuItems().size) { i -> act.getString(act.slideOutMenuItems()[i].titleId) }) {

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val v = super.getView(position, convertView, parent)
                // Here `activity` is the fragment's host, so a row drawn after the fragment is
                // detached keeps its title but gets no icon.
                val activity = activity as SlideOutMenuActivity? ?: return v
                // Icons are looked up by the row's position. If the menu has fewer items than the
                // adapter has rows, the activity is recreated so the list is rebuilt from the
                // current items.
                try {
                    val iv = v.findViewById<View>(R.id.icon) as ImageView
                    iv.setImageDrawable(ContextCompat.getDrawable(activity, activity.slideOutMenuItems()[position].iconDrawableId))
                } catch (e: ArrayIndexOutOfBoundsException) {
                    e.printStackTrace()
                    activity.recreate()
                }

                return v
            }
        }
        mDrawerListView?.adapter = listAdapter
        // The new adapter is given the last selected position so the highlighted row survives each
        // rebuild.
        mDrawerListView?.setItemChecked(mCurrentSelectedPosition, true)
    }

    /**
     * This must run after onCreateView, because view!! is dereferenced below. fragmentId is looked
     * up in the activity and becomes the view opened and closed as the drawer.
     */
    fun setUp(fragmentId: Int, drawerLayout: DrawerLayout?) {
        mFragmentContainerView = activity?.findViewById(fragmentId)
        mDrawerLayout = drawerLayout

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout?.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)

        // ActionBarDrawerToggle ties together the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = object : ActionBarDrawerToggle(
                activity as Activity?,                    /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                view!!.findViewById<Toolbar>(R.id.toolbar),             /* toolbar */
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        ) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // Drawer callbacks can arrive after the fragment is removed. Returning early
                // avoids touching the activity.
                if (!isAdded) {
                    return
                }

                activity?.invalidateOptionsMenu() // calls onPrepareOptionsMenu()
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                if (!isAdded) {
                    return
                }

                // The flag is kept in memory and in preferences, so the drawer is not auto-opened
                // on later launches.
                if (!mUserLearnedDrawer) {
                    // The user manually opened the drawer; store this flag to prevent auto-showing
                    // the navigation drawer automatically in the future.
                    mUserLearnedDrawer = true
                    val sp = PreferenceManager
                            .getDefaultSharedPreferences(activity)
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply()
                }

                val baseActivity = activity as BaseActivity? ?: return

                baseActivity.invalidateOptionsMenu()

                // The header is refreshed on every open, so a login or logout made elsewhere shows
                // up here.
                if (baseActivity.settings.isLoggedIn) {
                    profileTitle?.text = baseActivity.settings.prettyName()
                    baseActivity.updatePhoto(false, profileImage)
                } else {
                    profileTitle?.text = ""
                }
            }
        }

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState && mFragmentContainerView != null) {
            mDrawerLayout?.openDrawer(mFragmentContainerView!!)
        }

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout?.post { mDrawerToggle?.syncState() }

        mDrawerLayout?.setDrawerListener(mDrawerToggle)

        mDrawerToggle?.drawerArrowDrawable?.color = resources.getColor(R.color.white)
    }

    private fun selectItem(position: Int) {
        mCurrentSelectedPosition = position
        mDrawerListView?.setItemChecked(position, true)

        // Picking an item closes the drawer before the activity is told about it.
        if (mDrawerLayout != null) {
            mDrawerLayout?.closeDrawer(mFragmentContainerView!!)
        }
        mCallbacks?.onNavigationDrawerItemSelected(position)
        // update selected item data
        listAdapter?.notifyDataSetChanged()
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        try {
            mCallbacks = activity as NavigationDrawerCallbacks
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity must implement NavigationDrawerCallbacks.")
        }

    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so no selection reaches an activity that no longer hosts this fragment.
        mCallbacks = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate, so a recreated fragment reselects the same item.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The adapter is rebuilt each time the menu is created, so titles and icons follow any
        // change in slideOutMenuItems().
        setupAdapter()

        if (mDrawerLayout != null && isDrawerOpen) {
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle gets the first chance to handle the home/drawer button. Other items fall
        // through to the default handling.
        return (mDrawerToggle != null && mDrawerToggle!!.onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item))
    }

    /**
     * Updates the action bar to show the global app 'context', rather than just what's in the
     * current screen.
     */
    private fun showGlobalContextActionBar() {
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.navigationMode = ActionBar.NAVIGATION_MODE_STANDARD
    }

    private val supportActionBar: ActionBar?
        get() = (activity as AppCompatActivity?)?.getSupportActionBar()

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        fun onNavigationDrawerItemSelected(position: Int)
    }

    companion object {

        /**
         * Remember the position of the selected item.
         */
        private const val STATE_SELECTED_POSITION = "selected_navigation_drawer_position"

        /**
         * Shared preference that tracks whether the user has manually opened the drawer.
         */
        private const val PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned"
    }
}
