package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Turns horizontal flings into onSwipeLeft / onSwipeRight. Set it as a view's OnTouchListener, or
 * hand it to CustomSpinner / SegmentedRadioGroup.registerGestureDetector so a swipe that starts on
 * those widgets is seen too. Subclasses override the swipe they react to; both do nothing here.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Minimum horizontal travel of a swipe, in dp.
     */
    private static final int SWIPE_DISTANCE_DP = 50;

    private final GestureDetector gestureDetector;
    private final float swipeDistancePx;
    private final int swipeVelocity;

    /**
     * Set while the event passed to the detector completes a swipe.
     */
    private boolean swipeDetected;

    public OnSwipeTouchListener(Context context) {
        swipeDistancePx = SWIPE_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        swipeVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // onDown answers true, so the view keeps getting the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Feeds one event of a widget's own touch stream to the detector. Returns true when this
     * event finished a swipe (the swipe callback has then run), so the widget can cancel its own
     * handling of the gesture instead of treating it as a tap.
     */
    boolean onSwipeTouch(MotionEvent event) {
        swipeDetected = false;
        gestureDetector.onTouchEvent(event);
        boolean result = swipeDetected;
        swipeDetected = false;
        return result;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();
            // Only mostly-horizontal flings that travel far and fast enough count.
            if (Math.abs(diffX) <= Math.abs(diffY)) {
                return false;
            }
            if (Math.abs(diffX) < swipeDistancePx || Math.abs(velocityX) < swipeVelocity) {
                return false;
            }
            swipeDetected = true;
            if (diffX > 0) {
                onSwipeRight();
            } else {
                onSwipeLeft();
            }
            return true;
        }
    }
}
