/*
 * Shows the terms and conditions screen by hosting a fragment in the empty activity's container.
 * The fragment only inflates the terms layout. start launches this activity from any other
 * activity. The up button is enabled whenever an action bar exists, and a HOME key event closes
 * the screen.
 */
package com.lanvitix.gpsally.ui.rootLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.ui.BaseActivity;

public class TermsAndConditionsActivity extends BaseActivity
{
    public String email;
    public String password;
    public String passwordRetype = "";

    public static void start(Activity activity)
    {
        activity.startActivity(new Intent(activity, TermsAndConditionsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_activity);
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new TermsAndConditionsFragment(), "TermsAndConditionsFragment").commit();
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
        {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true marks the key as handled after finishing. Other keys fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public static class TermsAndConditionsFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container.
            return inflater.inflate(R.layout.profile_create_account_terms_and_conditions_fragment, container, false);
        }
    }
}
