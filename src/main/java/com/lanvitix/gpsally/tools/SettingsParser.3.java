package com.lanvitix.gpsally.tools;
import java.nio.ByteBuffer;

/**
 * Keeps two copies of the settings. The write* methods load a value from buf into both copies, and
 * the read* methods encode only systemConstants into buf. After a load, the two copies match until
 * something edits systemConstants.
 */
public class SettingsParser {
	
	/**
	 * The working copy. Every read* method encodes from this one.
	 */
	public SystemConstants systemConstants = new SystemConstants();
	/**
	 * Set only by the write* methods, always to the same value they store in systemConstants.
	 */
	public SystemConstants systemConstantsOriginal = new SystemConstants();
	
	/**
	 * Each constant's byte equals the setting id that readTimeSetting puts third in its record, so
	 * changing one needs the same change in the other.
	 */
	public enum TimeSetting	{
		format((byte) 0x01),
		zone((byte) 0x02),
		DaylightSavings((byte) 0x03),
		isOn_2nd((byte) 0x04),
		format_2nd((byte) 0x05),
		zone_2nd((byte) 0x06),
		DaylightSavings_2nd((byte) 0x07);
		
		public byte value;

		private TimeSetting(byte value){
			this.value = value;
		}
		
		public byte byteValue(){
			return this.value;
		}
		
		/**
		 * Returns null for a byte no constant uses. Passing that null to the switch in
		 * readTimeSetting or writeTimeSetting throws NullPointerException.
		 */
		public static TimeSetting fromByte(byte p){
			for(TimeSetting option : TimeSetting.values()){
				if(option.byteValue() == p) return option;
			}
			return null;
		}
	}
	
	/**
	 * Each constant's byte equals the setting id that readScreenSetting puts third in its record.
	 * For example, RotateScreen is 9.
	 */
	public enum ScreenSetting	{
		UnitFormat((byte) 0x01),
		Temperature((byte) 0x02),
		BLBrightness((byte) 0x03),
		DispContrast((byte) 0x04),
		smallNotificationFont((byte) 0x05),
		watchFace((byte) 0x06),
		invertDisplay((byte) 0x07),
		PaceZonesUnitFormat((byte) 0x08),
		RotateScreen((byte) 0x09);
		
		public byte value;

		private ScreenSetting(byte value){
			this.value = value;
		}
		
		public byte byteValue(){
			return this.value;
		}
		
		/**
		 * Returns null for an unmatched byte, and switching on that null throws
		 * NullPointerException.
		 */
		public static ScreenSetting fromByte(byte p){
			for(ScreenSetting option : ScreenSetting.values()){
				if(option.byteValue() == p) return option;
			}
			return null;
		}
	}
	
	
	/**
	 * Takes exactly one byte from buf's position for any time setting and stores it in both
	 * copies. BufferUnderflowException is thrown if buf has nothing left.
	 */
	public void writeTimeSetting(TimeSetting setting, ByteBuffer buf){
		switch(setting){
			case format:
				this.systemConstants.TimeFormat = buf.get();
				this.systemConstantsOriginal.TimeFormat = this.systemConstants.TimeFormat;
				break;
			case zone:
				this.systemConstants.TimeZone = buf.get();
				this.systemConstantsOriginal.TimeZone = this.systemConstants.TimeZone;
				break;
			case DaylightSavings:
				this.systemConstants.TimeDaylightSavings = buf.get();
				this.systemConstantsOriginal.TimeDaylightSavings = this.systemConstants.TimeDaylightSavings;
				break;
			case isOn_2nd:
				this.systemConstants.TimeIsOn_2nd = buf.get();
				this.systemConstantsOriginal.TimeIsOn_2nd = this.systemConstants.TimeIsOn_2nd;
				break;
			case format_2nd:
				this.systemConstants.TimeFormat_2nd = buf.get();
				this.systemConstantsOriginal.TimeFormat_2nd = this.systemConstants.TimeFormat_2nd;
				break;
			case zone_2nd:
				this.systemConstants.TimeZone_2nd = buf.get();
				this.systemConstantsOriginal.TimeZone_2nd = this.systemConstants.TimeZone_2nd;
				break;
			case DaylightSavings_2nd:
				this.systemConstants.TimeDaylightSavings_2nd = buf.get();
				this.systemConstantsOriginal.TimeDaylightSavings_2nd = this.systemConstants.TimeDaylightSavings_2nd;
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * Appends a 4-byte record: total length 4 (length, feature, id, value), feature 7, the
	 * ScreenSetting id, then the value. With ScreenRotateScreen at 1, RotateScreen appends 04 07
	 * 09 01. BufferOverflowException comes from whichever put first finds no room, so bytes
	 * already put stay in buf.
	 */
	public void readScreenSetting(ScreenSetting setting, ByteBuffer buf){
		switch(setting){
			case UnitFormat:
				buf.put((byte) 4);
				buf.put((byte) 7); 	//feature identifier
				buf.put((byte) 1);
				buf.put(this.systemConstants.ScreenUnitFormat);
				break;
			case Temperature:
				buf.put((byte) 4);
				buf.put((byte) 7); 	//feature identifier
				buf.put((byte) 2);
				buf.put(this.systemConstants.ScreenTemperature);
				break;
			case BLBrightness:
				buf.put((byte) 4);
				buf.put((byte) 7); 	//feature identifier
				buf.put((byte) 3);
				buf.put(this.systemConstants.ScreenBLBrightness);
				break;
			case DispContrast:
				buf.put((byte) 4);
				buf.put((byte) 7); 	//feature identifier
				buf.put((byte) 4);
				buf.put(this.systemConstants.ScreenDispContrast);
				break;
			case smallNotificationFont:
				buf.put((byte) 4);
				buf.put((byte) 7); 	//feature identifier
				buf.put((byte) 5);
				buf.put(this.systemConstants.ScreenSmallNotificationFont);
				break;
			case watchFace:
				buf.put((byte) 4);
				buf.put((byte) 7); 	//feature identifier
				buf.put((byte) 6);
				buf.put(this.systemConstants.ScreenWatchFace);
				break;
			case invertDisplay:
				buf.put((byte) 4);
				buf.put((byte) 7); 	//feature identifier
				buf.put((byte) 7);
				buf.put(this.systemConstants.ScreenInvertDisplay);
				break;
			case PaceZonesUnitFormat:
				buf.put((byte) 4);
				buf.put((byte) 7); 	//feature identifier
				buf.put((byte) 8);
				buf.put(this.systemConstants.ScreenPaceZonesUnitFormat);
				break;
			case RotateScreen:
				buf.put((byte) 4);
				buf.put((byte) 7); 	//feature identifier
				buf.put((byte) 9);
				buf.put(this.systemConstants.ScreenRotateScreen);
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * Same 4-byte layout as the screen records, with feature 8 and the TimeSetting id as the third
	 * byte. For example, zone_2nd holding 3 appends 04 08 06 03.
	 */
	public void readTimeSetting(TimeSetting setting, ByteBuffer buf){
		switch(setting){
			case format:
				buf.put((byte) 4);
				buf.put((byte) 8); 	//feature identifier
				buf.put((byte) 1);
				buf.put(this.systemConstants.TimeFormat);
				break;
			case zone:
				buf.put((byte) 4);
				buf.put((byte) 8); 	//feature identifier
				buf.put((byte) 2);
				buf.put(this.systemConstants.TimeZone);
				break;
			case DaylightSavings:
				buf.put((byte) 4);
				buf.put((byte) 8); 	//feature identifier
				buf.put((byte) 3);
				buf.put(this.systemConstants.TimeDaylightSavings);
				break;
			case isOn_2nd:
				buf.put((byte) 4);
				buf.put((byte) 8); 	//feature identifier
				buf.put((byte) 4);
				buf.put(this.systemConstants.TimeIsOn_2nd);
				break;
			case format_2nd:
				buf.put((byte) 4);
				buf.put((byte) 8); 	//feature identifier
				buf.put((byte) 5);
				buf.put(this.systemConstants.TimeFormat_2nd);
				break;
			case zone_2nd:
				buf.put((byte) 4);
				buf.put((byte) 8); 	//feature identifier
				buf.put((byte) 6);
				buf.put(this.systemConstants.TimeZone_2nd);
				break;
			case DaylightSavings_2nd:
				buf.put((byte) 4);
				buf.put((byte) 8); 	//feature identifier
				buf.put((byte) 7);
				buf.put(this.systemConstants.TimeDaylightSavings_2nd);
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * Uses feature 9, and ids run 1 to 22 in case order. Page n's numberOfVisibleFields has id
	 * 2+4n and its viewOption k has id 2+4n+k. For dp3_viewOption2 that gives 2+12+2 = 16. Every
	 * case except Odometer appends 4 bytes.
	 */
	public void readRunningPagesSetting(RunningPagesSetting setting, ByteBuffer buf){
		switch(setting){
			case numberOfDataScreens:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 1);
				buf.put(this.systemConstants.RunningPagesNumberOfDataScreens);
				break;
			case dp0_numberOfVisibleFields:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 2);
				buf.put(this.systemConstants.RunningPagesDp0_numberOfVisibleFields);
				break;
			case dp0_viewOption1:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 3);
				buf.put(this.systemConstants.RunningPagesDp0_viewOption1);
				break;
			case dp0_viewOption2:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 4);
				buf.put(this.systemConstants.RunningPagesDp0_viewOption2);
				break;
			case dp0_viewOption3:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 5);
				buf.put(this.systemConstants.RunningPagesDp0_viewOption3);
				break;
				
			case dp1_numberOfVisibleFields:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 6);
				buf.put(this.systemConstants.RunningPagesDp1_numberOfVisibleFields);
				break;
			case dp1_viewOption1:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 7);
				buf.put(this.systemConstants.RunningPagesDp1_viewOption1);
				break;
			case dp1_viewOption2:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 8);
				buf.put(this.systemConstants.RunningPagesDp1_viewOption2);
				break;
			case dp1_viewOption3:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 9);
				buf.put(this.systemConstants.RunningPagesDp1_viewOption3);
				break;
				
			case dp2_numberOfVisibleFields:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 10);
				buf.put(this.systemConstants.RunningPagesDp2_numberOfVisibleFields);
				break;
			case dp2_viewOption1:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 11);
				buf.put(this.systemConstants.RunningPagesDp2_viewOption1);
				break;
			case dp2_viewOption2:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 12);
				buf.put(this.systemConstants.RunningPagesDp2_viewOption2);
				break;
			case dp2_viewOption3:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 13);
				buf.put(this.systemConstants.RunningPagesDp2_viewOption3);
				break;
				
			case dp3_numberOfVisibleFields:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 14);
				buf.put(this.systemConstants.RunningPagesDp3_numberOfVisibleFields);
				break;
			case dp3_viewOption1:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 15);
				buf.put(this.systemConstants.RunningPagesDp3_viewOption1);
				break;
			case dp3_viewOption2:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 16);
				buf.put(this.systemConstants.RunningPagesDp3_viewOption2);
				break;
			case dp3_viewOption3:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 17);
				buf.put(this.systemConstants.RunningPagesDp3_viewOption3);
				break;
				
			case dp4_numberOfVisibleFields:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 18);
				buf.put(this.systemConstants.RunningPagesDp4_numberOfVisibleFields);
				break;
			case dp4_viewOption1:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 19);
				buf.put(this.systemConstants.RunningPagesDp4_viewOption1);
				break;
			case dp4_viewOption2:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 20);
				buf.put(this.systemConstants.RunningPagesDp4_viewOption2);
				break;
			case dp4_viewOption3:
				buf.put((byte) 4);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 21);
				buf.put(this.systemConstants.RunningPagesDp4_viewOption3);
				break;
				
			// Length 7 counts length, feature and id (3 bytes) plus the 4-byte int value.
			case Odometer:
				buf.put((byte) 7);
				buf.put((byte) 9); 	//feature identifier
				buf.put((byte) 22);
				// Written in buf's own byte order, which is big-endian unless the caller set
				// another. The receiving side must use the same order.
				buf.putInt(this.systemConstants.RunningPagesOdometer);
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * The amount taken from buf depends on the setting: 1 byte for each page setting and 4 for
	 * Odometer. When values are read one after another, passing the wrong setting shifts every
	 * later read.
	 */
	public void writeRunningPagesSetting(RunningPagesSetting setting, ByteBuffer buf){
		switch(setting){
			case numberOfDataScreens:
				this.systemConstants.RunningPagesNumberOfDataScreens = buf.get();
				this.systemConstantsOriginal.RunningPagesNumberOfDataScreens = this.systemConstants.RunningPagesNumberOfDataScreens;
				break;
				
			case dp0_numberOfVisibleFields:
				this.systemConstants.RunningPagesDp0_numberOfVisibleFields = buf.get();
				this.systemConstantsOriginal.RunningPagesDp0_numberOfVisibleFields = this.systemConstants.RunningPagesDp0_numberOfVisibleFields;
				break;
				
			case dp0_viewOption1:
				this.systemConstants.RunningPagesDp0_viewOption1 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp0_viewOption1 = this.systemConstants.RunningPagesDp0_viewOption1;
				break;
				
			case dp0_viewOption2:
				this.systemConstants.RunningPagesDp0_viewOption2 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp0_viewOption2 = this.systemConstants.RunningPagesDp0_viewOption2;
				break;
				
			case dp0_viewOption3:
				this.systemConstants.RunningPagesDp0_viewOption3 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp0_viewOption3 = this.systemConstants.RunningPagesDp0_viewOption3;
				break;
				
			case dp1_numberOfVisibleFields:
				this.systemConstants.RunningPagesDp1_numberOfVisibleFields = buf.get();
				this.systemConstantsOriginal.RunningPagesDp1_numberOfVisibleFields = this.systemConstants.RunningPagesDp1_numberOfVisibleFields;
				break;
				
			case dp1_viewOption1:
				this.systemConstants.RunningPagesDp1_viewOption1 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp1_viewOption1 = this.systemConstants.RunningPagesDp1_viewOption1;
				break;
				
			case dp1_viewOption2:
				this.systemConstants.RunningPagesDp1_viewOption2 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp1_viewOption2 = this.systemConstants.RunningPagesDp1_viewOption2;
				break;
				
			case dp1_viewOption3:
				this.systemConstants.RunningPagesDp1_viewOption3 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp1_viewOption3 = this.systemConstants.RunningPagesDp1_viewOption3;
				break;
				
			case dp2_numberOfVisibleFields:
				this.systemConstants.RunningPagesDp2_numberOfVisibleFields = buf.get();
				this.systemConstantsOriginal.RunningPagesDp2_numberOfVisibleFields = this.systemConstants.RunningPagesDp2_numberOfVisibleFields;
				break;
				
			case dp2_viewOption1:
				this.systemConstants.RunningPagesDp2_viewOption1 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp2_viewOption1 = this.systemConstants.RunningPagesDp2_viewOption1;
				break;
				
			case dp2_viewOption2:
				this.systemConstants.RunningPagesDp2_viewOption2 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp2_viewOption2 = this.systemConstants.RunningPagesDp2_viewOption2;
				break;
				
			case dp2_viewOption3:
				this.systemConstants.RunningPagesDp2_viewOption3 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp2_viewOption3 = this.systemConstants.RunningPagesDp2_viewOption3;
				break;
				
			case dp3_numberOfVisibleFields:
				this.systemConstants.RunningPagesDp3_numberOfVisibleFields = buf.get();
				this.systemConstantsOriginal.RunningPagesDp3_numberOfVisibleFields = this.systemConstants.RunningPagesDp3_numberOfVisibleFields;
				break;
				
			case dp3_viewOption1:
				this.systemConstants.RunningPagesDp3_viewOption1 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp3_viewOption1 = this.systemConstants.RunningPagesDp3_viewOption1;
				break;
				
			case dp3_viewOption2:
				this.systemConstants.RunningPagesDp3_viewOption2 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp3_viewOption2 = this.systemConstants.RunningPagesDp3_viewOption2;
				break;
				
			case dp3_viewOption3:
				this.systemConstants.RunningPagesDp3_viewOption3 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp3_viewOption3 = this.systemConstants.RunningPagesDp3_viewOption3;
				break;
			
			case dp4_numberOfVisibleFields:
				this.systemConstants.RunningPagesDp4_numberOfVisibleFields = buf.get();
				this.systemConstantsOriginal.RunningPagesDp4_numberOfVisibleFields = this.systemConstants.RunningPagesDp4_numberOfVisibleFields;
			break;
				
			case dp4_viewOption1:
				this.systemConstants.RunningPagesDp4_viewOption1 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp4_viewOption1 = this.systemConstants.RunningPagesDp4_viewOption1;
			break;
				
			case dp4_viewOption2:
				this.systemConstants.RunningPagesDp4_viewOption2 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp4_viewOption2 = this.systemConstants.RunningPagesDp4_viewOption2;
			break;
				
			case dp4_viewOption3:
				this.systemConstants.RunningPagesDp4_viewOption3 = buf.get();
				this.systemConstantsOriginal.RunningPagesDp4_viewOption3 = this.systemConstants.RunningPagesDp4_viewOption3;
			break;
				
			// Signed 4-byte int in buf's byte order, so an unsigned count above 2147483647 arrives
			// negative.
			case Odometer:
				this.systemConstants.RunningPagesOdometer = buf.getInt();
				this.systemConstantsOriginal.RunningPagesOdometer = this.systemConstants.RunningPagesOdometer;
			break;
				
			default:
				break;
		}
	}
}
