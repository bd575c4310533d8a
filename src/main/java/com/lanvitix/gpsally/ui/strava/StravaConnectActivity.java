/*
 * Shows the Strava connect screen and, on each resume, requests the user profile and then checks
 * whether Strava is linked. When it is linked, it shows a toast and closes. On the first unlinked
 * result it opens the Strava authorization page through an ACTION_VIEW intent. On a later unlinked
 * result it just closes, so the user is sent to the browser at most once per instance. The
 * authorization request carries a 32-character hex MD5 hash of the stored email as its state
 * value.
 */
package com.lanvitix.gpsally.ui.strava;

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

public class StravaConnectActivity extends BaseActivity {
    /**
     * Counts unlinked profile results across resumes of this instance; the first value (1)
     * triggers the browser, the second (2) finishes the activity.
     */
    int tried=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strava_conect_activity);

    }

    @Override
    public void onResume() {
        super.onResume();
            // Runs on every resume, including the return from the browser, so the linked check
            // happens again after the user has been to Strava; a failed request leaves the screen
            // open with nothing done.
            GetProfileApiRequest.getProfile(this, requestQue, true, new GetProfileApiRequest.GetProfileCompletionListener() {
                @Override
                public void success(ProfileModel model) {
                    if (settings.isStravaConnected()) {

                        Toast.makeText(StravaConnectActivity.this, R.string.Strava_Connected, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        tried++;
                        // Trace: first resume leaves tried at 1 and opens the browser; coming back
                        // still unlinked makes it 2, which closes the screen.
                        if(tried>1){
                            finish();
                        }else
                            connectWithStrava();
                    }
                }

                @Override
                public void fail(boolean canceled, ProfileModel profile, String errorMessage) {
                }
            });

    }
    public void connectWithStrava()
    {
        // Hashes the bytes of settings.email() in the platform default charset into the state
        // value appended to the authorization link.
        MessageDigest digest=null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        byte[] bytesOfMessage = settings.email().getBytes();
        digest.update(bytesOfMessage, 0, bytesOfMessage.length);

        // Signum 1 keeps the digest positive, and toString(16) drops leading zeros, so a digest
        // whose first byte is 0x0a yields 31 hex digits before the loop pads it to 32.
        BigInteger bigInt = new BigInteger(1,digest.digest());
        String hashtext = bigInt.toString(16);
        // Now we need to zero pad it if you actually want the full 32 chars.
        while(hashtext.length() < 32 ){
            hashtext = "0"+hashtext;
        }
        // The hash goes in the state parameter, and approval_prompt=force makes Strava show the
        // consent screen even for a returning user.
        String link = "https://www.strava.com/oauth/authorize?client_id=YOUR_STRAVA_CLIENT_ID&response_type=code&scope=activity:read_all,activity:write,profile:read_all&redirect_uri=https://gpsapp.example/gpsroot/Strava/handleoauthmb.php&state="+hashtext+"&approval_prompt=force";
        Intent   intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

}
