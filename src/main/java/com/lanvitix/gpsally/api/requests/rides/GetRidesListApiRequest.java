/*
 * Fetches the rider's ride list from the server and merges each returned row into the local ride
 * database. Three factories build the request: getRides asks for every ride, syncRides asks for
 * rides since the newest saved file time, and initialSyncRides walks backwards in three-year
 * windows. The sync callbacks check APIResultMessage and route the outcome to a
 * SyncCompletionListener. "Invalid Password" also logs the user out. "Success" saves the rows in
 * one DAO transaction, broadcasts a list update and then runs a follow-up step. getBody picks the
 * ListMode from syncFromTime.
 */
package com.lanvitix.gpsally.api.requests.rides;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.RideListItemModel;
import com.lanvitix.gpsally.api.models.RidesListModel;
import com.lanvitix.gpsally.broadcasts.LoginStateBroadcastReceiver;
import com.lanvitix.gpsally.broadcasts.RidesListUpdatedBroadcastReceiver;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.util.HashMap;
import java.util.Map;

import lanvitix.com.gpsally.sql.SqlRide;

import org.joda.time.DateTime;
import org.joda.time.Years;

public class GetRidesListApiRequest extends LanvitixJsonApiRequest<RidesListModel> {
    /**
     * Window start in Unix seconds. Zero makes getBody send the unranged ListMode F body, and any
     * other value sends ListMode B with both timestamps.
     */
    private long syncFromTime = 0;
    /**
     * Window end in Unix seconds. It is sent only in ListMode B.
     */
    private long syncToTime = 0;

    /**
     * Leaves both window fields at 0, so a request built through this constructor always asks for
     * the full list.
     */
    private GetRidesListApiRequest(String url,
                                   Class<RidesListModel> clazz,
                                   Map<String, String> headers,
                                   Response.Listener<RidesListModel> listener,
                                   Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    public GetRidesListApiRequest(String url,
                                  long syncFromTime,
                                  long syncToTime,
                                  Class<RidesListModel> clazz,
                                  HashMap<String, String> headers,
                                  Response.Listener<RidesListModel> listener,
                                  Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
        this.syncFromTime = syncFromTime;
        this.syncToTime = syncToTime;
    }

    /**
     * Upserts every row of ridesListModel by file name inside runInTx. After the loop it
     * broadcasts the update and runs completion, which may be null. The broadcast and completion
     * run inside the runnable handed to runInTx.
     */
    private static void parseRidesListModel(final Context context, final RidesListModel ridesListModel, final Runnable completion) {
        LanvitixLinkApplication app = (LanvitixLinkApplication) context.getApplicationContext();
        // Wrapping the loop in one transaction groups all the ride saves of a response together
        // rather than saving each row on its own.
        app.getDaoSession().runInTx(


                new Runnable() {
                    @Override
                    public void run() {
                        LanvitixLinkApplication.getSqlRideDao(context);
                        for (RideListItemModel rideModel : ridesListModel.ResultSetRowData) {
                            String currentUsername = new Settings(context).username();
                            // The ride's file name is the key that matches a server row to a
                            // stored ride.
                            SqlRide sqlRide = Ride.sqlRideFromDb(context, rideModel.fileName());
                            // A new row is built straight from the server model, while a known row
                            // starts from its stored state so that local fields are kept.
                            Ride ride = sqlRide == null ? Ride.fromRideListModel(context, rideModel) : Ride.fromSqlRide(context, sqlRide);
                            if (sqlRide != null) {
                                // Only existing rides are merged with the server values. A fresh
                                // ride already holds them.
                                ride.updateWitModel(rideModel, currentUsername);
                            }
                            ride.save(context);
                        }
                        // Listeners are told once per response, after every row has been saved,
                        // not once per ride.
                        RidesListUpdatedBroadcastReceiver.notifyRidesListUpdated(context);
                        if (completion != null) {
                            completion.run();
                        }
                    }
                }
        );

    }

    /**
     * Uses the private constructor, so the body is the full ListMode F list. The caller's
     * listeners get the raw model without any parsing or login handling.
     */
    public static final GetRidesListApiRequest getRides(
            final Context context,
            Response.Listener<RidesListModel> rideListener,
            Response.ErrorListener errorListener) {

        return new GetRidesListApiRequest(
                "https://api.example/web-rest-api/atomicfunctions/AtomicDoEnumerateRidesServerSide_EX2.php",
                RidesListModel.class, headers(context), rideListener, errorListener
        );

    }

    /*
        Sync everything since we last did an update

        the start of the range is a unix timestamp in seconds taken from the newest ride we already have,
        a ride that has changed or been created since that time will be synced back
     */
    public static final GetRidesListApiRequest syncRides(final Context context, final SyncCompletionListener syncCompletionListener) {
        // The value is divided by 1000 below, so it is treated as milliseconds. Integer division
        // truncates, e.g. 1,699,999 ms becomes 1,699 s. A result of 0 makes getBody fall back to
        // the full ListMode F list.
        long syncSince = Ride.greatestFileTime(context);
        // The end time is 0 here, so with a nonzero start the body is ListMode B with TimeStampEnd
        // "0".
        return new GetRidesListApiRequest(
                "https://api.example/web-rest-api/atomicfunctions/AtomicDoEnumerateRidesServerSide_EX2.php",
                syncSince / 1000, 0L, RidesListModel.class,
                headers(context), new Response.Listener<RidesListModel>() {
            @Override
            public void onResponse(final RidesListModel ridesListModel) {
                // A bad password is reported as a login failure. The user is marked logged out and
                // the new login state is broadcast, and no rows are parsed.
                if (ridesListModel.APIResultMessage.equals("Invalid Password")) {
                    syncCompletionListener.fail(true);
                    new Settings(context).setIsLoggedIn(false);
                    LoginStateBroadcastReceiver.broadcastLoginState(context, false);
                    return;
                } else if (ridesListModel.APIResultMessage.equals("Success")) {
                    parseRidesListModel(context, ridesListModel, new Runnable() {
                        @Override
                        public void run() {
                            // The saved file time moves forward only after the rows have been
                            // processed, so the next syncRides call starts from the newest ride
                            // just stored.
                            Ride.setGreatestFileTime(context);
                            syncCompletionListener.success();
                        }
                    });
                } else {
                    syncCompletionListener.fail(false);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The listener is told before logging. The error body, if there is one, is decoded
                // with the platform default charset only for the log.
                syncCompletionListener.fail(false);
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    String strRes = new String(error.networkResponse.data);
                    Log.e("Rides", "Rest Error:" + strRes);
                } else {
                    Log.e("Rides", "Rest Error no response body");
                }
            }
        }
        );


    }

    /**
     * Starts the backwards walk at the current time.
     */
    public static final GetRidesListApiRequest initialSyncRides(final Context context, SyncCompletionListener syncCompletionListener) {
        final DateTime now = DateTime.now();
        return initialSyncRides(context, now, syncCompletionListener);


    }

    /*
    Sync three years of ride history ending at lastRideDate.
    While the server keeps returning rides, another request is queued further back in time.
     */
    public static final GetRidesListApiRequest initialSyncRides(final Context context, DateTime lastRideDate, SyncCompletionListener syncCompletionListener) {
        // Each window spans three calendar years ending at lastRideDate. For example, the first
        // call covers now minus three years to now, the next covers now minus six years to now
        // minus three years, and so on.
        final DateTime from = lastRideDate.minus(Years.THREE);
        // Milliseconds are converted to whole seconds by truncating division, matching the unit of
        // the TimeStampBegin and TimeStampEnd fields.
        final long toTime = lastRideDate.toDate().getTime() / 1000; //seconds
        final long fromTime = from.toDate().getTime() / 1000; //seconds
        return new GetRidesListApiRequest(
                "https://api.example/web-rest-api/atomicfunctions/AtomicDoEnumerateRidesServerSide_EX2.php",
                fromTime, toTime, RidesListModel.class,
                headers(context), new Response.Listener<RidesListModel>() {
            @Override
            public void onResponse(final RidesListModel ridesListModel) {
                if (ridesListModel.APIResultMessage.equals("Invalid Password")) {
                    syncCompletionListener.fail(true);
                    new Settings(context).setIsLoggedIn(false);
                    LoginStateBroadcastReceiver.broadcastLoginState(context, false);
                    return;
                } else if (ridesListModel.APIResultMessage.equals("Success")) {
                    parseRidesListModel(context, ridesListModel, new Runnable() {
                        @Override
                        public void run() {
                            // The walk stops at the first window with no rows, so a three-year gap
                            // with no rides ends the initial sync even if older rides exist.
                            // success is reported only at that point.
                            if (ridesListModel.ResultSetRowData.size() > 0) {
                                LanvitixLinkApplication application = (LanvitixLinkApplication) context.getApplicationContext();
                                // The next window ends where this window starts. It is queued
                                // only after this window's rides are saved.
                                application.requestQue.add(initialSyncRides(context, from, syncCompletionListener));
                            } else {
                                syncCompletionListener.success();
                            }
                        }
                    });
                } else {
                    syncCompletionListener.fail(false);
                }

            }
        }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                syncCompletionListener.fail(false);
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    String strRes = new String(error.networkResponse.data);
                    Log.e("Rides", "Rest Error:" + strRes);
                } else {
                    Log.e("Rides", "Rest Error no response body");
                }
            }
        }
        );

    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        String jsonBody;
        // Zero means no window was set, which happens with getRides or with a sync start that
        // truncates to 0.
        if (syncFromTime == 0) {
            jsonBody = "{"
                    + "\"APIKey\":\"YOUR_API_KEY\","
                    + "\"SessionKEY\":\"0\","
                    + "\"APIRequestedModule\":\"RIDE\","
                    + "\"APIRequestedMethod\":\"SELECT_LIST\","
                    + "\"APIResultCode\":\"0\","
                    + "\"APIResultMessage\":\"0\","
                    + "\"EchoAppPrivateData1\":\"My App Data 1\","
                    + "\"EchoAppPrivateData2\":\"My App Data 2\","
                    + "\"EchoAppPrivateData3\":\"My App Data 3\","
                    + "\"EchoAppPrivateData4\":\"My App Data 4\","
                    + "\"DisplayUnits\":\"Metric\","
                    //ListMode F lists every ride
                    + "\"ListMode\":\"F\"," + "\"api_v2\": \"1\""
                    + "}";
        } else {
            jsonBody = "{"
                    + "\"APIKey\":\"YOUR_API_KEY\","
                    + "\"SessionKEY\":\"0\","
                    + "\"APIRequestedModule\":\"RIDE\","
                    + "\"APIRequestedMethod\":\"SELECT_LIST\","
                    + "\"APIResultCode\":\"0\","
                    + "\"APIResultMessage\":\"0\","
                    + "\"EchoAppPrivateData1\":\"My App Data 1\","
                    + "\"EchoAppPrivateData2\":\"My App Data 2\","
                    + "\"EchoAppPrivateData3\":\"My App Data 3\","
                    + "\"EchoAppPrivateData4\":\"My App Data 4\","
                    + "\"DisplayUnits\":\"Metric\","
                    //ListMode B limits the list to the TimeStampBegin / TimeStampEnd range
                    + "\"ListMode\":\"B\","
                    + "\"TimeStampBegin\":\"" + syncFromTime + "\","
                    + "\"TimeStampEnd\":\"" + syncToTime + "\"," + "\"api_v2\": \"1\""
                    + "}";
        }
        // Logs the full request body, including the timestamps, under the "Rides" tag.
        Log.i("Rides", jsonBody);
        // Uses String.getBytes, so the body is encoded with the platform default charset.
        return jsonBody.getBytes();
    }

    /**
     * Outcome callback for syncRides and initialSyncRides. fail(true) is used only for an "Invalid
     * Password" response, and fail(false) for other messages and network errors.
     */
    public interface SyncCompletionListener {
        void success();

        void fail(boolean loginError);
    }
}
