/*
 * Converts entered text into the integer form of a setting value.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

public interface Parser
{
    int parse(String str);
}
