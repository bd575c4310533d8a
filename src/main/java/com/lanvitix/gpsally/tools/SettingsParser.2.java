package com.lanvitix.gpsally.tools;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * Holds two copies of the unit's settings. The write methods fill both with the same value, so a
 * setting just read shows no pending edit until the editable copy is changed. The read methods
 * encode only the editable copy.
 */
public class SettingsParser {

	
	 
	
	public SystemConstants systemConstants = new SystemConstants();  //editable version of system constants, update this, then push to original 
	public SystemConstants systemConstantsOriginal = new SystemConstants(); //values as last read from the unit

	
	/**
	 * Store a mode setting read from the buffer in both the editable and the original system constants
	 * @param key
	 * @param value
	 */
	public void writeModeSetting(ModeSetting key, ByteBuffer value)
	{
		// Each case reads one byte, except BaroAltOffset, which reads two. A key with no case here
		// reads nothing and leaves the buffer position unchanged.
		switch (key)
    	{
	    	
		case displayUserMode:
		{
			
			
			systemConstants.ModeDisplayUserMode = value.get();
			
			systemConstantsOriginal.ModeDisplayUserMode = systemConstants.ModeDisplayUserMode;
			
			break;
		}
		case Bike1Enabled:
		{
			systemConstants.ModeBike1Enabled = value.get();
			
			systemConstantsOriginal.ModeBike1Enabled = systemConstants.ModeBike1Enabled;
			
			break;
			
		}
		
		case Bike2Enabled:
		{
			systemConstants.ModeBike2Enabled = value.get();
			
			systemConstantsOriginal.ModeBike2Enabled = systemConstants.ModeBike2Enabled;
			
			break;
			
		}
		
		case Bike3Enabled:
		{
			systemConstants.ModeBike3Enabled = value.get();
			
			systemConstantsOriginal.ModeBike3Enabled = systemConstants.ModeBike3Enabled;
			
			break;
			
		}
		case Bike4Enabled:
		{
			systemConstants.ModeBike4Enabled = value.get();
			
			systemConstantsOriginal.ModeBike4Enabled = systemConstants.ModeBike4Enabled;
			
			break;
			
		}
		case Bike5Enabled:
		{
			systemConstants.ModeBike5Enabled = value.get();
			
			systemConstantsOriginal.ModeBike5Enabled = systemConstants.ModeBike5Enabled;
			
			break;
			
		}case numberOfBicycles:
		{
			systemConstants.ModeNumberOfBicycles = value.get();
			
			systemConstantsOriginal.ModeNumberOfBicycles = systemConstants.ModeNumberOfBicycles;
			
			break;
			
		}
		case currentBicycle:
		{
			systemConstants.ModeCurrentBicycle = value.get();
			
			systemConstantsOriginal.ModeCurrentBicycle = systemConstants.ModeCurrentBicycle;
			
			break;
			
		}
		case GPS_Mode:
		{
			systemConstants.ModeGPS_Mode = value.get();
			
			systemConstantsOriginal.ModeGPS_Mode = systemConstants.ModeGPS_Mode;
			
			break;
			
		}
		case HasJapaneese:
		{
			systemConstants.ModeHasJapaneese = value.get();
			
			systemConstantsOriginal.ModeHasJapaneese = systemConstants.ModeHasJapaneese;
			
			break;
			
		}
		case isRecording:
		{
			systemConstants.ModeIsRecording = value.get();
			
			systemConstantsOriginal.ModeIsRecording = systemConstants.ModeIsRecording;
			
			break;
			
		}
		case GPS_Model:
		{
			systemConstants.ModeGPS_Model = value.get();
			
			systemConstantsOriginal.ModeGPS_Model = systemConstants.ModeGPS_Model;
			
			break;
			
		}
		case FirmwareMajorVersion:
		{
			systemConstants.ModeFirmwareMajorVersion = value.get();
			
			systemConstantsOriginal.ModeFirmwareMajorVersion = systemConstants.ModeFirmwareMajorVersion;
			
			break;
			
		}
		case FirmwareMinorVersion:
		{
			systemConstants.ModeFirmwareMinorVersion = value.get();
			
			systemConstantsOriginal.ModeFirmwareMinorVersion = systemConstants.ModeFirmwareMinorVersion;
			
			break;
			
		}
		case Bike1canBeTrainer:
		{
			systemConstants.ModeBike1canBeTrainer = value.get();
			
			systemConstantsOriginal.ModeBike1canBeTrainer = systemConstants.ModeBike1canBeTrainer;
			
			break;
			
		}
		case Bike2canBeTrainer:
		{
			systemConstants.ModeBike2canBeTrainer = value.get();
			
			systemConstantsOriginal.ModeBike2canBeTrainer = systemConstants.ModeBike2canBeTrainer;
			
			break;
			
		}
		case Bike3canBeTrainer:
		{
			systemConstants.ModeBike3canBeTrainer = value.get();
			
			systemConstantsOriginal.ModeBike3canBeTrainer = systemConstants.ModeBike3canBeTrainer;
			
			break;
			
		}
		case Bike4canBeTrainer:
		{
			systemConstants.ModeBike4canBeTrainer = value.get();
			
			systemConstantsOriginal.ModeBike4canBeTrainer = systemConstants.ModeBike4canBeTrainer;
			
			break;
			
		}
		case Bike5canBeTrainer:
		{
			systemConstants.ModeBike5canBeTrainer = value.get();
			
			systemConstantsOriginal.ModeBike5canBeTrainer = systemConstants.ModeBike5canBeTrainer;
			
			break;
			
		}
		case trainerModeEn:
		{
			systemConstants.ModeTrainerModeEn = value.get();
			
			systemConstantsOriginal.ModeTrainerModeEn = systemConstants.ModeTrainerModeEn;
			
			break;
			
		}
		case BaroAltOffset:
		{
			// getShort uses the buffer's byte order, which is big-endian unless the buffer was set
			// otherwise. The putShort in readModeSetting must use the same order for the value to
			// round-trip.
			systemConstants.ModeBaroAltOffset = value.getShort();
			
			systemConstantsOriginal.ModeBaroAltOffset = systemConstants.ModeBaroAltOffset;
			
			break;
			
		}
				
		}

	}
	
	
	/**
	 * put a mode setting record into the buffer: record length, record type 5, key, then the value
	 * @param key
	 * @param modeSetting
	 */
	public void readModeSetting(ModeSetting key, ByteBuffer modeSetting)
	{
		
		
		
		// The first byte is the record length and counts itself: 0x04 = length + type 5 + key +
		// one value byte. Key bytes run 0x01 to 0x15 in case order. The buffer needs 4 free bytes
		// (5 for BaroAltOffset), or put throws BufferOverflowException.
		switch (key)
    	{
		
		case displayUserMode:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x01);
			modeSetting.put(systemConstants.ModeDisplayUserMode);
			break;
		}
		case Bike1Enabled:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x02);
			modeSetting.put(systemConstants.ModeBike1Enabled);
			break;
		}
		case Bike2Enabled:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x03);
			modeSetting.put(systemConstants.ModeBike2Enabled);
			break;
		}
		case Bike3Enabled:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x04);
			modeSetting.put(systemConstants.ModeBike3Enabled);
			break;
		}
		case Bike4Enabled:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x05);
			modeSetting.put(systemConstants.ModeBike4Enabled);
			break;
		}
		case Bike5Enabled:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x06);
			modeSetting.put(systemConstants.ModeBike5Enabled);
			break;
		}
		case numberOfBicycles:
		{
			
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x07);
			modeSetting.put(systemConstants.ModeNumberOfBicycles);
			break;
			
		}
		case currentBicycle:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x08);
			modeSetting.put(systemConstants.ModeCurrentBicycle);
			break;
		}
		case GPS_Mode:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x09);
			modeSetting.put(systemConstants.ModeGPS_Mode);
			break;
		}
		case HasJapaneese:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x0A);
			modeSetting.put(systemConstants.ModeHasJapaneese);
			break;
		}
		case isRecording:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x0B);
			modeSetting.put(systemConstants.ModeIsRecording);
			break;
		}
		case GPS_Model:
		{

			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x0C);
			modeSetting.put(systemConstants.ModeGPS_Model);
			break;
		}
		case FirmwareMajorVersion:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x0D);
			modeSetting.put(systemConstants.ModeFirmwareMajorVersion);
			break;
		}
		case FirmwareMinorVersion:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x0E);
			modeSetting.put(systemConstants.ModeFirmwareMinorVersion);
			break;
		}
		case Bike1canBeTrainer:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x0F);
			modeSetting.put(systemConstants.ModeBike1canBeTrainer);
			break;
		}
		case Bike2canBeTrainer:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x10);
			modeSetting.put(systemConstants.ModeBike2canBeTrainer);
			break;
		}
		case Bike3canBeTrainer:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x11);
			modeSetting.put(systemConstants.ModeBike3canBeTrainer);
			break;
		}
		case Bike4canBeTrainer:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x12);
			modeSetting.put(systemConstants.ModeBike4canBeTrainer);
			break;
		}
		case Bike5canBeTrainer:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x13);
			modeSetting.put(systemConstants.ModeBike5canBeTrainer);
			break;
		}
		case trainerModeEn:
		{
			modeSetting.put((byte)0x04);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x14);
			modeSetting.put(systemConstants.ModeTrainerModeEn);
			break;
		}
		case BaroAltOffset:
		{
			//two-byte value, so the record is one byte longer
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x05);
			modeSetting.put((byte)0x15);
			
			
			
			// Writes two bytes in the buffer's byte order, which gives the record length 5 =
			// length + type + key + 2.
			modeSetting.putShort(systemConstants.ModeBaroAltOffset);
			
			
			
			break;
		}
				
		}
		
		
		
		
	}
	
	/**
	 * bike name settings, each name is a 30 byte string
 	*/
	public enum NameSetting
	{
		/**
		 * These are the values fromByte matches against. readNameSetting writes its key bytes as
		 * literals 0x01 to 0x05, so the two must be kept in step by hand.
		 */
		Bike1  ( (byte) 0x01 ),
		Bike2  ( (byte) 0x02 ),
		Bike3  ( (byte) 0x03 ),
		Bike4  ( (byte) 0x04 ),
		Bike5  ( (byte) 0x05 );
		
		public byte value; 
	    private NameSetting(byte value) {
	        this.value = value;
	    }
		
	    public byte byteValue() {
	        return value;
	    } 
	    
	    /**
	     * get the identifier for a constant from the byte value
	     * @param name
	     * @return the matching setting, or null if none matches
	     */
	    public static NameSetting fromByte(byte name)
	    {
	    	// Returns null for a byte with no match. Callers must check for it, because switching
	    	// on a null enum in the write and read methods throws NullPointerException.
	    	NameSetting enumValueReturned  = null;
	    	
	    	for (NameSetting m : NameSetting.values())
	    	{
	    	
	    		if (m.byteValue() == name)
	    		{
	    			enumValueReturned = m;
	    			break;
	    		}
	    		
	    	}
	    	return enumValueReturned;
	    }
	}
	
	/**
	 * write a name setting
	 * @param key
	 * @param nameValue
	 */
	public void writeNameSetting(NameSetting key, ByteBuffer nameValue)
	{
		// Each case consumes exactly 30 bytes. If fewer remain, get throws
		// BufferUnderflowException before either copy is changed. Zero padding from the unit
		// decodes to NUL characters, which stay in the stored string.
		switch (key)
    	{
	    	
		case Bike1:
		{
		
			try {
				byte[] nameArray = new byte[30];
				nameValue.get(nameArray, 0, 30);
				systemConstants.NameBike1 = new String(nameArray, "UTF-8");
				
				// A separate String with equal content, so the two copies compare equal with
				// equals until the editable one is changed.
				systemConstantsOriginal.NameBike1 = new String(systemConstants.NameBike1);
				
				
			} catch (UnsupportedEncodingException e) {
				 
				// Every Java platform must support UTF-8, so in practice this catch is not reached
				// for that charset name.
				e.printStackTrace();
			}
		
			break;
		}
		
		case Bike2:
		{
		
			try {
				byte[] nameArray = new byte[30];
				// The 30-byte read is fixed, matching the 30 name bytes that readNameSetting
				// writes.
				nameValue.get(nameArray, 0, 30);
				systemConstants.NameBike2 = new String(nameArray, "UTF-8");
				
				systemConstantsOriginal.NameBike2 = new String(systemConstants.NameBike2);
				
				
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
		
			break;
		}
		
		case Bike3:
		{
		
			try {
				byte[] nameArray = new byte[30];
				nameValue.get(nameArray, 0, 30);
				systemConstants.NameBike3 = new String(nameArray, "UTF-8");
				
				systemConstantsOriginal.NameBike3 = new String(systemConstants.NameBike3);
				
				
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
		
			break;
		}
		
		case Bike4:
		{
		
			try {
				byte[] nameArray = new byte[30];
				nameValue.get(nameArray, 0, 30);
				systemConstants.NameBike4 = new String(nameArray, "UTF-8");
				
				systemConstantsOriginal.NameBike4 = new String(systemConstants.NameBike4);
				
				
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
		
			break;
		}
		
		case Bike5:
		{
		
			try {
				byte[] nameArray = new byte[30];
				nameValue.get(nameArray, 0, 30);
				systemConstants.NameBike5 = new String(nameArray, "UTF-8");
				
				systemConstantsOriginal.NameBike5 = new String(systemConstants.NameBike5);
				
				
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
		
			break;
		}
		
		}
		
	}
	
	/**
	 * write the settings name to a buffer: record length, record type 6, key, then the name padded with zeros to 30 bytes
	 * @param key
	 * @param setting
	 */
	public void readNameSetting(NameSetting key, ByteBuffer setting)
	{
		
		
		
		// 0x21 is 33 = length byte + type 6 + key + 30 name bytes. The buffer needs 33 free bytes,
		// or put throws BufferOverflowException.
		switch (key)
    	{
		
		case Bike1:
		{
			
			try {
				setting.put((byte) 0x21);
				setting.put((byte) 0x06);
				setting.put((byte) 0x01);
				
				
				// A null name throws NullPointerException here, after the three header bytes are
				// already in the buffer.
				byte[] byteString = systemConstants.NameBike1.getBytes("UTF-8");
				
				
				byte[] byteMsg = new byte[30];//30 byte string
				
				// Names longer than 30 bytes are cut to their first 30. Shorter ones are padded
				// with zeros: a 4-byte name gives 4 name bytes and 26 zeros.
				for (int in = 0; in < 30; in ++)
				{
					if (in < byteString.length)
					{
						byteMsg[in] = byteString[in];
					}
					else
					{
						byteMsg[in] = (byte) 0x00;
					}
					
				}
				 
				setting.put(byteMsg, 0, 30);
				
				 
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
			
			
			
			
			break;
		}
		
		case Bike2:
		{
			
			try {
				setting.put((byte) 0x21);
				setting.put((byte) 0x06);
				setting.put((byte) 0x02);
				
				
				// Same layout as Bike1, with key byte 0x02.
				byte[] byteString = systemConstants.NameBike2.getBytes("UTF-8");
				
				
				byte[] byteMsg = new byte[30];//30 byte string
				
				for (int in = 0; in < 30; in ++)
				{
					if (in < byteString.length)
					{
						byteMsg[in] = byteString[in];
					}
					else
					{
						byteMsg[in] = (byte) 0x00;
					}
					
				}
				 
				setting.put(byteMsg, 0, 30);
				
				 
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
			
			
			
			
			break;
		}
		
		case Bike3:
		{
			
			try {
				setting.put((byte) 0x21);
				setting.put((byte) 0x06);
				setting.put((byte) 0x03);
				
				
				// Same layout as Bike1, with key byte 0x03.
				byte[] byteString = systemConstants.NameBike3.getBytes("UTF-8");
				
				
				byte[] byteMsg = new byte[30];//30 byte string
				
				for (int in = 0; in < 30; in ++)
				{
					if (in < byteString.length)
					{
						byteMsg[in] = byteString[in];
					}
					else
					{
						byteMsg[in] = (byte) 0x00;
					}
					
				}
				 
				setting.put(byteMsg, 0, 30);
				
				 
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
			
			
			
			
			break;
		}
		
		case Bike4:
		{
			
			try {
				setting.put((byte) 0x21);
				setting.put((byte) 0x06);
				setting.put((byte) 0x04);
				
				
				// Same layout as Bike1, with key byte 0x04.
				byte[] byteString = systemConstants.NameBike4.getBytes("UTF-8");
				
				
				byte[] byteMsg = new byte[30];//30 byte string
				
				for (int in = 0; in < 30; in ++)
				{
					if (in < byteString.length)
					{
						byteMsg[in] = byteString[in];
					}
					else
					{
						byteMsg[in] = (byte) 0x00;
					}
					
				}
				 
				setting.put(byteMsg, 0, 30);
				
				 
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
			
			
			
			
			break;
		}
		
		case Bike5:
		{
			
			try {
				
				setting.put((byte) 0x21);
				setting.put((byte) 0x06);
				setting.put((byte) 0x05);
				
				
				// Same layout as Bike1, with key byte 0x05.
				byte[] byteString = systemConstants.NameBike5.getBytes("UTF-8");
				
				
				byte[] byteMsg = new byte[30];//30 byte string
				
				for (int in = 0; in < 30; in ++)
				{
					if (in < byteString.length)
					{
						byteMsg[in] = byteString[in];
					}
					else
					{
						byteMsg[in] = (byte) 0x00;
					}
					
				}
				 
				setting.put(byteMsg, 0, 30);
				
				 
			} catch (UnsupportedEncodingException e) {
				 
				e.printStackTrace();
			}
			
			
			break;
		}
		
		
		}
		
	}
	
	
	/**
	 * screen settings
	 */
	public enum ScreenSetting
	{
		/**
		 * Byte values 0x01 to 0x09 are what fromByte matches. Any other byte gives null.
		 */
		UnitFormat ( (byte) 0x01 ),
		Temperature  ( (byte) 0x02 ),
		BLBrightness  ( (byte) 0x03 ),
		DispContrast  ( (byte) 0x04 ),
		smallNotificationFont  ( (byte) 0x05 ),
		watchFace  ( (byte) 0x06 ),
		invertDisplay  ( (byte) 0x07 ),
		PaceZonesUnitFormat  ( (byte) 0x08 ),
		RotateScreen (  (byte) 0x09 );
		
		public byte value; 
	    private ScreenSetting(byte value) {
	        this.value = value;
	    }
		
	    public byte byteValue() {
	        return value;
	    } 
	    
	    /**
	     * get the identifier for a constant from the byte value
	     * @param screenByte
	     * @return the matching setting, or null if none matches
	     */
	    public static ScreenSetting fromByte(byte screenByte)
	    {
	    	// Same null rule as NameSetting.fromByte, so callers must check before passing the
	    	// result to writeScreenSetting.
	    	ScreenSetting enumValueReturned  = null;
	    	
	    	for (ScreenSetting m : ScreenSetting.values())
	    	{
	    	
	    		if (m.byteValue() == screenByte)
	    		{
	    			enumValueReturned = m;
	    			break;
	    		}
	    		
	    	}
	    	return enumValueReturned;
	    }
	    

	}
	
	/**
	 * write a screen setting
	 * @param key
	 * @param value
	 */
	public void writeScreenSetting (ScreenSetting key, ByteBuffer value)
	{
		
		// Every screen setting is one byte. As with mode settings, both copies get the same value,
		// and a key with no case consumes nothing.
		switch (key)
    	{
	    	
		case UnitFormat:
		{
			
			systemConstants.ScreenUnitFormat = value.get();
			
			systemConstantsOriginal.ScreenUnitFormat = systemConstants.ScreenUnitFormat;
			
			break;
		}
		case Temperature:
		{
			systemConstants.ScreenTemperature = value.get();
			
			systemConstantsOriginal.ScreenTemperature = systemConstants.ScreenTemperature;
			
			break;
			
		}
		
		case BLBrightness:
		{
			systemConstants.ScreenBLBrightness = value.get();
			
			systemConstantsOriginal.ScreenBLBrightness = systemConstants.ScreenBLBrightness;
			
			break;
			
		}
		
		case DispContrast:
		{
			systemConstants.ScreenDispContrast = value.get();
			
			systemConstantsOriginal.ScreenDispContrast = systemConstants.ScreenDispContrast;
			
			break;
			
		}
		
		case smallNotificationFont:
		{
			systemConstants.ScreenSmallNotificationFont = value.get();
			
			systemConstantsOriginal.ScreenSmallNotificationFont = systemConstants.ScreenSmallNotificationFont;
			
			break;
			
		}
		case watchFace:
		{
			systemConstants.ScreenWatchFace = value.get();
			
			systemConstantsOriginal.ScreenWatchFace = systemConstants.ScreenWatchFace;
			
			break;
			
		}
		case invertDisplay:
		{
			systemConstants.ScreenInvertDisplay = value.get();
			
			systemConstantsOriginal.ScreenInvertDisplay = systemConstants.ScreenInvertDisplay;
			
			break;
			
		}
		case PaceZonesUnitFormat:
		{
			systemConstants.ScreenPaceZonesUnitFormat = value.get();
			
			systemConstantsOriginal.ScreenPaceZonesUnitFormat = systemConstants.ScreenPaceZonesUnitFormat;
			
			break;
			
		}
		case RotateScreen:
		{
			systemConstants.ScreenRotateScreen = value.get();
			
			systemConstantsOriginal.ScreenRotateScreen = systemConstants.ScreenRotateScreen;
			
			break;
			
		}
		
		
		
		}
		
	}
	
	
	
}
