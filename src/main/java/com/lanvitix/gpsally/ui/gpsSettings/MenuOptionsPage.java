/*
 * Describes one serializable settings page: a title and its option rows. What an OptionsItem does
 * depends on which fields are set. It can be a getter and formatter pair with a child page to
 * open, a getter and formatter pair with a Setter that edits the value, a bike row carrying
 * bikeNumber, or a zones row flagged by one of the zone booleans through the static factories.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.R;

import java.io.Serializable;

public class MenuOptionsPage implements Serializable
{
    public static class OptionsItem implements Serializable
    {
        public String title;
        public Getter getter;
        public Formatter formatter;
        public MenuOptionsPage menu;
        public Setter action;

        /**
         * The flags start as false, and only the matching zone factory sets each zone flag.
         */
        public boolean disableForAutoTime = false;
        public boolean isPowerZone = false;
        public boolean isHeartRateZone = false;
        public boolean isPaceZone = false;

        /**
         * Stays null unless the (title, number) constructor is used, so a non-null value marks a
         * bike row.
         */
        public Integer bikeNumber = null;

        /**
         * Private so that title-only rows come only from the zone factories, each of which sets
         * its own flag.
         */
        private OptionsItem(String t)
        {
            title = t;
        }

        public OptionsItem(String t, int i)
        {
            title = t;
            bikeNumber = i;
        }

        /**
         * Leaves action null, so this kind of row opens the child page instead of editing a value.
         */
        public OptionsItem(String t, Getter getter, Formatter formatter, MenuOptionsPage parent)
        {
            title = t;
            this.getter = getter;
            this.formatter = formatter;
            menu = parent;
        }

        public OptionsItem(String t, Getter getter, Formatter formatter, Setter action)
        {
            title = t;
            this.getter = getter;
            this.formatter = formatter;
            this.action = action;
        }

        public static OptionsItem powerZones()
        {
            // The title is read from resources when the item is created and does not change
            // afterwards.
            OptionsItem item = new OptionsItem(LanvitixLinkApplication.resourceString(R.string.power_zones));
            item.isPowerZone = true;
            return item;
        }

        public static OptionsItem heartRateZones()
        {
            OptionsItem item = new OptionsItem(LanvitixLinkApplication.resourceString(R.string.heart_rate_zones));
            item.isHeartRateZone = true;
            return item;
        }

        public static OptionsItem paceZones()
        {
            OptionsItem item = new OptionsItem(LanvitixLinkApplication.resourceString(R.string.pace_zones));
            item.isPaceZone = true;
            return item;
        }
    }
    public MenuOptionsPage(String title, OptionsItem[] items)
    {
        this.title = title;
        this.items = items;
    }

    public String title;
    public OptionsItem[] items;
}
