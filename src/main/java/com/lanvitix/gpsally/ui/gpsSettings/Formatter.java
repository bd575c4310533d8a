/*
 * Turns a raw integer setting value into display text, using the bound activity.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import com.lanvitix.gpsally.ui.BluetoothBoundActivity;

interface Formatter {
    String format(int value, BluetoothBoundActivity context);
}
