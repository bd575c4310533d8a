/*
 * Persists a per-user segment sync status with Java serialization, in a private file named after
 * the username plus ".syncstate". getSyncState falls back to a notSynced status with date 0 when
 * the read fails. saveSyncState writes the object and, when its state differs from the last state
 * seen in this process, posts the new state through BluetoothSegmentSyncListener.
 */
package com.lanvitix.gpsally.tools;

import android.content.Context;

import com.lanvitix.gpsally.services.BluetoothSegmentSyncListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class StravaSegmentSyncStatus implements Serializable {

    /**
     * The last posted state is shared by all instances for the life of the process; starting at
     * none makes the first save post unless the saved state is none.
     */
    static SegmentSyncState currentState = SegmentSyncState.none;
    public SegmentSyncState state;
    public long date;
    public int numberOfSyncedSegments;

    static public StravaSegmentSyncStatus getSyncState(Context context) {
        StravaSegmentSyncStatus result;
        try (FileInputStream file = context.openFileInput(new Settings(context).username() + ".syncstate");
             ObjectInputStream in = new ObjectInputStream(file)) {
            result = (StravaSegmentSyncStatus) in.readObject();
            in.close();
            file.close();
        } catch (IOException | ClassNotFoundException | NullPointerException e) {
            result = new StravaSegmentSyncStatus();
            result.state = SegmentSyncState.notSynced;
            result.date = 0;
        }
        return result;
    }

    static public void saveSyncState(Context context, StravaSegmentSyncStatus store) {
        try (FileOutputStream file = context.openFileOutput(new Settings(context).username() + ".syncstate", Context.MODE_PRIVATE);
             ObjectOutputStream out = new ObjectOutputStream(file)) {
            out.writeObject(store);
            out.close();
            file.close();

            // Write failures are swallowed silently, and the state is then not posted either.
            if (currentState != store.state) {
                currentState = store.state;
                BluetoothSegmentSyncListener.postSegmentSyncState(context, currentState);
            }
        } catch (IOException e1) {
        }
    }

    public enum SegmentSyncState implements Serializable {
        notSynced(0), syncApi(1), syncBtle(2), syncSuccees(3), syncFailApi(4), syncFailBtle(5), cancelled(6),
        none(0xFFFFFFFF);
        public int value;

        public int value() {
            // The cast keeps only the low 8 bits, which leaves 0 to 6 unchanged and gives -1 for
            // none.
            return (byte) value;
        }

        SegmentSyncState(int value) {
            this.value = value;
        }
    }
}
