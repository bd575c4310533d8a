package com.lanvitix.gpsally.tools;

import java.nio.ByteBuffer;

/**
 * Serializes one setting at a time into a caller-supplied ByteBuffer. Each entry is
 * self-describing: its first byte is the entry's total size, including that byte itself, so a
 * reader can step over entries it does not know.
 */
public class SettingsParser {

    /**
     * Values are read from this instance each time a setting is written, not captured earlier.
     * Changing a field here, or replacing the whole object, changes what the next call writes.
     */
    public SystemConstants systemConstants=new SystemConstants();


    /*
     * Writes one bike-one setting into the buffer as: total entry length,
     * group id 10, setting id, then the current value.
     */
    public void readBike1Setting(Bike1Setting setting, ByteBuffer buffer) {

        // A null setting throws NullPointerException here, before anything is written. In every
        // case the leading length byte must equal the bytes that case actually writes. A mismatch
        // shifts every entry that follows in the buffer.
        switch (setting) {
            case wheel_circum:
                // 5 = length byte + group byte + id byte + 2 bytes for the short value.
                buffer.put((byte)5);
                buffer.put((byte)10);
                buffer.put((byte)1);
                // This uses the buffer's current byte order, which is big-endian unless the caller
                // changed it. The receiver must use the same order.
                buffer.putShort(systemConstants.Bike1Wheel_circum);
                break;
            case bike_weight:
                buffer.put((byte)5);
                buffer.put((byte)10);
                buffer.put((byte)2);
                buffer.putShort(systemConstants.Bike1Bike_weight);
                break;
            case CycleType:
                // 4 = three header bytes + 1 byte of value. This size applies to every single-byte
                // setting below.
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)3);
                buffer.put(systemConstants.Bike1CycleType);
                break;
            case numberOfDataScreens:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)4);
                buffer.put(systemConstants.Bike1NumberOfDataScreens);
                break;
            case dp0_numberOfVisibleFields:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)5);
                buffer.put(systemConstants.Bike1Dp0_numberOfVisibleFields);
                break;
            case dp0_viewOption1:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)6);
                buffer.put(systemConstants.Bike1Dp0_viewOption1);
                break;
            case dp0_viewOption2:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)7);
                buffer.put(systemConstants.Bike1Dp0_viewOption2);
                break;
            case dp0_viewOption3:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)8);
                buffer.put(systemConstants.Bike1Dp0_viewOption3);
                break;
            case dp0_viewOption4:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)9);
                buffer.put(systemConstants.Bike1Dp0_viewOption4);
                break;
            // Setting id 10 has the same value as group id 10. The two are told apart only by
            // their position in the entry.
            case dp1_numberOfVisibleFields:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)10);
                buffer.put(systemConstants.Bike1Dp1_numberOfVisibleFields);
                break;
            case dp1_viewOption1:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)11);
                buffer.put(systemConstants.Bike1Dp1_viewOption1);
                break;
            case dp1_viewOption2:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)12);
                buffer.put(systemConstants.Bike1Dp1_viewOption2);
                break;
            case dp1_viewOption3:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)13);
                buffer.put(systemConstants.Bike1Dp1_viewOption3);
                break;
            case dp1_viewOption4:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)14);
                buffer.put(systemConstants.Bike1Dp1_viewOption4);
                break;
            case dp2_numberOfVisibleFields:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)15);
                buffer.put(systemConstants.Bike1Dp2_numberOfVisibleFields);
                break;
            case dp2_viewOption1:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)16);
                buffer.put(systemConstants.Bike1Dp2_viewOption1);
                break;
            case dp2_viewOption2:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)17);
                buffer.put(systemConstants.Bike1Dp2_viewOption2);
                break;
            case dp2_viewOption3:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)18);
                buffer.put(systemConstants.Bike1Dp2_viewOption3);
                break;
            case dp2_viewOption4:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)19);
                buffer.put(systemConstants.Bike1Dp2_viewOption4);
                break;
            case dp3_numberOfVisibleFields:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)20);
                buffer.put(systemConstants.Bike1Dp3_numberOfVisibleFields);
                break;
            case dp3_viewOption1:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)21);
                buffer.put(systemConstants.Bike1Dp3_viewOption1);
                break;
            case dp3_viewOption2:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)22);
                buffer.put(systemConstants.Bike1Dp3_viewOption2);
                break;
            case dp3_viewOption3:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)23);
                buffer.put(systemConstants.Bike1Dp3_viewOption3);
                break;
            case dp3_viewOption4:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)24);
                buffer.put(systemConstants.Bike1Dp3_viewOption4);
                break;
            case dp4_numberOfVisibleFields:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)25);
                buffer.put(systemConstants.Bike1Dp4_numberOfVisibleFields);
                break;
            case dp4_viewOption1:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)26);
                buffer.put(systemConstants.Bike1Dp4_viewOption1);
                break;
            case dp4_viewOption2:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)27);
                buffer.put(systemConstants.Bike1Dp4_viewOption2);
                break;
            case dp4_viewOption3:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)28);
                buffer.put(systemConstants.Bike1Dp4_viewOption3);
                break;
            case dp4_viewOption4:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)29);
                buffer.put(systemConstants.Bike1Dp4_viewOption4);
                break;
            case Odometer:
                // 7 = three header bytes + 4 bytes for the int value. This is the only entry wider
                // than a short.
                buffer.put((byte)7);
                buffer.put((byte)10);
                buffer.put((byte)30);
                // The int is written in the buffer's byte order, like the short above.
                buffer.putInt(systemConstants.Bike1Odometer);
                break;
            // Ids continue at 31 after the odometer rather than sitting next to each page's first
            // four options. View options 5 to 8 for pages dp0 through dp4 take ids 31 to 50, four
            // per page in page order. For example, dp2_viewOption6 is 31 + 2*4 + 1 = 40.
            case dp0_viewOption5:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)31);
                buffer.put(systemConstants.Bike1Dp0_viewOption5);
                break;
            case dp0_viewOption6:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)32);
                buffer.put(systemConstants.Bike1Dp0_viewOption6);
                break;
            case dp0_viewOption7:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)33);
                buffer.put(systemConstants.Bike1Dp0_viewOption7);
                break;
            case dp0_viewOption8:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)34);
                buffer.put(systemConstants.Bike1Dp0_viewOption8);
                break;
            case dp1_viewOption5:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)35);
                buffer.put(systemConstants.Bike1Dp1_viewOption5);
                break;
            case dp1_viewOption6:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)36);
                buffer.put(systemConstants.Bike1Dp1_viewOption6);
                break;
            case dp1_viewOption7:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)37);
                buffer.put(systemConstants.Bike1Dp1_viewOption7);
                break;
            case dp1_viewOption8:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)38);
                buffer.put(systemConstants.Bike1Dp1_viewOption8);
                break;
            case dp2_viewOption5:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)39);
                buffer.put(systemConstants.Bike1Dp2_viewOption5);
                break;
            case dp2_viewOption6:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)40);
                buffer.put(systemConstants.Bike1Dp2_viewOption6);
                break;
            case dp2_viewOption7:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)41);
                buffer.put(systemConstants.Bike1Dp2_viewOption7);
                break;
            case dp2_viewOption8:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)42);
                buffer.put(systemConstants.Bike1Dp2_viewOption8);
                break;
            case dp3_viewOption5:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)43);
                buffer.put(systemConstants.Bike1Dp3_viewOption5);
                break;
            case dp3_viewOption6:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)44);
                buffer.put(systemConstants.Bike1Dp3_viewOption6);
                break;
            case dp3_viewOption7:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)45);
                buffer.put(systemConstants.Bike1Dp3_viewOption7);
                break;
            case dp3_viewOption8:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)46);
                buffer.put(systemConstants.Bike1Dp3_viewOption8);
                break;
            case dp4_viewOption5:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)47);
                buffer.put(systemConstants.Bike1Dp4_viewOption5);
                break;
            case dp4_viewOption6:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)48);
                buffer.put(systemConstants.Bike1Dp4_viewOption6);
                break;
            case dp4_viewOption7:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)49);
                buffer.put(systemConstants.Bike1Dp4_viewOption7);
                break;
            case dp4_viewOption8:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)50);
                buffer.put(systemConstants.Bike1Dp4_viewOption8);
                break;
            // View options 9 and 10 take ids 51 to 60, two per page in page order. For example,
            // dp3_viewOption10 is 51 + 3*2 + 1 = 58.
            case dp0_viewOption9:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)51);
                buffer.put(systemConstants.Bike1Dp0_viewOption9);
                break;
            case dp0_viewOption10:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)52);
                buffer.put(systemConstants.Bike1Dp0_viewOption10);
                break;
            case dp1_viewOption9:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)53);
                buffer.put(systemConstants.Bike1Dp1_viewOption9);
                break;
            case dp1_viewOption10:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)54);
                buffer.put(systemConstants.Bike1Dp1_viewOption10);
                break;
            case dp2_viewOption9:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)55);
                buffer.put(systemConstants.Bike1Dp2_viewOption9);
                break;
            case dp2_viewOption10:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)56);
                buffer.put(systemConstants.Bike1Dp2_viewOption10);
                break;
            case dp3_viewOption9:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)57);
                buffer.put(systemConstants.Bike1Dp3_viewOption9);
                break;
            case dp3_viewOption10:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)58);
                buffer.put(systemConstants.Bike1Dp3_viewOption10);
                break;
            case dp4_viewOption9:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)59);
                buffer.put(systemConstants.Bike1Dp4_viewOption9);
                break;
            case dp4_viewOption10:
                buffer.put((byte)4);
                buffer.put((byte)10);
                buffer.put((byte)60);
                buffer.put(systemConstants.Bike1Dp4_viewOption10);
                break;
            // A setting with no case here writes nothing and leaves the buffer position unchanged,
            // so a caller can detect it by comparing positions.
            default:
                // Each put advances the position and throws BufferOverflowException once the limit
                // is reached. If the buffer fills partway through an entry, the header bytes
                // already written stay in place, and the buffer holds an incomplete entry.
                break;
        }
    }


}
