/*
 * Receives the geocoded address of the user's current location, closes the wait dialog, and opens
 * the add-to-favorites prompt with the address name as the suggested title.
 */
package com.lanvitix.gpsally.ui.navigationTab

import com.google.android.gms.maps.model.LatLng
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.UserPlace
import com.lanvitix.gpsally.tools.NavigationRouteCreator
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment

class CurrentLocationGeocodeListener(
    private val pleaseWait: ProgressDialogFragment?,
    private val navigationFragment: NavigationFragment,
    private val userLocation: LatLng
) : NavigationRouteCreator.GeocodeAddressListener {

    override fun onResult(result: UserPlace?) {
        // Either exception from dismissing is swallowed so the prompt below still opens.
        try {
            pleaseWait?.dismiss()
        } catch (e: NullPointerException) {
        } catch (e: IllegalStateException) {
        }

        // With no result nothing is shown. The prompt uses the location given at construction, not
        // one from the result.
        if (result != null) {
            navigationFragment.addLocationToFavorites(
                userLocation,
                result.name,
                navigationFragment.getString(R.string.save_current_location)
            )
        }
    }
}
