/*
 * An AppCompatTextView subclass with no behaviour of its own. Each of its three constructors
 * passes its arguments to the superclass constructor with the same parameters, so it can be built
 * in code or inflated from XML.
 */
package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LanvitixTextView extends AppCompatTextView {

    public LanvitixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (this.isInEditMode()) {
        }
    }

    public LanvitixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (this.isInEditMode()) {
        }
    }

    public LanvitixTextView(Context context) {
        super(context);
        if (this.isInEditMode()) {
        }
    }
}
