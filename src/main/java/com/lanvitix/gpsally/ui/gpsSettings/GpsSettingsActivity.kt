/*
 * Hosts the GPS settings screens: a fragment list of menu pages fills the activity, and tapping an
 * option opens a dialog chosen by the option's setter type, or another activity or sub-page. Each
 * dialog builder binds the shared picker, text and help fields and the
 * onOffSwitchState/tempAutoLapType flags. Its positive callback or IME listener then reads them,
 * writes the value through the Setter or into settingsParser.systemConstants, posts
 * GpsSettingsRefreshListener.postSettingsChanged and calls showMenuIfSettingsChanged. Every
 * builder overwrites these fields, so a callback sees the views of the dialog built most recently.
 * Backing out of the root page with pending changes forces a choice between writing the packed
 * changes over Bluetooth and discarding them.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.LanvitixLinkApplication
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.tools.NumberTool
import com.lanvitix.gpsally.tools.SettingsParser
import com.lanvitix.gpsally.tools.StringTool
import com.lanvitix.gpsally.tools.UnitConverter
import com.lanvitix.gpsally.ui.BluetoothBoundActivity
import com.lanvitix.gpsally.ui.widgets.LanvitixEditText
import com.lanvitix.gpsally.ui.widgets.TimeIntervalPicker

import java.io.Serializable

/**
 * Started through the companion startActivity with a MenuPickListPage extra; fragments call back
 * into the two performAction overloads to move between pages and open the editing dialogs.
 */
class GpsSettingsActivity : SettingsBaseActivity() {

    /**
     * Shared by autoLapPicker, timeIntervalPicker and timeIntervalPickerWithOff; each rebinds it
     * to its own dialog's view, and the callbacks read whichever picker was bound last.
     */
    var timePicker: TimeIntervalPicker? = null
    /**
     * Rebound by every number-style builder; commit paths read its value, so even where the picker
     * is hidden (numberOnlyPicker) it still carries the number the user typed.
     */
    var numberPicker: NumberPicker? = null
    /**
     * The three auto-lap radio buttons are read together by the radio listener in autoLapPicker to
     * derive tempAutoLapType.
     */
    private var offButton: RadioButton? = null
    private var distanceButton: RadioButton? = null
    private var timeButton: RadioButton? = null
    /**
     * Used only by autoLapPicker and setTimeNumberButtonStates; the other builders declare a local
     * editText that shadows this field.
     */
    private var editText: EditText? = null
    /**
     * Assigned by autoLapPicker, numberOnlyPicker, stringListPicker and timeIntervalPickerWithOff;
     * the remaining builders use a local helpText instead.
     */
    private var helpText: TextView? = null
    /**
     * Its visibility doubles as the alarm on/off state: the positive callback in
     * timeOfDayPickerDialog treats GONE as alarm disabled.
     */
    private var timeOfDayPicker: TimePicker? = null
    /**
     * Created in onResume and drained in onPause; before the first onResume it is null, so
     * postDelayed calls through ?. are skipped.
     */
    private var taskHandler : Handler? = null
    /**
     * Re-entrancy guard shared by all text watchers and picker listeners: whichever side updates
     * the other raises it first, so the echoed callback returns at once instead of looping.
     */
    private var isProgrammaticChange = false

    /**
     * Auto-lap mode chosen in the dialog: 0 off, 1 distance, 2 time, matching the cases in
     * setTimeNumberButtonStates and the IME listener.
     */
    var tempAutoLapType: Int = 0
    /**
     * 1 when the current dialog's switch is on, 0 when off; written by switch listeners and read
     * by the positive callbacks of the time-zone, number-with-off and time-interval-with-off
     * dialogs.
     */
    var onOffSwitchState: Int = 0

    override fun onResume() {
        super.onResume()
        // Handler() binds to the main looper here, so delayed posts run on the UI thread.
        taskHandler = Handler()
    }

    override fun onPause() {
        super.onPause()
        // Dropping every pending callback cancels the delayed keyboard request of bikeNameDialog
        // if the activity leaves the foreground first.
        taskHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Only defers to super; nothing from an open picker dialog is saved into outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gps_settings_activity)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        // The inflated custom view replaces the default title, which is hidden on the next lines.
        val mCustomView = View.inflate(this, R.layout.actionbar_custom_view_home, null)
        supportActionBar?.customView = mCustomView
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)

        // Lets the layout extend beneath the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // A missing "menu" extra makes this non-null cast throw, so the activity must be started
        // with a MenuPickListPage, as the companion startActivity does.
        val listFragment = DisplayModulePickList.newInstance(intent.getSerializableExtra("menu") as MenuPickListPage)
        val fragmentManager = supportFragmentManager
        // The root page is committed without addToBackStack, so the back stack count is 0 while it
        // is visible; sub-pages pushed later are popped first by onBackPressed.
        fragmentManager.beginTransaction()
                .replace(R.id.gps_settings_activity, listFragment, "menu")
                .commit()
    }

    override fun onBackPressed() {
        // Normal back handling applies when a sub-page can be popped or when nothing has changed;
        // only at the root page with pending changes does the save prompt appear.
        if (supportFragmentManager.backStackEntryCount > 0 || !settingsParser.settingsChanged()) {
            super.onBackPressed()
        } else {
            if (settingsParser.settingsChanged()) {
                // cancelable(false) keeps the user from dismissing the prompt, so leaving requires
                // either saving or discarding.
                MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                        .title(R.string.save_to_gps)
                        .positiveText(R.string.save)
                        .cancelable(false)
                        .negativeText(R.string.discard_changes)
                        .callback(object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                // With a null bluetoothLeService the write is skipped through ?.
                                // but the activity still finishes.
                                bluetoothLeService?.writeSettings(settingsParser?.packChangedSettings())
                                finish()
                            }

                            override fun onNegative(dialog: MaterialDialog) {
                                super.onNegative(dialog)
                                // Discarding rolls the parser back before finishing, so the next
                                // screen does not see the abandoned edits.
                                settingsParser?.discardChanges()
                                finish()
                            }
                        }).show()
            }
        }
    }

    /**
     * Dispatches on the runtime type of action.menu: an Int opens the screen setup menu, a
     * MenuOptionsPage pushes an options page, and any other type does nothing.
     */
    fun performAction(action: MenuPickListPage.PickListItem) {
        if (action.menu is Int) {
            GpsScreenSetupMenu.startActivity(this, action.menu as Int)
        } else if (action.menu is MenuOptionsPage) {
            val page = action.menu as MenuOptionsPage
            val listFragment = DisplayModuleSettingsOptions.newInstance(page)
            val fragmentManager = supportFragmentManager
            // Pushed with addToBackStack so the back button returns to the pick list rather than
            // leaving the activity.
            fragmentManager.beginTransaction()
                    .replace(R.id.gps_settings_activity, listFragment, "menu")
                    .addToBackStack("").commit()
        }
    }


    /**
     * A null item is ignored rather than reaching pickerDialog.
     */
    fun performAction(action: MenuOptionsPage.OptionsItem?) {
        action?.let {
            pickerDialog(it)
        }
    }



    /**
     * Checks run in a fixed order: zone flags, then bikeNumber, then action type, then sub-menu;
     * an item matching none of these, or whose action type has no case below, reaches the throw at
     * the end.
     */
    private fun pickerDialog(menu: MenuOptionsPage.OptionsItem){

            if(menu.isPaceZone){
                val intent = Intent(this, ZonesActivityPace::class.java)
                startActivity(intent)
                return
            }
            if(menu.isHeartRateZone){
                val intent = Intent(this, ZonesHeartRateActivity::class.java)
                startActivity(intent)
                return
            }
            if(menu.isPowerZone){
                val intent = Intent(this, ZonesPowerActivity::class.java)
                startActivity(intent)
                return
            }

            // bikeNumber takes precedence over any action or sub-menu the item may also carry.
            if (menu.bikeNumber != null) {
                bikeNameDialog(menu.bikeNumber!!).show()
                return
            }

            if (menu.action != null) {
                when (menu.action!!.type) {
                    // Both types share the string list picker, which shows the numeric range
                    // through the item's formatter.
                    Setter.TYPE_STRING_LIST, Setter.TYPE_NUMBER_NO_OFF -> {
                        stringListPicker(menu, menu.action!!).show()
                        return
                    }
                    Setter.TYPE_SCREEN_MENU -> {
                        val intent = Intent(this@GpsSettingsActivity, GpsScreenSetupMenu::class.java)
                        startActivity(intent)
                        return
                    }
                    // Items of this type open nothing.
                    Setter.TYPE_MAP_FIELD_CUSTOM -> return
                    Setter.TYPE_SWITCH -> {
                        onOffSwitchPickerDialog(menu, menu.action!!).show()
                        return
                    }
                    Setter.TYPE_NUMBER -> {
                        numberPlusOnOffPickerDialog(menu, menu.action!!).show()
                        return
                    }
                    Setter.TYPE_TIME_ZONE -> {
                        timeZonePickerDialog(menu, menu.action!!).show()
                        return
                    }
                    Setter.TYPE_TIME_INTERVAL -> {
                        timeIntervalPicker(menu, menu.action!!).show()
                        return
                    }
                    Setter.TYPE_TIME_INTERVAL_WITH_OFF -> {
                        timeIntervalPickerWithOff(menu, menu.action!!).show()
                        return
                    }
                    Setter.TYPE_NUMBER_ONLY -> {
                        numberOnlyPicker(menu, menu.action!!).show()
                        return
                    }
                    Setter.TYPE_AUTO_LAP ->{
                        autoLapPicker(menu, menu.action!!).show()
                        return
                    }
                    Setter.TYPE_SWITCH_ENABLE_DISABLE ->{
                        // Reuses the switch dialog with a different layout; the value is still
                        // committed by OnOffSwitchPickerDialogCallback.
                        onOffSwitchPickerDialogCustom(menu, menu.action!!,R.layout.gps_settings_number_enable_disable_picker).show()
                        return
                    }
                    Setter.TYPE_NAV_FIELD_CUSTOM -> {
                        startActivity(Intent(this, SetNavFields::class.java))
                        return
                    }
                    Setter.TYPE_TIME_OF_DAY -> {
                        // The alarm dialog ignores the item and setter and reads and writes
                        // settingsParser.systemConstants directly.
                        timeOfDayPickerDialog().show()
                        return
                    }
                }
            } else if (menu.menu != null) {
                val menu1 = menu.menu
                // The sub-menu page is pushed onto the back stack like the pages from
                // performAction.
                val listFragment = DisplayModuleSettingsOptions.newInstance(menu1!!)
                val fragmentManager = supportFragmentManager
                fragmentManager.beginTransaction()
                        .replace(R.id.gps_settings_activity, listFragment, "menu")
                        .addToBackStack("").commit()
                return
            }
            // For example, an item with no zone flag, null bikeNumber, null action and null menu
            // ends here.
            throw IllegalArgumentException("Invalid setter type")
    }


/**
 * Builds, without showing, an edit dialog for bike name slot bikeNumber (1 to 5), prefilled from
 * systemConstants and committed either by the IME Done action or by BikeNameDialogCallback.
 */
private fun bikeNameDialog (bikeNumber: Int) : MaterialDialog {

    val view = View.inflate(applicationContext, R.layout.gps_settings_bike_name_dialog_custom_view, null)
    val textView = view.findViewById<View>(R.id.bikeNameField) as LanvitixEditText
    textView.setSelectAllOnFocus(true)
    // IME_ACTION_DONE makes the keyboard's action key trigger the editor listener below.
    textView.imeOptions = EditorInfo.IME_ACTION_DONE



    // Returning false at the end leaves the action for the default handling after the name has
    // been stored.
    textView.setOnEditorActionListener (TextView.OnEditorActionListener { v, actionId, event ->
        when(bikeNumber){
            // The text is trimmed before storing; a bikeNumber outside 1..5 stores nothing yet
            // still posts a settings change.
            1 ->  settingsParser.systemConstants.NameBike1 = StringTool.trim(textView.text.toString())
            2 ->  settingsParser.systemConstants.NameBike2 = StringTool.trim(textView.text.toString())
            3 ->  settingsParser.systemConstants.NameBike3 = StringTool.trim(textView.text.toString())
            4 ->  settingsParser.systemConstants.NameBike4 = StringTool.trim(textView.text.toString())
            5 ->  settingsParser.systemConstants.NameBike5 = StringTool.trim(textView.text.toString())

        }

        GpsSettingsRefreshListener.postSettingsChanged(this)
        showMenuIfSettingsChanged()
false})

    when(bikeNumber){
        // Prefill mirrors the store mapping above, so the same slot is read and written.
        1 -> textView.setText(StringTool.trim(settingsParser.systemConstants.NameBike1))
        2 -> textView.setText(StringTool.trim(settingsParser.systemConstants.NameBike2))
        3 ->  textView.setText(StringTool.trim(settingsParser.systemConstants.NameBike3))
        4 ->  textView.setText(StringTool.trim(settingsParser.systemConstants.NameBike4))
        5 ->  textView.setText(StringTool.trim(settingsParser.systemConstants.NameBike5))

    }

    // Added after setText so the prefill does not reach the watcher.
    textView.addTextChangedListener(BikeNameTextWatcher(textView,this))

    // Show the keyboard once the dialog is up
    taskHandler?.postDelayed({
        // Runs 400 ms later on taskHandler; if onPause has removed it or taskHandler is still
        // null, the keyboard is not requested.
        val keyboard = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(textView, 0)
    }, 400)


    // The caller calls show(); BikeNameDialogCallback receives the field and slot number to commit
    // on the dialog buttons.
    val bikeNameDialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
            .positiveText(android.R.string.ok)
            .negativeText(android.R.string.cancel)
            .title(R.string.bike_name)
            .customView(view, false)
            .callback(BikeNameDialogCallback(textView, bikeNumber, this))
            .build()


    return bikeNameDialog
}

    /**
     * Builds an on/off switch dialog from resourceID; only the switch, help text and optional help
     * link are shown, and the chosen state is left in onOffSwitchState for
     * OnOffSwitchPickerDialogCallback.
     */
    private fun onOffSwitchPickerDialogCustom(menu: MenuOptionsPage.OptionsItem, setter: Setter, resourceID:Int): MaterialDialog {
        val dialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .customView(resourceID, false)
                .callback(OnOffSwitchPickerDialogCallback(setter, this))
                .build()

        // Non-null because the builder was given a custom view layout.
        val view = dialog.customView!!
        numberPicker = view.findViewById<View>(R.id.numberPicker) as NumberPicker
        val switch = view.findViewById<View>(R.id.switch1) as SwitchCompat

        // The minus sign negates the attribute, so the first entry matches the unchecked state and
        // gets switch_off_color, the checked state gets blue.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val thumbColors = intArrayOf(ContextCompat.getColor(this, R.color.switch_off_color), ContextCompat.getColor(this, R.color.blue))
        val wrappedTrackDrawable = DrawableCompat.wrap(switch.trackDrawable)
        val ret = ColorStateList(states, thumbColors)
        DrawableCompat.setTintList(wrappedTrackDrawable, ret)
        switch.text = menu.title
        val editText = view.findViewById<View>(R.id.editText) as EditText
        val helpText = view.findViewById<View>(R.id.help_text) as TextView

        val link = view.findViewById<View>(R.id.information_icon)
        // The help icon appears only when the layout has one and the setter supplies a link;
        // tapping it opens the link with ACTION_VIEW.
        if(link != null && setter.helpLink() != null){
            link.visibility = View.VISIBLE
            link.setOnClickListener {
                val launcherIntent = Intent(Intent.ACTION_VIEW)
                launcherIntent.data = Uri.parse(setter.helpLink())
                this.startActivity(launcherIntent)
            }
        }else{
            link?.visibility = View.GONE
        }


        // This dialog edits only an on/off value, so the layout's picker and text field stay
        // hidden.
        numberPicker?.visibility = View.GONE
        editText.visibility = View.GONE


        // Any nonzero stored value counts as on; for example a getter value of 3 starts checked
        // with onOffSwitchState 1.
        if (menu.getter.value == 0) {
            switch.isChecked = false
            onOffSwitchState = 0
        } else {
            switch.isChecked = true
            onOffSwitchState = 1
        }

        // Toggling only records the state; nothing is written until the dialog's button callback
        // runs.
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                onOffSwitchState = 1

            } else {
                onOffSwitchState = 0
            }
        }

        // A helpTextId of 0 means no help text, so the view is hidden instead of calling setText
        // with it.
        if (setter.helpTextId() == 0) {
            helpText.visibility = View.GONE
        } else {
            helpText.visibility = View.VISIBLE
            helpText.setText(setter.helpTextId())
        }

        return dialog
    }

    /**
     * Plain switch dialog: the same builder with the on/off picker layout.
     */
    private fun onOffSwitchPickerDialog(menu: MenuOptionsPage.OptionsItem, setter: Setter): MaterialDialog {
        val onOffPickerDialog = onOffSwitchPickerDialogCustom(menu, setter,R.layout.gps_settings_number_on_off_picker)
        return onOffPickerDialog
    }
    /**
     * Builds the alarm dialog: a switch shows or hides a TimePicker, and OK writes
     * AlertAlarmEnabled plus the hour and minute into systemConstants.
     */
    private fun timeOfDayPickerDialog() : MaterialDialog{
        val timeOfDayPickerDialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .customView(R.layout.gps_settings_time_of_day_picker, false)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        // The picker's visibility stands in for the switch; when the picker
                        // reference is null the else branch runs and stores enabled with hour and
                        // minute 0.
                        if(timeOfDayPicker != null && timeOfDayPicker?.visibility == View.GONE){
                            settingsParser.systemConstants.AlertAlarmEnabled = 0
                        }else {
                            settingsParser.systemConstants.AlertAlarmEnabled =1
                            // Hour and minute are narrowed to bytes to match the systemConstants
                            // fields.
                            settingsParser.systemConstants.AlertAlarmTimeMinute = timeOfDayPicker?.minute?.toByte()
                                    ?: 0.toByte()
                            settingsParser.systemConstants.AlertAlarmTimeHour = timeOfDayPicker?.hour?.toByte()
                                    ?: 0.toByte()
                        }

                        GpsSettingsRefreshListener.postSettingsChanged(this@GpsSettingsActivity)
                        showMenuIfSettingsChanged()
                    }


                })
                .build()

        val view = timeOfDayPickerDialog.customView!!
       timeOfDayPicker= view.findViewById<View>(R.id.timePicker) as TimePicker
        val switch = view.findViewById<View>(R.id.switch1) as SwitchCompat

        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val thumbColors = intArrayOf(ContextCompat.getColor(this, R.color.switch_off_color), ContextCompat.getColor(this, R.color.blue))
        val wrappedTrackDrawable = DrawableCompat.wrap(switch.trackDrawable)
        val ret = ColorStateList(states, thumbColors)
        DrawableCompat.setTintList(wrappedTrackDrawable, ret)
        switch.text = getString(R.string.Alarm)


        // The stored time is loaded before visibility is decided, so turning the switch on shows
        // the saved time.
        timeOfDayPicker?.hour = settingsParser.systemConstants.AlertAlarmTimeHour.toInt()
        timeOfDayPicker?.minute =settingsParser.systemConstants.AlertAlarmTimeMinute.toInt()
        // An AlertAlarmEnabled of 0 starts with the switch off and the picker hidden.
        if(settingsParser.systemConstants.AlertAlarmEnabled == 0.toByte()){
            timeOfDayPicker?.visibility = View.GONE
            switch.isChecked = false
        }else{
            timeOfDayPicker?.visibility = View.VISIBLE
            switch.isChecked = true
        }

        // Visibility is what the OK callback reads; onOffSwitchState is updated alongside it.
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                onOffSwitchState = 1
                timeOfDayPicker?.visibility =View.VISIBLE

            } else {
                onOffSwitchState = 0
                timeOfDayPicker?.visibility =View.GONE
            }
        }

        return timeOfDayPickerDialog
    }

       /**
        * Builds the time-zone dialog: the switch selects the automatic zone, stored as 26, and
        * otherwise the picker chooses a value in setter.min()..setter.max().
        */
       private fun timeZonePickerDialog(menu: MenuOptionsPage.OptionsItem, setter: Setter):MaterialDialog {
        val onOffPickerDialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .customView(R.layout.gps_settings_number_on_off_picker, false)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        // Switch on stores 26; switch off with the picker also at 26 stores 1 so
                        // the manual choice never equals the automatic value; otherwise the picker
                        // value is stored, e.g. 5 stays 5.
                        if (onOffSwitchState == 1) {
                            setter.set(26)
                        } else if(numberPicker?.value == 26) {
                            setter.set(1)
                        }else {
                            setter.set(numberPicker?.value ?: 0)
                        }
                        GpsSettingsRefreshListener.postSettingsChanged(this@GpsSettingsActivity)
                        showMenuIfSettingsChanged()

                    }

                })
                .build()

        val view = onOffPickerDialog.customView!!
        numberPicker = view.findViewById<View>(R.id.numberPicker) as NumberPicker
        val switch = view.findViewById<View>(R.id.switch1) as SwitchCompat

        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val thumbColors = intArrayOf(ContextCompat.getColor(this, R.color.switch_off_color), ContextCompat.getColor(this, R.color.blue))
        val wrappedTrackDrawable = DrawableCompat.wrap(switch.trackDrawable)
        val ret = ColorStateList(states, thumbColors)
        DrawableCompat.setTintList(wrappedTrackDrawable, ret)
        switch.text = getString(R.string.auto_time_zone)
        val editText = view.findViewById<View>(R.id.editText) as EditText
        val helpText = view.findViewById<View>(R.id.help_text) as TextView


        numberPicker?.visibility = View.GONE
        editText.visibility = View.GONE


        // A stored 26 opens with the switch on and the picker hidden; any other value shows the
        // picker.
        if (menu.getter.value == 26) {
            switch.isChecked = true
            numberPicker?.visibility = View.GONE
            onOffSwitchState = 1
        } else {
            switch.isChecked = false
            onOffSwitchState = 0
            numberPicker?.visibility = View.VISIBLE
        }

        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                onOffSwitchState = 1
                numberPicker?.visibility = View.GONE

            } else {
                onOffSwitchState = 0
                numberPicker?.visibility = View.VISIBLE
            }
        }

        if (setter.helpTextId() == 0) {
            helpText.visibility = View.GONE
        } else {
            helpText.visibility = View.VISIBLE
            helpText.setText(setter.helpTextId())
        }

           val link = view.findViewById<View>(R.id.information_icon)
           if(link != null && setter.helpLink() != null){
               link.visibility = View.VISIBLE
               link.setOnClickListener {
                   val launcherIntent = Intent(Intent.ACTION_VIEW)
                   launcherIntent.data = Uri.parse(setter.helpLink())
                   this.startActivity(launcherIntent)
               }
           }else{
               link?.visibility = View.GONE
           }


        // Blocks focus on the picker's inner text field, so tapping the wheel does not bring up
        // the keyboard.
        numberPicker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        numberPicker?.minValue = setter.min()
        numberPicker?.maxValue = setter.max()
        // Set after minValue and maxValue because NumberPicker clamps a value to the range in
        // force at the time.
        numberPicker?.value = menu.getter.value
        // Drop the input filters of the picker's inner text field
        try {
            // The inner text field is reached by reflection; if the field is absent or
            // inaccessible the exception is ignored and the picker keeps its own filters.
            val selectorWheelPaintField = NumberPicker::class.java.getDeclaredField("mInputText");//NoSuchFieldException
            selectorWheelPaintField.isAccessible = true;
            (selectorWheelPaintField.get(numberPicker) as EditText).filters = arrayOf()
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }

        // Wheel labels come from the item's formatter, so the same number can show as a zone or
        // unit text.
        numberPicker?.setFormatter(object : NumberPicker.Formatter {
            override fun format(value: Int): String {
                return menu.formatter.format(value, this@GpsSettingsActivity as BluetoothBoundActivity?)
            }
        })
        return onOffPickerDialog
    }

    /**
     * Builds a number dialog with an on/off switch: off stores 0, on stores the picker value, and
     * a text field stays in sync with the picker in both directions.
     */
    private fun numberPlusOnOffPickerDialog(menu: MenuOptionsPage.OptionsItem, setter: Setter):MaterialDialog {
        val onOffPickerDialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .customView(R.layout.gps_settings_number_on_off_picker, false)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        // 0 is the off value, so turning the switch off always stores 0 regardless
                        // of the picker.
                        if (onOffSwitchState == 0) {
                            setter.set(0)
                        } else {
                            setter.set(numberPicker?.value ?: 0)
                        }
                        GpsSettingsRefreshListener.postSettingsChanged(this@GpsSettingsActivity)
                        showMenuIfSettingsChanged()

                    }

                })
                .build()

        val view = onOffPickerDialog.customView!!
        val helpText = view.findViewById<View>(R.id.help_text) as TextView

        if (setter.helpTextId() == 0) {
            helpText.visibility = View.GONE
        } else {
            helpText.visibility = View.VISIBLE
            helpText.setText(setter.helpTextId())
        }

        numberPicker = view.findViewById<View>(R.id.numberPicker) as NumberPicker
        val switch = view.findViewById<View>(R.id.switch1) as SwitchCompat

        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val thumbColors = intArrayOf(ContextCompat.getColor(this, R.color.switch_off_color), ContextCompat.getColor(this, R.color.blue))
        val wrappedTrackDrawable = DrawableCompat.wrap(switch.trackDrawable)
        val ret = ColorStateList(states, thumbColors)
        DrawableCompat.setTintList(wrappedTrackDrawable, ret)
        switch.text = menu.title
        var editText = view.findViewById<View>(R.id.editText) as EditText


        // A stored 0 starts with the switch off and both picker and text hidden.
        if (menu.getter.value == 0) {
            switch.isChecked = false
            numberPicker?.visibility = View.GONE
            editText.visibility = View.GONE
            onOffSwitchState = 0
        } else {
            switch.isChecked = true
            numberPicker?.visibility = View.VISIBLE
            editText.visibility = View.VISIBLE
            onOffSwitchState = 1
        }

        // This commit path stores the picker value and dismisses directly, without consulting
        // onOffSwitchState.
        editText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            setter.set(numberPicker?.value ?: 0)
            GpsSettingsRefreshListener.postSettingsChanged(this@GpsSettingsActivity)
            showMenuIfSettingsChanged()
            onOffPickerDialog.dismiss()
            false
        })

        numberPicker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        // The lower bound is min plus floor, clamped at 0; for example min 1 and floor 4 give 5,
        // while min -3 and floor 0 give 0.
        val minVal = setter.min() + setter.floor()
        numberPicker?.minValue = if (minVal < 0) 0 else minVal
        numberPicker?.maxValue = setter.max()
        numberPicker?.value = menu.getter.value
        // Drop the input filters of the picker's inner text field
        try {
            val selectorWheelPaintField = NumberPicker::class.java.getDeclaredField("mInputText");//NoSuchFieldException
            selectorWheelPaintField.isAccessible = true;
            (selectorWheelPaintField.get(numberPicker) as EditText).filters = arrayOf()
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }

        numberPicker?.setFormatter(object : NumberPicker.Formatter {
            override fun format(value: Int): String {
                return menu.formatter.format(value, this@GpsSettingsActivity as BluetoothBoundActivity?)
            }
        })

        // Text to picker: typed text is parsed by setter.parser and, when in range, moves the
        // picker.
        var watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Returns early when the text was set by the picker listener, which would
                // otherwise parse the formatted value back.
                if (isProgrammaticChange) return

                isProgrammaticChange = true

                val input = s.toString()
                val value = setter.parser.parse(input)

                // Accepted range is min plus floor to max, the same as the picker; for example
                // with min 1, floor 4 and max 60, typing 3 shows the error while 10 moves the
                // picker to 10.
                if (value > setter.max() || value < setter.min() + setter.floor() ) {
                    editText.error = "Invalid value"
                    isProgrammaticChange = false
                    return
                }
                editText.error = null
                numberPicker?.value = value
                // Rebuilds menus from this activity and settingsParser after each accepted value.
                menus = Menus(this@GpsSettingsActivity, settingsParser)

                isProgrammaticChange = false
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }

        // Picker to text: the new value is written formatted with setter.formatter; the raised
        // flag makes the watcher ignore this setText.
        numberPicker?.setOnValueChangedListener { picker, oldVal, newVal ->
            if (!isProgrammaticChange) {
                isProgrammaticChange = true
                editText.setText(setter.formatter.format(newVal, this@GpsSettingsActivity as BluetoothBoundActivity?))
                isProgrammaticChange = false
            }
        }

        val link = view.findViewById<View>(R.id.information_icon)
        if(link != null && setter.helpLink() != null){
            link.visibility = View.VISIBLE
            link.setOnClickListener {
                val launcherIntent = Intent(Intent.ACTION_VIEW)
                launcherIntent.data = Uri.parse(setter.helpLink())
                this.startActivity(launcherIntent)
            }
        }else{
            link?.visibility = View.GONE
        }

        editText.addTextChangedListener(watcher)
        // IME_ACTION_NONE is set on this field, while commit through the dialog normally goes
        // through the OK button.
        editText.imeOptions = EditorInfo.IME_ACTION_NONE

        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            isProgrammaticChange = true

            if (isChecked) {
                onOffSwitchState = 1
                editText.visibility = View.VISIBLE
                numberPicker?.visibility = View.VISIBLE
                // Turning on restarts from the lowest allowed value rather than the previous one,
                // e.g. min 1 plus floor 4 gives 5.
                numberPicker?.value = setter.min() + setter.floor()
                helpText.visibility = View.GONE
            } else {
                onOffSwitchState = 0
                // Turning off resets the picker to 0, matching the value the OK callback stores
                // when off.
                numberPicker?.value = 0
                editText.visibility = View.GONE
                numberPicker?.visibility = View.GONE
                // Help text appears only while the switch is off and the setter has help text.
                if (setter.helpTextId() == 0) {
                    helpText.visibility = View.GONE
                } else {
                    helpText.visibility = View.VISIBLE
                }
            }

            isProgrammaticChange = false
        }

        return onOffPickerDialog
    }

    /**
     * Shows the views for an auto-lap type: 0 only the help text, 1 the distance text and picker,
     * 2 the time picker; any other value leaves visibility unchanged.
     */
    private fun setTimeNumberButtonStates(tempAutoLapType:Int) {
        when (tempAutoLapType) {
            0 -> {
                numberPicker?.visibility = View.GONE
                timePicker?.visibility = View.GONE
                helpText?.visibility = View.VISIBLE
                editText?.visibility = View.GONE
            }
            1 -> {
                editText?.visibility = View.VISIBLE
                numberPicker?.visibility = View.VISIBLE
                timePicker?.visibility = View.GONE
                helpText?.visibility = View.GONE
            }
            2 -> {
                numberPicker?.visibility = View.GONE
                timePicker?.visibility = View.VISIBLE
                helpText?.visibility = View.GONE
                editText?.visibility = View.GONE
            }
        }


    }

    /**
     * Builds the auto-lap dialog, where radio buttons pick off, distance (in tenths of km or mi)
     * or time, each with its own input view; commits go into systemConstants.AutoLapType and
     * AutoLapValue.
     */
    private fun  autoLapPicker(menu: MenuOptionsPage.OptionsItem,setter: Setter): MaterialDialog {
        // This local shadows the activity's settingsParser, so the callback and listeners in this
        // dialog all use the instance returned here.
        val settingsParser = SettingsParser.instance()
        val dialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .customView(R.layout.gps_alert_type_time_or_distance, false)
                .callback(AutoLapPickerDialogCallback(settingsParser,this))
                .build()

        val view = dialog.customView!!
        numberPicker = view.findViewById<View>(R.id.numberPicker) as NumberPicker
        timePicker = view.findViewById<View>(R.id.timePicker) as TimeIntervalPicker
        // Time laps are limited to 24 hours here, while timeIntervalPickerWithOff allows 47.
        timePicker?.setMaxHours(24)
        // AutoLapValue is in milliseconds; for example 3723000 gives 3723 s, so 1 h, 2 min and 3
        // s.
        val timeInt =settingsParser.systemConstants.AutoLapValue/1000
        val tempMinutes = timeInt / 60
        val tempHours  = tempMinutes /60
        val tempSeconds = (timeInt - tempMinutes * 60)
        val tempMins  = (tempMinutes - tempHours * 60)
        timePicker?.setCurrentHour(tempHours)
        timePicker?.setCurrentMinute(tempMins)
        timePicker?.setCurrentSecond(tempSeconds)

        editText = view.findViewById<View>(R.id.editText) as EditText
        editText?.imeOptions = EditorInfo.IME_ACTION_NONE
        offButton = view.findViewById<View>(R.id.off) as RadioButton
        distanceButton = view.findViewById<View>(R.id.distance) as RadioButton
        timeButton = view.findViewById<View>(R.id.time) as RadioButton
        helpText  = view.findViewById<View>(R.id.help_text) as TextView


        // Reads all three buttons instead of isChecked, so the result is the same whichever
        // button's event arrives first.
        val radioListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (offButton?.isChecked == true) {
                tempAutoLapType = 0
                setTimeNumberButtonStates(tempAutoLapType)
            } else if (distanceButton?.isChecked == true) {
                tempAutoLapType = 1
                setTimeNumberButtonStates(tempAutoLapType)
            } else if (timeButton?.isChecked == true) {

                tempAutoLapType = 2
                setTimeNumberButtonStates(tempAutoLapType)
            }
        }
        timeButton?.setOnCheckedChangeListener(radioListener)
        offButton?.setOnCheckedChangeListener(radioListener)
        distanceButton?.setOnCheckedChangeListener(radioListener)


        // Everything starts hidden, then the stored type decides what to show.
        numberPicker?.visibility = View.GONE
        timePicker?.visibility = View.GONE
        editText?.visibility = View.GONE
        // Seeds the temporary type from the stored one so that a commit without touching the
        // radios keeps it.
        tempAutoLapType = settingsParser.systemConstants.AutoLapType.toInt()

        setTimeNumberButtonStates(settingsParser.systemConstants.AutoLapType.toInt())

        // Commit path on the IME action; it writes the type first and then the value for that
        // type.
        editText?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            settingsParser.systemConstants.AutoLapType = tempAutoLapType.toByte()
            when(tempAutoLapType){
                // Off stores 0 as the value.
                0 -> settingsParser.systemConstants.AutoLapValue = 0
                1 -> {
                   val value = numberPicker?.value
                    if(value == 0){
                        settingsParser.systemConstants.AutoLapType = 0
                    }else {
                        // The picker counts tenths of a unit and is stored times 100; for example
                        // 25 (2.5 km) becomes 2500.
                        settingsParser.systemConstants.AutoLapValue = (value ?: 0) * 100
                    }
                }
                2 -> {
                    var value = timePicker?.millis
                    if(value != null && timePicker?.currentSeconds == 1){
                        // When the picker's currentSeconds reports 1, 30000 ms is added to millis
                        // before storing.
                        value += 30000
                    }
                    // A zero result switches the type back to off instead of storing a zero lap.
                    if(value == 0){
                        settingsParser.systemConstants.AutoLapType = 0
                    }else {
                        settingsParser.systemConstants.AutoLapValue = value ?: 0
                    }
                }
            }

            GpsSettingsRefreshListener.postSettingsChanged(this@GpsSettingsActivity)
            showMenuIfSettingsChanged()
            false
        })


        numberPicker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // Minimum 1 is 0.1 unit; the maximum is 8000 (800.0 km) with ScreenUnitFormat 0, otherwise
        // 5000 (500.0 mi).
        numberPicker?.minValue = 1
        if( settingsParser.systemConstants.ScreenUnitFormat == 0.toByte()){
            numberPicker?.maxValue = 8000
        }else{
            numberPicker?.maxValue = 5000
        }
        if( settingsParser.systemConstants.AutoLapType == 1.toByte())
        {
            // Undoes the times-100 storage: 2500 gives 25 for the picker, and the text shows 2.5
            // km.
            val dist = settingsParser.systemConstants.AutoLapValue / 100f
            if (settingsParser.systemConstants.ScreenUnitFormat == 0.toByte()) {
                numberPicker?.value = Math.round(dist)
                editText?.setText(String.format("%5.1f km", dist / 10.0))

            } else
            {
                // For other unit formats the stored metric value is divided by
                // UnitConverter.KILOMETERS_IN_A_MILE and rounded to whole tenths of a mile.
                val miles = Math.round(dist/UnitConverter.KILOMETERS_IN_A_MILE)
                editText?.setText(String.format("%5.1f mi", miles.toFloat() / 10.0))
                numberPicker?.value = miles
            }
        }else {
            // Without a distance setting the picker starts at its minimum 1, which the text shows
            // as 0.1 of the current unit.
            numberPicker?.value = 1
            if (settingsParser.systemConstants.ScreenUnitFormat == 0.toByte()){
                editText?.setText("0.1 km")
            } else {
                editText?.setText("0.1 mi")
            }
        }


        // Drop the input filters of the picker's inner text field
        try {
            val selectorWheelPaintField = NumberPicker::class.java.getDeclaredField("mInputText");//NoSuchFieldException
            selectorWheelPaintField.isAccessible = true;
            (selectorWheelPaintField.get(numberPicker) as EditText).filters = arrayOf()
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }

        numberPicker?.setFormatter(object : NumberPicker.Formatter {
            override fun format(value: Int): String {
                // Picker labels: 0 shows the Off string, other values are tenths of a kilometre or
                // mile depending on ScreenUnitFormat.
                if( value == 0){
                    return LanvitixLinkApplication.resourceString(R.string.str_Off)
                }else if( settingsParser.systemConstants.ScreenUnitFormat == 0.toByte())
                {
                    return String.format("%5.1f km", (value) / 10.0)
                }
                else
                {
                    return String.format("%5.1f mi", (value) / 10.0)
                }
            }
        })

        var watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (isProgrammaticChange) return

                isProgrammaticChange = true

                val input = s.toString()
                // The text is parsed as a float and scaled to tenths, truncated toward zero, so
                // 2.5 becomes 25.
                var value = (NumberTool.parseFloat(input)* 10).toInt()

                // The bounds repeat the picker's range, 1..8000 or 1..5000 by unit format.
                var max = 8000
                if(settingsParser.systemConstants.ScreenUnitFormat != 0.toByte()) max = 5000
                var min = 1
                if (value > max || value < min ) {
                    editText?.error = "Invalid value"
                    isProgrammaticChange = false
                    return
                }
                editText?.error = null
                numberPicker?.value = value
                menus = Menus(this@GpsSettingsActivity, settingsParser)
                isProgrammaticChange = false
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }

        // Mirrors the picker into the text with the unit suffix, raising the flag so the watcher
        // skips the echo.
        numberPicker?.setOnValueChangedListener { picker, oldVal, newVal ->
            if (!isProgrammaticChange) {
                isProgrammaticChange = true
                if (settingsParser.systemConstants.ScreenUnitFormat == 0.toByte()) {
                    editText?.setText(String.format("%5.1f km", newVal / 10f))
                } else {
                    editText?.setText(String.format("%5.1f mi", newVal / 10f))
                }
                isProgrammaticChange = false
            }
        }
        editText?.addTextChangedListener(watcher)

        // Checking a button last fires the radio listener, which sets tempAutoLapType and
        // visibility; a stored type other than 1 or 2 ends up as off.
        when (tempAutoLapType) {
            1 -> distanceButton?.isChecked = true
            2 -> timeButton?.isChecked = true
            else -> offButton?.isChecked = true

        }

        return dialog
    }

    /**
     * Builds a dialog where a number is typed rather than scrolled: the picker is hidden yet still
     * holds the value, kept in sync by the text watcher, and NumberOnlyPickerDialogCallback or the
     * IME action commits it.
     */
    private fun numberOnlyPicker(menu: MenuOptionsPage.OptionsItem, setter: Setter): MaterialDialog {
        val dialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .customView(R.layout.gps_setting_string_list_picker, false)
                .callback(NumberOnlyPickerDialogCallback( setter,this))
                .build()

        val view = dialog.customView!!
        numberPicker = view.findViewById<View>(R.id.numberPicker) as NumberPicker
        numberPicker?.visibility= View.GONE
        helpText = view.findViewById<View>(R.id.help_text) as TextView
        // Help text is set only for a nonzero id; its visibility is left as the layout defines it.
        if(setter.helpTextId()!= 0) helpText?.setText(setter.helpTextId())

        val title = view.findViewById<View>(R.id.title) as TextView
        title.setText(menu.title)


        var editText = view.findViewById<View>(R.id.editText) as EditText
        editText.imeOptions = EditorInfo.IME_ACTION_DONE

        // Without a parser there is no way to turn typed text into a number, so the text field is
        // hidden and no text listeners are attached.
        if(setter.parser == null){
            editText.visibility = View.GONE
        }else {
            // IME Done stores the hidden picker's value, posts the change and closes the dialog.
            editText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                setter.set(numberPicker?.value ?: 0)
                GpsSettingsRefreshListener.postSettingsChanged(this@GpsSettingsActivity)
                showMenuIfSettingsChanged()
                dialog.dismiss()
                false
            })
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (isProgrammaticChange) return

                    isProgrammaticChange = true

                    val input = s.toString()
                    val value = setter.parser.parse(input)

                    // Unlike numberPlusOnOffPickerDialog, the lower bound here is setter.min()
                    // with no floor added.
                    if (value > setter.max() || value < setter.min()) {
                        editText.error = "Invalid value"
                        isProgrammaticChange = false
                        return
                    }
                    editText.error = null
                    numberPicker?.value = value
                    menus = Menus(this@GpsSettingsActivity, settingsParser)

                    isProgrammaticChange = false
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        }

        numberPicker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        // The range comes from the setter, and the value is set after it so it is not clamped to
        // the defaults.
        numberPicker?.minValue = setter.min()
        numberPicker?.maxValue = setter.max()
        numberPicker?.value = menu.getter.value
        // Drop the input filters of the picker's inner text field
        try {
            val selectorWheelPaintField = NumberPicker::class.java.getDeclaredField("mInputText");//NoSuchFieldException
            selectorWheelPaintField.isAccessible = true;
            (selectorWheelPaintField.get(numberPicker) as EditText).filters = arrayOf()
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }

        numberPicker?.setFormatter(object : NumberPicker.Formatter {
            override fun format(value: Int): String {
                return menu.formatter.format(value, this@GpsSettingsActivity as BluetoothBoundActivity?)
            }
        })

        // The picker-to-text listener is attached only when a parser exists, because the text
        // field is hidden otherwise.
        if(setter.parser!= null) {
            numberPicker?.setOnValueChangedListener { picker, oldVal, newVal ->
                if (!isProgrammaticChange) {
                    isProgrammaticChange = true
                    editText.setText(menu.formatter.format(newVal, this@GpsSettingsActivity as BluetoothBoundActivity?))
                    isProgrammaticChange = false
                }
            }
        }

        return dialog
    }

    /**
     * Builds the scrolling list dialog: the visible picker shows every value in
     * setter.min()..setter.max() through the item's formatter, with an optional typed entry when
     * the setter has a parser; StringListPickerDialogCallback commits it.
     */
    private fun stringListPicker(menu: MenuOptionsPage.OptionsItem, setter:Setter):MaterialDialog {
        val dialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .customView(R.layout.gps_setting_string_list_picker, false)
                .callback(StringListPickerDialogCallback( setter,this))
                .build()

        val view = dialog.customView!!
        numberPicker = view.findViewById<View>(R.id.numberPicker) as NumberPicker
        helpText = view.findViewById<View>(R.id.help_text) as TextView
        if(setter.helpTextId()!= 0) helpText?.setText(setter.helpTextId())

        val title = view.findViewById<View>(R.id.title) as TextView
        title.setText(menu.title)


        var editText = view.findViewById<View>(R.id.editText) as EditText
        editText.imeOptions = EditorInfo.IME_ACTION_DONE

        // Same text wiring as numberOnlyPicker, with bounds setter.min() to setter.max().
        if(setter.parser == null){
            editText.visibility = View.GONE
        }else {
            editText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                setter.set(numberPicker?.value ?: 0)
                GpsSettingsRefreshListener.postSettingsChanged(this@GpsSettingsActivity)
                showMenuIfSettingsChanged()
                dialog.dismiss()
                false
            })
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    if (isProgrammaticChange) return

                    isProgrammaticChange = true

                    val input = s.toString()
                    val value = setter.parser.parse(input)

                    if (value > setter.max() || value < setter.min()) {
                        editText.error = "Invalid value"
                        isProgrammaticChange = false
                        return
                    }
                    editText.error = null
                    numberPicker?.value = value
                    menus = Menus(this@GpsSettingsActivity, settingsParser)

                    isProgrammaticChange = false
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
        }

        numberPicker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        numberPicker?.minValue = setter.min()
        numberPicker?.maxValue = setter.max()
        numberPicker?.value = menu.getter.value
        // Drop the input filters of the picker's inner text field
        try {
            val selectorWheelPaintField = NumberPicker::class.java.getDeclaredField("mInputText");//NoSuchFieldException
            selectorWheelPaintField.isAccessible = true;
            (selectorWheelPaintField.get(numberPicker) as EditText).filters = arrayOf()
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }

        numberPicker?.setFormatter(object : NumberPicker.Formatter {
            override fun format(value: Int): String {
                return menu.formatter.format(value, this@GpsSettingsActivity as BluetoothBoundActivity?)
            }
        })

        // As in numberOnlyPicker, picker moves are mirrored into the text only when the text field
        // is in use.
        if(setter.parser!= null) {
            numberPicker?.setOnValueChangedListener { picker, oldVal, newVal ->
                if (!isProgrammaticChange) {
                    isProgrammaticChange = true
                    editText.setText(menu.formatter.format(newVal, this@GpsSettingsActivity as BluetoothBoundActivity?))
                    isProgrammaticChange = false
                }
            }
        }

        return dialog
    }

    /**
     * Builds a time interval dialog from a value stored in half minutes;
     * TimeIntervalPickerDialogCallback commits it.
     */
    private fun timeIntervalPicker(menu: MenuOptionsPage.OptionsItem, setter:Setter):MaterialDialog {
        val dialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .customView(R.layout.gps_setting_time_interval_picker, false)
                .callback(TimeIntervalPickerDialogCallback( setter,this))
                .build()

        val view = dialog.customView!!
        timePicker = view.findViewById<View>(R.id.timePicker) as TimeIntervalPicker

        val title = view.findViewById<View>(R.id.title) as TextView
        title.setText(menu.title)

        // The setting is stored in units of half minutes; convert to seconds
        val timeInt = (menu.getter.value) * 30
        // For example a stored 125 is 3750 s: 62 whole minutes and 30 s, then 1 h and 2 min.
        val tempMinutes = timeInt / 60
        val tempSeconds = (timeInt - tempMinutes * 60)
        val tempHours  = (tempMinutes / 60)
        val tempMins = (tempMinutes - tempHours * 60)

        timePicker?.setCurrentSecond(tempSeconds)
        timePicker?.setCurrentMinute(tempMins)
        timePicker?.setCurrentHour(tempHours)


        return dialog
    }
    /**
     * Builds a time interval dialog with an on/off switch: off stores 0, on converts the picker's
     * milliseconds back to half minutes.
     */
    private fun timeIntervalPickerWithOff(menu: MenuOptionsPage.OptionsItem, setter:Setter):MaterialDialog {
        val timeIntervalPickerDialog = MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .customView(R.layout.gps_setting_time_interval_switch, false)
                .callback(object : MaterialDialog.ButtonCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        super.onPositive(dialog)
                        // Off always stores 0, whatever the picker shows.
                        if (onOffSwitchState == 0) {
                            setter.set(0)
                        } else {
                            val currentSeconds = timePicker?.currentSeconds
                            val millis = timePicker?.millis
                            if(millis != null) {
                                // The setting is stored in units of half minutes (30000 ms)
                                if(currentSeconds != null && currentSeconds == 1){
                                    // For example millis 90000 with currentSeconds 1 gives (30000
                                    // + 90000) / 30000 = 4.
                                    setter.set((30000 + millis) / 30000)
                                }else{
                                    // Integer division drops any remainder, so 90000 ms gives 3
                                    // half minutes.
                                    setter.set((millis) / 30000)
                                }
                            }

                        }
                        GpsSettingsRefreshListener.postSettingsChanged(this@GpsSettingsActivity)
                        showMenuIfSettingsChanged()

                    }

                })
                .build()

        val view = timeIntervalPickerDialog.customView!!
        helpText = view.findViewById<View>(R.id.help_text) as TextView
        // Unlike the other builders this calls setText without checking for a zero helpTextId.
        helpText?.setText(setter.helpTextId())
        timePicker = view.findViewById<View>(R.id.timePicker) as TimeIntervalPicker
        // In this layout the switch carries the id title and shows the item's title as its label.
        val switch = view.findViewById<View>(R.id.title) as SwitchCompat

        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val thumbColors = intArrayOf(ContextCompat.getColor(this, R.color.switch_off_color), ContextCompat.getColor(this, R.color.blue))
        val wrappedTrackDrawable = DrawableCompat.wrap(switch.trackDrawable)
        val ret = ColorStateList(states, thumbColors)
        DrawableCompat.setTintList(wrappedTrackDrawable, ret)
        switch.text = menu.title


        // The setting is stored in units of half minutes; convert to seconds
        val timeInt = (menu.getter.value) * 30
        val tempMinutes = timeInt / 60
        val tempSeconds = (timeInt - tempMinutes * 60)
        val tempHours  = (tempMinutes / 60)
        val tempMins = (tempMinutes - tempHours * 60)

        timePicker?.setCurrentSecond(tempSeconds)
        timePicker?.setCurrentMinute(tempMins)
        timePicker?.setCurrentHour(tempHours)
        // Hours here go up to 47, compared with 24 in the auto-lap dialog.
        timePicker?.setMaxHours(47)


        // A stored 0 starts with the switch off, the picker hidden and the help text shown.
        if (menu.getter.value == 0) {
            switch.isChecked = false
            timePicker?.visibility = View.GONE
            helpText?.visibility = View.VISIBLE
            onOffSwitchState = 0
        } else {
            switch.isChecked = true
            timePicker?.visibility = View.VISIBLE
            helpText?.visibility = View.GONE
            onOffSwitchState = 1
        }

        // The switch swaps between picker and help text and records the state for the OK callback.
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                timePicker?.visibility = View.VISIBLE
                helpText?.visibility = View.GONE
                onOffSwitchState = 1
            } else {
                timePicker?.visibility = View.GONE
                helpText?.visibility = View.VISIBLE
                onOffSwitchState = 0
            }
        }


        return timeIntervalPickerDialog
    }

    /**
     * Entry point used by other screens to open this activity on a given menu page.
     */
    companion object {

        @JvmStatic
        fun startActivity(caller: Activity, menu: MenuPickListPage?) {
            val intent = Intent(caller, GpsSettingsActivity::class.java)
            // A null menu is put as a null Serializable, which later makes the cast in onCreate
            // throw.
            intent.putExtra("menu", menu as Serializable?)
            // Started for a result with request code 100.
            caller.startActivityForResult(intent, 100)
        }
    }
}
