/*
 * A serializable menu page made of titled entries with an optional icon. Each entry leads to a
 * menu, which is either an options page or an int boxed as an Integer, or to an activity class.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import java.io.Serializable;

public class MenuPickListPage implements Serializable
{
    public static class PickListItem implements Serializable
    {

        public PickListItem(String title, int menu, int drawableId)
        {
            this.title = title;
            this.menu = new Integer(menu);
            this.drawableId = drawableId;
        }

        public PickListItem(String title, MenuOptionsPage menu)
        {
            this.title = title;
            this.menu = menu;
            this.drawableId = 0;
        }

        public PickListItem(String title, MenuOptionsPage menu, int drawableId)
        {
            this.title = title;
            this.menu = menu;
            this.drawableId = drawableId;
        }

        public PickListItem(String title, int drawableId, Class activityClass)
        {
            this.title = title;
            this.menu = null;
            this.drawableId = drawableId;
            this.activityClass = activityClass;
        }

        public final int drawableId;
        public String title;
        /**
         * Typed as Object because it holds a MenuOptionsPage, an Integer or null, so readers have
         * to check its runtime type before using it.
         */
        public Object menu;

        /**
         * Only the activity constructor sets this, and every other entry leaves it null.
         */
        public Class activityClass = null;
    }

    public MenuPickListPage(String title, PickListItem[] items)
    {
        this.title = title;
        this.items = items;
    }

    public String title;
    public PickListItem[] items;
}
