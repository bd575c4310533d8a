/*
 * Shows one recorded ride as tabbed pages and offers share, edit, delete and cloud-sync actions
 * from the toolbar menu. On creation, loadRideData finds a fit file name from a deep-link URI or
 * an intent extra, then loads the Ride and its RidePathPoints on an IO coroutine. If the stored
 * points are empty it parses the fit file again, and if the points lack server chart series it
 * fetches them; onDataLoaded then builds the tabs on the main thread. The background load writes
 * the ride and points fields, and the menu handlers read them, so edit, delete and share
 * dereference ride and require it to be loaded. Deletion removes the local copy, the server copy
 * or both, and finishes the activity once nothing of the ride remains.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.StravaShareStatus
import com.lanvitix.gpsally.api.models.RideChartDataPointsModel
import com.lanvitix.gpsally.api.models.RideDetailsModel
import com.lanvitix.gpsally.api.requests.relive.ShareRideWithReliveApiRequest
import com.lanvitix.gpsally.api.requests.rides.DeleteRideApiRequest
import com.lanvitix.gpsally.api.requests.rides.GetRideChartsDataPointsApiRequest
import com.lanvitix.gpsally.api.requests.rides.GetRideDetailsApiRequest
import com.lanvitix.gpsally.api.requests.rides.ShareRideWithKomootApiRequest
import com.lanvitix.gpsally.api.requests.rides.UploadFitFileApiRequest
import com.lanvitix.gpsally.broadcasts.RidesListUpdatedBroadcastReceiver
import com.lanvitix.gpsally.tools.RidePathPoints
import com.lanvitix.gpsally.tools.RidePoint
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.navigationTab.KomootConnectActivity
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity
import com.lanvitix.gpsally.ui.settings.ReliveConnectActivity
import com.lanvitix.gpsally.ui.strava.RideShareStravaActivity
import com.lanvitix.gpsally.ui.widgets.CircularProgressBar

import dbg.Log

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Detail screen for a single ride. It uses the settings, requestQue, firebaseAnalytics and
 * showSnackbarWithMessage members alongside its own fields.
 */
class RideDetailsActivity : BluetoothBoundActivity() {

    /**
     * The layout views are looked up in onCreate and may be null. onDataLoaded wires the tab
     * mediator only when both tabs and viewPager exist, and hides loadingIndicator only in that
     * case.
     */
    private var tabs: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var loadingIndicator: CircularProgressBar? = null

    /**
     * Set on the IO coroutine by loadRideData. It is replaced by a freshly parsed Ride when the
     * stored points are empty, and it stays null when the database has no matching ride.
     */
    var ride: Ride? = null

    /**
     * Path points of ride. A null or empty value triggers a reparse of the fit file. Its
     * serverData list is filled by loadChartDataFromServerThen.
     */
    var points: RidePathPoints? = null

    /**
     * Assigned at the end of shareIt. The option actions dismiss it with !!, which works because
     * those actions only run from rows inside this dialog.
     */
    private var shareHowDialog: MaterialDialog? = null

    /**
     * Read from the intent extra and passed to Ride.loadFromDb. The edit action reads the extra
     * again instead of using this field.
     */
    private var username: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ride_details_activity)
        tabs = findViewById(R.id.tabs)
        viewPager = findViewById(R.id.view_pager)
        loadingIndicator = findViewById(R.id.loading_indicator)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        // These four window settings lay the content out under the status bar, and the window
        // draws that bar itself in a transparent colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        // The action bar shows an inflated custom view in place of the title and home icon.
        supportActionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        // Loading starts after the views are found because onDataLoaded needs tabs, viewPager and
        // loadingIndicator.
        loadRideData()
    }

    /**
     * Runs the whole load on Dispatchers.IO. Every path that finds a ride ends by posting
     * onDataLoaded to the main thread, while a missing ride ends with an error snackbar instead.
     * upload() calls this again after a successful upload.
     */
    private fun loadRideData() {
        // Keep the data loading and chart server call off the main thread,
        // then post UI updates back only after loading is complete.
        GlobalScope.launch(Dispatchers.IO) {
            // A deep-link URI takes priority: the text after "activity=" becomes the file name, so
            // ".../open?activity=abc.fit" gives "abc.fit". If the URI has no "activity=",
            // substringAfter returns the whole URI string. Without a URI the extra is used, which
            // may be null.
            val fileName = if (intent.data == null) {
                intent.getStringExtra(INTENT_EXTRA_FIT_FILE_NAME)
            } else {
                intent.data.toString().substringAfter("activity=")
            }
            username = intent.getStringExtra(INTENT_EXTRA_USER_NAME)
            // Assigns ride as a side effect. A null ride from the db is logged with this message
            // and an error is shown on the main thread.
            if (Ride.loadFromDb(this@RideDetailsActivity, fileName, username).also { ride = it } == null) {
                Log.i("Rides", "Ride details opened for filename '$fileName' but ride was null from db!")
                GlobalScope.launch(Dispatchers.Main) { showSnackbarWithMessage(R.string.error_downloading_ride_details_snackbar_message) }
                return@launch
            }
            // ride is non-null here because the null case returned above.
            points = ride?.getPoints(this@RideDetailsActivity)
            //if our points didn't parse, re-parse the fit file and save the ride again
            if (points == null || points!!.data.size < 1) {
                try {
                    val ride2 = ride!!
                    ride = Ride.fromFitFile(applicationContext, ride2.fileName)
                    ride?.save(applicationContext)
                    points = ride?.getPoints(this@RideDetailsActivity)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // A null points value skips the server fetch and goes straight to building the tabs.
            // The fetch only happens when points exist but have no server chart data.
            if (points != null && !points!!.hasServerChartData()) {
                //if we have points but no server data
                loadChartDataFromServerThen {
                    // onComplete may run on a network callback thread, so the UI work is posted to
                    // the main dispatcher.
                    GlobalScope.launch(Dispatchers.Main) { onDataLoaded() }
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) { onDataLoaded() }
            }
        }
    }

    /**
     * Chains two requests: the chart-points request is sent only after the ride-details request
     * succeeds. Each outcome calls onComplete once: either failure, a null model, a null time
     * axis, or a full parse. This means the tabs are built even when the server gives nothing.
     */
    private fun loadChartDataFromServerThen(onComplete: () -> Unit) {
        requestQue.add(GetRideDetailsApiRequest.getRideDetails(this, ride, object : GetRideDetailsApiRequest.GetRideDetailsCompletionListener {
            override fun success(rideDetailsModel: RideDetailsModel) {
                GetRideChartsDataPointsApiRequest.getChartDataPoints(requestQue, this@RideDetailsActivity, ride, object : GetRideChartsDataPointsApiRequest.GetChartPointsCompletionListener {
                    override fun success(rideDetailsModel: RideChartDataPointsModel?) {
                        if (rideDetailsModel != null) {
                            val XAxis1Ride_sec = rideDetailsModel.XAxis1Ride_sec
                            val Distance = rideDetailsModel.XAxis2Distance
                            val Elevation = rideDetailsModel.ResultSetTC2
                            val Speed = rideDetailsModel.ResultSetTC3
                            val Temp = rideDetailsModel.ResultSetTC4
                            val Cadence = rideDetailsModel.ResultSetTC5
                            val Power = rideDetailsModel.ResultSetTC6
                            val HeartRate = rideDetailsModel.ResultSetTC7
                            // Starts from an empty list, so a repeated load replaces earlier
                            // server points instead of appending to them. When the time axis is
                            // null, the empty list is left in place and nothing is saved.
                            points?.serverData = ArrayList()
                            if (XAxis1Ride_sec == null) {
                                onComplete()
                                return
                            }
                            // One RidePoint is built per time-axis entry, and each other series is
                            // read at the same index i. A series shorter than the time axis would
                            // throw an index error. A null series or a null element leaves that
                            // field at its RidePoint default.
                            for (i in XAxis1Ride_sec.indices) {
                                val point = RidePoint()
                                // toLong drops any fractional seconds.
                                point.timestamp = XAxis1Ride_sec[i].toLong()
                                if (Distance != null) {
                                    Distance[i]?.let { point.distance = it }
                                }
                                if (Elevation != null) {
                                    Elevation[i]?.let { point.altitude = it }
                                }
                                if (Speed != null) {
                                    // Divides by the UnitConverter conversion constant, then
                                    // narrows the result to Float.
                                    Speed[i]?.let { point.speed = (it / UnitConverter.KILOMETERS_PER_HOUR_IN_A_METER_PER_SECOND).toFloat() }
                                }
                                if (Temp != null) {
                                    // toInt truncates toward zero, and toByte keeps only the low 8
                                    // bits. A value of 200 therefore becomes −56; anything within
                                    // −128..127 is kept exactly.
                                    Temp[i]?.let { point.temperature = it.toInt().toByte() }
                                }
                                if (Cadence != null) {
                                    Cadence[i]?.let { point.cadence = it.toInt().toShort() }
                                }
                                if (Power != null) {
                                    Power[i]?.let { point.power = it.toInt() }
                                }
                                if (HeartRate != null) {
                                    HeartRate[i]?.let { point.heartRate = it.toInt().toShort() }
                                }
                                points?.serverData?.add(point)
                            }
                        }
                        // Saves the points under the ride's file name. ride is non-null because
                        // loadRideData only calls this after a ride was found.
                        points?.save(ride!!.fileName, this@RideDetailsActivity)
                        onComplete()
                    }

                    override fun fail(invalidPassword: Boolean) {
                        onComplete()
                    }
                })
            }

            override fun fail(invalidPassword: Boolean) {
                onComplete()
            }
        }))
    }

    /**
     * Map and Chart tabs are always present. Power-zone and heart-rate-zone tabs appear only when
     * the points carry that data, and the Laps tab only when there are at least two laps. The list
     * order is the tab order. A later reload creates a new adapter and attaches a new mediator.
     */
    private fun onDataLoaded() {
        val tabTypes = ArrayList<TabTypes>()
        tabTypes.add(TabTypes.Map)
        tabTypes.add(TabTypes.Chart)
        if (points != null && points!!.hasPowerZoneData()) {
            tabTypes.add(TabTypes.PowerZones)
        }
        if (points != null && points!!.hasHeartRateZoneData()) {
            tabTypes.add(TabTypes.HeartRateZones)
        }
        if (points != null && points!!.laps != null && points!!.laps.size > 1) {
            tabTypes.add(TabTypes.Laps)
        }
        val tabAdapter = RideTabsAdapter(this, tabTypes)
        viewPager?.adapter = tabAdapter
        if (tabs != null && viewPager != null) {
            // The mediator asks the adapter for each position's title string and icon drawable as
            // tabs are created.
            TabLayoutMediator(tabs!!, viewPager!!) { tab, position ->
                tab.text = resources.getString(tabAdapter.title(position))
                tab.icon = ContextCompat.getDrawable(this, tabAdapter.icon(position))
            }.attach()
            loadingIndicator?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.ride_detail_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_share -> {
                // The share action has two branches that exclude each other on isOnServer. A
                // server ride goes through the package-scan consent dialog before sharing. A local
                // ride is offered an upload instead. When ride is null, neither branch runs, but
                // the item still counts as handled.
                if (ride != null && ride!!.isOnServer) {
                    val context: Context = this
                    // This dialog view is built on every tap, but it is only used when the consent
                    // dialog is shown.
                    val permissionDialogView = View.inflate(context, R.layout.permission_dialog_package_scan, null)
                    val dontAskAgainCheck = permissionDialogView.findViewById<CheckBox>(R.id.checkBox)
                    // The information icon opens a help article in a browser through ACTION_VIEW.
                    permissionDialogView.findViewById<View>(R.id.information_icon).setOnClickListener { v: View? ->
                        startActivity(Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://support.vendor.example/hc/en-us/articles/360037129894-Information-Regarding-Android-Application-Sharing")))
                    }
                    // The consent dialog shows while showPackageScanPermission is true. Once it is
                    // off, sharing continues only if consent was given earlier. The "don't ask
                    // again" box is honoured only on Accept, so declining brings the dialog back
                    // on the next tap.
                    if (settings.showPackageScanPermission) {
                        MaterialDialog.Builder(
                                ContextThemeWrapper(context, R.style.DarkAlertDialogStyle))
                                .positiveText(R.string.Accept_button_on_toc_text)
                                .negativeText(R.string.Decline)
                                .customView(permissionDialogView, false)
                                .callback(object : MaterialDialog.ButtonCallback() {
                                    override fun onPositive(dialog: MaterialDialog) {
                                        super.onPositive(dialog)
                                        // Consent is stored before shareIt runs. The checkbox is
                                        // read after sharing has started.
                                        settings.allowPackageScanPermission = true
                                        shareIt()
                                        if (dontAskAgainCheck.isChecked) {
                                            settings.showPackageScanPermission = false
                                        }
                                    }

                                    override fun onNegative(dialog: MaterialDialog) {
                                        super.onNegative(dialog)
                                        settings.allowPackageScanPermission = false
                                    }
                                }).show()
                    } else if (settings.allowPackageScanPermission) {
                        shareIt()
                    }
                }
                //if it is a local ride, ask to sync it
                if (ride != null && !ride!!.isOnServer) {
                    MaterialDialog.Builder(
                            ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                            .title(R.string.Sync_to_Cloud)
                            .positiveText(android.R.string.ok)
                            .negativeText(android.R.string.cancel)
                            .callback(object : MaterialDialog.ButtonCallback() {
                                override fun onPositive(dialog: MaterialDialog) {
                                    super.onPositive(dialog)
                                    upload()
                                }
                            }).show()
                }
                return true
            }
            R.id.action_edit -> {
                // Needs a loaded ride. If it is null, ride!! throws.
                val username = intent.getStringExtra(INTENT_EXTRA_USER_NAME)
                RideEditActivity.startActivity(this, ride!!.fileName, username)
                return true
            }
            R.id.action_delete -> {
                deleteRideHowDialog()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * A user who is not logged in gets the login flow with LOGIN_TO_UPLOAD_REQUEST_CODE and no
     * upload. A logged-in user's ride is only uploaded when its fit file is saved locally;
     * otherwise the call does nothing and shows no message.
     */
    fun upload() {
        //Do we need to login?
        if (!settings.isLoggedIn) {
            LoginToGpsRootActivity.loginIfNecessaryThenActivityResult(this, null, getString(R.string.log_in_to_sync_error_message), LOGIN_TO_UPLOAD_REQUEST_CODE)
            return
        }
        if (ride != null && ride!!.isSavedLocally(this)) {
            // Shows an indeterminate, cancelable progress dialog for the length of the upload.
            val pleaseWaitFragment = show(supportFragmentManager, getString(R.string.Please_Wait), false)
            Log.i("Rides", "RideDetailActivity - UploadFitFileApiRequest " + ride!!.fileName)
            UploadFitFileApiRequest(this, ride, object : UploadFitFileApiRequest.UploadFitFileCompletionListener {
                override fun success(shareStatus: StravaShareStatus) {
                    // Runs loadRideData again so the tabs are rebuilt from the updated ride.
                    // Dismissing a fragment after its state is saved throws IllegalStateException,
                    // so that exception is caught and logged.
                    this@RideDetailsActivity.runOnUiThread {
                        loadRideData()
                        if (pleaseWaitFragment != null) {
                            try {
                                pleaseWaitFragment.dismiss()
                            } catch (e: IllegalStateException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun fail(errorCode: ApiErrorCode) {
                    this@RideDetailsActivity.runOnUiThread {
                        try {
                            pleaseWaitFragment?.dismiss()
                            // A ServerRejectFile error is reported as an empty fit file. Every
                            // other error code gets the generic ride-details error.
                            if (errorCode == ApiErrorCode.ServerRejectFile) {
                                showSnackbarWithMessage(R.string.fit_file_is_empty)
                            } else {
                                showSnackbarWithMessage(R.string.error_downloading_ride_details_snackbar_message)
                            }
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
            }).upload()
        }
    }

    interface ShareImageCallback {
        fun onImageReady(shareImage: Bitmap?)
    }

    /**
     * Calls the callback at once with a null bitmap.
     */
    fun shareImage(callback: ShareImageCallback) {
        callback.onImageReady(null)
    }

    /**
     * An inner class, so the default action can reach shareHowDialog and startActivity. An
     * iconResource of 0 means no icon is set, and a null analytics means no event is logged. Each
     * option built in shareIt replaces action, so targetIntent is not used there.
     */
    inner class ShareOption {
        var iconResource: Int = 0

        var title: String? = null

        var analytics: String? = null
        var targetIntent: Intent? = null
        var action: Runnable = Runnable {
            shareHowDialog?.dismiss()
            startActivity(targetIntent)
        }
    }

    // Shows a progress dialog, replacing any one already shown.
    fun show(fragmentManager: FragmentManager?, title: String?, determinate: Boolean, cancelable: Boolean = true): ProgressDialogFragment? {
        return if (fragmentManager == null) {
            null
        } else {
            ProgressDialogFragment.dismiss(fragmentManager)
            val dialog = ProgressDialogFragment()
            val args = Bundle()
            args.putString("title", title)
            args.putBoolean("determinate", determinate)
            dialog.arguments = args
            dialog.show(fragmentManager, "ProgressDialog")
            dialog.isCancelable = cancelable
            dialog
        }
    }

    /**
     * Covers three cases. A ride both on the server and saved locally gets a three-item choice. A
     * server-only ride gets a confirm for server deletion. A local-only ride gets a confirm for
     * local deletion. Requires a loaded ride.
     */
    private fun deleteRideHowDialog() {
        if (ride!!.isOnServer) {
            if (ride!!.isSavedLocally(this)) {

                //Ride is both on server and local, ask which one(s) to delete
                MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                        .title(getString(R.string.delete_message_delete_from_both_server_and_local))
                        .items(R.array.delete_how)
                        .negativeText(getString(R.string.cancel))
                        .itemsCallback { dialog: MaterialDialog, view: View, which: Int, text: CharSequence ->
                            when (which) {
                                // The indices follow the order of R.array.delete_how: 0 deletes
                                // local, 1 deletes server, 2 deletes both. Reordering that array
                                // changes what each row deletes.
                                0 -> {
                                    deleteIt(true, false) // delete local
                                }
                                1 -> {
                                    deleteIt(false, true) // delete on server
                                }
                                2 -> {
                                    deleteIt(true, true) // delete both
                                }
                            }
                        }
                        .show()
                return
            }
        }
        if (ride!!.isOnServer) {
            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title(getString(R.string.Delete))
                    .content(ride!!.title)
                    .positiveText(getString(R.string.Delete))
                    .negativeText(getString(R.string.cancel))
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            deleteIt(false, true)
                        }
                    }).show()
        } else {
            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title(getString(R.string.Delete))
                    .content(ride!!.title)
                    .positiveText(getString(R.string.Delete))
                    .negativeText(getString(R.string.cancel))
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            deleteIt(true, false)
                        }
                    }).show()
        }
    }

    /**
     * Builds four options in order: Relive, Komoot, Strava and a share URL. Each becomes a row in
     * a ListView dialog. Tapping a row logs a "share" analytics event with the option's analytics
     * label, then runs its action.
     */
    fun shareIt() {
        val shareOptions = ArrayList<ShareOption>()
        // Relive
        val reliveOption = ShareOption()
        reliveOption.analytics = "Relive"
        reliveOption.title = "Relive"
        reliveOption.iconResource = R.drawable.ic_relive
        // When Relive is connected, the ride is shared through an API request and a toast reports
        // the result. Otherwise the user is offered the Relive connect screen.
        reliveOption.action = Runnable {
            if (settings.reliveConnected()) {
                requestQue.add(ShareRideWithReliveApiRequest.share(ride, applicationContext, object : ShareRideWithReliveApiRequest.ShareRideWithReliveListener {
                    override fun success() {
                        Toast.makeText(applicationContext, R.string.Shared_with_Relive, Toast.LENGTH_LONG).show()
                    }

                    override fun fail(errorCode: ApiErrorCode, stravaShareStatus: StravaShareStatus) {
                        Toast.makeText(applicationContext, R.string.Share_failed, Toast.LENGTH_LONG).show()
                    }
                }))
            } else {
                MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                        .title(getString(R.string.relive_conn_msg))
                        .positiveText(getString(android.R.string.ok))
                        .neutralText(R.string.cancel)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                startActivity(Intent(this@RideDetailsActivity, ReliveConnectActivity::class.java))
                            }

                            override fun onNeutral(dialog: MaterialDialog) {
                                super.onNeutral(dialog)
                            }
                        }).show()
            }
            // The share list is dismissed after either branch, whether or not a connection
            // existed.
            shareHowDialog!!.dismiss()
        }
        shareOptions.add(reliveOption)

        // Komoot
        val komootOption = ShareOption()
        komootOption.analytics = "Komoot"
        komootOption.title = "Komoot"
        komootOption.iconResource = R.drawable.ic_komoot_icon
        // Same pattern as Relive: share when Komoot is connected, or offer the Komoot connect
        // screen.
        komootOption.action = Runnable {
            if (settings.isKomootConnected) {
                requestQue.add(ShareRideWithKomootApiRequest.share(ride, applicationContext, object : ShareRideWithKomootApiRequest.ShareRideWithKomootListener {
                    override fun success() {
                        Toast.makeText(applicationContext, R.string.Shared_with_Komoot, Toast.LENGTH_LONG).show()
                    }

                    override fun fail(errorCode: ApiErrorCode, stravaShareStatus: StravaShareStatus) {
                        Toast.makeText(applicationContext, R.string.Share_failed, Toast.LENGTH_LONG).show()
                    }
                }))
            } else {
                MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                        .title(getString(R.string.must_have_gps_root_for_komoot))
                        .positiveText(getString(android.R.string.ok))
                        .neutralText(R.string.cancel)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                startActivity(Intent(this@RideDetailsActivity, KomootConnectActivity::class.java))
                            }

                            override fun onNeutral(dialog: MaterialDialog) {
                                super.onNeutral(dialog)
                            }
                        }).show()
            }
            shareHowDialog!!.dismiss()
        }
        shareOptions.add(komootOption)


// Strava
        val stravaOption = ShareOption()
        stravaOption.analytics = "Strava"
        stravaOption.title = getString(R.string.Strava)
        stravaOption.iconResource = R.drawable.icon_strava
        stravaOption.action = Runnable {
            shareHowDialog!!.dismiss()
            // Passes settings.username() rather than the username field read from the intent.
            RideShareStravaActivity.startActivity(this, ride!!.fileName, settings.username())
        }
        shareOptions.add(stravaOption)

        // Copy URL
        val urlOption = ShareOption()
        urlOption.analytics = "URL"
        urlOption.title = "Share URL"
        urlOption.iconResource = R.drawable.ic_share
        urlOption.action = Runnable {
            shareHowDialog!!.dismiss()
            // Builds a small JSON object holding the ride file name under "a" and the account
            // email under "u". It is then Base64-encoded in URL-safe form without padding or line
            // breaks, so the result can sit directly after "?" in the URL.
            val objData = "{\"a\":\"" + ride!!.fileName + "\",\"u\":\"" + settings.email() + "\"}"
            var base64Data = Base64.encodeToString(objData.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

            var url = "https://share.vendor.example/datapage_share/?$base64Data"
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, url)
            sendIntent.type = "text/plain"
            val title = getString(R.string.email_share_title)
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title)
            // A chooser with a null title lets the user pick any app that accepts plain text.
            startActivity(Intent.createChooser(sendIntent, null))
        }
        shareOptions.add(urlOption)
        val stravaAdapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return shareOptions.size
            }

            override fun getItem(position: Int): Any {
                return shareOptions[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            // Inflates a fresh row on every call and ignores convertView.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = View.inflate(applicationContext, R.layout.ride_detail_share_menu_item, null)
                val messageText = view.findViewById<TextView>(R.id.messageText)
                val icon = view.findViewById<ImageView>(R.id.icon)
                val option = shareOptions[position]
                if (option.iconResource != 0) {
                    icon.setImageDrawable(ContextCompat.getDrawable(this@RideDetailsActivity, option.iconResource))
                }
                messageText.text = option.title
                view.setOnClickListener {
                    if (option.analytics != null) {
                        val bundle = Bundle()
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, option.analytics)
                        firebaseAnalytics.logEvent("share", bundle)
                    }
                    option.action.run()
                }
                return view
            }
        }
        // The library's adapter(...) takes a RecyclerView adapter, so the rows go in a ListView
        // shown as the custom view.
        val shareList = ListView(this)
        shareList.adapter = stravaAdapter
        // Stored in shareHowDialog so each option's action can dismiss the list.
        shareHowDialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .customView(shareList, false).title(getString(R.string.Share) + " " + ride!!.title).show()
    }


    @SuppressLint("CheckResult")
    private fun deleteIt(deleteLocal: Boolean, deleteServer: Boolean) {
        val app = application as LanvitixLinkApplication
        if (deleteLocal) {
            ride!!.file(app).delete()
            ride!!.setIsSavedLocally(false)
            // A local-only ride has nothing left after this step, so its database row is flagged
            // as deleted.
            if (!ride!!.isOnServer) {
                ride!!.sqlRide.setHasBeenDeleted(true)
            }
            ride!!.save(applicationContext)
        }
        if (deleteServer) {
            val req = app.requestQue
            req.add(DeleteRideApiRequest.deleteRide(this, ride!!.fileName, object : DeleteRideApiRequest.DeleteRideCompletionListener {
                // Without a local copy, the ride is marked deleted and not on the server, then
                // saved, and the activity finishes. With a local copy, only the server flag is
                // cleared. Either way the rides list is told to refresh.
                override fun success() {
                    //If not saved locally, mark the ride as deleted and leave the activity
                    if (!ride!!.isSavedLocally(this@RideDetailsActivity)) {
                        ride!!.sqlRide.setHasBeenDeleted(true)
                        ride!!.setIsOnServer(false)
                        ride!!.save(applicationContext)
                        finish()
                    } else {
                        ride!!.setIsOnServer(false)
                        ride!!.save(applicationContext)
                    }
                    RidesListUpdatedBroadcastReceiver.notifyRidesListUpdated(applicationContext)
                    //If we don't have anything left of this ride, go back to ride list
                    if (ride!!.sqlRide != null) {
                        if (!ride!!.isSavedLocally(this@RideDetailsActivity)) {
                            if (!ride!!.isOnServer) {
                                finish()
                            }
                        }
                    }
                }

                // An invalid password gets its own message; every other failure shows the network
                // error.
                override fun fail(invalidPassword: Boolean) {
                    runOnUiThread {
                        var message = getString(R.string.Network_Error)
                        if (invalidPassword) {
                            message = getString(R.string.fail_to_delete_ride_invalid_password_message)
                        }
                        showSnackbarWithMessage(message)
                    }
                }
            }))
        } else {
            // Runs only when no server request was made. The activity stays open while a local
            // file or a server copy remains. For example, deleting only the local copy of a server
            // ride keeps the screen open.
            if (ride!!.sqlRide != null && (ride!!.isSavedLocally(this) ||
                    ride!!.isOnServer)) {
                // Something of the ride is left, stay in the activity
            } else {
                finish()
            }
        }
    }

    companion object {
        /**
         * The fit file name extra. loadRideData reads it only when the intent has no data URI.
         */
        const val INTENT_EXTRA_FIT_FILE_NAME = "fit_file_name"
        const val LOGIN_TO_UPLOAD_REQUEST_CODE = 10002
        const val INTENT_EXTRA_USER_NAME = "user_name"

        /**
         * Puts the fit file name and the username into the intent extras that loadRideData reads
         * back.
         */
        fun startActivity(context: BaseActivity, fitFileName: String?, username: String?) {
            val intent = Intent(context, RideDetailsActivity::class.java)
            intent.putExtra(INTENT_EXTRA_FIT_FILE_NAME, fitFileName)
            intent.putExtra(INTENT_EXTRA_USER_NAME, username)
            context.startActivity(intent)
        }
    }
}
