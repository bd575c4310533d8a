/*
 * Android foreground service that owns the Bluetooth LE link to a cycle computer and everything
 * sent over it. It scans for and reconnects to the address saved in shared preferences. It relays
 * app broadcasts (phone notifications, navigation routes, map uploads) to the connected device,
 * and queues FIT file downloads, deletes and settings reads and writes. Nearly all delayed work is
 * posted to taskHandler on the main looper. autoConnectPolling repeatedly drives the autoReconnect
 * state machine, and idleTaskRunnable starts queued downloads after 20 s of quiet. The device
 * object reports back through onConnect, onDisconnect, onFileDownloadComplete,
 * onFileDeleteComplete and the onSettings… callbacks, which move the queues on. onCreate must run
 * first because it creates taskHandler, settings, the adapter and the receivers that every other
 * method relies on.
 */
package com.lanvitix.gpsally.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.Ride;
import com.lanvitix.gpsally.Segment;
import com.lanvitix.gpsally.broadcasts.BluetoothConnectionStateListener;
import com.lanvitix.gpsally.broadcasts.MapFileUploadProgressReceiver;
import com.lanvitix.gpsally.broadcasts.RidesListUpdatedBroadcastReceiver;
import com.lanvitix.gpsally.tools.DelayedTask;
import com.lanvitix.gpsally.tools.MapTool;
import com.lanvitix.gpsally.tools.PolylineCompressor;
import com.lanvitix.gpsally.tools.RoutePathList;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.SettingsParser;
import com.lanvitix.gpsally.tools.StravaSegmentSyncStatus;
import com.lanvitix.gpsally.ui.BluetoothBoundActivity;
import com.lanvitix.gpsally.ui.ServiceConfiguration;
import com.lanvitix.gpsally.ui.navigationTab.OfflineMap;
import com.lanvitix.gpsally.ui.training.TrainingProvider;

import dbg.Log;
import dbg.tools.Util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Activities reach it through LocalBinder, and it is also started with START_FOREGROUND_ACTION,
 * STOP_FOREGROUND_ACTION or a scan-result action. startForeground and updateNotification both use
 * notification id 1, so every status text replaces the one ongoing notification.
 */
public class BluetoothLeService extends Service {

    /**
     * Both action strings are matched with equals in onStartCommand. The stop action tears down
     * the GATT link and stops the service.
     */
    public static final String START_FOREGROUND_ACTION = "com.lanvitix.gpsally.STARTFOREGROUND_ACTION";
    public static final String STOP_FOREGROUND_ACTION = "com.lanvitix.gpsally.STOP_FOREGROUND_SERVICE";
    /**
     * Filled in onCreate from the system BLUETOOTH_SERVICE. If it is null there, onCreate returns
     * before registering any receiver or starting polling.
     */
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * This class only reads this field and nulls it in onDestroy. Wherever it closes the link,
     * settings.getUseGattCloseNotDisconnect chooses between close() and disconnect().
     */
    public BluetoothGatt bluetoothGatt;
    /**
     * Handler on the main looper, created in onCreate, so all posted connect, scan, download and
     * settings steps run on the main thread. removeCallbacksAndMessages(null) in
     * connect(candidate), the stop action and onDestroy drops every pending task at once,
     * including polling and the idle timer.
     */
    Handler taskHandler;
    /**
     * Null until the first delayed connect creates it inside whenWeDisconnect. disconnect() sets
     * it back to null, while onDisconnect only marks its GATT state and keeps the object.
     */
    public LanvitixCycleComputerDevice currentDevice;
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * elapsedRealtime taken in onConnect. File listing, downloads, deletes and phone notifications
     * are held back until 4000 ms after this moment.
     */
    public long onConnectTime;
    /**
     * Created in onCreate. onConnect uses its own local Settings instance instead of this field.
     */
    public Settings settings;
    /**
     * Registered in onCreate and unregistered in onDestroy. downloadFiles adds files to its upload
     * queue when cloud sync is requested.
     */
    public FitFileUploadManager fileUploadManager;
    /* ------------------------------------------------------------------------------ */
    Runnable idleTaskRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentDevice == null) {
                return;
            }

            if (!currentDevice.isConnected()) {
                return;
            }

            Log.i("Rides", "fire IdleTaskTimer");

            // Takes the head of the queue and then removes it, so files are downloaded in the
            // order downloadFiles appended them.
            if (downloadFilesQueue.size() > 0) {
                currentDevice.downloadFile(downloadFilesQueue.get(0));
                downloadFilesQueue.remove(0);
            }

        }
    };

    /**
     * Removing the runnable before posting keeps at most one pending copy. Each call therefore
     * pushes the idle run back to a full 20 s from now.
     */
    public void startIdleTaskTimer() {
        Log.i("Rides", "startIdleTaskTimer");
        taskHandler.removeCallbacks(idleTaskRunnable);
        taskHandler.postDelayed(idleTaskRunnable, 20000);
    }

    public void stopIdleTaskTimer() {
        taskHandler.removeCallbacks(idleTaskRunnable);
    }

    /**
     * Static entry point for phone notifications. The broadcast action matches the filter
     * notificationReceiver registers in onCreate. Null title or message is replaced by an empty
     * string, so the receiver's duplicate check always gets non-null values from this path.
     */
    public static void sendMessage(Context ctx, byte NotificationCommand, CharSequence tittle, CharSequence message, int notificationID) {

        if (tittle == null) {
            tittle = "";
        }

        if (message == null) {
            message = "";
        }
        Log.i("Rides", "Sending message");

        Intent notiIntent = new Intent("lanvitix.com.rides.add_to_message_que");
        notiIntent.putExtra("cmd", NotificationCommand);
        notiIntent.putExtra("header", tittle);
        notiIntent.putExtra("message_body", message);
        notiIntent.putExtra("notification_id", notificationID);
        Util.sendBroadcast(ctx, notiIntent);


    }

    /**
     * Static counters shared by every instance and kept for the life of the process. Nothing in
     * this class reads or writes them.
     */
    public static int liveTrackLocationPacketCount;
    public static int liveTrackDataPacketCount;
    public static int liveTrackSessionStartCount;
    public static long liveTrackSessionStartTime;

    public static int liveTrackSessionDataCount;

    public static long liveTrackSessionDataTime;

    public static int liveTrackSessionEndCount;

    public static long liveTrackSessionEndTime;

    /**
     * False when no device object exists yet. Otherwise the answer comes from the device's own
     * connection state.
     */
    public boolean isConnected() {

        if (currentDevice == null) {
            return false;
        }

        return currentDevice.isConnected();
    }

    /**
     * Returns the device's address, or an empty string when no device object exists, even if that
     * object is disconnected.
     */
    public String getAddress() {

        if (currentDevice != null) {
            return currentDevice.getAddress();
        }

        return "";
    }

    /**
     * Returns null unless connected, so callers never get the device of a stale, disconnected
     * object.
     */
    public BluetoothDevice getConnectedBluetoothDevice() {

        if (isConnected()) {
            return currentDevice.bluetoothDevice;
        }

        return null;
    }

    /**
     * Compares addresses ignoring case. The address argument must not be null; a missing or
     * disconnected device gives false before the comparison.
     */
    public boolean isConnectedTo(String address) {

        if (currentDevice == null || !currentDevice.isConnected()) {
            return false;
        }

        return address.equalsIgnoreCase(currentDevice.getAddress());
    }

    /**
     * Always returns false.
     */
    public boolean shouldDisableFileList() {
        return false;
    }

    /**
     * Returns the reconnect target upper-cased, or an empty string when none was saved or
     * removeConnectedAddress cleared it. autoReconnect and onScanResult treat a blank value as
     * having nothing to reconnect to.
     */
    public String lastConnectedAddress() {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String add = sp.getString("internal_lastConnectedAddress", "");
        return add.toUpperCase();
    }

    /**
     * The name is stored exactly as given but returned upper-cased; for example, a stored "Gps 1"
     * comes back as "GPS 1".
     */
    public String lastConnectedDeviceName() {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String add = sp.getString("lastConnectedAddress_name", "");
        return add.toUpperCase();
    }

    /**
     * The address is upper-cased before saving, so the equalsIgnoreCase checks elsewhere match
     * whatever case the stack reports. apply() writes asynchronously, but later reads in this
     * process already see the new value.
     */
    public void setLastConnectedAddress(String newAddress, String deviceName) {

        String add = newAddress.toUpperCase();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putString("internal_lastConnectedAddress", add);
        editor.putString("lastConnectedAddress_name", deviceName);
        editor.apply();

    }

    /**
     * Clears both keys only when the saved address matches, ignoring case. For any other address
     * the editor is created but never applied.
     */
    public void removeConnectedAddress(String address) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        if (lastConnectedAddress().equalsIgnoreCase(address)) {
            editor.putString("internal_lastConnectedAddress", "");
            editor.putString("lastConnectedAddress_name", "");
            editor.apply();
        }
    }

    /**
     * Pending delayed connect built by connect(BluetoothDevice). onConnect and onDisconnect remove
     * it from the handler and null it, so a late connect cannot fire after the link state has
     * changed.
     */
    public Runnable whenWeDisconnect = null;
    /**
     * Set by connect(BluetoothDevice); onDisconnect resets connectCalledTime to 0. This class does
     * not read either value.
     */
    public long connectCalledTime = 0;
    public String connectCalledOnAddress = null;

    /**
     * Instance method with an empty body, separate from the dbg.Log calls. The "service::" strings
     * passed to it are built but not written anywhere.
     */
    public void Log(String s) {
    }

    /**
     * Splits the MAC address on ':' and accepts it only when the fifth and sixth octets equal "37"
     * and "B4", ignoring case. For example "AA:BB:CC:DD:37:b4" matches and "AA:BB:CC:DD:37:B5"
     * does not. The address must have at least six parts.
     */
    private boolean isLanvitixDevice(BluetoothDevice device) {

        String address = device.getAddress();
        String[] addSplit = address.split(":");

        return addSplit[4].equalsIgnoreCase("37") && addSplit[5].equalsIgnoreCase("B4");

    }

    /**
     * Pushes auto-reconnect polling to 20 s out, so autoReconnect does not start a competing
     * attempt while this one runs. The device name is captured now for the later status broadcast.
     * The real work is posted to the handler so it runs on the main thread.
     */
    public void connect(BluetoothDevice bluetoothDevice) {

        taskHandler.removeCallbacks(autoConnectPolling);
        taskHandler.postDelayed(autoConnectPolling, 20000);

        final BluetoothDevice device = bluetoothDevice;
        final String name = device.getName();
        connectCalledTime = SystemClock.elapsedRealtime();
        connectCalledOnAddress = bluetoothDevice.getAddress();

        taskHandler.post(new Runnable() {
            @Override
            public void run() {

                Log.i("Connection", "Connect called " + bluetoothDevice.getName());

                final BluetoothDevice bluetoothDevice = device;

                Log("service::connect:" + bluetoothDevice.getName() + " , " + bluetoothDevice.getAddress());

                BluetoothConnectionStateListener.broadcastConnectingStatus(getApplicationContext(), BluetoothConnectionStateListener.ConnectingStatus.InitiatingConnect,
                        bluetoothDevice.getName(), 12000);
                updateNotification(getString(R.string.connecting_to_gps) + " " + bluetoothDevice.getName());

                // Devices not matched by isLanvitixDevice are not connected. The status broadcast,
                // notification and polling delay above still happen.
                if (isLanvitixDevice(bluetoothDevice)) {
                    // delay stays 0 unless an open GATT belongs to an address different from
                    // currentDevice's. In that case the old link is closed or disconnected and the
                    // new connect waits 10000 ms.
                    int delay = 0;

                    // Catches a null pointer, for example from a GATT without a device. The
                    // connect still goes ahead with delay 0.
                    try {
                        //  Only disconnect if we were using a different address
                        if (bluetoothGatt != null && currentDevice != null && !bluetoothGatt.getDevice().getAddress()
                                .equalsIgnoreCase(currentDevice.getAddress())) {
                            Log.i("Rides", "calling disconnect");

                            if (settings.getUseGattCloseNotDisconnect()) {
                                bluetoothGatt.close();
                            } else {
                                bluetoothGatt.disconnect();
                            }

                            delay = 10000;
                        }
                    } catch (NullPointerException expt) {
                        expt.printStackTrace();
                    }

                    // Runs after the delay. It broadcasts ConnectingBluetooth with a 10000 ms
                    // value, creates the device object if none exists, empties its file list and
                    // hands the BluetoothDevice to currentDevice.connect.
                    whenWeDisconnect = new Runnable() {
                        @Override
                        public void run() {

                            BluetoothConnectionStateListener.broadcastConnectingStatus(getApplicationContext(), BluetoothConnectionStateListener.ConnectingStatus.ConnectingBluetooth,
                                    name, 10000);

                            Log.i("Connection", "In Service :: Delayed connect event  - calling currentDevice.connect");

                            Log("service::whenWeDisconnect:" + bluetoothDevice.getName());

                            // Removing this instance cancels any other posting of the same
                            // runnable. Nulling the field tells onConnect and onDisconnect that
                            // nothing is pending.
                            if (whenWeDisconnect != null) {
                                taskHandler.removeCallbacks(whenWeDisconnect);
                                whenWeDisconnect = null;
                            }

                            if (currentDevice == null) {
                                Log.i("Rides", "Created new LanvitixCycleComputerDevice");
                                currentDevice = new LanvitixCycleComputerDevice(BluetoothLeService.this);
                            }

                            // Any exception while clearing the old file list is ignored, so the
                            // connect goes ahead regardless.
                            try {
                                currentDevice.currentDeviceFiles().clear();
                            } catch (Exception expt) {
                            }

                            currentDevice.connect(bluetoothDevice);
                        }
                    };

                    // A delay of 0 still defers the connect to a later handler turn. The address
                    // is saved as the reconnect target before the connection has succeeded.
                    taskHandler.postDelayed(whenWeDisconnect, delay);
                    setLastConnectedAddress(bluetoothDevice.getAddress(), bluetoothDevice.getName());
                }
            }
        });


    }

    /**
     * Connect to a device the user picked. All pending handler work is dropped first, including
     * polling, the idle timer and queued file or settings runnables. The state is set to
     * TryingUserSelectedDevice, which autoReconnect only logs, so it will not switch to another
     * device. connect(BluetoothDevice) then posts polling again at 20 s.
     */
    public void connect(BluetoothConnectionCandidate candidate) {

        Log.i("Rides", "Cancelling delayed tasks");
        taskHandler.removeCallbacksAndMessages(null);

        String address = candidate.bluetoothDevice.getAddress();

        if (bluetoothAdapter == null || address == null) {
            Log.e("Rides", "BluetoothAdapter not initialized or unspecified address.");
            return;
        }

        // Starts classic discovery on the default adapter for at most 10 s. onConnect also cancels
        // it 2 s after a link comes up.
        BluetoothAdapter.getDefaultAdapter().startDiscovery();

        taskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            }
        }, 10000);

        autoReconnectState = AutoReconnectState.TryingUserSelectedDevice;

        setLastConnectedAddress(candidate.bluetoothDevice.getAddress(), candidate.bluetoothDevice.getName());

        connect(candidate.bluetoothDevice);
    }

    /**
     * User-initiated disconnect. It does nothing unless adapter, device object, GATT and the
     * device's BluetoothDevice are all set. It forgets the saved address so auto-reconnect has no
     * target, removes the bond and drops currentDevice.
     */
    public void disconnect() {

        if (bluetoothAdapter == null || currentDevice == null || bluetoothGatt == null || currentDevice.bluetoothDevice == null) {
            Log.e("Connection", "Try and disconnect when not fully connected");
            return;
        }

        // The saved address is cleared before the link goes down, so autoReconnect, which returns
        // early on a blank address, does not reconnect straight away.
        removeConnectedAddress(currentDevice.getAddress());

        autoReconnectState = AutoReconnectState.Uninitialized;

        try {
            if (settings.getUseGattCloseNotDisconnect()) {
                bluetoothGatt.close();
            } else {
                bluetoothGatt.disconnect();
            }
        } catch (Throwable throwable) {

            Log.e("Connection", "Caught lastConnectedAddress dead object exception " + throwable.getMessage());
        }


        // Bond removal goes through the reflective removeBond. Its failures are logged and do not
        // stop the state reset below.
        try {
            removeBond(currentDevice.bluetoothDevice);
        } catch (Exception e) {

            Log.e("Connection", "Caught removeBond exception " + e.getMessage());

        }

        isListingFiles = false;

        // The device object's states are set to DISCONNECTED before the service drops its
        // reference, so any other holder of that object sees a consistent state.
        try {
            currentDevice.bluetoothDevice = null;
            currentDevice.currentConnectionState.gattState = LanvitixCycleComputerDevice.GattState.DISCONNECTED;
            currentDevice.currentConnectionState.dataState = LanvitixCycleComputerDevice.DataState.DISCONNECTED;
            currentDevice.currentConnectionState.locationServiceState = LanvitixCycleComputerDevice.LocationServiceState.DISCONNECTED;
            currentDevice = null;
        } catch (NullPointerException expt) {
            expt.printStackTrace();
        }
    }

    /**
     * Returns the device's active download only when its file name matches, ignoring case. It
     * returns null when disconnected, idle or busy with another file.
     */
    public BleFitFile getDownloadProgress(String fileName) {

        if (!isConnected()) {
            return null;
        }

        BleFitFile file = currentDevice.currentDownload();

        if (file != null && file.fileName.equalsIgnoreCase(fileName)) {
            return currentDevice.currentDownload();
        } else {
            return null;
        }

    }

    /**
     * Set by downloadFiles and reset to 0 when the download queue empties. isDownloading reads it
     * as a grace window.
     */
    public long downloadRequestTime = 0;
    /**
     * Set by sendStarredSegments and cleared by onSegmentSyncDone and onSegmentSyncFailed.
     */
    public boolean isSyncingSegments = false;

    public boolean isSyncingSegments() {
        return isSyncingSegments;
    }

    /**
     * Reports true for 15000 ms after a download request even before the device starts. For
     * example, a request at 100000 ms checked at 110000 ms gives 10000 < 15000, so true. After the
     * reset to 0 the difference equals the uptime and the device state decides.
     */
    public boolean isDownloading() {

        if (!isConnected()) {
            return false;
        }

        //  We save a time when we request download files
        //  If download has not yet started, we still want to say we are downloading.
        if (SystemClock.elapsedRealtime() - downloadRequestTime < 15000) {
            return true;
        }

        if (currentDevice != null) {
            return currentDevice.isDownloading();
        }

        return false;
    }

    /**
     * Set when a file-list request is scheduled and cleared by onFileListingDone,
     * onFileListingError and disconnect.
     */
    public boolean isListingFiles = false;
    public long listingFilesTime = 0;

    public boolean isListingFiles() {
        return isListingFiles;
    }

    /**
     * Returns true when the device can sync segments, even if a sync is already running, and false
     * otherwise. currentDevice must not be null. The sync state is saved with the current time and
     * the idle timer stops, so idle downloads do not interleave with segment traffic.
     */
    public boolean sendStarredSegments(List<Segment> segments) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Strava");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        if (currentDevice.canSyncSegments()) {

            StravaSegmentSyncStatus syncState = new StravaSegmentSyncStatus();
            syncState.state = StravaSegmentSyncStatus.SegmentSyncState.syncApi;
            syncState.date = System.currentTimeMillis();
            StravaSegmentSyncStatus.saveSyncState(this, syncState);

            stopIdleTaskTimer();

            // Only the first call starts a SegmentSyncManager. Later calls while isSyncingSegments
            // is true leave the running sync alone.
            if (!isSyncingSegments) {  // If we are already doing this, then do nothing.. and just continue on
                isSyncingSegments = true;

                // When segment files are ready, the listener checks the link again. An empty list
                // is saved as syncFailApi and a lost link as syncFailBtle; both run
                // onSegmentSyncFailed. On success the segments are sent and isSyncingSegments
                // stays true until onSegmentSyncDone.
                SegmentSyncManager syncManager = new SegmentSyncManager(this, new SegmentSyncManager.SegmentSyncListener() {

                    @Override
                    public void onSegmentsSyncDone(ArrayList<Segment> starredSegments) {
                        if (isConnected() && currentDevice.canSyncSegments()) {
                            if (starredSegments.size() == 0) {
                                StravaSegmentSyncStatus syncState = new StravaSegmentSyncStatus();
                                syncState.state = StravaSegmentSyncStatus.SegmentSyncState.syncFailApi;
                                syncState.date = System.currentTimeMillis();
                                StravaSegmentSyncStatus.saveSyncState(BluetoothLeService.this, syncState);
                                onSegmentSyncFailed();
                            } else {
                                currentDevice.sendSegments(starredSegments);
                            }
                        } else {
                            StravaSegmentSyncStatus syncState = new StravaSegmentSyncStatus();
                            syncState.state = StravaSegmentSyncStatus.SegmentSyncState.syncFailBtle;
                            syncState.date = System.currentTimeMillis();
                            StravaSegmentSyncStatus.saveSyncState(BluetoothLeService.this, syncState);
                            onSegmentSyncFailed();
                        }
                    }

                });

                syncManager.generateAllSegmentFiles(segments);
            }

            return true;
        }

        return false;
    }

    /**
     * Only acts when connected. A cancel is then reported as a normal completion, not as an error.
     */
    public void cancelSegmentSync() {

        if (isConnected()) {
            currentDevice.cancelSegmentSync();
            onSegmentSyncDone();
        }

    }

    /**
     * Clears the syncing flag, restarts the idle timer and broadcasts the error. It is called from
     * the sync listener for both failure kinds.
     */
    public void onSegmentSyncFailed() {
        startIdleTaskTimer();
        isSyncingSegments = false;
        BluetoothSegmentSyncListener.postSegmentSyncError(this);
    }

    public void onSegmentSyncDone() {
        startIdleTaskTimer();
        isSyncingSegments = false;
        BluetoothSegmentSyncListener.postSegmentSyncDone(this);
    }

    /**
     * Plain ArrayLists used only from the main thread. Each is consumed from the head: downloads
     * by idleTaskRunnable, downloadFiles and onFileDownloadComplete, and deletes by deleteFile and
     * onFileDeleteComplete.
     */
    public ArrayList<BleFitFile> downloadFilesQueue = new ArrayList<>();
    public ArrayList<BleFitFile> deleteFilesQueue = new ArrayList<>();

    /**
     * Returns a new list holding the device's current entries, so callers can iterate while the
     * device changes its own list. Returns null when disconnected.
     */
    public ArrayList<BleFitFile> currentDeviceFiles() {

        if (!isConnected()) {
            return null;
        }

        ArrayList<BleFitFile> copy = new ArrayList<>();
        copy.addAll(currentDevice.currentDeviceFiles());

        return copy;
    }

    /**
     * Returns queued files followed by the active download, which is added only while
     * isDownloading holds. Returns null when disconnected.
     */
    public ArrayList<BleFitFile> getDownloads() {

        if (!isConnected()) {
            return null;
        }

        ArrayList<BleFitFile> downloads = new ArrayList<>();

        if (downloadFilesQueue != null) {
            downloads.addAll(downloadFilesQueue);
        }

        if (isDownloading()) {
            BleFitFile currentDownload = currentDevice.currentDownload();
            if (currentDownload != null) {
                downloads.add(currentDownload);
            }
        }

        return downloads;
    }

    /**
     * Logs which provider the file came from; provider values without a case leave ITEM_ID unset.
     * When connected, the file goes to the device and r runs count × 111 ms later, for example 9 ×
     * 111 = 999 ms. When not connected, r never runs.
     */
    public void sendTrainingFile(byte[] fileData, TrainingProvider provider, Runnable r) {

        Bundle bundle = new Bundle();

        switch (provider) {
            case TrainingPeaks:
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Training Peaks");
                break;
            case TodaysPlan:
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Todays Plan");
                break;
        }

        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Training");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        if (isConnected() && currentDevice != null) {

            int count = currentDevice.sendTrainingFile(fileData, fileData.length);
            taskHandler.postDelayed(r, count * 111);
        }
    }

    /* ------------------------------------------------------------------------------ */

    private final IBinder mBinder = new LocalBinder();
    /**
     * Not read or set inside this class.
     */
    public BluetoothBoundActivity boundActivity = null;
    /**
     * Time of the last STOP_FOREGROUND_ACTION. Within 1000 ms of it, START_FOREGROUND_ACTION and
     * updateNotification do nothing, so the cancelled notification is not shown again.
     */
    private long stopByNotificationTime = 0;

    /* ------------------------------------------------------------------------------ */

    @Override
    public IBinder onBind(Intent arg0) {

        // Binding pulls the next auto-reconnect poll forward to 2 s.
        taskHandler.removeCallbacks(autoConnectPolling);
        taskHandler.postDelayed(autoConnectPolling, 2000);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Keeps the default result, so onRebind is not requested.
        return super.onUnbind(intent);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Handles three actions: scan results, start-foreground and stop-foreground. Any other
        // action, or a null intent after a sticky restart, only keeps the service running.
        super.onStartCommand(intent, flags, startId);

        if (intent != null) {

            // The result list extra must be present. Each result first re-enters the foreground
            // with notification id 1, then goes through the same onScanResult path as the
            // callback-based scan.
            if (intent.getAction() != null && intent.getAction().equals("Bluetooth-Scan-Callback")) {

                ArrayList<ScanResult> scanResultArrayList = intent.getParcelableArrayListExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT");
                for (int i = 0; i < scanResultArrayList.size(); i++) {
                    startForeground(1, getNotification(""));
                    onScanResult(scanResultArrayList.get(i));
                }

            } else if (intent.getAction() != null && intent.getAction().equals(START_FOREGROUND_ACTION)) {

                // Ignored within 1 s after a stop, and below Android O, where this call does not
                // start the foreground.
                long timeSinceStopByNotification = SystemClock.elapsedRealtime() - stopByNotificationTime;
                if (timeSinceStopByNotification > 1000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForeground(1, getNotification(""));
                }

            } else if (intent.getAction() != null && intent.getAction().equals(STOP_FOREGROUND_ACTION)) {

                // Cancels all of the app's notifications and records the stop time. If a GATT
                // exists, it closes or disconnects it, marks the device DISCONNECTED and clears
                // scan results. It then drops every pending handler task and stops the service.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();

                stopByNotificationTime = SystemClock.elapsedRealtime();
                Log.i("RIDES", "Received Stop Foreground Intent");

                if (bluetoothGatt != null) {
                    if (settings.getUseGattCloseNotDisconnect()) {
                        bluetoothGatt.close();
                    } else {
                        bluetoothGatt.disconnect();
                    }

                    if (currentDevice != null) {
                        taskHandler.removeCallbacks(currentDevice.discoverServicesTimeoutRunnable);
                        currentDevice.currentConnectionState.gattState = LanvitixCycleComputerDevice.GattState.DISCONNECTED;
                    }

                    if (scanResults != null) {
                        scanResults.clear();
                    }

                    taskHandler.removeCallbacks(autoConnectPolling);

                    // Resets the stored new-firmware flag along with the link, matching
                    // onDisconnect.
                    settings.setIsNewFirmwareAvailable(false);
                }

                taskHandler.removeCallbacksAndMessages(null);
                stopForeground(true);
                stopSelf();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which the null check above allows.
        return START_STICKY;
    }
    /* ------------------------------------------------------------------------------ */

    private Notification getNotification(String message) {

        // Tapping the notification opens ServiceConfiguration in a fresh task. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
        Intent launchIntent = new Intent(this, ServiceConfiguration.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(this, "lanvitix.gpsally.chanel")
                .setContentTitle(getString(R.string.service_running))
                .setContentText(message)
                .setColor(getResources().getColor(R.color.black))
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_gpslogo_white);

        // On Android O and later, the channel is created once per service instance with
        // IMPORTANCE_NONE. Its id must stay equal to the one passed to the builder above, or the
        // notification has no valid channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel == null) {
            channel = new NotificationChannel("lanvitix.gpsally.chanel", getString(R.string.service_cat), NotificationManager.IMPORTANCE_NONE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
        return builder.build();

    }

    private NotificationChannel channel = null;

    /**
     * Reposts notification id 1, replacing the foreground notification's text. Skipped within 1 s
     * after a stop request.
     */
    private void updateNotification(String message) {

        long timeSinceStopByNotification = SystemClock.elapsedRealtime() - stopByNotificationTime;
        if (timeSinceStopByNotification > 1000) {
            Notification notification = getNotification(message);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, notification);
        }
    }

    /* ------------------------------------------------------------------------------ */

    @Override
    public void onCreate() {
        // startForeground runs first, before any Bluetooth setup, so the service is in the
        // foreground even if setup returns early. Next come the handler and settings, because
        // everything after uses them. A missing manager or adapter returns before receivers and
        // polling are set up.
        super.onCreate();

        startForeground(1, getNotification(""));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Log("service::onCreate");

        taskHandler = new Handler(Looper.getMainLooper());

        settings = new Settings(this);

        // The notification listener is checked here and again on every onConnect when sending
        // notifications is enabled.
        if (settings.getSendNotifications()) {
            ensureNotificationListenerIsRunning();
        }

        fileUploadManager = new FitFileUploadManager();
        FitFileUploadManager.register(this, fileUploadManager);

        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e("Rides", "(mBluetoothManager == null");
                return;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e("Rides", "(mBluetoothAdapter == null");
            return;
        }

        // May be null while the adapter is off. startScan fetches the scanner again when needed.
        scanner = bluetoothAdapter.getBluetoothLeScanner();


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lanvitix.com.rides.connect.bonded");

        // Each registerReceiver call adds one more system Bluetooth action to the same receiver.
        // FOUND, PAIRING_REQUEST and ACL_DISCONNECT_REQUESTED also reach it but match none of its
        // branches.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(bluetoothDeviceConnectionListener, filter);

        filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(bluetoothDeviceConnectionListener, filter);

        filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        registerReceiver(bluetoothDeviceConnectionListener, filter);

        filter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        registerReceiver(bluetoothDeviceConnectionListener, filter);

        filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        registerReceiver(bluetoothDeviceConnectionListener, filter);

        filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(bluetoothDeviceConnectionListener, filter);

        // App-internal actions are registered through Util.registerReciever, the counterpart of
        // the Util.sendBroadcast calls in this class's static post methods.
        intentFilter = new IntentFilter();
        intentFilter.addAction("lanvitix.com.rides.add_to_message_que");
        Util.registerReciever(this, notificationReceiver, intentFilter);

        intentFilter = new IntentFilter();
        // Start and cancel navigation share one receiver, which branches on the action. Any other
        // action makes it throw.
        intentFilter.addAction(ACTION_START_TURN_BY_TURN_NAVIGATION);
        Util.registerReciever(this, navigationDirectionsReceiver, intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CANCEL_TURN_BY_TURN_NAVIGATION);
        Util.registerReciever(this, navigationDirectionsReceiver, intentFilter);

        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_TRANSFER_LZM_MAP_TO_GPS);
        Util.registerReciever(this, mapTransferReciever, intentFilter);

        IntentFilter bluetoothAdapterStateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        Util.registerReciever(this, bluetoothAdapterStateListener, bluetoothAdapterStateFilter);

        // First auto-reconnect poll 2 s after creation. From then on the polling runnable
        // reschedules itself.
        taskHandler.postDelayed(autoConnectPolling, 2000);
    }

    /**
     * Checks whether RidesNotificationListenerService_E is running in this process. If not, it
     * disables and then re-enables that component with DONT_KILL_APP, so this process keeps
     * running through the toggle.
     */
    private void ensureNotificationListenerIsRunning() {

        ComponentName collectorComponent = new ComponentName(this, RidesNotificationListenerService_E.class);
        Log.v("Rides", "ensureCollectorRunning collectorComponent: " + collectorComponent);
        boolean collectorRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for up to Integer.MAX_VALUE entries so no running service is left out of the
        // search.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            Log.w("Rides", "ensureCollectorRunning() runningServices is NULL");
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                Log.w("Rides", "ensureCollectorRunning service - pid: " + service.pid + ", currentPID: " + android.os.Process.myPid() + ", clientPackage: " + service.clientPackage + ", clientCount: " + service.clientCount + ", clientLabel: " + ((service.clientLabel == 0) ? "0" : "(" + getResources().getString(service.clientLabel) + ")"));
                // A match in another process does not count; only an entry with this process's pid
                // sets collectorRunning.
                if (service.pid == android.os.Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }

        if (collectorRunning) {
            Log.d("Rides", "ensureCollectorRunning: collector is running");
            return;
        }

        Log.d("Rides", "ensureCollectorRunning: collector not running, reviving...");

        ComponentName notificationListener = new ComponentName(this, RidesNotificationListenerService_E.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(notificationListener, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(notificationListener, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }

    /* ------------------------------------------------------------------------------ */

    private Set<BluetoothDevice> scanResults;
    /**
     * Cached LE scanner. Both the callback scan and the PendingIntent scan are stopped through it
     * in stopScan.
     */
    private BluetoothLeScanner scanner;
    /**
     * Partial wake lock taken in onConnect and released in onDisconnect or onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    private static final String ACTION_START_TURN_BY_TURN_NAVIGATION = "ACTION_START_TURN_BY_TURN_NAVIGATION";
    private static final String ACTION_CANCEL_TURN_BY_TURN_NAVIGATION = "ACTION_CANCEL_TURN_BY_TURN_NAVIGATION";
    private static final String ACTION_TRANSFER_LZM_MAP_TO_GPS = "ACTION_TRANSFER_LZM_MAP_TO_GPS";

    /**
     * Set when a route is sent without starting immediately, and cleared when no route is given or
     * the route's linkRoute is true. This class does not read it back.
     */
    public RoutePathList connectedRoute = null;

    /**
     * Uploads the map only when connected and the device reports map support. Otherwise it posts
     * an upload failure so listeners waiting on progress still get an answer.
     */
    BroadcastReceiver mapTransferReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (isConnected() && currentDevice instanceof LanvitixCycleComputerDevice && currentDevice.gpsDeviceInfo.supportsMaps()) {
                OfflineMap mapFile = (OfflineMap) intent.getSerializableExtra("Map_file_name");
                currentDevice.uploadMapFile(mapFile);
            } else {
                // We should return a broadcast to say no there is not a map - done to prevent users from waiting forever
                MapFileUploadProgressReceiver.postFileUploadFailed(BluetoothLeService.this);
            }
        }
    };

    /**
     * Start sends a route to the device; cancel clears it there. Both need a connected device that
     * can do turn-by-turn navigation, otherwise they only log.
     */
    BroadcastReceiver navigationDirectionsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {

            String action = arg1.getAction();

            if (action.equalsIgnoreCase(ACTION_START_TURN_BY_TURN_NAVIGATION)) {

                if (isConnected() && currentDevice.canDoTurnByTurnNavigation()) {
                    stopIdleTaskTimer();

                    RoutePathList directions = (RoutePathList) arg1.getSerializableExtra("directions");
                    boolean startImmediately = arg1.getBooleanExtra("startImmediately", true);

                    // For example, startImmediately false with a non-link route stores it.
                    // startImmediately true with a non-link route leaves the earlier value
                    // unchanged.
                    if (directions == null || directions.linkRoute) {
                        connectedRoute = null;
                    }

                    if (!startImmediately && directions != null) {
                        connectedRoute = directions;
                    }

                    // Wait a bit if a navigation file upload is currently queued
                    int delayMillis = 0;
                    try {
                        if (currentDevice.outgoingMessageQue.get(0)[0] == LanvitixCycleComputerDevice.OutgoingCommands.NavFileUploadData.byteValue()) {
                            delayMillis = 5000;
                        }
                    } catch (Exception expt) {

                    }

                    // directions and startImmediately are captured at receive time; currentDevice
                    // is read when the runnable runs.
                    taskHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            currentDevice.sendNavigationDirections(directions, startImmediately);
                        }
                    }, delayMillis);
                } else {
                    Log.e("Rides", "Cant send navigation directions to the GPS ");
                }

            } else if (action.equalsIgnoreCase(ACTION_CANCEL_TURN_BY_TURN_NAVIGATION)) {
                // The idle timer is restarted even when the cancel cannot reach the device.
                startIdleTaskTimer();

                if (isConnected() && currentDevice.canDoTurnByTurnNavigation()) {
                    currentDevice.cancelNavigationDirections();
                    BluetoothNavigationProgressReceiver.setTransmittingRouteFile(false);
                } else {
                    Log.e("Rides", "Cant send navigation directions to the GPS ");
                }

            } else {
                // Only the two registered navigation actions are delivered here, so this branch
                // covers anything else.
                throw new IllegalArgumentException("Invalid action for navigation receiver");
            }
        }
    };

    public static void cancelNavigationDirections(Context ctx) {

        Util.sendBroadcast(ctx, new Intent(ACTION_CANCEL_TURN_BY_TURN_NAVIGATION));

    }

    /**
     * Returns the device's last route file, or null when there is no device object.
     */
    public RoutePathList getCurrentRoute() {
        try {
            return currentDevice.lastRouteFile;
        } catch (NullPointerException | ClassCastException expetion) {
            return null;
        }
    }

    /**
     * Polylines longer than 6000 characters are decoded, compressed with tolerance 2.0F and
     * re-encoded. This changes the caller's directions object in place before it is broadcast.
     */
    public static void postNewNavigationDirections(Context ctx, RoutePathList directions, boolean startNavigationImmediately) {

        if (directions.polylineString.length() > 6000) {
            directions.polylineString = MapTool.encodePolyline(PolylineCompressor.compressCoordinates(directions.decodePolyline(), 2.0F));
        }

        Intent intent = new Intent(ACTION_START_TURN_BY_TURN_NAVIGATION);
        intent.putExtra("directions", directions);
        intent.putExtra("startImmediately", startNavigationImmediately);
        intent.putExtra("isConnection", false);
        Util.sendBroadcast(ctx, intent);

    }

    /**
     * True when a map upload object is active, or when the head of the device's outgoing queue is
     * MapFileUploadData. The queue is locked while its head is read.
     */
    public boolean isSendingMapFile() {

        if (!isConnected()) {
            Log.i("Btle", "NOT Sending map file ");
            return false;
        }

        if (currentDevice != null && currentDevice.currentMapUpload != null) {
            return true;
        }

        synchronized (currentDevice.outgoingMessageQue) {
            if (currentDevice.outgoingMessageQue.size() > 0) {
                if (currentDevice.outgoingMessageQue.get(0)[0] == LanvitixCycleComputerDevice.OutgoingCommands.MapFileUploadData.byteValue()) {
                    return true;
                }
            }
        }

        Log.i("Btle", "NOT Sending map file ");

        return false;
    }

    public static void postRequestToSendLzmMapFile(Context ctx, OfflineMap mapFile) {

        Intent startUploadBroadcast = new Intent(ACTION_TRANSFER_LZM_MAP_TO_GPS);
        startUploadBroadcast.putExtra("Map_file_name", mapFile);
        Util.sendBroadcast(ctx, startUploadBroadcast);
    }

    /**
     * Last forwarded notification and when it was sent. Used to drop an identical notification
     * within 10 s.
     */
    CharSequence lastNotificationHeader = null;
    CharSequence lastNotificationBody = null;
    byte lastNotificationCommand = -1;
    long lastNotificationTime = 0;

    /**
     * Drops the message when there is no device, the link is down, the device cannot take
     * notifications, a map upload is running, or less than 4000 ms have passed since connect.
     * Otherwise it restarts the idle timer, removes duplicates and forwards it to the device.
     */
    BroadcastReceiver notificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            if (currentDevice == null || !currentDevice.isConnected() || !currentDevice.canHandleNotifications() || currentDevice.currentMapUpload != null || SystemClock.elapsedRealtime() - onConnectTime < 4000) {

                Log.i("Rides", "Received message and ignored it");

                if (currentDevice == null) {
                    Log.i("Rides", "currentDevice==null");
                } else if (!currentDevice.isConnected()) {
                    Log.i("Rides", "currentDevice.isConnected()==false");
                }

                if (SystemClock.elapsedRealtime() - onConnectTime < 4000) {
                    Log.i("Rides", "SystemClock.elapsedRealtime() - onConnectTime<4000");
                }
            } else {

                startIdleTaskTimer();

                Log.i("Rides", "Received message");

                byte cmd = intent.getByteExtra("cmd", (byte) 0);
                CharSequence notificationTitle = intent.getCharSequenceExtra("header");
                CharSequence notificationBody = intent.getCharSequenceExtra("message_body");

                NotificationMessageType messageType = NotificationMessageType.fromByte(cmd);

                // Uses wall-clock time. For example, identical header, body and command at t and
                // at t + 3 s: the second is dropped. At t + 12 s it is forwarded. The window
                // counts from the last forwarded message, because a dropped one returns before the
                // fields update.
                if ((System.currentTimeMillis() - lastNotificationTime) < 10 * 1000) {
                    if (notificationBody != null && notificationTitle != null && notificationBody.equals(lastNotificationBody)
                            && notificationTitle.equals(lastNotificationHeader) && lastNotificationCommand == cmd) {
                        Log.i("Rides", "Ignoring duplicate notification");
                        return;
                    }
                }

                lastNotificationHeader = notificationTitle;
                lastNotificationBody = notificationBody;
                lastNotificationCommand = cmd;
                lastNotificationTime = System.currentTimeMillis();
                int notificationId = intent.getIntExtra("notification_id", 0);

                if (cmd != 0) {
                    Log.i("Rides", "   -  Command = " + cmd);
                }

                if (notificationTitle != null) {
                    Log.i("Rides", "   -  header = " + notificationTitle);
                }

                if (notificationBody != null) {
                    Log.i("Rides", "   -  body = " + notificationBody);
                }

                currentDevice.postNotification(messageType, notificationTitle, notificationBody);

            }

        }

    };

    /**
     * currentDevice must not be null. The retry count of each file is reset, and each file is
     * optionally added to the cloud upload queue. Files are removed from the finished list and
     * appended to the download queue. Recording downloadRequestTime makes isDownloading true at
     * once.
     */
    public void downloadFiles(ArrayList<BleFitFile> files, boolean syncToLanvitixCloudService) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, syncToLanvitixCloudService ? "Cloud Sync" : "Phone Sync");

        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Fit files");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        for (BleFitFile file : files) {
            file.downloadRetries = 0;

            if (syncToLanvitixCloudService) {
                fileUploadManager.addFileToUploadQueue(file, this);
            }
        }

        currentDownloadedFiles.removeAll(files);

        downloadFilesQueue.addAll(files);

        downloadRequestTime = SystemClock.elapsedRealtime();

        stopIdleTaskTimer();

        // Waits out the rest of the 4000 ms after connect. For example, connected 1500 ms ago
        // gives a delay of 4000 − 1500 = 2500 ms.
        int delay = 0;
        long timeSinceConnect = SystemClock.elapsedRealtime() - onConnectTime;
        if (timeSinceConnect < 4000) {
            delay = (int) (4000 - timeSinceConnect);
        }

        // If the device is busy, the files stay queued and the idle timer is restarted:
        // idleTaskRunnable takes one per run.
        if (currentDevice.isWaiting()) {
            // The head file is read and removed when the runnable runs, not when it is posted.
            taskHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentDevice.downloadFile(downloadFilesQueue.get(0));
                    downloadFilesQueue.remove(0);
                }
            }, delay);

        } else {
            Log.w("Rides", "Did not add file to the queue, not waiting!");
            startIdleTaskTimer();
        }

    }

    /**
     * Collects finished files for the current batch. When the queue empties, the list goes out
     * with the done broadcast and is replaced by a new list rather than cleared, so the posted
     * list keeps its contents.
     */
    public ArrayList<BleFitFile> currentDownloadedFiles = new ArrayList<>();

    /**
     * Called when the device finishes a file. A background thread parses it into a Ride, saves it
     * and reports success or failure. Meanwhile the calling thread posts 100% progress, then
     * either ends the batch or starts the next file 500 ms later.
     */
    public void onFileDownloadComplete(BleFitFile bleFitFile, int actualBytesDownloaded) {

        bleFitFile.isDoneDownloading = true;

        currentDownloadedFiles.add(bleFitFile);

        Log.i("Rides", "File Download " + bleFitFile.fileSizeInBytes + "    " + bleFitFile.downloadedBytes);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //  Save the ride to local storage.
                    Context context = getApplicationContext();

                    if (context == null) {
                        return;
                    }

                    if (bleFitFile == null || bleFitFile.fileName == null) {
                        return;
                    }

                    // The ride is parsed and saved before the byte count is checked, so a short
                    // download still ends up in local storage.
                    Ride ride = Ride.fromFitFile(context, bleFitFile.fileName);
                    ride.save(context);

                    if (settings == null) {
                        settings = new Settings(context);
                    }

                    LanvitixCycleComputerDevice device = currentDevice;

                    RidesListUpdatedBroadcastReceiver.notifyRidesListUpdated(context);

                    // A mismatch marks the file as failed. For example, fileSizeInBytes 2048 with
                    // 2000 bytes received posts a download failure and a false done result. An
                    // exact match posts success and counts a positive user event.
                    if (actualBytesDownloaded != bleFitFile.fileSizeInBytes) {
                        bleFitFile.hadErrorDownloading = true;
                        BluetoothFileDownloadProgressReceiver
                                .Companion
                                .postFileDownloadFailed(BluetoothLeService.this, bleFitFile.fileName);
                        FitFileUploadManager.postBluetoothDownloadDone(BluetoothLeService.this, bleFitFile, false);
                    } else {
                        bleFitFile.hadErrorDownloading = false;
                        FitFileUploadManager.postBluetoothDownloadDone(BluetoothLeService.this, bleFitFile, true);
                        settings.incrementPositiveEventCount();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    bleFitFile.hadErrorDownloading = true;
                    BluetoothFileDownloadProgressReceiver
                            .Companion
                            .postFileDownloadFailed(BluetoothLeService.this, bleFitFile.fileName);
                    FitFileUploadManager.postBluetoothDownloadDone(BluetoothLeService.this, bleFitFile, false);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        //  The file is reported as fully downloaded even if the byte count did not match
        bleFitFile.downloadedBytes = bleFitFile.fileSizeInBytes;

        // Progress is posted as 100 with both the received and the expected byte counts, so
        // listeners can tell a short download from a complete one.
        BluetoothFileDownloadProgressReceiver.Companion.postProgress(getApplicationContext(), bleFitFile.fileName, 100, actualBytesDownloaded, bleFitFile.fileSizeInBytes);

        //  Check if there are more files to download, if not signal to anyone that's listening that downloads are done
        if (downloadFilesQueue.size() == 0) {

            // Ends isDownloading's 15 s grace window now that nothing is queued.
            downloadRequestTime = 0;
            BluetoothFileDownloadProgressReceiver.Companion.postDoneDownloadingFiles(this, currentDownloadedFiles);
            currentDownloadedFiles = new ArrayList<>();

            startIdleTaskTimer();

        } else {

            if (taskHandler != null) {
                // Leaves a 500 ms gap between files. The queue and device are checked again at run
                // time because either may have changed.
                taskHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadFilesQueue != null && downloadFilesQueue.size() > 0 && currentDevice != null) {
                            currentDevice.downloadFile(downloadFilesQueue.get(0));
                            downloadFilesQueue.remove(0);
                        }
                    }
                }, 500);
            }

        }
    }

    /**
     * Shared by every deleteFile call. It counts consecutive attempts made while the device was
     * not ready.
     */
    int deleteFileRetry = 0;

    /**
     * While disconnected or busy, retries every 3000 ms. For example, attempts 1 and 2 raise the
     * counter to 1 and 2 and post a retry. Attempt 3 raises it to 3, resets it to 0 and falls
     * through, where the not-connected or busy check ends the call. Once ready, files are added to
     * the queue without repeats by name, and one delete starts after the post-connect delay.
     */
    public void deleteFile(final ArrayList<BleFitFile> files) {

        if (!isConnected() || !currentDevice.isWaiting()) {
            //  Retry a few times while the device is not connected or busy
            deleteFileRetry++;

            if (deleteFileRetry < 3) {
                taskHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deleteFile(files);
                    }
                }, 3000);
                return;
            }
            deleteFileRetry = 0;
        }

        if (!isConnected()) {
            Log.e("Rides", "Attempt to delete file on not connected device");
            BluetoothFileInteractor.postDeviceNotConnected(getApplicationContext());
            return;
        }

        if (!currentDevice.isWaiting()) {
            Log.e("Rides", "Received file delete command but device was busy");
            return;
        }

        // deleteFileRetry is reset here, once a delete actually starts, or when the retries run out.
        deleteFileRetry = 0;
        stopIdleTaskTimer();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Delete");

        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Fit files");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Add the files to the que
        for (BleFitFile f : files) {
            boolean found = false;
            // Names are compared ignoring case, so a file already in the queue is not added twice.
            for (BleFitFile inQue : deleteFilesQueue) {
                if (inQue.fileName.equalsIgnoreCase(f.fileName)) {
                    found = true;
                }
            }
            if (!found) {
                deleteFilesQueue.add(f);
            }

        }

        int delay = 0;
        long timeSinceConnect = SystemClock.elapsedRealtime() - onConnectTime;
        if (timeSinceConnect < 4000) {
            delay = (int) (4000 - timeSinceConnect);
        }

        taskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // If the device became busy during the delay, the device's outgoing message queue
                // is emptied and the files stay in deleteFilesQueue.
                if (!currentDevice.isWaiting()) {

                    currentDevice.outgoingMessageQue.clear();

                    Log.e("Rides", "Received file delete command but device was busy");

                    return;
                }

                try {
                    currentDevice.deleteFile(deleteFilesQueue.get(0));
                    deleteFilesQueue.remove(0);

                } catch (IndexOutOfBoundsException expt) {
                    expt.printStackTrace();
                }
            }
        }, delay);

    }

    /**
     * Called after each delete. It removes the file from the device list, then either starts the
     * next queued delete or reports completion and restarts the idle timer.
     */
    public void onFileDeleteComplete(BleFitFile deletedFile) {

        currentDevice.currentFileList.remove(deletedFile);

        if (deleteFilesQueue.size() == 0) {
            BluetoothFileInteractor.postFileDeleteCompleted(this, currentDevice.bluetoothDevice);
            startIdleTaskTimer();
        } else {
            currentDevice.deleteFile(deleteFilesQueue.get(0));
            deleteFilesQueue.remove(0);
        }

    }

    /**
     * Counts busy retries for getFileList and is reset to 0 on success or once the retries run
     * out.
     */
    int getFileListRetries = 0;


    /**
     * Returns true only when a request has been scheduled. When the device is busy it retries
     * every 2000 ms. For example, busy attempts 1 to 3 raise the counter to 3, and attempt 4
     * resets it and reports a listing error.
     */
    public boolean getFileList() {
        if (!isConnected()) {
            Log.e("Rides", "Attempt tp request file list on not connected device");
            BluetoothFileInteractor.postDeviceNotConnected(getApplicationContext());
            return false;
        }

        if (!currentDevice.isWaiting()) {
            Log.e("Rides", "Received file list command but device was busy");

            if (getFileListRetries < 3) {
                getFileListRetries++;

                taskHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFileList();
                    }
                }, 2000);
            } else {
                getFileListRetries = 0;
                onFileListingError();
            }

            return false;
        }

        stopIdleTaskTimer();
        getFileListRetries = 0;

        int delay = 0;
        long timeSinceConnect = SystemClock.elapsedRealtime() - onConnectTime;

        if (timeSinceConnect < 4000) {
            delay = (int) (4000 - timeSinceConnect);
        }

        // Set before the post-connect delay so callers see a listing in progress at once.
        // listingFilesTime is taken only when the request really goes out.
        isListingFiles = true;

        taskHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                listingFilesTime = SystemClock.elapsedRealtime();
                currentDevice.requestFileList();
            }

        }, delay);
        return true;
    }

    /**
     * Called by the device when the list is complete. It broadcasts the new list and resumes idle
     * work.
     */
    public void onFileListingDone() {  //device tells us file listing is done

        isListingFiles = false;

        BluetoothFileInteractor.postNewFileList(this);
        startIdleTaskTimer();
    }

    /**
     * Also clears the positive user event count, the same as the settings and map failure paths.
     */
    public void onFileListingError() {
        isListingFiles = false;
        Log.i("Rides", "onFileListingError");
        BluetoothFileInteractor.postDeviceErrorMessage(this);
        settings.clearPositiveUserEventCount();
    }

    /**
     * Called by the device when the link is up. It records the connect time, stops scanning and
     * cancels any pending delayed connect. It then broadcasts the connected status, takes a wake
     * lock and updates the notification.
     */
    public void onConnect() {

        BluetoothNavigationProgressReceiver.setTransmittingRouteFile(false);

        onConnectTime = SystemClock.elapsedRealtime();
        stopScan();
        taskHandler.removeCallbacks(whenWeDisconnect);
        whenWeDisconnect = null;

        // A local Settings instance, separate from the field, used for the power-cycle flag and
        // the notification setting below.
        Settings settings = new Settings(this);
        settings.setNoLongerNeedsPowerCycle();

        BluetoothConnectionStateListener.broadcastDeviceConnectedStatus(getApplicationContext(), currentDevice.bluetoothDevice);
        updateNotification(getString(R.string.connecting_bluetooth));

        // The idle timer starts only when no download is running or requested in the last 15 s;
        // otherwise the download chain itself restarts it.
        if (!isDownloading()) {
            startIdleTaskTimer();
        }

        taskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops any classic discovery started by connect(candidate), 2 s after connecting.
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            }
        }, 2000);

        if (settings.getSendNotifications()) {
            ensureNotificationListenerIsRunning();
        }


        // A partial wake lock taken without a timeout. It is created once and acquired again only
        // if no longer held, so repeated connects keep a single lock.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "lanvitix:wake.lock");
            wakeLock.acquire();
        } else {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }

        updateNotification(getString(R.string.connected_to) + " " + currentDevice.bluetoothDevice.getName());
    }

    private PowerManager powerManager;

    /**
     * Cleanup when the link drops. It releases the wake lock and cancels the pending connect, idle
     * and discover-services runnables. It resets the reconnect state to Uninitialized and clears
     * scan results, then resumes polling after 2 s. currentDevice is kept.
     */
    public void onDisconnect() {

        try {
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }

                wakeLock = null;
            }
        } catch (RuntimeException e) {
            Log.e("Rides", "Error clearing wakelock on disconnect");
            e.printStackTrace();
        }


        taskHandler.removeCallbacks(whenWeDisconnect);
        whenWeDisconnect = null;

        connectCalledTime = 0;


        BluetoothConnectionStateListener.broadcastDeviceDisconnectedStatus(getApplicationContext(), "onDisconnect");
        updateNotification("");

        autoReconnectState = AutoReconnectState.Uninitialized;
        taskHandler.removeCallbacks(idleTaskRunnable);

        if (currentDevice != null) {
            taskHandler.removeCallbacks(currentDevice.discoverServicesTimeoutRunnable);
            currentDevice.currentConnectionState.gattState = LanvitixCycleComputerDevice.GattState.DISCONNECTED;
        }

        if (scanResults != null) {
            scanResults.clear();
        }

        taskHandler.removeCallbacks(autoConnectPolling);
        taskHandler.postDelayed(autoConnectPolling, 2000);

        settings.setIsNewFirmwareAvailable(false);

        BluetoothNavigationProgressReceiver.setTransmittingRouteFile(false);
    }

    /**
     * The connected state is saved before the GATT is closed, so it reflects the link as it was.
     * Then all pending handler tasks are dropped, every receiver registered in onCreate is
     * unregistered, and the wake lock and scans are stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        settings.setDestroyedWhileConnected(isConnected());

        try {
            if (bluetoothGatt != null) {
                Log.i("Rides", "Gatt was not null so we disconnect setting gatt=nul");

                if (settings.getUseGattCloseNotDisconnect()) {
                    bluetoothGatt.close();
                } else {
                    bluetoothGatt.disconnect();
                }

                bluetoothGatt = null;
            }
        } catch (Exception e) {
            Log.e("Rides", "Failed to close gatt on exit");
            e.printStackTrace();
        }

        taskHandler.removeCallbacksAndMessages(null);

        Util.unregisterReciever(this, bluetoothAdapterStateListener);

        unregisterReceiver(bluetoothDeviceConnectionListener);

        Util.unregisterReciever(this, notificationReceiver);
        Util.unregisterReciever(this, navigationDirectionsReceiver);
        Util.unregisterReciever(this, mapTransferReciever);

        FitFileUploadManager.unregister(this, fileUploadManager);

        // When the wake lock is already null, the NullPointerException is swallowed by the catch.
        try {
            wakeLock.release();
            wakeLock = null;
        } catch (Exception e) {
        }

        stopScan();
    }

    /* ------------------------------------------------------------------------------ */

    private boolean isInLeScan = false;
    /**
     * PendingIntent of the background scan, kept so stopScan can stop the same scan.
     */
    private PendingIntent scanStartIntent;
    /**
     * Written at each scan start and not read in this class.
     */
    private long scanStartTime = 0;

    /**
     * Does nothing while a scan is flagged as running. It pushes polling to 10 s out, starts a new
     * result set and filters on the device service UUID: as service data below Android O, as a
     * service UUID from O on. From Android O, when a reconnect address exists, it also starts a
     * PendingIntent scan whose results go as broadcasts to ScanResultBroadcastReceiver.
     */
    public void startScan() {

        if (isInLeScan) {
            return;
        }

        taskHandler.removeCallbacks(autoConnectPolling);
        taskHandler.postDelayed(autoConnectPolling, 10000);

        Log.i("BTLE", "Starting LE Scan");
        scanResults = new HashSet<>();

        try {

            if (scanner == null) {
                scanner = bluetoothAdapter.getBluetoothLeScanner();
            }

            if (scanner == null) {
                Log.e("Rides", "Failed to get bluetooth scanner");
                isInLeScan = false;
                return;
            }

            ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
            List<ScanFilter> filterSettings = new ArrayList<>();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);

                filterSettings.add(new ScanFilter.Builder().setServiceData(new ParcelUuid(LanvitixCycleComputerDevice.serviceUuid), null).build());
            } else {
                settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);

                filterSettings.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(LanvitixCycleComputerDevice.serviceUuid)).build());
            }

            ScanSettings settings = settingsBuilder.build();

            isInLeScan = true;

            scanStartTime = SystemClock.elapsedRealtime();

            String lastConnected = lastConnectedAddress();

            //  Also scan in the background with a pending intent when there is a device to reconnect to
            if (lastConnected != null && lastConnected.length() > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Intent scanIntent = new Intent(getApplicationContext(), ScanResultBroadcastReceiver.class);
                scanIntent.putExtra("o-scan", true);
                scanIntent.setAction("lanvitix.scan.ACTION_FOUND");
                scanStartIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, scanIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                try {
                    BluetoothLeScanner scanner2 = bluetoothAdapter.getBluetoothLeScanner();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On Android S and later, without BLUETOOTH_SCAN the method returns here,
                        // before the callback scan, with isInLeScan already true.
                        if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_SCAN)) {
                            scanner2.startScan(filterSettings, settingsBuilder.build(), scanStartIntent);
                        } else {
                            return;
                        }
                    } else {
                        scanner2.startScan(filterSettings, settingsBuilder.build(), scanStartIntent);
                    }
                    Log.i("SCAN", "Init pending intent for scan result");
                } catch (NullPointerException expt) {
                    isInLeScan = false;
                }
            }
            scanner.startScan(filterSettings, settings, scanCallback);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            isInLeScan = false;
        }
    }

    /**
     * When the adapter is off, only the flag is reset, because both scans are skipped. Otherwise
     * both the callback scan and the PendingIntent scan are stopped, with their exceptions
     * ignored.
     */
    public void stopScan() {

        if (!bluetoothAdapter.isEnabled()) {
            isInLeScan = false;
            return;
        }

        Log.i("Rides", "Stopping LE Scan");

        try {
            scanner.stopScan(scanCallback);
        } catch (NullPointerException | IllegalStateException expt) {
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                scanner.stopScan(scanStartIntent);
            }
        } catch (Exception exception) {
        }
        isInLeScan = false;
    }

    /**
     * autoReconnect moves Uninitialized to WaitingForScan. onScanReadyToProcess moves it to
     * TryingScannedDevices, which returns to Uninitialized when no scanned device matches.
     * WaitingForUserScan and TryingUserSelectedDevice are set from outside and left alone until
     * disconnect or onDisconnect. RestartingAdapter is not assigned in this class.
     */
    public enum AutoReconnectState {
        Uninitialized,
        WaitingForScan,
        TryingScannedDevices,
        WaitingForUserScan,
        TryingUserSelectedDevice,
        RestartingAdapter
    }

    /**
     * autoReconnect has no case for this state, so polling does nothing until it is reset.
     * onScanResult also cancels pending scan processing while it holds.
     */
    public void pauseAutoReconnectWhileUserScans() {
        autoReconnectState = AutoReconnectState.WaitingForUserScan;
    }

    /**
     * Calls the hidden removeBond method through reflection. Any failure, such as the method being
     * missing, is only logged.
     */
    public void removeBond(BluetoothDevice device) {


        try {
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
            Log.e("BTLE", "Tried to remove the bond");
        } catch (Exception e) {

            Log.e("BTLE", "removeBond error " + e.getMessage());

        }

    }

    /**
     * Locks the service object, the same lock autoConnectPolling holds. It returns at once when
     * connected or when the user turned the service off, and otherwise takes one step for the
     * current state.
     */
    public void autoReconnect() {

        synchronized (this) {

            if (isConnected()) {
                Log.e("Connection", "Autoreconnect exit since we are connected");
                return;
            }

            boolean enabled = settings.getBluetoothServiceEnabled();
            if (!enabled) {
                Log.e("Connection", "Services off not reconnecting");
                return;
            }

            Log.i("Connection", "      ----->    in auto reconnect " + autoReconnectState.toString());

            autoReconnectLastAttemptTime = SystemClock.elapsedRealtime();

            switch (autoReconnectState) {
                case Uninitialized:

                    // Cancels any pending scan processing before starting a new round. On Android
                    // S and later it needs BLUETOOTH_CONNECT before it reads bonded devices. With
                    // no saved address it returns without scanning.
                    previouslyConnected = lastConnectedAddress();
                    taskHandler.removeCallbacks(onScanReadyToProcess);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_CONNECT)) {
                            return;
                        }
                    }

                    try {
                        bondedDevices = new ArrayList<>(bluetoothAdapter.getBondedDevices());
                        if (previouslyConnected.trim().length() == 0) {
                            return;
                        }
                    } catch (NullPointerException expt) {
                        expt.printStackTrace();
                    }

                    // Starts scanning, reports the Scanning status and checks results after 2 s.
                    // The 2 s step is pushed back by each new matching result.
                    startScan();
                    BluetoothConnectionStateListener.broadcastConnectingStatus(getApplicationContext(), BluetoothConnectionStateListener.ConnectingStatus.Scanning, "", -1);
                    updateNotification(getString(R.string.str_Scanning));
                    taskHandler.postDelayed(onScanReadyToProcess, 2000);
                    autoReconnectState = AutoReconnectState.WaitingForScan;

                    //  Remove bonds with any other Lanvitix device than the last connected one
                    for (BluetoothDevice device : bondedDevices) {

                        if (isLanvitixDevice(device)) {
                            if (!device.getAddress().equalsIgnoreCase(previouslyConnected)) {
                                removeBond(device);
                            }
                        }

                    }

                    boolean isBonded = false;
                    for (BluetoothDevice device : bondedDevices) {
                        if (device.getAddress().equalsIgnoreCase(previouslyConnected)) {
                            isBonded = true;
                            break;
                        }
                    }

                    break;

                // Connects to the first scanned device with the saved address and removes it from
                // the list, keeping this state for the next poll. Without a match it clears the
                // results, sets Uninitialized and, having no break, falls into the next case,
                // which only logs.
                case TryingScannedDevices:
                    for (int i = 0; i < scanResultList.size(); i++) {
                        BluetoothDevice device = scanResultList.get(i);

                        Log.i("Connection", "Scan: " + device.getName());

                        if (device.getAddress().equalsIgnoreCase(previouslyConnected)) {
                            scanResultList.remove(i);
                            Log.i("Connection", "Trying device from scanned list " + device.getName());
                            connect(device);
                            return;
                        }
                    }

                    scanResults.clear();
                    autoReconnectState = AutoReconnectState.Uninitialized;

                case TryingUserSelectedDevice:
                    Log.i("Connection", "      -----     in auto reconnect " + autoReconnectState.toString());
                    break;

                // Asks for a scan again. startScan returns at once while one is still flagged as
                // running.
                case WaitingForScan:
                    startScan();
                    break;

            }
        }
    }

    private ArrayList<BluetoothDevice> bondedDevices;

    /**
     * Ignores results while a connect attempt is in progress and stops scanning once connected.
     * For matching devices the current reconnect state decides what happens.
     */
    private void onScanResult(ScanResult result) {

        BluetoothDevice device = result.getDevice();

        if (currentDevice != null
                && currentDevice.currentConnectionState.gattState == LanvitixCycleComputerDevice.GattState.TRYING_TO_CONNECT) {
            return;
        }

        Log.i("SCAN", "Got BTLE scan " + device.getName() + " state " + autoReconnectState);


        if (isConnected()) {

            stopScan();
            return;
        }

        if (isLanvitixDevice(device)) {

            switch (autoReconnectState) {
                // Posts an extra poll in 3 s. autoConnectPolling removes its own pending copies
                // when it runs, so extra posts collapse into one.
                case Uninitialized:

                    if (currentDevice != null && !currentDevice.isConnected()) {
                        taskHandler.postDelayed(autoConnectPolling, 3000);
                    }

                    break;

                // In both user-driven states, pending scan processing is cancelled so the
                // automatic flow cannot start a different connect.
                case WaitingForUserScan:

                    //  User is trying to reconnect to a device himself
                case TryingUserSelectedDevice:
                    //  We are already trying to reconnect to the last used device
                    taskHandler.removeCallbacks(onScanReadyToProcess);
                    break;

                // With no saved address it reports status None and stops scanning. A new sighting
                // of the saved device resets the 2 s processing timer and pushes polling to 30 s,
                // so processing starts 2 s after the last new match.
                case WaitingForScan:

                    String previouslyConnected = lastConnectedAddress();

                    if (previouslyConnected.trim().length() == 0) {
                        BluetoothConnectionStateListener.broadcastConnectingStatus(getApplicationContext(), BluetoothConnectionStateListener.ConnectingStatus.None, "", -1);
                        stopScan();
                        return;
                    }

                    BluetoothConnectionStateListener.broadcastConnectingStatus(getApplicationContext(), BluetoothConnectionStateListener.ConnectingStatus.Scanning, "", -1);
                    updateNotification(getString(R.string.str_Scanning));

                    if (device.getAddress().equalsIgnoreCase(previouslyConnected)) {  //  Make sure this one we are scanning is from the last connected list

                        if (scanResults != null && scanResults.contains(device) == false) {
                            Log.i("Connection", "Adding device from background scan " + device.getName());
                            scanResults.add(device);

                            taskHandler.removeCallbacks(onScanReadyToProcess);
                            taskHandler.postDelayed(onScanReadyToProcess, 2000);

                            taskHandler.removeCallbacks(autoConnectPolling);
                            taskHandler.postDelayed(autoConnectPolling, 30000);
                        }

                    }

                    break;
            }

        }

    }

    /**
     * Hands callback-scan results to the same onScanResult as the PendingIntent results.
     */
    ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            BluetoothLeService.this.onScanResult(result);

        }
    };

    /**
     * True while connected and the device's live session state is neither end nor invalid.
     */
    public boolean isLiveTracking() {

        if (isConnected() && currentDevice != null && currentDevice.liveSessionState != LanvitixCycleComputerDevice.LiveSessionState.end && currentDevice.liveSessionState != LanvitixCycleComputerDevice.LiveSessionState.invalid) {
            return true;
        }

        return false;
    }

    /**
     * Sends the phone status packet only when the device is waiting. A busy device skips this
     * packet with no retry.
     */
    public void pushStatusPacket() {

        if (currentDevice != null && isConnected() && currentDevice.isWaiting()) {
            currentDevice.sendPhoneStatusPacket();
        }
    }


    /**
     * Removes its own pending copies first. With the adapter on and no link it runs autoReconnect
     * and comes back in 10 s. With the adapter off it checks again in 5 s. With a link up it stops
     * until onDisconnect or another caller posts it again.
     */
    Runnable autoConnectPolling = new Runnable() {
        @Override
        public void run() {

            synchronized (BluetoothLeService.this) {

                taskHandler.removeCallbacks(autoConnectPolling);

                if (bluetoothAdapter.isEnabled() && !isConnected()) {
                    autoReconnect();
                    taskHandler.postDelayed(autoConnectPolling, 10000);
                } else if (!bluetoothAdapter.isEnabled()) {
                    taskHandler.postDelayed(autoConnectPolling, 5000);
                }
            }
        }
    };

    /**
     * For a failed settings write, the head transaction is resent while retryCount is below 4, so
     * it is sent at most five times. For example, a failure at retryCount 4 drops it and the next
     * transaction starts.
     */
    public void onSettingsSendError() {

        settings.clearPositiveUserEventCount();

        synchronized (gpsSettingsTransactions) {

            if (gpsSettingsTransactions.size() > 0) {
                GpsSettingsTransaction transaction = gpsSettingsTransactions.get(0);
                // The failed write's assumed-upload delay is dropped: a retry posts its own, and a
                // dropped write must not complete the next transaction.
                taskHandler.removeCallbacks(settingsUploadDelay);
                if (transaction.retryCount < 4) {
                    Log.i("Rides", "Retrying gps settings transaction " + transaction.retryCount);
                    transaction.retryCount++;
                    transaction.isPending = false;
                } else {
                    // We tried several times, give up
                    gpsSettingsTransactions.remove(0);
                }
            }

            processGpsSettingsTransactions();
        }
    }

    /**
     * Run by settingsUploadDelay when the assumed upload time has passed. The head must be a
     * write, otherwise this throws IllegalStateException. It is removed and the next transaction
     * starts.
     */
    public void onSettingsFileUploaded() {

        Log.i("Rides", "IN onSettingsFileUploaded");

        synchronized (gpsSettingsTransactions) {

            GpsSettingsTransaction transaction = gpsSettingsTransactions.get(0);
            if (!transaction.isWrite) {
                throw new IllegalStateException();
            }

            gpsSettingsTransactions.remove(0);

        }

        processGpsSettingsTransactions();
    }

    /**
     * Completes the head read. The timeout is stopped, and the completion runs on the main handler
     * with the buffer and its position as the byte count. The head is removed before the next
     * transaction starts. A write at the head throws instead.
     */
    public void onSettingsFileDownloaded(final ByteBuffer fileData, int expectedSize) {

        Log.i("Rides", "IN onSettingsFileDownloaded size=" + fileData.position() + "  ==  " + expectedSize);

        synchronized (gpsSettingsTransactions) {
            if (gpsSettingsTransactions.size() > 0) {

                final GpsSettingsTransaction transaction = gpsSettingsTransactions.get(0);
                if (transaction.isWrite) {
                    throw new IllegalStateException("onSettingsFileDownloaded when last op was write");
                }

                settingsRequestTimeoutHandler.stop();

                taskHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        transaction.completion.completion(fileData, fileData.position());
                    }
                });

                gpsSettingsTransactions.remove(0);
            }
        }

        processGpsSettingsTransactions();

    }

    /**
     * A null buffer with 0 bytes means the read failed, either because no device was connected or
     * because the 30 s timeout expired.
     */
    public interface RequestSettingsListener {

        void completion(ByteBuffer data, int dataBytes);
    }


    /*====================  gps settings interface   ========================*/

    private static class GpsSettingsTransaction {

        public boolean isWrite; // else is read
        public ByteBuffer data; // for write
        public RequestSettingsListener completion; // for read
        public SettingsParser.SettingCategory[] settingEnumsArray;
        /**
         * Raised by onSettingsSendError. At 4 the failed write is dropped.
         */
        public int retryCount = 0;
        /**
         * True once the transaction has been sent. processGpsSettingsTransactions will not send
         * the head again while it is set.
         */
        public boolean isPending = false;
    }

    /**
     * Writes are not acknowledged here. The upload counts as finished when this timer fires.
     */
    private final Runnable settingsUploadDelay = new Runnable() {
        @Override
        public void run() {
            onSettingsFileUploaded();
        }
    };

    /**
     * Only the head of the queue is worked on, one transaction at a time. Each completion path
     * removes the head and calls this again to start the next.
     */
    private void processGpsSettingsTransactions() {

        synchronized (gpsSettingsTransactions) {

            if (gpsSettingsTransactions.size() == 0) {
                return;
            }

            Log.i("Rides", "IN processGpsSettingsTransactions transaction count=" + gpsSettingsTransactions.size());

            GpsSettingsTransaction transaction = gpsSettingsTransactions.get(0);
            if (transaction.isPending) {
                return;
            }

            transaction.isPending = true;

            if (transaction.isWrite) {
                sendWriteSettings(transaction.data);


                // The cast applies before the multiply. For example, position 20 gives 20 / 8.0 =
                // 2.5, cast to 2, so 2000 ms, plus 2000 ms gives a 4000 ms delay. Position 7 gives
                // 0 and just the 2000 ms base.
                int transferTime = (int) (transaction.data.position() / 8.0f) * 1000;
                taskHandler.postDelayed(settingsUploadDelay, 2000 + transferTime);  // Upload delay

                Log.i("Rides", "will consider upload finished after " + transferTime + " millis");


            } else {
                Log.i("Rides", "Calling sendRequestSettings");
                sendRequestSettings(transaction.settingEnumsArray, transaction.completion);
            }

        }

    }

    /**
     * Adds a read to the queue; it starts at once only if nothing else is pending. The nested lock
     * in processGpsSettingsTransactions is the same monitor, and Java monitors are reentrant.
     */
    public void requestSettings(SettingsParser.SettingCategory[] settingEnumsArray, RequestSettingsListener completion) {

        Log.i("Rides", "IN requestSettings");

        synchronized (gpsSettingsTransactions) {

            GpsSettingsTransaction transaction = new GpsSettingsTransaction();
            transaction.isWrite = false;
            transaction.settingEnumsArray = settingEnumsArray;
            transaction.completion = completion;

            gpsSettingsTransactions.add(transaction);

            processGpsSettingsTransactions();

        }

    }

    /**
     * The new values go into SettingsParser's local copy first, then the write is queued for the
     * device.
     */
    public void writeSettings(ByteBuffer writeData) {

        Log.i("Rides", "IN writeSettings");

        synchronized (gpsSettingsTransactions) {

            SettingsParser.instance().writeAllSettings(writeData, writeData.position());

            GpsSettingsTransaction transaction = new GpsSettingsTransaction();
            transaction.isWrite = true;
            transaction.data = writeData;

            gpsSettingsTransactions.add(transaction);

            processGpsSettingsTransactions();
        }

    }

    /**
     * The instanceof check also guards against null. With no device nothing is sent, but the
     * upload timer still completes the transaction.
     */
    public void sendWriteSettings(ByteBuffer writeData) {
        Log.i("Rides", "IN sendWriteSettings");

        if (currentDevice instanceof LanvitixCycleComputerDevice) {
            currentDevice.writeSettings(writeData);
        }
    }

    /**
     * When not connected, the completion gets null and 0 right away and the head is removed, which
     * starts the next transaction. Otherwise the request goes out and the 30 s timeout starts.
     */
    public void sendRequestSettings(SettingsParser.SettingCategory[] settingEnumsArray, RequestSettingsListener completion) {
        Log.i("Rides", "IN sendRequestSettings");

        if (!isConnected() || !(currentDevice instanceof LanvitixCycleComputerDevice)) {
            completion.completion(null, 0);
            gpsSettingsTransactions.remove(0);
            processGpsSettingsTransactions();
        } else {
            currentDevice.requestSettings(settingEnumsArray);

            settingsRequestTimeoutHandler.start();
        }

    }


    /**
     * After 30000 ms without onSettingsFileDownloaded, the head read fails with null and 0 and the
     * queue moves on. A transaction must be at the head when it fires.
     */
    DelayedTask settingsRequestTimeoutHandler = new DelayedTask(30000, "settingsRequestTimeoutHandler") {

        @Override
        public void run() {
            synchronized (gpsSettingsTransactions) {
                gpsSettingsTransactions.get(0).completion.completion(null, 0);
                gpsSettingsTransactions.remove(0);
            }
            processGpsSettingsTransactions();
        }

    };

    /**
     * FIFO of settings transactions. The list is also the lock for every queue change.
     */
    private final ArrayList<GpsSettingsTransaction> gpsSettingsTransactions = new ArrayList<GpsSettingsTransaction>(); // use as queue, FIFO


    ////////////////////////////////////
    //	map gps interfacing
    ////////////////////////////////////

    public interface MapFileListListener {

        public void onMapFileListReady(ArrayList<OfflineMap> mapFileList);

        public void onMapsFileError();
    }

    /**
     * Only one map list request is sent at a time. A second request while one is pending replaces
     * this listener without asking the device again, so only the latest listener gets the result.
     */
    MapFileListListener listListener = null;

    public void requestMapFileList(MapFileListListener listener, boolean listBundleMaps) {

        if (isConnected()) {

            MapFileListListener oldListener = listListener;
            listListener = listener;

            if (oldListener == null) {
                currentDevice.getMapFileList(listBundleMaps);
            }
        } else {
            listener.onMapsFileError();

            settings.clearPositiveUserEventCount();
        }

    }

    /**
     * The listener is taken and cleared before it is called, so a new request from inside the
     * callback goes to the device. On success the list is read back through
     * OfflineMap.Companion.getMapList.
     */
    public void onMapFileListDownloaded(boolean success) {

        MapFileListListener listener = listListener;
        listListener = null;

        if (listener != null) {

            if (success) {
                listener.onMapFileListReady(OfflineMap.Companion.getMapList(this));
            } else {
                listener.onMapsFileError();

                settings.clearPositiveUserEventCount();
            }

        }

    }

    public interface MapFileDeleteListener {

        public void onMapFileDeleted();

        public void onMapFileDeleteError();
    }

    /**
     * Listener of the single pending map delete, cleared after each result.
     */
    MapFileDeleteListener deleteMapListener = null;

    /**
     * When disconnected nothing is sent, and the listener is neither stored nor called.
     */
    public void deleteMapFile(OfflineMap mapToDelete, MapFileDeleteListener listener) {
        if (isConnected()) {
            deleteMapListener = listener;
            currentDevice.deleteMapFile(mapToDelete);
        }
    }

    /**
     * On success the map is removed from the stored GPS map list before the listener is told. The
     * listener is cleared whatever the outcome.
     */
    public void onMapFileDeleted(OfflineMap deletedMapFile, boolean succeeded) {

        if (deleteMapListener != null) {

            if (succeeded) {
                OfflineMap.Companion.removeMapFromGps(getApplicationContext(), deletedMapFile);

                deleteMapListener.onMapFileDeleted();
            } else {
                deleteMapListener.onMapFileDeleteError();

                settings.clearPositiveUserEventCount();
            }

        }

        deleteMapListener = null;
    }

    /* -------------------- BLE auto reconnect --------------------- */
    public AutoReconnectState autoReconnectState = AutoReconnectState.Uninitialized;
    /**
     * Snapshot of scanResults taken by onScanReadyToProcess. TryingScannedDevices removes each
     * device as it tries it.
     */
    public ArrayList<BluetoothDevice> scanResultList;
    /**
     * The saved address as read in the Uninitialized step, used by TryingScannedDevices and the
     * bond cleanup.
     */
    String previouslyConnected;
    /**
     * Fires 2 s after the scan starts or after the last new matching result. With results it moves
     * to TryingScannedDevices using a snapshot; without results it goes back to Uninitialized. It
     * pushes polling to 10 s out and runs autoReconnect at once.
     */
    Runnable onScanReadyToProcess = new Runnable() {
        @Override
        public void run() {

            taskHandler.removeCallbacks(onScanReadyToProcess);

            if (scanResults != null) {
                autoReconnectState = AutoReconnectState.TryingScannedDevices;
                scanResultList = new ArrayList<>(scanResults);
            } else {
                autoReconnectState = AutoReconnectState.Uninitialized;
            }

            taskHandler.removeCallbacks(autoConnectPolling);
            taskHandler.postDelayed(autoConnectPolling, 10000);
            autoReconnect();
        }
    };

    /**
     * Updated on every autoReconnect entry past the connected and enabled checks. Not read in this
     * class.
     */
    long autoReconnectLastAttemptTime = 0;

    /**
     * Runs the onDisconnect cleanup when the adapter reports STATE_OFF while a device counts as
     * connected. Other states, and the Integer.MIN_VALUE default, are ignored.
     */
    public BroadcastReceiver bluetoothAdapterStateListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);

            if (state == BluetoothAdapter.STATE_OFF && isConnected()) {
                onDisconnect();
            }
        }
    };


    /**
     * Current state of transfer
     */
    private static final class CurrentFileDownload {

        public BleFitFile fileDescriptor;

        public FileOutputStream outputStream;
        public int byteCount;

        public CurrentFileDownload(BleFitFile fileDescriptor) {
            this.fileDescriptor = fileDescriptor;
        }

    }

    /**
     * On ACL connect with no link: if the address is the current device's, the device object
     * handles it. If it is the saved address, a fresh connect starts. A null device falls into the
     * NullPointerException catch.
     */
    public BroadcastReceiver bluetoothDeviceConnectionListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {

                if (!isConnected()) {

                    if (device != null && currentDevice != null && currentDevice.address != null && currentDevice.address.equalsIgnoreCase(device.getAddress())) {

                        currentDevice.onAclConnected(device);

                    } else {

                        String lastConnect = lastConnectedAddress();

                        try {
                            if (lastConnect.equalsIgnoreCase(device.getAddress())) {
                                BluetoothLeService.this.connect(device);

                                Log.i("Rides", "Its the last connected device go again");
                            }
                        } catch (NullPointerException expt) {
                            expt.printStackTrace();
                        }

                    }

                } else {
                    Log.i("Rides", "Was connected so no reconnect");
                }

            }

            // Forwards the ACL disconnect only for the current device's address, ignoring case.
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

                if (currentDevice == null || currentDevice.getAddress() == null) {
                    return;
                }

                if (currentDevice.getAddress().equalsIgnoreCase(device.getAddress())) {
                    currentDevice.onDisconnectEvent();
                }
            }

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

                // The default 0 matches none of BOND_NONE, BOND_BONDING or BOND_BONDED, which are
                // 10, 11 and 12, so a missing extra only skips these branches.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0);

                if (state == BluetoothDevice.BOND_BONDING) {
                    Log.i("Rides", " bond state = BOND_BONDING");
                }

                if (state == BluetoothDevice.BOND_NONE) {
                    Log.i("Rides", "bond state BOND NONE");
                }

                if (state == BluetoothDevice.BOND_BONDED) {

                    Log.i("Rides", "bond state BOND BONDED");

                    // With no device object, a newly bonded device matched by isLanvitixDevice
                    // starts a connect. Any other device only has its UUIDs and address logged.
                    if (currentDevice == null) {

                        // After bonding with no current device, a device matched by isLanvitixDevice
                        // is connected. Other devices are only logged.
                        if (isLanvitixDevice(device) && !isConnected()) {
                            connect(device);
                        } else {
                            ParcelUuid[] uuidd = device.getUuids();
                            if (uuidd != null) {
                                Log.i("Rides", "bonded with unknown device with unknown uuids " + uuidd.length);

                                for (int i = 0; i < uuidd.length; i++) {
                                    Log.i("Rides", "   uuid for device = " + uuidd[i].toString());
                                }
                            }

                            Log.i("Rides", "   device address = " + device.getAddress().toString());

                        }

                    } else {

                        // Throws NullPointerException when the device object has no
                        // BluetoothDevice, as after disconnect(); the catch logs it.
                        try {
                            if (device.getAddress().equals(currentDevice.bluetoothDevice.getAddress())) {

                                if (currentDevice == null) {
                                    Log.e("Rides", "Bonded to lastConnectedAddress device, but no current device ?");
                                } else {
                                    Log.i("Rides", "calling on bluetooth bonded");

                                    currentDevice.onBluetoothBonded();
                                }

                            }
                        } catch (NullPointerException expt) {
                            Log.e("Rides", "Checking address on null device");
                        }
                    }
                }
            }
        }
    };

    /* ------------------------------------------------------------------------------ */

    public class LocalBinder extends Binder {

        /**
         * Returns the running service itself, so bound components in this process call its methods
         * directly.
         */
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }

    }
}
