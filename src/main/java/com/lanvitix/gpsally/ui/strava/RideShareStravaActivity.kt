/*
 * Hosts the Strava share form for one ride. onCreate adds RideShareStravaFragment once, reads the
 * FIT file name and user name from the launching intent, and loads the matching ride from the
 * database into the public ride field. The fragment reads that field on each resume. startActivity
 * builds the intent with both extras and launches the screen for a result.
 */
package com.lanvitix.gpsally.ui.strava

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride

class RideShareStravaActivity : StravaLinkedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.empty_activity)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, RideShareStravaFragment(), "RideShareStravaFragment")
                    .commit()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val subTitleTxt = findViewById<TextView>(R.id.subTitle)
        subTitleTxt.setText(R.string.Share_with_Strava)

        val fitFileNameExtra = intent.getStringExtra(EXTRA_FIT_FILE_NAME)
        // Without a file name no ride can be loaded, so the activity closes before any toolbar
        // setup runs.
        if (fitFileNameExtra == null) {
            this.finish()
            return
        } else {
            this.fitFileName = fitFileNameExtra
        }
        val usernameExtra = intent.getStringExtra(EXTRA_USER_NAME)
        this.username = usernameExtra
        // The username may be null here because startActivity accepts a null value for it.
        this.ride = Ride.loadFromDb(this, fitFileName!!, username)

        // If nothing was found for this user name, the lookup is retried with "route" as the user
        // name. If both lookups fail, ride stays null and the fragment finishes the activity.
        if (this.ride == null) {
            this.ride = Ride.loadFromDb(this, fitFileName!!, "route")
        }

        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        if (toolBar != null) {
            setSupportActionBar(toolBar)
        }
        supportActionBar?.setDisplayShowCustomEnabled(true)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        supportActionBar?.setCustomView(View.inflate(this, R.layout.actionbar_custom_view_home, null))

        supportActionBar?.setDisplayShowTitleEnabled(false)


    }

    var ride: Ride? = null
    private var fitFileName: String? = null
    private var username: String? = null

    companion object {
        var EXTRA_FIT_FILE_NAME = "fit_file_name"
        var EXTRA_USER_NAME = "user_name"

        fun startActivity(context: Activity, fitFileName: String?, username: String?) {
            val intent = Intent(context, RideShareStravaActivity::class.java)
            intent.putExtra(EXTRA_FIT_FILE_NAME, fitFileName)
            intent.putExtra(EXTRA_USER_NAME, username)
            // The caller receives the result under request code 1044.
            context.startActivityForResult(intent, 1044)

        }
    }
}
