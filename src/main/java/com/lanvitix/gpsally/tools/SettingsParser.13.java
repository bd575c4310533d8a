package com.lanvitix.gpsally.tools;

import java.nio.ByteBuffer;

public class SettingsParser {

	// all system constants stored in RAM
	public SystemConstants systemConstants = new SystemConstants();	
	/**
	 * A second copy of the constants. In this class, only writeStravaSetting updates it, setting
	 * it to the same value it stores in systemConstants.
	 */
	public SystemConstants systemConstantsOriginal = new SystemConstants();
	

	/**
	 * Definition of all strava settings
	 *
	 */
	public enum StravaSetting {
	    /**
	     * The byte passed to each constant doubles as its constant id inside group 15 when
	     * readStravaSetting writes a record.
	     */
	    enable((byte)1),
        detectRange((byte)2);
	    public byte value;
	    StravaSetting(byte value) { this.value = value; } 
	    public byte byteValue() { return this.value; }
	    /**
	     * Maps a received id back to a setting by a linear scan over the two constants.
	     */
	    public static StravaSetting fromByte(byte b) {
	        for (StravaSetting setting : StravaSetting.values()) {
	            if (setting.byteValue() == b) {
	                return setting;
	            }
	        }
	        // Any byte other than 1 or 2 returns null, so callers must check before switching on
	        // the result; a switch on null throws NullPointerException.
	        return null;
	    }	    
	    
	}	       
	
    /**
     * sets the desired bike 5 setting into the buffer
     * 
     * @param setting the setting to get
     * @param buffer buffer where the setting value will be set
     */        
	public void readBike5Setting(Bike5Setting setting, ByteBuffer buffer) {
        // Every case writes one record: length byte, group 14, constant id, then the value. The
        // buffer needs room for up to 7 bytes here, or ByteBuffer throws BufferOverflowException.
        // A null setting throws NullPointerException at the switch. There is no default, so a
        // setting with no case writes nothing.
        switch (setting) {
            case wheel_circum:
                // The first byte equals the whole record's length in bytes: 3 header bytes (count,
                // group, id) plus the value. A short value gives 3 + 2 = 5. It must change
                // whenever the value's width changes.
                buffer.put((byte)5);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                // Ids in group 14 run from 1 to 60, one per setting, and each must stay unique.
                // Reordering the cases is harmless, but changing an id points the value at a
                // different constant.
                buffer.put((byte)1);//<SYS_CONSTANT_ID>
                // putShort and putInt follow the buffer's byte order, which is big-endian unless
                // the caller changed it.
                buffer.putShort(systemConstants.Bike5Wheel_circum);//<SYS_CONSTANT_VALUE>                
                break;
            case bike_weight:
                buffer.put((byte)5);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)2);//<SYS_CONSTANT_ID>
                buffer.putShort(systemConstants.Bike5Bike_weight);//<SYS_CONSTANT_VALUE>                
                break;
            case CycleType:
                // One-byte values give a length of 3 + 1 = 4. This holds for every case below
                // except Odometer.
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)3);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5CycleType);//<SYS_CONSTANT_VALUE>                
                break;
            case numberOfDataScreens:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)4);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5NumberOfDataScreens);//<SYS_CONSTANT_VALUE>                
                break;
            case dp0_numberOfVisibleFields:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)5);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_numberOfVisibleFields);//<SYS_CONSTANT_VALUE>                
                break;
            case dp0_viewOption1:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)6);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_viewOption1);//<SYS_CONSTANT_VALUE>                
                break;
            case dp0_viewOption2:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)7);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_viewOption2);//<SYS_CONSTANT_VALUE>                
                break;
            case dp0_viewOption3:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)8);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_viewOption3);//<SYS_CONSTANT_VALUE>                
                break;
            case dp0_viewOption4:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)9);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_viewOption4);//<SYS_CONSTANT_VALUE>                
                break;
            case dp1_numberOfVisibleFields:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)10);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_numberOfVisibleFields);//<SYS_CONSTANT_VALUE>                
                break;
            case dp1_viewOption1:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)11);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_viewOption1);//<SYS_CONSTANT_VALUE>                
                break;
            case dp1_viewOption2:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)12);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_viewOption2);//<SYS_CONSTANT_VALUE>                
                break;
            case dp1_viewOption3:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)13);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_viewOption3);//<SYS_CONSTANT_VALUE>                
                break;
            case dp1_viewOption4:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)14);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_viewOption4);//<SYS_CONSTANT_VALUE>                
                break;
            case dp2_numberOfVisibleFields:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)15);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_numberOfVisibleFields);//<SYS_CONSTANT_VALUE>                
                break;
            case dp2_viewOption1:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)16);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_viewOption1);//<SYS_CONSTANT_VALUE>                
                break;
            case dp2_viewOption2:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)17);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_viewOption2);//<SYS_CONSTANT_VALUE>                
                break;
            case dp2_viewOption3:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)18);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_viewOption3);//<SYS_CONSTANT_VALUE>                
                break;
            case dp2_viewOption4:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)19);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_viewOption4);//<SYS_CONSTANT_VALUE>                
                break;
            case dp3_numberOfVisibleFields:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)20);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_numberOfVisibleFields);//<SYS_CONSTANT_VALUE>                
                break;
            case dp3_viewOption1:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)21);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_viewOption1);//<SYS_CONSTANT_VALUE>                
                break;
            case dp3_viewOption2:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)22);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_viewOption2);//<SYS_CONSTANT_VALUE>                
                break;
            case dp3_viewOption3:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)23);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_viewOption3);//<SYS_CONSTANT_VALUE>                
                break;
            case dp3_viewOption4:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)24);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_viewOption4);//<SYS_CONSTANT_VALUE>                
                break;
            case dp4_numberOfVisibleFields:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)25);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_numberOfVisibleFields);//<SYS_CONSTANT_VALUE>                
                break;
            case dp4_viewOption1:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)26);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_viewOption1);//<SYS_CONSTANT_VALUE>                
                break;
            case dp4_viewOption2:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)27);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_viewOption2);//<SYS_CONSTANT_VALUE>                
                break;
            case dp4_viewOption3:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)28);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_viewOption3);//<SYS_CONSTANT_VALUE>                
                break;
            case dp4_viewOption4:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)29);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_viewOption4);//<SYS_CONSTANT_VALUE>                
                break;
            case Odometer:
                // The odometer is the only 4-byte value in this group, so its length byte is 3 + 4
                // = 7.
                buffer.put((byte)7);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                // Id 30 falls between dp4_viewOption4 (29) and dp0_viewOption5 (31). Ids follow
                // this listing, not the dp number.
                buffer.put((byte)30);//<SYS_CONSTANT_ID>
                buffer.putInt(systemConstants.Bike5Odometer);//<SYS_CONSTANT_VALUE>                
				break;
            case dp0_viewOption5:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)31);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_viewOption5);//<SYS_CONSTANT_VALUE>                
				break;
            case dp0_viewOption6:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)32);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_viewOption6);//<SYS_CONSTANT_VALUE>                
				break;
            case dp0_viewOption7:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)33);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_viewOption7);//<SYS_CONSTANT_VALUE>                
				break;
            case dp0_viewOption8:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)34);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_viewOption8);//<SYS_CONSTANT_VALUE>                
				break;
            case dp1_viewOption5:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)35);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_viewOption5);//<SYS_CONSTANT_VALUE>                
				break;
            case dp1_viewOption6:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)36);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_viewOption6);//<SYS_CONSTANT_VALUE>                
				break;
            case dp1_viewOption7:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)37);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_viewOption7);//<SYS_CONSTANT_VALUE>                
				break;
            case dp1_viewOption8:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)38);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_viewOption8);//<SYS_CONSTANT_VALUE>                
				break;
            case dp2_viewOption5:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)39);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_viewOption5);//<SYS_CONSTANT_VALUE>                
				break;
            case dp2_viewOption6:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)40);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_viewOption6);//<SYS_CONSTANT_VALUE>                
				break;
            case dp2_viewOption7:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)41);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_viewOption7);//<SYS_CONSTANT_VALUE>                
				break;
            case dp2_viewOption8:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)42);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_viewOption8);//<SYS_CONSTANT_VALUE>                
				break;
            case dp3_viewOption5:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)43);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_viewOption5);//<SYS_CONSTANT_VALUE>                
				break;
            case dp3_viewOption6:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)44);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_viewOption6);//<SYS_CONSTANT_VALUE>                
				break;
            case dp3_viewOption7:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)45);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_viewOption7);//<SYS_CONSTANT_VALUE>                
				break;
            case dp3_viewOption8:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)46);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_viewOption8);//<SYS_CONSTANT_VALUE>                
				break;
            case dp4_viewOption5:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)47);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_viewOption5);//<SYS_CONSTANT_VALUE>                
				break;
            case dp4_viewOption6:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)48);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_viewOption6);//<SYS_CONSTANT_VALUE>                
				break;
            case dp4_viewOption7:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)49);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_viewOption7);//<SYS_CONSTANT_VALUE>                
				break;
            case dp4_viewOption8:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)50);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_viewOption8);//<SYS_CONSTANT_VALUE>                
				break;
            case dp0_viewOption9:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)51);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_viewOption9);//<SYS_CONSTANT_VALUE>                
				break;
            case dp0_viewOption10:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)52);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp0_viewOption10);//<SYS_CONSTANT_VALUE>                
				break;
            case dp1_viewOption9:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)53);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_viewOption9);//<SYS_CONSTANT_VALUE>                
				break;
            case dp1_viewOption10:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)54);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp1_viewOption10);//<SYS_CONSTANT_VALUE>                
				break;
            case dp2_viewOption9:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)55);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_viewOption9);//<SYS_CONSTANT_VALUE>                
				break;
            case dp2_viewOption10:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)56);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp2_viewOption10);//<SYS_CONSTANT_VALUE>                
				break;
            case dp3_viewOption9:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)57);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_viewOption9);//<SYS_CONSTANT_VALUE>                
				break;
            case dp3_viewOption10:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)58);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp3_viewOption10);//<SYS_CONSTANT_VALUE>                
				break;
            case dp4_viewOption9:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)59);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_viewOption9);//<SYS_CONSTANT_VALUE>                
				break;
            case dp4_viewOption10:
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)14);//<SYS_CONSTANTS_GROUP_BIKE_5>
                buffer.put((byte)60);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.Bike5Dp4_viewOption10);//<SYS_CONSTANT_VALUE>                
				break;


		}
	}
	
    /**
     * reads the desired strava setting from the buffer into the system constants
     * 
     * @param setting one of enable or detectRange
     * @param buffer buffer where the setting value will be read from
     */
	public void writeStravaSetting(StravaSetting setting, ByteBuffer buffer) {
        // Despite the name, this reads from the buffer. The buffer must be positioned at the value
        // itself, after any length, group and id bytes. A null setting throws
        // NullPointerException; there is no default case.
        switch (setting) {	
            case enable:            	            	           
                // Consumes exactly 1 byte and advances the position by 1. With nothing remaining,
                // ByteBuffer throws BufferUnderflowException.
                systemConstants.StravaEnable = buffer.get();  
                // Both copies are set, so they hold the same value right after a read from the
                // buffer.
                systemConstantsOriginal.StravaEnable = systemConstants.StravaEnable;
            	break;
            case detectRange:
                // Consumes 2 bytes in the buffer's byte order, so the width must match the 5-byte
                // record that readStravaSetting writes for this id.
                systemConstants.StravaDetectRange = buffer.getShort();
                // Mirrors the value into the second copy, as for enable.
                systemConstantsOriginal.StravaDetectRange = systemConstants.StravaDetectRange;
            	break;

        }		
	}
	
	    /**
     * sets the desired strava setting into the buffer
     * 
     * @param setting one of enable or detectRange
     * @param buffer buffer where the setting value will be set
     */
    public void readStravaSetting(StravaSetting setting, ByteBuffer buffer) {
        // Despite the name, this writes into the buffer, in the same record layout as the bike 5
        // group but with group 15. The buffer needs room for 4 or 5 bytes.
        switch (setting) {	
            case enable:   
                // The id is taken from the enum, so fromByte maps it straight back to this
                // setting.
                byte setting1 = StravaSetting.enable.byteValue();
                // Length byte: 3 header bytes + 1 value byte = 4.
                buffer.put((byte)4);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)15);//<SYS_CONSTANTS_GROUP_STRAVA>
                buffer.put((byte)setting1);//<SYS_CONSTANT_ID>
                buffer.put(systemConstants.StravaEnable);//<SYS_CONSTANT_VALUE>            	            	           

            	break;
            case detectRange:
                byte setting2 = StravaSetting.detectRange.byteValue();
                // Length byte: 3 header bytes + 2 value bytes = 5, because detectRange is a short.
                buffer.put((byte)5);//<NBR_SYS_CONSTANTS>
                buffer.put((byte)15);//<SYS_CONSTANTS_GROUP_STRAVA>
                buffer.put((byte)setting2);//<SYS_CONSTANT_ID>
                // Written with putShort to match the getShort in writeStravaSetting. Changing one
                // width without the other shifts every following record.
                buffer.putShort(systemConstants.StravaDetectRange);//<SYS_CONSTANT_VALUE>                
            	break;

        }       
    }
	    	

}
