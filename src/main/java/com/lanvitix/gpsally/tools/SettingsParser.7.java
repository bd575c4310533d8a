package com.lanvitix.gpsally.tools;

import java.nio.ByteBuffer;

/**
 * Encodes Bike2 settings as byte records. Every record written here carries the group byte 0x0B.
 */
public class SettingsParser {

  /**
   * Holds the values that get written. Each case reads its own field, so the caller fills these in
   * before encoding; the setting argument only chooses the field and the id.
   */
  public SystemConstants systemConstants = new SystemConstants();

  // Writes one setting record: total length, group 0x0B, setting id, then the value.
  public void readBike2Setting(Bike2Setting setting, ByteBuffer b) {
    // A null setting throws NullPointerException here before anything is written. The puts are
    // relative, so the buffer position advances by the record length, and repeated calls on one
    // buffer chain records back to back. The buffer needs 4, 5 or 7 bytes remaining. Each byte is
    // a separate put, so running out partway leaves the earlier bytes written and then throws
    // BufferOverflowException.
    switch(setting) {
        // The length byte counts itself: 1 length + 1 group + 1 id + 2 value bytes = 5. putShort
        // follows the buffer's byte order, so in the default big-endian order a value of 0x0830
        // goes out as 05 0B 01 08 30.
        case wheel_circum:
        b.put((byte) 0x05);
        b.put((byte) 0x0B);
        b.put((byte) 0x01);
        b.putShort(systemConstants.Bike2Wheel_circum);
        break;
        case bike_weight:
        b.put((byte) 0x05);
        b.put((byte) 0x0B);
        b.put((byte) 0x02);
        b.putShort(systemConstants.Bike2Bike_weight);
        break;
        // One-byte values give a length of 4. Every case from here on except Odometer uses this
        // form, so changing a value's width also means changing its length byte.
        case CycleType:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x03);
        b.put(systemConstants.Bike2CycleType);
        break;
        case numberOfDataScreens:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x04);
        b.put(systemConstants.Bike2NumberOfDataScreens);
        break;
        case dp0_numberOfVisibleFields:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x05);
        b.put(systemConstants.Bike2Dp0_numberOfVisibleFields);
        break;
        case dp0_viewOption1:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x06);
        b.put(systemConstants.Bike2Dp0_viewOption1);
        break;
        case dp0_viewOption2:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x07);
        b.put(systemConstants.Bike2Dp0_viewOption2);
        break;
        case dp0_viewOption3:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x08);
        b.put(systemConstants.Bike2Dp0_viewOption3);
        break;
        case dp0_viewOption4:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x09);
        b.put(systemConstants.Bike2Dp0_viewOption4);
        break;
        case dp1_numberOfVisibleFields:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x0A);
        b.put(systemConstants.Bike2Dp1_numberOfVisibleFields);
        break;
        case dp1_viewOption1:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x0B);
        b.put(systemConstants.Bike2Dp1_viewOption1);
        break;
        case dp1_viewOption2:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x0C);
        b.put(systemConstants.Bike2Dp1_viewOption2);
        break;
        case dp1_viewOption3:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x0D);
        b.put(systemConstants.Bike2Dp1_viewOption3);
        break;
        case dp1_viewOption4:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x0E);
        b.put(systemConstants.Bike2Dp1_viewOption4);
        break;
        case dp2_numberOfVisibleFields:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x0F);
        b.put(systemConstants.Bike2Dp2_numberOfVisibleFields);
        break;
        case dp2_viewOption1:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x10);
        b.put(systemConstants.Bike2Dp2_viewOption1);
        break;
        case dp2_viewOption2:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x11);
        b.put(systemConstants.Bike2Dp2_viewOption2);
        break;
        case dp2_viewOption3:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x12);
        b.put(systemConstants.Bike2Dp2_viewOption3);
        break;
        case dp2_viewOption4:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x13);
        b.put(systemConstants.Bike2Dp2_viewOption4);
        break;
        case dp3_numberOfVisibleFields:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x14);
        b.put(systemConstants.Bike2Dp3_numberOfVisibleFields);
        break;
        case dp3_viewOption1:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x15);
        b.put(systemConstants.Bike2Dp3_viewOption1);
        break;
        case dp3_viewOption2:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x16);
        b.put(systemConstants.Bike2Dp3_viewOption2);
        break;
        case dp3_viewOption3:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x17);
        b.put(systemConstants.Bike2Dp3_viewOption3);
        break;
        case dp3_viewOption4:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x18);
        b.put(systemConstants.Bike2Dp3_viewOption4);
        break;
        case dp4_numberOfVisibleFields:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x19);
        b.put(systemConstants.Bike2Dp4_numberOfVisibleFields);
        break;
        case dp4_viewOption1:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x1A);
        b.put(systemConstants.Bike2Dp4_viewOption1);
        break;
        case dp4_viewOption2:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x1B);
        b.put(systemConstants.Bike2Dp4_viewOption2);
        break;
        case dp4_viewOption3:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x1C);
        b.put(systemConstants.Bike2Dp4_viewOption3);
        break;
        case dp4_viewOption4:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x1D);
        b.put(systemConstants.Bike2Dp4_viewOption4);
        break;
        // A four-byte int makes this record 7 bytes long, the largest one written here.
        case Odometer:
        b.put((byte) 0x07);
        b.put((byte) 0x0B);
        b.put((byte) 0x1E);
        b.putInt(systemConstants.Bike2Odometer);
        break;
        // Ids keep counting from the odometer's 0x1E instead of sitting next to each screen's
        // first four options. View options 5 to 8 for screens 0 to 4 take 0x1F to 0x32 in screen
        // order. Each id is fixed in its case and does not depend on enum order.
        case dp0_viewOption5:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x1F);
        b.put(systemConstants.Bike2Dp0_viewOption5);
        break;
        case dp0_viewOption6:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x20);
        b.put(systemConstants.Bike2Dp0_viewOption6);
        break;
        case dp0_viewOption7:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x21);
        b.put(systemConstants.Bike2Dp0_viewOption7);
        break;
        case dp0_viewOption8:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x22);
        b.put(systemConstants.Bike2Dp0_viewOption8);
        break;
        case dp1_viewOption5:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x23);
        b.put(systemConstants.Bike2Dp1_viewOption5);
        break;
        case dp1_viewOption6:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x24);
        b.put(systemConstants.Bike2Dp1_viewOption6);
        break;
        case dp1_viewOption7:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x25);
        b.put(systemConstants.Bike2Dp1_viewOption7);
        break;
        case dp1_viewOption8:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x26);
        b.put(systemConstants.Bike2Dp1_viewOption8);
        break;
        case dp2_viewOption5:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x27);
        b.put(systemConstants.Bike2Dp2_viewOption5);
        break;
        case dp2_viewOption6:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x28);
        b.put(systemConstants.Bike2Dp2_viewOption6);
        break;
        case dp2_viewOption7:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x29);
        b.put(systemConstants.Bike2Dp2_viewOption7);
        break;
        case dp2_viewOption8:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x2A);
        b.put(systemConstants.Bike2Dp2_viewOption8);
        break;
        case dp3_viewOption5:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x2B);
        b.put(systemConstants.Bike2Dp3_viewOption5);
        break;
        case dp3_viewOption6:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x2C);
        b.put(systemConstants.Bike2Dp3_viewOption6);
        break;
        case dp3_viewOption7:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x2D);
        b.put(systemConstants.Bike2Dp3_viewOption7);
        break;
        case dp3_viewOption8:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x2E);
        b.put(systemConstants.Bike2Dp3_viewOption8);
        break;
        case dp4_viewOption5:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x2F);
        b.put(systemConstants.Bike2Dp4_viewOption5);
        break;
        case dp4_viewOption6:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x30);
        b.put(systemConstants.Bike2Dp4_viewOption6);
        break;
        case dp4_viewOption7:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x31);
        b.put(systemConstants.Bike2Dp4_viewOption7);
        break;
        case dp4_viewOption8:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x32);
        b.put(systemConstants.Bike2Dp4_viewOption8);
        break;
        // Options 9 and 10 follow as pairs per screen, from 0x33 to 0x3C; 0x3C is the highest id
        // written.
        case dp0_viewOption9:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x33);
        b.put(systemConstants.Bike2Dp0_viewOption9);
        break;
        case dp0_viewOption10:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x34);
        b.put(systemConstants.Bike2Dp0_viewOption10);
        break;
        case dp1_viewOption9:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x35);
        b.put(systemConstants.Bike2Dp1_viewOption9);
        break;
        case dp1_viewOption10:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x36);
        b.put(systemConstants.Bike2Dp1_viewOption10);
        break;
        case dp2_viewOption9:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x37);
        b.put(systemConstants.Bike2Dp2_viewOption9);
        break;
        case dp2_viewOption10:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x38);
        b.put(systemConstants.Bike2Dp2_viewOption10);
        break;
        case dp3_viewOption9:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x39);
        b.put(systemConstants.Bike2Dp3_viewOption9);
        break;
        case dp3_viewOption10:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x3A);
        b.put(systemConstants.Bike2Dp3_viewOption10);
        break;
        case dp4_viewOption9:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x3B);
        b.put(systemConstants.Bike2Dp4_viewOption9);
        break;
        case dp4_viewOption10:
        b.put((byte) 0x04);
        b.put((byte) 0x0B);
        b.put((byte) 0x3C);
        b.put(systemConstants.Bike2Dp4_viewOption10);
        break;
        // Any other setting writes nothing and leaves the buffer position unchanged, so the caller
        // gets no record and no error.
        default:
        break;
    }
  }
  
}
