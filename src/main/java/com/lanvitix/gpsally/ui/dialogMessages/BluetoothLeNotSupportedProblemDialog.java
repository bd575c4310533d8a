/*
 * Shows a dark-themed problem dialog saying Bluetooth LE is not supported. The static show method
 * puts a finishActivity flag into the fragment arguments. Pressing OK turns off notification
 * sending in Settings and, when that flag is true, finishes the hosting activity.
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
import com.lanvitix.gpsally.tools.Settings;

public class BluetoothLeNotSupportedProblemDialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Wrapping the activity in the dark alert style themes only this dialog and leaves the
        // activity's own theme alone.
        MaterialDialogCompat.Builder builder =
                new MaterialDialogCompat.Builder(new ContextThemeWrapper(getActivity(), R.style.DarkAlertDialogStyle));

        return builder.setMessage(getString(R.string.ble_not_supported)).setTitle(getString(R.string.Problem_Dialog_Title)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                // Notifications are switched off on every OK press, whether or not the activity is
                // then finished.
                new Settings(getActivity()).setSendNotifications(false);

                // The arguments are set only by show(), so the fragment has to be created through
                // it for this lookup to work.
                if (getArguments().getBoolean("finishActivity")) {
                    getActivity().finish();
                }
            }

        }).create();

    }

    public static final void show(final FragmentManager fragManager,
                                  final boolean finishActivity)
    {
        // A null manager turns the call into a silent no-op, and no fragment is created.
        if (null == fragManager)
            return;

        final BluetoothLeNotSupportedProblemDialog fragment =
                new BluetoothLeNotSupportedProblemDialog();

        final Bundle args = new Bundle();
        args.putBoolean ("finishActivity",  finishActivity);
        fragment.setArguments(args);

        fragment.show(fragManager, "BluetoothNotSupportedProblemDialog");
    }

}
