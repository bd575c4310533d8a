package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator. While indeterminate it draws an arc that spins around the ring;
 * otherwise it draws the share of the ring given by setProgress (0..100) and the title text in
 * its middle, e.g. "42%".
 */
public class CircularProgressBar extends View {

    private static final int MAX = 100;
    private static final int DEFAULT_SIZE_DP = 40;
    private static final long SPIN_PERIOD_MS = 1000;
    private static final float SPIN_SWEEP_DEGREES = 90f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    private int progress = 0;
    private boolean indeterminate = true;
    private String title = "";

    public CircularProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int accent = themeColor(context, android.R.attr.colorAccent, 0xFF2196F3);
        int textColor = themeColor(context, android.R.attr.textColorPrimary, Color.WHITE);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(accent);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(accent);
        trackPaint.setAlpha(0x40);

        titlePaint.setColor(textColor);
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallback);
        } catch (RuntimeException e) {
            return fallback;
        } finally {
            a.recycle();
        }
    }

    /**
     * Progress in percent; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        int clamped = Math.max(0, Math.min(MAX, progress));
        if (clamped != this.progress) {
            this.progress = clamped;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Text drawn in the middle of the ring while the bar is determinate; null clears it.
     */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        if (this.indeterminate != indeterminate) {
            this.indeterminate = indeterminate;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(contentWidth, contentHeight);
        if (diameter <= 0) {
            return;
        }
        float stroke = Math.max(2f, diameter / 10f);
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);

        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        float radius = (diameter - stroke) / 2f;
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.drawOval(ringBounds, trackPaint);

        if (indeterminate) {
            // The arc start follows the clock, one turn per SPIN_PERIOD_MS, and the view redraws
            // itself on the next frame while it is on screen.
            float phase = (SystemClock.uptimeMillis() % SPIN_PERIOD_MS) / (float) SPIN_PERIOD_MS;
            canvas.drawArc(ringBounds, phase * 360f - 90f, SPIN_SWEEP_DEGREES, false, arcPaint);
            if (isShown()) {
                postInvalidateOnAnimation();
            }
            return;
        }

        float sweep = 360f * progress / MAX;
        if (sweep > 0) {
            canvas.drawArc(ringBounds, -90f, sweep, false, arcPaint);
        }
        if (title.length() > 0) {
            titlePaint.setTextSize(diameter / 4f);
            // Centre the text vertically on the ring's middle.
            float baseline = cy - (titlePaint.descent() + titlePaint.ascent()) / 2f;
            canvas.drawText(title, cx, baseline, titlePaint);
        }
    }
}
