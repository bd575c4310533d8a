package com.lanvitix.gpsally.tools;

import java.nio.ByteBuffer;

/**
 * Holds the settings read from the device twice: systemConstants is the working copy and
 * systemConstantsOriginal keeps the values as they were read. Both are public and created once per
 * parser, so every caller shares and can change the same two objects.
 */
public class SettingsParser {
    /**
     * Working copy of the settings. Each read through writeBike4Setting overwrites the matching
     * field here.
     */
    public SystemConstants systemConstants = new SystemConstants();
    /**
     * Copy of the values as read. It is only assigned from the working copy right after a read, so
     * immediately after a read the two objects agree for that setting.
     */
    public SystemConstants systemConstantsOriginal = new SystemConstants();

    // Reads one Bike 4 setting from the buffer and stores it as both the current and the original value.
    public void writeBike4Setting(Bike4Setting parameter, ByteBuffer buffer) {
        // Each call consumes exactly one field, so its width decides where the next setting
        // starts: 2 bytes for wheel_circum and bike_weight, 4 bytes for Odometer, and 1 byte for
        // every other listed case. If a width here changes without the device layout changing,
        // every later setting read from the same buffer shifts. Byte order comes from the buffer's
        // own setting, which is big-endian unless the caller changed it. A null parameter throws
        // NullPointerException before any byte is read. If too few bytes remain, the get call
        // throws BufferUnderflowException before either field is assigned, so both copies keep
        // their previous value.
        switch (parameter) {
            case wheel_circum:
                // getShort is signed, so raw 0xFFFF arrives as -1 and anything above 32767 is
                // negative. For example, 0x0838 reads as 2104.
                systemConstants.Bike4Wheel_circum = buffer.getShort();
                // The copy reads back the field just written instead of calling the buffer again.
                // A second get would consume the next setting's bytes.
                systemConstantsOriginal.Bike4Wheel_circum = systemConstants.Bike4Wheel_circum;
                break;
            case bike_weight:
                systemConstants.Bike4Bike_weight = buffer.getShort();
                systemConstantsOriginal.Bike4Bike_weight = systemConstants.Bike4Bike_weight;
                break;
            case CycleType:
                // get() returns a signed byte, so raw values 128 to 255 arrive negative. For
                // example, 0xC8 becomes -56. The same applies to every 1-byte case below.
                systemConstants.Bike4CycleType = buffer.get();
                systemConstantsOriginal.Bike4CycleType = systemConstants.Bike4CycleType;
                break;
            case numberOfDataScreens:
                // Screen count and the per-screen options that follow are stored as given. Nothing
                // here checks that numberOfVisibleFields or the screen count fits the ten option
                // slots per screen.
                systemConstants.Bike4NumberOfDataScreens = buffer.get();
                systemConstantsOriginal.Bike4NumberOfDataScreens = systemConstants.Bike4NumberOfDataScreens;
                break;
            case dp0_numberOfVisibleFields:
                systemConstants.Bike4Dp0_numberOfVisibleFields = buffer.get();
                systemConstantsOriginal.Bike4Dp0_numberOfVisibleFields = systemConstants.Bike4Dp0_numberOfVisibleFields;
                break;
            case dp0_viewOption1:
                systemConstants.Bike4Dp0_viewOption1 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption1 = systemConstants.Bike4Dp0_viewOption1;
                break;
            case dp0_viewOption2:
                systemConstants.Bike4Dp0_viewOption2 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption2 = systemConstants.Bike4Dp0_viewOption2;
                break;
            case dp0_viewOption3:
                systemConstants.Bike4Dp0_viewOption3 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption3 = systemConstants.Bike4Dp0_viewOption3;
                break;
            case dp0_viewOption4:
                systemConstants.Bike4Dp0_viewOption4 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption4 = systemConstants.Bike4Dp0_viewOption4;
                break;
            case dp1_numberOfVisibleFields:
                systemConstants.Bike4Dp1_numberOfVisibleFields = buffer.get();
                systemConstantsOriginal.Bike4Dp1_numberOfVisibleFields = systemConstants.Bike4Dp1_numberOfVisibleFields;
                break;
            case dp1_viewOption1:
                systemConstants.Bike4Dp1_viewOption1 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption1 = systemConstants.Bike4Dp1_viewOption1;
                break;
            case dp1_viewOption2:
                systemConstants.Bike4Dp1_viewOption2 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption2 = systemConstants.Bike4Dp1_viewOption2;
                break;
            case dp1_viewOption3:
                systemConstants.Bike4Dp1_viewOption3 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption3 = systemConstants.Bike4Dp1_viewOption3;
                break;
            case dp1_viewOption4:
                systemConstants.Bike4Dp1_viewOption4 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption4 = systemConstants.Bike4Dp1_viewOption4;
                break;
            case dp2_numberOfVisibleFields:
                systemConstants.Bike4Dp2_numberOfVisibleFields = buffer.get();
                systemConstantsOriginal.Bike4Dp2_numberOfVisibleFields = systemConstants.Bike4Dp2_numberOfVisibleFields;
                break;
            case dp2_viewOption1:
                systemConstants.Bike4Dp2_viewOption1 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption1 = systemConstants.Bike4Dp2_viewOption1;
                break;
            case dp2_viewOption2:
                systemConstants.Bike4Dp2_viewOption2 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption2 = systemConstants.Bike4Dp2_viewOption2;
                break;
            case dp2_viewOption3:
                systemConstants.Bike4Dp2_viewOption3 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption3 = systemConstants.Bike4Dp2_viewOption3;
                break;
            case dp2_viewOption4:
                systemConstants.Bike4Dp2_viewOption4 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption4 = systemConstants.Bike4Dp2_viewOption4;
                break;
            case dp3_numberOfVisibleFields:
                systemConstants.Bike4Dp3_numberOfVisibleFields = buffer.get();
                systemConstantsOriginal.Bike4Dp3_numberOfVisibleFields = systemConstants.Bike4Dp3_numberOfVisibleFields;
                break;
            case dp3_viewOption1:
                systemConstants.Bike4Dp3_viewOption1 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption1 = systemConstants.Bike4Dp3_viewOption1;
                break;
            case dp3_viewOption2:
                systemConstants.Bike4Dp3_viewOption2 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption2 = systemConstants.Bike4Dp3_viewOption2;
                break;
            case dp3_viewOption3:
                systemConstants.Bike4Dp3_viewOption3 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption3 = systemConstants.Bike4Dp3_viewOption3;
                break;
            case dp3_viewOption4:
                systemConstants.Bike4Dp3_viewOption4 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption4 = systemConstants.Bike4Dp3_viewOption4;
                break;
            case dp4_numberOfVisibleFields:
                systemConstants.Bike4Dp4_numberOfVisibleFields = buffer.get();
                systemConstantsOriginal.Bike4Dp4_numberOfVisibleFields = systemConstants.Bike4Dp4_numberOfVisibleFields;
                break;
            case dp4_viewOption1:
                systemConstants.Bike4Dp4_viewOption1 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption1 = systemConstants.Bike4Dp4_viewOption1;
                break;
            case dp4_viewOption2:
                systemConstants.Bike4Dp4_viewOption2 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption2 = systemConstants.Bike4Dp4_viewOption2;
                break;
            case dp4_viewOption3:
                systemConstants.Bike4Dp4_viewOption3 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption3 = systemConstants.Bike4Dp4_viewOption3;
                break;
            case dp4_viewOption4:
                systemConstants.Bike4Dp4_viewOption4 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption4 = systemConstants.Bike4Dp4_viewOption4;
                break;
            case Odometer:
                // getInt is signed, so an odometer reading above 2147483647 arrives negative. For
                // example, raw 0x80000000 reads as -2147483648.
                systemConstants.Bike4Odometer = buffer.getInt();
                systemConstantsOriginal.Bike4Odometer = systemConstants.Bike4Odometer;
                break;
            // Options 5 to 10 for each screen are separate cases further down than options 1 to 4.
            // Case order in a switch has no effect on parsing. Only the order in which the caller
            // passes parameters decides which bytes land in which field.
            case dp0_viewOption5:
                systemConstants.Bike4Dp0_viewOption5 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption5 = systemConstants.Bike4Dp0_viewOption5;
                break;
            case dp0_viewOption6:
                systemConstants.Bike4Dp0_viewOption6 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption6 = systemConstants.Bike4Dp0_viewOption6;
                break;
            case dp0_viewOption7:
                systemConstants.Bike4Dp0_viewOption7 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption7 = systemConstants.Bike4Dp0_viewOption7;
                break;
            case dp0_viewOption8:
                systemConstants.Bike4Dp0_viewOption8 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption8 = systemConstants.Bike4Dp0_viewOption8;
                break;
            case dp1_viewOption5:
                systemConstants.Bike4Dp1_viewOption5 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption5 = systemConstants.Bike4Dp1_viewOption5;
                break;
            case dp1_viewOption6:
                systemConstants.Bike4Dp1_viewOption6 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption6 = systemConstants.Bike4Dp1_viewOption6;
                break;
            case dp1_viewOption7:
                systemConstants.Bike4Dp1_viewOption7 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption7 = systemConstants.Bike4Dp1_viewOption7;
                break;
            case dp1_viewOption8:
                systemConstants.Bike4Dp1_viewOption8 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption8 = systemConstants.Bike4Dp1_viewOption8;
                break;
            case dp2_viewOption5:
                systemConstants.Bike4Dp2_viewOption5 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption5 = systemConstants.Bike4Dp2_viewOption5;
                break;
            case dp2_viewOption6:
                systemConstants.Bike4Dp2_viewOption6 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption6 = systemConstants.Bike4Dp2_viewOption6;
                break;
            case dp2_viewOption7:
                systemConstants.Bike4Dp2_viewOption7 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption7 = systemConstants.Bike4Dp2_viewOption7;
                break;
            case dp2_viewOption8:
                systemConstants.Bike4Dp2_viewOption8 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption8 = systemConstants.Bike4Dp2_viewOption8;
                break;
            case dp3_viewOption5:
                systemConstants.Bike4Dp3_viewOption5 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption5 = systemConstants.Bike4Dp3_viewOption5;
                break;
            case dp3_viewOption6:
                systemConstants.Bike4Dp3_viewOption6 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption6 = systemConstants.Bike4Dp3_viewOption6;
                break;
            case dp3_viewOption7:
                systemConstants.Bike4Dp3_viewOption7 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption7 = systemConstants.Bike4Dp3_viewOption7;
                break;
            case dp3_viewOption8:
                systemConstants.Bike4Dp3_viewOption8 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption8 = systemConstants.Bike4Dp3_viewOption8;
                break;
            case dp4_viewOption5:
                systemConstants.Bike4Dp4_viewOption5 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption5 = systemConstants.Bike4Dp4_viewOption5;
                break;
            case dp4_viewOption6:
                systemConstants.Bike4Dp4_viewOption6 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption6 = systemConstants.Bike4Dp4_viewOption6;
                break;
            case dp4_viewOption7:
                systemConstants.Bike4Dp4_viewOption7 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption7 = systemConstants.Bike4Dp4_viewOption7;
                break;
            case dp4_viewOption8:
                systemConstants.Bike4Dp4_viewOption8 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption8 = systemConstants.Bike4Dp4_viewOption8;
                break;
            case dp0_viewOption9:
                systemConstants.Bike4Dp0_viewOption9 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption9 = systemConstants.Bike4Dp0_viewOption9;
                break;
            case dp0_viewOption10:
                systemConstants.Bike4Dp0_viewOption10 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption10 = systemConstants.Bike4Dp0_viewOption10;
                break;
            case dp1_viewOption9:
                systemConstants.Bike4Dp1_viewOption9 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption9 = systemConstants.Bike4Dp1_viewOption9;
                break;
            case dp1_viewOption10:
                systemConstants.Bike4Dp1_viewOption10 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption10 = systemConstants.Bike4Dp1_viewOption10;
                break;
            case dp2_viewOption9:
                systemConstants.Bike4Dp2_viewOption9 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption9= systemConstants.Bike4Dp2_viewOption9;
                break;
            case dp2_viewOption10:
                systemConstants.Bike4Dp2_viewOption10 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption10 = systemConstants.Bike4Dp2_viewOption10;
                break;
            case dp3_viewOption9:
                systemConstants.Bike4Dp3_viewOption9 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption9 = systemConstants.Bike4Dp3_viewOption9;
                break;
            case dp3_viewOption10:
                systemConstants.Bike4Dp3_viewOption10 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption10 = systemConstants.Bike4Dp3_viewOption10;
                break;
            case dp4_viewOption9:
                systemConstants.Bike4Dp4_viewOption9 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption9 = systemConstants.Bike4Dp4_viewOption9;
                break;
            case dp4_viewOption10:
                systemConstants.Bike4Dp4_viewOption10 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption10 = systemConstants.Bike4Dp4_viewOption10;
                break;
            // Any other parameter reads nothing and leaves the buffer position where it was, and
            // neither settings object changes.
            default:
                break;
        }
    }
}
