package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.view.CollapsibleActionView;

/**
 * Action view of the rides list's search menu item: the root of the item's action layout, holding
 * the search text field and a close button. Expanding the item focuses the field and opens the
 * keyboard; collapsing it drops the focus and closes the keyboard. The typed text is left alone,
 * the list fragment owns it.
 */
public class SearchBarActionView extends LinearLayout implements CollapsibleActionView {

    public SearchBarActionView(Context context) {
        super(context);
    }

    public SearchBarActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBarActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onActionViewExpanded() {
        final EditText field = findSearchField(this);
        if (field == null) {
            return;
        }
        // The close button turns the field off (not focusable, no input type); opening the
        // search again turns it back on.
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setFocusable(true);
        field.setFocusableInTouchMode(true);
        field.requestFocus();
        field.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    @Override
    public void onActionViewCollapsed() {
        EditText field = findSearchField(this);
        if (field == null) {
            return;
        }
        field.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }

    /**
     * The first text field in the layout, depth first.
     */
    private static EditText findSearchField(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findSearchField((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
