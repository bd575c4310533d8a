package com.bridetra;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * GLSurfaceView showing the map. It turns one-finger and two-finger gestures into framework pan,
 * zoom and rotate calls, and it reports taps in degrees.
 */
public class MapView extends GLSurfaceView implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener
{
	private Framework m_framework;
	private GestureDetector m_gesture_detector;
	private ScaleGestureDetector m_scale_gesture_detector;
	private float m_prev_touch_x,m_prev_touch_y;
	private float m_prev_angle_x,m_prev_angle_y,m_cur_angle_x,m_cur_angle_y;
	private boolean m_rotating;
	private int m_touch_pointer_id;
	private MapRenderer m_renderer;
	private float m_fling_velocity_x,m_fling_velocity_y;
	private boolean m_flinging;
	private int m_fling_elapsed_time;
	private Handler m_fling_timer_handler=new Handler();
	private Runnable m_fling_timer_runnable;

	public MapView(Context context, Framework framework)
	{
		super(context);

		m_framework=framework;

		// This lets the Framework return the correct physical dimensions of text
		m_framework.setResolutionDpi((int)Resources.getSystem().getDisplayMetrics().xdpi);

		// We'll handle one-finger gestures using the framework gesture detector class
		m_gesture_detector=new GestureDetector(context,this);

		// We'll handle two-finger gestures using the scale gesture detector class
		m_scale_gesture_detector=new ScaleGestureDetector(context,this);

		// We'll use OpenGL to draw the map
		setEGLContextClientVersion(2);
		// 8 bits per red, green, blue and alpha channel, a 24-bit depth buffer and no stencil
		// buffer.
		setEGLConfigChooser(8,8,8,8,24,0);

		// Set the OpenGL map renderer
		m_renderer=new MapRenderer(m_framework);
		setRenderer(m_renderer);
		requestRender();
	}

	/**
	 * Pans from the last touch point to (x,y) in display coordinates and makes (x,y) the new last
	 * point. No call is made when the point has not moved.
	 */
	private void pan(float x, float y)
	{
		double old_x=m_prev_touch_x;
		double old_y=m_prev_touch_y;
		m_prev_touch_x=x;
		m_prev_touch_y=y;
		if(x!=old_x || y!=old_y)
			m_framework.panFromTo(old_x, old_y, CoordType.Display, m_prev_touch_x, m_prev_touch_y, CoordType.Display);
	}

	@Override public boolean onTouchEvent(MotionEvent e)
	{
		// Events that arrive while these are null are left unhandled.
		if(m_framework==null || m_scale_gesture_detector==null)
			return false;

		// The angle vectors are updated here, before the scale detector sees the event, so onScale
		// reads the vectors from this same event.
		if(m_scale_gesture_detector.isInProgress() && e.getPointerCount()==2)
		{
			// If the user is two-finger scrolling and the angle changes significantly, it's a rotation
			float angle_x=e.getX(1)-e.getX(0);
			float angle_y=e.getY(1)-e.getY(0);
			if(!m_rotating)
			{
				// A zero vector means no start angle has been recorded yet, and onScaleEnd resets
				// it to zero.
				if(m_prev_angle_x==0 && m_prev_angle_y==0)
				{
					m_prev_angle_x=angle_x;
					m_prev_angle_y=angle_y;
				}
				else
				{
					double angle=Math.atan2(angle_y,angle_x);
					double prev_angle=Math.atan2(m_prev_angle_y,m_prev_angle_x);
					final double TO_DEG=180/Math.PI;
					// Example: a previous vector of (1,0) is at 0 degrees and a current vector of
					// (1,1) is at 45 degrees, giving a delta of 45.
					double delta_degrees=Math.IEEEremainder(angle-prev_angle,2*Math.PI)*TO_DEG;
					final double ROTATION_THRESHOLD=10;
					// Rotation starts only after the fingers turn at least 10 degrees from their
					// starting angle, so small wobbles during a pinch do not rotate the map.
					if(Math.abs(delta_degrees)>=ROTATION_THRESHOLD)
					{
						m_rotating=true;
						m_cur_angle_x=angle_x;
						m_cur_angle_y=angle_y;
					}
				}
			}
			else if(m_rotating)
			{
				// We'll read this in onScale
				m_prev_angle_x=m_cur_angle_x;
				m_prev_angle_y=m_cur_angle_y;
				// Keeps both the previous and the current vector so onScale rotates by the change
				// since the last event.
				m_cur_angle_x=angle_x;
				m_cur_angle_y=angle_y;
			}
		}

		// Let the gesture detectors analyze the event        
		m_gesture_detector.onTouchEvent(e);
		m_scale_gesture_detector.onTouchEvent(e);

		// Return true to let the framework know this event has been handled
		return true;
	}

	// Scaling
	public boolean onScale(ScaleGestureDetector detector)
	{
		// Pans first so the map follows the moving focus point, then zooms and rotates about that
		// focus.
		pan(detector.getFocusX(),detector.getFocusY());
		double factor=detector.getScaleFactor();
		if(factor!=1)
			m_framework.zoomAt(factor, detector.getFocusX(), detector.getFocusY(), CoordType.Display);
		// Both vectors must be non-zero, because zero means not recorded.
		if(m_rotating && !(m_prev_angle_x==0 && m_prev_angle_y==0) && !(m_cur_angle_x==0 && m_cur_angle_y==0))
		{
			double angle=Math.atan2(m_cur_angle_y,m_cur_angle_x);
			double prev_angle=Math.atan2(m_prev_angle_y,m_prev_angle_x);
			final double TO_DEG=180/Math.PI;
			double delta_degrees=(angle-prev_angle)*TO_DEG;
			m_framework.rotateAt(delta_degrees, detector.getFocusX(), detector.getFocusY(), CoordType.Display);
		}
		return true;
	}

	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		// Panning starts from the focus, so the first onScale does not jump from the last
		// one-finger position.
		m_prev_touch_x=detector.getFocusX();
		m_prev_touch_y=detector.getFocusY();
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector)
	{
		// Resets to zero, the "not recorded" marker, so the next two-finger gesture must again
		// pass the rotation threshold.
		m_prev_angle_x=0;
		m_prev_angle_y=0;
		m_cur_angle_x=0;
		m_cur_angle_y=0;
		m_rotating=false;
	}

	// The user has put their finger on the screen. We need to return true
	// because the docs say that our subclass is handling this callback.
	public boolean onDown(MotionEvent e)
	{
		// onScroll and onFling look this value up with findPointerIndex. A result of -1 means the
		// pointer is not in that event, and the event is ignored.
		m_touch_pointer_id=e.getPointerId(e.getActionIndex());
		final int pointerIndex=e.findPointerIndex(m_touch_pointer_id);
		if(pointerIndex!=-1)
		{
			m_prev_touch_x=e.getX(pointerIndex);
			m_prev_touch_y=e.getY(pointerIndex);
		}
		// A new touch stops any running fling. The timer runnable checks this flag and returns.
		m_flinging=false;
		return true;
	}

	// The user has put their finger on the screen and released it, without any scrolling
	public boolean onSingleTapUp(MotionEvent e)
	{
		// -1 means no drag is in progress, and onScroll and onFling then do nothing.
		m_touch_pointer_id=-1;
		return true;
	}

	// The user has put their finger on the screen and the drags or lifts it up
	// Here we use the motion event, e2, rather than the difference from the
	// last motion event because this will give us hidden accuracy.
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// Moves to e2's absolute position rather than applying distanceX and distanceY.
		if(m_touch_pointer_id==-1)
			return true;
		final int pointerIndex=e2.findPointerIndex(m_touch_pointer_id);
		if(pointerIndex!=-1)
			pan(e2.getX(pointerIndex),e2.getY(pointerIndex));
		return true;
	}

	// The user has put their finger on the screen and pressed it without lifting it up again
	public void onLongPress(MotionEvent e)
	{
		final int pointerIndex=e.findPointerIndex(e.getPointerId(e.getActionIndex()));
		if(pointerIndex!=-1)
		{
			double xy[]={e.getX(pointerIndex),e.getY(pointerIndex)};
			// xy is converted in place, and the callback gets xy[0] as longitude and xy[1] as
			// latitude.
			m_framework.convertCoords(xy,CoordType.Display,CoordType.Degree);
			onLongPress(xy[0],xy[1]);
		}
	}

	// The user has put their finger on the screen and flicked it
	// (this is only called if the fling is not cancelled)
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		if(m_touch_pointer_id==-1)
			return false;

		// Find the distance of coasting e2 from the initial scroll e1
		int pointerIndex=e2.findPointerIndex(m_touch_pointer_id);
		if(pointerIndex==-1)
			return false;
		// The point where the fling ends becomes the base for the coasting pan.
		m_prev_touch_x=e2.getX(pointerIndex);
		m_prev_touch_y=e2.getY(pointerIndex);
		pointerIndex=e1.findPointerIndex(m_touch_pointer_id);
		if(pointerIndex==-1)
			return false;
		double scroll_x=m_prev_touch_x-e1.getX(pointerIndex);
		double scroll_y=m_prev_touch_y-e1.getY(pointerIndex);
		double scroll_dist=Math.sqrt(scroll_x*scroll_x+scroll_y*scroll_y);
		if(scroll_dist>0)
		{
			scroll_x/=scroll_dist;
			scroll_y/=scroll_dist;
		}
		double direction_x=velocityX;
		double direction_y=velocityY;
		// A zero scroll or zero velocity leaves its vector at zero, so the dot product below is 0
		// and the fling is not rejected.
		double velocityLength=Math.sqrt(direction_x*direction_x+direction_y*direction_y);
		if(velocityLength>0)
		{
			direction_x/=velocityLength;
			direction_y/=velocityLength;
		}

		// If the fling is in the opposite direction from the scroll, ignore
		if(scroll_x*direction_x+scroll_y*direction_y<0)
			return false;

		m_flinging=true;
		m_fling_velocity_x=velocityX;
		m_fling_velocity_y=velocityY;
		m_fling_timer_runnable = new Runnable()
		{
			public void run()
			{
				if(!m_flinging)
					return;
				// Steps run about every 33 ms, roughly 30 per second, for at most 1000 ms.
				final int TIME_STEP=33;
				final int MAX_FLING_TIME=1000;
				m_fling_elapsed_time+=TIME_STEP;
				if(m_fling_elapsed_time>MAX_FLING_TIME)
				{
					m_flinging=false;
					return;
				}

				// Assume a very simple velocity and distance relationship - implies computation in pixels
				int VELOCITY_ADJUST=30000;
				// Example: at the first step ratio = (1000-33)/30000, about 0.032, so a velocity
				// of 3000 px/s pans about 97 px. Because each pan moves the base point, the steps
				// add up while shrinking linearly to zero at 1000 ms.
				float ratio=(MAX_FLING_TIME-m_fling_elapsed_time)/(float)VELOCITY_ADJUST;
				float x=m_prev_touch_x+m_fling_velocity_x*ratio;
				float y=m_prev_touch_y+m_fling_velocity_y*ratio;
				pan(x,y);

				// The runnable reposts itself until time runs out or m_flinging is cleared.
				m_fling_timer_handler.postDelayed(this,TIME_STEP);
			}
		};
		m_fling_elapsed_time=0;
		m_fling_timer_handler.postDelayed(m_fling_timer_runnable,33);
		return true;
	}

	// The finger is pressed and released once
	// The difference between this and onSingleTapUp is that onSingleTapConfirmed doesn't get called if there is a further tap
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		final int pointerIndex=e.findPointerIndex(e.getPointerId(e.getActionIndex()));
		if(pointerIndex!=-1)
		{
			double xy[]={e.getX(pointerIndex),e.getY(pointerIndex)};
			m_framework.convertCoords(xy,CoordType.Display,CoordType.Degree);
			onTap(xy[0],xy[1]);
		}
		// Clears the drag pointer after a tap so later scroll events do not pan.
		m_touch_pointer_id=-1;
		return true;
	}

	// The finger is pressed and released, and then pressed again
	public boolean onDoubleTap(MotionEvent e)
	{
		final int pointerIndex=e.findPointerIndex(e.getPointerId(e.getActionIndex()));
		if(pointerIndex!=-1)
		{
			double xy[]={e.getX(pointerIndex),e.getY(pointerIndex)};
			m_framework.convertCoords(xy,CoordType.Display,CoordType.Degree);
			onDoubleTap(xy[0],xy[1]);
		}
		m_touch_pointer_id=-1;
		return true;
	}

	public boolean onDoubleTapEvent(MotionEvent e)
	{
		// Events inside a double tap also clear the drag pointer, so the second tap does not pan
		// the map.
		m_touch_pointer_id=-1;
		return true;
	}

	// Not used
	// The system has received the down press of a touch, but hasn't yet decided whether it's a single tap or a long press
	public void onShowPress(MotionEvent e)
	{
	}

	// User callback functions
    public void onTap(double longitude_degrees, double latitude_degrees)
    {
    }

    public void onDoubleTap(double longitude_degrees, double latitude_degrees)
    {
    }

    public void onLongPress(double longitude_degrees, double latitude_degrees)
    {
    }
}
