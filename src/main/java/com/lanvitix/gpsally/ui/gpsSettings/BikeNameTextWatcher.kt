/*
 * Shows an invalid-value error on the bike name field while its text is empty and clears it once
 * any character is present; only afterTextChanged does anything.
 */
package com.lanvitix.gpsally.ui.gpsSettings

import android.text.Editable
import android.text.TextWatcher

import com.lanvitix.gpsally.R
import com.lanvitix.gpsally.ui.widgets.LanvitixEditText

class BikeNameTextWatcher(private val editText: LanvitixEditText, private val activity: GpsSettingsActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as empty.
        if ((s?.toString()?.length ?: 0) == 0) {
            editText.error = activity.getString(R.string.Invalid_value)
        } else {
            editText.error = null
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
