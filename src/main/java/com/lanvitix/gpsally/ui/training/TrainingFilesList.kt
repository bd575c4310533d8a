/*
 * Shows a list of workout files fetched from the linked training services and lets the user send
 * one to the connected GPS device or open the workout-zones editor. onResume first draws the
 * cached list from TrainingFile.getTrainingFiles, then onRefresh fetches a fresh one, saves it and
 * redraws. The adapter reads the shared trainingFiles field live, so every redraw reflects the
 * latest list. The zones button loads settings from the device into SettingsParser before opening
 * ZonesListActivity, and onResume later asks whether to write any changed settings back and frees
 * the parser either way.
 */
package com.lanvitix.gpsally.ui.training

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
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.api.requests.training.GetTodaysTraingPrograms
import com.lanvitix.gpsally.tools.SettingsParser
import com.lanvitix.gpsally.tools.Settings_LegacyJava
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.deviceTab.ConnectToDeviceActivity
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.dialogMessages.SomethingWrongWithGpsMessage
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity

import dbg.Log

class TrainingFilesList : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    private var listView: RecyclerView? = null
    /**
     * Shared by onResume, onRefresh and the adapter; null until the cached list is loaded, and
     * replaced wholesale on each successful fetch.
     */
    private var trainingFiles: ArrayList<TrainingFile>? = null
    /**
     * When set, the next onResume shows the current list without starting a network refresh, and
     * then clears the flag.
     */
    var supressOnce = false
    private var pullToRefresh: SwipeRefreshLayout? = null
    private var progressBar: ProgressBar? = null
    private var trainingPeaksCalendar: View? = null
    private var todaysPlanCalendar: View? = null
    private var workoutZones: View? = null
    private var connectedView: View? = null
    private var noListView: View? = null
    private var todaysPlanCalendarText: TextView? = null
    private var trainingPeaksCalendarText: TextView? = null


    /**
     * Each busy check below shows its own dialog and stops, so the settings request only starts
     * when the device is connected and not downloading, uploading a map or syncing segments.
     */
    private val workoutZonesClickListener = View.OnClickListener {
        val activity = activity as SlideOutMenuActivity? ?: return@OnClickListener
        if (activity.bluetoothLeService?.isConnected() != true) {
            showMustConnect()
            return@OnClickListener
        }
        if (activity.bluetoothLeService?.isDownloading() == true)
        {
            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.wait_for_downloads)
                    .positiveText(R.string.OK)
                    .show()
            return@OnClickListener
        }
        if (activity.bluetoothLeService?.isSendingMapFile() == true)
        {
            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.Please_Wait_form_map_upload)
                    .positiveText(R.string.OK)
                    .show()
            return@OnClickListener
        }
        if (activity.bluetoothLeService?.isSyncingSegments() == true)
        {
            MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                    .title(R.string.please_wait_for_segment_sync)
                    .positiveText(R.string.OK)
                    .show()
            return@OnClickListener
        }
        // Stores the connected device's address in settings before the request, so the saved
        // settings are tied to that device.
        activity.settings.setSettingsGpsAddress(activity.bluetoothLeService?.currentDevice?.bluetoothDevice?.address)
        val progress = ProgressDialogFragment.show(activity.supportFragmentManager, getString(R.string.str_PleaseWait), false, false)
        // Asks for the zones and screen categories only; the reply arrives in the callback with a
        // buffer and its length.
        activity.bluetoothLeService?.requestSettings(arrayOf(SettingsParser.SettingCategory.zones, SettingsParser.SettingCategory.screen)) { buff, len ->
            if(this@TrainingFilesList.activity == null) return@requestSettings
            progress?.let{
                try {
                    // Dismissing can throw if the host state is already saved; those exceptions
                    // are only printed so the reply is still handled.
                    it.dismiss()
                }catch (e: IllegalStateException)
                {
                    e.printStackTrace()
                }catch (e: NullPointerException)
                {
                    e.printStackTrace()
                }
            }
            // A missing or empty reply is treated as a failure and nothing is written to the
            // parser.
            if(buff == null || len == 0) {
                try {
                    // Firmware from 30.16 on should answer; older firmware needs an update
                    if ((activity.bluetoothLeService?.currentDevice?.gpsDeviceInfo?.majorVer
                                    ?: 0) > 30 || ((activity.bluetoothLeService?.currentDevice?.gpsDeviceInfo?.majorVer
                                    ?: 0) == 30 && (activity.bluetoothLeService?.currentDevice?.gpsDeviceInfo?.minorVer
                                    ?: 0) >= 16)
                    ) {
                        // Reached when major is above 30, or exactly 30 with minor at least 16;
                        // for example 31.0 or 30.16 land here, while 30.15 shows the update
                        // dialog. Missing device info counts as 0 and so also shows the update
                        // dialog.
                        SomethingWrongWithGpsMessage.show(activity)
                    } else {
                        MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                                .title(R.string.There_is_an_update)
                                .positiveText(R.string.OK)
                                .show()
                    }
                }catch (e: NullPointerException)
                {
                    // Any null hit while reading the version falls back to a generic error toast.
                    Toast.makeText(activity,R.string.Error,Toast.LENGTH_LONG).show()
                }
                return@requestSettings
            }
            // Fills the shared parser with the received settings; onResume later checks it for
            // changes after the zones screen closes.
            SettingsParser.instance()?.writeAllSettings(buff,len)
            // Starting an activity from a dying host is skipped, though the parser has already
            // been filled.
            if (activity.isDestroyed || activity.isFinishing) return@requestSettings
            startActivity(Intent(activity, ZonesListActivity::class.java))
        }

    }

    /**
     * When linked, opens the service's app if installed, otherwise its store page; when not
     * linked, runs the connect flow instead.
     */
    private val trainingPeaksCalendarClicked = View.OnClickListener {
        val activity = activity as SlideOutMenuActivity? ?: return@OnClickListener
        if(activity.settings.trainingPeaksConnected()) {
            var intent = activity.packageManager.getLaunchIntentForPackage("com.peaksware.trainingpeaks")
            if (intent == null)
            {
                intent = Intent(Intent.ACTION_VIEW)
                intent.data =  Uri.parse("market://details?id=com.peaksware.trainingpeaks")
            }
            // New-task flag lets the external app or store open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }else
        {
            showConnectWithTrainingPeaksPopup(activity as BluetoothBoundActivity)
        }

    }
    /**
     * Tries two app packages in order before falling back to the store page for the second one.
     */
    private val todaysPlanCalendarClicked = View.OnClickListener {
        val activity = activity as SlideOutMenuActivity? ?: return@OnClickListener
        if(activity.settings.todaysPlanConnected()) {
            var intent = activity.packageManager.getLaunchIntentForPackage("au.com.todaysplan.manager")
            if (intent == null)
            {
                intent = activity.packageManager.getLaunchIntentForPackage("au.com.todaysplan.app.hybrid")
            }
            if (intent == null) {
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=au.com.todaysplan.app.hybrid")
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }else
        {
            showConnectWithTodaysPlanPopup(activity as BluetoothBoundActivity)
        }

    }

    /**
     * Always runs the connect flow, whatever the current link state.
     */
    private val connectWithTrainingPeaksClicked = View.OnClickListener {
        val activity = activity as SlideOutMenuActivity? ?: return@OnClickListener
        showConnectWithTrainingPeaksPopup(activity as BluetoothBoundActivity)
    }
    private val connectWithTodaysPlanClicked = View.OnClickListener {
        val activity = activity as SlideOutMenuActivity? ?: return@OnClickListener
        showConnectWithTodaysPlanPopup(activity as BluetoothBoundActivity)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.training_files_list_activity, container, false)
        // Reset on each view creation, so a fresh view always refreshes on its first resume.
        supressOnce = false
        listView = view.findViewById(R.id.list)
        pullToRefresh = view.findViewById(R.id.swipe_container)
        pullToRefresh?.setOnRefreshListener(this@TrainingFilesList)
        progressBar = view.findViewById(R.id.progressBar)
        progressBar?.visibility = View.GONE
        trainingPeaksCalendar = view.findViewById(R.id.training_peaks_calendar)
        todaysPlanCalendar = view.findViewById(R.id.todays_plan_canendar)
        trainingPeaksCalendar?.setOnClickListener(trainingPeaksCalendarClicked)
        todaysPlanCalendar?.setOnClickListener(todaysPlanCalendarClicked)
        workoutZones = view.findViewById(R.id.workout_zones)
        workoutZones?.setOnClickListener(workoutZonesClickListener)
        connectedView = view.findViewById(R.id.connected_view)
        noListView = view.findViewById(R.id.no_list_view)
        todaysPlanCalendarText = view.findViewById(R.id.todaysPlanText)
        trainingPeaksCalendarText = view.findViewById(R.id.trainingPeaksText)
        return view
    }

    /**
     * Switches each button label between opening the calendar and asking to connect, according to
     * the current link state; called on resume and after each successful fetch.
     */
    fun setTitleText()
    {
        val activity = activity as SlideOutMenuActivity? ?: return
        if(activity.settings.trainingPeaksConnected()) {
            trainingPeaksCalendarText?.setText(R.string.training_peaks_calendar)
        }else
        {
            trainingPeaksCalendarText?.setText(R.string.connect_with_training_peaks)
        }
        if(activity.settings.todaysPlanConnected())
        {
            todaysPlanCalendarText?.setText(R.string.today_s_plan_calendar)
        }else
        {
            todaysPlanCalendarText?.setText(R.string.connect_with_today_s_plan)
        }


    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.training_list,menu)
    }

    /**
     * Only the support item is handled; returning false lets other handlers process the rest.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId)
        {
            R.id.supportLink -> {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://support.gpsvendor.example/hc/en-us/articles/115004433594-Workouts-TrainingPeaks-and-Today-s-Plan-video-included"))
                startActivity(browserIntent)
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as SlideOutMenuActivity?
        trainingFiles = TrainingFile.getTrainingFiles(activity)
        setTitleText()
        if (trainingFiles!=null)
        {
            showTrainingFileList()
        }
        // Either path shows the list; only the non-suppressed one also starts a fetch, so
        // returning from the workout setup screen does not refetch.
        if (supressOnce)
        {
            supressOnce = false
            showTrainingFileList()
        }else
        {
            onRefresh()
        }

        // Settings edited in the zones screen are held in the parser; this prompt makes the user
        // commit them to the device or drop them.
        val parser = SettingsParser.instance()
        if(parser.settingsChanged()) {
            // Not cancelable, so the user must pick save or discard and the parser is freed in
            // both cases.
            MaterialDialog.Builder(ContextThemeWrapper(requireActivity(),R.style.DarkAlertDialogStyle))
                    .title(R.string.save_to_gps)
                    .cancelable(false)
                    .positiveText(R.string.save)
                    .negativeText(R.string.discard_changes)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(materialDialog: MaterialDialog) {
                            super.onPositive(materialDialog)
                            activity?.runOnBind {
                                // Sends only the changed settings, then frees the parser instance,
                                // both inside activity.runOnBind.
                                activity.bluetoothLeService?.writeSettings(parser.packChangedSettings())
                                SettingsParser.freeInstance()
                            }

                        }

                        override fun onNegative(materialDialog: MaterialDialog) {
                            super.onNegative(materialDialog)
                            // Discards edits before freeing so no changed state survives.
                            parser.discardChanges()
                            SettingsParser.freeInstance()
                        }
                    }).show()
        }

    }

    /**
     * Does nothing unless at least one service is linked, leaving the views as laid out. A null
     * list is not empty by this test, so it takes the second branch and shows a RecyclerView with
     * zero rows.
     */
    fun showTrainingFileList()
    {
        val activity = activity as SlideOutMenuActivity?
        if(activity == null) return
        if(activity.settings.trainingPeaksConnected() || activity.settings.todaysPlanConnected())
        {
            if (trainingFiles?.isEmpty() == true)
            {
                connectedView?.visibility = View.VISIBLE
                listView?.visibility = View.GONE
                noListView?.visibility = View.VISIBLE

            }else
            {
                connectedView?.visibility = View.VISIBLE
                listView?.visibility = View.VISIBLE
                noListView?.visibility = View.GONE
                // A new adapter is set on each call; it reads trainingFiles directly, so no data
                // is passed to it.
                listView?.layoutManager = LinearLayoutManager(activity)
                listView?.adapter = TrainingFileAdapter()
            }
        }



    }

    /**
     * Called both by pull-to-refresh and by onResume; shows both the spinner and the refresh
     * indicator while the request runs.
     */
    override fun onRefresh() {
        val activity = activity as SlideOutMenuActivity? ?: return
        progressBar?.visibility = View.VISIBLE
        pullToRefresh?.isRefreshing = true
        GetTodaysTraingPrograms.getTrainingPrograms(activity.requestQue,activity,object: GetTodaysTraingPrograms.getTodaysTrainingPrograms{
            // Replaces the list, saves it so the next onResume shows it from cache, redraws and
            // hides the spinners.
            override fun success(resultList: ArrayList<TrainingFile>) {
                trainingFiles = resultList
                TrainingFile.saveTrainingFiles(activity,resultList)
                showTrainingFileList()
                pullToRefresh?.isRefreshing = false
                progressBar?.visibility = View.GONE
                setTitleText()
            }

            // On failure the previous list stays on screen; only the loading indicators are
            // cleared.
            override fun fail() {
                pullToRefresh?.isRefreshing = false
                progressBar?.visibility = View.GONE
            }
        })
    }

    /**
     * Offers to open the device scan screen; cancel just closes the dialog.
     */
    fun showMustConnect() {
        val activity = activity
        if (activity == null) return
        MaterialDialog.Builder(ContextThemeWrapper(activity, R.style.DarkAlertDialogStyle))
                .title(R.string.must_have_bluetooth)

                .negativeText(android.R.string.cancel)
                .positiveText(R.string.scan_for_devices)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        val intent = Intent(this@TrainingFilesList.activity, ConnectToDeviceActivity::class.java)
                        startActivity(intent)
                    }
                }).show()
    }

    /**
     * Inflates one row from training_file_cell and keeps the file bound to it, so the click
     * handler reads the file of the row it belongs to.
     */
    class TrainingFileCell(parent: ViewGroup): RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.training_file_cell,parent,false))
    {
        val title: TextView = itemView.findViewById<TextView>(R.id.textView30)
        val provider: TextView = itemView.findViewById<TextView>(R.id.provider)
        val sensor: TextView = itemView.findViewById<TextView>(R.id.sensor)
        val measuremeant: TextView = itemView.findViewById<TextView>(R.id.measurement)

        var context: Context

        var trainingFile: TrainingFile? =  null
        init {

            context = parent.context


        }
    }

    inner class TrainingFileAdapter(): RecyclerView.Adapter<TrainingFileCell>()
    {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingFileCell {
            return TrainingFileCell(parent)
        }

        /**
         * Sensor and measurement texts are cleared first because holders are reused and the
         * branches below set them only in some cases.
         */
        override fun onBindViewHolder(cell: TrainingFileCell, position: Int) {
            val activity = activity as SlideOutMenuActivity? ?: return
            cell.trainingFile = trainingFiles?.get(position)
            cell.title.text = cell.trainingFile?.name
            cell.sensor.text =""
            cell.measuremeant.text =""

            // Only the first section decides the label: duration-type metrics show totalDuration,
            // distance-type metrics show totalDistance, Invalid shows "!".
            when(cell.trainingFile?.sections?.get(0)?.intervalMetric)
            {
                TrainingIntervalMetric.Invalid -> cell.measuremeant.text = "!"
                TrainingIntervalMetric.Duration-> cell.measuremeant.text = cell.trainingFile?.totalDuration(activity.applicationContext)
                TrainingIntervalMetric.Distance -> cell.measuremeant.text = cell.trainingFile?.totalDistance(activity.applicationContext)
                TrainingIntervalMetric.RestDuration -> cell.measuremeant.text = cell.trainingFile?.totalDuration(activity.applicationContext)
                TrainingIntervalMetric.MainIntervalDistance -> cell.measuremeant.text = cell.trainingFile?.totalDistance(activity.applicationContext)
                TrainingIntervalMetric.MainIntervalDuration -> cell.measuremeant.text = cell.trainingFile?.totalDuration(activity.applicationContext)
                null -> {}
            }

           // A sensor label is shown only for TrainingPeaks files with exactly one data type; for
           // example [Cadence] shows the cadence string, while [HR, Power] leaves it blank.
           if(cell.trainingFile?.provider == TrainingProvider.TrainingPeaks) {
               if (cell.trainingFile?.dataTypes != null && cell.trainingFile?.dataTypes?.size == 1) {
                   when (cell.trainingFile?.dataTypes?.get(0)) {
                       TrainingDataType.HR -> {}
                       TrainingDataType.Speed -> cell.sensor.setText(R.string.str_Speed)
                       TrainingDataType.Cadence -> cell.sensor.setText(R.string.str_Cadence)
                       TrainingDataType.Power -> {}
                       TrainingDataType.PowerZone -> {}
                       TrainingDataType.HRZone -> {}
                       // An Invalid data type marks the measurement with "!", replacing any total
                       // set above.
                       TrainingDataType.Invalid -> cell.measuremeant.text = "!"
                       TrainingDataType.MaxHR ->  cell.sensor.setText(R.string.str_Max_HR)
                       TrainingDataType.FTP -> cell.sensor.text ="FTP"
                       null -> {}
                   }
               }
           }

           when(cell.trainingFile?.provider)
           {
               TrainingProvider.Invalid -> cell.provider.text = ""
               TrainingProvider.TrainingPeaks -> cell.provider.text = "Training Peaks"
               TrainingProvider.TodaysPlan -> cell.provider.text = "Todays Plan"
               null -> {}
           }

           // Reads the fragment's current activity at click time rather than the one captured when
           // the row was bound.
           cell.itemView.setOnClickListener {
               val activity = this@TrainingFilesList.activity as SlideOutMenuActivity? ?: return@setOnClickListener
               activity.runOnBind {
                   if (activity.bluetoothLeService?.isConnected() != true) {
                       this@TrainingFilesList.showMustConnect()
                       return@runOnBind
                   }

                   // Elvis binds tighter than the comparison, so a file with no data types counts
                   // as 0; files with zero or one type are sent directly, two or more open the
                   // setup screen.
                   if (cell.trainingFile?.dataTypes?.size ?: 0 < 2) {
                       try {

                           val progress = ProgressDialogFragment.show(activity.supportFragmentManager, getString(R.string.Please_Wait), false, false)

                           try {
                           // Sends the file's binary for its data types along with its provider;
                           // the callback dismisses the progress and confirms with a toast.
                           activity?.bluetoothLeService?.sendTrainingFile(cell.trainingFile?.binary(cell.trainingFile?.dataTypes), cell.trainingFile?.provider) {

                               progress?.let{
                                   try {
                                       it.dismiss()
                                   }catch (e: Exception)
                                   {}
                               }
                               Toast.makeText(activity, "Training file sent", Toast.LENGTH_LONG).show()
                           }
                           } catch (e: Exception) {
                               // If starting the send throws, the progress is dismissed and an
                               // error toast shown instead.
                               progress?.let { try { it.dismiss() } catch (e2: Exception) {} }
                               Toast.makeText(activity, R.string.Error, Toast.LENGTH_LONG).show()
                           }
                       }catch (e: Exception)
                       {

                       }
                   } else {
                       // Set before leaving so the return to this fragment skips the network
                       // refresh.
                       this@TrainingFilesList.supressOnce = true
                       TrainingScreenSetup.startActivity(activity, cell.trainingFile)
                   }
               }
           }

        }


        /**
         * Zero when no list is loaded yet.
         */
        override fun getItemCount(): Int {
            return trainingFiles?.size ?: 0
        }

    }

    companion object {
        /**
         * Runs only after LoginToGpsRootActivity.loginIfNecessaryOrRun lets it through, so a
         * logged-in account and its email are available.
         */
        fun showConnectWithTodaysPlanPopup(activity: BluetoothBoundActivity) {
            LoginToGpsRootActivity.loginIfNecessaryOrRun(activity,activity.getString(R.string.login_required)) {
                MaterialDialog.Builder(ContextThemeWrapper(activity,R.style.DarkAlertDialogStyle))
                    .title(activity.getString(R.string.today_plan_conn_msg))
                    .positiveText(activity.getString(R.string.connect_with_today_s_plan))
                    .negativeText(activity.getString(R.string.free_30_day_message))
                    .neutralText(R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            // The link carries the account email passed through
                            // Settings_LegacyJava.MD5For, as stored.
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://whats.todaysplan.com.au/authorize/YOUR_PARTNER_ID?p=" + Settings_LegacyJava.MD5For(activity.settings.email())))
                            activity.startActivity(browserIntent)
                        }

                        override fun onNegative(dialog: MaterialDialog) {
                            super.onNegative(dialog)
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://gpsvendor.todaysplan.example"))
                            activity.startActivity(browserIntent)
                        }

                        override fun onNeutral(dialog: MaterialDialog) {
                            super.onNeutral(dialog)
                            // Cancel recreates the activity so its screens redraw after the login
                            // step.
                            activity.recreate()
                        }
                    }).show()
            }
        }

        fun showConnectWithTrainingPeaksPopup(activity: BluetoothBoundActivity) {

            LoginToGpsRootActivity.loginIfNecessaryOrRun(activity,activity.getString(R.string.login_required)) {

               // Joins two messages on separate lines; trimIndent removes the shared leading
               // whitespace.
               var text = """
                ${activity.getString(R.string.train_peak_conn_msg)}
                ${activity.getString(R.string.free_trial_message)}
                """.trimIndent()
                MaterialDialog.Builder(ContextThemeWrapper(activity,R.style.DarkAlertDialogStyle))
                    .title(text)
                    .positiveText(activity.getString(R.string.connect_with_training_peaks))
                    .neutralText(R.string.cancel)
                    .callback(object : MaterialDialog.ButtonCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            super.onPositive(dialog)
                            val email = activity.settings.email()

                            // The email is lowercased before MD5For, so the value sent does not
                            // depend on how the address was typed.
                            var emailLower = email.lowercase()

                            var url = "https://oauth.trainingpeaks.com/oauth/authorize?response_type=code&client_id=YOUR_CLIENT_ID&scope=file:write%20workouts:wod%20athlete:profile&redirect_uri=https://www.gpsvendor.example/gpsroot/TrainingPeaks/sGenTrainingPeaksHandler_AuthCode_mb.php?p=" + Settings_LegacyJava.MD5For(emailLower)

                            Log.i("Rides", "  URL for TP auth " + url)
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            activity.startActivity(browserIntent)
                        }



                        // Cancel recreates the activity, as in the other connect dialog.
                        override fun onNeutral(dialog: MaterialDialog) {
                            super.onNeutral(dialog)
                            activity.recreate()
                        }
                    }).show()
            }
        }
    }

}
