/*
 * Shows a map layout full screen with the status bar hidden, opening and closing without
 * transition animations. Callers start it through startActivity, which stores the fit file name in
 * the intent.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.BaseActivity

class FullScreenMapActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // Clears the exit animation so closing matches the NO_ANIMATION launch.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fullscreen_map_activity)

        //hiding status bar
        window.decorView.apply {
            systemUiVisibility = (
                            //hide status bar
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                                    //do not shift contents
                                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    //keep hidden
                                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
        }
    }
    companion object {
        /**
         * This is the same key string that the charts activity uses for its file name extra.
         */
        val INTENT_EXTRA_FIT_FILE_NAME = "fit_file_name"

        fun startActivity(context: Activity, fitFileName: String) {
            val intent = Intent(context, FullScreenMapActivity::class.java).also {
                it.putExtra(INTENT_EXTRA_FIT_FILE_NAME, fitFileName)
                it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            context.startActivity(intent)
        }
    }
}
