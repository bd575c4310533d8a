package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that also reports swipes to a registered OnSwipeTouchListener. A tap still opens the
 * drop-down; a horizontal fling that starts on the spinner runs the listener's swipe callback and
 * is cancelled for the spinner, so it does not open the drop-down as well.
 */
public class CustomSpinner extends AppCompatSpinner {

    private OnSwipeTouchListener swipeListener;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any listener registered before; null stops reporting swipes.
     */
    public void registerGestureDetector(OnSwipeTouchListener listener) {
        swipeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
