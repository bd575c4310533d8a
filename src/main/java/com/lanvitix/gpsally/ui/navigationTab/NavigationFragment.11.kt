package com.lanvitix.gpsally.ui.navigationTab

import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.BaseAdapter
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import dbg.Log

/**
 * Map fragment that switches between the search bar, the route options footer and the in-progress
 * navigation footer.
 */
class NavigationFragment : BaseLanvitixMapFragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener, TextWatcher,
    GoogleMap.OnCameraChangeListener, LanvitixLocationListener, BaseActivity.OnBackPressedListener,
        GoogleMap.OnPolylineClickListener, AddressSearchManager.AddressSearchListener {

    //CONSTANTS
    companion object {
        val GET_ADDRESS_REQUEST_CODE = 101
        val ADD_CURRENT_LOCATION_RESULT_CODE = 102
        val GET_SAVEDROUTE_REQUEST_CODE = 103
        val GET_SAVEDROUTE_RESULT_CODE = 104
        val ADD_CURRENT_DESTINATION_RESULT_CODE = 105
        val CREATE_ROUTE_REQUEST_CODE = 106
        val GET_KOMOOTROUTE_REQUEST_CODE = 107
        val GET_KOMOOTROUTE_RESULT_CODE = 108
    }

    private var addressSearchManager: AddressSearchManager? = null
    private var alternateRouteButton: View? = null
    private var footer: View? = null
    internal var footerCancelButton: View? = null
    private var footerDetailText: TextView? = null
    private var footerDistanceLabel: TextView? = null
    private var footerNavigationInProgressContainer: View? = null
    private var footerRouteOptionsContainer: View? = null
    private var footerStreetName: TextView? = null
    internal var goButton: View? = null
    private var headerDestinationBox: View? = null
    private var headerStreetName: TextView? = null
    internal var progressBox: View? = null
    private var searchBar: View? = null
    private var slideInBottomAnimation: Animation? = null
    private var slideInTopAnimation: Animation? = null
    private var slideOutTopAnimation: Animation? = null


    //SHOW AND HIDE VIEWS
    private fun setOptionDistanceText() {
        val context = activity as MainBaseActivity? ?: return

        // A zero distance hides the label with INVISIBLE rather than GONE, so the footer keeps its
        // layout space while no route length is known.
        if (context.getCurrentRoute().distance == 0f) {
            footerDistanceLabel?.visibility = View.INVISIBLE
        }
        else {
            footerDistanceLabel?.visibility = View.VISIBLE

            // The converter takes meters, so the route distance is scaled by 1000; for example 2.5
            // becomes 2500.0.
            val distanceString = UnitConverter(context)
                .localizeNavigationDistanceFromMeters((context.getCurrentRoute().distance * 1000).toDouble()).toString()
            // The profile prefix defaults to a single space. It becomes the profile title plus a
            // space, the destination name, or empty, depending on which lookup succeeds.
            var profileString: String = " "
            try {
                val profile = context.getCurrentRoute().routingProfile
                if (profile != null) {
                    profileString = getString(profile.title) + " "
                } else { profileString = "" }

            } catch (e: Resources.NotFoundException) {
                if (context.getCurrentRoute().isSavedRoute) {
                    try {
                        val profile = context.getDestination()?.name
                        if (profile != null) {
                            profileString = profile
                        }
                        } catch (e: Exception) {
                        e.printStackTrace()
                        profileString = ""
                        }
                } else { profileString = "" }
            }
            // The label is always the prefix, a space, then the distance. An empty prefix
            // therefore leaves a leading space.
            footerDistanceLabel?.setText(profileString + " " + distanceString)
        }

    }

    internal fun showRouteOptions() {
        val context = activity as MainBaseActivity? ?: return

        setOptionDistanceText()

        footerRouteOptionsContainer?.visibility = View.VISIBLE
        // Each view animates only when the helper reports it can. Visibility is set right after
        // either way, so the final layout doesn't depend on the animation running.
        if (isReadyToAnimateIn(footer)) {
            footer?.startAnimation(slideInBottomAnimation)
        }
        footer?.visibility = View.VISIBLE
        goButton?.visibility = View.VISIBLE
        if (isReadyToAnimateOut(searchBar)) {
           searchBar?.startAnimation(slideOutTopAnimation)
        }

        searchBar?.visibility = View.GONE
        progressBox?.visibility = View.GONE
        // The alternate route button needs at least two options; a null option list counts as zero
        // and hides it.
        if (context.routeOptions?.size ?: 0 > 1) {
            alternateRouteButton?.visibility = View.VISIBLE
        } else {
            alternateRouteButton?.visibility = View.GONE
        }
        if (isReadyToAnimateIn(headerDestinationBox)){
            headerDestinationBox?.startAnimation(slideInTopAnimation)
        }
        headerDestinationBox?.visibility = View.VISIBLE
        try {
            headerStreetName?.text = context.getDestination()?.name ?: ""
        } catch (e: NullPointerException) { e.printStackTrace() }
        footerNavigationInProgressContainer?.visibility = View.GONE
    }

    internal fun showNavigationInProgress() {
        // Entering navigation hides the destination header, search bar and route options. It shows
        // the footer with the destination name and the cancel button.
        Log.e("SHOW", "showNavigationInProgress")
        val context = activity as MainBaseActivity? ?: return
        if (isReadyToAnimateOut(headerDestinationBox)) {
            headerDestinationBox?.startAnimation(slideOutTopAnimation)
            }
        headerDestinationBox?.visibility = View.GONE
        if (isReadyToAnimateIn(footer)) {
            footer?.startAnimation(slideInBottomAnimation)
        }
        footer?.visibility = View.VISIBLE
        footerDistanceLabel?.visibility = View.GONE
        goButton?.visibility = View.GONE
        if (isReadyToAnimateOut(searchBar)){
            searchBar?.startAnimation(slideOutTopAnimation)
        }
        searchBar?.visibility = View.GONE
        footerRouteOptionsContainer?.visibility = View.GONE
        footerNavigationInProgressContainer?.visibility = View.VISIBLE
        footerStreetName?.visibility = View.VISIBLE
        footerCancelButton?.visibility = View.VISIBLE
        try {
            footerStreetName?.text = context.getDestination()?.name ?: ""
        } catch (e: NullPointerException) {
            footerStreetName?.text = ""
        }

        //SET THE ROUTE DISTANCE TEXT
        val unitConverter =  UnitConverter(this.requireActivity())

        // Like the options footer, a zero distance blanks the detail text and keeps its space with
        // INVISIBLE.
        if (context.getCurrentRoute() != null && context.getCurrentRoute().distance != 0f){

        footerDetailText?.visibility = View.VISIBLE
        footerDetailText?.text = unitConverter.localizeNavigationDistanceFromMeters( (context.getCurrentRoute().distance * 1000).toDouble()).toString()
        }
        else {
            footerDetailText?.text = ""
            footerDetailText?.visibility = View.INVISIBLE
        }
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }


    override fun onAddressSearchInProgress(isSearching: Boolean){
    }


    internal fun showNoTextList() {
    }


    class NoListCellDefinition {
        var type: NoListCellType? = null
        var place: UserPlace? = null
    }

    enum class NoListCellType {
        recentPlace,
        favoritePlace,
        moreFavoritesCell,
        moreRecentsCell,
        addCurrentLocationToFavorites,
        favoritesHeader,
        recentesHeader
    }

    /**
     * Builds the rows shown when no search text is present: a favorites section, then up to 20
     * recent searches.
     */
    inner class NoListAdapter : BaseAdapter() {
        init {
            // The row list lives on the fragment, so it is cleared first; building a new adapter
            // replaces the rows instead of appending to old ones.
            noListRows.clear()


            val favoritesHeaderRow = NoListCellDefinition()
            favoritesHeaderRow.type = NoListCellType.favoritesHeader
            noListRows.add(favoritesHeaderRow)

            //BUILD FAVORITES SECTION
            val favoritePlaces = UserPlace.getFavoritePlaces(activity!!.applicationContext)
            var favoritesCount = favoritePlaces.size
            // At most two favorites are listed inline; the rest are reached through the "more
            // favorites" row.
            if (favoritesCount > 2) {
                //shorten the number of favorites displayed
                favoritesCount = 2
            }
            for (i in 0 until favoritesCount) {
                val p = favoritePlaces[i]
                val placeRow = NoListCellDefinition()
                placeRow.place = p
                placeRow.type = NoListCellType.favoritePlace
                noListRows.add(placeRow)
            }
            // This check and the one below are complementary. With two or more favorites a "more"
            // row follows; with fewer, an "add current location" row does. Exactly one of the two
            // is always added.
            if (favoritePlaces.size >= 2) {
                //display "more favorites" row
                val moreFavoritesRow = NoListCellDefinition()
                moreFavoritesRow.type = NoListCellType.moreFavoritesCell
                noListRows.add(moreFavoritesRow)
            }


            if (favoritePlaces.size < 2) {
                //add a cell to allow user to add current location to favorites
                val currentLocationRow = NoListCellDefinition()
                currentLocationRow.type = NoListCellType.addCurrentLocationToFavorites
                noListRows.add(currentLocationRow)
            }

            //BUILD RECENTLY SEARCHED SECTION
            val recentlySearched = addressSearchManager?.recentlySearchedAddresses
            // When there is no search manager or no recents list, the recents section is left out
            // entirely, header included.
            if (recentlySearched != null) {
                val maximumRecents = 20
                var recentsCount = recentlySearched.size
                // The recents header is added only when there is at least one recent search, so an
                // empty list shows no heading.
                if (recentsCount > 0) {
                    val recentsHeaderRow = NoListCellDefinition()
                    recentsHeaderRow.type = NoListCellType.recentesHeader
                    noListRows.add(recentsHeaderRow)
                }

                if (recentsCount > maximumRecents) {
                    //shorten the number of recents displayed
                    recentsCount = maximumRecents
                }


                for (i in 0 until recentsCount) {
                    val p = recentlySearched[i]
                    val placeRow = NoListCellDefinition()
                    placeRow.place = p
                    placeRow.type = NoListCellType.recentPlace
                    noListRows.add(placeRow)
                }
            }

        }

        override fun getCount(): Int {
            return noListRows.size
        }

        override fun getItemId(position: Int): Long {
            return 0L
        }

        override fun getItem(position: Int): Any? {
            return null
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            // The position indexes straight into the row list built in init, so it must stay
            // within getCount().
            val cellDef = noListRows[position]

            when (cellDef.type) {
                NoListCellType.recentPlace, NoListCellType.favoritePlace -> {
                    val row = View.inflate(activity, R.layout.navigation_place_cell, null)
                    val titleTextView = row.findViewById<TextView>(android.R.id.text1)
                    // A place row with no name is returned without its title being set.
                    val name = cellDef.place?.name ?: return row
                    titleTextView.setText(name)

                    return row
                }
                NoListCellType.moreFavoritesCell -> {
                    return View.inflate(activity, R.layout.navigation_more_favorites_cell, null)
                }
                NoListCellType.addCurrentLocationToFavorites -> {
                    return View.inflate(activity, R.layout.navigation_add_to_favorite_cell, null)
                }
                NoListCellType.moreRecentsCell -> {
                    return View.inflate(activity, R.layout.navigation_more_recent_cell, null)
                }
                NoListCellType.favoritesHeader -> {
                    val row = View.inflate(activity, R.layout.navigation_table_header, null)
                    val titleTextView = row.findViewById<View>(android.R.id.text1) as TextView
                    titleTextView.setText(R.string.Favorites)
                    return row
                }
                NoListCellType.recentesHeader -> {
                    val row = View.inflate(activity, R.layout.navigation_table_header, null)
                    val titleTextView = row.findViewById<View>(android.R.id.text1) as TextView
                    titleTextView.setText(R.string.Recent_destinations)
                    return row
                }
            }

            // Reached only when a row's type is null, since every enum value returns above.
            return null
        }


    }
}
