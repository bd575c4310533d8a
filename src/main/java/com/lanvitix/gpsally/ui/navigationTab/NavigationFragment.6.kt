package com.lanvitix.gpsally.ui.navigationTab

import android.content.Intent
import android.content.res.Resources
import android.provider.Settings
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.deviceTab.ConnectToDeviceActivity
import dbg.Log

class NavigationFragment : BaseLanvitixMapFragment(), OnMapReadyCallback,
    GoogleMap.OnMapClickListener, TextWatcher, GoogleMap.OnCameraChangeListener, LanvitixLocationListener,
    BaseActivity.OnBackPressedListener, GoogleMap.OnPolylineClickListener,
    AddressSearchManager.AddressSearchListener {
    private var adapter: ArrayAdapter<UserPlace>? = null
    internal var clearSearchTextButton: View? = null
    private var footerDistanceLabel: TextView? = null
    internal var progressBox: View? = null
    private var routeCreator: NavigationRouteCreator? = null
    private var marker: Marker? = null
    private var alternateRouteButton: View? = null
    internal var locationText: AppCompatEditText? = null

    private var isShowingNoSearchList = false
    private var noListRows = ArrayList<NoListCellDefinition>()

    class NoListCellDefinition {
        var type: NoListCellType? = null
        var place: UserPlace? = null
    }

    enum class NoListCellType {
        recentPlace, favoritePlace, moreFavoritesCell, moreRecentsCell, addCurrentLocationToFavorites, favoritesHeader, recentesHeader
    }

    companion object {
        private val GET_ADDRESS_REQUEST_CODE = 0

        // Syncs the activity's navigation state with the connected device's navigation status
        private fun handleNavigationStateOnResume(activity: MainBaseActivity, fragment: NavigationFragment) {
            // Only state 3 is checked against the device; when the device is connected but not
            // navigating, the activity's destination, route and route options are cleared and the
            // state drops back to 1.
            if (activity.getNavigationState() == 3) {
                fragment.progressBox?.visibility = View.GONE
                try {
                    if (activity.bluetoothLeService != null
                        && activity.bluetoothLeService!!.currentDevice != null
                        && !activity.bluetoothLeService!!.currentDevice!!.isNavigating) {
                        activity.setNavigationState(1)
                        fragment.clearRoutes()
                        activity.setDestination(null)
                        activity.setCurrentRoute(null)
                        activity.routeOptions = null
                    }
                } catch (exception: NullPointerException) {
                    exception.printStackTrace()

                    activity.setNavigationState(1)
                    fragment.clearRoutes()
                    activity.setDestination(null)
                    activity.setCurrentRoute(null)
                    activity.routeOptions = null
                }
            } else if (activity.bluetoothLeService != null
                && activity.bluetoothLeService!!.currentDevice != null
                && activity.bluetoothLeService!!.currentDevice!!.isNavigating) {
                fragment.progressBox?.visibility = View.GONE

                activity.setNavigationState(3)
                activity.setCurrentRoute(activity.bluetoothLeService?.currentRoute)
                if (activity.getCurrentRoute() != null) {
                    // An existing destination is kept; a new one is made only when missing, placed
                    // at the route's destination.
                    if (activity.destination == null) {
                        activity.setDestination(UserPlace())
                        activity.destination?.setLocation((activity.getCurrentRoute())!!.destination())
                    }
                    // The name is blanked until reverse geocoding answers. onResult replaces the
                    // destination with a fresh place at the route's end and names it only when a
                    // result came back.
                    activity.destination?.setName("")
                    if (activity.getCurrentRoute() == null) {
                        Log.e("Rides", "Activity current route is null")
                    } else {
                        fragment.routeCreator?.addressForCoordinate((activity.getCurrentRoute())!!.destination(),
                            object : NavigationRouteCreator.GeocodeAddressListener {
                                override fun onResult(results: UserPlace?) {
                                    activity.setDestination(UserPlace((activity.getCurrentRoute())!!.destination()))
                                    if (results != null)
                                        activity.destination?.setName(results.getName())
                                }
                            })
                    }
                }
            }
        }

        private fun onTouchSearchField(fragment: NavigationFragment, view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    fragment.showSearchResultsList()
                }
            }
            // Returning false leaves the touch unconsumed, so the field still gets focus and
            // cursor handling after the list is shown.
            return false
        }

        private fun onSearchItemClick(fragment: NavigationFragment, view: AdapterView<*>, clickedView: View,
                                position: Int, id: Long) {
            val adapter = fragment.adapter
            if (fragment.activity == null)
                return
            // While the no-search list is shown, the position indexes noListRows, not the adapter.
            if (fragment.isShowingNoSearchList == true) {
                val cellDefinition = fragment.noListRows!!.get(position)
                // Header rows and moreRecentsCell fall through to else and do nothing.
                when (cellDefinition.type) {
                    NavigationFragment.NoListCellType.favoritePlace, NavigationFragment.NoListCellType.recentPlace -> {
                        // A new place is built from the row's name and coordinates. With no stored
                        // place it has neither, and the route request still runs.
                        val place = UserPlace()
                        if (cellDefinition.place != null && cellDefinition.place!!.getName() != null) {
                            place.setName(cellDefinition.place!!.getName())
                        }
                        if (cellDefinition.place != null) {
                            place.setLocation(LatLng(cellDefinition.place!!.getLatitude(),
                                cellDefinition.place!!.getLongitude()))
                        }
                        fragment.getNavigationRouteForDestination(place)
                    }
                    NavigationFragment.NoListCellType.moreFavoritesCell -> {
                        // GET_ADDRESS_REQUEST_CODE tags the result that comes back from the
                        // favorites list.
                        fragment.startActivityForResult(Intent(fragment.activity, FavoritePlacesListActivity::class.java), GET_ADDRESS_REQUEST_CODE)
                    }
                    NavigationFragment.NoListCellType.addCurrentLocationToFavorites -> {
                        fragment.addCurrentLocationToFavorites()
                    }
                    else -> {}
                }
                return
            }

            try {
                if (adapter == null)
                    return

                val selectedAddress = adapter.getItem(position)
                if(selectedAddress != null) {
                    fragment.getNavigationRouteForDestination(selectedAddress)
                }
            } catch (exception: NullPointerException) {
                Log.e("Rides", "Failed to load route")
                exception.printStackTrace()
            }
        }

        private fun onAlternateRouteClick(activity: MainBaseActivity, fragment: NavigationFragment, view: View) {
            // Cycling needs at least two options; with one or none the click is ignored.
            if (activity.routeOptions == null || activity.routeOptions!!.size < 2)
                return
            try {
                var selectedPosition = 0
                // The current route is found by identity (===), not equality. If it is not found,
                // selectedPosition ends at size and the wrap below selects index 0.
                for (route in activity.routeOptions!!) {
                    if (route === (activity.getCurrentRoute()))
                        break
                    selectedPosition++
                }
                // Steps to the next option and wraps after the last. With 3 options, index 0 goes
                // to 1 and index 2 goes to 0.
                if (selectedPosition < activity.routeOptions!!.size - 1) {
                    selectedPosition++
                } else {
                    selectedPosition = 0
                }
                activity.setCurrentRoute(activity.routeOptions!![selectedPosition])

                fragment.resetMap(true)

                // getDistance() is scaled by 1000 to give meters, so 12.5 becomes 12500 before it
                // is localized.
                val km = UnitConverter(activity).localizeNavigationDistanceFromMeters(
                    activity.getCurrentRoute()!!.getDistance() * 1000).toString()

                var profileName = ""
                try {
                    // A null profile name becomes " ". A missing resource leaves it "", so the
                    // label shows only the distance.
                    profileName = activity.currentRoute!!.routingProfile?.profileName(activity) ?: " "
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                }

                fragment.footerDistanceLabel?.text = "$profileName $km"
            } catch (exception: NullPointerException) {
                // A null met anywhere while switching hides the button instead of retrying.
                fragment.alternateRouteButton?.visibility = View.GONE
            }
        }

        private fun openLocationSettings(fragment: NavigationFragment, view: View) {
            fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        private fun openConnectToDevice(fragment: NavigationFragment, view: View) {
            fragment.startActivity(Intent(fragment.activity, ConnectToDeviceActivity::class.java))
        }

        private fun clearSearchText(fragment: NavigationFragment, view: View) {
            val activity = fragment.activity as MainBaseActivity

            // The watcher is detached around setText("") so clearing the field does not run this
            // fragment's afterTextChanged.
            fragment.locationText?.removeTextChangedListener(fragment)
            fragment.locationText?.setText("")
            fragment.locationText?.addTextChangedListener(fragment)

            if (fragment.marker != null) {
                fragment.marker!!.remove()
                fragment.marker = null
            }

            // Only the destination is dropped here. The current route, route options and
            // navigation state are left as they are, unlike clearDestination.
            activity.setDestination(null)

            fragment.clearSearchTextButton?.visibility = View.GONE
            fragment.showNoTextList()
            fragment.clearRoutes()
        }

        private fun hideSearchAndShowMap(fragment: NavigationFragment, view: View) {
            val activity = fragment.activity as MainBaseActivity

            fragment.showInitialMapState()
            activity.hideKeyboard()

            fragment.resetMap(false)
        }

        private fun clearDestination(fragment: NavigationFragment, view: View) {
            if (fragment.activity == null)
                return

            val activity = fragment.activity as MainBaseActivity

            // Detach the watcher so clearing the text does not trigger afterTextChanged
            fragment.locationText?.removeTextChangedListener(fragment)
            fragment.locationText?.setText("")
            fragment.locationText?.addTextChangedListener(fragment)


            if (fragment.marker != null) {
                fragment.marker!!.remove()
                fragment.marker = null
            }

            fragment.clearRoutes()

            activity.setCurrentRoute(null)
            if (activity.routeOptions != null)
                activity.routeOptions!!.clear()
            activity.setDestination(null)
            // State 1 is the same state handleNavigationStateOnResume falls back to when
            // navigation is reset.
            activity.setNavigationState(1)

            fragment.showInitialMapState()
        }
    }
}
