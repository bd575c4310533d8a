package com.lanvitix.gpsally.ui.widgets;

import android.text.TextWatcher;

/**
 * TextWatcher whose before/on callbacks do nothing, so a listener only writes afterTextChanged.
 */
public abstract class SimpleTextChangeListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
