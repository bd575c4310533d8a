/*
 * Shows one segment passed in through an intent: a static map, distance, elevation gain, average
 * grade, personal record and a leaderboard fetched from the network. The activity only sets up its
 * toolbar and custom action bar; the nested fragment does the rest. The companion startActivity
 * puts the Segment under EXTRA_SEGMENT, and the fragment's onResume reads it back, fills the views
 * and requests efforts, whose success callback adds one row per entry. The fragment's segment and
 * two menu items are shared by onResume, onCreateOptionsMenu and onOptionsItemSelected; the chosen
 * goal is stored through setGoalCompare as 0 for the PR item and 1 for the kom item.
 */
package com.lanvitix.gpsally.ui.strava

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Segment
import com.lanvitix.gpsally.api.models.StravaSegmentEffortList
import com.lanvitix.gpsally.api.models.StravaSegmentEffortModel
import com.lanvitix.gpsally.api.requests.strava.GetStravaSegmentEffortRequest
import com.lanvitix.gpsally.tools.MapTool
import com.lanvitix.gpsally.tools.SimpleFileCache
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BaseActivity

import lanvitix.com.gpsally.sql.SqlStravaAthlete

class StravaSegmentDetailsActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.strava_segment_details_activity)
        // The let skips setSupportActionBar when the layout has no toolbar, so the later
        // supportActionBar calls then do nothing.
        findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        supportActionBar?.setDisplayShowCustomEnabled(true)
        // Lets the content lay out behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        supportActionBar?.customView = View.inflate(this, R.layout.actionbar_custom_view_home, null)
        // Hides the default title so only the custom view shows in the action bar.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    class StravaSegmentDetailsActivityFragment : Fragment() {


        private var segmentMapImage: ImageView? = null
        private var stravaButton: View? = null

        private var averageGrade: TextView? = null
        private var distance: TextView? = null
        private var elevationGain: TextView? = null

        var effortListModel: StravaSegmentEffortList? = null

        private var byWeightList: LinearLayout? = null
        private var byAgeList: LinearLayout? = null
        private var personalRecord: TextView? = null
        private var list1Title: TextView? = null
        private var byAgeRange: TextView? = null

        private var list1Area: View? = null
        private var list2Area: View? = null
        private var list2Title: TextView? = null
        private var segment: Segment? = null
        private var list: List<SqlStravaAthlete>? = null

        private var title: TextView? = null
        /**
         * setHasOptionsMenu(true) is what makes onCreateOptionsMenu and onOptionsItemSelected
         * below get called for this fragment.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setHasOptionsMenu(true)
        }

        /**
         * Builds one leaderboard row showing rank, profile image, shortened name and elapsed time;
         * each row makes its own SimpleFileCache.
         */
        fun createNewLeaderView(effort: StravaSegmentEffortModel) : View {
            val view = View.inflate(activity, R.layout.strava_segment_leader_item,null)
            val rank = view.findViewById<TextView>(R.id.rank)
            val profileImage = view.findViewById<ImageView>(R.id.profile_image)
            val name = view.findViewById<TextView>(R.id.name)
            val effort1 = view.findViewById<TextView>(R.id.effort)

            rank.text = "" + effort.rank
            val fileCache = SimpleFileCache(activity)
            val athleteProfileImageUrl = effort.athlete_profile
            // The image is loaded only for a non-null URL longer than 8 characters; otherwise the
            // layout's own image stays.
            if ((athleteProfileImageUrl != null) && (athleteProfileImageUrl.length > 8)) {
                fileCache.load(athleteProfileImageUrl, profileImage)
            }
            // Shorten "First Last" to "First L."
            var athleteName = effort.athlete_name
            // Example: "Anna Smith" has its space at 4, so length is 6, and 6 < 10 gives "Anna
            // S."; "Anna S" gives 6, which is not less than 6, so it is left as is. With no space,
            // indexOf is -1 and length is 1, so "Anna" becomes "A.".
            val length = athleteName.indexOf(" ") + 2
            if (length < athleteName.length) {
                athleteName = athleteName.substring(0, length) + "."
            }
            name.text = athleteName
            effort1.text = UnitConverter.secondsToInterval(effort.elapsed_time)
            return view
        }


        /**
         * The casts throw if an id is missing from the layout, so these ids must stay in
         * strava_segment_details_fragment.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.strava_segment_details_fragment, container, false) as View
            segmentMapImage = view.findViewById(R.id.map) as ImageView
            distance = view.findViewById(R.id.distanceValue) as TextView
            elevationGain = view.findViewById(R.id.elevationGain) as TextView
            averageGrade = view.findViewById(R.id.averageGrade) as TextView
            byAgeRange = view.findViewById(R.id.by_age_range) as TextView
            byAgeList = view.findViewById(R.id.by_age_list) as LinearLayout
            byWeightList = view.findViewById(R.id.by_weight_list) as LinearLayout
            stravaButton = view.findViewById(R.id.stravaButton)
            personalRecord = view.findViewById(R.id.personalRecord) as TextView


            list1Title = view.findViewById(R.id.by_age_title) as TextView
            list2Title = view.findViewById(R.id.by_weight_title) as TextView
            list1Area = view.findViewById(R.id.area1st)
            list2Area = view.findViewById(R.id.area2nd)
            title = view.findViewById(R.id.title) as TextView

            return view
        }

        /**
         * Runs on every resume, so the map load, the text fill and the network request repeat each
         * time the screen returns.
         */
        override fun onResume() {
            super.onResume()
            val activity = activity as? BaseActivity ?: return
            // A missing extra, or one that is not a Segment, closes the activity.
            segment = activity.intent.getSerializableExtra(EXTRA_SEGMENT) as? Segment
            if (segment == null) {
                activity.finish()
                return
            }


            MapTool.staticMapToImageView(segment!!.polylineString, segmentMapImage, SimpleFileCache(getActivity() as Activity))
            stravaButton?.setOnClickListener {
                val segment = segment!!
                // Opens the segment's web page, built from its id, in whatever app handles
                // ACTION_VIEW.
                val i = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.strava.com/segments/${segment.id}"))
                startActivity(i)
            }
            // If the options menu is not created yet, the menu items are null and the !! throws;
            // the catch swallows it, and onCreateOptionsMenu repeats the same check once the items
            // exist.
            try {
                if (segment!!.getGoalCompare(activity) == 0) {
                    prTimeMenu!!.isChecked = true
                }
                if (segment!!.getGoalCompare(activity) == 1) {
                    komTimeMenu!!.isChecked = true
                }
            }
            catch (e : NullPointerException)
            {

            }


            val converter = UnitConverter(requireActivity())
            distance?.text = converter.localizeRideDistanceFromMeters(segment!!.distance).toString()
            averageGrade?.text = "${segment!!.averageGrade}%"
            elevationGain?.text = converter.localizeRideAltitudeFromMeters(segment!!.elevationGain).toString()
            // A PR time of 0 seconds is shown as "N/A" rather than a zero interval.
            if(segment!!.prTimeInSeconds == 0){
                personalRecord?.text = "N/A"
            }
            else {
                personalRecord?.text = UnitConverter.secondsToInterval(segment!!.prTimeInSeconds.toFloat())
            }
            title?.text=segment!!.name

            // Hides the second list area and the first list's title and age range, so only the
            // rows added to byAgeList are shown.
            list2Area?.visibility = View.GONE
            list1Title?.visibility = View.GONE
            byAgeRange?.visibility = View.GONE

            // The shared request queue comes from BaseActivity, which is why the cast above
            // requires that type.
            val requestQue = activity.requestQue

            GetStravaSegmentEffortRequest.getSegmentEffort(requestQue, segment!!.id,getActivity() as Context, object : GetStravaSegmentEffortRequest.GetStravaSegmentListener {


                override fun success(effortListModel: StravaSegmentEffortList) {


                    try {
                        // Clearing first keeps repeated resumes from appending a second copy of
                        // the leaderboard; a null entries list leaves it empty.
                        byAgeList?.removeAllViews()
                        if (effortListModel.entries != null)
                            for (effort in effortListModel.entries!!) {
                                byAgeList?.addView(createNewLeaderView(effort))
                            }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }

                }

                override fun fail() {

                }

            })



        }
        /**
         * Kept as fields so onResume and onOptionsItemSelected can change the check state after
         * the menu is built.
         */
        private var prTimeMenu: MenuItem? = null
        private var komTimeMenu : MenuItem? = null

        /**
         * The menu may be built before onResume has set segment; the !! then throws and the catch
         * leaves both items unchecked until onResume runs the check again.
         */
        override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
            val activity = activity as BaseActivity? ?: return
            inflater.inflate(R.menu.menu_strava_segment_details, menu)
            prTimeMenu = menu.findItem(R.id.action_pr_time)
            komTimeMenu = menu.findItem(R.id.kom)

            try{
                if (segment!!.getGoalCompare(activity) == 0) {
                    prTimeMenu?.isChecked = true
                }
                if (segment!!.getGoalCompare(activity) == 1) {
                    komTimeMenu?.isChecked = true
                }
            }
            catch (e : NullPointerException)
            {}

        }

        /**
         * Saves goal 0 for the PR item or 1 for the kom item, shows a toast, and checks the chosen
         * item while unchecking the other, so at most one stays checked.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            // When there is no BaseActivity the item is reported as handled and nothing changes.
            val activity = getActivity() as BaseActivity? ?: return true
            val id = item.itemId
            if(id == R.id.action_pr_time)
            {
                segment?.setGoalCompare(activity, 0)
                Toast.makeText(activity, R.string.Goal_time_set, Toast.LENGTH_SHORT).show()
                if (prTimeMenu != null) {
                    prTimeMenu?.let {
                        prTimeMenu!!.isChecked = true
                    }
                }
                if (komTimeMenu != null) {
                    komTimeMenu?.let {
                        komTimeMenu!!.isChecked = false
                    }
                }
            }
            if(id == R.id.kom)
            {
                segment?.setGoalCompare(activity, 1);
                Toast.makeText(activity, R.string.Goal_time_set, Toast.LENGTH_SHORT).show()
                if (prTimeMenu != null) {
                    prTimeMenu?.let {
                        prTimeMenu!!.isChecked = false
                    }
                }
                if (komTimeMenu != null) {
                    komTimeMenu?.let {
                        komTimeMenu!!.isChecked = true
                    }
                }
            }


            // False is returned for every item, so the selection still passes on to other
            // handlers.
            return false
        }
    }

    companion object {

        /**
         * The value stored under this key is a Serializable Segment, read back with
         * getSerializableExtra in onResume.
         */
        const val EXTRA_SEGMENT = "EXTRA_FIT_SEGMENT"


        fun startActivity(context: Context?, fragment: Fragment, segment: Segment?) {
            val intent = Intent(context, StravaSegmentDetailsActivity::class.java)
            intent.putExtra(StravaSegmentDetailsActivity.EXTRA_SEGMENT, segment)
            // Started through the fragment with request code 100, so any result is delivered to
            // that fragment rather than to its activity.
            fragment.startActivityForResult(intent, 100)
        }
    }

}
