/*
 * Action with no parameters that opens the Komoot connect screen when no account is connected.
 * Otherwise it opens the tours list from the fragment, with its result under
 * GET_KOMOOTROUTE_REQUEST_CODE.
 */
package com.lanvitix.gpsally.ui.navigationTab

import android.content.Intent
import com.lanvitix.gpsally.ui.MainBaseActivity

class OpenKomootAction(private val activity: MainBaseActivity, private val fragment: NavigationFragment) : () -> Unit {

    override fun invoke() {
        if (!activity.settings.isKomootConnected) {
            fragment.startActivity(Intent(fragment.activity, KomootConnectActivity::class.java))
        } else {
            fragment.startActivityForResult(Intent(activity, KomootToursScreen::class.java), NavigationFragment.GET_KOMOOTROUTE_REQUEST_CODE)
        }
    }

}
