/*
 * Shows a non-cancellable dark-themed dialog about an unexpected invalid-password error. The show
 * method stores a finish flag under the "Finish_Activity" key, and the OK handler reads that key
 * to decide whether to finish the hosting activity.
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

public class PasswordChangedProblemDialogFragment extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        MaterialDialogCompat.Builder builder =
                new MaterialDialogCompat.Builder(new ContextThemeWrapper(getActivity(), R.style.DarkAlertDialogStyle));

        // Because it is not cancellable, back presses and outside taps do not close it, so the
        // user can only leave through OK.
        return builder.setMessage(getActivity().getString(R.string.Unexpected_Invalid_Password_error_message)).setTitle(getString(R.string.Problem_Dialog_Title)).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                if (getArguments().getBoolean("Finish_Activity")) {
                    getActivity().finish();
                }
            }

        }).create();

    }

    public static void show(FragmentManager fragmentManager, boolean finishActivity) {
        if (fragmentManager == null) {
            return;
        }
        PasswordChangedProblemDialogFragment fragment = new PasswordChangedProblemDialogFragment();
        Bundle args = new Bundle();
        // This key differs from the "finishActivity" key the other dialogs use, and it must match
        // the lookup in onClick exactly.
        args.putBoolean("Finish_Activity", finishActivity);
        fragment.setArguments(args);
        fragment.show(fragmentManager, "PasswordChangedProblemDialogFragment");
    }
}
