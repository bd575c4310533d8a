/*
 * Pops up a plain dark-themed dialog reporting a GPS device error, and a static flag keeps it to
 * one copy at a time.
 */
package com.lanvitix.gpsally.ui.dialogMessages;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.view.ContextThemeWrapper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitix.gpsally.R;

public class SomethingWrongWithGpsMessage {
    static boolean isShowing;


    public static final void show(Context context) {
        if (isShowing)
            return;

        isShowing = true;
        new MaterialDialog.Builder(new ContextThemeWrapper(context, R.style.DarkAlertDialogStyle))
                .title(context.getString(R.string.generic_something_went_wrong_with_gps_device_error))
                .positiveText(R.string.OK)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The flag is reset on any kind of dismissal, so the next call to show can
                        // open the dialog again.
                        isShowing = false;
                    }
                })
                .show();
    }
}
