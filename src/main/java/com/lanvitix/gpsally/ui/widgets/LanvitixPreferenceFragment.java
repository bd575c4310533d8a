/*
 * Ties preference changes to server calls. Each hook listens to one preference: on change it
 * builds a JSON API request from the new value through the subclass's request method, adds it to
 * the fragment's Volley queue, and updates the preference summary. The same hook then gets the
 * server's reply. A success clears that key's dirty flag in Settings and broadcasts a profile
 * update, an invalid-password reply logs the user out and shows a dialog, and any other reply is
 * logged. The translated hook shows a localized label, picked by position from two parallel string
 * arrays, instead of the raw value.
 */
package com.lanvitix.gpsally.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.broadcasts.ProfileUpdatedBroadcastReceiver;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.dialogMessages.PasswordChangedProblemDialogFragment;

import dbg.Log;

public class LanvitixPreferenceFragment extends PreferenceFragmentCompat {

    /**
     * One queue per fragment, shared by every hook the fragment creates.
     */
    protected RequestQueue requestQue;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // requestQue stays null until the first onResume, where the queue is made once;
        // change handlers add to it, so they must only fire while the fragment is resumed.
        if (requestQue == null) {
            requestQue = Volley.newRequestQueue(getActivity());
        }
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public LanvitixPreferenceFragment() {
    }

    /**
     * Bound to one preference key, it is both the change listener that starts the request and the
     * Volley listener for the reply, so the key reaches onResponse through the same instance. It
     * looks up its preference in the constructor, so it should be built once that preference
     * exists on the screen.
     */
    protected abstract class PreferenceApiHook implements Response.Listener<LanvitixApiModel>, Preference.OnPreferenceChangeListener {
        protected final Settings settings;
        String preferenceKey;
        protected final Context context;

        public PreferenceApiHook(String preferenceStringId, Settings settings, Context context) {
            this.preferenceKey = preferenceStringId;
            this.settings = settings;
            this.context = context;

            // Seeds the summary with the stored value, or an empty string when none is stored.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            try {
                Preference preference = findPreference(preferenceStringId);
                preference.setSummary(sp.getString(preferenceStringId, ""));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }


        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {

            // With no attached activity nothing is sent, and the change is still accepted.
            final Activity activity = getActivity();
            if (activity == null) {
                return true;
            }
            final Context context = activity.getApplicationContext();
            final Settings settings = new Settings(context);

            // The request is queued before any summary checks, so null and empty values are sent
            // as well; a null value reaches request as null.
            LanvitixJsonApiRequest call = request(newValue == null ? null : newValue.toString(), this);
            requestQue.add(call);


            if (newValue == null) {
                return true;
            }
            String stringValue = newValue.toString();
            if (stringValue.length() == 0) {
                return true;
            }
            if (preference instanceof ListPreference) {

                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;

                // findIndexOfValue returns -1 for a value missing from the entry values, which
                // clears the summary to null. With entry values {"a","b"}, "b" gives index 1 and
                // so the second entry's text. Percent signs are doubled so that summary formatting
                // keeps them as literal characters.
                int index = listPreference.findIndexOfValue(stringValue);

                // Set the summary to reflect the new value.
                String newtext = index >= 0
                        ? listPreference.getEntries()[index].toString().replaceAll("%", "%%")
                        : null;
                preference.setSummary(
                        newtext

                );

            } else if (preference instanceof CheckBoxPreference) {
                // For checkbox Preferences, don't show a summary.
            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }


            // Returning true lets the framework store the new value whatever the server later
            // replies.
            return true;
        }

        public abstract LanvitixJsonApiRequest request(String value, Response.Listener<LanvitixApiModel> preferenceApiHook);

        @Override
        public void onResponse(LanvitixApiModel lanvitixApiModel) {
            // The branch is picked from the message text alone, so the model must carry a non-null
            // APIResultMessage.
            if (lanvitixApiModel.APIResultMessage.equals("Success")) {

                // The key stays marked dirty on every reply except a success.
                settings.setNotDirty(preferenceKey);
                ProfileUpdatedBroadcastReceiver.broadcastProfileUpdated(getActivity());
            } else if (lanvitixApiModel.APIResultMessage.equals("Invalid Password")) {
                // The user is marked logged out before the dialog opens.
                settings.setIsLoggedIn(false);
                PasswordChangedProblemDialogFragment.show(getFragmentManager(), true);
            } else {
                Log.e("Rides", "pref frag " + preferenceKey + " API Error " + lanvitixApiModel.APIResultMessage);

            }
        }

    }

    /**
     * The values array and the localized array must list their items in the same order, because
     * the label is read at the value's position.
     */
    protected abstract class PreferenceApiHookTranslated extends PreferenceApiHook implements Response.Listener<LanvitixApiModel>, Preference.OnPreferenceChangeListener {
        private final int localizedArrayId;
        private final int valuesArrayId;

        public PreferenceApiHookTranslated(String preferenceStringId, int localizedArrayId, int valuesArrayId, Settings settings, Context context) {
            super(preferenceStringId, settings, context);
            this.localizedArrayId = localizedArrayId;
            this.valuesArrayId = valuesArrayId;

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // The superclass constructor has already set the raw value as the summary; this call
            // replaces it with the label.
            setSummary(sp.getString(preferenceStringId, ""));

        }

        /**
         * Example: values {"x","y"} and labels {"X","Y"} with value "y" give index 1 and summary
         * "Y". With no match the index ends at the length of the values array, which is not below
         * the labels' length when both arrays are the same size, so the summary is left unchanged.
         */
        void setSummary(String value) {
            String[] valuesArray = context.getResources().getStringArray(valuesArrayId);
            String[] localizedArray = context.getResources().getStringArray(localizedArrayId);
            int index = 0;
            for (String s : valuesArray) {
                if (s.equals(value)) {
                    break;
                }
                index++;
            }
            if (index < localizedArray.length) {
                Preference textPref = findPreference(preferenceKey);
                textPref.setSummary(localizedArray[index]);
            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object o) {
            final Activity activity = getActivity();
            if (activity == null) {
                return true;
            }
            final Context context = activity.getApplicationContext();
            final Settings settings = new Settings(context);

            // The cast expects a string, as list and text preferences supply. Unlike the base
            // hook, a null request is skipped, and setSummary runs even for a null or empty value,
            // which matches nothing and keeps the old label.
            String newValue = (String) o;

            LanvitixJsonApiRequest call = request(newValue, this);
            if (call != null) {
                requestQue.add(call);
            }
            setSummary(newValue);
            return true;
        }

        public abstract LanvitixJsonApiRequest request(String value, Response.Listener<LanvitixApiModel> preferenceApiHook);
    }
}
