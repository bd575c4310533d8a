package com.lanvitix.gpsally.tools;
import java.nio.ByteBuffer;

/**
 * Writes Bike3 settings entries into a ByteBuffer supplied by the caller. Each value is taken from
 * systemConstants at the moment it is written.
 */
public class SettingsParser {

    /**
     * This field is public and mutable. Whichever SystemConstants instance it holds when
     * readBike3Setting runs supplies the values, and replacing it later does not alter bytes
     * already written.
     */
    public SystemConstants systemConstants = new SystemConstants();

    // Each entry is written as: entry length, settings group (0x0C), setting id, value.
    public void readBike3Setting(Bike3Setting setting, ByteBuffer buffer){
        // Appends exactly one entry at the buffer's current position and advances the position by
        // the entry length. Nothing is read from the buffer. A null setting throws
        // NullPointerException at this switch. Each put is a separate relative write. If the
        // buffer runs out partway through, BufferOverflowException is thrown after the earlier
        // bytes of that entry were already written, which leaves a partial entry behind.
        switch (setting){
            case wheel_circum:
                // The length byte counts itself: 1 length + 1 group + 1 id + 2 value bytes = 5.
                buffer.put((byte) 0x05);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x01);
                // This value is written in the buffer's byte order, which is big-endian unless the
                // caller changed it. The receiver must decode it with the same order.
                buffer.putShort(systemConstants.Bike3Wheel_circum);
                break;
            case bike_weight:
                buffer.put((byte) 0x05);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x02);
                buffer.putShort(systemConstants.Bike3Bike_weight);
                break;
            case CycleType:
                // Single-byte values give entries of 1 + 1 + 1 + 1 = 4 bytes. Every case that
                // writes one value byte uses this length.
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x03);
                buffer.put(systemConstants.Bike3CycleType);
                break;
            case numberOfDataScreens:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x04);
                buffer.put(systemConstants.Bike3NumberOfDataScreens);
                break;
            case dp0_numberOfVisibleFields:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x05);
                buffer.put(systemConstants.Bike3Dp0_numberOfVisibleFields);
                break;
            case dp0_viewOption1:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x06);
                buffer.put(systemConstants.Bike3Dp0_viewOption1);
                break;
            case dp0_viewOption2:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x07);
                buffer.put(systemConstants.Bike3Dp0_viewOption2);
                break;
            case dp0_viewOption3:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x08);
                buffer.put(systemConstants.Bike3Dp0_viewOption3);
                break;
            case dp0_viewOption4:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x09);
                buffer.put(systemConstants.Bike3Dp0_viewOption4);
                break;
            case dp1_numberOfVisibleFields:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x0A);
                buffer.put(systemConstants.Bike3Dp1_numberOfVisibleFields);
                break;
            case dp1_viewOption1:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x0B);
                buffer.put(systemConstants.Bike3Dp1_viewOption1);
                break;
            case dp1_viewOption2:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                // This id happens to equal the group byte 0x0C. The two bytes are distinguished
                // only by their position in the entry.
                buffer.put((byte) 0x0C);
                buffer.put(systemConstants.Bike3Dp1_viewOption2);
                break;
            case dp1_viewOption3:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x0D);
                buffer.put(systemConstants.Bike3Dp1_viewOption3);
                break;
            case dp1_viewOption4:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x0E);
                buffer.put(systemConstants.Bike3Dp1_viewOption4);
                break;
            case dp2_numberOfVisibleFields:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x0F);
                buffer.put(systemConstants.Bike3Dp2_numberOfVisibleFields);
                break;
            case dp2_viewOption1:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x10);
                buffer.put(systemConstants.Bike3Dp2_viewOption1);
                break;
            case dp2_viewOption2:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x11);
                buffer.put(systemConstants.Bike3Dp2_viewOption2);
                break;
            case dp2_viewOption3:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x12);
                buffer.put(systemConstants.Bike3Dp2_viewOption3);
                break;
            case dp2_viewOption4:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x13);
                buffer.put(systemConstants.Bike3Dp2_viewOption4);
                break;
            case dp3_numberOfVisibleFields:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x14);
                buffer.put(systemConstants.Bike3Dp3_numberOfVisibleFields);
                break;
            case dp3_viewOption1:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x15);
                buffer.put(systemConstants.Bike3Dp3_viewOption1);
                break;
            case dp3_viewOption2:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x16);
                buffer.put(systemConstants.Bike3Dp3_viewOption2);
                break;
            case dp3_viewOption3:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x17);
                buffer.put(systemConstants.Bike3Dp3_viewOption3);
                break;
            case dp3_viewOption4:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x18);
                buffer.put(systemConstants.Bike3Dp3_viewOption4);
                break;
            case dp4_numberOfVisibleFields:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x19);
                buffer.put(systemConstants.Bike3Dp4_numberOfVisibleFields);
                break;
            case dp4_viewOption1:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x1A);
                buffer.put(systemConstants.Bike3Dp4_viewOption1);
                break;
            case dp4_viewOption2:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x1B);
                buffer.put(systemConstants.Bike3Dp4_viewOption2);
                break;
            case dp4_viewOption3:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x1C);
                buffer.put(systemConstants.Bike3Dp4_viewOption3);
                break;
            case dp4_viewOption4:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x1D);
                buffer.put(systemConstants.Bike3Dp4_viewOption4);
                break;
            case Odometer:
                // A four-byte value gives 1 + 1 + 1 + 4 = 7. If the width of the written value
                // changes, this length byte must change with it.
                buffer.put((byte) 0x07);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x1E);
                // This value is also written in the buffer's byte order, so four bytes land in
                // that order after the id.
                buffer.putInt(systemConstants.Bike3Odometer);
                break;
            // Ids are fixed per case, not derived from enum order, and must stay unique across all
            // cases. Ids from 0x1F onward come after Odometer (0x1E), so one screen's options are
            // not contiguous. For example, dp0 uses 0x05 for its field count, 0x06-0x09, 0x1F-0x22
            // and 0x33-0x34. Options 5-8 step by four ids per screen, from 0x1F for dp0 to 0x2F
            // for dp4.
            case dp0_viewOption5:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x1F);
                buffer.put(systemConstants.Bike3Dp0_viewOption5);
                break;
            case dp0_viewOption6:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x20);
                buffer.put(systemConstants.Bike3Dp0_viewOption6);
                break;
            case dp0_viewOption7:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x21);
                buffer.put(systemConstants.Bike3Dp0_viewOption7);
                break;
            case dp0_viewOption8:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x22);
                buffer.put(systemConstants.Bike3Dp0_viewOption8);
                break;
            case dp1_viewOption5:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x23);
                buffer.put(systemConstants.Bike3Dp1_viewOption5);
                break;
            case dp1_viewOption6:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x24);
                buffer.put(systemConstants.Bike3Dp1_viewOption6);
                break;
            case dp1_viewOption7:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x25);
                buffer.put(systemConstants.Bike3Dp1_viewOption7);
                break;
            case dp1_viewOption8:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x26);
                buffer.put(systemConstants.Bike3Dp1_viewOption8);
                break;
            case dp2_viewOption5:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x27);
                buffer.put(systemConstants.Bike3Dp2_viewOption5);
                break;
            case dp2_viewOption6:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x28);
                buffer.put(systemConstants.Bike3Dp2_viewOption6);
                break;
            case dp2_viewOption7:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x29);
                buffer.put(systemConstants.Bike3Dp2_viewOption7);
                break;
            case dp2_viewOption8:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x2A);
                buffer.put(systemConstants.Bike3Dp2_viewOption8);
                break;
            case dp3_viewOption5:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x2B);
                buffer.put(systemConstants.Bike3Dp3_viewOption5);
                break;
            case dp3_viewOption6:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x2C);
                buffer.put(systemConstants.Bike3Dp3_viewOption6);
                break;
            case dp3_viewOption7:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x2D);
                buffer.put(systemConstants.Bike3Dp3_viewOption7);
                break;
            case dp3_viewOption8:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x2E);
                buffer.put(systemConstants.Bike3Dp3_viewOption8);
                break;
            case dp4_viewOption5:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x2F);
                buffer.put(systemConstants.Bike3Dp4_viewOption5);
                break;
            case dp4_viewOption6:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x30);
                buffer.put(systemConstants.Bike3Dp4_viewOption6);
                break;
            case dp4_viewOption7:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x31);
                buffer.put(systemConstants.Bike3Dp4_viewOption7);
                break;
            case dp4_viewOption8:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x32);
                buffer.put(systemConstants.Bike3Dp4_viewOption8);
                break;
            // Options 9 and 10 take two ids per screen, running from 0x33 for dp0 to 0x3C for dp4.
            case dp0_viewOption9:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x33);
                buffer.put(systemConstants.Bike3Dp0_viewOption9);
                break;
            case dp0_viewOption10:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x34);
                buffer.put(systemConstants.Bike3Dp0_viewOption10);
                break;
            case dp1_viewOption9:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x35);
                buffer.put(systemConstants.Bike3Dp1_viewOption9);
                break;
            case dp1_viewOption10:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x36);
                buffer.put(systemConstants.Bike3Dp1_viewOption10);
                break;
            case dp2_viewOption9:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x37);
                buffer.put(systemConstants.Bike3Dp2_viewOption9);
                break;
            case dp2_viewOption10:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x38);
                buffer.put(systemConstants.Bike3Dp2_viewOption10);
                break;
            case dp3_viewOption9:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x39);
                buffer.put(systemConstants.Bike3Dp3_viewOption9);
                break;
            case dp3_viewOption10:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x3A);
                buffer.put(systemConstants.Bike3Dp3_viewOption10);
                break;
            case dp4_viewOption9:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x3B);
                buffer.put(systemConstants.Bike3Dp4_viewOption9);
                break;
            case dp4_viewOption10:
                buffer.put((byte) 0x04);
                buffer.put((byte) 0x0C);
                buffer.put((byte) 0x3C);
                buffer.put(systemConstants.Bike3Dp4_viewOption10);
                break;
            // A setting with no case here writes nothing and leaves the position unchanged, so it
            // is silently omitted. Callers that require an entry can compare the position before
            // and after the call.
            default:
                break;
        }
    }

}
