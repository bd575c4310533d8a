package com.lanvitix.gpsally.tools;
import java.nio.ByteBuffer;

/**
 * Turns the settings held in systemConstants into length-prefixed records: a length byte, the
 * constant 0x0D, a setting id, then the value. The field is public, so another instance can be
 * swapped in before writing.
 */
public class SettingsParser {
    public SystemConstants systemConstants = new SystemConstants();

    /**
     * Appends one record for the given setting at the buffer's current position and advances it by
     * 4, 5 or 7 bytes. Each byte is a separate put, so with too little room left ByteBuffer throws
     * BufferOverflowException after writing part of the header. Values are read from
     * systemConstants as they stand at call time.
     */
    public void readBike4Setting(Bike4Setting setting, ByteBuffer outBuffer) {
        // A null setting makes the switch throw NullPointerException. An enum constant with no
        // case writes nothing and leaves the position unchanged.
        switch (setting) {
            // Odometer's id 0x1E falls between the first page block and the viewOption5 block. A
            // new id therefore cannot be found by counting cases.
            case Odometer:
                // The first byte is the record's total length, counting itself: three header bytes
                // plus the four-byte int gives 0x07. If the payload width changes, this byte must
                // change with it.
                outBuffer.put((byte) 0x07);
                // The second byte is 0x0D in every record this method writes, so only the third
                // byte tells settings apart, and each id must stay unique across cases.
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x1E);
                // putInt and putShort use the buffer's byte order, which is big-endian unless the
                // caller has changed it.
                outBuffer.putInt(systemConstants.Bike4Odometer);
                break;
            case bike_weight:
                // Length 0x05 is three header bytes plus a two-byte short. The ids are not in case
                // order: wheel_circum is 0x01 and bike_weight 0x02.
                outBuffer.put((byte) 0x05);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x02);
                outBuffer.putShort(systemConstants.Bike4Bike_weight);
                break;
            case wheel_circum:
                outBuffer.put((byte) 0x05);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x01);
                outBuffer.putShort(systemConstants.Bike4Wheel_circum);
                break;
            case CycleType:
                // Every one-byte setting from here on is 0x04 long: three header bytes plus one
                // payload byte.
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x03);
                outBuffer.put(systemConstants.Bike4CycleType);
                break;
            // Ids 0x01 to 0x04 are the single settings without a page; the per-page ids start
            // right after at 0x05.
            case numberOfDataScreens:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x04);
                outBuffer.put(systemConstants.Bike4NumberOfDataScreens);
                break;
            // Ids 0x05 to 0x1D run page by page, five per page: numberOfVisibleFields, then
            // viewOption1 to 4. For page dpN the visible-field count is 0x05 + 5*N and viewOptionK
            // is 0x05 + 5*N + K. For example, dp3 gives 0x14 and dp1_viewOption3 gives 0x0D.
            case dp0_numberOfVisibleFields:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x05);
                outBuffer.put(systemConstants.Bike4Dp0_numberOfVisibleFields);
                break;
            case dp0_viewOption1:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x06);
                outBuffer.put(systemConstants.Bike4Dp0_viewOption1);
                break;
            case dp0_viewOption2:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x07);
                outBuffer.put(systemConstants.Bike4Dp0_viewOption2);
                break;
            case dp0_viewOption3:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x08);
                outBuffer.put(systemConstants.Bike4Dp0_viewOption3);
                break;
            case dp0_viewOption4:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x09);
                outBuffer.put(systemConstants.Bike4Dp0_viewOption4);
                break;
            case dp1_numberOfVisibleFields:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x0A);
                outBuffer.put(systemConstants.Bike4Dp1_numberOfVisibleFields);
                break;
            case dp1_viewOption1:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x0B);
                outBuffer.put(systemConstants.Bike4Dp1_viewOption1);
                break;
            case dp1_viewOption2:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x0C);
                outBuffer.put(systemConstants.Bike4Dp1_viewOption2);
                break;
            case dp1_viewOption3:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x0D);
                outBuffer.put(systemConstants.Bike4Dp1_viewOption3);
                break;
            case dp1_viewOption4:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x0E);
                outBuffer.put(systemConstants.Bike4Dp1_viewOption4);
                break;
            case dp2_numberOfVisibleFields:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x0F);
                outBuffer.put(systemConstants.Bike4Dp2_numberOfVisibleFields);
                break;
            case dp2_viewOption1:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x10);
                outBuffer.put(systemConstants.Bike4Dp2_viewOption1);
                break;
            case dp2_viewOption2:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x11);
                outBuffer.put(systemConstants.Bike4Dp2_viewOption2);
                break;
            case dp2_viewOption3:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x12);
                outBuffer.put(systemConstants.Bike4Dp2_viewOption3);
                break;
            case dp2_viewOption4:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x13);
                outBuffer.put(systemConstants.Bike4Dp2_viewOption4);
                break;
            case dp3_numberOfVisibleFields:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x14);
                outBuffer.put(systemConstants.Bike4Dp3_numberOfVisibleFields);
                break;
            case dp3_viewOption1:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x15);
                outBuffer.put(systemConstants.Bike4Dp3_viewOption1);
                break;
            case dp3_viewOption2:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x16);
                outBuffer.put(systemConstants.Bike4Dp3_viewOption2);
                break;
            case dp3_viewOption3:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x17);
                outBuffer.put(systemConstants.Bike4Dp3_viewOption3);
                break;
            case dp3_viewOption4:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x18);
                outBuffer.put(systemConstants.Bike4Dp3_viewOption4);
                break;
            case dp4_numberOfVisibleFields:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x19);
                outBuffer.put(systemConstants.Bike4Dp4_numberOfVisibleFields);
                break;
            case dp4_viewOption1:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x1A);
                outBuffer.put(systemConstants.Bike4Dp4_viewOption1);
                break;
            case dp4_viewOption2:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x1B);
                outBuffer.put(systemConstants.Bike4Dp4_viewOption2);
                break;
            case dp4_viewOption3:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x1C);
                outBuffer.put(systemConstants.Bike4Dp4_viewOption3);
                break;
            case dp4_viewOption4:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x1D);
                outBuffer.put(systemConstants.Bike4Dp4_viewOption4);
                break;
            // viewOption5 to 8 use four ids per page starting at 0x1F, so dpN viewOptionK is 0x1F
            // + 4*N + (K-5). For example, dp2_viewOption7 gives 0x1F + 8 + 2 = 0x29.
            case dp0_viewOption5:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x1F);
                outBuffer.put(systemConstants.Bike4Dp0_viewOption5);
                break;
            case dp0_viewOption6:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x20);
                outBuffer.put(systemConstants.Bike4Dp0_viewOption6);
                break;
            case dp0_viewOption7:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x21);
                outBuffer.put(systemConstants.Bike4Dp0_viewOption7);
                break;
            case dp0_viewOption8:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x22);
                outBuffer.put(systemConstants.Bike4Dp0_viewOption8);
                break;
            case dp1_viewOption5:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x23);
                outBuffer.put(systemConstants.Bike4Dp1_viewOption5);
                break;
            case dp1_viewOption6:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x24);
                outBuffer.put(systemConstants.Bike4Dp1_viewOption6);
                break;
            case dp1_viewOption7:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x25);
                outBuffer.put(systemConstants.Bike4Dp1_viewOption7);
                break;
            case dp1_viewOption8:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x26);
                outBuffer.put(systemConstants.Bike4Dp1_viewOption8);
                break;
            case dp2_viewOption5:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x27);
                outBuffer.put(systemConstants.Bike4Dp2_viewOption5);
                break;
            case dp2_viewOption6:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x28);
                outBuffer.put(systemConstants.Bike4Dp2_viewOption6);
                break;
            case dp2_viewOption7:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x29);
                outBuffer.put(systemConstants.Bike4Dp2_viewOption7);
                break;
            case dp2_viewOption8:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x2A);
                outBuffer.put(systemConstants.Bike4Dp2_viewOption8);
                break;
            case dp3_viewOption5:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x2B);
                outBuffer.put(systemConstants.Bike4Dp3_viewOption5);
                break;
            case dp3_viewOption6:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x2C);
                outBuffer.put(systemConstants.Bike4Dp3_viewOption6);
                break;
            case dp3_viewOption7:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x2D);
                outBuffer.put(systemConstants.Bike4Dp3_viewOption7);
                break;
            case dp3_viewOption8:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x2E);
                outBuffer.put(systemConstants.Bike4Dp3_viewOption8);
                break;
            case dp4_viewOption5:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x2F);
                outBuffer.put(systemConstants.Bike4Dp4_viewOption5);
                break;
            case dp4_viewOption6:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x30);
                outBuffer.put(systemConstants.Bike4Dp4_viewOption6);
                break;
            case dp4_viewOption7:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x31);
                outBuffer.put(systemConstants.Bike4Dp4_viewOption7);
                break;
            case dp4_viewOption8:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x32);
                outBuffer.put(systemConstants.Bike4Dp4_viewOption8);
                break;
            // viewOption9 and 10 use two ids per page starting at 0x33, so dpN viewOptionK is 0x33
            // + 2*N + (K-9). For example, dp4_viewOption10 gives 0x3C, the highest id written
            // here.
            case dp0_viewOption9:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x33);
                outBuffer.put(systemConstants.Bike4Dp0_viewOption9);
                break;
            case dp0_viewOption10:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x34);
                outBuffer.put(systemConstants.Bike4Dp0_viewOption10);
                break;
            case dp1_viewOption9:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x35);
                outBuffer.put(systemConstants.Bike4Dp1_viewOption9);
                break;
            case dp1_viewOption10:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x36);
                outBuffer.put(systemConstants.Bike4Dp1_viewOption10);
                break;
            case dp2_viewOption9:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x37);
                outBuffer.put(systemConstants.Bike4Dp2_viewOption9);
                break;
            case dp2_viewOption10:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x38);
                outBuffer.put(systemConstants.Bike4Dp2_viewOption10);
                break;
            case dp3_viewOption9:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x39);
                outBuffer.put(systemConstants.Bike4Dp3_viewOption9);
                break;
            case dp3_viewOption10:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x3A);
                outBuffer.put(systemConstants.Bike4Dp3_viewOption10);
                break;
            case dp4_viewOption9:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x3B);
                outBuffer.put(systemConstants.Bike4Dp4_viewOption9);
                break;
            case dp4_viewOption10:
                outBuffer.put((byte) 0x04);
                outBuffer.put((byte) 0x0D);
                outBuffer.put((byte) 0x3C);
                outBuffer.put(systemConstants.Bike4Dp4_viewOption10);
                break;
        }
    }
}
