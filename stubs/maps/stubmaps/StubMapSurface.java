/*
 * Stand-in for the Google Play services maps renderer (absent under Robolectric): the view the
 * renderer would draw the map into. It draws nothing; taps, long presses, double taps and drags on it
 * reach the map as the user's gestures would.
 */
package stubmaps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** The blank view where the map would be. */
@SuppressLint("ViewConstructor")
public final class StubMapSurface extends View {
    private final StubMap map;
    private final GestureDetector gestures;

    StubMapSurface(Context context, StubMap map) {
        super(context);
        this.map = map;
        setContentDescription("Google Map");
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return map.clickAt(e.getX(), e.getY());
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.longClick(map.fromScreen(e.getX(), e.getY()));
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map.uiSetting("ZoomGesturesEnabled")) map.userZoom(1f, (int) e.getX(), (int) e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (map.uiSetting("ScrollGesturesEnabled")) map.userScroll(dx, dy);
                return true;
            }
        });
    }

    public StubMap map() { return map; }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
