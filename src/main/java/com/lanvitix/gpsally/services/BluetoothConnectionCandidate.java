/*
 * Wraps a single BluetoothDevice in a public, mutable field.
 */
package com.lanvitix.gpsally.services;

import android.bluetooth.BluetoothDevice;

public class BluetoothConnectionCandidate {
	public BluetoothDevice bluetoothDevice;
}
