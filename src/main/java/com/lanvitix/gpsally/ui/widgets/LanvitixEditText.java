package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field. It keeps the standard View constructors, so layouts can inflate it and
 * code can build it.
 */
public class LanvitixEditText extends AppCompatEditText {

    public LanvitixEditText(Context context) {
        super(context);
    }

    public LanvitixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanvitixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
