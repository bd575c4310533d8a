package com.lanvitix.gpsally.tools;
import java.nio.ByteBuffer;

/**
 * Keeps two SystemConstants objects side by side, filled from settings data read out of a
 * ByteBuffer.
 */
public class SettingsParser
{

    /**
     * Holds the values as read, and any later edits made to them.
     */
    public SystemConstants systemConstants = new SystemConstants();
    /**
     * Receives the same value as systemConstants for each field read in writeZonesSetting, so it
     * keeps the value as it was read.
     */
    public SystemConstants systemConstantsOriginal = new SystemConstants();

    /**
     * Reads one setting's value from the current position of data and stores it in both
     * systemConstants and systemConstantsOriginal. The bytes read depend on the setting: 1 for the
     * zone counts, 2 for heart rate, power and FTP, and 4 for pace. A caller walking a packet must
     * call this once per setting, in the packet's order, or every later read is misaligned.
     */
    public void writeZonesSetting(ZonesSetting setting, ByteBuffer data)
    {
        // A null setting throws NullPointerException here, before any bytes are consumed.
        switch (setting)
        {
            // Each case reads the buffer once and copies the stored value into the second object.
            // Reading data a second time would consume the next setting's bytes. After a case
            // runs, the two objects agree on that field, so a later change made only to
            // systemConstants shows up as a difference.
            case numberOfHeartRateZones:    systemConstants.ZonesNumberOfHeartRateZones = data.get(); systemConstantsOriginal.ZonesNumberOfHeartRateZones = systemConstants.ZonesNumberOfHeartRateZones; break;
            // getShort is signed and uses the buffer's byte order, which is big-endian unless the
            // caller changed it. Bytes 0x9C 0x40 (40000 unsigned) therefore arrive as -25536.
            case HR1:       systemConstants.ZonesHR1 = data.getShort();      systemConstantsOriginal.ZonesHR1 = systemConstants.ZonesHR1; break;
            case HR2:       systemConstants.ZonesHR2 = data.getShort();      systemConstantsOriginal.ZonesHR2 = systemConstants.ZonesHR2; break;
            case HR3:       systemConstants.ZonesHR3 = data.getShort();      systemConstantsOriginal.ZonesHR3 = systemConstants.ZonesHR3; break;
            case HR4:       systemConstants.ZonesHR4 = data.getShort();      systemConstantsOriginal.ZonesHR4 = systemConstants.ZonesHR4; break;
            case HR5:       systemConstants.ZonesHR5 = data.getShort();      systemConstantsOriginal.ZonesHR5 = systemConstants.ZonesHR5; break;
            case HR6:       systemConstants.ZonesHR6 = data.getShort();      systemConstantsOriginal.ZonesHR6 = systemConstants.ZonesHR6; break;
            case HR7:       systemConstants.ZonesHR7 = data.getShort();      systemConstantsOriginal.ZonesHR7 = systemConstants.ZonesHR7; break;
            case HR8:       systemConstants.ZonesHR8 = data.getShort();      systemConstantsOriginal.ZonesHR8 = systemConstants.ZonesHR8; break;
            case HR9:       systemConstants.ZonesHR9 = data.getShort();      systemConstantsOriginal.ZonesHR9 = systemConstants.ZonesHR9; break;
            case HR10:      systemConstants.ZonesHR10 = data.getShort();     systemConstantsOriginal.ZonesHR10 = systemConstants.ZonesHR10; break;
            case HR11:      systemConstants.ZonesHR11 = data.getShort();     systemConstantsOriginal.ZonesHR11 = systemConstants.ZonesHR11; break;
            case HR12:      systemConstants.ZonesHR12 = data.getShort();     systemConstantsOriginal.ZonesHR12 = systemConstants.ZonesHR12; break;
            case HR13:      systemConstants.ZonesHR13 = data.getShort();     systemConstantsOriginal.ZonesHR13 = systemConstants.ZonesHR13; break;
            case HR14:      systemConstants.ZonesHR14 = data.getShort();     systemConstantsOriginal.ZonesHR14 = systemConstants.ZonesHR14; break;
            case HR15:      systemConstants.ZonesHR15 = data.getShort();     systemConstantsOriginal.ZonesHR15 = systemConstants.ZonesHR15; break;
            case HR16:      systemConstants.ZonesHR16 = data.getShort();     systemConstantsOriginal.ZonesHR16 = systemConstants.ZonesHR16; break;
            case HR17:      systemConstants.ZonesHR17 = data.getShort();     systemConstantsOriginal.ZonesHR17 = systemConstants.ZonesHR17; break;

            // get() returns a signed byte, so a stored count of 200 (0xC8) arrives as -56. Nothing
            // here checks a count against how many zone values are later read.
            case numberOfPowerZones:    systemConstants.ZonesNumberOfPowerZones = data.get(); systemConstantsOriginal.ZonesNumberOfPowerZones = systemConstants.ZonesNumberOfPowerZones; break;
            case Pow1:      systemConstants.ZonesPow1 = data.getShort();     systemConstantsOriginal.ZonesPow1 = systemConstants.ZonesPow1; break;
            case Pow2:      systemConstants.ZonesPow2 = data.getShort();     systemConstantsOriginal.ZonesPow2 = systemConstants.ZonesPow2; break;
            case Pow3:      systemConstants.ZonesPow3 = data.getShort();     systemConstantsOriginal.ZonesPow3 = systemConstants.ZonesPow3; break;
            case Pow4:      systemConstants.ZonesPow4 = data.getShort();     systemConstantsOriginal.ZonesPow4 = systemConstants.ZonesPow4; break;
            case Pow5:      systemConstants.ZonesPow5 = data.getShort();     systemConstantsOriginal.ZonesPow5 = systemConstants.ZonesPow5; break;
            case Pow6:      systemConstants.ZonesPow6 = data.getShort();     systemConstantsOriginal.ZonesPow6 = systemConstants.ZonesPow6; break;
            case Pow7:      systemConstants.ZonesPow7 = data.getShort();     systemConstantsOriginal.ZonesPow7 = systemConstants.ZonesPow7; break;
            case Pow8:      systemConstants.ZonesPow8 = data.getShort();     systemConstantsOriginal.ZonesPow8 = systemConstants.ZonesPow8; break;
            case Pow9:      systemConstants.ZonesPow9 = data.getShort();     systemConstantsOriginal.ZonesPow9 = systemConstants.ZonesPow9; break;
            case Pow10:     systemConstants.ZonesPow10 = data.getShort();    systemConstantsOriginal.ZonesPow10 = systemConstants.ZonesPow10; break;
            case Pow11:     systemConstants.ZonesPow11 = data.getShort();    systemConstantsOriginal.ZonesPow11 = systemConstants.ZonesPow11; break;
            case Pow12:     systemConstants.ZonesPow12 = data.getShort();    systemConstantsOriginal.ZonesPow12 = systemConstants.ZonesPow12; break;
            case Pow13:     systemConstants.ZonesPow13 = data.getShort();    systemConstantsOriginal.ZonesPow13 = systemConstants.ZonesPow13; break;
            case Pow14:     systemConstants.ZonesPow14 = data.getShort();    systemConstantsOriginal.ZonesPow14 = systemConstants.ZonesPow14; break;
            case Pow15:     systemConstants.ZonesPow15 = data.getShort();    systemConstantsOriginal.ZonesPow15 = systemConstants.ZonesPow15; break;
            case Pow16:     systemConstants.ZonesPow16 = data.getShort();    systemConstantsOriginal.ZonesPow16 = systemConstants.ZonesPow16; break;
            case Pow17:     systemConstants.ZonesPow17 = data.getShort();    systemConstantsOriginal.ZonesPow17 = systemConstants.ZonesPow17; break;
            case Pow18:     systemConstants.ZonesPow18 = data.getShort();    systemConstantsOriginal.ZonesPow18 = systemConstants.ZonesPow18; break;
            case Pow19:     systemConstants.ZonesPow19 = data.getShort();    systemConstantsOriginal.ZonesPow19 = systemConstants.ZonesPow19; break;
            case Pow20:     systemConstants.ZonesPow20 = data.getShort();    systemConstantsOriginal.ZonesPow20 = systemConstants.ZonesPow20; break;
            case Pow21:     systemConstants.ZonesPow21 = data.getShort();    systemConstantsOriginal.ZonesPow21 = systemConstants.ZonesPow21; break;

            case userFTP:       systemConstants.ZonesUserFTP = data.getShort();                  systemConstantsOriginal.ZonesUserFTP = systemConstants.ZonesUserFTP; break;

            case numberOfPaceZones:     systemConstants.ZonesNumberOfPaceZones = data.get();     systemConstantsOriginal.ZonesNumberOfPaceZones = systemConstants.ZonesNumberOfPaceZones; break;
            // Pace values take 4 bytes through getInt. If fewer than 4 remain,
            // BufferUnderflowException is thrown, the field is left unchanged, and the position
            // does not move. The same applies to get and getShort at 1 and 2 bytes.
            case Pace1:     systemConstants.ZonesPace1 = data.getInt();   systemConstantsOriginal.ZonesPace1 = systemConstants.ZonesPace1; break;
            case Pace2:     systemConstants.ZonesPace2 = data.getInt();   systemConstantsOriginal.ZonesPace2 = systemConstants.ZonesPace2; break;
            case Pace3:     systemConstants.ZonesPace3 = data.getInt();   systemConstantsOriginal.ZonesPace3 = systemConstants.ZonesPace3; break;
            case Pace4:     systemConstants.ZonesPace4 = data.getInt();   systemConstantsOriginal.ZonesPace4 = systemConstants.ZonesPace4; break;
            case Pace5:     systemConstants.ZonesPace5 = data.getInt();   systemConstantsOriginal.ZonesPace5 = systemConstants.ZonesPace5; break;
            case Pace6:     systemConstants.ZonesPace6 = data.getInt();   systemConstantsOriginal.ZonesPace6 = systemConstants.ZonesPace6; break;
            case Pace7:     systemConstants.ZonesPace7 = data.getInt();   systemConstantsOriginal.ZonesPace7 = systemConstants.ZonesPace7; break;
            case Pace8:     systemConstants.ZonesPace8 = data.getInt();   systemConstantsOriginal.ZonesPace8 = systemConstants.ZonesPace8; break;
            case Pace9:     systemConstants.ZonesPace9 = data.getInt();   systemConstantsOriginal.ZonesPace9 = systemConstants.ZonesPace9; break;
            case Pace10:    systemConstants.ZonesPace10 = data.getInt();  systemConstantsOriginal.ZonesPace10 = systemConstants.ZonesPace10; break;
            case Pace11:    systemConstants.ZonesPace11 = data.getInt();  systemConstantsOriginal.ZonesPace11 = systemConstants.ZonesPace11; break;
            case Pace12:    systemConstants.ZonesPace12 = data.getInt();  systemConstantsOriginal.ZonesPace12 = systemConstants.ZonesPace12; break;
            case Pace13:    systemConstants.ZonesPace13 = data.getInt();  systemConstantsOriginal.ZonesPace13 = systemConstants.ZonesPace13; break;
            case Pace14:    systemConstants.ZonesPace14 = data.getInt();  systemConstantsOriginal.ZonesPace14 = systemConstants.ZonesPace14; break;
            case Pace15:    systemConstants.ZonesPace15 = data.getInt();  systemConstantsOriginal.ZonesPace15 = systemConstants.ZonesPace15; break;
            case Pace16:    systemConstants.ZonesPace16 = data.getInt();  systemConstantsOriginal.ZonesPace16 = systemConstants.ZonesPace16; break;
            case Pace17:    systemConstants.ZonesPace17 = data.getInt();  systemConstantsOriginal.ZonesPace17 = systemConstants.ZonesPace17; break;
            case Pace18:    systemConstants.ZonesPace18 = data.getInt();  systemConstantsOriginal.ZonesPace18 = systemConstants.ZonesPace18; break;
            case Pace19:    systemConstants.ZonesPace19 = data.getInt();  systemConstantsOriginal.ZonesPace19 = systemConstants.ZonesPace19; break;
            case Pace20:    systemConstants.ZonesPace20 = data.getInt();  systemConstantsOriginal.ZonesPace20 = systemConstants.ZonesPace20; break;
            case Pace21:    systemConstants.ZonesPace21 = data.getInt();  systemConstantsOriginal.ZonesPace21 = systemConstants.ZonesPace21; break;
            // Settings not listed consume no bytes, so the buffer position is left where it was.
            default:        break;
        }
    }

}
