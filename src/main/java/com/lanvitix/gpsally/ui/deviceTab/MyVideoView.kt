package com.lanvitix.gpsally.ui.deviceTab

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * VideoView that takes exactly the size its layout gives it. The plain VideoView shrinks itself
 * to the video's aspect ratio; the no-device screen sets a fixed 1080x1920 box and scales it, so
 * the picture has to fill that box.
 */
class MyVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
