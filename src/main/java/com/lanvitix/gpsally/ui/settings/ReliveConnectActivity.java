/*
 * Links the account to an external activity service through OAuth in a browser. Each resume
 * fetches the profile and, on success, checks whether settings report the link as made. If it is
 * linked, a toast is shown and the activity finishes. On the first unlinked result the browser
 * opens the authorize page. On the second, the activity finishes.
 */
package com.lanvitix.gpsally.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.api.models.ProfileModel;
import com.lanvitix.gpsally.api.requests.profile.GetProfileApiRequest;
import com.lanvitix.gpsally.ui.BaseActivity;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ReliveConnectActivity extends BaseActivity {

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.strava_conect_activity);
    }

    /**
     * Counts successful fetches that found no link, across resumes of this activity instance.
     */
    int tried = 0;
    @Override
    public void onResume()
    {
        super.onResume();
        GetProfileApiRequest.getProfile(this, requestQue, true, new GetProfileApiRequest.GetProfileCompletionListener()
        {
            @Override
            public void success(ProfileModel profileModel)
            {
                if( settings.reliveConnected() )
                {
                    Toast.makeText(ReliveConnectActivity.this, R.string.Relive_Connected, Toast.LENGTH_LONG).show();
                    finish();
                }
                else
                {
                    tried++;
                    // Trace: the first resume gives tried=1 and opens the browser. Returning from
                    // the browser resumes the activity; if still unlinked, tried=2 and it
                    // finishes.
                    if( tried > 1)
                    {
                        finish();
                    }
                    else
                    {
                        connectWithRelive();
                    }
                }
            }

            // Empty, so a failed fetch leaves the activity open with nothing shown until the next
            // resume.
            @Override
            public void fail(boolean apierror, ProfileModel profileModel, String errorMsg)
            {

            }
        });
    }

    public void connectWithRelive()
    {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] emailBytes = settings.email().getBytes();
        md.update(emailBytes, 0, emailBytes.length);
        // Signum 1 makes the digest a positive number, so the hex string never starts with a minus
        // sign.
        BigInteger i = new BigInteger(1,md.digest());
        // Zero-padded hex MD5 of the e-mail, sent as the OAuth state
        String md5Email = i.toString(16);
        // toString(16) drops leading zeros. A digest whose first byte is 0x0a yields 31
        // characters, and one "0" is prepended to reach 32.
        while( md5Email.length() < 32 )
        {
            md5Email = "0"+md5Email;
        }
        // The state value is plain hex, so it needs no URL encoding when appended.
        String authUrl = "https://www.relive.cc/oauth/authorize?response_type=code&client_id=YOUR_RELIVE_CLIENT_ID&redirect_uri=https://www.vendor.example/gpsroot/relive/handleoauthmb.php&scope=activity:write&state=" + md5Email;
        Intent webintent = new Intent(Intent.ACTION_VIEW);
        webintent.setData(Uri.parse(authUrl));
        startActivity(webintent);
    }
}
