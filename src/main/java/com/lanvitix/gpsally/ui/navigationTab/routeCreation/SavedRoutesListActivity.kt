/*
 * Shows the user's stored routes in a swipe-to-delete list and returns the chosen route's title to
 * the screen that launched it. The activity owns the sync manager, the progress bar and the sync
 * menu button. It listens for sync events only while resumed. The nested fragment loads routes
 * from local storage, refreshes them from the server when they are stale or empty, and confirms
 * deletes through a dialog and a server request. While the fragment is resumed it installs
 * fragmentInteract, so a list-change event from the sync manager redraws its adapter. Each row is
 * drawn by SavedRouteCell, which shows a map preview, distance and storage icons.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.StoredRoute
import com.lanvitix.gpsally.api.ApiErrorCode
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest
import com.lanvitix.gpsally.api.models.LanvitixApiModel
import com.lanvitix.gpsally.api.models.StoredRouteModel
import com.lanvitix.gpsally.api.requests.GetFirmwareVersionNumbers
import com.lanvitix.gpsally.api.requests.navigation.DeleteStoredRouteApiRequest
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRoutesListApiRequest
import com.lanvitix.gpsally.services.SavedRouteSyncManager
import com.lanvitix.gpsally.tools.MapHolder
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.navigationTab.NavigationFragment
import com.lanvitix.gpsally.ui.widgets.SwipeToDeleteListFragment

import dbg.Log

import java.util.ArrayList
import java.util.Collections

class SavedRoutesListActivity : BaseActivity() {

    // MARK: Local variables
    private var progressBar: ProgressBar? = null
    /**
     * Set in onCreate before any lifecycle callback reads it, which is why lateinit is enough
     * here.
     */
    lateinit var syncManager: SavedRouteSyncManager
    private var syncButton: MenuItem? = null
    /**
     * Set by the fragment in its onResume and cleared in its onPause, so it is null whenever the
     * fragment is not in the foreground.
     */
    internal var fragmentInteract: FragmentInteraction? = null

    /**
     * Lets the activity's sync listener ask the visible fragment to redraw, without the activity
     * knowing the fragment's list type.
     */
    interface FragmentInteraction {
        fun updateList()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.saved_routes_list_activity)
        progressBar = findViewById<View>(R.id.progressBar) as ProgressBar
        val thisPage: Context = this
        syncManager = SavedRouteSyncManager.instance(thisPage)
        val myToolbar = findViewById<View>(R.id.my_toolbar) as Toolbar?
        if (myToolbar != null) {
            setSupportActionBar(myToolbar)
        }
        supportActionBar?.setDisplayShowCustomEnabled(true)
        window.decorView.systemUiVisibility = 1024
        supportActionBar?.setCustomView(android.view.View.inflate(thisPage, R.layout.actionbar_custom_view_home, null))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        firebaseAnalytics.setCurrentScreen(this, "Saved Routes", null)
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so sync callbacks only touch views while
        // the activity is in the foreground.
        SavedRouteSyncManager.registerListener(this, listener)

        // A download may have started before this screen was resumed, so the progress bar is
        // restored from the manager's count rather than from local state. For example, two pending
        // downloads keep the spinner visible.
        if (syncManager.fileDownloads() > 0)
        {
            progressBar!!.visibility = View.VISIBLE
            progressBar!!.animate()
        }
        else
        {
            progressBar!!.visibility = View.GONE
            // The safe call allows for a menu that has not been inflated yet. The button is only
            // forced visible here when no download is running.
            syncButton?.isVisible = true
        }
    }

    override fun onPause() {
        super.onPause()
        listener.unregister()
    }

    internal var listener: SavedRouteSyncManager.SavedRouteSyncManagerListener = object: SavedRouteSyncManager.SavedRouteSyncManagerListener() {
        override fun onSavedRouteSyncComplete(didSucceed:Boolean) {
            // Runs whether or not the sync succeeded. In both cases the spinner hides and the
            // button returns so the user can try again.
            progressBar!!.visibility = View.GONE
            syncButton!!.isVisible = true
        }
        override fun onSavedRouteListChanged() {
            // When the fragment is paused this does nothing. The change is still shown later,
            // because the fragment reloads from storage in its next onResume.
            fragmentInteract?.updateList()
        }
    }


    /**
     * Inflater for the menu
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_saved_routes_list, menu)
        // Kept so that sync progress can hide and show the button. It stays null until this method
        // runs.
        syncButton = menu.findItem(R.id.action_sync)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (item.itemId == R.id.action_sync) {
            // The sync button stays hidden until onSavedRouteSyncComplete, or a resume with no
            // download running, shows it again, so a second tap can't start another download while
            // one is running.
            syncManager.downloadAllSavedRoutes()
            progressBar!!.visibility = View.VISIBLE
            progressBar!!.animate()
            syncButton!!.isVisible = false
            return true
        } else {
            // Any other item falls through to the default handling, for example the home button.
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Fragment displayed on the screen
     */
    class SavedRoutesListActivityFragment : SwipeToDeleteListFragment<SavedRouteCell, StoredRoute>() {
        private var videoLink: View? = null
        /**
         * Creates the cell showing a stored route, or null when detached from the activity.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeToDeleteListFragment.SwipeToDeleteViewHolder<*>? {
            // Returns null when the fragment is no longer attached, because SavedRouteCell needs a
            // Context to build its map preview and unit converter.
            val parentActivity = this.activity
                    ?: return null
            return SavedRouteCell(parent, viewType, parentActivity)
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val view = super.onCreateView(inflater, container, savedInstanceState)
            // noListView is a base-class field, presumably the empty-state view. It is filled from
            // this layout after the base has inflated it.
            noListView = view!!.findViewById(R.id.no_list_view)
            videoLink = view.findViewById(R.id.routebuild_tutorial)
            // The layout may not contain the tutorial view. In that case no click handler is
            // attached.
            if (videoLink != null) {
                videoLink!!.setOnClickListener {
                    // Opens a fixed web address in whichever app handles ACTION_VIEW.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=HvTKg8IGe-0")))
                }
            }
            return view
        }

        override fun layoutId(): Int {
            return R.layout.saved_route_list_fragment
        }

        override fun onDeleteSelected(item: StoredRoute, deleteConfirmedInterface: SwipeToDeleteListFragment.OnDeleteConfirmedInterface) {
            deleteItem(item, deleteConfirmedInterface)
        }

        override fun onItemSelected(route: StoredRoute) {
            // Stops a second tap, made while the activity is already closing, from setting the
            // result again.
            if(this.activity!!.isFinishing) {
                return
            }
            val returnIntent = Intent()
            // Only the title is returned, under the "savedroute" key. The caller must look the
            // route up again by that title.
            returnIntent.putExtra("savedroute", route.title())
            activity!!.setResult(NavigationFragment.GET_SAVEDROUTE_RESULT_CODE, returnIntent)
            activity!!.finish()
        }

        override fun updateList(dataArray: ArrayList<StoredRoute>) {
            // Sorts by lowercase title so that case does not affect the order. For example,
            // "bravo" and "Alpha" become "alpha" < "bravo", so Alpha comes first. If reading a
            // title throws, the pair is treated as first-greater (1).
            val comparator = Comparator<StoredRoute> { r1: StoredRoute, r2: StoredRoute ->
                try {
                    r1.title().lowercase().compareTo(r2.title().lowercase())
                } catch (e: Exception) {
                    e.printStackTrace()
                    1
                }
            }
            // Sorting happens before the base class gets the list, so both the local load and the
            // server refresh arrive in the same order.
            Collections.sort(dataArray, comparator)
            super.updateList(dataArray)
        }

        /**
         * This handles a pull to refresh by requesting the list from the server
         */
        public override fun onRefresh() {
            val localParent = activity as BaseActivity
            localParent.requestQue.add(GetStoredRoutesListApiRequest.getStoredRoutes(localParent, object : GetStoredRoutesListApiRequest.GetStoredRoutesCompletionListener {
                override fun success(results: ArrayList<StoredRouteModel>) {
                    // The server result is written to local storage first. The list shown is the
                    // one that call returns, not the raw server models.
                    val list = StoredRoute.saveSavedRoutesFromServer(localParent, results)
                    updateList(list)
                    // The refresh spinner is stopped on both outcomes so it never stays spinning.
                    pullToRefresh.isRefreshing = false
                }

                override fun fail(apiErrorCode: ApiErrorCode) {
                    pullToRefresh.isRefreshing = false
                    // Only network errors produce a snackbar. Other API errors end the refresh
                    // silently.
                    if (apiErrorCode == ApiErrorCode.NetworkError) {
                        localParent.showSnackbarWithMessage(R.string.Network_Error)
                    }
                }
            }))
        }

        override fun onResume() {
            super.onResume()
            val localParent = activity
            if (localParent is SavedRoutesListActivity) {
                // The firmware version is requested on every resume of this fragment.
                GetFirmwareVersionNumbers.getFirmwareVersion(localParent)
                val msSinceLastRequest = SystemClock.elapsedRealtime() - GetStoredRoutesListApiRequest.lastRequestTime
                val localList = StoredRoute.getSavedRoutes(localParent)
                // Refreshes from the server only if the last list request was more than an hour
                // ago (1000 × 60 × 60 = 3,600,000 ms) or nothing is stored locally. Otherwise the
                // local copy is trusted.
                if (msSinceLastRequest > 1000 * 60 * 60 || localList.size == 0) {
                    onRefresh()
                }

                // Shows the local routes at once. A refresh started above replaces them through
                // updateList when its reply arrives.
                val routeList = StoredRoute.getSavedRoutes(localParent)
                updateList(routeList)

                // Installed on each resume so the activity's onSavedRouteListChanged can redraw
                // this list. onPause removes it.
                localParent.fragmentInteract = object : FragmentInteraction {
                    override fun updateList() {
                        try {
                            // The adapter may not exist yet. A resulting NullPointerException is
                            // caught and logged, not crashed on.
                            listView.adapter!!.notifyDataSetChanged()
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    }
                }

                // The route creator is registered as the recycler listener, so it is told when
                // rows holding map previews are recycled.
                listView.setRecyclerListener(NavigationRouteCreator.instance(activity!!.applicationContext) as RecyclerView.RecyclerListener?)
            }
        }

        override fun onPause() {
            val localParent = activity as SavedRoutesListActivity?
            localParent!!.fragmentInteract = null
            super.onPause()
        }

        /**
         * prompt to delete a stored route
         * @param item the item being selected
         */
        private fun deleteItem(item: StoredRoute, deleteConfirmedInterface: SwipeToDeleteListFragment.OnDeleteConfirmedInterface) {
            // Every dialog outcome reports to deleteConfirmedInterface exactly once. Cancel and
            // the negative button report false. The positive button reports true or false
            // according to the server's answer.
            val localParent = getActivity() as BaseActivity
            MaterialDialog.Builder(ContextThemeWrapper(localParent, R.style.DarkAlertDialogStyle))
                    .negativeText(android.R.string.cancel)
                    .positiveText("Delete")
                    .cancelListener{
                        deleteConfirmedInterface.onDeleteConfirmed(false)
                    }
                    .title("Delete\n" + item.title())
                    .callback(object : MaterialDialog.ButtonCallback() {
                        public override fun onNegative(dialog: MaterialDialog) {
                            super.onNegative(dialog)
                            deleteConfirmedInterface.onDeleteConfirmed(false)
                        }

                        public override fun onPositive(dialog: MaterialDialog?) {
                            super.onPositive(dialog)
                            // The progress dialog is created with false and stays until the delete
                            // request finishes.
                            ProgressDialogFragment.show(fragmentManager, getString(R.string.Please_Wait), false)
                            // The route is deleted on the server by its serverKey before any local
                            // change is made, so a failed request leaves the stored route
                            // untouched.
                            localParent.requestQue.add(DeleteStoredRouteApiRequest.deleteRoute(localParent,item.serverKey,
                                    LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel>(localParent, object : LanvitixJsonApiRequest.ApiCompletionListener {
                                        public override fun success(lanvitixApiModel: LanvitixApiModel) {
                                            // The fragment may have been detached by the time the
                                            // reply arrives, so the dialog is only dismissed if a
                                            // fragment manager still exists.
                                            if (fragmentManager != null) {
                                                ProgressDialogFragment.dismiss(fragmentManager)
                                            }
                                            deleteConfirmedInterface.onDeleteConfirmed(true)
                                            // The local copy is removed only after the server
                                            // confirms the delete.
                                            StoredRoute.deleteRoute(localParent, item)
                                        }

                                        public override fun fail(apiErrorCode: ApiErrorCode) {
                                            if (fragmentManager != null) {
                                                ProgressDialogFragment.dismiss(fragmentManager)
                                            }
                                            // Reports false so the swiped row is not treated as
                                            // deleted. The local route stays in storage.
                                            deleteConfirmedInterface.onDeleteConfirmed(false)
                                        }
                                    })))
                        }
                    }).show()
        }
    }

    /**
     * Binds one StoredRoute to a row. Its views are looked up once, when the holder is built, and
     * reused each time the row is rebound.
     */
    class SavedRouteCell(parent: ViewGroup, viewType: Int, private val context: Context) : SwipeToDeleteListFragment.SwipeToDeleteViewHolder<StoredRoute>(
            LayoutInflater.from(parent.context).inflate(R.layout.saved_route_list_item, parent, false)), MapHolder {

        internal var map: GoogleMap? = null
        lateinit var route: StoredRoute

        internal val text: TextView = itemView.findViewById(R.id.title)
        internal val miles: TextView = itemView.findViewById(R.id.rideDistance)
        internal val duration: TextView = itemView.findViewById(R.id.rideDuration)
        internal val onPhone: View = itemView.findViewById(R.id.on_phone_icon)
        internal val onCloud: View = itemView.findViewById(R.id.on_cloud_icon)
        internal val mapThumbnailImage: ImageView = itemView.findViewById(R.id.mapPreviewImage)
        internal var mapThumbnail: MapView = itemView.findViewById(R.id.mapPreview)

        init {
            // The whole inflated row is passed to the base holder as its foreground view.
            foreground = itemView
        }
        override fun getMap(): GoogleMap? {
            return map
        }

        override fun setCellContent(route: StoredRoute) {
            this.route = route
            val routeCreator = NavigationRouteCreator.instance(context)
            if (routeCreator != null) {
                val segmentPoints = route.decodePolyline()
                // The preview is keyed by detailKey plus title, so two routes with the same title
                // but different detail keys produce different images. The Handler takes the looper
                // of the thread that binds the row.
                routeCreator.generateMapImage(mapThumbnail, mapThumbnailImage, segmentPoints, this.route.detailKey + this.route.title(), Handler())
            }
            // This runs after the preview has been requested, so the preview uses the polyline
            // from before this refresh. The labels below use the refreshed values.
            route.updateFromDB(context)

            val unitConverter = UnitConverter(context)
            text.text = route.title()
            // dist is scaled by 1000 before the metres conversion, so it holds kilometres: 12.5
            // becomes 12500 m. Only a zero distance hides the distance label.
            if (route.dist.toDouble() != 0.0) {
                val localizedDistance = unitConverter.localizeRideDistanceFromMeters(route.dist!! * 1000)
                miles.text = (localizedDistance.value).toString() + " " + localizedDistance.units
                miles.visibility = View.VISIBLE
            } else {
                miles.visibility = View.GONE
            }
            // The cloud icon and the phone icon are set independently, so a route can show both,
            // one or neither.
            if (route.isOnCloud) {
                onCloud.visibility = View.VISIBLE
            } else {
                onCloud.visibility = View.GONE
            }
            if (route.isOffline) {
                onPhone.visibility = View.VISIBLE
            } else {
                onPhone.visibility = View.GONE
            }
            Log.i("Rides", "Stored route " + route.title() + "  " + route.detailKey)
        }
    }
}
