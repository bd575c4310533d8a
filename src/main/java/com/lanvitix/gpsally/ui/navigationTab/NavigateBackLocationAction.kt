/*
 * Starts navigation back to the last start location stored in the activity's settings.
 */
package com.lanvitix.gpsally.ui.navigationTab

import com.lanvitix.gpsally.ui.MainBaseActivity

internal class NavigateBackLocationAction(
    private val activity: MainBaseActivity,
    private val navigationFragment: NavigationFragment
) :
    Function0<Unit> {
    override fun invoke() {
        // Does nothing when no start location is stored.
        activity.settings.lastStartLocation?.let { location ->
            navigationFragment.getNaviateBackLoaction(location)
        }
    }
}
