/*
 * Base broadcast receiver for "GPS settings changed" events. postSettingsChanged sends the intent,
 * register subscribes a subclass and stores its context, and each intent received calls the
 * subclass's onSettingsChanged.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import dbg.tools.Util;

public abstract class GpsSettingsRefreshListener extends BroadcastReceiver
{
    private static String ON_GPS_SETTINGS_CHANGED_BROADCAST = "gps.settings.changed";

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        onSettingsChanged();
    }

    public static void postSettingsChanged(Context context)
    {
       Util.sendBroadcast(context, new Intent(ON_GPS_SETTINGS_CHANGED_BROADCAST));
    }

    public abstract void onSettingsChanged();

    public void unregester()
    {
        // Uses the context stored by register, so register must be called on this same receiver
        // first.
        Util.unregisterReciever(this.context, this);
    }

    public static void register(Context context, GpsSettingsRefreshListener receiver)
    {
        Util.registerReciever(context, receiver, new IntentFilter(ON_GPS_SETTINGS_CHANGED_BROADCAST));
        // The context is stored after registration so that unregester can later pass the same
        // context back.
        receiver.context = context;
    }
}
