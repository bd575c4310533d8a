/*
 * Entry screen for device settings that offers general setup, bike-and-screen setup and, for some
 * watch models, running setup. Inside runOnBind it builds a list whose row count depends on the
 * connected device model. A tap requests the matching setting categories from the device behind a
 * non-cancelable progress dialog. Any successful reply is stored in the shared SettingsParser
 * before the matching editor screen opens. When a started activity returns, pending parser changes
 * are either written back to the device or discarded, as the user chooses.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice
import com.lanvitix.gpsally.tools.SettingsParser
import com.lanvitix.gpsally.ui.dialogMessages.ProgressDialogFragment
import com.lanvitix.gpsally.ui.dialogMessages.SomethingWrongWithGpsMessage

class ChooseGeneralOrBike : SettingsBaseActivity() {
	private var listView: ListView? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// settingsParser and menus are inherited fields that the click handlers read. They are
		// assigned before runOnBind, so they are set whenever its block or a callback runs.
		settingsParser = SettingsParser.instance()
		menus = Menus(this, settingsParser)
		setContentView(R.layout.gps_settings_choose_general_or_bike_activity)
		runOnBind {
			// If the activity is already finishing when the block runs, the list is not built.
			if (isFinishing) return@runOnBind

			listView = findViewById<View>(R.id.list) as ListView
			listView?.adapter = object : BaseAdapter() {
				override fun getCount(): Int {
					// rows
					return try {
						// Y10MicroWatch and Y10WatchColor get a third, running row, so the count
						// is 3. Any other model gives 2, and so does a missing service, device or
						// info, because the safe calls then yield null and fall to else.
						when (bluetoothLeService?.currentDevice?.gpsDeviceInfo?.model) {
							LanvitixCycleComputerDevice.GpsDeviceModel.Y10MicroWatch, LanvitixCycleComputerDevice.GpsDeviceModel.Y10WatchColor -> 3
							else -> 2
						}
					} catch (e: NullPointerException) {
						// A NullPointerException also shows the running row.
						3
					}

				}

				override fun getItem(position: Int): Any {
					return position
				}

				override fun getItemId(position: Int): Long {
					return position.toLong()
				}

				override fun getView(position: Int, convertView1: View?, parent: ViewGroup): View {
					var convertView = convertView1
					// A recycled row is reused, and a new one is inflated only when none is passed
					// in.
					convertView = convertView
							?: View.inflate(this@ChooseGeneralOrBike, R.layout.gps_settings_choose_general_or_bike_row, null)

					val imageView = convertView!!.findViewById<View>(R.id.imageView) as ImageView
					val textView1 = convertView.findViewById<View>(R.id.textView1) as TextView
					val textView2 = convertView.findViewById<View>(R.id.textView2) as TextView
					// Row positions must match the click mapping below: 0 is general, 1 is bike
					// and screen, 2 is running.
					when (position) {

						0 -> {
							imageView.setImageDrawable(ContextCompat.getDrawable(this@ChooseGeneralOrBike, R.drawable.ic_settings))
							textView1.setText(R.string.general_setup)
							textView2.setText(R.string.settin_help1)
						}

						1 -> {
							imageView.setImageDrawable(ContextCompat.getDrawable(this@ChooseGeneralOrBike, R.drawable.ic_bike))
							textView1.setText(R.string.bike_and_screen_menu)
							textView2.setText(R.string.config_bike_help)
						}

						2 -> {
							imageView.setImageDrawable(ContextCompat.getDrawable(this@ChooseGeneralOrBike, R.drawable.ic_ridetype_running))
							textView1.setText(R.string.run_screen_setup)
							textView2.setText(R.string.running_more_subtext)
						}

						else -> throw IllegalArgumentException("only 3 rows?")
					}

					return convertView

				}
			}
			// Any unexpected position falls back to general setup.
			listView?.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
				when (position) {
					0 -> generalSetupClicked()
					1 -> bikeAndScreenSetupClicked()
					2 -> runningSetupClicked()
					else -> generalSetupClicked()
				}
			}
		}
	}

	private fun generalSetupClicked() {
		// The final false makes the dialog non-cancelable while the device request is pending.
		val progress = ProgressDialogFragment.show(supportFragmentManager, getString(R.string.str_PleaseWait), false, false)
		// Fetches eight categories at once, which covers everything the main settings menu edits.
		bluetoothLeService?.requestSettings(
				arrayOf(SettingsParser.SettingCategory.alert, SettingsParser.SettingCategory.auto, SettingsParser.SettingCategory.personal,
						SettingsParser.SettingCategory.navigation, SettingsParser.SettingCategory.time, SettingsParser.SettingCategory.screen,
						SettingsParser.SettingCategory.strava, SettingsParser.SettingCategory.zones)) { data, returnCode ->
			if (isFinishing) return@requestSettings
			// The progress dialog is dismissed before either outcome below.
			try {
				progress?.dismiss()
			} catch (ignored: NullPointerException) {

			}

			// A returnCode of 0 counts as failure even when data is present; otherwise both values
			// are handed to writeAllSettings.
			if (data == null || returnCode == 0) {
				SomethingWrongWithGpsMessage.show(this@ChooseGeneralOrBike)
			} else {
				settingsParser.writeAllSettings(data, returnCode)
				GpsSettingsActivity.startActivity(this@ChooseGeneralOrBike, menus.mainMenu())
			}
		}
	}

	/**
	 * Shared path for one bike slot: it fetches the given categories and opens GpsSettingsActivity
	 * on the given menu page.
	 */
	private fun startBikeSetupActivity(settingCategories: Array<SettingsParser.SettingCategory>, menuPickListPage: MenuPickListPage) {
		val progress = ProgressDialogFragment.show(supportFragmentManager, getString(R.string.str_PleaseWait), false, false)
		bluetoothLeService?.requestSettings(settingCategories) { data, returnCode ->
			progress?.dismiss()
			if (data == null || returnCode == 0) {
				SomethingWrongWithGpsMessage.show(this@ChooseGeneralOrBike)
			} else {
				settingsParser.writeAllSettings(data, returnCode)
				GpsSettingsActivity.startActivity(this@ChooseGeneralOrBike, menuPickListPage)
			}
		}
	}

	private fun bikeAndScreenSetupClicked() {
		// Any null along the chain counts as not recording.
		val recording = bluetoothLeService?.currentDevice?.gpsDeviceInfo?.isRecording == true
		// When not recording, only the mode category is fetched. GpsBikeSetupMenu is then started
		// for a result with request code 100, so the save prompt in onActivityResult follows its
		// return.
		if (!recording) {
			val progress = ProgressDialogFragment.show(supportFragmentManager, getString(R.string.str_PleaseWait), false, false)
			bluetoothLeService?.requestSettings(arrayOf(SettingsParser.SettingCategory.mode)) { data, returnCode ->
				if (isFinishing) return@requestSettings
				try {
					progress?.dismiss()
				} catch (ignored: NullPointerException) {

				}

				if (data == null || returnCode == 0) {
					SomethingWrongWithGpsMessage.show(this@ChooseGeneralOrBike)
				} else {
					settingsParser.writeAllSettings(data, returnCode)
					startActivityForResult(Intent(this@ChooseGeneralOrBike, GpsBikeSetupMenu::class.java), 100)
				}
			}
		} else {
			// While recording, the slot comes from ModeCurrentBicycle already held by the parser.
			// Values 0–4 pick bike1–bike5 and their menus; for example, 2 gives bike3 with
			// bikeMenu3rd. Any other value does nothing.
			when (settingsParser.systemConstants.ModeCurrentBicycle.toInt()) {
				0 -> startBikeSetupActivity(arrayOf(SettingsParser.SettingCategory.bike1, SettingsParser.SettingCategory.mode, SettingsParser.SettingCategory.navigation), menus.bikeMenu())
				1 -> startBikeSetupActivity(arrayOf(SettingsParser.SettingCategory.bike2, SettingsParser.SettingCategory.mode, SettingsParser.SettingCategory.navigation), menus.bikeMenu2nd())
				2 -> startBikeSetupActivity(arrayOf(SettingsParser.SettingCategory.bike3, SettingsParser.SettingCategory.mode, SettingsParser.SettingCategory.navigation), menus.bikeMenu3rd())
				3 -> startBikeSetupActivity(arrayOf(SettingsParser.SettingCategory.bike4, SettingsParser.SettingCategory.mode, SettingsParser.SettingCategory.navigation), menus.bikeMenu4th())
				4 -> startBikeSetupActivity(arrayOf(SettingsParser.SettingCategory.bike5, SettingsParser.SettingCategory.mode, SettingsParser.SettingCategory.navigation), menus.bikeMenu5th())
			}
		}
	}

	private fun runningSetupClicked() {
		val progress = ProgressDialogFragment.show(supportFragmentManager, getString(R.string.str_PleaseWait), false, false)
		// Running setup needs the running page layout plus the mode category.
		bluetoothLeService?.requestSettings(arrayOf(SettingsParser.SettingCategory.runningpages, SettingsParser.SettingCategory.mode)) { data, returnCode ->
			if (isFinishing) return@requestSettings
			try {
				progress?.dismiss()
			} catch (ignored: NullPointerException) {

			}

			if (data == null || returnCode == 0) {
				SomethingWrongWithGpsMessage.show(this@ChooseGeneralOrBike)
			} else {
				settingsParser.writeAllSettings(data, returnCode)
				// 2 is handed unchanged to GpsScreenSetupMenu.startActivity.
				GpsScreenSetupMenu.startActivity(this@ChooseGeneralOrBike, 2)
			}

		}

	}

	/**
	 * Request and result codes are ignored; the prompt depends only on whether the parser holds
	 * unsaved changes.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (settingsParser.settingsChanged()) {
			// The dialog is non-cancelable, so the user must either save or discard.
			MaterialDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogStyle))
					.title(R.string.save_to_gps)
					.cancelable(false)
					.positiveText(R.string.save)
					.negativeText(R.string.discard_changes)
					.callback(object : MaterialDialog.ButtonCallback() {
						override fun onPositive(dialog: MaterialDialog) {
							super.onPositive(dialog)
							// The write goes through runOnBind so it waits for the service
							// binding; only changed settings are packed.
							runOnBind { bluetoothLeService?.writeSettings(settingsParser.packChangedSettings()) }
						}

						override fun onNegative(dialog: MaterialDialog) {
							super.onNegative(dialog)
							// Rolls back the parser's pending edits so a later settingsChanged()
							// check does not prompt again.
							settingsParser.discardChanges()

						}
					})
					.show()

		}
	}
}
