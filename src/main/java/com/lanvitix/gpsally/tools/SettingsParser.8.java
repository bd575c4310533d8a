package com.lanvitix.gpsally.tools;

import java.nio.ByteBuffer;

public class SettingsParser {

    /**
     * This holds the values being worked on. Every setting read by writeBike3Setting is stored
     * here first.
     */
    public SystemConstants systemConstants = new SystemConstants();
    /**
     * This holds a second copy of each setting read from a buffer. Right after a read it matches
     * systemConstants for that setting, so it stays apart from later changes made only to
     * systemConstants. It is a separate instance from systemConstants, so writing a field of one
     * never changes the other.
     */
    public SystemConstants systemConstantsOriginal = new SystemConstants();

    /*
     * Reads one Bike3 setting value from the buffer and stores it in both the
     * current and the original settings snapshots.
     */
    public void writeBike3Setting(Bike3Setting settingType,ByteBuffer byteBuffer)
    {
        // Each case consumes exactly the width of its own setting: two bytes for wheel_circum and
        // bike_weight, four for Odometer, and one for every other listed setting. The caller must
        // position the buffer at the start of the value. A null settingType throws
        // NullPointerException here, before anything is read.
        switch(settingType)
        {
            case wheel_circum:
                // getShort consumes two bytes and uses the buffer's byte order, which is
                // big-endian unless the caller set another. For example, bytes 0x08 0x2A give 2090
                // in big-endian order and 10760 in little-endian. The result is signed, so 0xFFFF
                // arrives as -1.
                systemConstants.Bike3Wheel_circum = byteBuffer.getShort();
                // The copy takes the value already stored rather than reading the buffer again,
                // because a second get would consume the next setting's bytes. It also keeps both
                // snapshots holding the same value for every setting this method handles.
                systemConstantsOriginal.Bike3Wheel_circum = systemConstants.Bike3Wheel_circum;
                break;
            // If the buffer has fewer bytes left than a setting needs, the get throws
            // BufferUnderflowException before either assignment runs. Both snapshots then keep
            // their previous value for that setting.
            case bike_weight:
                // This has the same two-byte width, order and sign rules as wheel_circum.
                systemConstants.Bike3Bike_weight = byteBuffer.getShort();
                systemConstantsOriginal.Bike3Bike_weight = systemConstants.Bike3Bike_weight;
                break;
            case CycleType:
                // get() yields a signed byte, so a raw 0xFF is stored as -1 whatever the field's
                // declared type. The same holds for every one-byte setting below.
                systemConstants.Bike3CycleType = byteBuffer.get();
                systemConstantsOriginal.Bike3CycleType = systemConstants.Bike3CycleType;
                break;
            case numberOfDataScreens:
                systemConstants.Bike3NumberOfDataScreens = byteBuffer.get();
                systemConstantsOriginal.Bike3NumberOfDataScreens = systemConstants.Bike3NumberOfDataScreens;
                break;
            case dp0_numberOfVisibleFields:
                systemConstants.Bike3Dp0_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_numberOfVisibleFields = systemConstants.Bike3Dp0_numberOfVisibleFields;
                break;
            case dp0_viewOption1:
                systemConstants.Bike3Dp0_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption1 = systemConstants.Bike3Dp0_viewOption1;
                break;
            case dp0_viewOption2:
                systemConstants.Bike3Dp0_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption2 = systemConstants.Bike3Dp0_viewOption2;
                break;
            case dp0_viewOption3:
                systemConstants.Bike3Dp0_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption3 = systemConstants.Bike3Dp0_viewOption3;
                break;
            case dp0_viewOption4:
                systemConstants.Bike3Dp0_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption4 = systemConstants.Bike3Dp0_viewOption4;
                break;
            case dp1_numberOfVisibleFields:
                systemConstants.Bike3Dp1_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_numberOfVisibleFields = systemConstants.Bike3Dp1_numberOfVisibleFields;
                break;
            case dp1_viewOption1:
                systemConstants.Bike3Dp1_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption1 = systemConstants.Bike3Dp1_viewOption1;
                break;
            case dp1_viewOption2:
                systemConstants.Bike3Dp1_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption2 = systemConstants.Bike3Dp1_viewOption2;
                break;
            case dp1_viewOption3:
                systemConstants.Bike3Dp1_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption3 = systemConstants.Bike3Dp1_viewOption3;
                break;
            case dp1_viewOption4:
                systemConstants.Bike3Dp1_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption4 = systemConstants.Bike3Dp1_viewOption4;
                break;
            case dp2_numberOfVisibleFields:
                systemConstants.Bike3Dp2_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_numberOfVisibleFields = systemConstants.Bike3Dp2_numberOfVisibleFields;
                break;
            case dp2_viewOption1:
                systemConstants.Bike3Dp2_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption1 = systemConstants.Bike3Dp2_viewOption1;
                break;
            case dp2_viewOption2:
                systemConstants.Bike3Dp2_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption2 = systemConstants.Bike3Dp2_viewOption2;
                break;
            case dp2_viewOption3:
                systemConstants.Bike3Dp2_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption3 = systemConstants.Bike3Dp2_viewOption3;
                break;
            case dp2_viewOption4:
                systemConstants.Bike3Dp2_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption4 = systemConstants.Bike3Dp2_viewOption4;
                break;
            case dp3_numberOfVisibleFields:
                systemConstants.Bike3Dp3_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_numberOfVisibleFields = systemConstants.Bike3Dp3_numberOfVisibleFields;
                break;
            case dp3_viewOption1:
                systemConstants.Bike3Dp3_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption1 = systemConstants.Bike3Dp3_viewOption1;
                break;
            case dp3_viewOption2:
                systemConstants.Bike3Dp3_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption2 = systemConstants.Bike3Dp3_viewOption2;
                break;
            case dp3_viewOption3:
                systemConstants.Bike3Dp3_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption3 = systemConstants.Bike3Dp3_viewOption3;
                break;
            case dp3_viewOption4:
                systemConstants.Bike3Dp3_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption4 = systemConstants.Bike3Dp3_viewOption4;
                break;
            case dp4_numberOfVisibleFields:
                systemConstants.Bike3Dp4_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_numberOfVisibleFields = systemConstants.Bike3Dp4_numberOfVisibleFields;
                break;
            case dp4_viewOption1:
                systemConstants.Bike3Dp4_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption1 = systemConstants.Bike3Dp4_viewOption1;
                break;
            case dp4_viewOption2:
                systemConstants.Bike3Dp4_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption2 = systemConstants.Bike3Dp4_viewOption2;
                break;
            case dp4_viewOption3:
                systemConstants.Bike3Dp4_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption3 = systemConstants.Bike3Dp4_viewOption3;
                break;
            case dp4_viewOption4:
                systemConstants.Bike3Dp4_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption4 = systemConstants.Bike3Dp4_viewOption4;
                break;
            case Odometer:
                // getInt consumes four bytes as a signed value in the buffer's byte order. For
                // example, bytes 0x00 0x01 0x86 0xA0 give 100000 in big-endian order, while a top
                // byte of 0x80 or more gives a negative number.
                systemConstants.Bike3Odometer = byteBuffer.getInt();
                systemConstantsOriginal.Bike3Odometer = systemConstants.Bike3Odometer;
                break;
            // Options 5 to 10 of each screen follow the same one-byte rule as options 1 to 4. Case
            // order does not matter in this switch, because each enum constant selects its own
            // case.
            case dp0_viewOption5:
                systemConstants.Bike3Dp0_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption5 = systemConstants.Bike3Dp0_viewOption5;
                break;
            case dp0_viewOption6:
                systemConstants.Bike3Dp0_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption6 = systemConstants.Bike3Dp0_viewOption6;
                break;
            case dp0_viewOption7:
                systemConstants.Bike3Dp0_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption7 = systemConstants.Bike3Dp0_viewOption7;
                break;
            case dp0_viewOption8:
                systemConstants.Bike3Dp0_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption8 = systemConstants.Bike3Dp0_viewOption8;
                break;
            case dp1_viewOption5:
                systemConstants.Bike3Dp1_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption5 = systemConstants.Bike3Dp1_viewOption5;
                break;
            case dp1_viewOption6:
                systemConstants.Bike3Dp1_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption6 = systemConstants.Bike3Dp1_viewOption6;
                break;
            case dp1_viewOption7:
                systemConstants.Bike3Dp1_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption7 = systemConstants.Bike3Dp1_viewOption7;
                break;
            case dp1_viewOption8:
                systemConstants.Bike3Dp1_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption8 = systemConstants.Bike3Dp1_viewOption8;
                break;
            case dp2_viewOption5:
                systemConstants.Bike3Dp2_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption5 = systemConstants.Bike3Dp2_viewOption5;
                break;
            case dp2_viewOption6:
                systemConstants.Bike3Dp2_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption6 = systemConstants.Bike3Dp2_viewOption6;
                break;
            case dp2_viewOption7:
                systemConstants.Bike3Dp2_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption7 = systemConstants.Bike3Dp2_viewOption7;
                break;
            case dp2_viewOption8:
                systemConstants.Bike3Dp2_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption8 = systemConstants.Bike3Dp2_viewOption8;
                break;
            case dp3_viewOption5:
                systemConstants.Bike3Dp3_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption5 = systemConstants.Bike3Dp3_viewOption5;
                break;
            case dp3_viewOption6:
                systemConstants.Bike3Dp3_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption6 = systemConstants.Bike3Dp3_viewOption6;
                break;
            case dp3_viewOption7:
                systemConstants.Bike3Dp3_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption7 = systemConstants.Bike3Dp3_viewOption7;
                break;
            case dp3_viewOption8:
                systemConstants.Bike3Dp3_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption8 = systemConstants.Bike3Dp3_viewOption8;
                break;
            case dp4_viewOption5:
                systemConstants.Bike3Dp4_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption5 = systemConstants.Bike3Dp4_viewOption5;
                break;
            case dp4_viewOption6:
                systemConstants.Bike3Dp4_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption6 = systemConstants.Bike3Dp4_viewOption6;
                break;
            case dp4_viewOption7:
                systemConstants.Bike3Dp4_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption7 = systemConstants.Bike3Dp4_viewOption7;
                break;
            case dp4_viewOption8:
                systemConstants.Bike3Dp4_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption8 = systemConstants.Bike3Dp4_viewOption8;
                break;
            case dp0_viewOption9:
                systemConstants.Bike3Dp0_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption9 = systemConstants.Bike3Dp0_viewOption9;
                break;
            case dp0_viewOption10:
                systemConstants.Bike3Dp0_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption10 = systemConstants.Bike3Dp0_viewOption10;
                break;
            case dp1_viewOption9:
                systemConstants.Bike3Dp1_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption9 = systemConstants.Bike3Dp1_viewOption9;
                break;
            case dp1_viewOption10:
                systemConstants.Bike3Dp1_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption10 = systemConstants.Bike3Dp1_viewOption10;
                break;
            case dp2_viewOption9:
                systemConstants.Bike3Dp2_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption9 = systemConstants.Bike3Dp2_viewOption9;
                break;
            case dp2_viewOption10:
                systemConstants.Bike3Dp2_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption10 = systemConstants.Bike3Dp2_viewOption10;
                break;
            case dp3_viewOption9:
                systemConstants.Bike3Dp3_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption9 = systemConstants.Bike3Dp3_viewOption9;
                break;
            case dp3_viewOption10:
                systemConstants.Bike3Dp3_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption10 = systemConstants.Bike3Dp3_viewOption10;
                break;
            case dp4_viewOption9:
                systemConstants.Bike3Dp4_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption9 = systemConstants.Bike3Dp4_viewOption9;
                break;
            case dp4_viewOption10:
                systemConstants.Bike3Dp4_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption10 = systemConstants.Bike3Dp4_viewOption10;
                break;
            // An unlisted setting reads nothing and leaves the buffer position where it was, so
            // neither snapshot changes. A caller walking a packed record must then skip that
            // value's bytes itself, or every later read starts at the wrong offset.
            default:
                break;
        }
    }

}
