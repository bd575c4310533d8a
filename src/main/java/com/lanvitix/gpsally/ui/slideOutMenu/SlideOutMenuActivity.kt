/*
 * Hosts a navigation drawer whose entries come from a fixed array of fragment factories. Picking
 * an entry, through the drawer callback, builds a new fragment and swaps it into R.id.container.
 * onCreate may show a location disclaimer dialog and open the privacy policy screen, then wires up
 * the toolbar so a tap toggles the drawer. onResume handles incoming URIs for saved routes or the
 * route builder by opening the Navigate entry with a flag, then clears the URI. selectedPos links
 * selection to back handling: back first returns to entry 0 before leaving.
 */
package com.lanvitix.gpsally.ui.slideOutMenu

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.ui.HelpSystem.PrivacyPolicy
import com.lanvitix.gpsally.ui.HelpSystem.SupportActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.deviceTab.DeviceFragmentContainer
import com.lanvitix.gpsally.ui.gpsSettings.ChooseGeneralOrBikeFragment
import com.lanvitix.gpsally.ui.liveTrack.LiveTrackingListFragment
import com.lanvitix.gpsally.ui.navigationTab.NavigationFragment
import com.lanvitix.gpsally.ui.ridesTab.RidesListFragment
import com.lanvitix.gpsally.ui.settings.ProfileDetailsFragment
import com.lanvitix.gpsally.ui.settings.SettingsPreferenceWrapper
import com.lanvitix.gpsally.ui.strava.StravaSegmentsListFragment
import com.lanvitix.gpsally.ui.training.TrainingFilesList

class SlideOutMenuActivity : MainBaseActivity(), NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private var mNavigationDrawerFragment: NavigationDrawerFragment? = null

    override fun updateUI() {

    }

    /**
     * Index of the drawer entry last shown by onNavigationDrawerItemSelected, with 0 treated as
     * the home entry by onBackPressed. The deep links in onResume and launchAccountSettings
     * replace the content without changing it.
     */
    var selectedPos = 0

    /**
     * Each entry pairs a title string resource, an icon and an analytics screen name with
     * create(), which builds a new fragment instance on every call.
     */
    open abstract class SlideOutMenuFragmentItem(var titleId: Int, var iconDrawableId: Int, var analyticsScreenName: String) {
        abstract fun create(): Fragment
    }

    /**
     * From any entry other than 0, back opens the drawer and switches to entry 0. Only at entry 0
     * does the activity's default back handling run.
     */
    override fun onBackPressed() {
        if (selectedPos == 0)
            super.onBackPressed()
        else {
            mNavigationDrawerFragment?.openDrawer()
            onNavigationDrawerItemSelected(0)
        }
    }

    /**
     * A new array is built on every call. Positions matter: index 2 (Navigate) is hard-coded in
     * onResume and in the position 6 branch of onNavigationDrawerItemSelected. Reordering the
     * entries changes what those paths open.
     */
    fun slideOutMenuItems(): Array<SlideOutMenuFragmentItem> {

        return arrayOf(
                object : SlideOutMenuFragmentItem(R.string.Tab_Title_Device, R.drawable.ic_device_72, "GPS Fit Files") {
                    override fun create(): Fragment {
                        return DeviceFragmentContainer()
                    }
                },
                object : SlideOutMenuFragmentItem(R.string.Tab_Title_Rides, R.drawable.ic_rides, "Rides List") {
                    override fun create(): Fragment {
                        return RidesListFragment()
                    }
                },
                object : SlideOutMenuFragmentItem(R.string.Navigate, R.drawable.ic_navigation, "Navigation") {
                    override fun create(): Fragment {
                        return NavigationFragment()
                    }
                },
                object : SlideOutMenuFragmentItem(R.string.Training, R.drawable.ic_training, "Training") {
                    override fun create(): Fragment {
                        return TrainingFilesList()
                    }
                },
                object : SlideOutMenuFragmentItem(R.string.gps_settings, R.drawable.ic_device_72, "GPS Settings") {
                    override fun create(): Fragment {
                        return ChooseGeneralOrBikeFragment()
                    }
                },
                object : SlideOutMenuFragmentItem(R.string.strava_live_segments, R.drawable.icon_strava, "Strava") {
                    override fun create(): Fragment {
                        return StravaSegmentsListFragment()
                    }
                },
                object : SlideOutMenuFragmentItem(R.string.Komoot_Tours, R.drawable.ic_komooticon_24px, "Komoot") {
                    override fun create(): Fragment {
                        return NavigationFragment()
                    }
                },
                object : SlideOutMenuFragmentItem(R.string.lanvitix_track, R.drawable.live_track_icon, "Live Tracking") {
                    override fun create(): Fragment {
                        return LiveTrackingListFragment()
                    }
                },
                object : SlideOutMenuFragmentItem(R.string.app_settings, R.drawable.ic_settings, "App Settings") {
                    override fun create(): Fragment {
                        return SettingsPreferenceWrapper()
                    }
                },
                object : SlideOutMenuFragmentItem(R.string.support, R.drawable.ic_help_72, "Support") {
                    override fun create(): Fragment {
                        return SupportActivity()
                    }
                }
        )
    }

//region OnCreate / OnResume

    override fun onResume() {
        super.onResume()

        // The intent's URI is read on every resume, but it is set to null once handled, so each
        // link is acted on once.
        val data: Uri? = this.intent?.data

        if (data != null) {
            val strData = data.toString()
            // In Kotlin, the infix `and` binds tighter than `!=`, so the masked flags are compared
            // with the history flag. Example: if the task was relaunched from recents, flags
            // include FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, the masked value equals it, and the
            // stale link is skipped.
            if (strData.contains("/saved-routes/") && this.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                // Logged-out users get no screen change, but the URI is still cleared below.
                if (settings.isLoggedIn()) {
                    val frag = slideOutMenuItems()[2].create()
                    val data = Bundle()
                    data.putBoolean("isSavedRouteList", true)
                    frag.arguments = data
                    val fragmentManager: FragmentManager = getSupportFragmentManager()
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, frag)
                            .commit()
                }
            }
            // This check is separate from the saved-routes one. A URI containing both paths
            // commits two replacements, and the route builder one is shown.
            if (strData.contains("/routebuilder/") && this.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                if (settings.isLoggedIn()) {
                    val frag = slideOutMenuItems()[2].create()
                    val data = Bundle()
                    data.putBoolean("isRouteBuilder", true)
                    frag.arguments = data
                    val fragmentManager: FragmentManager = getSupportFragmentManager()
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, frag)
                            .commit()
                }
            }
            // Clearing the data keeps a later onResume, such as one after returning from another
            // screen, from opening the link again.
            this.intent?.data = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.slide_out_menu_activity)

        // The disclaimer returns on every launch until the user taps Allow with the checkbox
        // ticked.
        if (settings.showLocationDisclaimer) {
            val checkBoxView: View = View.inflate(this, R.layout.location_disclaimer_dialog_msg, null)
            val checkBox = checkBoxView.findViewById<CheckBox>(R.id.checkBox)
            val locationDisclaimer = checkBoxView.findViewById<TextView>(R.id.location_disclaimer_text)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                locationDisclaimer.setText(getText(R.string.location_disclaimer_android12))
            }
            // With autoDismiss and cancelable both off, the dialog only goes away through the two
            // button handlers below. Allow dismisses it explicitly, and Deny closes the whole
            // activity.
            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title(getString(R.string.location_access_permission))
                    .customView(checkBoxView, true)
                    .positiveText(R.string.Allow)
                    .negativeText(getString(R.string.Deny))
                    .autoDismiss(false)
                    .cancelable(false)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog?) {
                            super.onPositive(dialog)
                            // A ticked checkbox stores false, so the dialog is not shown on later
                            // launches.
                            settings.showLocationDisclaimer = !checkBox.isChecked
                            dialog?.dismiss()
                        }

                        override fun onNegative(dialog: MaterialDialog?) {
                            super.onNegative(dialog)
                            finish()
                        }

                    }).show()
        }

        // The privacy policy screen is started on top of this activity. Setup here carries on
        // without waiting for the result.
        if (!settings.hasAcceptedPrivacyPolicy) {
            val intent = Intent(this, PrivacyPolicy::class.java)
            startActivity(intent)
        }

        firebaseAnalytics?.setCurrentScreen(this, null, null);

        // The drawer fragment comes from the layout and may be absent, which is why every use goes
        // through a safe call.
        mNavigationDrawerFragment = getSupportFragmentManager().findFragmentById(R.id.navigation_drawer) as NavigationDrawerFragment?

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Set up the drawer.
        mNavigationDrawerFragment?.let {
            val drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout;
            // setUp receives the drawer's fragment id and the DrawerLayout. It is called after
            // setSupportActionBar has installed the toolbar.
            it.setUp(R.id.navigation_drawer, drawerLayout)
        }

        val actionBar = supportActionBar
        val v = View.inflate(this, R.layout.actionbar_custom_view_hamburger, null)
        // A tap anywhere on the toolbar toggles the drawer. The inflated hamburger view has no
        // listener of its own.
        toolbar.setOnClickListener {
            if (mNavigationDrawerFragment != null) {
                if (mNavigationDrawerFragment?.isDrawerOpen == true) {
                    mNavigationDrawerFragment?.closeDrawer()
                } else {
                    mNavigationDrawerFragment?.openDrawer()
                }
            }
        }
        actionBar?.customView = v

        actionBar?.setDisplayShowTitleEnabled(false)
        // Custom view on, with title and home hidden, so the action bar shows only the hamburger
        // layout.
        actionBar?.setDisplayShowCustomEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(false)

        // Lets the content lay out behind the status bar.
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

//endregion

//region NavigationDrawerFragment.NavigationDrawerCallbacks

    override fun onNavigationDrawerItemSelected(position: Int) {
        // Skips building and committing a fragment transaction on an activity that is already
        // going away.
        if (isDestroyed || isFinishing) {
            return
        }
        var mapQuality = settings.mapQualityVerifier
        // The tile key is refreshed from the current map quality setting on every selection,
        // before the new fragment is created.
        NavigationRouteCreator.CustomUrlTileProvider.setBaseKey(mapQuality)

        // position must be a valid index from 0 to 9, or array access throws.
        val pageTitle = slideOutMenuItems()[position]
        var screenLabel = pageTitle.analyticsScreenName
        var screenClass = "SlideOutMenuActivity"
        firebaseAnalytics?.setCurrentScreen(this, screenLabel, screenClass);

        val fragment: Fragment

        // Position 6 (Komoot) reuses the Navigate fragment from index 2. It gets the isKomoot
        // argument only for logged-in users. Otherwise a plain navigation fragment is shown.
        if (position == 6) {
            fragment = slideOutMenuItems()[2].create()
            val data = Bundle()
            data.putBoolean("isKomoot", true)
            if (settings.isLoggedIn()) {
                fragment.arguments = data
            }
        } else {
            fragment = slideOutMenuItems()[position].create()
        }
        // Recorded after the fragment is built, so onBackPressed knows whether to leave or return
        // to entry 0.
        selectedPos = position
        val fragmentManager: FragmentManager = getSupportFragmentManager()
        // Uses replace without addToBackStack, so system back never pops fragments and always goes
        // through onBackPressed.
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
    }

//endregion

//region Main Menu

    fun launchAccountSettings() {
        // Shows the profile screen outside the drawer's entries. selectedPos is left as it was, so
        // back then follows the rules for the previously selected entry, and if that was 0 the
        // activity is left.
        mNavigationDrawerFragment?.closeDrawer()
        val fragment = ProfileDetailsFragment()
        val fragmentManager: FragmentManager = getSupportFragmentManager()
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
    }

//endregion
}
