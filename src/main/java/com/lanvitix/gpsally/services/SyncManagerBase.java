/*
 * Counts finished asynchronous tasks and reports a single combined result once all of them are
 * done. A subclass sets precondition to the task count and resets conditions. Each task then calls
 * preconditionMet, and the call that reaches the count triggers onAllPreconditionsMet.
 */
package com.lanvitix.gpsally.services;

import android.content.Context;

/**
 * Counts finished tasks and reports once all of them are done
 */
public abstract class SyncManagerBase {

    protected int precondition;
    protected int conditions;
    protected final Context context;
    protected boolean allTasksSucceded;

    public SyncManagerBase(Context context) {
        this.context = context;
    }

    public void preconditionMet(boolean succeeded) {
        // Locked so callbacks arriving on different threads do not lose increments.
        synchronized (this) {
            if(!succeeded)
                allTasksSucceded = false;
            conditions++;
            // An equality test, so the report fires once per run. With precondition 0 it never
            // fires, and subclasses must handle that case themselves.
            if(conditions == precondition)
                onAllPreconditionsMet(allTasksSucceded);
        }
    }

    public abstract void onAllPreconditionsMet(boolean allTasksSucceded);
}
