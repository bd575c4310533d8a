package com.lanvitix.gpsally.tools;
import java.nio.ByteBuffer;

/**
 * Parses device settings from ByteBuffer data into two SystemConstants copies. This class does no
 * bounds or range checks of its own; those come only from ByteBuffer.
 */
public class SettingsParser {

    /**
     * Working copy of the device settings. writeBike2Setting fills it from buffer data.
     */
    public SystemConstants systemConstants = new SystemConstants();
    /**
     * Second copy that writeBike2Setting sets to the same value as systemConstants for each field
     * it reads. Any difference between the two can come only from writes made after that read.
     */
    public SystemConstants systemConstantsOriginal = new SystemConstants();

    /**
     * Reads one setting's value from the buffer's current position and stores it in both
     * systemConstants and systemConstantsOriginal, so this method always leaves the two copies
     * equal for that field. The setting alone fixes how far the position advances: 2 bytes for
     * wheel_circum and bike_weight, 4 for Odometer, and 1 for every other case. The caller must
     * place the buffer at the value's first byte, and the byte order is whatever the buffer is set
     * to.
     */
    public void writeBike2Setting(Bike2Setting bike2Setting, ByteBuffer byteBuffer) {
        // A null bike2Setting throws NullPointerException at this switch. The switch has no
        // default, so any constant without a case reads nothing: the buffer position stays put and
        // neither copy changes. A caller that walks a packet field by field would then be
        // misaligned for every later field.
        switch (bike2Setting) {
            case wheel_circum:
                // getShort() is signed and honours the buffer's order. In big-endian order the
                // bytes 0x08 0x34 give 0x0834 = 2100. Raw values above 0x7FFF come out negative,
                // for example 0xFFFF gives -1. If fewer than two bytes remain,
                // BufferUnderflowException is thrown before either copy is assigned, so both keep
                // their old values.
                systemConstants.Bike2Wheel_circum = byteBuffer.getShort();
                // The copy is taken from systemConstants rather than from a second getShort(). A
                // second read would consume the next two bytes of the buffer and store a different
                // value. The same holds for every case below.
                systemConstantsOriginal.Bike2Wheel_circum = systemConstants.Bike2Wheel_circum;
                break;
            case bike_weight:
                systemConstants.Bike2Bike_weight = byteBuffer.getShort();
                systemConstantsOriginal.Bike2Bike_weight = systemConstants.Bike2Bike_weight;
                break;
            case CycleType:
                // get() returns a signed byte, so raw values 0x80 to 0xFF are stored as -128 to -1
                // in both copies.
                systemConstants.Bike2CycleType = byteBuffer.get();
                systemConstantsOriginal.Bike2CycleType = systemConstants.Bike2CycleType;
                break;
            case numberOfDataScreens:
                systemConstants.Bike2NumberOfDataScreens = byteBuffer.get();
                systemConstantsOriginal.Bike2NumberOfDataScreens = systemConstants.Bike2NumberOfDataScreens;
                break;
            case dp0_numberOfVisibleFields:
                systemConstants.Bike2Dp0_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_numberOfVisibleFields = systemConstants.Bike2Dp0_numberOfVisibleFields;
                break;
            case dp0_viewOption1:
                systemConstants.Bike2Dp0_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_viewOption1 = systemConstants.Bike2Dp0_viewOption1;
                break;
            case dp0_viewOption2:
                systemConstants.Bike2Dp0_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_viewOption2 = systemConstants.Bike2Dp0_viewOption2;
                break;
            case dp0_viewOption3:
                systemConstants.Bike2Dp0_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_viewOption3 = systemConstants.Bike2Dp0_viewOption3;
                break;
            case dp0_viewOption4:
                systemConstants.Bike2Dp0_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_viewOption4 = systemConstants.Bike2Dp0_viewOption4;
                break;
            case dp1_numberOfVisibleFields:
                systemConstants.Bike2Dp1_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_numberOfVisibleFields = systemConstants.Bike2Dp1_numberOfVisibleFields;
                break;
            case dp1_viewOption1:
                systemConstants.Bike2Dp1_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_viewOption1 = systemConstants.Bike2Dp1_viewOption1;
                break;
            case dp1_viewOption2:
                systemConstants.Bike2Dp1_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_viewOption2 = systemConstants.Bike2Dp1_viewOption2;
                break;
            case dp1_viewOption3:
                systemConstants.Bike2Dp1_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_viewOption3 = systemConstants.Bike2Dp1_viewOption3;
                break;
            case dp1_viewOption4:
                systemConstants.Bike2Dp1_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_viewOption4 = systemConstants.Bike2Dp1_viewOption4;
                break;
            case dp2_numberOfVisibleFields:
                systemConstants.Bike2Dp2_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_numberOfVisibleFields = systemConstants.Bike2Dp2_numberOfVisibleFields;
                break;
            case dp2_viewOption1:
                systemConstants.Bike2Dp2_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_viewOption1 = systemConstants.Bike2Dp2_viewOption1;
                break;
            case dp2_viewOption2:
                systemConstants.Bike2Dp2_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_viewOption2 = systemConstants.Bike2Dp2_viewOption2;
                break;
            case dp2_viewOption3:
                systemConstants.Bike2Dp2_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_viewOption3 = systemConstants.Bike2Dp2_viewOption3;
                break;
            case dp2_viewOption4:
                systemConstants.Bike2Dp2_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_viewOption4 = systemConstants.Bike2Dp2_viewOption4;
                break;
            case dp3_numberOfVisibleFields:
                systemConstants.Bike2Dp3_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_numberOfVisibleFields = systemConstants.Bike2Dp3_numberOfVisibleFields;
                break;
            case dp3_viewOption1:
                systemConstants.Bike2Dp3_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_viewOption1 = systemConstants.Bike2Dp3_viewOption1;
                break;
            case dp3_viewOption2:
                systemConstants.Bike2Dp3_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_viewOption2 = systemConstants.Bike2Dp3_viewOption2;
                break;
            case dp3_viewOption3:
                systemConstants.Bike2Dp3_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_viewOption3 = systemConstants.Bike2Dp3_viewOption3;
                break;
            case dp3_viewOption4:
                systemConstants.Bike2Dp3_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_viewOption4 = systemConstants.Bike2Dp3_viewOption4;
                break;
            case dp4_numberOfVisibleFields:
                systemConstants.Bike2Dp4_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_numberOfVisibleFields = systemConstants.Bike2Dp4_numberOfVisibleFields;
                break;
            case dp4_viewOption1:
                systemConstants.Bike2Dp4_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_viewOption1 = systemConstants.Bike2Dp4_viewOption1;
                break;
            case dp4_viewOption2:
                systemConstants.Bike2Dp4_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_viewOption2 = systemConstants.Bike2Dp4_viewOption2;
                break;
            case dp4_viewOption3:
                systemConstants.Bike2Dp4_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_viewOption3 = systemConstants.Bike2Dp4_viewOption3;
                break;
            case dp4_viewOption4:
                systemConstants.Bike2Dp4_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_viewOption4 = systemConstants.Bike2Dp4_viewOption4;
                break;
            // Odometer is the only four-byte setting in this switch. Its case sits among the
            // one-byte cases, and the width comes from the enum constant, not from where the case
            // appears.
            case Odometer:
                // Four bytes are read as a signed int, so a raw count above 2147483647 comes out
                // negative. An underflow here also leaves both copies unchanged.
                systemConstants.Bike2Odometer = byteBuffer.getInt();
                systemConstantsOriginal.Bike2Odometer = systemConstants.Bike2Odometer;
                break;
            case dp0_viewOption5:
                systemConstants.Bike2Dp0_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_viewOption5 = systemConstants.Bike2Dp0_viewOption5;
                break;
            case dp0_viewOption6:
                systemConstants.Bike2Dp0_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_viewOption6 = systemConstants.Bike2Dp0_viewOption6;
                break;
            case dp0_viewOption7:
                systemConstants.Bike2Dp0_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_viewOption7 = systemConstants.Bike2Dp0_viewOption7;
                break;
            case dp0_viewOption8:
                systemConstants.Bike2Dp0_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_viewOption8 = systemConstants.Bike2Dp0_viewOption8;
                break;
            case dp1_viewOption5:
                systemConstants.Bike2Dp1_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_viewOption5 = systemConstants.Bike2Dp1_viewOption5;
                break;
            case dp1_viewOption6:
                systemConstants.Bike2Dp1_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_viewOption6 = systemConstants.Bike2Dp1_viewOption6;
                break;
            case dp1_viewOption7:
                systemConstants.Bike2Dp1_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_viewOption7 = systemConstants.Bike2Dp1_viewOption7;
                break;
            case dp1_viewOption8:
                systemConstants.Bike2Dp1_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_viewOption8 = systemConstants.Bike2Dp1_viewOption8;
                break;
            case dp2_viewOption5:
                systemConstants.Bike2Dp2_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_viewOption5 = systemConstants.Bike2Dp2_viewOption5;
                break;
            case dp2_viewOption6:
                systemConstants.Bike2Dp2_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_viewOption6 = systemConstants.Bike2Dp2_viewOption6;
                break;
            case dp2_viewOption7:
                systemConstants.Bike2Dp2_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_viewOption7 = systemConstants.Bike2Dp2_viewOption7;
                break;
            case dp2_viewOption8:
                systemConstants.Bike2Dp2_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_viewOption8 = systemConstants.Bike2Dp2_viewOption8;
                break;
            case dp3_viewOption5:
                systemConstants.Bike2Dp3_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_viewOption5 = systemConstants.Bike2Dp3_viewOption5;
                break;
            case dp3_viewOption6:
                systemConstants.Bike2Dp3_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_viewOption6 = systemConstants.Bike2Dp3_viewOption6;
                break;
            case dp3_viewOption7:
                systemConstants.Bike2Dp3_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_viewOption7 = systemConstants.Bike2Dp3_viewOption7;
                break;
            case dp3_viewOption8:
                systemConstants.Bike2Dp3_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_viewOption8 = systemConstants.Bike2Dp3_viewOption8;
                break;
            case dp4_viewOption5:
                systemConstants.Bike2Dp4_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_viewOption5 = systemConstants.Bike2Dp4_viewOption5;
                break;
            case dp4_viewOption6:
                systemConstants.Bike2Dp4_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_viewOption6 = systemConstants.Bike2Dp4_viewOption6;
                break;
            case dp4_viewOption7:
                systemConstants.Bike2Dp4_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_viewOption7 = systemConstants.Bike2Dp4_viewOption7;
                break;
            case dp4_viewOption8:
                systemConstants.Bike2Dp4_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_viewOption8 = systemConstants.Bike2Dp4_viewOption8;
                break;
            case dp0_viewOption9:
                systemConstants.Bike2Dp0_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_viewOption9 = systemConstants.Bike2Dp0_viewOption9;
                break;
            case dp0_viewOption10:
                systemConstants.Bike2Dp0_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp0_viewOption10 = systemConstants.Bike2Dp0_viewOption10;
                break;
            case dp1_viewOption9:
                systemConstants.Bike2Dp1_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_viewOption9 = systemConstants.Bike2Dp1_viewOption9;
                break;
            case dp1_viewOption10:
                systemConstants.Bike2Dp1_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp1_viewOption10 = systemConstants.Bike2Dp1_viewOption10;
                break;
            case dp2_viewOption9:
                systemConstants.Bike2Dp2_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_viewOption9 = systemConstants.Bike2Dp2_viewOption9;
                break;
            case dp2_viewOption10:
                systemConstants.Bike2Dp2_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp2_viewOption10 = systemConstants.Bike2Dp2_viewOption10;
                break;
            case dp3_viewOption9:
                systemConstants.Bike2Dp3_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_viewOption9 = systemConstants.Bike2Dp3_viewOption9;
                break;
            case dp3_viewOption10:
                systemConstants.Bike2Dp3_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp3_viewOption10 = systemConstants.Bike2Dp3_viewOption10;
                break;
            case dp4_viewOption9:
                systemConstants.Bike2Dp4_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_viewOption9 = systemConstants.Bike2Dp4_viewOption9;
                break;
            case dp4_viewOption10:
                systemConstants.Bike2Dp4_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike2Dp4_viewOption10 = systemConstants.Bike2Dp4_viewOption10;
                break;
        }
    }

}
