package com.lanvitix.gpsally.ui.navigationTab

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Adds a watcher that reports the full text after each change; the before and during hooks do
 * nothing.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}
