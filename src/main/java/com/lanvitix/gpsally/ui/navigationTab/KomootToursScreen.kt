/*
 * Shows a pickable list of Komoot tours fetched through the shared request queue, once in onCreate
 * behind a progress dialog and again on each pull-to-refresh. The request reports back through
 * success or fail on this activity. Success rebuilds the adapter from the tours that have a start
 * latitude and toggles the empty view. Fail shows an error dialog whose dismissal closes the
 * screen. Choosing a tour in the adapter sets the activity result and finishes this activity.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.models.KomootTour
import com.lanvitix.gpsally.api.requests.navigation.GetKomootToursListApiRequest
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment

class KomootToursScreen : BaseActivity(), GetKomootToursListApiRequest.GetKomootToursListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created only in onCreate; later refreshes rely on the swipe spinner instead, so success and
     * fail dismiss this same instance each time they run.
     */
    var pleaseWait: ProgressDialogFragment? = null
    override fun success(results: ArrayList<KomootTour>) {
        // The request can answer after the screen has been closed, so views are touched only while
        // the activity is still alive.
        if (!isFinishing && !isDestroyed) {

            pleaseWait?.dismiss()
            findViewById<SwipeRefreshLayout>(R.id.komootSwipeRefresh).isRefreshing = false
            results?.let {
                findViewById<RecyclerView>(R.id.komootToursListView).layoutManager = LinearLayoutManager(this@KomootToursScreen)
                // Each success builds a fresh adapter holding only tours with a start latitude; 5
                // results of which 2 lack it give 3 rows.
                findViewById<RecyclerView>(R.id.komootToursListView).adapter = KomootListAdapter(ArrayList(results.filter { it.gps_start_lat != null }), this@KomootToursScreen)
            }
            results?.let {
                // The empty view uses the same latitude test, so it also shows when tours were
                // returned but none of them can be listed.
                if (it.none { tour -> tour.gps_start_lat != null }) {
                    findViewById<LinearLayout>(R.id.noKomootView).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.noKomootView).visibility = View.GONE
                }
            }?: run{
                findViewById<LinearLayout>(R.id.noKomootView).visibility = View.VISIBLE
            }

        }
    }

    override fun fail(requireLogout: ApiErrorCode) {
        // Dismissal is guarded so that an exception there cannot skip the spinner reset and the
        // error dialog below.
        try {
            pleaseWait?.dismiss()
        } catch (ex: Exception) {
        }
        if (!isFinishing) {
            findViewById<SwipeRefreshLayout>(R.id.komootSwipeRefresh).isRefreshing = false
            MaterialDialog.Builder(ContextThemeWrapper(this@KomootToursScreen, R.style.DarkAlertDialogStyle))
                    .title(R.string.Something_went_wrong)
                    .positiveText(android.R.string.ok)
                    .dismissListener { dialog -> finish() }
                    .show()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.komoot_tours_screen_activity)
        firebaseAnalytics.setCurrentScreen(this, "Komoot", null)
        findViewById<SwipeRefreshLayout>(R.id.komootSwipeRefresh).setOnRefreshListener(this)
        pleaseWait = ProgressDialogFragment.show(supportFragmentManager, getString(R.string.Please_Wait), false)
        // The request calls back into success or fail on this activity, which clear the progress
        // dialog and spinner started here.
        requestQue.add(GetKomootToursListApiRequest.getTours(applicationContext, this))

        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
        }
        supportActionBar?.setDisplayShowCustomEnabled(true)
        // lay the content out behind the status bar
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN


        // The inflated title layout replaces the default action bar title, which is hidden on the
        // next line.
        supportActionBar?.setCustomView(View.inflate(this@KomootToursScreen, R.layout.komoot_tours_title, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)

    }

    override fun onRefresh() {
        // Same request as in onCreate but without the progress dialog; the swipe spinner is
        // stopped in success or fail.
        requestQue.add(GetKomootToursListApiRequest.getTours(applicationContext, this))
    }
}
