/*
 * On any received broadcast, asks BluetoothLeService to stop its foreground operation.
 */
package com.lanvitix.gpsally.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dbg.Log;

public class ShutdownServiceListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Sent through startService with the stop action rather than stopService, so the service
        // handles the request itself.
        Intent stopServiceIntent = new Intent(context, BluetoothLeService.class).setAction("com.lanvitix.gpsally.STOP_FOREGROUND_SERVICE");
        context.startService(stopServiceIntent);
        Log.e("FFF", "FFF");
    }
}
