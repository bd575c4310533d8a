/*
 * Starts and binds BluetoothLeService while the screen is resumed and gives subclasses
 * device-state queries. onResume starts the service with the foreground action and binds, unless
 * BLE is unsupported or the service is disabled and optional. onServiceConnected stores the
 * service, sets this activity as its boundActivity and runs queued jobs; onPause clears both. The
 * state queries check for a null service reference, so they can be called before binding
 * completes.
 */
package com.lanvitix.gpsally.ui;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.lanvitix.gpsally.services.BluetoothConnectionCandidate;
import com.lanvitix.gpsally.services.BluetoothLeService;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.util.ArrayList;

public class BluetoothBoundActivity extends BaseActivity implements ServiceConnection {
    public BluetoothLeService bluetoothLeService = null;
    /**
     * Runnables waiting for the service: runOnBind adds them, onServiceConnected drains them and
     * onServiceDisconnected discards them.
     */
    private ArrayList<Runnable> jobsToRunOnBind = new ArrayList<>();
    /**
     * True from the bind request until onPause unbinds; it makes sure unbindService is called only
     * after a bind in onResume or startLanvitixService.
     */
    public boolean isBoundToUartService = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty string when there is no bound service or no connection.
     */
    public String getBleAddress() {
        if (bluetoothLeService == null)
            return "";
        if (!bluetoothLeService.isConnected())
            return "";
        return bluetoothLeService.getAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
        Settings settings = new Settings(this);
        if (!settings.isBluetoothLeSupported()) return;
        // Binding happens only with BLE support and either the service setting on or
        // bluetoothIsOptional returning false.
        if (!settings.getBluetoothServiceEnabled() && bluetoothIsOptional()) return;
        isBoundToUartService = true;
        Intent i = new Intent(this, BluetoothLeService.class);
        i.setAction("com.lanvitix.gpsally.STARTFOREGROUND_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startService(i);
        else
            startService(i);

        bindService(i, this, Context.BIND_AUTO_CREATE);


    }

    @Override
    public void onPause() {
        super.onPause();
        // The service's boundActivity is cleared only if it still points to this activity, so
        // another activity that has bound since keeps its registration.
        if (isBoundToUartService) {
            if (bluetoothLeService != null)
                if (bluetoothLeService.boundActivity == this)
                    bluetoothLeService.boundActivity = null;

            isBoundToUartService = false;
            try {
                unbindService(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclasses return false to bind even when the Bluetooth service setting is off.
     */
    public boolean bluetoothIsOptional() {
        return true;

    }

    /**
     * Always runs on the UI thread. A job runs at once if the service is bound, otherwise it is
     * queued until onServiceConnected; a null job is ignored.
     */
    public void runOnBind(final Runnable job) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (job == null) return;
                if (bluetoothLeService != null)
                    job.run();
                else {
                    synchronized (jobsToRunOnBind) {
                        jobsToRunOnBind.add(job);
                    }
                }

            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A finishing activity does not store the service, and queued jobs stay queued.
        if (isFinishing())
            return;
        bluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
        bluetoothLeService.boundActivity = this;
        // Jobs are posted to the UI thread, then the queue is emptied.
        synchronized (jobsToRunOnBind) {
            for (Runnable job : jobsToRunOnBind) {
                runOnUiThread(job);
            }
            jobsToRunOnBind.clear();
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (bluetoothLeService != null)
            if (bluetoothLeService.boundActivity == this)
                bluetoothLeService.boundActivity = null;
        bluetoothLeService = null;
        // Pending jobs are dropped, so they do not run after a later reconnect.
        jobsToRunOnBind.clear();

    }

    public boolean isConnected() {
        if (bluetoothLeService == null) {
            Log.i("Rides",
                    "Not connected because service is null");
            return false;
        }
        if (!bluetoothLeService.isConnected())

        {
            Log.i("Rides",
                    "Not connected because service says its not connected");
            return false;
        }
        return true;
    }

    public BluetoothDevice getConnectedBluetoothDevice() {
        if (bluetoothLeService == null)
            return null;
        return bluetoothLeService.getConnectedBluetoothDevice();

    }

    public boolean isConnectedTo(String address) {
        if (bluetoothLeService == null)
            return false;
        if (address == null)
            return false;
        return bluetoothLeService.isConnectedTo(address);

    }

    /**
     * Turns the service setting on even when unbound, so later resumes bind the service; the
     * connect call is made only when a service is bound.
     */
    public void connectToBluetoothLeDevice(BluetoothConnectionCandidate device) {
        settings.setBluetoothServiceEnabled(true);
        if (bluetoothLeService == null)
            return;
        bluetoothLeService.connect(device);
    }

    public void disconnectFromBluetoothLeDevice() {
        bluetoothLeService.disconnect();
    }

    /**
     * False when unbound or disconnected; otherwise the service reports whether a download is
     * running.
     */
    public boolean isDownloading() {
        if (bluetoothLeService == null)
            return false;
        if (!bluetoothLeService.isConnected())
            return false;
        return bluetoothLeService.isDownloading();
    }

    public boolean isFileListing() {
        if (bluetoothLeService == null)
            return false;
        if (!bluetoothLeService.isConnected())
            return false;
        return bluetoothLeService.isListingFiles();
    }
}
