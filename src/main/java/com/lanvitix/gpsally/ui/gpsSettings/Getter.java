/*
 * Supplies the current integer value that a settings menu item shows.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

interface Getter
{
    int getValue();
}
