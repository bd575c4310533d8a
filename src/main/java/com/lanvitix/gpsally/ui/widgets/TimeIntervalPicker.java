package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * Picker for a time interval: hours : minutes : seconds, three NumberPickers side by side.
 *
 * By default the seconds wheel moves in half minutes and shows "00" or "30", which is the step the
 * device's interval settings are stored in. With setAllowSeconds(true) it offers every second
 * 0..59 instead (used for pace values).
 *
 * getCurrentSeconds() and setCurrentSecond() work in real seconds in both modes (0 or 30 in the
 * half-minute mode), and getMillis() is the whole interval, seconds included.
 */
public class TimeIntervalPicker extends LinearLayout {

    /**
     * Two-digit seconds for the 0..59 wheel: 3 shows as "03".
     */
    public static final NumberPicker.Formatter TWO_DIGIT_FORMATTER_SECONDS_B = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.US, "%02d", value);
        }
    };

    private static final NumberPicker.Formatter TWO_DIGIT_FORMATTER = TWO_DIGIT_FORMATTER_SECONDS_B;

    /**
     * The half-minute wheel holds 0 or 1 and shows the seconds they stand for, "00" or "30".
     */
    private static final NumberPicker.Formatter HALF_MINUTE_FORMATTER = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.US, "%02d", value * SECONDS_PER_STEP);
        }
    };

    private static final int SECONDS_PER_STEP = 30;
    private static final int DEFAULT_MAX_HOURS = 24;

    public NumberPicker mHourPicker;
    public NumberPicker mMinutePicker;
    public NumberPicker mSecondPicker;

    private boolean allowSeconds = false;

    /**
     * The hour last asked for. It is applied again when setMaxHours raises the limit, so the
     * order of setCurrentHour and setMaxHours does not matter.
     */
    private int requestedHour = 0;

    public TimeIntervalPicker(Context context) {
        super(context);
        init(context);
    }

    public TimeIntervalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeIntervalPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        mHourPicker = new NumberPicker(context);
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(DEFAULT_MAX_HOURS);
        mHourPicker.setFormatter(TWO_DIGIT_FORMATTER);
        mHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                requestedHour = newVal;
            }
        });

        mMinutePicker = new NumberPicker(context);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(59);
        mMinutePicker.setFormatter(TWO_DIGIT_FORMATTER);

        mSecondPicker = new NumberPicker(context);
        configureSecondPicker();

        addView(mHourPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(separator(context));
        addView(mMinutePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(separator(context));
        addView(mSecondPicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView separator(Context context) {
        TextView colon = new TextView(context);
        colon.setText(":");
        colon.setGravity(Gravity.CENTER);
        int padding = Math.round(4 * context.getResources().getDisplayMetrics().density);
        colon.setPadding(padding, 0, padding, 0);
        return colon;
    }

    private void configureSecondPicker() {
        if (allowSeconds) {
            mSecondPicker.setMinValue(0);
            mSecondPicker.setMaxValue(59);
            mSecondPicker.setFormatter(TWO_DIGIT_FORMATTER_SECONDS_B);
        } else {
            mSecondPicker.setMinValue(0);
            mSecondPicker.setMaxValue(1);
            mSecondPicker.setFormatter(HALF_MINUTE_FORMATTER);
        }
    }

    public boolean getAllowSeconds() {
        return allowSeconds;
    }

    /**
     * Switches the seconds wheel between half-minute steps (false) and single seconds (true),
     * keeping the seconds shown as close as the new step allows.
     */
    public void setAllowSeconds(boolean allowSeconds) {
        if (this.allowSeconds == allowSeconds) {
            return;
        }
        int seconds = getCurrentSeconds();
        this.allowSeconds = allowSeconds;
        configureSecondPicker();
        setCurrentSecond(seconds);
    }

    /**
     * Highest hour the hour wheel offers.
     */
    public void setMaxHours(int maxHours) {
        mHourPicker.setMaxValue(Math.max(0, maxHours));
        mHourPicker.setValue(Math.min(requestedHour, mHourPicker.getMaxValue()));
    }

    public int getCurrentHour() {
        return mHourPicker.getValue();
    }

    public void setCurrentHour(int hour) {
        requestedHour = Math.max(0, hour);
        mHourPicker.setValue(Math.min(requestedHour, mHourPicker.getMaxValue()));
    }

    public int getCurrentMinute() {
        return mMinutePicker.getValue();
    }

    public void setCurrentMinute(int minute) {
        mMinutePicker.setValue(Math.max(0, Math.min(59, minute)));
    }

    /**
     * Seconds part of the interval: 0..59, or 0 / 30 in the half-minute mode.
     */
    public int getCurrentSeconds() {
        if (allowSeconds) {
            return mSecondPicker.getValue();
        }
        return mSecondPicker.getValue() * SECONDS_PER_STEP;
    }

    /**
     * In the half-minute mode the seconds are rounded down to a step: 0..29 shows "00", 30..59
     * shows "30".
     */
    public void setCurrentSecond(int seconds) {
        int clamped = Math.max(0, Math.min(59, seconds));
        if (allowSeconds) {
            mSecondPicker.setValue(clamped);
        } else {
            mSecondPicker.setValue(clamped / SECONDS_PER_STEP);
        }
    }

    /**
     * The whole interval in milliseconds: 1 h 30 min 30 s gives 5,430,000.
     */
    public int getMillis() {
        return ((getCurrentHour() * 60 + getCurrentMinute()) * 60 + getCurrentSeconds()) * 1000;
    }
}
