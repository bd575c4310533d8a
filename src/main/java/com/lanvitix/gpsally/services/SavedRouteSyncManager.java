/*
 * Downloads the user's stored routes from the server and broadcasts sync progress to registered
 * listeners. A singleton built on the application context uses the counters from SyncManagerBase.
 * downloadAllSavedRoutes fetches the route list, and downloadSavedRoutes sets one expected task
 * per route. Each route-detail callback then reports through preconditionMet, and the last one
 * sends the sync status broadcast. Listeners register through registerListener and call unregister
 * to leave. The singleton is dropped only once no listeners remain and no downloads are
 * outstanding.
 */
package com.lanvitix.gpsally.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.StoredRoute;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.models.StoredRouteModel;
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRouteDetailApiRequest;
import com.lanvitix.gpsally.api.requests.navigation.GetStoredRoutesListApiRequest;
import com.lanvitix.gpsally.tools.RoutePathList;

import dbg.tools.Util;

import java.util.ArrayList;

/**
 * Event system for announcing saved route changes and the status of saved route syncs
 */
public class SavedRouteSyncManager extends SyncManagerBase {

    private final static String ACTION_SYNC_SAVED_ROUTES_STATUS = "ACTION_SYNC_SAVED_ROUTES_STATUS";
    private final static String ACTION_SAVED_ROUTE_CHANGED = "ACTION_SAVED_ROUTE_CHANGED";
    private static SavedRouteSyncManager instance;
    /**
     * Raised by registerListener and lowered by unregister; once it reaches zero, unregister may
     * drop the singleton.
     */
    private static int listenerCount;

    public static void registerListener(Context context, SavedRouteSyncManagerListener listener) {
        // Kept on the listener so unregister removes it through the same context it was registered
        // with.
        listener.context = context;
        Util.registerReciever(context, listener, new IntentFilter(ACTION_SYNC_SAVED_ROUTES_STATUS));
        Util.registerReciever(context, listener, new IntentFilter(ACTION_SAVED_ROUTE_CHANGED));
        listenerCount++;
    }

    public static void postSavedRoutesChanged(Context context) {
        Util.sendBroadcast(context, new Intent(ACTION_SAVED_ROUTE_CHANGED));
    }

    /**
     * Besides the final counted task, this is also called directly: with false when the list
     * request fails, and with true when the list is empty.
     */
    @Override
    public void onAllPreconditionsMet(boolean allTasksSucceded) {
        Intent intent = new Intent(ACTION_SYNC_SAVED_ROUTES_STATUS);
        intent.putExtra("success", allTasksSucceded);
        Util.sendBroadcast(context, intent);
    }

    // Announces a route list change after every finished route download
    @Override
    public void preconditionMet(boolean allTasksSucceded) {
        // The base class counts first, so after the last download the status broadcast goes out
        // before the list-changed one. With 2 routes, the second call makes conditions 2, sends
        // the status, then sends the list change.
        super.preconditionMet(allTasksSucceded);
        postSavedRoutesChanged(context);
    }

    private SavedRouteSyncManager(Context context) {
        super(context);
    }

    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep an activity alive.
     */
    public static SavedRouteSyncManager instance(Context context) {
        if(instance == null)
            instance = new SavedRouteSyncManager(context.getApplicationContext());
        return instance;
    }

    public int fileDownloads() {
        // Number of route downloads still pending; for example, 5 routes with 3 reported gives 2.
        return this.precondition - this.conditions;
    }

    public void downloadAllSavedRoutes() {

        final LanvitixLinkApplication application = (LanvitixLinkApplication) context.getApplicationContext();

        GetStoredRoutesListApiRequest request = GetStoredRoutesListApiRequest.getStoredRoutes(context, new GetStoredRoutesListApiRequest.GetStoredRoutesCompletionListener() {
            @Override
            public void success(ArrayList<StoredRouteModel> routes) {
                downloadSavedRoutes(routes);
                // The detail requests are queued before the list itself is stored.
                StoredRoute.saveSavedRoutesFromServer(application, routes);
            }

            @Override
            public void fail(ApiErrorCode error) {
                onAllPreconditionsMet(false);
            }
        });
        // The request only runs once it is added to the application's queue.
        application.requestQue.add(request);
    }

    private void downloadSavedRoutes(ArrayList<StoredRouteModel> routes) {

        LanvitixLinkApplication app = (LanvitixLinkApplication) context.getApplicationContext();

        // Resets the counters for a fresh run; the success flag starts true and only a failed
        // download clears it.
        conditions = 0;
        precondition = routes.size();
        allTasksSucceded = true;

        // With nothing to download no task will report back, so finish right away
        if (precondition == 0) {
            onAllPreconditionsMet(true);
        }

        for(final StoredRouteModel route : routes) {

            StoredRoute routeToFetch = StoredRoute.fromApi(context, route);
            GetStoredRouteDetailApiRequest.Companion.getStoredRouteDetail(context, routeToFetch, new GetStoredRouteDetailApiRequest.GetSaveRouteDetailApiRequestListener() {
                @Override
                public void success(RoutePathList pathList) {

                    // Built again from the model rather than reusing routeToFetch, and saved with
                    // the on-phone flag set.
                    StoredRoute storedRoute = StoredRoute.fromApi(context, route);
                    storedRoute.setIsOnPhone(true);
                    storedRoute.save(context);

                    // Counted once the route is saved as on the phone, so the broadcasts see it.
                    preconditionMet(true);
                }

                @Override
                public void fail(ApiErrorCode error) {
                    preconditionMet(false);
                }
            });
        }
    }

    public static abstract class SavedRouteSyncManagerListener extends BroadcastReceiver {

        public Context context;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action, that is ACTION_SAVED_ROUTE_CHANGED, goes to
            // onSavedRouteListChanged. A status intent without the extra reads as success.
            if(intent.getAction().equals(ACTION_SYNC_SAVED_ROUTES_STATUS))
                onSavedRouteSyncComplete(intent.getBooleanExtra("success", true));
            else {
                onSavedRouteListChanged();
            }
        }

        public void unregister() {
            Util.unregisterReciever(context, this);

            listenerCount--;
            if(listenerCount <= 0) {
                // Clamped so extra unregister calls cannot push the count below zero.
                listenerCount = 0;
                // The singleton is kept while downloads are pending, so their callbacks still
                // count against the same counters.
                if(instance != null && instance.fileDownloads() == 0) {
                    instance = null;
                }
            }
        }

        public abstract void onSavedRouteSyncComplete(boolean stopSpinner);
        public abstract void onSavedRouteListChanged();
    }
}
