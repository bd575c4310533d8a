/*
 * Carries two app-wide route-editing events as broadcast actions. The static post methods send an
 * intent with the changed or cleared action. register subscribes a listener to both actions and
 * remembers the context, and onReceive calls the matching abstract callback. unregester uses that
 * remembered context, so it works only after register.
 */
package com.lanvitix.gpsally.ui.navigationTab.routeCreation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import dbg.tools.Util;

public abstract class RouteChangedBroadcast extends BroadcastReceiver {

    private static String ON_ROUTE_CHANGED_BROADCAST = "lanvitix.route.edit.changed";
    private static String ON_ROUTE_CLEARED_BROADCAST = "lanvitix.route.edit.cleared";
    static Handler delayedResponseHandler = new Handler();
    private Context context;

    public abstract void onRouteChanged();
    public abstract void onRouteCleared();

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The two checks are independent, but an intent carries one action, so at most one
        // callback runs.
        if(intent.getAction().equals(ON_ROUTE_CHANGED_BROADCAST)) {
            onRouteChanged();
        }
        if(intent.getAction().equals(ON_ROUTE_CLEARED_BROADCAST)) {
            onRouteCleared();
        }
    }

    public static void postRouteChanged(Context context)
    {
        Util.sendBroadcast(context, new Intent(ON_ROUTE_CHANGED_BROADCAST));
    }
    public static void postRouteCleared(Context context)
    {
        Util.sendBroadcast(context, new Intent(ON_ROUTE_CLEARED_BROADCAST));
    }
    public void unregester() {
        Util.unregisterReciever(context, this);
    }

    public static void register(Context context, RouteChangedBroadcast listener) {
        Util.registerReciever(context, listener, new IntentFilter(ON_ROUTE_CHANGED_BROADCAST));
        Util.registerReciever(context, listener, new IntentFilter(ON_ROUTE_CLEARED_BROADCAST));
        // This context is later passed to Util.unregisterReciever.
        listener.context = context;
    }
}
