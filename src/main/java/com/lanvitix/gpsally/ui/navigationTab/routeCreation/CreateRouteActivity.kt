/*
 * Hosts a route editor in which the user builds an ordered list of RoutePart entries by tapping
 * the map, picking address search results, typing coordinates, choosing a favorite place, or
 * importing a saved ride or a TCX file, and each addition is pushed onto an undo list. After most
 * additions, calculateManeuvers asks NavigationRouteCreator for a path between each pair of
 * neighbouring parts that still lacks one. fixRouteConnections, reachable from other classes in
 * the package, trims the seam between two paths, repairs and prunes turn maneuvers and refreshes
 * the distance, ascent and altitude totals. Map views are told about changes only through
 * RouteChangedBroadcast. The route, undo list, current part and name are serialized to a private
 * working-copy file on pause and after some edits, and read back in onResume and onActivityResult,
 * so that file carries the editing state between screens.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.api.GoogleLocationAutoCompleteApi
import com.lanvitix.gpsally.services.LanvitixLocationManager
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.MapTool
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.NumberTool
import com.lanvitix.gpsally.tools.RoutePathList
import com.lanvitix.gpsally.tools.RoutePathListManeuver
import com.lanvitix.gpsally.tools.RoutingProfile
import com.lanvitix.gpsally.tools.TravelAngle
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.navigationTab.FavoritePlacesPickerActivity
import com.lanvitix.gpsally.ui.navigationTab.MapTileProvider
import com.lanvitix.gpsally.ui.navigationTab.OfflineMapPicker
import com.lanvitix.gpsally.ui.navigationTab.RoutingProfileList
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import dbg.Log
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

/**
 * Acts as its own AddressSearchListener and as the TextWatcher of the search field, so both
 * keystrokes and search results arrive in this class.
 */
class CreateRouteActivity : BaseActivity(), AddressSearchManager.AddressSearchListener, TextWatcher {

    /**
     * Created anew in every onResume; a null value makes onTextChanged skip the search call.
     */
    private var addressSearchManager: AddressSearchManager? = null
    /**
     * Stays hidden until onAddressSearchDone fills it while the search bar is visible.
     */
    private var searchResultsList: ListView? = null
    // undo history
    var undoItems: ArrayList<RouteUndoItem> = ArrayList()
    private var searchField: EditText? = null
    private var searchBar: View? = null
    private var cancelSearchButton: View? = null
    private var clearSearchTextButton: View? = null
    /**
     * Latitude and longitude inputs exist only while the coordinates dialog is built; both the
     * dialog callback and the shared text watcher read them through these fields.
     */
    private var latitudeTextField: EditText? = null
    private var longitideTextField: EditText? = null
    private var searchProgress: ProgressBar? = null
    /**
     * Backs the adapter of searchResultsList; onSearchResultSelected indexes into it by the
     * clicked position, so it must be the same list that was handed to the adapter.
     */
    private var resultAddressList: ArrayList<UserPlace>? = null

    /**
     * Checked in onBackPressed, where an expanded panel is collapsed instead of leaving the
     * screen.
     */
    var slidingPanel: SlidingUpPanelLayout? = null

    /**
     * Ordered parts of the route; neighbours at positions i-1 and i form one leg, and
     * calculateManeuvers requests a path only for a later part whose own routePathList is null,
     * starting at the earlier part's end.
     */
    var route: ArrayList<RoutePart> = ArrayList()
    /**
     * Elevation samples with distances shifted to run across the whole route, rebuilt by
     * calculateDistanceAndAltitudes.
     */
    var altitudes = ArrayList<RoutePathList.Altitude>()
    /**
     * Sums of the elevation steps under 30 m between consecutive samples, split by sign; see
     * addRoutePathListAltitudes.
     */
    var ascent = 0.0f
    var decent = 0.0f
    /**
     * Total route length in meters, the sum of the last valid sample distance of each path.
     */
    var distance = 0
    var locationManager: LanvitixLocationManager? = null
    /**
     * Saved with the working copy; set to an empty string when the route is cleared or the undo
     * list becomes empty.
     */
    var routeName: String? = null
    var routeCreator: NavigationRouteCreator? = null
    /**
     * Points at the most recently added part and is written to the working copy alongside the
     * route.
     */
    var currentRoutePart: RoutePart? = null
    /**
     * Position handed to address searches and updated to each newly added point; when still null
     * on resume it falls back to the last known device location.
     */
    var routeLocation: LatLng? = null

    /**
     * Builds the views and hides the search UI; the working copy is not read here but in onResume,
     * which follows onCreate.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //analytics
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            // Screen name and class logged once per creation of the activity.
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "Create Route")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CreateRouteActivity")
        })

        // route creator
        routeCreator = NavigationRouteCreator.instance(applicationContext)

        // All findViewById lookups below depend on this layout having been set first.
        setContentView(R.layout.create_route_activity)

        searchProgress = findViewById(R.id.searchProgress)

        // floating panel setup
        slidingPanel = findViewById(R.id.sliding_layout)
        // The panel opens at 250 dp converted to pixels for the device density, and the delayed
        // task shrinks it to 68 dp 400 ms later.
        val minimumHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0f, resources.displayMetrics).toInt()
        slidingPanel?.setPanelHeight(minimumHeight)
        slidingPanel?.postDelayed({
            slidingPanel?.setPanelHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 68.0f, resources.displayMetrics).toInt())
        }, 400L)

        searchResultsList = findViewById(R.id.search_results)
        // The results list and the search bar stay hidden until the search menu item is chosen.
        searchResultsList?.visibility = View.GONE

        searchBar = findViewById(R.id.search_area)
        searchBar?.visibility = View.GONE
        searchField = findViewById(R.id.location)
        clearSearchTextButton = findViewById(R.id.clear)
        cancelSearchButton = findViewById(R.id.button_exit)
        // Registering the activity itself routes every edit of the search field to onTextChanged.
        searchField?.addTextChangedListener(this)

        //set up the tool bar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Together with the next three lines, the content is laid out under a transparent status
        // bar.
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        this.window.statusBarColor = Color.TRANSPARENT
        // The toolbar shows a custom view instead of the default title and home icon.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }

    /**
     * Inflates the route menu whose items are handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.create_route_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The search and enter_coordinates items return true directly; every other branch falls
     * through to the call to super at the end.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.map_style -> {
                // When no tile provider has been stored yet, the terrain map counts as the current
                // one.
                val mapTileProvider = settings.mapTileProvider() ?: MapTileProvider.GoogleTerrainMap

                // These indices must follow the order of the R.array.map_tiles entries, because
                // the chosen position is mapped back by the same numbers; for example,
                // GoogleStreetMap preselects index 2 and choosing index 2 stores GoogleStreetMap
                // again.
                val index = when (mapTileProvider) {
                    MapTileProvider.OfflineMaps -> 0
                    MapTileProvider.GoogleTerrainMap -> 1
                    MapTileProvider.GoogleStreetMap -> 2
                    MapTileProvider.GoogleSatteliteMap -> 3
                    MapTileProvider.GoogleHybredMap -> 4
                }

                //pick map style
                MaterialDialog.Builder(ContextThemeWrapper(this@CreateRouteActivity, R.style.DarkAlertDialogStyle))
                        .title(R.string.map_style)
                        .negativeText(R.string.cancel)
                        .items(R.array.map_tiles)
                        .itemsCallbackSingleChoice(index) { _, _, which, _ ->
                            when (which) {
                                // Indices 1 to 4 map straight to online providers, while 0 and any
                                // other value take the offline branch below.
                                1 -> settings.setMapTileProvider(MapTileProvider.GoogleTerrainMap)
                                2 -> settings.setMapTileProvider(MapTileProvider.GoogleStreetMap)
                                3 -> settings.setMapTileProvider(MapTileProvider.GoogleSatteliteMap)
                                4 -> settings.setMapTileProvider(MapTileProvider.GoogleHybredMap)
                                else -> {
                                    // offline maps

                                    //ensure cartography data is loaded
                                    if (routeCreator?.brideTra == null) {
                                        // Offline map data is loaded on demand only when it is
                                        // missing, and then checked again.
                                        routeCreator?.loadOfflineMapFile()
                                    }
                                    // If loading did not produce the data, a notice is shown and
                                    // the street map is stored instead of offline maps, so the
                                    // setting never points at offline tiles without loaded data.
                                    if (routeCreator?.brideTra == null) {
                                        MaterialDialog.Builder(ContextThemeWrapper(this@CreateRouteActivity, R.style.DarkAlertDialogStyle))
                                                .title(getString(R.string.cycle_maps_require_download))
                                                .positiveText(R.string.OK)
                                                .show()
                                        // Street map becomes the fallback provider when offline
                                        // data cannot be loaded.
                                        settings.setMapTileProvider(MapTileProvider.GoogleStreetMap)
                                    } else {
                                        settings.setMapTileProvider(MapTileProvider.OfflineMaps)
                                    }
                                }
                            }
                            // Both broadcasts are posted after every choice, including the
                            // fallback, so listeners react to the new tile setting.
                            RouteChangedBroadcast.postRouteCleared(this@CreateRouteActivity.applicationContext)
                            RouteChangedBroadcast.postRouteChanged(this@CreateRouteActivity.applicationContext)
                            // Returning true from the callback accepts the selected item.
                            true
                        }
                        .show()

            } R.id.route_profiles -> {
                // Opens the routing profile list as a separate screen; nothing comes back to this
                // activity from it.
                val intent = Intent(this@CreateRouteActivity, RoutingProfileList::class.java)
                startActivity(intent)
            }
            R.id.search -> {
                // Search replaces the toolbar with the search bar; cancelSearchButtonClickListener
                // and onSearchResultSelected restore it.
                supportActionBar?.hide()
                searchBar?.visibility = View.VISIBLE

                return true
            } R.id.import_tcx -> {
                // Any MIME type may be picked; request code 123 is matched in onActivityResult and
                // sends the returned Uri to importTcx.
                val intent = Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT)
                startActivityForResult(Intent.createChooser(intent, "Select a file"), 123)
            } R.id.enter_coordinates -> {
                // The dialog is built first and shown at the end of this branch, so its custom
                // view can be wired to the text fields in between.
                val dialog = MaterialDialog.Builder(ContextThemeWrapper(this@CreateRouteActivity, R.style.DarkAlertDialogStyle))
                        .title(R.string.enter_coordinates)
                        .customView(R.layout.enter_coordinates_dialog, false)
                        .positiveText(R.string.add_waypoint)
                        .negativeText(android.R.string.cancel)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                // By the time the positive button is pressed, both fields have
                                // been assigned from the dialog's custom view below.
                                val latText = this@CreateRouteActivity.latitudeTextField?.text.toString()
                                val lngText = this@CreateRouteActivity.longitideTextField?.text.toString()
                                // Both values must pass the latitude and longitude checks; if
                                // either fails, the dialog closes without adding anything.
                                val lat = NumberTool.parseFloat(latText)
                                val lng = NumberTool.parseFloat(lngText)

                                if (MapTool.isValidLatitude(lat) && MapTool.isValidLongitude(lng)) {
                                    // A waypoint made from coordinates goes through the same steps
                                    // as a map tap: append, mark as current, record an undo entry,
                                    // then request paths.
                                    val newPart = RoutePart(LatLng(lat.toDouble(), lng.toDouble()))

                                    this@CreateRouteActivity.route.add(newPart)
                                    this@CreateRouteActivity.currentRoutePart = newPart
                                    // The undo entry keeps a copy of the previous part's path so
                                    // undo can restore it; for the first point there is no
                                    // previous part and null is stored.
                                    var routePathList: RoutePathList? = null
                                    if (this@CreateRouteActivity.route.size > 1) {
                                        routePathList = this@CreateRouteActivity.route[this@CreateRouteActivity.route.size - 2].routePathList
                                    }
                                    this@CreateRouteActivity.undoItems.add(RouteUndoItem(newPart, routePathList))
                                    // Requests a path for the new leg, which only exists once
                                    // there are at least two parts.
                                    this@CreateRouteActivity.calculateManeuvers()
                                    RouteChangedBroadcast.postRouteChanged(this@CreateRouteActivity)
                                    // Centers the map on the new waypoint, and the next line makes
                                    // it the search bias location.
                                    CreateRouteMapFragment.focusMapAroundPoint(this@CreateRouteActivity.applicationContext, newPart.start()!!)
                                    this@CreateRouteActivity.routeLocation = newPart.start()
                                }
                            }
                        }).build()

                // Fields are looked up after build so that the watcher and the positive callback
                // can reach them.
                this.latitudeTextField = dialog.customView.findViewById(R.id.latitude)
                this.longitideTextField = dialog.customView.findViewById(R.id.longitude)
                // One watcher serves both fields and re-validates both on every edit, setting or
                // clearing the inline error of each.
                val textWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        val latText = this@CreateRouteActivity.latitudeTextField?.text.toString()
                        val lngText = this@CreateRouteActivity.longitideTextField?.text.toString()
                        val lat = NumberTool.parseFloat(latText)
                        val lng = NumberTool.parseFloat(lngText)
                        if (!MapTool.isValidLatitude(lat)) {
                            this@CreateRouteActivity.latitudeTextField?.error = this@CreateRouteActivity.getString(R.string.invalid_latitude)
                        } else {
                            this@CreateRouteActivity.latitudeTextField?.error = null
                        }
                        if (!MapTool.isValidLongitude(lng)) {
                            this@CreateRouteActivity.longitideTextField?.error = this@CreateRouteActivity.getString(R.string.Invalid_longitude)
                        } else {
                            this@CreateRouteActivity.longitideTextField?.error = null
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                }
                // Attaching the same watcher to both fields keeps both error markers current
                // whichever field changed.
                this.latitudeTextField?.addTextChangedListener(textWatcher)
                this.longitideTextField?.addTextChangedListener(textWatcher)

                // Returns true so the menu click is consumed here.
                dialog.show()
                return true
            } R.id.clearRoute -> {
                // Clearing asks for confirmation first; cancel leaves the route untouched.
                MaterialDialog.Builder(ContextThemeWrapper(this@CreateRouteActivity, R.style.DarkAlertDialogStyle))
                        .title(R.string.sure_clear_route_msg)
                        .positiveText(android.R.string.yes)
                        .negativeText(android.R.string.cancel)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                // Route, undo history and current part are emptied together so
                                // undo cannot refer to parts that no longer exist.
                                this@CreateRouteActivity.route.clear()
                                this@CreateRouteActivity.undoItems.clear()
                                this@CreateRouteActivity.currentRoutePart = null
                                // Clear is posted before change so listeners drop the old drawing
                                // before redrawing the empty route.
                                RouteChangedBroadcast.postRouteCleared(this@CreateRouteActivity.applicationContext)
                                RouteChangedBroadcast.postRouteChanged(this@CreateRouteActivity.applicationContext)
                                this@CreateRouteActivity.routeName = ""
                                // Saving at once replaces the working copy, so a later loadRoute
                                // in onResume or onActivityResult reads the empty route instead of
                                // the old one.
                                this@CreateRouteActivity.saveRoute()
                            }
                        }).show()
            } R.id.import_ride -> {
                // The chosen ride comes back in onActivityResult under PICK_RIDE_REQUEST_CODE as
                // an encoded polyline plus altitudes.
                val intent = Intent(this@CreateRouteActivity, SavedRideExtractorActivity::class.java)
                startActivityForResult(intent, PICK_RIDE_REQUEST_CODE)
            } R.id.pick_favorite -> {
                // The chosen favorite comes back in onActivityResult under
                // PICK_FAVORITE_REQUEST_CODE as a name and coordinates.
                startActivityForResult(Intent(this@CreateRouteActivity, FavoritePlacesPickerActivity::class.java), PICK_FAVORITE_REQUEST_CODE)
            }
        }
        // Falls through for every item that did not return early above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Writes the editing state to the working-copy file; first each path's decoded points are
     * re-encoded into its polylineString so the stored string matches points removed in place by
     * the connection fixes.
     */
    fun saveRoute() {
        route.filter{it.routePathList != null}.forEach {
            val routePathList = it.routePathList
            // A path whose decode yields null is skipped and keeps its old string.
            val encoded = routePathList?.decodePolyline() ?: return@forEach
            val encodedPolyLine = MapTool.encodePolyline(encoded)
            routePathList.polylineString = encodedPolyLine
        }
        try {
            // Objects are written in the order route, undo list, current part, name; loadRoute
            // reads them back in exactly this order, so any change must be made in both places.
            openFileOutput(workingCopyFileName, Context.MODE_PRIVATE).use { fileOutputStream ->
                ObjectOutputStream(fileOutputStream).use { out ->
                    out.writeObject(route)
                    out.writeObject(undoItems)
                    out.writeObject(currentRoutePart)
                    out.writeObject(routeName)
                }
            }
        } catch (i: IOException) {
            // A write failure is only logged, and the previous working copy may stay on disk.
            i.printStackTrace()
        }
    }

    /**
     * The route is reset before reading, so a missing or unreadable file leaves an empty route
     * while the undo list, current part and name keep their in-memory values.
     */
    fun loadRoute() {
        route = ArrayList()
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = openFileInput(workingCopyFileName)
            val input = ObjectInputStream(fileInputStream)
            // Unchecked casts: a file written by a different layout throws, lands in the catch
            // below and leaves the empty route.
            route = input.readObject() as ArrayList<RoutePart>
            // A null or differently typed undo list becomes an empty list instead of failing the
            // load.
            undoItems = (input.readObject() as? ArrayList<RouteUndoItem>) ?: ArrayList()
            currentRoutePart = input.readObject() as RoutePart?
            routeName = input.readObject() as String?
            calculateDistanceAndAltitudes()

            // Streams are closed here on success, and the finally block closes the file stream
            // again, which has no further effect on an already closed stream.
            input.close()
            fileInputStream.close()

            // Listeners are notified only after a successful read.
            RouteChangedBroadcast.postRouteChanged(this@CreateRouteActivity)
        } catch (c: Exception) {
            // no readable working copy
        } finally {
            // Covers the failure path, where the streams above were not closed.
            fileInputStream?.close()
        }
    }

    /**
     * Restores the working copy and then requests paths for any leg that still lacks one before
     * wiring the search controls.
     */
    override fun onResume() {
        super.onResume()
        loadRoute()
        calculateManeuvers()
        clearSearchTextButton?.setOnClickListener(clearSearchTextButtonClickListener)
        cancelSearchButton?.setOnClickListener(cancelSearchButtonClickListener)

        // The location manager is fetched here so that routeLocation has a fallback when no
        // waypoint has been added yet.
        locationManager = LanvitixLocationManager.getInstance(this)
        if (this.routeLocation == null) {
            this.routeLocation = this.locationManager?.lastKnownLatLng
        }
        // A new search manager is made on each resume; the progress bar mirrors whether it is
        // already searching.
        this.addressSearchManager = AddressSearchManager(this)

        if (this.addressSearchManager!!.isSearching()) {
            this.searchProgress?.visibility = View.VISIBLE
        } else {
            this.searchProgress?.visibility = View.GONE
        }

        // Address searches are not restricted to nearby places.
        this.addressSearchManager?.nearbyOnly = false

        // Clicks on results are handled by onSearchResultSelected, which turns a place into a
        // waypoint.
        this.searchResultsList?.onItemClickListener = this.onSearchResultSelected
    }

    /**
     * Saving on pause keeps the working copy current whenever another screen, such as a picker, is
     * opened.
     */
    override fun onPause() {
        super.onPause()
        this.saveRoute()
    }

    // returns the list typed as List<T> if all items are T, otherwise null
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> List<*>.checkItemsAre() = if (all { it is T }) this as List<T> else null

    /**
     * Only onTextChanged reacts to the search field; this method and the next are left empty.
     */
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Empty text cancels pending requests tagged with this activity and hides the clear button;
     * other text starts a search whose results return through onAddressSearchDone.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        try {
            if (s.isEmpty()) {
                // Pending search requests are cancelled so results for older text cannot fill the
                // list after the field is cleared.
                this.requestQue.cancelAll(this)
                this.clearSearchTextButton?.visibility = View.GONE
                return
            }
            // Refreshes the location manager reference on every keystroke.
            this.locationManager = LanvitixLocationManager.getInstance(this)

            // trim with it <= ' ' drops leading and trailing whitespace and control characters,
            // for example "  Main St\n" becomes "Main St".
            this.addressSearchManager?.getNewAddressesForSearchKey(this.routeLocation, s.toString().trim { it <= ' ' }, true, this.routeCreator, this)

            // Past the early return above, the text is never empty here, so the clear button ends
            // up visible.
            if (s.isEmpty()) {
                this.clearSearchTextButton?.visibility = View.GONE
            } else {
                this.clearSearchTextButton?.visibility = View.VISIBLE
            }
        } catch (e: NullPointerException) {
            // A NullPointerException during the search call is only logged, and typing can go on.
            e.printStackTrace()
        }

    }

    /**
     * The TCX branch returns early; every other result first reloads the working copy saved when
     * this activity was paused, then handles favorites or rides.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        //TCX file import
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            // provided to this method as a parameter.
            // Pull that URI using resultData.data.

            val resultUri = data?.data ?: return
            // Logs the chosen document Uri before import.
            Log.i("TCX", "TCX import of $resultUri selected")

            // Import continues asynchronously in importTcx; loadRoute below is skipped for this
            // result.
            importTcx(resultUri)

            return
        }

        // Reloads state saved in onPause before the picker opened, so additions below go on top of
        // the saved route.
        loadRoute()

        if (requestCode == PICK_FAVORITE_REQUEST_CODE) {
            // Favorite handling runs 500 ms later on the main thread.
            Handler().postDelayed({
                try {
                    val stringExtra = data?.getStringExtra("name")
                    // Missing extras default to 0.0, so a result that carries no coordinates lands
                    // exactly on 0,0 and is rejected as invalid.
                    val lat = data?.getDoubleExtra("destinationLatitude", 0.0) ?: 0.0
                    val lng = data?.getDoubleExtra("destinationLongitude", 0.0) ?: 0.0
                    if (lat == 0.0 && lng == 0.0) {
                        throw IllegalArgumentException("invalid coordinates")
                    }
                    // The favorite's name is used for the part, or an empty string when missing.
                    val newPart = RoutePart( stringExtra ?: "", lat, lng)
                    this.route.add(newPart)
                    this.currentRoutePart = newPart
                    var routePathList: RoutePathList? = null
                    if (this.route.size > 1) {
                        routePathList = this.route[this.route.size - 2].routePathList
                    }
                    this.undoItems.add(RouteUndoItem(newPart, routePathList))
                    // A null start position throws here and, like invalid coordinates, ends in the
                    // invalid location snackbar.
                    CreateRouteMapFragment.focusMapAroundPoint(this.applicationContext, newPart.start()!!)
                    this.routeLocation = newPart.start()
                    // This path saves the working copy right away and posts the change broadcast
                    // 300 ms later.
                    this.saveRoute()

                    Handler().postDelayed({
                        RouteChangedBroadcast.postRouteChanged(this)
                    }, 300)

                } catch (e: NullPointerException) {
                    this.showSnackbarWithMessage(this.getString(R.string.Invalid_location))
                } catch (e: IllegalArgumentException) {
                    this.showSnackbarWithMessage(this.getString(R.string.Invalid_location))
                }
            }, 500)
        }
        // Ride import requires both an encoded polyline and an altitude ArrayList; otherwise
        // nothing is imported.
        if (requestCode == PICK_RIDE_REQUEST_CODE) {
            // The name falls back to "Ride" when the picker sent none.
            val encodedPolys = data?.getStringExtra("polylineArray")
            val altitudes = data?.getSerializableExtra("altitudeArray")
            val rideName = data?.getStringExtra("name") ?: "Ride"

            // Only the container type is checked here; the element type is checked next.
            val altitudeExists = altitudes is ArrayList<*>
            if (altitudeExists && encodedPolys != null) {
                val importedRoute = RoutePathList(encodedPolys)
                // checkItemsAre returns null when any element is not an Altitude, in which case
                // the ride is imported without altitudes.
                val altitudeArray = (altitudes as? ArrayList<*>)?.checkItemsAre<RoutePathList.Altitude>()
                if (altitudeArray != null) {
                    importedRoute.setDecodedAltitudes(altitudeArray as ArrayList<RoutePathList.Altitude>)
                }
                // The ride then goes through the same maneuver check and prompts as any partial
                // route.
                this.importIncompleteRoute(importedRoute, rideName)
            }
        }
    }

    /**
     * Results that arrive after the search bar was hidden are dropped.
     */
    override fun onAddressSearchDone(resultList: ArrayList<UserPlace>) {
        if (this.searchBar == null || this.searchBar?.visibility != View.VISIBLE) {
            return
        }
        this.resultAddressList = resultList

        // Each row shows the place's toString in text1, and the list is stored so clicks can map
        // positions back to places.
        val arrayAdapter = ArrayAdapter(this, R.layout.navigation_place_cell, android.R.id.text1, resultList)
        this.searchResultsList?.adapter = arrayAdapter
        this.searchResultsList?.visibility = View.VISIBLE
    }

    /**
     * Keeps the progress bar in step with the search manager's running state.
     */
    override fun onAddressSearchInProgress(isSearching: Boolean) {
        if (isSearching) {
            this.searchProgress?.visibility = View.VISIBLE
        } else {
            this.searchProgress?.visibility = View.GONE
        }
    }

    /**
     * Setting empty text triggers onTextChanged, which cancels pending requests and hides this
     * button.
     */
    private val clearSearchTextButtonClickListener = View.OnClickListener { this.searchField?.setText("") }

    /**
     * Restores the toolbar, hides the search UI and dismisses the keyboard without adding
     * anything.
     */
    private val cancelSearchButtonClickListener = View.OnClickListener {
        supportActionBar?.show()
        this.searchBar?.visibility = View.GONE
        this.searchResultsList?.visibility = View.GONE

        // The keyboard is dismissed using the search field's window token.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.searchField?.windowToken, 0)
    }

    // adds the selected search result as a new waypoint
    private val onSearchResultSelected = AdapterView.OnItemClickListener { _, _, position, _ ->
        val place = this.resultAddressList!![position]
        // A search result becomes a waypoint through the same append, current-part and undo steps
        // as a map tap.
        val newPart = RoutePart(place)
        this.route.add(newPart)
        this.currentRoutePart = newPart
        var routePathList: RoutePathList? = null
        if (this.route.size > 1) {
            routePathList = this.route[this.route.size - 2].routePathList
        }
        // The undo entry keeps a copy of the previous part's path, or null when this is the first
        // part.
        this.undoItems.add(RouteUndoItem(newPart, routePathList))
        this.calculateManeuvers()
        RouteChangedBroadcast.postRouteChanged(this)

        // Clearing the text also cancels any searches still pending, through onTextChanged.
        this.searchField?.setText("")
        this.searchBar?.visibility = View.GONE
        this.searchResultsList?.visibility = View.GONE
        supportActionBar?.show()

        // The map centers on the chosen place, which also becomes the bias location for the next
        // search.
        CreateRouteMapFragment.focusMapAroundPoint(this.applicationContext, place.location)
        this.routeLocation = place.location
        this.hideKeyboard()
    }

    /**
     * Appends a tapped map point as a waypoint, remembering the zoom level at the time of the tap.
     */
    fun onMapClick(latLng: LatLng, mapZoomLevel: Float) {
        run {
            val newPart = RoutePart( latLng)
            newPart.zoomLevel = mapZoomLevel

            // The hint toast appears only for the first point of an empty route.
            if (this.route.size == 0) {
                // first point in list
                Toast.makeText(this, R.string.press_hold_move_wpt, Toast.LENGTH_SHORT).show()
            }

            this.route.add(newPart)
            this.currentRoutePart = newPart
            // Keeps a copy of the previous part's path for undo, or null when this is the first
            // part.
            var routePathList: RoutePathList? = null
            if (this.route.size > 1) {
                routePathList = this.route[this.route.size - 2].routePathList
            }
            this.undoItems.add(RouteUndoItem(newPart, routePathList))

            // The address for the tapped point is looked up asynchronously and delivered to a
            // MapClickGeocodeListener that holds the new part.
            val addressRequester = GoogleLocationAutoCompleteApi(this)
            addressRequester.getAddressForLocation(latLng, MapClickGeocodeListener(newPart, this))

            // Path requests start right away and do not wait for the address lookup.
            this.calculateManeuvers()

            RouteChangedBroadcast.postRouteChanged(this)
        }
    }

    /**
     * Walks neighbouring parts and requests a path only for a later part with no routePathList,
     * from the earlier part's end to its start; for [A, B with path, C without], only B to C is
     * requested, and A alone has nothing before it.
     */
    fun calculateManeuvers() {

        var previousPart:RoutePart? = null
        for(nextPart in this.route) {
            if (previousPart == null) {
                previousPart = nextPart
                continue;
            }
            if (nextPart.routePathList != null) {
                previousPart = nextPart
                continue
            }

            // Each request is built fresh for one leg and also handed to the listener so the
            // result can be matched to it.
            val request = NavigationRouteCreator.RouteRequest().apply {
                start = previousPart.end()
                end = nextPart.start()
                // Inside this loop the route holds at least two parts, so closeToStart is set to
                // true here.
                closeToStart = this@CreateRouteActivity.route.size > 0
            }
            // A separate progress dialog is shown for each request and passed to the listener
            // along with both parts.
            val dialog = ProgressDialogFragment.show(this.supportFragmentManager, getString(R.string.Please_Wait), false, false)

            this@CreateRouteActivity.routeCreator?.getRouteOptions(request, true, CalculateManeuversRouteListener(nextPart, this, previousPart, dialog, request))

            // Advances the pair, so the next leg starts at this part even when a request was just
            // sent for it.
            previousPart = nextPart
        }

    }

    /**
     * Joins every part's path and partial path into one list of points and maneuvers; returns null
     * unless there are at least two points.
     */
    fun generateFinalRoute(): RoutePathList? {
        val data = GenerateFinalRouteData()
        var result: RoutePathList? = null

        for (nextPart in this.route) {
            val routePathList = nextPart.routePathList
            // Each part contributes its routePathList first and then its routePathListPart, so the
            // order of points follows the route order.
            if(routePathList != null) data.addRoutePathListToGeneratedFinalRoute(routePathList)

            val routePathListPart = nextPart.routePathListPart
            if(routePathListPart != null) data.addRoutePathListToGeneratedFinalRoute(routePathListPart)
        }

        // With fewer than two points, no start and destination can be placed and the result stays
        // null.
        if (data.polylineCoordinates.size > 1) {
            // add start/stop maneuvers
            val startManeuver = RoutePathListManeuver(RoutePathListManeuver.Maneuver.Start, data.polylineCoordinates[0]).apply {
                streetName = "Start"
            }
            val destinationManeuver = RoutePathListManeuver(RoutePathListManeuver.Maneuver.Destination, data.polylineCoordinates[data.polylineCoordinates.size-1]).apply {
                streetName = "End"
            }
            // Inserting at index 0 puts Start ahead of every collected maneuver.
            data.maneuvers.add(0, startManeuver)
            data.maneuvers.add(destinationManeuver)
            // The combined list gets the fixed server key, the last point as its position and a
            // routing profile.
            result = RoutePathList(data.polylineCoordinates, data.maneuvers).apply {
                serverKey = "NewRoute"
                setLatLng(data.polylineCoordinates[data.polylineCoordinates.size - 1])
                routingProfile = RoutingProfile("K", this@CreateRouteActivity)
            }
        }

        return result
    }

    /**
     * Accumulator for generateFinalRoute; points and maneuvers from each path are appended in call
     * order.
     */
    data class GenerateFinalRouteData(val polylineCoordinates: ArrayList<LatLng> = ArrayList<LatLng>(), val maneuvers: ArrayList<RoutePathListManeuver> = ArrayList<RoutePathListManeuver>()) {
        fun addRoutePathListToGeneratedFinalRoute(routePathList: RoutePathList) {
            // Points are appended as they are, so a point shared at a seam between two parts
            // appears twice.
            routePathList.decodePolyline().forEach {
                this.polylineCoordinates.add(it)
            }
            routePathList.maneuvers.forEach {maneuver ->
                val mc = maneuver.maneuver
                when (mc) {
                    // Start, destination and None maneuvers of the single legs are dropped, so the
                    // joined route shows only the Start and End added by generateFinalRoute.
                    RoutePathListManeuver.Maneuver.Start, RoutePathListManeuver.Maneuver.StartRight, RoutePathListManeuver.Maneuver.StartLeft, RoutePathListManeuver.Maneuver.Destination, RoutePathListManeuver.Maneuver.DestinationRight, RoutePathListManeuver.Maneuver.DestinationLeft, RoutePathListManeuver.Maneuver.None  -> return@forEach
                    else -> { }
                }
                this.maneuvers.add(maneuver)
            }
        }
    }

    /**
     * Trims the overlap where two paths meet; returns false when either path is missing or no
     * close point pair exists, which makes the caller try the Peucker filter, and true otherwise,
     * including when the best pair is over 200 m from prev's waypoint and nothing is changed.
     */
    private fun fixRouteConnectionsByComparingPoints(prev: RoutePart, next: RoutePart) : Boolean {
        val prevPathList = prev.routePathList ?: return false
        val nextPathList = next.routePathList ?: return false

        //find nearest points on routes
        // only the last 10 points of prev and the first 10 points of next are compared
        val maxPrevDistance = 10
        // The window covers prev's last point and up to 10 points before it; for 50 points,
        // indices 49 down to 39.
        val lastPrevIndex = prevPathList.decodePolyline().size - 1
        var minPointIndex = lastPrevIndex - maxPrevDistance
        if (minPointIndex < 0) {
            minPointIndex = 0
        }

        val maxNextDistance = 10
        // The inner loop runs j from 0 to maxPointIndex - 1, with maxPointIndex capped at size -
        // 1; for 4 points in next, j goes over 0, 1 and 2.
        var maxPointIndex = maxNextDistance
        if(maxPointIndex > nextPathList.decodePolyline().size-1) {
            maxPointIndex = nextPathList.decodePolyline().size-1
        }

        // The initial capacity is only a size hint for the candidate list.
        val items = ArrayList<RouteConnectionItem>(maxPrevDistance * maxNextDistance)
        // walk prev backwards from its end
        for (i in lastPrevIndex downTo minPointIndex) {
            val prevItem = prevPathList.decodePolyline()[i]
            for(j in 0..maxPointIndex-1) {
                val nextItem = nextPathList.decodePolyline()[j]
                // Every pair in the window is measured, and only pairs closer than 15 m are kept
                // as candidates.
                val distance = MapTool.GPSDistance(prevItem, nextItem).toFloat()

                val item = RouteConnectionItem()
                item.prevIndex = i
                item.nextIndex = j
                // sortIndex counts how many points the pair sits from the seam on both sides; with
                // the last prev index 49, i = 47 and j = 3 give 3 + 2 = 5.
                item.sortIndex = j + (lastPrevIndex - i)
                item.point = nextItem
                item.distance = distance.toDouble()

                // keep only close point pairs
                if (distance < 15) {
                    items.add(item)
                }
            }
        }

        // With no pair under 15 m there is nothing to trim, and the caller falls back to the
        // Peucker filter.
        if (items.size == 0) {
            return false
        }

        // Keeps the candidate with the largest sortIndex, the pair deepest into the overlap; on a
        // tie the first one found stays.
        var item = items[0]
        (1 until items.size).forEach { i ->
            val nextPossibleItem = items[i]
            // A strictly greater test means later candidates with equal sortIndex do not replace
            // the current choice.
            if (nextPossibleItem.sortIndex > item.sortIndex) {
                item = nextPossibleItem
            }
        }

        //see if there is really a connection
        if (MapTool.GPSDistance(prev.point!!.latLng(), item.point) > 200) {
            //no connection point found
            return true
        }

        // remove extra part from next routePart
        val removedManeuvers = NavigationRouteCreator.removeManeuversNearPoint(nextPathList, item.point, true)
        // Maneuvers near the meeting point are taken out of next's path and kept in its
        // strippedEndManeuvers.
        next.strippedEndManeuvers.addAll(removedManeuvers)
        // Points before nextIndex are removed one at a time from the front, collecting maneuvers
        // near each; with nextIndex 3, old points 0 to 2 go and old point 3 becomes the first.
        val nextPathListCount = item.nextIndex
        (0 until nextPathListCount).forEach { _ ->
            next.strippedEndManeuvers.addAll(NavigationRouteCreator.removeManeuversNearPoint(nextPathList, nextPathList.decodePolyline()[0], true))
            (nextPathList.decodePolyline() as MutableList<LatLng>).removeAt(0)
        }
        // remove extra part from prev routePart
        val prevPathListCount = prevPathList.decodePolyline().size - item.prevIndex
        // Maneuvers near the meeting point are taken out of prev's path and kept in its
        // strippedEndManeuvers.
        val prevRemovedManeuvers = NavigationRouteCreator.removeManeuversNearPoint(prevPathList, item.point, false)
        prev.strippedEndManeuvers.addAll(prevRemovedManeuvers)
        (1 until prevPathListCount).forEach { _ ->
            val prevPathListSize = prevPathList.decodePolyline().size - 1
            // Removes count - 1 points from the end; with 50 points and prevIndex 46 the count is
            // 4, so points 49, 48 and 47 go and 46 becomes the last; the guard stops at an empty
            // list.
            if (prevPathListSize < 0) {
                return@forEach
            }
            prev.strippedEndManeuvers.addAll(NavigationRouteCreator.removeManeuversNearPoint(prevPathList, prevPathList.decodePolyline()[prevPathListSize], false))
            (prevPathList.decodePolyline() as MutableList<LatLng>).removeAt(prevPathListSize) }

        //move start point

        if (prev.point != null) {
            // prev's waypoint moves to the meeting point, or to 0.0 when the point is null, and
            // the line below does the same for longitude.
            prev.point!!.latitude = item.point?.latitude ?: 0.0
        }
        if (prev.point != null) {
            prev.point!!.longitude = item.point?.longitude ?: 0.0
        }

        // Listeners are told that the geometry changed.
        RouteChangedBroadcast.postRouteChanged(this)
        return true
    }

    /**
     * Finds a removed maneuver to reuse at a turn: for angles above 30, stripped maneuvers within
     * 35 m that match the turn direction are sorted by score and the lowest score wins; otherwise
     * null.
     */
    private fun strippedManeuverForPoint(point: LatLng, angle: TravelAngle, prev: RoutePart, next: RoutePart): RoutePathListManeuver? {
        //get a maneuver from the added routes
        if (angle.angle > 30) {
            // Candidates come from maneuvers taken off prev's end and off next's start by the
            // trimming methods.
            val nearByManeuvers = ArrayList<RoutePathListManeuver>()
            //prev parts
            for (rpm in prev.strippedEndManeuvers) {
                val distance = MapTool.GPSDistance(rpm.latLng(), point)
                // The 35 m radius is measured from each stored maneuver's position to the point
                // being checked.
                if (distance < 35) {
                    nearByManeuvers.add(rpm)
                }
            }
            //next Parts
            for (rpm in next.stripedStartManeuvers) {
                val distance = MapTool.GPSDistance(rpm.latLng(), point)
                if (distance < 35) {
                    nearByManeuvers.add(rpm)
                }
            }

            //filter the right maneuver type
            val angleMatchingManeuvers = ArrayList<RoutePathListManeuver>()
            for (rpm in nearByManeuvers) {
                // Keeps only maneuvers whose type matches the measured turn.
                if (angle.matches(rpm.maneuver)) {
                    angleMatchingManeuvers.add(rpm)
                }
            }

            for (m in angleMatchingManeuvers) {
                MapTool.GPSDistance(m.latLng(), point)
                m.streetName!!.length
            }
            // sort matching maneuvers by score
            angleMatchingManeuvers.sortWith(Comparator { m1, m2 -> m1.score.compareTo(m2.score) })
            if (angleMatchingManeuvers.size > 0) {
                return angleMatchingManeuvers[0]
            }
        }
        return null
    }

    /**
     * Gives each maneuver a length in kilometers to the next maneuver, carrying the last maneuver
     * of prev across the seam into next; both paths must be present and have their offsets
     * computed first.
     */
    private fun calculateManeuverDistances(prev: RoutePart, next: RoutePart) {

        //Calculate prevParts distances
        prev.routePathList?.determinePolylineOffsetsForManeuvers()
        // polylineCount offsets must be fresh before being used as point indices in the loops
        // below.
        next.routePathList?.determinePolylineOffsetsForManeuvers()

        var prevManeuver: RoutePathListManeuver? = null
        var prevPoint: LatLng? = null
        for (currentPrevManeuver in prev.routePathList!!.maneuvers) {
            var maneuverDistance = 0.0f

            //set distance of the previous maneuver
            if (prevManeuver != null) {
                // The range is inclusive and prevPoint carries over, so a boundary point is
                // visited twice and adds zero distance the second time.
                for (currentRouteIndex in prevManeuver.polylineCount..currentPrevManeuver.polylineCount) {
                    val currentPointLog = prev.routePathList!!.decodePolyline()[currentRouteIndex]
                    if (prevPoint != null) {
                        maneuverDistance += MapTool.GPSDistance(currentPointLog, prevPoint).toFloat()
                    }
                    prevPoint = currentPointLog
                }
                // GPSDistance gives meters; dividing by 1000 stores kilometers.
                prevManeuver.distance = maneuverDistance / 1000 //meters to kilometers
            }
            prevManeuver = currentPrevManeuver
        }
        // The tail of prev after its last maneuver is measured here and carried into the loop over
        // next.
        var totalDistance = 0.0f
        //distance after the last maneuver
        if (prevManeuver != null) {
            var currentRouteIndex = prevManeuver.polylineCount
            // For 45 points with the last maneuver at index 40, segments 40 to 44 are summed.
            while (currentRouteIndex < prev.routePathList!!.decodePolyline().size) {
                val currentPoint = prev.routePathList!!.decodePolyline()[currentRouteIndex]
                val distance = MapTool.GPSDistance(currentPoint, prevPoint).toFloat()
                totalDistance += distance
                prevPoint = currentPoint
                currentRouteIndex += 1
            }
        }

        //calculate nextParts distances
        var nextStartIndex = 0
        // Each maneuver of next closes the stretch that belongs to the maneuver before it,
        // starting with prev's last maneuver; the final maneuver of next gets no length here.
        for (currentMainManeuver in next.routePathList!!.maneuvers) {
            val currentPrevPoint = nextStartIndex
            val nextPrevPoint = currentMainManeuver.polylineCount

            // Points from the previous maneuver's index up to this maneuver's index, inclusive,
            // are summed, continuing from the last point of prev.
            for (pointIndex in currentPrevPoint..nextPrevPoint) {
                val currentPoint = next.routePathList!!.decodePolyline()[pointIndex]
                if (prevPoint != null) {
                    //increase total distance
                    val distance = MapTool.GPSDistance(currentPoint, prevPoint).toFloat()
                    totalDistance += distance
                }
                prevPoint = currentPoint
            }
            //Capture maneuver distance
            if (prevManeuver != null) {
                // The distance goes to the earlier maneuver, and the sum restarts for the next
                // stretch.
                prevManeuver.distance = totalDistance / 1000
            }
            totalDistance = 0.0f
            // The next stretch starts at this maneuver's point.
            nextStartIndex = nextPrevPoint
            prevManeuver = currentMainManeuver
        }
    }

    /**
     * Runs the missing-turn search on each path that exists, passing both parts so stripped
     * maneuvers of either can be reused.
     */
    private fun findMissingManeuvers(prev: RoutePart, next: RoutePart) {
        if (prev.routePathList != null) {
            // prev's path is scanned first, then next's.
            findMissingManeuversInternal(prev.routePathList!!, prev, next)
        }
        if (next.routePathList != null) {
            findMissingManeuversInternal(next.routePathList!!, prev, next)
        }
    }

    /**
     * Snaps existing maneuvers to their points and inserts a maneuver at a turn when the angle and
     * the distance from the previous anchor are large enough.
     */
    private fun findMissingManeuversInternal(routePathList: RoutePathList, prev: RoutePart, next: RoutePart) {
        // Offsets are recomputed so maneuverAtPointIndex matches current point indices.
        routePathList.determinePolylineOffsetsForManeuvers()
        val items = routePathList.decodePolyline()
        for(index in items.indices) {
            val point = items[index]
            val angle = TravelAngle(point, items)
            // Points where no valid angle can be measured are skipped.
            if (!angle.isValid) {
                continue
            }
            // A maneuver already at this index is moved onto the point and nothing is added.
            val existingManeuver = routePathList.maneuverAtPointIndex(index)
            if (existingManeuver != null) {
                existingManeuver.setLatLng(point)
                continue
            }

            var insertManeuver = false

            // The thresholds are over 65 degrees with more than 50 m, over 45 with more than 100
            // m, or over 30 with more than 150 m; 50 degrees at 80 m adds nothing, while 50
            // degrees at 120 m adds a maneuver by the second rule.
            if (angle.angle > 65) {
                if (angle.prevAnchorDistance > 50) {
                    insertManeuver = true
                }
            }

            if (angle.angle > 45) {
                if (angle.prevAnchorDistance > 100) {
                    insertManeuver = true
                }
            }
            if (angle.angle > 30) {
                if (angle.prevAnchorDistance > 150) {
                    insertManeuver = true
                }
            }

            if (insertManeuver) {

                // A matching stripped maneuver is reused, keeping its street name; otherwise a
                // blank one is made.
                var m = strippedManeuverForPoint(point, angle, prev, next)
                if (m == null) {
                    m = RoutePathListManeuver()
                    m.streetName = ""
                }
                m.setLatLng(point)
                m.maneuver = angle.maneuver()
                m.polylineCount = index
                // Removing before inserting keeps at most one maneuver per point index.
                routePathList.removeManeuverAtPointIndex(index)
                routePathList.insertManeuverAtPointIndex(m, index)
            }
        }

    }

    /**
     * Returns the last up to 31 points of prev followed by the first up to 31 points of next; with
     * 100 and 50 points these are prev indices 69 to 99 and next indices 0 to 30.
     */
    private fun fusePolylines(prev: RoutePart, next: RoutePart): ArrayList<LatLng> {
        val fusedPoints = ArrayList<LatLng>()
        val overlapPoints = 30

        // Subtracting 1 and 30 and clamping at 0 keeps the start index inside the list.
        var fromPolylinesIndex = prev.routePathList!!.decodePolyline().size - 1 - overlapPoints
        if (fromPolylinesIndex < 0) {
            fromPolylinesIndex = 0
        }
        for (index in fromPolylinesIndex..prev.routePathList!!.decodePolyline().size - 1) {
            fusedPoints.add(prev.routePathList!!.decodePolyline()[index])
        }
        var toPolylinesIndex = next.routePathList!!.decodePolyline().size - 1
        if (toPolylinesIndex > overlapPoints) {
            toPolylinesIndex = overlapPoints
        }
        // The end index is capped at 30, so at most 31 points are taken from next.
        for (index in 0..toPolylinesIndex) {
            fusedPoints.add(next.routePathList!!.decodePolyline ()[index])
        }
        return fusedPoints
    }

    /**
     * Simplifies the seam: points the Peucker filter flags in the fused stretch are removed from
     * both paths, and maneuvers near them are moved to the stripped lists.
     */
    private fun fixRouteConnectionsWithPeuckerFilter(prev: RoutePart, next: RoutePart) {

        try {
            val fusedConnectionPoints = fusePolylines(prev, next)
            // The fused stretch is what the filter sees, so it can only flag points near the join.
            val removableConnectionPoints = NavigationRouteCreator.removablePointsWithPeucker(fusedConnectionPoints)
            val lastPrevPoint = prev.routePathList!!.decodePolyline()[prev.routePathList!!.decodePolyline().size - 1]
            val firstNextPoint = next.routePathList!!.decodePolyline()[0]
            // The last point of prev and the first of next are never removed, so the two paths
            // still meet.
            if (removableConnectionPoints.contains(firstNextPoint)) {
                removableConnectionPoints.remove(firstNextPoint)
            }
            if (removableConnectionPoints.contains(lastPrevPoint)) {
                removableConnectionPoints.remove(lastPrevPoint)
            }
            // Each flagged point is removed from both lists by equality, which does nothing in a
            // list that does not hold it.
            for (point in removableConnectionPoints) {
                //remove Point from prev routePathList
                prev.strippedEndManeuvers.addAll(NavigationRouteCreator.removeManeuversNearPoint(prev.routePathList!!, point, false))
                (prev.routePathList!!.decodePolyline() as MutableList<LatLng>).remove(point)
                //remove Point from next routePathList
                next.stripedStartManeuvers.addAll(NavigationRouteCreator.removeManeuversNearPoint(next.routePathList!!, point, true))
                (next.routePathList!!.decodePolyline() as MutableList<LatLng>).remove(point)
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            // ArrayIndexOutOfBoundsException ends the method without further changes.
            return
        }
    }

    /**
     * Maneuvers within 20 m of the waypoint are removed from both paths; prev's go to
     * strippedEndManeuvers and next's to stripedStartManeuvers, where strippedManeuverForPoint can
     * reuse them.
     */
    private fun removeManeuversNearWaypoint(point: LatLng?, prevPart: RoutePart, nextPart: RoutePart) {
        //check start and end point removing maneuvers in the area.
        //Prev Routepart
        var removableServerManevers: ArrayList<RoutePathListManeuver> = ArrayList()

        // Matches are collected first and removed afterwards, since removing while iterating the
        // list would throw.
        prevPart.routePathList!!.maneuvers.forEach {maneuver ->
            if (MapTool.GPSDistance(point, maneuver.latLng()) < 20) {
                removableServerManevers.add(maneuver)
            }
        }

        // Removed maneuvers are kept on the part, not discarded.
        prevPart.routePathList!!.maneuvers.removeAll(removableServerManevers)
        prevPart.strippedEndManeuvers.addAll(removableServerManevers)

        // Next Routepart
        removableServerManevers = ArrayList() //reset

        // The same 20 m radius is applied to next's path.
        nextPart.routePathList!!.maneuvers.forEach {maneuver ->
            if (MapTool.GPSDistance(point, maneuver.latLng()) < 20) {
                removableServerManevers.add(maneuver)
            }
        }

        nextPart.routePathList!!.maneuvers.removeAll(removableServerManevers)
        nextPart.stripedStartManeuvers.addAll(removableServerManevers)

    }

    /**
     * Builds the turn maneuver at the start of next from the angle across the seam; each path
     * needs at least two points.
     */
    private fun fixRouteConnectionManeuvers(prev: RoutePart, next: RoutePart) {
        if (prev.routePathList == null || next.routePathList == null) {
            return
        }
        val prevPolyline = prev.routePathList!!.decodePolyline()
        val nextPolyline = next.routePathList!!.decodePolyline()

        //check if there is points on the list
        if(prevPolyline.size<2){
            return
        } else if(nextPolyline.size<2){
            return
        }
        //check start and end point removing maneuvers in the area.
        val startPoint = next.point
        if (startPoint != null) {
            val waypoint = startPoint.latLng()
            if(waypoint != null){
                // Server maneuvers around the waypoint are cleared first, so the new turn replaces
                // them.
                removeManeuversNearWaypoint(waypoint, prev, next)
            }
        }
        //merge the polylines around the connection
        val mergePoints = fusePolylines(prev, next)
        // The angle at next's first point is measured along the fused stretch around the seam.
        val angle = TravelAngle(next.routePathList!!.decodePolyline()[0], mergePoints)

        //check for valid start point
        val maneuver = next.routePathList!!.decodePolyline()[0]
        // A matching stripped maneuver is reused; otherwise a Start maneuver is made at that
        // point.
        var foundManeuver: RoutePathListManeuver? = strippedManeuverForPoint(maneuver, angle, prev, next)
        if (foundManeuver == null) {
            foundManeuver = RoutePathListManeuver(RoutePathListManeuver.Maneuver.Start, maneuver)
            foundManeuver.streetName = ""
        }
        //Calculate distance of maneuver
        val prevManeuverCount = next.routePathList!!.decodePolyline().size - 1
        var nextManeuverCount = prevManeuverCount
        if (next.routePathList!!.maneuvers.size > 1) {
            nextManeuverCount = (next.routePathList!!.maneuvers[1] ).polylineCount
        }
        val routeDistance = NavigationRouteCreator.calculateDistanceAlongRoute(0, nextManeuverCount, next.routePathList!!.decodePolyline())
        // Converted from meters to kilometers.
        foundManeuver.distance = routeDistance / 1000.0f
        //Angle of maneuver
        when {
            // At 30 degrees or less no maneuver is inserted; up to 60 it is slight, up to 130
            // normal, up to 160 sharp, and U-turn above that; for example 95 degrees to the left
            // inserts Left at index 0.
            angle.angle < 60.0f -> {
                // slight turn above 30 degrees
                if (angle.angle > 30.0f) {
                    foundManeuver.maneuver = if (angle.isLeft) RoutePathListManeuver.Maneuver.SlightLeft else RoutePathListManeuver.Maneuver.SlightRight
                    //save first maneuver to list
                    if(next.routePathList?.maneuvers != null) next.routePathList?.maneuvers?.add(0, foundManeuver)
                }
            }
            // The left or right side comes from the angle's isLeft.
            angle.angle < 130.0f -> {
                foundManeuver.maneuver = if (angle.isLeft) RoutePathListManeuver.Maneuver.Left else RoutePathListManeuver.Maneuver.Right
                //save first maneuver to list
                if(next.routePathList?.maneuvers != null) next.routePathList?.maneuvers?.add(0, foundManeuver)
            }
            angle.angle < 160.0f -> {
                foundManeuver.maneuver = if (angle.isLeft) RoutePathListManeuver.Maneuver.SharpLeft else RoutePathListManeuver.Maneuver.SharpRight
                //save first maneuver to list
                if(next.routePathList?.maneuvers != null) next.routePathList?.maneuvers?.add(0, foundManeuver)
            }
            else -> {
                foundManeuver.maneuver = if (angle.isLeft) RoutePathListManeuver.Maneuver.UturnLeft else RoutePathListManeuver.Maneuver.UturnRight
                //save first maneuver to list
                if(next.routePathList?.maneuvers != null) next.routePathList?.maneuvers?.add(0, foundManeuver)
                // Every U-turn insertion is logged as an error.
                Log.e("Rides", "Inserting U-Turn maneuver")
            }
        }
        // Position is set even when the angle was too small for insertion.
        foundManeuver.setLatLng(maneuver)

    }

    /**
     * Recomputes distance, ascent, descent and the altitude profile from all paths and partial
     * paths in route order.
     */
    fun calculateDistanceAndAltitudes() {
        val data = CalculateDistanceAndAltitudesData()

        for (part in this.route) {
            if(part.routePathList != null) {
                // Each part's routePathList is added before its routePathListPart, sharing one
                // accumulator so distances continue across parts.
                this@CreateRouteActivity.addRoutePathListAltitudes(part.routePathList!!, data)
            }
            if(part.routePathListPart != null) {
                this@CreateRouteActivity.addRoutePathListAltitudes(part.routePathListPart!!, data)
            }
        }

        // Results replace the fields as a whole set.
        this.distance = data.totalDistance
        this.altitudes = data.altitudes.filter{ it.elevationInMeters > -2000 }.toCollection(ArrayList())
        this.ascent = data.ascent
        this.decent = data.decent
    }

    /**
     * lastAltitude -10000 means no sample yet, so the first valid sample adds no ascent; the value
     * carries across lists, so the step between lists is counted too.
     */
    data class CalculateDistanceAndAltitudesData(var lastAltitude: Float = -10000f, var ascent: Float = 0.0f, var decent: Float = 0.0f, var totalDistance: Int = 0, val altitudes: ArrayList<RoutePathList.Altitude> = ArrayList<RoutePathList.Altitude>())

    /**
     * Adds one path's samples to the running profile, shifting each distance by the total so far.
     */
    private fun addRoutePathListAltitudes(routePathList: RoutePathList, data: CalculateDistanceAndAltitudesData) {
        var distance = 0
        for (altitude in routePathList.decodedAltitudes()) {
            // skip invalid altitudes
            if (altitude.elevationInMeters > -2000) {
                // Distances are shifted by the running total; a sample at 300 m after 5000 m of
                // earlier paths is stored at 5300 m.
                data.altitudes.add(RoutePathList.Altitude(altitude.elevationInMeters, altitude.distanceInMeters + data.totalDistance))

                distance = altitude.distanceInMeters

                if (data.lastAltitude != -10000f) {
                    //collect ascent and decent (only in the right delta)
                    // capture altitude delta
                    val delta = altitude.elevationInMeters - data.lastAltitude
                    // Only steps under 30 m count; from 100 m, a sample at 112 adds 12 to ascent,
                    // 88 adds 12 to descent, and 140 adds nothing.
                    if (Math.abs(delta) < 30) {
                        if (delta < 0) {
                            data.decent = data.decent - delta
                        } else {
                            data.ascent = data.ascent + delta
                        }
                    }
                }
                // lastAltitude moves even when the step was not counted, so the next step is
                // measured from this sample.
                data.lastAltitude = altitude.elevationInMeters.toFloat()
            }
        }
        /**
         * Only the last valid sample's distance is added, so distanceInMeters must be cumulative
         * within a list. A list with no valid samples adds 0.
         */
        data.totalDistance += distance
    }

    /**
     * Removes seam maneuvers that are nearly straight and maneuvers near the seam that lie off the
     * fused stretch, then recalculates maneuver distances.
     */
    private fun removeUselessManeuvers(prev: RoutePart, next: RoutePart) {
        val fusedPoints =  fusePolylines(prev, next)
        val removablePrevPathPathListManeuvers = ArrayList<RoutePathListManeuver>()
        val removableNextPathPathListManeuvers = ArrayList<RoutePathListManeuver>()

        // 150 m is the radius around the seam used in the second pass.
        val override_calculations = 150F

        //walk along the polyline
        var lastPoint: LatLng = fusedPoints[0]
        var totalDistance = 0f

        // The first pass stops once the walked distance passes the part's movableDistance.
        val preallocatedGpsPoistion = prev.movableDistance()
        if (prev.routePathList != null && next.routePathList != null) {
            for (pointIndex in fusedPoints.indices) {
                val point = fusedPoints[pointIndex]
                // Distance is summed from the first fused point onward.
                val deltaDistance = MapTool.GPSDistance(point, lastPoint)
                totalDistance += deltaDistance.toFloat()
                lastPoint = point

                if (totalDistance > preallocatedGpsPoistion) {
                    break
                }

                //find closest point or maneuver point

                val prevManeuver = RoutePathList.maneuverAtPointIndex(pointIndex, fusedPoints, prev.routePathList!!.maneuvers)
                // The same fused index is looked up in both maneuver lists.
                val nextManeuver = RoutePathList.maneuverAtPointIndex(pointIndex, fusedPoints, next.routePathList!!.maneuvers)
                //get angle for maneuver
                val angle = TravelAngle(point, fusedPoints)
                //nearly straight: maneuver is not needed
                if (nextManeuver != null && angle.angle < 25.0f) {
                    removableNextPathPathListManeuvers.add(nextManeuver)
                }

                //prev fix
                if (prevManeuver != null && angle.angle < 25.0f) {
                    removablePrevPathPathListManeuvers.add(prevManeuver)
                }
            }
        }

        //Delete Useless Maneuvers
        if(prev.routePathList != null) prev.routePathList?.maneuvers?.removeAll(removablePrevPathPathListManeuvers)
        // Marked maneuvers are removed after the walk, so the lists are not changed while indices
        // are read.
        if(next.routePathList != null) next.routePathList?.maneuvers?.removeAll(removableNextPathPathListManeuvers)

        //now remove maneuvers off the fused path within 150m of the connection
        removablePrevPathPathListManeuvers.clear()
        // The lists are reused for the second pass.
        removableNextPathPathListManeuvers.clear()

        // Maneuvers that closestPolylinePoint cannot place on the fused points and that lie within
        // 150 m of prev's last point are removed.
        prev.routePathList?.maneuvers?.forEach { rpm ->
            val nearestPoint = RoutePathList.closestPolylinePoint(fusedPoints, rpm)
            if(prev.routePathList != null) {
                val gpsDistance = MapTool.GPSDistance(prev.routePathList!!.decodePolyline()[prev.routePathList!!.decodePolyline().size - 1], rpm.latLng())
                if (nearestPoint == null && gpsDistance < override_calculations) {
                    removablePrevPathPathListManeuvers.add(rpm)
                }
            }
        }

        // The same test for next uses its first point.
        next.routePathList?.maneuvers?.forEach { rpm ->
            val nearestPoint = RoutePathList.closestPolylinePoint(fusedPoints, rpm)
            if(next.routePathList != null) {
                val gpsDistance = MapTool.GPSDistance(next.routePathList!!.decodePolyline()[0], rpm.latLng())
                if (nearestPoint == null && gpsDistance < override_calculations) {
                    removableNextPathPathListManeuvers.add(rpm)
                }
            }
        }

        prev.routePathList?.maneuvers?.removeAll(removablePrevPathPathListManeuvers)
        next.routePathList?.maneuvers?.removeAll(removableNextPathPathListManeuvers)

        //finally recalculate distances given the deleted maneuvers
        prev.routePathList?.recalculateManeuverDistances()
        next.routePathList?.recalculateManeuverDistances()
    }

    /**
     * Runs seam repair for a waypoint part with a path: trimming first, then turn fixes, pruning,
     * missing turns and distances; totals are refreshed even when the repair is skipped.
     */
    internal fun fixRouteConnections(prev: RoutePart?, next: RoutePart?) {
        if (prev == null) {
            return
        }
        if (next == null) {
            return
        }
        // Only a Point type prev with a path is repaired; imported polyline parts skip straight to
        // the totals.
        if (prev.type == RoutePart.RoutePartType.Point && prev.routePathList != null) {
            // Peucker simplification runs only when point comparison found no close pair.
            if (!this.fixRouteConnectionsByComparingPoints(prev, next)) {
                this.fixRouteConnectionsWithPeuckerFilter(prev, next)
            }
            // Turn fixes come after trimming, since trimming changes point indices.
            this.fixRouteConnectionManeuvers(prev, next)
            //remove Maneuvers from route
            this.removeUselessManeuvers(prev, next)
            this.findMissingManeuvers(prev, next)
            // Distances come last, as they depend on the final maneuvers and offsets.
            this.calculateManeuverDistances(prev, next)
        }
        // Totals are recomputed in every case that gets past the null checks.
        calculateDistanceAndAltitudes()
    }

    /**
     * Finds the part before next by identity and repairs that seam; nothing happens for the first
     * part or a part not in the route.
     */
    fun fixRouteConnections(next: RoutePart) {
        var prevPart: RoutePart? = null
        for (nextPart in this.route) {
            if (nextPart === next && prevPart != null) {
                this.fixRouteConnections(prevPart, nextPart)
                break
            }
            prevPart = nextPart
        }
    }

    /**
     * Pops the last undo entry; adds are reversed by removing the part and restoring the previous
     * path, moves by restoring the stored position and requesting new paths.
     */
    fun undo() {
        if(this.undoItems.size == 0) return

        // The last entry is undone first, so history works as a stack.
        val item = this.undoItems.removeAt(this.undoItems.size - 1)
        if (item.type == RouteUndoItem.TYPE_ADD_WAYPOINT || item.type == RouteUndoItem.TYPE_ADD_POLYLINE) {
            // Clear is posted before the removal so listeners drop the old drawing.
            RouteChangedBroadcast.postRouteCleared(this.applicationContext)

            val part = item.routePart
            part?.routePathList = null
            // The predecessor index is taken before removal and stays valid afterwards; for [A, B,
            // C], undoing C gives index 1, which is B; a part not in the route gives -2 and no
            // restore.
            val index = this.route.indexOf(part) - 1
            this.route.remove(part)
            // Map elements owned by the part are removed as well.
            part?.removeMapElements()
            //revert previous part
            if (index >= 0 && item.previousRoutePathList != null) {
                // The predecessor gets back the path copied when this part was added.
                this.route[index].routePathList = item.previousRoutePathList
            }
            RouteChangedBroadcast.postRouteChanged(this)
        } else if (item.type == RouteUndoItem.TYPE_MOVE_WAYPOINT) {
            // The position stored when the move was recorded is written back to both current and
            // original coordinates.
            item.routePart?.point?.latitude = item.latitude.toDouble()
            item.routePart?.point?.longitude = item.longitude.toDouble()
            item.routePart?.point?.originalLatitude = item.latitude.toDouble()
            item.routePart?.point?.originalLongitude = item.longitude.toDouble()

            // Paths touching the waypoint are dropped and then requested again.
            this.clearConnectedRoutes(item.routePart)
            this.calculateManeuvers()
            RouteChangedBroadcast.postRouteChanged(this)
        }
        // Undoing the last entry also clears the route name.
        if (this.undoItems.size == 0) {
            this.routeName = ""
        }
    }

    /**
     * Drops the part's own path and next part's path, original and options, so calculateManeuvers
     * requests both legs again.
     */
    fun clearConnectedRoutes(routePart: RoutePart?) {
        routePart?.routePathList = null
        val currentIndex = this.route.indexOf(routePart)
        try {
            // For the last part, the index past the end throws and only its own path is cleared.
            val nextPart = this.route[currentIndex + 1]
            nextPart.routePathList = null
            nextPart.originalRoutePathList = null
            nextPart.routeOptions?.clear()
        } catch (e: IndexOutOfBoundsException) {
            return
        } catch (e: NullPointerException) {
            return
        }

    }

    /**
     * An expanded panel is collapsed first, and back leaves the screen only when the panel is not
     * expanded.
     */
    override fun onBackPressed() {
        if (this.slidingPanel?.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            this.slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Adds a whole polyline as one part with an undo entry, requests the link leg, refreshes
     * totals and fits the map to the route.
     */
    private fun importRoutePathList(s: RoutePathList) {

        val newPart = RoutePart(s)

        this.route.add(newPart)
        this.currentRoutePart = newPart
        var routePathList: RoutePathList? = null
        if (this.route.size > 1) {
            routePathList = this.route[this.route.size - 2].routePathList
        }
        // The undo entry keeps a copy of the previous part's path, or null when this is the first
        // part.
        this.undoItems.add(RouteUndoItem(newPart, routePathList))
        this.calculateManeuvers()
        this.calculateDistanceAndAltitudes()
        RouteChangedBroadcast.postRouteChanged(this)
        CreateRouteMapFragment.focusMapAroundRoute(this)
    }

    /**
     * Ignores null; refuses when the import starts more than 50 km from the current end, asks
     * before linking two polylines in a row, and otherwise imports directly.
     */
    internal fun importRoutePathListPopup(s: RoutePathList?) {
        if (s == null) {
            return
        }

        if (this.route.size > 0) {
            // Distance in meters from the end of the current last part to the first imported
            // point; a 12 km gap after a waypoint imports directly.
            val distance = MapTool.GPSDistance(route.last().end(), s.decodePolyline()[0])

            if (distance > 50000.0) {
                MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                        .title(getString(R.string.Route_parts_are_far_away))
                        .positiveText(android.R.string.ok)
                        .show()
            } else {
                // Confirmation is asked only when the last part is itself an imported polyline.
                if (this.route[this.route.size - 1].type == RoutePart.RoutePartType.RoutePathList) {

                    MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                            .title(getString(R.string.question_generate_link_route_between_tcxs))
                            .positiveText(android.R.string.ok)
                            .negativeText(android.R.string.cancel)
                            .callback(object : MaterialDialog.ButtonCallback() {
                                override fun onPositive(dialog: MaterialDialog) {
                                    super.onPositive(dialog)
                                    this@CreateRouteActivity.importRoutePathList(s)
                                }

                                // Cancel only closes the dialog.
                                override fun onNegative(dialog: MaterialDialog) {
                                    super.onNegative(dialog)
                                }
                            })
                            .show()
                } else {
                    this.importRoutePathList(s)
                }
            }
        } else {
            this.importRoutePathList(s)
        }
    }

    /**
     * Collects every known point of the route into the builder, pads the box by 0.01 degree on
     * each side and opens the offline map picker for it.
     */
    internal fun downloadMapForBounds(boundsBuilder: LatLngBounds.Builder) {
        val intent = Intent(this, OfflineMapPicker::class.java)
        for (part in route) {
            // Original paths, current paths, partial paths and all route options are included, so
            // the box covers every drawn line.
            if (part.originalRoutePathList != null) {
                val points = part.originalRoutePathList!!.decodePolyline()
                if (points != null) {
                    for (latlng in points) {
                        boundsBuilder.include(latlng)
                    }
                }
            }
            if (part.routePathList != null) {
                val points = part.routePathList!!.decodePolyline()
                if (points != null) {
                    for (latlng in points) {
                        boundsBuilder.include(latlng)
                    }
                }
            }
            if(part.routePathListPart != null) {
                part.routePathListPart?.decodePolyline()?.forEach {
                    boundsBuilder.include(it)
                }
            }
            if (part.routeOptions != null) {
                for (po in part.routeOptions!!) {
                    for (latlng in po.decodePolyline()) {
                        boundsBuilder.include(latlng)
                    }
                }
            }
        }
        // build needs at least one included point, from the caller or the route.
        var bound = boundsBuilder.build()
        // Adding two corner points pushes the box out by 0.01 degree in each direction.
        boundsBuilder.include(LatLng(bound.southwest.latitude - 0.01, bound.southwest.longitude - 0.01))
        boundsBuilder.include(LatLng(bound.northeast.latitude + 0.01, bound.northeast.longitude + 0.01))
        bound = boundsBuilder.build()
        // Bounds are passed as four doubles ordered south-west latitude and longitude, then
        // north-east latitude and longitude.
        intent.putExtra("bounds", doubleArrayOf(
                bound.southwest.latitude,
                bound.southwest.longitude,
                bound.northeast.latitude,
                bound.northeast.longitude))
        startActivity(intent)
    }

    /**
     * Sorts an imported path into three cases: null shows an error, a path without inner maneuvers
     * offers to generate them, and a path with maneuvers asks how to import its cues.
     */
    internal fun importIncompleteRoute(s: RoutePathList?, name: String) {
        if (s == null) {
            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title("Error importing file")
                    .positiveText(android.R.string.ok)
                    .show()
        } else if (s.maneuvers.size == 2 && s.maneuvers[0].maneuver == RoutePathListManeuver.Maneuver.Start && s.maneuvers[s.maneuvers.size - 1].maneuver == RoutePathListManeuver.Maneuver.Destination || s.maneuvers.size == 0) {
            //route has no internal maneuvers, offer to generate them from map
            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title(getString(R.string.route_no_manuevers_add_them))
                    .positiveText(getString(R.string.Add_maneuvers_cues))
                    .negativeText(getString(R.string.Import_as_is))
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)

                            // A null routeCreator gives a null result, which is handled like a
                            // generation failure.
                            val result = this@CreateRouteActivity.routeCreator?.generateManeuvers(s)
                            if (result == NavigationRouteCreator.GenerateManeuversResult.Success) {
                                // On success the path, now with maneuvers, goes through the
                                // distance and linking checks of importRoutePathListPopup.
                                this@CreateRouteActivity.importRoutePathListPopup(s)
                            } else if (result == NavigationRouteCreator.GenerateManeuversResult.ErrorMissingMapData) {
                                //ask to import anyway, or download map
                                MaterialDialog.Builder(ContextThemeWrapper(this@CreateRouteActivity, R.style.DarkAlertDialogStyle))
                                        .title(this@CreateRouteActivity.getString(R.string.download_map_to_lookup_maneuvers))
                                        .positiveText(this@CreateRouteActivity.getString(R.string.Download_offline_map))
                                        .negativeText(this@CreateRouteActivity.getString(R.string.Import_as_is))
                                        .neutralText(android.R.string.cancel)
                                        .callback(ImportIncompleteRoutePositiveCallback(s, this@CreateRouteActivity))
                                        .show()
                            } else if (result == null || result == NavigationRouteCreator.GenerateManeuversResult.ErrorFailedToGenerate) {
                                // Only cancel or import as is remain, handled by
                                // ImportIncompleteRouteNeutralCallback.
                                MaterialDialog.Builder(ContextThemeWrapper(this@CreateRouteActivity, R.style.DarkAlertDialogStyle))
                                        .title(this@CreateRouteActivity.getString(R.string.unable_to_gem_maneuver_err))
                                        .positiveText(android.R.string.cancel)
                                        .neutralText(R.string.Import_as_is)
                                        .callback(ImportIncompleteRouteNeutralCallback(this@CreateRouteActivity, s))
                                        .show()
                            }
                        }

                        override fun onNegative(dialog: MaterialDialog) {
                            super.onNegative(dialog)
                            // Import as is skips maneuver generation.
                            this@CreateRouteActivity.importRoutePathListPopup(s)
                        }
                    }).show()

        } else {

            //prompt to update any included maneuvers
            val view = View.inflate(this, R.layout.support_link_button, null)
            // The custom view is a button that opens a help page in a browser with ACTION_VIEW.
            view.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("http://support.example")
                startActivity(intent)
            }
            // The choice between name cues and note cues is handled by
            // ImportIncompleteRouteOptionsCallback.
            MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                    .title("Import $name?")
                    .negativeText(getString(R.string.import_name_cue))
                    .positiveText(getString(R.string.import_notes_as_cue))
                    .neutralText(android.R.string.cancel)
                    .customView(view, false)
                    .callback(ImportIncompleteRouteOptionsCallback(s, this))
                    .show()

        }
    }

    /**
     * Shows a progress dialog and parses the chosen document; ImportTcxCallback receives the
     * dialog and Uri to finish the import.
     */
    private fun importTcx(selectedFile: Uri) {
        val dialog = ProgressDialogFragment.show(this.supportFragmentManager, null, false, false)
        RoutePathList.fromTcx(this@CreateRouteActivity.contentResolver.openInputStream(selectedFile), this,
            ImportTcxCallback(dialog, this, selectedFile))
    }

    // undo history entry
    class RouteUndoItem : Serializable {
        /**
         * One of the TYPE constants below; it stays 0 when a part is neither a Point nor a
         * RoutePathList, and undo then only pops the entry.
         */
        var type: Int = 0
        /**
         * The part added or moved by this step.
         */
        var routePart: RoutePart? = null
        /**
         * A copy, so later edits to the live path do not change what undo restores.
         */
        var previousRoutePathList: RoutePathList? = null
        var latitude = 0.0f
        var longitude = 0.0f

        /**
         * Bare constructor used by moveWaypoint, which fills in the remaining fields.
         */
        constructor(type: Int) {
            this.type = type
        }

        // Create a new RouteUndoItem from a newly added RoutePart
        constructor(newRoutePart: RoutePart, previousRoutePathList: RoutePathList?) {
            // The part's type decides between an add-waypoint entry and an add-polyline entry.
            if (newRoutePart.type == RoutePart.RoutePartType.Point) {
                this.type = TYPE_ADD_WAYPOINT
                this.routePart = newRoutePart
            }
            if (newRoutePart.type == RoutePart.RoutePartType.RoutePathList) {
                this.type = TYPE_ADD_POLYLINE
                this.routePart = newRoutePart
            }
            // Only copied when a previous part had a path.
            if (previousRoutePathList != null) {
                this.previousRoutePathList = previousRoutePathList.copy()
            }
        }

        /**
         * Rebuilds the stored position as a LatLng.
         */
        fun location(): LatLng {
            return LatLng(this.latitude.toDouble(), this.longitude.toDouble())
        }

        /**
         * Stores the position as floats, as held by latitude and longitude.
         */
        fun setLocation(latLng: LatLng) {
            this.latitude = latLng.latitude.toFloat()
            this.longitude = latLng.longitude.toFloat()
        }

        companion object {
            /**
             * These values are serialized inside saved undo lists, so changing them would misread
             * existing working copies.
             */
            const val TYPE_ADD_WAYPOINT = 1
            const val TYPE_MOVE_WAYPOINT = 2
            const val TYPE_ADD_POLYLINE = 3

            /**
             * Records a move by storing the waypoint's original coordinates, which undo writes
             * back.
             */
            @JvmStatic
            fun moveWaypoint(waypoint: RoutePart, previousRoutePathList: RoutePathList?): RouteUndoItem {
                val instance = RouteUndoItem(TYPE_MOVE_WAYPOINT)
                instance.routePart = waypoint
                previousRoutePathList?.copy()
                if (waypoint.point != null) {
                    instance.setLocation(LatLng(waypoint.point!!.originalLatitude, waypoint.point!!.originalLongitude))
                }

                return instance
            }
        }
    }

    /**
     * A candidate pair of close points found by fixRouteConnectionsByComparingPoints: the point
     * indices in prev and next, the sort rank, the distance and the next point.
     */
    private class RouteConnectionItem {
        var prevIndex = 0
        var nextIndex = 0
        var sortIndex = 0
        var distance = 0.0
        var point: LatLng? = null
    }

    companion object {

        /**
         * Request codes matched in onActivityResult; the TCX picker uses the separate code 123.
         */
        const val PICK_FAVORITE_REQUEST_CODE = 1
        const val PICK_RIDE_REQUEST_CODE = 2
        /**
         * Name of the working-copy file in app-private storage, written by saveRoute and read by
         * loadRoute.
         */
        private const val workingCopyFileName = "WorkingCopy.route"
    }
}
