/*
 * Edits the title, note and activity type of one stored ride, identified by a FIT file name and a
 * user name passed as intent extras. The activity loads the Ride in onCreate and holds it in its
 * public ride field. The nested form fragment reads that field in onResume to fill its views. In
 * onPause it writes the edits back, queues a server request for each changed value and then saves
 * the ride. Because saving happens in the fragment's onPause, leaving by the Done item, the Up
 * button or Back all go through the same save path.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.Ride
import com.lanvitix.gpsally.api.requests.rides.SetRideNoteApiRequest
import com.lanvitix.gpsally.api.requests.rides.SetRideTitleApiRequest
import com.lanvitix.gpsally.api.requests.rides.SetRideTypeApiRequest
import com.lanvitix.gpsally.ui.BaseActivity
import dbg.Log
import lanvitix.com.gpsally.sql.SqlRide

class RideEditActivity : BaseActivity() {
    var ride: Ride? = null

    private var fitFileName: String? = null
    private var username: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity)

        findViewById<TextView?>(R.id.subTitle)?.setText(R.string.Edit)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without a file name there is nothing to look up, so the screen closes before any view
        // setup.
        fitFileName = intent.getStringExtra(EXTRA_FIT_FILE_NAME)
        if (fitFileName == null) {
            finish()
            return
        }

        username = intent.getStringExtra(EXTRA_USER_NAME)
        // The lookup runs first under the given user name, then under the literal user name
        // "route". If both miss, a blank Ride is built below with the file name and user name
        // filled in, so the edits still have a ride to land on.
        ride = Ride.loadFromDb(this, fitFileName, username)
        if (ride == null) {
            ride = Ride.loadFromDb(this, fitFileName, "route")
        }
        if (ride == null) {
            Log.e("Rides", "No ride object passed to edit ride activity creating one")
            ride = Ride().apply {
                sqlRide = SqlRide()
            }
            ride?.sqlRide?.fileName = fitFileName
            ride?.sqlRide?.username = username
        }


        // On recreation the fragment manager restores the existing form fragment, so adding
        // another here would stack a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, EditRideFormFragment())
                .commit()
        }

        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
        }

        supportActionBar?.setDisplayShowCustomEnabled(true)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        supportActionBar?.customView = View.inflate(this, R.layout.actionbar_custom_view_home, null)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val inflater = menuInflater
        inflater.inflate(R.menu.done_button_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishing pauses the form fragment, whose onPause stores the edits, so Done needs no
            // save of its own.
            R.id.done -> {
                finish()
                return true
            }
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Holds nothing but view references; all ride data is read from and written to the host
     * activity's ride field.
     */
    class EditRideFormFragment() : Fragment() {
        private var activityTypeSpinner: Spinner? = null
        private var rideTitleField: EditText? = null
        private var noteField: EditText? = null


        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.ride_edit_fragment, container, false)
            activityTypeSpinner = view.findViewById<View>(R.id.activityTypeSpinner) as Spinner
            rideTitleField = view.findViewById<View>(R.id.rideTitleField) as EditText

            noteField = view.findViewById<View>(R.id.noteField) as EditText

            // Marks the title field with an error as soon as it becomes empty; onPause checks for
            // an empty title again before saving.
            rideTitleField?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if ((rideTitleField?.text?.length ?: 0) < 1) {
                        rideTitleField?.error = getString(R.string.You_must_enter_a_title)
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                               after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int,
                                           before: Int, count: Int) {
                }
            })
            return view
        }

        override fun onResume() {
            super.onResume()
            val activity = activity as RideEditActivity? ?: return
            // Reloading on every resume makes the fields show the stored values rather than
            // whatever the Ride held in memory before.
            activity.ride?.reloadSql(activity)
            // Create an ArrayAdapter using the string array and a default spinner layout
            val adapter = ArrayAdapter.createFromResource(activity,
                    R.array.primary_activities, android.R.layout.simple_spinner_item)
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            // Spinner positions index this values array while the adapter displays
            // primary_activities, so the two arrays must list the same activities in the same
            // order.
            val primaryActivities = resources.getStringArray(R.array.primary_activities_values)

            // Apply the adapter to the spinner
            activityTypeSpinner?.adapter = adapter
            // The listener below captures this flag and shares it across its calls; it starts true
            // on every resume because a new listener is installed each time.
            var initialSelectionPending = true
            activityTypeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(parent: AdapterView<*>?,
                                            view: View?, pos: Int, id: Long) {
                    // The spinner's own first selection after the adapter is set is not a user
                    // pick, so it leaves an unlisted stored type as it is.
                    if (initialSelectionPending) {
                        initialSelectionPending = false
                        // Suppose the stored type is "X" and is not in the values array: the loop
                        // below selects nothing, the spinner settles on position 0, and this first
                        // callback sees a mismatch and returns, so the ride keeps "X".
                        if (activity.ride?.primaryActivity != primaryActivities[pos]) {
                            return
                        }
                    }
                    // A picked type goes to the server like the title and note, or the next sync
                    // would bring the old one back.
                    if (activity.ride?.primaryActivity != primaryActivities[pos]) {
                        activity.requestQue?.add(SetRideTypeApiRequest.setType(primaryActivities[pos], activity.ride?.fileName, activity, { _ -> }, { _ -> }))
                    }
                    activity.ride?.primaryActivity = primaryActivities[pos]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

            // A linear search maps the stored type to its spinner position; a null or unlisted
            // type leaves the spinner at its default position.
            val primaryActivityString: String? = activity.ride?.primaryActivity
            for (i in primaryActivities.indices) {
                if (primaryActivities[i] != null) {
                    if (primaryActivities[i] == primaryActivityString) {
                        activityTypeSpinner?.setSelection(i)
                        break
                    }
                }
            }

            // Setting the text fires the title watcher, so a ride with no title shows the
            // empty-title error at once.
            rideTitleField?.setText(activity.ride?.title ?: "")
            val note: String? = activity.ride?.note
            noteField?.setText(note ?: "")
        }

        override fun onPause() {
            val activity = activity as RideEditActivity?

            val newTitle = rideTitleField?.text.toString()
            val newNote = noteField?.text.toString()
            // An empty title is never sent or assigned; the user is warned instead, while the note
            // below is still handled.
            if (newTitle.isNotEmpty()) {
                if (newTitle != activity?.ride?.title) {
                    activity?.ride?.name = newTitle
                    activity?.requestQue?.add(SetRideTitleApiRequest.setTitle(newTitle, activity.ride?.fileName, activity, { _ ->
                    }, { _ ->
                    }))
                }
            } else {
                Toast.makeText(activity, activity?.getString(R.string.error_message_closing_ride_edit_screen_with_invalid_title), Toast.LENGTH_LONG).show()
            }
            // The note is sent only when it differs, but it is assigned either way, including an
            // empty string when the field was cleared.
            if (newNote != activity?.ride?.note) {
                activity?.requestQue?.add(SetRideNoteApiRequest.setNote(newNote, activity.ride?.fileName, activity, { _ ->
                }, { _ ->
                }))
            }
            activity?.ride?.note = newNote

            // Runs after both fields are applied, so one save stores the title and note changes
            // together.
            activity?.ride?.save(activity)
            super.onPause()
        }
    }

    companion object {
        /**
         * Intent extra keys used by both startActivity and onCreate; both sides must read the same
         * strings.
         */
        var EXTRA_FIT_FILE_NAME = "fit_file_name"
        var EXTRA_USER_NAME = "user_name"

        @JvmStatic
        fun startActivity(context: Activity, fitFileName: String?, username: String?) {
            val intent = Intent(context, RideEditActivity::class.java)
            intent.putExtra(EXTRA_FIT_FILE_NAME, fitFileName)
            intent.putExtra(EXTRA_USER_NAME, username)
            context.startActivity(intent)
        }
    }
}
