/*
 * Shows the notification settings, with the preference list gated behind a package-scan consent
 * dialog. Two flags in Settings decide the outcome on each resume. If the show-dialog flag is set,
 * the dialog appears. Otherwise, if scanning is allowed, the list is loaded. Otherwise the screen
 * stays empty. Each dialog button stores the allow flag and calls updateEnabledState, which
 * rebuilds the list from XML.
 */
package com.lanvitix.gpsally.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.preference.PreferenceScreen;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.widgets.LanvitixPreferenceFragment;

public class NotificationPreferenceFragment extends LanvitixPreferenceFragment
{
    /**
     * Kept so that a resume while the dialog is still showing returns early instead of stacking a
     * second dialog.
     */
    private MaterialDialog permissionDialog;

    /**
     * Left empty: preferences are only added by updateEnabledState, so the screen has no entries
     * until that runs.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.notification_settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        final Settings settings = new Settings(getActivity());

        // When both flags are false, neither branch loads the list, so the screen stays empty.
        if( settings.getShowPackageScanPermission() )
        {
            if( permissionDialog != null && permissionDialog.isShowing() )
            {
                return;
            }
            View dialogView = View.inflate(getActivity(), R.layout.permission_dialog_package_scan, null);
            final CheckBox dontAskAgainCheck = dialogView.findViewById(R.id.checkBox);
            View alertIcon = dialogView.findViewById(R.id.information_icon);

            // The information icon opens a support article in a browser through an ACTION_VIEW
            // intent.
            alertIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.vendor.example/hc/en-us/articles/360037129894-Information-Regarding-Android-Application-Sharing"));
                    startActivity(intent);
                }
            });

            permissionDialog = new MaterialDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DarkAlertDialogStyle))
                    .positiveText(R.string.Accept_button_on_toc_text)
                    .negativeText(R.string.Decline)
                    .customView(dialogView, false)
                    .callback(new MaterialDialog.ButtonCallback()
                    {
                        @Override
                        public void onPositive(MaterialDialog dialog)
                        {
                            super.onPositive(dialog);
                            settings.setAllowPackageScanPermission(true);
                            updateEnabledState();

                            // "Don't ask again" takes effect only on Accept. Declining leaves the
                            // show flag set, so the dialog returns on the next resume.
                            if (dontAskAgainCheck.isChecked() == true)
                            {
                                settings.setShowPackageScanPermission(false);
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog)
                        {
                            super.onNegative(dialog);
                            settings.setAllowPackageScanPermission(false);
                            // updateEnabledState does not read the allow flag, so the same list is
                            // loaded and enabled here as well. Only the stored flag differs from
                            // Accept.
                            updateEnabledState();
                        }
                    }).show();
        }
        else if( settings.getAllowPackageScanPermission() )
        {
            updateEnabledState();
        }
    }

    /**
     * Rebuilds the preference screen from scratch each time it is called.
     */
    public void updateEnabledState()
    {
        Settings settings = new Settings(getActivity());
        final Activity activity = getActivity();
        // Returns when the fragment is no longer attached, for example if a dialog button is
        // pressed after detach.
        if( activity == null )
        {
            return;
        }

        PreferenceScreen ps = getPreferenceScreen();
        if( ps != null )
        {
            // Clearing first stops entries from being added again each time a resume or a dialog
            // button calls this method.
            ps.removeAll();
        }

        addPreferencesFromResource(R.xml.notification_settings);

        // Each key must exist in the notification_settings XML. If one is missing, findPreference
        // returns null and setEnabled throws.
        findPreference("notifications_sms").setEnabled(true);
        findPreference("notifications_incoming_call").setEnabled(true);
        findPreference("notifications_hangout").setEnabled(true);
        findPreference("notifications_gmail").setEnabled(true);
        findPreference("notifications_fbmessenger").setEnabled(true);
        findPreference("notifications_instagram").setEnabled(true);
        findPreference("notifications_line").setEnabled(true);
        findPreference("notifications_skype").setEnabled(true);
        findPreference("notifications_whatsapp").setEnabled(true);
    }

    /**
     * Logs a fixed message under the "Rides-API" tag for any Volley error, and ignores the error's
     * contents.
     */
    final Response.ErrorListener errorListener = new Response.ErrorListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            dbg.Log.e("Rides-API","Error writing first name");
        }
    };
}
