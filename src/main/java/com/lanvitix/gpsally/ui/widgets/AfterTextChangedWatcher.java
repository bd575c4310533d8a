package com.lanvitix.gpsally.ui.widgets;

import android.text.TextWatcher;

/**
 * A TextWatcher for callers that only care about the finished edit: subclasses implement
 * afterTextChanged, the two other callbacks do nothing.
 */
public abstract class AfterTextChangedWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
