package com.lanvitix.gpsally.tools;

import java.nio.ByteBuffer;

/**
 * Moves settings between SystemConstants fields and byte records in a ByteBuffer. Every method
 * works relative to the buffer's current position and leaves it advanced past what it handled.
 */
public class SettingsParser {

    /**
     * Holds the values that the record writers serialize, and the version readers store into it.
     */
    public SystemConstants systemConstants = new SystemConstants();
    /**
     * The version readers fill this object with the same bytes they store in systemConstants.
     * Nothing shown here writes zone values into it.
     */
    public SystemConstants systemConstantsOriginal = new SystemConstants();

    /**
     * Each constant's byte equals the id used for it in the 0x11 version records.
     */
    public enum VersionSetting {
        major((byte) 0x01),
        minor((byte) 0x02);
        public byte value;

        VersionSetting (byte val) {
            this.value = val;
        }

        public byte byteValue() {
            return this.value;
        }

        /**
         * Returns null for any byte other than 0x01 or 0x02, so callers must check the result
         * before passing it to a switch.
         */
        public static VersionSetting fromByte(byte b) {
            for (VersionSetting g : VersionSetting.values()) {
                if (g.byteValue() == b) {
                    return g;
                }
            }
            return null;
        }
    }

    /**
     * Appends one setting record taken from systemConstants at the buffer's position, laid out as
     * length, cmd, id, value. The length byte counts the whole record, itself included: 1 + 1 + 1
     * + 1 = 4 for a byte value, 1 + 1 + 1 + 2 = 5 for a short and 1 + 1 + 1 + 4 = 7 for an int.
     * The buffer needs up to 7 bytes remaining. Each put moves the position, so if space runs out
     * partway, the bytes already written stay in place and the put that does not fit throws
     * BufferOverflowException. A constant with no case below appends nothing.
     */
    public void readZonesSetting(ZonesSetting zonesSettings, ByteBuffer buffer) {
        switch (zonesSettings) {
            // The zone counts are single bytes, so their length is 4, not 5 like the short zone
            // records after them.
            case numberOfHeartRateZones:
                buffer.put((byte) 0x04); // length
                // Every zone record uses cmd 0x10, and the ids run without gaps from 0x01 to 0x3F
                // in case order.
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x01); // id
                buffer.put(systemConstants.ZonesNumberOfHeartRateZones);
                break;
            // A short value takes 2 bytes in the buffer's byte order, which is big-endian unless
            // the caller changed it. A value of 150 is written as 00 96, giving the record 05 10
            // 02 00 96.
            case HR1:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x02); // id
                buffer.putShort(systemConstants.ZonesHR1);
                break;
            case HR2:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x03); // id
                buffer.putShort(systemConstants.ZonesHR2);
                break;
            case HR3:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x04); // id
                buffer.putShort(systemConstants.ZonesHR3);
                break;
            case HR4:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x05); // id
                buffer.putShort(systemConstants.ZonesHR4);
                break;
            case HR5:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x06); // id
                buffer.putShort(systemConstants.ZonesHR5);
                break;
            case HR6:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x07); // id
                buffer.putShort(systemConstants.ZonesHR6);
                break;
            case HR7:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x08); // id
                buffer.putShort(systemConstants.ZonesHR7);
                break;
            case HR8:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x09); // id
                buffer.putShort(systemConstants.ZonesHR8);
                break;
            case HR9:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x0A); // id
                buffer.putShort(systemConstants.ZonesHR9);
                break;
            case HR10:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x0B); // id
                buffer.putShort(systemConstants.ZonesHR10);
                break;
            case HR11:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x0C); // id
                buffer.putShort(systemConstants.ZonesHR11);
                break;
            case HR12:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x0D); // id
                buffer.putShort(systemConstants.ZonesHR12);
                break;
            case HR13:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x0E); // id
                buffer.putShort(systemConstants.ZonesHR13);
                break;
            case HR14:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x0F); // id
                buffer.putShort(systemConstants.ZonesHR14);
                break;
            case HR15:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x10); // id
                buffer.putShort(systemConstants.ZonesHR15);
                break;
            case HR16:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x11); // id
                buffer.putShort(systemConstants.ZonesHR16);
                break;
            case HR17:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x12); // id
                buffer.putShort(systemConstants.ZonesHR17);
                break;
            case numberOfPowerZones:
                buffer.put((byte) 0x04); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x13); // id
                buffer.put(systemConstants.ZonesNumberOfPowerZones);
                break;
            case Pow1:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x14); // id
                buffer.putShort(systemConstants.ZonesPow1);
                break;
            case Pow2:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x15); // id
                buffer.putShort(systemConstants.ZonesPow2);
                break;
            case Pow3:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x16); // id
                buffer.putShort(systemConstants.ZonesPow3);
                break;
            case Pow4:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x17); // id
                buffer.putShort(systemConstants.ZonesPow4);
                break;
            case Pow5:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x18); // id
                buffer.putShort(systemConstants.ZonesPow5);
                break;
            case Pow6:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x19); // id
                buffer.putShort(systemConstants.ZonesPow6);
                break;
            case Pow7:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x1A); // id
                buffer.putShort(systemConstants.ZonesPow7);
                break;
            case Pow8:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x1B); // id
                buffer.putShort(systemConstants.ZonesPow8);
                break;
            case Pow9:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x1C); // id
                buffer.putShort(systemConstants.ZonesPow9);
                break;
            case Pow10:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x1D); // id
                buffer.putShort(systemConstants.ZonesPow10);
                break;
            case Pow11:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x1E); // id
                buffer.putShort(systemConstants.ZonesPow11);
                break;
            case Pow12:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x1F); // id
                buffer.putShort(systemConstants.ZonesPow12);
                break;
            case Pow13:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x20); // id
                buffer.putShort(systemConstants.ZonesPow13);
                break;
            case Pow14:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x21); // id
                buffer.putShort(systemConstants.ZonesPow14);
                break;
            case Pow15:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x22); // id
                buffer.putShort(systemConstants.ZonesPow15);
                break;
            case Pow16:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x23); // id
                buffer.putShort(systemConstants.ZonesPow16);
                break;
            case Pow17:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x24); // id
                buffer.putShort(systemConstants.ZonesPow17);
                break;
            case Pow18:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x25); // id
                buffer.putShort(systemConstants.ZonesPow18);
                break;
            case Pow19:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x26); // id
                buffer.putShort(systemConstants.ZonesPow19);
                break;
            case Pow20:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x27); // id
                buffer.putShort(systemConstants.ZonesPow20);
                break;
            case Pow21:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x28); // id
                buffer.putShort(systemConstants.ZonesPow21);
                break;
            // Same 5-byte layout as the power zones, and its id continues their sequence at 0x29.
            case userFTP:
                buffer.put((byte) 0x05); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x29); // id
                buffer.putShort(systemConstants.ZonesUserFTP);
                break;
            case numberOfPaceZones:
                buffer.put((byte) 0x04); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x2A); // id
                buffer.put(systemConstants.ZonesNumberOfPaceZones);
                break;
            // A pace value is an int, so the length is 7 rather than 5, and its 4 bytes follow the
            // buffer's byte order.
            case Pace1:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x2B); // id
                buffer.putInt(systemConstants.ZonesPace1);
                break;
            case Pace2:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x2C); // id
                buffer.putInt(systemConstants.ZonesPace2);
                break;
            case Pace3:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x2D); // id
                buffer.putInt(systemConstants.ZonesPace3);
                break;
            case Pace4:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x2E); // id
                buffer.putInt(systemConstants.ZonesPace4);
                break;
            case Pace5:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x2F); // id
                buffer.putInt(systemConstants.ZonesPace5);
                break;
            case Pace6:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x30); // id
                buffer.putInt(systemConstants.ZonesPace6);
                break;
            case Pace7:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x31); // id
                buffer.putInt(systemConstants.ZonesPace7);
                break;
            case Pace8:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x32); // id
                buffer.putInt(systemConstants.ZonesPace8);
                break;
            case Pace9:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x33); // id
                buffer.putInt(systemConstants.ZonesPace9);
                break;
            case Pace10:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x34); // id
                buffer.putInt(systemConstants.ZonesPace10);
                break;
            case Pace11:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x35); // id
                buffer.putInt(systemConstants.ZonesPace11);
                break;
            case Pace12:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x36); // id
                buffer.putInt(systemConstants.ZonesPace12);
                break;
            case Pace13:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x37); // id
                buffer.putInt(systemConstants.ZonesPace13);
                break;
            case Pace14:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x38); // id
                buffer.putInt(systemConstants.ZonesPace14);
                break;
            case Pace15:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x39); // id
                buffer.putInt(systemConstants.ZonesPace15);
                break;
            case Pace16:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x3A); // id
                buffer.putInt(systemConstants.ZonesPace16);
                break;
            case Pace17:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x3B); // id
                buffer.putInt(systemConstants.ZonesPace17);
                break;
            case Pace18:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x3C); // id
                buffer.putInt(systemConstants.ZonesPace18);
                break;
            case Pace19:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x3D); // id
                buffer.putInt(systemConstants.ZonesPace19);
                break;
            case Pace20:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x3E); // id
                buffer.putInt(systemConstants.ZonesPace20);
                break;
            case Pace21:
                buffer.put((byte) 0x07); // length
                buffer.put((byte) 0x10); // cmd
                buffer.put((byte) 0x3F); // id
                buffer.putInt(systemConstants.ZonesPace21);
                break;
        }
    }

    /**
     * Reads one value byte at the buffer's current position, so the caller must have consumed
     * everything in front of it. The read moves the position by one and throws
     * BufferUnderflowException when nothing remains. A null setting, such as an unmatched fromByte
     * result, throws NullPointerException at the switch.
     */
    public void writeVersionSetting(VersionSetting versionSetting, ByteBuffer buffer) {
        switch (versionSetting) {
            case major:
                systemConstants.VersionMajor = buffer.get();
                // Both objects receive the same value, so after a load the current and original
                // versions agree until something changes systemConstants.
                systemConstantsOriginal.VersionMajor = systemConstants.VersionMajor;
                break;
            case minor:
                systemConstants.VersionMinor = buffer.get();
                systemConstantsOriginal.VersionMinor = systemConstants.VersionMinor;
                break;
        }
    }

    /**
     * Appends a 4-byte record of length, cmd 0x11, id and the raw version byte. It needs 4 bytes
     * remaining in the buffer, and a null setting throws NullPointerException at the switch.
     */
    public void readVersionSetting(VersionSetting versionSetting, ByteBuffer buffer) {
        switch (versionSetting) {
            case major:
                buffer.put((byte) 0x04); // length
                buffer.put((byte) 0x11); // cmd
                // This id equals the constant's value byte, so fromByte on it returns the same
                // constant. Changing one without the other breaks that pairing.
                buffer.put((byte) 0x01); // id
                buffer.put(systemConstants.VersionMajor);
                break;
            case minor:
                buffer.put((byte) 0x04); // length
                buffer.put((byte) 0x11); // cmd
                buffer.put((byte) 0x02); // id
                buffer.put(systemConstants.VersionMinor);
                break;
        }
    }

}
