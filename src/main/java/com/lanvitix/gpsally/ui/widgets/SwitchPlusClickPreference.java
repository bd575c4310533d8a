package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

/**
 * Switch preference whose row and switch do different things: flipping the switch goes to
 * SwitchPlusClickListener.onCheckedChanged, tapping the rest of the row goes to onClick.
 *
 * The switch stores nothing by itself: the listener decides what is saved under this
 * preference's key. After the listener returns, the switch shows the value stored under the key,
 * so a flip the listener did not save springs back.
 */
public class SwitchPlusClickPreference extends SwitchPreferenceCompat {

    public interface SwitchPlusClickListener {
        void onCheckedChanged(SwitchCompat buttonView, boolean isChecked);

        void onClick(View view);
    }

    private SwitchPlusClickListener listener;
    private SwitchCompat switchView;
    private View rowView;

    public SwitchPlusClickPreference(Context context) {
        super(context);
    }

    public SwitchPlusClickPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchPlusClickPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSwitchClickListener(SwitchPlusClickListener listener) {
        this.listener = listener;
    }

    /**
     * The switch of the row as last shown, or null before the row was first shown.
     */
    public SwitchCompat getSwitchView() {
        return switchView;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        rowView = holder.itemView;
        switchView = findSwitch(holder.itemView);
        if (switchView == null) {
            return;
        }
        // The base class makes the switch a display only and stores every flip itself; here the
        // switch takes its own taps and its flips go to the listener instead.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(isChecked());
        switchView.setClickable(true);
        switchView.setFocusable(true);
        switchView.setOnCheckedChangeListener(new SwitchFlipListener(switchView));
    }

    private final class SwitchFlipListener implements CompoundButton.OnCheckedChangeListener {
        private final SwitchCompat boundSwitch;

        SwitchFlipListener(SwitchCompat boundSwitch) {
            this.boundSwitch = boundSwitch;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (listener != null) {
                listener.onCheckedChanged(boundSwitch, isChecked);
            }
            showStoredValue();
        }

        /**
         * Brings the switch and the preference's checked state in line with the value stored
         * under the key. While nothing is stored there, the preference's own state (the one
         * before the flip) counts, so an unsaved flip springs back.
         */
        private void showStoredValue() {
            SharedPreferences prefs = getSharedPreferences();
            String key = getKey();
            boolean stored = isChecked();
            if (prefs != null && key != null && prefs.contains(key)) {
                stored = prefs.getBoolean(key, stored);
            }
            if (isChecked() != stored) {
                setChecked(stored);
            }
            if (boundSwitch.isChecked() != stored) {
                boundSwitch.setOnCheckedChangeListener(null);
                boundSwitch.setChecked(stored);
                boundSwitch.setOnCheckedChangeListener(this);
            }
        }
    }

    @Override
    protected void onClick() {
        // A row tap does not flip the switch when someone listens for it.
        if (listener != null) {
            listener.onClick(rowView);
            return;
        }
        super.onClick();
    }

    private static SwitchCompat findSwitch(View view) {
        if (view instanceof SwitchCompat) {
            return (SwitchCompat) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwitchCompat found = findSwitch(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
