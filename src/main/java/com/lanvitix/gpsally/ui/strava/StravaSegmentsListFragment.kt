package com.lanvitix.gpsally.ui.strava

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Segment
import com.lanvitix.gpsally.api.requests.strava.GetStravaStarredSegmentsRequest
import com.lanvitix.gpsally.services.BluetoothSegmentSyncListener
import com.lanvitix.gpsally.tools.StravaSegmentSyncStatus
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity

import dbg.Log

import java.util.Locale

import lanvitix.com.gpsally.sql.SqlStravaSegment
import lanvitix.com.gpsally.sql.SqlStravaSegmentDao

import org.joda.time.DateTime

/**
 * The user's starred Strava segments (drawer item "Strava live segments"). The list saved for the
 * account shows at once; each resume fetches it again from the server, keeps it in the segment
 * table (starred flag and details) and in the saved list. Tapping a segment opens its details
 * and leaderboard; the sync action sends the starred segments to the connected device through
 * the Bluetooth service, and the title line follows the sync state.
 */
class StravaSegmentsListFragment : Fragment() {

    private var listView: RecyclerView? = null
    private var statusText: TextView? = null
    private var segments: ArrayList<Segment> = ArrayList()
    private var isLoading = false

    private val syncListener = object : BluetoothSegmentSyncListener() {
        override fun onSegmentStateChanged(syncState: StravaSegmentSyncStatus.SegmentSyncState?) {
            showStatus()
        }

        override fun onSegmentSyncDone() {
            showStatus()
        }

        override fun onSegmentSyncError() {
            showStatus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.display_module_settings_options_fragment, container, false)
        statusText = view.findViewById(R.id.titleBar)
        listView = view.findViewById(R.id.list)
        listView?.layoutManager = LinearLayoutManager(inflater.context)
        return view
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return
        segments = Segment.getSegmentList(context)
        showList()
        showStatus()
        BluetoothSegmentSyncListener.register(context, syncListener)
        refresh()
    }

    override fun onPause() {
        super.onPause()
        syncListener.unregister()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, R.id.action_sync, Menu.NONE, R.string.send_to_gps)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, R.id.action_refresh_list, Menu.NONE, "Refresh")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_sync -> {
                syncToDevice()
                true
            }
            R.id.action_refresh_list -> {
                refresh()
                true
            }
            else -> false
        }
    }

    /**
     * Fetches the starred segments unless a fetch is running. Without a login there is nothing to
     * fetch, and the title says so.
     */
    private fun refresh() {
        val activity = activity as? BaseActivity ?: return
        if (!activity.settings.isLoggedIn()) {
            statusText?.setText(R.string.login_required)
            return
        }
        if (isLoading) return
        isLoading = true
        showStatus()
        val appContext = activity.applicationContext
        GetStravaStarredSegmentsRequest.getStarredSegments(activity.requestQue, activity, object : GetStravaStarredSegmentsRequest.GetStravaStarredSegmentsListener {
            override fun success(segment: ArrayList<Segment>) {
                isLoading = false
                Log.i("Strava", "Starred segments: " + segment.size)
                storeStarred(appContext, segment)
                Segment.saveSegmentList(appContext, segment)
                segments = segment
                if (isAdded) {
                    showList()
                    showStatus()
                }
            }

            override fun fail() {
                isLoading = false
                if (isAdded) {
                    statusText?.setText(R.string.Network_Error)
                }
            }
        })
    }

    /**
     * Writes each starred segment into its row (kept goal and CRC values stay) and clears the
     * starred flag of rows that are no longer starred.
     */
    private fun storeStarred(context: Context, starred: List<Segment>) {
        val dao = LanvitixLinkApplication.getStravaSegmentDao(context)
        val now = System.currentTimeMillis()
        val ids = HashSet<Long>()
        for (segment in starred) {
            ids.add(segment.id)
            var row = dao.load(segment.id)
            if (row == null) {
                row = SqlStravaSegment()
                row.id = segment.id
            }
            row.name = segment.name
            row.distance = segment.distance
            row.average_grade = segment.averageGrade
            row.total_elevation_gain = segment.elevationGain
            row.polyline = segment.polylineString
            row.pr_effort_elapsed_time = segment.prTimeInSeconds
            row.pr_effort_distance = segment.prDistance
            row.pr_effort_startDate = segment.prDate?.toString("yyyy-MM-dd")
            if (segment.polylineString.isNotEmpty()) {
                val start = segment.getStartLocation()
                val end = segment.getEndLocation()
                row.start_latitude = start.latitude.toFloat()
                row.start_longitude = start.longitude.toFloat()
                row.end_latitude = end.latitude.toFloat()
                row.end_longitude = end.longitude.toFloat()
            }
            row.isStarred = true
            row.update_timestamp = now
            dao.insertOrReplace(row)
        }
        for (row in dao.queryBuilder().where(SqlStravaSegmentDao.Properties.IsStarred.eq(true)).list()) {
            if (!ids.contains(row.id)) {
                row.isStarred = false
                row.update_timestamp = now
                dao.insertOrReplace(row)
            }
        }
    }

    private fun showList() {
        listView?.adapter = SegmentAdapter()
    }

    /**
     * The title line: the fetch or sync in progress, the last sync result, or the screen's name.
     */
    private fun showStatus() {
        val context = context ?: return
        val syncState = StravaSegmentSyncStatus.getSyncState(context)
        val text = when {
            isLoading && segments.isEmpty() -> getString(R.string.Please_Wait)
            syncState.state == StravaSegmentSyncStatus.SegmentSyncState.syncApi
                    || syncState.state == StravaSegmentSyncStatus.SegmentSyncState.syncBtle -> getString(R.string.please_wait_for_segment_sync)
            syncState.state == StravaSegmentSyncStatus.SegmentSyncState.syncFailApi
                    || syncState.state == StravaSegmentSyncStatus.SegmentSyncState.syncFailBtle -> getString(R.string.sync_error)
            syncState.state == StravaSegmentSyncStatus.SegmentSyncState.syncSuccees ->
                getString(R.string.strava_live_segments) + ": " + DateTime(syncState.date).toString("yyyy-MM-dd HH:mm")
            segments.isEmpty() -> "No starred segments"
            else -> getString(R.string.strava_live_segments)
        }
        statusText?.text = text
    }

    /**
     * Sends the listed segments to the device once the service is bound. A missing connection, a
     * running download, map upload or segment sync, or a device without segment support each get
     * their message instead.
     */
    private fun syncToDevice() {
        val activity = activity as? BluetoothBoundActivity ?: return
        val toSync = ArrayList(segments)
        if (toSync.isEmpty()) {
            Toast.makeText(activity, "No starred segments", Toast.LENGTH_LONG).show()
            return
        }
        LoginToGpsRootActivity.loginIfNecessaryOrRun(activity, getString(R.string.login_required)) {
            activity.runOnBind {
                val service = activity.bluetoothLeService
                if (service == null || !service.isConnected()) {
                    activity.showMustConnect()
                    return@runOnBind
                }
                when {
                    service.isDownloading() -> message(activity, getString(R.string.wait_for_downloads))
                    service.isSendingMapFile() -> message(activity, getString(R.string.Please_Wait_form_map_upload))
                    service.isSyncingSegments() -> message(activity, getString(R.string.please_wait_for_segment_sync))
                    !service.sendStarredSegments(toSync) -> message(activity, "The connected GPS does not support Strava live segments")
                }
                showStatus()
            }
        }
    }

    private fun message(activity: BaseActivity, title: String) {
        MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                .title(title)
                .positiveText(R.string.OK)
                .show()
    }

    /**
     * Distance, average grade and, when there is one, the personal record time.
     */
    private fun details(context: Context, segment: Segment): String {
        val text = StringBuilder()
        text.append(UnitConverter(context).localizeRideDistanceFromMeters(segment.distance).toString())
        text.append("  ").append(String.format(Locale.getDefault(), "%.1f%%", segment.averageGrade))
        if (segment.prTimeInSeconds > 0) {
            text.append("  PR ").append(UnitConverter.secondsToInterval(segment.prTimeInSeconds.toFloat()).trim())
        }
        return text.toString()
    }

    inner class SegmentAdapter : RecyclerView.Adapter<SegmentAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.settingsoptions_fragment_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val segment = segments[position]
            holder.title?.text = if (segment.isHazardous) "\u26A0 " + segment.name else segment.name
            holder.value?.text = details(holder.itemView.context, segment)
            holder.itemView.setOnClickListener {
                StravaSegmentDetailsActivity.startActivity(activity, this@StravaSegmentsListFragment, segment)
            }
        }

        override fun getItemCount(): Int {
            return segments.size
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView? = view.findViewById(R.id.content)
            val value: TextView? = view.findViewById(R.id.content2)
        }
    }
}
