/*
 * Runs the subclass's run method on the main looper after a fixed delay, posted by start and
 * removed by stop. Every instance locks the same class object for start, stop and the run.
 */
package com.lanvitix.gpsally.tools;

import android.os.Handler;
import android.os.Looper;

import dbg.Log;

/**
 * Calls the derived run method after a delay
 * Call start to start the clock and stop to interrupt
 */

public abstract class DelayedTask extends Handler implements Runnable {
    private final int milliseconds;
    private final String debugName;

    public DelayedTask(int milliseconds, String debugName) {
        super(Looper.getMainLooper());
        this.milliseconds = milliseconds;
        this.debugName = debugName;
    }

    private int instances = 0;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            synchronized (DelayedTask.class) {
                // Removes other pending posts of this runnable, so with a 1000 ms delay, start at
                // 0 ms and again at 100 ms gives one run at 1000 ms.
                removeCallbacks(runnable);
                Log.i("Rides", "Running " + debugName);
                try {
                    DelayedTask.this.run();
                } catch (IllegalStateException e) {
                    Log.e("Rides", "Failed Running " + debugName);
                    e.printStackTrace();
                }
            }
        }
    };

    public void start() {
        synchronized (DelayedTask.class) {
            // Seconds are integer-divided, so 1500 ms logs as 1.
            Log.i("Rides", "Starting " + debugName + " in " + milliseconds/1000 + " seconds");
            postDelayed(runnable, milliseconds);
        }
    }

    public void stop() {
        synchronized (DelayedTask.class) {
            Log.i("Rides", "Stopping " + debugName);
            removeCallbacks(runnable);
        }
    }
}
