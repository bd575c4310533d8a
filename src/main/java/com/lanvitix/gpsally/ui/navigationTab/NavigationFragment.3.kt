package com.lanvitix.gpsally.ui.navigationTab

import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.services.LanvitixLocationListener
import com.lanvitix.gpsally.tools.AddressSearchManager
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.ui.BaseActivity
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.MainBaseActivity
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.CreateRouteActivity
import com.lanvitix.gpsally.ui.navigationTab.routeCreation.SavedRoutesListActivity
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity

class NavigationFragment : BaseLanvitixMapFragment(),
        OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        TextWatcher,
        GoogleMap.OnCameraChangeListener,
        LanvitixLocationListener,
        BaseActivity.OnBackPressedListener,
        GoogleMap.OnPolylineClickListener,
        AddressSearchManager.AddressSearchListener {

    private var routeCreator: NavigationRouteCreator? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // A detached fragment has no activity, so the item is reported as not handled.
        val activity = getActivity() as MainBaseActivity? ?: return false
        if (activity.isFinishing) {
            return false
        }

        if (item.getItemId() == R.id.route_profiles) {
            startActivity(Intent(activity, RoutingProfileList::class.java))
        }

        if (item.getItemId() == R.id.offline_config) {
            startActivity(Intent(activity, OfflineMapPicker::class.java))
        }

        if (item.getItemId() == R.id.list_komoot) {
            // When not logged in, the user logs in first and then goes on to connect Komoot.
            if (!activity.settings.isLoggedIn()) {
                LoginToGpsRootActivity.loginIfNecessaryOrRun(activity as BluetoothBoundActivity, getString(R.string.must_have_gps_root_for_komoot)) {
                    startActivity(Intent(activity, KomootConnectActivity::class.java))
                }
            } else if (!activity.settings.isKomootConnected()) {
                // connect the Komoot account first
                startActivity(Intent(getActivity(), KomootConnectActivity::class.java))
            } else { // Logged in and komoot connected
                // Check for a current route and cancel it
                cancelCurrentRouteThenRun {
                    // show route selector
                    startActivityForResult(Intent(activity, KomootToursScreen::class.java), GET_KOMOOTROUTE_REQUEST_CODE)
                }
            }
        }

        if (item.getItemId() == R.id.settings_map) {

            var mapTileSettings: Int

            val savedStyle = activity.settings.mapTileProvider()
            // The index chosen here must follow the order of R.array.map_tiles: 0 is offline, 1
            // terrain, 2 street, 3 satellite and 4 hybrid. Any other stored provider preselects
            // street (2).
            when (savedStyle) {
                MapTileProvider.GoogleTerrainMap -> mapTileSettings = 1
                MapTileProvider.GoogleStreetMap -> mapTileSettings = 2
                MapTileProvider.GoogleSatteliteMap -> mapTileSettings = 3
                MapTileProvider.GoogleHybredMap -> mapTileSettings = 4
                MapTileProvider.OfflineMaps -> mapTileSettings = 0
                else -> mapTileSettings = 2
            }

            MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                    .title(R.string.map_style)
                    .negativeText(R.string.cancel)
                    .items(R.array.map_tiles)
                    .itemsCallbackSingleChoice(mapTileSettings) { dialog, view, which, text ->
                        when (which) {
                            0 -> { // offline
                                // Offline tiles need an offline map file. If none is loaded yet,
                                // one is loaded for the current camera target. With no map or no
                                // camera position, nothing is loaded.
                                if (routeCreator?.brideTra == null) {
                                    googleMap?.getCameraPosition()?.target?.let {
                                        routeCreator?.loadOfflineMapFile(it)
                                    }
                                }
                                // This is checked again after the load attempt. If still no map is
                                // loaded, the user is told to download maps and the setting falls
                                // back to the street map rather than staying offline.
                                if (routeCreator?.brideTra == null) {
                                    // Returning here skips both the fallback and resetMap, so the
                                    // stored provider stays as it was.
                                    if (activity.isFinishing) {
                                        return@itemsCallbackSingleChoice
                                    }
                                    MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                                            .title(getString(R.string.cycle_maps_require_download))
                                            .positiveText(R.string.OK)
                                            .show()
                                    activity.settings.setMapTileProvider(MapTileProvider.GoogleStreetMap)
                                } else {
                                    activity.settings.setMapTileProvider(MapTileProvider.OfflineMaps)
                                }
                            }

                            1 -> activity.settings.setMapTileProvider(MapTileProvider.GoogleTerrainMap)

                            2 -> activity.settings.setMapTileProvider(MapTileProvider.GoogleStreetMap)

                            3 -> activity.settings.setMapTileProvider(MapTileProvider.GoogleSatteliteMap)

                            4 -> activity.settings.setMapTileProvider(MapTileProvider.GoogleHybredMap)

                            else -> {
                                // This loads without a camera position, unlike the offline branch
                                // above.
                                if (routeCreator?.brideTra == null) {
                                    routeCreator?.loadOfflineMapFile()
                                }
                                if (routeCreator?.brideTra == null) {
                                    if (activity.isFinishing) {
                                        return@itemsCallbackSingleChoice
                                    }
                                    MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                                            .title(getString(R.string.cycle_maps_require_download))
                                            .positiveText(R.string.OK)
                                            .show()
                                    activity.settings.setMapTileProvider(MapTileProvider.GoogleStreetMap)
                                } else {
                                    activity.settings.setMapTileProvider(MapTileProvider.OfflineMaps)
                                }
                            }
                        }
                        // The map is rebuilt so the newly stored provider takes effect.
                        resetMap(false)

                    }.show()
        }

        if (item.getItemId() == R.id.settings_units) {
            var unitSettings: Int
            val unitSetting = activity.settings.isNavigationMetric()

            // Index 0 is metric and 1 is imperial, matching the order of R.array.units_list.
            unitSettings = if (unitSetting) {
                0
            } else {
                1
            }

            MaterialDialog.Builder(ContextThemeWrapper(requireActivity(), R.style.DarkAlertDialogStyle))
                    .title(R.string.str_UnitFormat)
                    .negativeText(R.string.cancel)
                    .items(R.array.units_list)
                    .itemsCallbackSingleChoice(unitSettings) { dialog, view, which, text ->

                        if (which == 0) {
                            activity.settings.setIsNavigationMetric(true)
                        } else {
                            activity.settings.setIsNavigationMetric(false)
                        }

                        // Only in navigation state 2 are the distance text and graph redrawn in
                        // the new units. The unit setting is already stored before this point, so
                        // a failure while redrawing does not undo it.
                        if (activity.getNavigationState() == 2) {
                            try {
                                setOptionDistanceText()
                                val route = activity.getCurrentRoute()
                                renderGraph(route)
                            } catch (e: Exception) {
                            }

                        }
                        activity.getNavigationState()
                    }.show()

            return true
        }

        if (item.getItemId() == R.id.save_current_location) {
            addCurrentLocationToFavorites()
            return true
        }

        if (item.getItemId() == R.id.list_favorites) {
            if (getActivity() == null) {
                return false
            }
            val intent = Intent(getActivity(), FavoritePlacesListActivity::class.java)
            // This tells the favorites list whether a destination is already set.
            if (activity.getDestination() != null) {
                intent.putExtra("HasDestination", true)
            } else {
                intent.putExtra("HasDestination", false)
            }
            // show favorites list
            cancelCurrentRouteThenRun {
                startActivityForResult(intent, GET_ADDRESS_REQUEST_CODE)
            }
            return true
        }

        if (item.getItemId() == R.id.list_routes) {
            // Check for a current route and cancel it
            cancelCurrentRouteThenRun {
                startActivityForResult(Intent(getActivity(), SavedRoutesListActivity::class.java), GET_SAVEDROUTE_REQUEST_CODE)
            }

            return true
        }

        if (item.getItemId() == R.id.save_current_destination) {
            // With no destination there is nothing to save, so only an error toast is shown.
            if (activity.getDestination() != null) {
                activity.getDestination()?.let {
                    addLocationToFavorites(it.getLocation(), it.getName(),
                            getString(R.string.save_destination))
                }
            } else {

                Toast.makeText(activity, getString(R.string.Error), Toast.LENGTH_SHORT)
                        .show()
            }

        }

        if (item.getItemId() == R.id.on_NavigateBack) {
            onNavigateBack()
        }

        if (item.getItemId() == R.id.create_route) {
            // Check for a current route and cancel it
            cancelCurrentRouteThenRun {
                startActivityForResult(
                    Intent(activity, CreateRouteActivity::class.java),
                    CREATE_ROUTE_REQUEST_CODE
                )
            }
            return true
        }

        // Items whose branch does not return true also reach here, as do unknown items.
        return super.onOptionsItemSelected(item)
    }

    private fun onNavigateBack() {
        val activity = getActivity() as MainBaseActivity? ?: return
        if (activity.isFinishing) {
            return
        }

        // Opening the map fresh means any active route is cancelled first.
        cancelCurrentRouteThenRun {
            // The activity is checked again in case this block runs after the activity began
            // finishing.
            if (!activity.isFinishing) {
                resetMap(true)
            }
        }
    }

    /**
     * Calling setHasOptionsMenu(true) is what makes onOptionsItemSelected above receive menu
     * selections.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Change the action bar menu
        setHasOptionsMenu(true)
    }

}
