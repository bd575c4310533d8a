/*
 * Single-method contract: implementers refresh what they display when updateUI is called.
 */
package com.lanvitix.gpsally.ui.slideOutMenu

interface TabFragment {
    fun updateUI()
}
