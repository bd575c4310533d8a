/*
 * Shows a dark-themed disk-full problem dialog, at most one at a time. A static isShowing flag is
 * set by show and cleared in onDismiss, so calls made while one is open do nothing. Pressing OK
 * finishes the hosting activity when the finishActivity argument is true.
 */
package com.lanvitix.gpsally.ui.dialogMessages;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialogCompat;
import com.lanvitix.gpsally.R;

public class DiskFullErrorDialog extends DialogFragment
{
    /**
     * Static, so one flag is shared by every caller in the process rather than kept per fragment,
     * which stops duplicate dialogs from stacking.
     */
    private static boolean isShowing;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        MaterialDialogCompat.Builder builder =
                new MaterialDialogCompat.Builder(new ContextThemeWrapper(getActivity(), R.style.DarkAlertDialogStyle));

        return builder.setMessage(getString(R.string.disk_full_message)).setTitle(getString(R.string.Problem_Dialog_Title)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                if (getArguments().getBoolean("finishActivity")) {
                    // Covers the case where the fragment is already detached from its activity
                    // when OK is pressed.
                    if (getActivity() == null)
                        return;

                    getActivity().finish();
                }
            }

        }).create();

    }

    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Cleared after the base dismissal, so the next show call can create a dialog again.
        isShowing = false;
    }

    public static final void show(FragmentManager fragManager, boolean finishActivity)
    {
        if (null == fragManager)
            return;

        if (isShowing)
            return;

        // Set before the fragment is shown, so a second call made in the same pass is already
        // blocked.
        isShowing = true;

        DiskFullErrorDialog fragment = new DiskFullErrorDialog();

        Bundle args = new Bundle();
        args.putBoolean ("finishActivity",  finishActivity);
        fragment.setArguments(args);

        fragment.show(fragManager, "DiskFullErrorDialog");
    }

}
