package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

/**
 * RadioGroup of side-by-side segment buttons that also reports swipes to a registered
 * OnSwipeTouchListener. A tap still checks a button; a horizontal fling that starts on the group
 * runs the listener's swipe callback and is cancelled for the buttons, so it checks nothing.
 */
public class SegmentedRadioGroup extends RadioGroup {

    private OnSwipeTouchListener swipeListener;

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any listener registered before; null stops reporting swipes.
     */
    public void registerGestureDetector(OnSwipeTouchListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The group sees every event before its buttons, so the detector gets the whole gesture.
        if (swipeListener != null && swipeListener.onSwipeTouch(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
