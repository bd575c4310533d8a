/*
 * Reports where a touch gesture ends. On ACTION_UP the view passes the lift point, in its own
 * pixel coordinates, to the listener if one is set.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchLocationView : FrameLayout {
    var listener: ((Point) -> Unit)? = null
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Coordinates are truncated toward zero, so a lift at (12.7, 40.2) is reported as
        // Point(12, 40).
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                listener?.invoke(Point(x, y))
            }
        }
        // Returning true for every event, ACTION_DOWN included, claims the whole gesture; without
        // it the view would never receive the ACTION_UP.
        return true
    }
}
