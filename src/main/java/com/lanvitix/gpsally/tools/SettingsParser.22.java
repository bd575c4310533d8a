package com.lanvitix.gpsally.tools;

/**
 * Each nested enum maps its constants to one-byte ids, and the ids restart at 1 in every enum. A
 * byte therefore names a setting only together with the enum used to look it up.
 */
public class SettingsParser {
    /**
     * This class holds default values in public mutable fields. Each field name is the enum
     * constant name with a group prefix, such as Bike5Dp0_viewOption1 for
     * Bike5Setting.dp0_viewOption1. Field types differ in width: byte, short, or int for
     * Bike5Odometer and the pace values.
     */
    public static class SystemConstants
    {
        public byte Bike4Dp4_viewOption6 = 1;
        public byte Bike4Dp4_viewOption7 = 1;
        public byte Bike4Dp4_viewOption8 = 1;
        public byte Bike4Dp0_viewOption9 = 1;
        public byte Bike4Dp0_viewOption10 = 1;
        public byte Bike4Dp1_viewOption9 = 1;
        public byte Bike4Dp1_viewOption10 =1;
        public byte Bike4Dp2_viewOption9 = 1;
        public byte Bike4Dp2_viewOption10 = 1;
        public byte Bike4Dp3_viewOption9 = 1;
        public byte Bike4Dp3_viewOption10 = 1;
        public byte Bike4Dp4_viewOption9 = 1;
        public byte Bike4Dp4_viewOption10 = 1;

        // Bike params
        public short Bike5Wheel_circum = 2168;
        public short Bike5Bike_weight = 100;
        public byte Bike5CycleType = 0;
        public byte Bike5NumberOfDataScreens = 5;

        /**
         * Each screen defaults to 4 visible fields. Only viewOption1 to viewOption4 get distinct
         * defaults; every viewOption5 to viewOption10 defaults to 1.
         */
        public byte Bike5Dp0_numberOfVisibleFields = 4;
        public byte Bike5Dp0_viewOption1 = 1;
        public byte Bike5Dp0_viewOption2 = 0;
        public byte Bike5Dp0_viewOption3 = 8;
        public byte Bike5Dp0_viewOption4 = 9;

        public byte Bike5Dp1_numberOfVisibleFields = 4;
        public byte Bike5Dp1_viewOption1 = 7;
        public byte Bike5Dp1_viewOption2 = 12;
        public byte Bike5Dp1_viewOption3 = 9;
        public byte Bike5Dp1_viewOption4 = 10;

        public byte Bike5Dp2_numberOfVisibleFields = 4;
        public byte Bike5Dp2_viewOption1 = 30;
        public byte Bike5Dp2_viewOption2 = 26;
        public byte Bike5Dp2_viewOption3 = 25;
        public byte Bike5Dp2_viewOption4 = 29;

        public byte Bike5Dp3_numberOfVisibleFields = 4;
        public byte Bike5Dp3_viewOption1 = 14;
        public byte Bike5Dp3_viewOption2 = 15;
        public byte Bike5Dp3_viewOption3 = 19;
        public byte Bike5Dp3_viewOption4 = 21;

        public byte Bike5Dp4_numberOfVisibleFields = 4;
        public byte Bike5Dp4_viewOption1 = 17;
        public byte Bike5Dp4_viewOption2 = 18;
        public byte Bike5Dp4_viewOption3 = 22;
        public byte Bike5Dp4_viewOption4 = 23;

        public int Bike5Odometer = 0;

        public byte Bike5Dp0_viewOption5 = 1;
        public byte Bike5Dp0_viewOption6 = 1;
        public byte Bike5Dp0_viewOption7 = 1;
        public byte Bike5Dp0_viewOption8 = 1;
        public byte Bike5Dp1_viewOption5 = 1;
        public byte Bike5Dp1_viewOption6 = 1;
        public byte Bike5Dp1_viewOption7 = 1;
        public byte Bike5Dp1_viewOption8 = 1;
        public byte Bike5Dp2_viewOption5 = 1;
        public byte Bike5Dp2_viewOption6 = 1;
        public byte Bike5Dp2_viewOption7 = 1;
        public byte Bike5Dp2_viewOption8 = 1;
        public byte Bike5Dp3_viewOption5 = 1;
        public byte Bike5Dp3_viewOption6 = 1;
        public byte Bike5Dp3_viewOption7 = 1;
        public byte Bike5Dp3_viewOption8 = 1;
        public byte Bike5Dp4_viewOption5 = 1;
        public byte Bike5Dp4_viewOption6 = 1;
        public byte Bike5Dp4_viewOption7 = 1;
        public byte Bike5Dp4_viewOption8 = 1;
        public byte Bike5Dp0_viewOption9 = 1;
        public byte Bike5Dp0_viewOption10 = 1;
        public byte Bike5Dp1_viewOption9 = 1;
        public byte Bike5Dp1_viewOption10 =1;
        public byte Bike5Dp2_viewOption9 = 1;
        public byte Bike5Dp2_viewOption10 = 1;
        public byte Bike5Dp3_viewOption9 = 1;
        public byte Bike5Dp3_viewOption10 = 1;
        public byte Bike5Dp4_viewOption9 = 1;
        public byte Bike5Dp4_viewOption10 = 1;

        // Strava params
        public byte StravaEnable = 1;
        public short StravaDetectRange = 200;

        //Zones params
        public byte ZonesNumberOfHeartRateZones = 5;
        /**
         * There are 17 heart-rate slots, though the zone count defaults to 5. HR1 to HR6 rise from
         * 93 to 185, and every slot from HR7 on holds 220.
         */
        public short ZonesHR1 = 93;
        public short ZonesHR2 = 111;
        public short ZonesHR3 = 139;
        public short ZonesHR4 = 148;
        public short ZonesHR5 = 167;
        public short ZonesHR6 = 185;
        public short ZonesHR7 = 220;
        public short ZonesHR8 = 220;
        public short ZonesHR9 = 220;
        public short ZonesHR10 = 220;
        public short ZonesHR11 = 220;
        public short ZonesHR12 = 220;
        public short ZonesHR13 = 220;
        public short ZonesHR14 = 220;
        public short ZonesHR15 = 220;
        public short ZonesHR16 = 220;
        public short ZonesHR17 = 220;
        /**
         * There are 21 power slots, and the zone count defaults to 6. Pow1 to Pow7 rise from 50 to
         * 300, and the remaining slots hold 0.
         */
        public byte ZonesNumberOfPowerZones = 6;
        public short ZonesPow1 = 50;
        public short ZonesPow2 = 111;
        public short ZonesPow3 = 150;
        public short ZonesPow4 =180;
        public short ZonesPow5 = 210;
        public short ZonesPow6 = 240;
        public short ZonesPow7 = 300;
        public short ZonesPow8 = 0;
        public short ZonesPow9 = 0;
        public short ZonesPow10 = 0;
        public short ZonesPow11 = 0;
        public short ZonesPow12 = 0;
        public short ZonesPow13 = 0;
        public short ZonesPow14 = 0;
        public short ZonesPow15 = 0;
        public short ZonesPow16 = 0;
        public short ZonesPow17 = 0;
        public short ZonesPow18 = 0;
        public short ZonesPow19 = 0;
        public short ZonesPow20 = 0;
        public short ZonesPow21 = 0;
        public short ZonesUserFTP = 200;
        public byte ZonesNumberOfPaceZones = 5;
        /**
         * The pace defaults fall as the zone number rises, from 417000 down to 323000. Slots past
         * the fifth hold 0.
         */
        public int ZonesPace1 = 417000;
        public int ZonesPace2 = 403000;
        public int ZonesPace3 = 376000;
        public int ZonesPace4 = 349000;
        public int ZonesPace5 = 323000;
        public int ZonesPace6 = 0;
        public int ZonesPace7 = 0;
        public int ZonesPace8 = 0;
        public int ZonesPace9 = 0;
        public int ZonesPace10 = 0;
        public int ZonesPace11 = 0;
        public int ZonesPace12 = 0;
        public int ZonesPace13 = 0;
        public int ZonesPace14 = 0;
        public int ZonesPace15 = 0;
        public int ZonesPace16 = 0;
        public int ZonesPace17 = 0;
        public int ZonesPace18 = 0;
        public int ZonesPace19 = 0;
        public int ZonesPace20 = 0;
        public int ZonesPace21 = 0;

        /**
         * Both default to 0, while the VersionSetting ids start at 1.
         */
        public byte VersionMajor = 0;
        public byte VersionMinor = 0;

    }

    public enum VersionSetting
    {
        major((byte)1),
        minor((byte)2);


        public byte value;
        VersionSetting(byte val)
        {
            value=val;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * Only 1 and 2 match. Any other byte, including 0, returns null.
         */
        public static VersionSetting fromByte(byte id)
        {
            for (VersionSetting type: VersionSetting.values()) {
                if (type.byteValue() == id){
                    return type;
                }
            }
            return null; // Unknown
        }
    }

    /**
     * The groups sit back to back. HRk is k + 1, Powk is 19 + k and Pacek is 42 + k. For example,
     * Pow21 = 40, userFTP = 41, Pace21 = 63.
     */
    public enum ZonesSetting
    {
        numberOfHeartRateZones((byte)1),
        HR1((byte)2),
        HR2((byte)3),
        HR3((byte)4),
        HR4((byte)5),
        HR5((byte)6),
        HR6((byte)7),
        HR7((byte)8),
        HR8((byte)9),
        HR9((byte)10),
        HR10((byte)11),
        HR11((byte)12),
        HR12((byte)13),
        HR13((byte)14),
        HR14((byte)15),
        HR15((byte)16),
        HR16((byte)17),
        HR17((byte)18),
        numberOfPowerZones((byte)19),
        Pow1((byte)20),
        Pow2((byte)21),
        Pow3((byte)22),
        Pow4((byte)23),
        Pow5((byte)24),
        Pow6((byte)25),
        Pow7((byte)26),
        Pow8((byte)27),
        Pow9((byte)28),
        Pow10((byte)29),
        Pow11((byte)30),
        Pow12((byte)31),
        Pow13((byte)32),
        Pow14((byte)33),
        Pow15((byte)34),
        Pow16((byte)35),
        Pow17((byte)36),
        Pow18((byte)37),
        Pow19((byte)38),
        Pow20((byte)39),
        Pow21((byte)40),
        userFTP((byte)41),
        numberOfPaceZones((byte)42),
        Pace1((byte)43),
        Pace2((byte)44),
        Pace3((byte)45),
        Pace4((byte)46),
        Pace5((byte)47),
        Pace6((byte)48),
        Pace7((byte)49),
        Pace8((byte)50),
        Pace9((byte)51),
        Pace10((byte)52),
        Pace11((byte)53),
        Pace12((byte)54),
        Pace13((byte)55),
        Pace14((byte)56),
        Pace15((byte)57),
        Pace16((byte)58),
        Pace17((byte)59),
        Pace18((byte)60),
        Pace19((byte)61),
        Pace20((byte)62),
        Pace21((byte)63);


        public byte value;
        ZonesSetting(byte val)
        {
            value=val;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * The ids run from 1 to 63, which fits a signed byte without wrapping. An id outside that
         * range returns null.
         */
        public static ZonesSetting fromByte(byte id)
        {
            for (ZonesSetting type: ZonesSetting.values()) {
                if (type.byteValue() == id){
                    return type;
                }
            }
            return null; // Unknown
        }
    }

    public enum StravaSetting
    {
        enable((byte)1),
        detectRange((byte)2);


        public byte value;
        StravaSetting(byte val)
        {
            value=val;
        }
        public byte byteValue() {
            return value;
        }
        public static StravaSetting fromByte(byte id)
        {
            for (StravaSetting type: StravaSetting.values()) {
             if (type.byteValue() == id){
                 return type;
                }
            }
            return null; // Unknown
        }
    }

    /**
     * Ids here are what fromByte matches on, so renumbering or reusing one changes which constant
     * a given byte resolves to. They are unique, so each byte maps to at most one constant.
     */
    public enum Bike5Setting
    {
        //---0
        wheel_circum((byte)1),
        bike_weight((byte)2),
        CycleType((byte)3),
        numberOfDataScreens((byte)4),

        /**
         * Screen n (0 to 4) takes five consecutive ids starting at 5 + 5n: first its
         * numberOfVisibleFields, then viewOption1 to viewOption4. For example, dp2_viewOption3 = 5
         * + 10 + 3 = 18.
         */
        dp0_numberOfVisibleFields((byte)5),
        dp0_viewOption1((byte)6),
        dp0_viewOption2((byte)7),
        dp0_viewOption3((byte)8),
        dp0_viewOption4((byte)9),
        //---1
        dp1_numberOfVisibleFields((byte)10),
        dp1_viewOption1((byte)11),
        dp1_viewOption2((byte)12),
        dp1_viewOption3((byte)13),
        dp1_viewOption4((byte)14),
        //---2
        dp2_numberOfVisibleFields((byte)15),
        dp2_viewOption1((byte)16),
        dp2_viewOption2((byte)17),
        dp2_viewOption3((byte)18),
        dp2_viewOption4((byte)19),
        //---3
        dp3_numberOfVisibleFields((byte)20),
        dp3_viewOption1((byte)21),
        dp3_viewOption2((byte)22),
        dp3_viewOption3((byte)23),
        dp3_viewOption4((byte)24),
        //---4
        dp4_numberOfVisibleFields((byte)25),
        dp4_viewOption1((byte)26),
        dp4_viewOption2((byte)27),
        dp4_viewOption3((byte)28),
        dp4_viewOption4((byte)29),

        /**
         * Odometer takes id 30, right after the last first-block option. Options added later
         * continue from 31 instead of being inserted per screen, so no existing id moves.
         */
        Odometer((byte)30),

        /**
         * viewOption5 to viewOption8 for screen n use 31 + 4n + (k - 5). For example,
         * dp3_viewOption6 = 31 + 12 + 1 = 44.
         */
        dp0_viewOption5((byte)31),
        dp0_viewOption6((byte)32),
        dp0_viewOption7((byte)33),
        dp0_viewOption8((byte)34),

        dp1_viewOption5((byte)35),
        dp1_viewOption6((byte)36),
        dp1_viewOption7((byte)37),
        dp1_viewOption8((byte)38),

        dp2_viewOption5((byte)39),
        dp2_viewOption6((byte)40),
        dp2_viewOption7((byte)41),
        dp2_viewOption8((byte)42),

        dp3_viewOption5((byte)43),
        dp3_viewOption6((byte)44),
        dp3_viewOption7((byte)45),
        dp3_viewOption8((byte)46),

        dp4_viewOption5((byte)47),
        dp4_viewOption6((byte)48),
        dp4_viewOption7((byte)49),
        dp4_viewOption8((byte)50),

        /**
         * viewOption9 and viewOption10 for screen n use 51 + 2n + (k - 9). For example,
         * dp4_viewOption10 = 51 + 8 + 1 = 60, the highest id.
         */
        dp0_viewOption9((byte)51),
        dp0_viewOption10((byte)52),

        dp1_viewOption9((byte)53),
        dp1_viewOption10((byte)54),

        dp2_viewOption9((byte)55),
        dp2_viewOption10((byte)56),

        dp3_viewOption9((byte)57),
        dp3_viewOption10((byte)58),

        dp4_viewOption9((byte)59),
        dp4_viewOption10((byte)60);

        public byte value;

        Bike5Setting(byte val) {
            value=val;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * This is a linear scan over values(), which copies the constants array on every call. An
         * id of 0, a negative id or one above 60 returns null, so callers must check for null.
         */
        public static Bike5Setting fromByte(byte id)
        {
            for (Bike5Setting type: Bike5Setting.values()) {
                if (type.byteValue() == id){
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * These ids are the same as Bike5Setting, value for value. A change to one numbering that is
     * not made in the other makes the same byte name different settings.
     */
    public enum Bike4Setting
    {
        //---0
        wheel_circum((byte)1),
        bike_weight((byte)2),
        CycleType((byte)3),
        numberOfDataScreens((byte)4),

        dp0_numberOfVisibleFields((byte)5),
        dp0_viewOption1((byte)6),
        dp0_viewOption2((byte)7),
        dp0_viewOption3((byte)8),
        dp0_viewOption4((byte)9),
        //---1
        dp1_numberOfVisibleFields((byte)10),
        dp1_viewOption1((byte)11),
        dp1_viewOption2((byte)12),
        dp1_viewOption3((byte)13),
        dp1_viewOption4((byte)14),
        //---2
        dp2_numberOfVisibleFields((byte)15),
        dp2_viewOption1((byte)16),
        dp2_viewOption2((byte)17),
        dp2_viewOption3((byte)18),
        dp2_viewOption4((byte)19),
        //---3
        dp3_numberOfVisibleFields((byte)20),
        dp3_viewOption1((byte)21),
        dp3_viewOption2((byte)22),
        dp3_viewOption3((byte)23),
        dp3_viewOption4((byte)24),
        //---4
        dp4_numberOfVisibleFields((byte)25),
        dp4_viewOption1((byte)26),
        dp4_viewOption2((byte)27),
        dp4_viewOption3((byte)28),
        dp4_viewOption4((byte)29),

        Odometer((byte)30),

        dp0_viewOption5((byte)31),
        dp0_viewOption6((byte)32),
        dp0_viewOption7((byte)33),
        dp0_viewOption8((byte)34),

        dp1_viewOption5((byte)35),
        dp1_viewOption6((byte)36),
        dp1_viewOption7((byte)37),
        dp1_viewOption8((byte)38),

        dp2_viewOption5((byte)39),
        dp2_viewOption6((byte)40),
        dp2_viewOption7((byte)41),
        dp2_viewOption8((byte)42),

        dp3_viewOption5((byte)43),
        dp3_viewOption6((byte)44),
        dp3_viewOption7((byte)45),
        dp3_viewOption8((byte)46),

        dp4_viewOption5((byte)47),
        dp4_viewOption6((byte)48),
        dp4_viewOption7((byte)49),
        dp4_viewOption8((byte)50),

        dp0_viewOption9((byte)51),
        dp0_viewOption10((byte)52),

        dp1_viewOption9((byte)53),
        dp1_viewOption10((byte)54),

        dp2_viewOption9((byte)55),
        dp2_viewOption10((byte)56),

        dp3_viewOption9((byte)57),
        dp3_viewOption10((byte)58),

        dp4_viewOption9((byte)59),
        dp4_viewOption10((byte)60);

        public byte value;

        Bike4Setting(byte val) {
            value=val;
        }

        public byte byteValue() {
            return value;
        }

        public static Bike4Setting fromByte(byte id)
        {
            for (Bike4Setting type: Bike4Setting.values()) {
                if (type.byteValue() == id){
                    return type;
                }
            }
            return null;
        }
    }
}
