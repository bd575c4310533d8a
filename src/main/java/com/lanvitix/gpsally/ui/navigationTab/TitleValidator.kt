/*
 * Sets an error on the title field for blank text and clears it otherwise.
 */
package com.lanvitix.gpsally.ui.navigationTab

import com.lanvitix.gpsally.ui.widgets.LanvitixEditText

/**
 * Validates a title entered by the user
 */
private class TitleValidator(private val titleText: LanvitixEditText) :
    Function1<String, Unit> {
    override fun invoke(text: String) {
        // Text made only of whitespace counts as blank.
        if (text.isBlank()) {
            titleText.error = "Must not be blank"
        } else {
            titleText.error = null
        }
    }
}
