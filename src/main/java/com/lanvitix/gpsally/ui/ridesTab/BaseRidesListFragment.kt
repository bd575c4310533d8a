/*
 * Shows the current user's rides from the local greenDAO database in a swipe-to-refresh list, with
 * fast-scroll sections and a search filter, and leaves row taps to subclasses through onItemClick.
 * On resume the fragment registers for ride-list broadcasts and queues a server sync. Those
 * broadcasts, a sync success and each search edit all call updateUI. updateUI rebuilds the adapter
 * on a worker thread from defaultQuery and builds section markers for the current sort property,
 * then puts a new ListView on screen from the UI thread. The fragment object is the lock for each
 * rebuild, and index carries the scroll position across rebuilds, pauses and recreation.
 */
package com.lanvitix.gpsally.ui.ridesTab

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.SectionIndexer
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.maps.MapView
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.api.requests.rides.GetRidesListApiRequest
import com.lanvitix.gpsally.broadcasts.RidesListUpdatedBroadcastReceiver
import com.lanvitix.gpsally.tools.Settings
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity
import com.lanvitix.gpsally.ui.slideOutMenu.TabFragment
import com.lanvitix.gpsally.ui.widgets.SearchBarActionView

import dbg.Log

import de.greenrobot.dao.query.LazyList
import de.greenrobot.dao.query.QueryBuilder

import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import lanvitix.com.gpsally.sql.SqlRide
import lanvitix.com.gpsally.sql.SqlRideDao.Properties

import org.joda.time.DateTime
import org.joda.time.MutableDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Base screen for ride lists. It listens for list taps (left abstract), swipe-to-refresh and
 * search-field edits, and subclasses may narrow the rows by overriding defaultQuery.
 */
abstract class BaseRidesListFragment : Fragment(), AdapterView.OnItemClickListener, TabFragment, SwipeRefreshLayout.OnRefreshListener, TextWatcher {

    /**
     * First visible row position. It is recorded in onPause, written to and read from the
     * "list_index" bundle key, and set back to 0 by onRefresh; every rebuild scrolls the new list
     * to it.
     */
    private var index = 0
    private var top = 0

    /**
     * Replaced with a new adapter on every updateUI call. It is written on the worker thread while
     * the fragment lock is held.
     */
    protected var listAdapter: FitFileAdapter? = null
    /**
     * Both menu items are hidden while the list is empty and shown when it has rows; while they
     * are null, the ?. calls skip them.
     */
    protected var searchMenu: MenuItem? = null
    protected var sortMenu: MenuItem? = null

    var searchView: SearchBarActionView? = null
    protected var searchField: EditText? = null
    /**
     * A new ListView is created on each rebuild, so any reference held elsewhere can point to a
     * list that is no longer on screen.
     */
    internal var listView: ListView? = null
    private var listState: Parcelable? = null
    protected var pullToRefreshContainer: SwipeRefreshLayout? = null
    /**
     * Holds only the current ListView, because each rebuild calls removeAllViews on it before
     * adding the new one.
     */
    private var fitFileListContainer: ViewGroup? = null
    private var noListView: View? = null
    private var notLoggedInView: View? = null
    private var logInButton: View? = null
    private var createAccountButton: View? = null
    protected var closeSearchButton: View? = null

    /**
     * One thread, so row thumbnails passed to getRideThumbNail are built one after another.
     * onDestroy shuts it down.
     */
    var executorService: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Registered in onResume and unregistered in onPause, so broadcasts cause a redraw only while
     * the fragment is resumed.
     */
    var rideListUpdateListener: RidesListUpdatedBroadcastReceiver = object: RidesListUpdatedBroadcastReceiver() {
        override fun onRidesListUpdated() {
            updateUI()
        }
    }

    /**
     * Restores the scroll position that onSaveInstanceState stored under the same key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("list_index")
        }
        try {
            val activity = this.activity
            val application = activity?.application as LanvitixLinkApplication
        } catch (ex: ClassCastException) {
            ex.printStackTrace()
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Stores the position that onPause took from the list, or the value restored in onCreate
        // if no list was ever built.
        savedInstanceState.putInt("list_index", index)
    }

    /**
     * Only finds and keeps the container views here. The ListView itself is first created by
     * updateUI.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.rides_list_fragment, container, false)
        fitFileListContainer = v.findViewById<View>(R.id.fitFileListContainer) as ViewGroup
        pullToRefreshContainer = v.findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout
        noListView = v.findViewById(R.id.no_list_view)
        // Swipe gestures on this container call onRefresh.
        pullToRefreshContainer?.setOnRefreshListener(this)
        notLoggedInView = v.findViewById(R.id.not_logged_in_view)
        logInButton = v.findViewById(R.id.login)
        createAccountButton = v.findViewById(R.id.create_account)
        return v
    }

    /**
     * Registers for broadcasts first, then draws the local rows right away, then queues a
     * background sync that redraws when it succeeds.
     */
    override fun onResume() {
        val parentActivity = this.activity as BaseActivity?
        val context = activity
        super.onResume()

        RidesListUpdatedBroadcastReceiver.registerReceiver(context, this.rideListUpdateListener)
        updateUI()
        // Pull-to-refresh starts disabled. The list's scroll listener turns it on once the list
        // reports it is at the top.
        pullToRefreshContainer?.isEnabled = false
        if (parentActivity == null) {
            return
        }
        // Without a request queue no sync is queued, and the list shows only what is stored
        // locally.
        val requestQue = parentActivity.requestQue ?: return
        requestQue.add(GetRidesListApiRequest.syncRides(context,
                object: GetRidesListApiRequest.SyncCompletionListener {
                    override fun success() {
                        updateUI()
                    }

                    // A failed background sync leaves the locally drawn list as it is.
                    override fun fail(invalidPassword: Boolean) {
                    }
                }))
    }

    /**
     * Stops broadcast redraws and remembers the scroll position so the next rebuild or a saved
     * state can restore it.
     */
    override fun onPause() {
        val activity = this.activity as BaseActivity?

        this.rideListUpdateListener.unregisterReceiver()
        if (listView != null) {
            index = listView!!.firstVisiblePosition
        }
        super.onPause()
    }

    override fun onDestroy() {
        // After shutdown the executor accepts no new thumbnail tasks, but tasks already queued
        // still run.
        executorService.shutdown()
        super.onDestroy()
    }

    /**
     * Selects rides whose Username is the stored username or the literal "route", and that are
     * either on the server or both saved locally and decoded; these flags are compared as the text
     * "TRUE". Rows are sorted by settings.sortProperty, descending or ascending. It returns null
     * when there is no activity, and updateUI turns that into the empty view.
     */
    open fun defaultQuery(): QueryBuilder<SqlRide>? {
        val activity = getActivity() as BaseActivity? ?: return null

        val context = activity as Context
        val qb = LanvitixLinkApplication.getSqlRideDao(context).queryBuilder()
        val settings = Settings(context)
        val username = settings.username()
        val searchString = activity.searchString
        // A null or empty search string takes the unfiltered branch. Any other text adds a
        // condition that Title or Note contains it.
        if (searchString == null || searchString.isEmpty()) {
            val where = qb.and(
                    qb.or(Properties.Username.eq(username), Properties.Username.eq("route")),
                    qb.or(Properties.IsOnServer.eq("TRUE"), qb.and(Properties.IsSavedLocally.eq("TRUE"), Properties.IsDecoded.eq("TRUE")))
                                                                    )
            if (settings.isSortDecending) {
                return qb.where(where).orderDesc(settings.sortProperty)
            } else {
                return qb.where(where).orderAsc(settings.sortProperty)
            }
        } else {
            // The search adds a LIKE "%text%" test on Title or Note. For example, "hill" matches a
            // ride titled "Big hill loop", and in SQLite's default LIKE it also matches "Big Hill
            // loop", because ASCII case is ignored.
            val where = qb.and(
                    qb.or(Properties.Username.eq(username), Properties.Username.eq("route")),
                    qb.or(Properties.IsOnServer.eq("TRUE"), qb.and(Properties.IsSavedLocally.eq("TRUE"), Properties.IsDecoded.eq("TRUE"))),
                    qb.or(Properties.Title.like("%" + activity.searchString + "%"), Properties.Note.like("%" + activity.searchString + "%"))
                                                                    )
            if (settings.isSortDecending) {
                return qb.where(where).orderDesc(settings.sortProperty)
            } else {
                return qb.where(where).orderAsc(settings.sortProperty)
            }
        }
    }

    /**
     * Rebuilds the whole list. A worker thread queries the rides and builds section markers for
     * the sort property. A UI-thread step then swaps in a new ListView and chooses between the
     * list, the empty view and the logged-out view.
     */
    override fun updateUI() {
        val fragment = this
        // Calls made while the fragment is not resumed are dropped. onResume calls updateUI again,
        // so the list catches up there.
        if (!isResumed) {
            return
        }
        // Each call starts its own thread, so calls can overlap. The lock below makes their
        // rebuilds run one at a time.
        Thread {
            if (fragment.activity == null) {
                return@Thread
            }
            // The UI runnable below takes the same lock, so a rebuild and a screen swap never
            // interleave.
            synchronized(fragment) {
                val activity = fragment.activity as BaseActivity? ?: return@synchronized
                // The old items are kept so their LazyList can be closed only after the old
                // ListView has left the screen; until then that list still reads from them.
                val previousItems = fragment.listAdapter?.rideListItems
                fragment.listAdapter = FitFileAdapter(activity)
                // listLazy gives a LazyList that loads rows as they are accessed. It is null when
                // defaultQuery returns null.
                fragment.listAdapter!!.rideListItems = fragment.defaultQuery()?.listLazy()

                // Title sort: a section starts wherever the uppercase first letter changes. For
                // titles "apple", "Avenue", "bridge", sections are "A" at 0 and "B" at 2.
                if (activity.settings.sortProperty == Properties.Title) {
                    val sections = ArrayList<Any>()
                    // Starts as char 0, so the first title with a first letter always opens a
                    // section.
                    var first: Char = 0.toChar()
                    var index = 0
                    val rideListItems = fragment.listAdapter?.rideListItems
                    if (rideListItems != null) {
                        for (ride in rideListItems) {
                            // A null or empty title throws here and is skipped without a section,
                            // but index still advances so later start positions stay right.
                            try {
                                val current: Char = ride.title.uppercase()[0]
                                if (first != current) {
                                    first = current
                                    sections.add(StringSectionIndex("" + current, index))
                                }
                            } catch (e: Exception) {
                            }

                            index++
                        }
                    }

                    fragment.listAdapter?.sectionIndex = sections.toTypedArray()
                }

                // Timer-time sort: about 30 evenly spaced markers, each labelled with that row's
                // timer text.
                if (activity.settings.sortProperty == Properties.TotalTimerTime) {
                    val sections = ArrayList<Any>()
                    val rideListItems = fragment.listAdapter?.rideListItems
                    if (rideListItems != null) {
                        // For example, 95 rides give step 3, so markers sit at rows 0, 3, …, 93,
                        // which is 32 markers. With fewer than 30 rides the step becomes 1, giving
                        // one marker per row.
                        var step = rideListItems.size / 30
                        if (step == 0) {
                            step = 1
                        }
                        for (i in rideListItems.indices step step) {
                            // A ride with no timer text gets an empty label but still keeps its
                            // marker position.
                            var time: String? = rideListItems[i].totalTimerTime
                            if (time == null) {
                                time = ""
                            }
                            sections.add(StringSectionIndex(time, i))
                        }

                        fragment.listAdapter?.sectionIndex = sections.toTypedArray()
                    }
                }

                // Distance sort uses the same spacing as timer time, with each label being the
                // row's distance in the user's units.
                if (activity.settings.sortProperty == Properties.TotalDistanceInMeters) {
                    val sections = ArrayList<Any>()
                    val rideListItems = fragment.listAdapter?.rideListItems
                    if (rideListItems != null) {
                        var step = rideListItems.size / 30
                        if (step == 0) {
                            step = 1
                        }

                        for (i in rideListItems.indices step step) {
                            val item = rideListItems[i]
                            val converter = UnitConverter(activity)
                            val distance = converter.localizeRideDistanceFromMeters(item.totalDistanceInMeters)
                            val distString = distance.toString()
                            sections.add(StringSectionIndex(distString, i))
                        }

                        fragment.listAdapter?.sectionIndex = sections.toTypedArray()
                    }
                }

                // Start-time sort: a section starts wherever the month-year value changes. Rows
                // with no value stay in the section before them, and last starts at 0 so the first
                // real value opens a section.
                if (activity.settings.sortProperty == Properties.StartTime) {
                    val sections = ArrayList<Any>()
                    var last = 0
                    var index = 0

                    val rideListItems = fragment.listAdapter?.rideListItems
                    if (rideListItems != null) {
                        for (ride in rideListItems) {
                            val current = ride.monthyear
                            if (current != null && current != last) {
                                sections.add(MonthYearIndex(current, index))
                                last = current
                            }
                            index++
                        }
                    }
                    val finalSections = sections.toTypedArray()
                    fragment.listAdapter?.sectionIndex = finalSections
                }
                // Posts the view work to the UI thread. The worker thread still holds the lock at
                // this point, so the runnable runs after this rebuild's data work is done.
                activity.runOnUiThread(Runnable {
                    synchronized(fragment) {
                        val activity = fragment.activity as BaseActivity? ?: return@Runnable
                        // Divider height 0 draws the rows with no separator line between them.
                        fragment.listView = ListView(activity)
                        fragment.listView!!.dividerHeight = 0
                        // Removes the old ListView before its LazyList is closed on the next line,
                        // so no visible list is left reading closed items.
                        fragment.fitFileListContainer?.removeAllViews()
                        (previousItems as? LazyList<*>)?.close()
                        fragment.fitFileListContainer?.addView(fragment.listView)
                        fragment.listView?.setOnScrollListener(object: AbsListView.OnScrollListener {
                            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                            }

                            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int,
                                    totalItemCount: Int) {
                                // The top of the first child is negative once that row is partly
                                // scrolled off. An empty list counts as 0, so refresh stays
                                // allowed.
                                var topRowVerticalPosition: Int?

                                if (fragment.listView == null || fragment.listView!!.childCount.equals(0)) {
                                    topRowVerticalPosition = 0
                                } else {
                                    topRowVerticalPosition = fragment.listView?.getChildAt(0)?.top
                                }
                                // Pull to refresh only while the list is scrolled to the very top
                                if (firstVisibleItem > 0) {
                                    fragment.pullToRefreshContainer?.isEnabled = false
                                } else {
                                    if (topRowVerticalPosition != null) {
                                        // For example, with the first visible item 0 and a child
                                        // top of -12, refresh is disabled; with a top of 0 it is
                                        // enabled.
                                        fragment.pullToRefreshContainer?.isEnabled = topRowVerticalPosition >= 0
                                    }
                                }
                            }
                        })
                        // A null or empty result shows one of two placeholders, depending on
                        // whether the user is logged in. The search and sort menus are hidden in
                        // both cases.
                        if (fragment.listAdapter?.rideListItems == null || fragment.listAdapter?.rideListItems?.size == 0) {
                            if (activity.settings.isLoggedIn) {
                                fragment.noListView?.visibility = View.VISIBLE
                                fragment.notLoggedInView?.visibility = View.GONE
                                fragment.searchMenu?.isVisible = false
                                fragment.sortMenu?.isVisible = false
                            } else {
                                fragment.noListView?.visibility = View.GONE
                                fragment.notLoggedInView?.visibility = View.VISIBLE
                                fragment.searchMenu?.isVisible = false
                                fragment.sortMenu?.isVisible = false
                                // Login is refused while the Bluetooth service reports a download
                                // in progress. Otherwise LoginToGpsRootActivity opens in its login
                                // state.
                                fragment.logInButton?.setOnClickListener(View.OnClickListener {
                                    val activity = fragment.activity as BluetoothBoundActivity? ?: return@OnClickListener
                                    val bluetoothLeService = activity.bluetoothLeService
                                    if (bluetoothLeService?.isDownloading() ?: false) {
                                        activity.showSnackbarWithMessage(R.string.wait_for_download)
                                        return@OnClickListener
                                    }
                                    val intent = Intent(activity, LoginToGpsRootActivity::class.java)
                                    intent.putExtra("state", LoginToGpsRootActivity.STATE_LOGIN)
                                    activity.startActivity(intent)
                                })

                                // Same check as the login button, but it opens the
                                // account-creation state instead.
                                fragment.createAccountButton
                                        ?.setOnClickListener(View.OnClickListener {
                                            val activity = fragment.activity as BluetoothBoundActivity?
                                                    ?: return@OnClickListener
                                            val bluetoothLeService = activity.bluetoothLeService
                                            if (bluetoothLeService?.isDownloading() ?: false) {
                                                activity.showSnackbarWithMessage(R.string.wait_for_download)
                                                return@OnClickListener
                                            }
                                            val intent = Intent(activity, LoginToGpsRootActivity::class.java)
                                            intent.putExtra("state", LoginToGpsRootActivity.STATE_CREATE_ACCOUNT)
                                            activity.startActivity(intent)
                                        })
                            }
                        } else {
                            // Rows exist: attach the adapter, turn on fast scroll (which reads the
                            // adapter's sections) and stop any refresh spinner.
                            fragment.noListView?.visibility = View.GONE
                            fragment.notLoggedInView?.visibility = View.GONE
                            fragment.searchMenu?.isVisible = true
                            fragment.sortMenu?.isVisible = true
                            fragment.listView?.adapter = fragment.listAdapter
                            fragment.listView?.isFastScrollEnabled = true
                            fragment.listView?.onItemClickListener = fragment
                            fragment.pullToRefreshContainer?.isRefreshing = false
                            try {
                                // Scrolls back to the remembered row with a 0 px offset. Any
                                // exception is printed and the list stays at the top.
                                fragment.listView?.setSelectionFromTop(fragment.index, 0)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                })
            }
        }.start()
    }

    /**
     * Swipe-to-refresh runs a full initial sync while logged in. Setting index to 0 means the next
     * rebuild starts at the top.
     */
    override fun onRefresh() {
        if (!isResumed) {
            return
        }
        val activity = this.activity as BaseActivity?
        val context = activity

        val settings = Settings(context!!)
        index = 0
        if (settings.isLoggedIn) {
            if (activity == null) {
                return
            }
            val requestQue = activity.requestQue ?: return
            requestQue.add(GetRidesListApiRequest.initialSyncRides(context,
                    object: GetRidesListApiRequest.SyncCompletionListener {
                        override fun success() {
                            // Success only stops the spinner; it does not call updateUI itself.
                            pullToRefreshContainer?.isRefreshing = false
                        }

                        override fun fail(invalidPassword: Boolean) {
                            if (this@BaseRidesListFragment.activity == null) {
                                return
                            }
                            pullToRefreshContainer?.isRefreshing = false
                            // The tag string is passed along to the activity's internet-error
                            // message.
                            activity.showSomethingWentWrongWithInternet("GetRidesListApiRequest-base-ride-frag")
                        }
                    }))
        } else {
            // Logged-out users have nothing to sync, so the spinner is simply stopped.
            pullToRefreshContainer?.isRefreshing = false
        }
    }

    /**
     * Base fast-scroll section. startIndex is the adapter position where the section begins, and
     * getPositionForSection returns it.
     */
    open inner class SectionIndex {
        var startIndex = 0
    }

    /**
     * Section with a text label. The fast scroller shows toString, which returns that label.
     */
    inner class StringSectionIndex : SectionIndex {
        var sectionTitle: String

        constructor(sectionTitle: String, offset: Int) {
            startIndex = offset
            this.sectionTitle = sectionTitle
        }

        override fun toString(): String {
            return sectionTitle
        }
    }

    /**
     * Section for one month of start times. Its label is built from the packed month-year value.
     */
    inner class MonthYearIndex : SectionIndex {
        var monthyear: Int = 0

        constructor(monthyear: Int, offset: Int) {
            startIndex = offset
            this.monthyear = monthyear
        }

        /**
         * Prints the short month name followed by a two-digit year, using the shared formatter.
         */
        override fun toString(): String {
            // month is kept in the low byte, year in the upper 16 bits
            val time = MutableDateTime()
            time.monthOfYear = monthyear and 0xff
            time.year = monthyear shr 16
            return formatter.print(time)
        }
    }

    /**
     * Inner class, so it can use the fragment's activity, resources, executorService and
     * onItemClick. updateUI makes a new one for every rebuild.
     */
    inner class FitFileAdapter(ctx: Context) : BaseAdapter(), SectionIndexer {

        var context: Context = ctx
        var inflater: LayoutInflater = LayoutInflater.from(ctx)
        private val converter = UnitConverter(ctx)

        /**
         * Set once by updateUI right after the adapter is built. It may be a LazyList that the
         * next rebuild closes.
         */
        var rideListItems: List<SqlRide>? = null
        /**
         * Empty unless the sort property is title, timer time, distance or start time.
         */
        var sectionIndex: Array<Any> = arrayOf()

        override fun getCount(): Int {
            // Null items give zero rows, so the ListView never asks for a position.
            return rideListItems?.size ?: 0
        }

        override fun getItem(position: Int): Any {
            // ListView only asks for positions below getCount, so rideListItems is set whenever
            // this runs.
            return rideListItems!![position]
        }

        override fun getItemId(position: Int): Long {
            // The row position doubles as its id.
            return position.toLong()
        }

        /**
         * Fills a recycled or newly inflated row from the ride at position. When the activity is
         * gone or finishing, it returns a blank View instead.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            if (getActivity() != null && (getActivity() == null || !getActivity()!!
                            .isFinishing())) {
                val row: View?
                if (convertView == null) {

                    row = inflater.inflate(R.layout.rides_list_item, null)
                } else {
                    row = convertView
                }
                val title = row!!
                        .findViewById<TextView>(R.id.title)
                val date = row
                        .findViewById<TextView>(R.id.date)
                val distance = row
                        .findViewById<TextView>(R.id.rideDistance)
                val thumbNail = row.findViewById<ImageView>(R.id.mapPreviewImage)
                val map = row.findViewById<MapView>(R.id.mapPreview)
                val notSynced = row
                        .findViewById<TextView>(R.id.notSyncedText)
                val onPhone = row
                        .findViewById<ImageView>(R.id.on_phone_icon)
                val onServer = row
                        .findViewById<ImageView>(R.id.on_cloud_icon)
                val time = row.findViewById<TextView>(2131296673)
                val avgSpeed = row
                        .findViewById<TextView>(R.id.rideAvgSpeed)
                val ascent = row
                        .findViewById<TextView>(R.id.rideAscent)
                val typeIcon = row.findViewById<ImageView>(R.id.rideTypeIcon)

                // The map preview is made non-interactive so touches reach the row's own click
                // listener.
                map.isClickable = false
                map.setOnTouchListener(null)

                // Each bind wraps the database row in a Ride and reads every displayed value from
                // it.
                val ride = Ride.fromSqlRide(this.context, rideListItems!!.get(position))


                // Trainer rides always get the training icon. Otherwise the lowercased
                // primaryActivity picks the icon, and any unlisted value gets the mountain-bike
                // icon. When neither applies, typeIcon is not touched.
                if (ride.isTrainer) {
                    typeIcon.setImageDrawable(ContextCompat.getDrawable(this.context,
                            R.drawable.ic_ridetype_training))

                } else if (ride.primaryActivity != null) {
                    when (ride.primaryActivity.orEmpty().lowercase()) {
                        "road biking" -> {
                            typeIcon.setImageDrawable(ContextCompat.getDrawable(this.context,
                                    R.drawable.ic_ride_type_road))

                        }
                        "walking" -> {
                            typeIcon.setImageDrawable(ContextCompat.getDrawable(this.context,
                                    R.drawable.ic_ridetype_walk))

                        }
                        "hiking" -> {
                            typeIcon.setImageDrawable(ContextCompat.getDrawable(this.context,
                                    R.drawable.ic_ridetype_hiking))

                        }
                        "running" -> {
                            typeIcon.setImageDrawable(ContextCompat.getDrawable(this.context,
                                    R.drawable.ic_ridetype_running))

                        }
                        else -> {
                            typeIcon.setImageDrawable(ContextCompat.getDrawable(this.context,
                                    R.drawable.ic_ridetype_mtb))

                        }
                    }
                }

                // Missing or zero stats use INVISIBLE rather than GONE, so columns keep their
                // place from row to row.
                if (ride.totalTimerTime != null) {
                    time?.text = ride.totalTimerTime
                    time?.visibility = View.VISIBLE
                } else {
                    time?.visibility = View.INVISIBLE
                }

                if (ride.totalDistanceInMeters != 0f) {
                    val d = converter.localizeRideDistanceFromMeters(ride.totalDistanceInMeters)
                    distance?.text = d.toString()
                    distance?.visibility = View.VISIBLE
                } else {
                    distance?.visibility = View.INVISIBLE
                }

                if (ride.averageSpeedInMetersPerSecond == 0f) {
                    avgSpeed?.visibility = View.INVISIBLE
                } else {
                    avgSpeed?.visibility = View.VISIBLE

                    val d = converter.localizeSpeedFromMetersPerSecond(
                            ride.averageSpeedInMetersPerSecond.toDouble(), true)
                    avgSpeed?.text = d.toString()
                }

                if (ride.totalAscentInMeters == 0f) {
                    ascent?.visibility = View.INVISIBLE
                } else {
                    val ascentString = converter.localizeRideAltitudeFromMeters(ride.totalAscentInMeters).toString()
                    ascent?.visibility = View.VISIBLE
                    ascent?.text = ascentString
                }

                // The phone and cloud icons show whether the ride is stored locally and on the
                // server.
                if (ride.isSavedLocally(this.context)) {
                    onPhone.visibility = View.VISIBLE
                } else {
                    onPhone.visibility = View.INVISIBLE
                }

                if (ride.isOnServer) {
                    onServer.visibility = View.VISIBLE
                } else {
                    onServer.visibility = View.INVISIBLE
                }

                // Falls back to the file name when the ride has no title.
                if (ride.title != null) {
                    title.text = ride.title
                } else {
                    title.text = ride.fileName
                }

                // Rides not yet opened are drawn bold.
                if (ride.hasBeenViewed()) {
                    title.setTypeface(null, Typeface.NORMAL)
                } else {
                    title.setTypeface(null, Typeface.BOLD)
                }
                if (ride.startTime != null) {
                    val d = DateTime(ride.startTime!!)
                    // The full month name, day and year, formatted in the device's default locale.
                    date.text = d.toString("MMMM dd, yyyy", Locale.getDefault())

                } else {
                    date.text = ""
                }
                val primaryActivity = ride.primaryActivity
                Log.i("Rides", "TYPE = $primaryActivity")

                // Trainer rides show a fixed icon. Other rides first show grid paper, then
                // getRideThumbNail receives the map, the image and the single-thread executor.
                if (primaryActivity != null && primaryActivity.equals("Trainer", ignoreCase = true)) {
                    thumbNail.setImageDrawable(ContextCompat.getDrawable(this.context,
                            R.drawable.trainer_icon_144))
                    notSynced.visibility = View.GONE
                } else {
                    thumbNail.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.grid_paper))
                    notSynced.visibility = View.GONE
                    ride.getRideThumbNail(this.context, map, thumbNail, executorService)
                }

                // Resets the background so a recycled row does not keep the tap highlight.
                row.setBackgroundColor(resources.getColor(R.color.app_background))
                val fragment = this@BaseRidesListFragment
                // Taps go straight to the subclass's onItemClick with a null parent and id 0, then
                // the row is highlighted.
                row.setOnClickListener(View.OnClickListener { view ->
                    if (fragment.activity == null || fragment.activity != null && fragment.activity!!.isFinishing) {
                        return@OnClickListener
                    }
                    fragment.onItemClick(null, view, position, 0)
                    // Briefly highlight the tapped row
                    view.setBackgroundColor(resources.getColor(R.color.light_grey_background_color))
                    // After 400 ms the highlight is removed, unless the activity has been
                    // destroyed or is finishing by then.
                    view.postDelayed({
                        if (fragment.activity == null || fragment.activity != null && fragment.activity!!.isDestroyed) {
                            return@postDelayed
                        }
                        if (fragment.activity == null || fragment.activity != null && fragment.activity!!.isFinishing) {
                            return@postDelayed
                        }
                        view.setBackgroundColor(resources.getColor(R.color.app_background))
                    }, 400)
                })
                return row
            }

            // Placeholder row used when there is no live activity to bind against.
            return View(context)
        }

        override fun getSections(): Array<Any> {
            return sectionIndex
        }

        override fun getPositionForSection(sectionIndex: Int): Int {
            // Looks up the marker's start row. In the title example, section 1 ("B") returns 2.
            return (this.sectionIndex[sectionIndex] as SectionIndex).startIndex
        }

        override fun getSectionForPosition(position: Int): Int {
            return 0
        }
    }

    /**
     * Subclasses decide what a tap does. It is reached both from the ListView and from each row's
     * own click listener.
     */
    abstract override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)

    /**
     * Stores the search text on the activity, where defaultQuery reads it, and rebuilds the list.
     * Every edit triggers a full rebuild.
     */
    override fun afterTextChanged(editable: Editable) {
        val activity = this.activity as BaseActivity? ?: return

        activity.searchString = editable.toString()
        updateUI()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    companion object {
        /**
         * Shared by every MonthYearIndex label.
         */
        val formatter: DateTimeFormatter = DateTimeFormat.forPattern("MMM YY")
    }
}
