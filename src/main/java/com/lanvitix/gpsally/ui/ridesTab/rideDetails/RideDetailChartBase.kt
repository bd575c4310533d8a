/*
 * Extension helpers that scale between dp and pixels by screen density and strip strings down to
 * numeric or unit characters.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.content.Context

fun Context.dpToPx(dp: Float): Float {
    return dp * resources.displayMetrics.density
}

@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Float): Float = context.dpToPx(dp)

fun Context.pxToDp(px: Float): Float {
    return px / resources.displayMetrics.density
}

/**
 * For example, "12.5 km/h" gives "12.5", while onlyLetters gives "km/h".
 */
fun String.onlyNumbers(): String {
    return this.filter { it.isDigit() || it == '.' }
}

fun String.onlyLetters(): String {
    return this.filter { it.isLetter() || it == '/' }
}
