/*
 * Abstract, serializable editor for one setting. The type picks the editor kind from the TYPE_
 * constants, min and max bound the value, the formatter and parser handle display and entry, and
 * subclasses apply the chosen value in set. The hooks for hint text, help and dependencies default
 * to none.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import java.io.Serializable;

public abstract class Setter implements Serializable
{
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_STRING_LIST = 2;
    public static final int TYPE_SWITCH = 3;
    public static final int TYPE_TIME_INTERVAL = 4;
    public static final int TYPE_AUTO_LAP = 5;
    public static final int TYPE_NUMBER_NO_OFF = 6;
    public static final int TYPE_SCREEN_MENU = 7;
    public static final int TYPE_TIME_INTERVAL_WITH_OFF = 8;
    public static final int TYPE_TIME_ZONE = 9;
    public static final int TYPE_NUMBER_ONLY = 10;

    public static final int TYPE_SWITCH_ENABLE_DISABLE = 11;

    public static final int TYPE_NAV_FIELD_CUSTOM = 12;

    public static final int TYPE_MAP_FIELD_CUSTOM = 13;

    public static final int TYPE_TIME_OF_DAY = 14;

    public int min()
    {
        return _min;
    }

    public int max()
    {
        return _max;
    }

    public int _min;
    public int _max;
    public int _floor = -1;
    /**
     * Returns min() while _floor keeps its default of -1. Any other _floor value returns 1, not
     * _floor itself.
     */
    public int floor()
    {
        if (_floor == -1)
        {
            return min();
        }
        return  1;
    };

    public Setter(int type, int min, int max, Formatter formatter, Parser parser)
    {
        this.type = type;
        _min = min;
        _max = max;
        this.formatter = formatter;
        this.parser = parser;
    }

    /**
     * String-list form where the indices run from 0 to max-1, so passing 3 choices gives the range
     * 0 to 2, and parser stays null.
     */
    public Setter(Formatter formatter, int max)
    {
        _min = 0;
        _max = max - 1;
        type = TYPE_STRING_LIST;
        this.formatter = formatter;
    }

    /**
     * Leaves min and max at 0 and leaves the formatter and parser null.
     */
    public Setter(int type)
    {
        this.type = type;
    }

    int type;
    public Formatter formatter;
    public Parser parser;

    abstract void set(int v);

    public int hintTextId(){
        return 0;
    }

    public boolean dependsOn2ndTimeEnabled(){return false;}

    public String helpLink(){
        return null;
    }

    public int helpTextId() {
        return 0;
    }
}
