/*
 * On every resume while Strava is not linked, the first time it starts StravaConnectActivity, and
 * on any later resume it shows a share-failed toast and finishes. Once linked, resumes do nothing
 * here.
 */
package com.lanvitix.gpsally.ui.strava;

import android.content.Intent;
import android.widget.Toast;

import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.ui.BluetoothBoundActivity;

public class StravaLinkedActivity extends BluetoothBoundActivity {
    private int triedToConnect=0;

    @Override
    public void onResume() {
        super.onResume();
        if (!settings.isStravaConnected()) {
            if(triedToConnect==0) {
                triedToConnect++;
                Intent  intent = new Intent(this, StravaConnectActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.Strava_share_failed), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
