package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame around a map fragment that records whether a finger is on the map, so camera-change
 * handlers can tell a user's pan from a move made by code.
 */
public class TouchableWrapper extends FrameLayout {

    /**
     * True from a finger going down on the map until the last finger goes up or the gesture is
     * cancelled.
     */
    public boolean mMapIsTouched = false;

    public TouchableWrapper(Context context) {
        super(context);
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                mMapIsTouched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMapIsTouched = false;
                break;
            default:
                break;
        }
        // The event always goes on to the map; this view only watches.
        return super.dispatchTouchEvent(ev);
    }
}
