package com.lanvitix.gpsally.tools;

import android.util.Log;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds two copies of the unit's settings. The write methods fill both with the same value, so a
 * setting just read shows no pending edit until the editable copy is changed. The read methods
 * encode only the editable copy.
 *
 * Holds the settings read from the device twice: systemConstants is the working copy and
 * systemConstantsOriginal keeps the values as they were read. Both are public and created once per
 * parser, so every caller shares and can change the same two objects.
 *
 * Parses device settings from ByteBuffer data into two SystemConstants copies. This class does no
 * bounds or range checks of its own; those come only from ByteBuffer.
 *
 * Serializes one setting at a time into a caller-supplied ByteBuffer. Each entry is
 * self-describing: its first byte is the entry's total size, including that byte itself, so a
 * reader can step over entries it does not know.
 *
 * Moves settings between SystemConstants fields and byte records in a ByteBuffer. Every method
 * works relative to the buffer's current position and leaves it advanced past what it handled.
 *
 * Holds the byte ids for each settings group's fields and reads a full settings dump category by
 * category. In every enum here the ids start at 1 and run without gaps in declaration order, so 0
 * never maps to a constant.
 *
 * Each nested enum maps its constants to one-byte ids, and the ids restart at 1 in every enum. A
 * byte therefore names a setting only together with the enum used to look it up.
 *
 * Splits a flat byte stream into setting entries and passes each decoded setting to its category's
 * write method. Each entry has one ignored byte, then a category byte, then a setting byte within
 * that category, then whatever value bytes the matching write method reads. A setting byte has
 * meaning only together with the category byte before it. For example, 0x03 is BLBrightness under
 * screen but DaylightSavings under time. Nothing here records entry lengths, so correct framing
 * depends on each write method reading exactly its own value bytes.
 *
 * packChangedSettings compares the snapshots field by field and writes an entry only for fields
 * whose values differ.
 *
 * settingsChanged reports whether any listed field differs between the working snapshot and the
 * one held as the baseline.
 *
 * discardChanges throws the edits away by copying the baseline back over
 * the working copy one field at a time.
 */
public class SettingsParser {
	private static SettingsParser instance;

	private SettingsParser() {
	}
	/**
	 * Creates the shared parser on first use. After freeInstance, the next call builds a new
	 * parser with fresh SystemConstants, and previously loaded values are gone.
	 */
	public static SettingsParser instance() {
		if (instance == null)
			instance = new SettingsParser();
		return instance;
	}
	public static void freeInstance() { instance = null; }

	/**
	 * Ids for alert settings. Each one is written as the third header byte of a record whose group
	 * byte is 1.
	 */
	public enum AlertSetting {
		distance((byte) 1),
		rideTime((byte) 2),
		calories((byte) 3),
		timeout((byte) 4),
		maxHR((byte) 5),
		minHR((byte) 6), 
		SpeakerEnable((byte) 7),
		stepGoal((byte) 8),
		sittingTime((byte) 9),
                AdaptiveRecording((byte) 10),
                AlarmTimeHour((byte) 11),
                AlarmTimeMinute((byte) 12),
                AlarmEnabled((byte) 13);
		
		public byte value;
		private AlertSetting(byte value){
			this.value = value;
		}
		public byte byteValue() { return value; }
		/**
		 * Returns the first constant whose id equals b, or null when none matches, so ids must
		 * stay unique. Passing that null to the write or read methods throws NullPointerException.
		 */
		public static AlertSetting fromByte(byte b) { 
			for (AlertSetting s : AlertSetting.values()){
				if (s.byteValue() == b){
					return s;
				}
			}
			return null;
		}
	};
	/**
	 * Despite its name, this method reads one alert value out of bb into the model. bb must
	 * already be positioned on the value, past any header. It advances by exactly the value width:
	 * 4 bytes for the int fields, 2 for calories, 1 for the rest. Too few bytes remaining throws
	 * BufferUnderflowException. Each width must match what readAlertSetting emits for the same
	 * setting, or every later field in the stream is misaligned.
	 */
	public void writeAlertSetting(AlertSetting setting, ByteBuffer bb){
		switch (setting){
		case distance:				
			// Both copies receive the same value. After a load, any difference between
			// systemConstants and systemConstantsOriginal can only come from later changes to
			// systemConstants.
			systemConstants.AlertDistance = bb.getInt();
			systemConstantsOriginal.AlertDistance = systemConstants.AlertDistance;
			break;
		case rideTime:				
			systemConstants.AlertRideTime = bb.getInt();
			systemConstantsOriginal.AlertRideTime = systemConstants.AlertRideTime;
			break;
		case calories:				
			systemConstants.AlertCalories = bb.getShort();
			systemConstantsOriginal.AlertCalories = systemConstants.AlertCalories;
			break;
		case timeout:				
			systemConstants.AlertTimeout = bb.getInt();
			systemConstantsOriginal.AlertTimeout = systemConstants.AlertTimeout;
			break;
		case maxHR:				
			systemConstants.AlertMaxHR = bb.get();
			systemConstantsOriginal.AlertMaxHR = systemConstants.AlertMaxHR;
			break;
		case minHR:				
			systemConstants.AlertMinHR = bb.get();
			systemConstantsOriginal.AlertMinHR = systemConstants.AlertMinHR;
			break;
		case SpeakerEnable:				
			systemConstants.AlertSpeakerEnable = bb.get();
			systemConstantsOriginal.AlertSpeakerEnable = systemConstants.AlertSpeakerEnable;
			break;
                case stepGoal:
                        systemConstants.AlertStepGoal = bb.getInt();
			systemConstantsOriginal.AlertStepGoal = systemConstants.AlertStepGoal;
                        break;
                case sittingTime:
                        systemConstants.AlertSittingTime = bb.getInt();
			systemConstantsOriginal.AlertSittingTime = systemConstants.AlertSittingTime;
                        break;
                case AdaptiveRecording:
                        systemConstants.AlertAdaptiveRecording = bb.get();
			systemConstantsOriginal.AlertAdaptiveRecording = systemConstants.AlertAdaptiveRecording;
                        break;
                case AlarmTimeHour:
                        systemConstants.AlertAlarmTimeHour = bb.get();
			systemConstantsOriginal.AlertAlarmTimeHour = systemConstants.AlertAlarmTimeHour;
                        break;
                case AlarmTimeMinute:
                        systemConstants.AlertAlarmTimeMinute = bb.get();
			systemConstantsOriginal.AlertAlarmTimeMinute = systemConstants.AlertAlarmTimeMinute;
                        break;
                case AlarmEnabled:
                        systemConstants.AlertAlarmEnabled = bb.get();
			systemConstantsOriginal.AlertAlarmEnabled = systemConstants.AlertAlarmEnabled;
                        break;
                // Every constant has its own case, so this branch runs only if a constant is added
                // without one. In that case nothing is consumed and bb's position does not move.
                default:
                        break;
		}
		
	}
	/**
	 * Appends one alert record at bb's position, built from systemConstants and not from the
	 * original copy. Multi-byte values follow bb's current byte order, which defaults to
	 * big-endian for a ByteBuffer. Too little space throws BufferOverflowException, and a null
	 * setting throws NullPointerException at the switch.
	 */
	public void readAlertSetting(AlertSetting setting, ByteBuffer bb){
		switch (setting){
		case distance:
			// Each record has three header bytes followed by the value. The first byte is the
			// record's total byte count, including itself: 3 + 4 = 7 for an int, 3 + 2 = 5 for a
			// short, and 3 + 1 = 4 for a byte. The second byte is 1 for every alert setting. The
			// third byte is the setting's enum value.
			bb.put((byte) 7);
			bb.put((byte) 1);
			bb.put((byte) 1);
			bb.putInt(systemConstants.AlertDistance);
			break;
		case rideTime:
			bb.put((byte) 7);
			bb.put((byte) 1);
			bb.put((byte) 2);
			bb.putInt(systemConstants.AlertRideTime);
			break;
		case calories:
			bb.put((byte) 5);
			bb.put((byte) 1);
			bb.put((byte) 3);
			bb.putShort(systemConstants.AlertCalories);
			break;
		case timeout:
			bb.put((byte) 7);
			bb.put((byte) 1);
			bb.put((byte) 4);
			bb.putInt(systemConstants.AlertTimeout);
			break;
		case maxHR:
			bb.put((byte) 4);
			bb.put((byte) 1);
			bb.put((byte) 5);
			bb.put(systemConstants.AlertMaxHR);
			break;
		case minHR:
			bb.put((byte) 4);
			bb.put((byte) 1);
			bb.put((byte) 6);
			bb.put(systemConstants.AlertMinHR);
			break;
		case SpeakerEnable:
			bb.put((byte) 4);
			bb.put((byte) 1);
			bb.put((byte) 7);
			bb.put(systemConstants.AlertSpeakerEnable);
			break;
                case stepGoal:
                        bb.put((byte) 7);
                        bb.put((byte) 1);
                        bb.put((byte) 8);
                        bb.putInt(systemConstants.AlertStepGoal);
	        	break;
                case sittingTime:
                        bb.put((byte) 7);
                        bb.put((byte) 1);
                        bb.put((byte) 9);
                        bb.putInt(systemConstants.AlertSittingTime);
	        	break;
                case AdaptiveRecording:
                        bb.put((byte) 4);
                        bb.put((byte) 1);
                        bb.put((byte) 10);
                        bb.put(systemConstants.AlertAdaptiveRecording);
	        	break;
                case AlarmTimeHour:
                        bb.put((byte) 4);
                        bb.put((byte) 1);
                        bb.put((byte) 11);
                        bb.put(systemConstants.AlertAlarmTimeHour);
	        	break;
                case AlarmTimeMinute:
                        bb.put((byte) 4);
                        bb.put((byte) 1);
                        bb.put((byte) 12);
                        bb.put(systemConstants.AlertAlarmTimeMinute);
	        	break;
                case AlarmEnabled:
                        bb.put((byte) 4);
                        bb.put((byte) 1);
                        bb.put((byte) 13);
                        bb.put(systemConstants.AlertAlarmEnabled);
	        	break;
                default:
                        break;
			
		}
		
	}
	
	
	/**
	 * Ids for auto settings, used as the third header byte of records in group 2.
	 */
	public enum AutoSetting {
		scroll((byte) 1), 
		backlight((byte) 2), 
		pause((byte) 3),
		lapType((byte) 4),
		lapValue((byte) 5),
		sync((byte) 6);
		public byte value;
		private AutoSetting(byte value){
			this.value = value;
		}
		public byte byteValue() { return value; }
		public static AutoSetting fromByte(byte b) { 
			for (AutoSetting s : AutoSetting.values()){
				if (s.byteValue() == b){
					return s;
				}
			}
			return null;
		}
	}
	/**
	 * Same contract as writeAlertSetting. Only lapValue takes 4 bytes; every other auto setting
	 * takes 1.
	 */
	public void writeAutoSetting(AutoSetting setting, ByteBuffer bb){
		switch (setting){
		case scroll:				
			systemConstants.AutoScroll = bb.get();
			systemConstantsOriginal.AutoScroll = systemConstants.AutoScroll;
			break;
		case backlight:				
			systemConstants.AutoBacklight = bb.get();
			systemConstantsOriginal.AutoBacklight = systemConstants.AutoBacklight;
			break;
		case pause:				
			systemConstants.AutoPause = bb.get();
			systemConstantsOriginal.AutoPause = systemConstants.AutoPause;
			break;
		case lapType:				
			systemConstants.AutoLapType = bb.get();
			systemConstantsOriginal.AutoLapType = systemConstants.AutoLapType;
			break;
		case lapValue:				
			systemConstants.AutoLapValue = bb.getInt();
			systemConstantsOriginal.AutoLapValue = systemConstants.AutoLapValue;
			break;
		case sync:				
			systemConstants.AutoSync = bb.get();
			systemConstantsOriginal.AutoSync = systemConstants.AutoSync;
			break;
                default:
                        break;
		}		
	}
	public void readAutoSetting(AutoSetting setting, ByteBuffer bb){
		switch (setting){
		case scroll:
			// Group byte 2. Every record is 4 bytes except lapValue, which is 3 + 4 = 7.
			bb.put((byte) 4);
			bb.put((byte) 2);
			bb.put((byte) 1);
			bb.put(systemConstants.AutoScroll);
			break;
		case backlight:
			bb.put((byte) 4);
			bb.put((byte) 2);
			bb.put((byte) 2);
			bb.put(systemConstants.AutoBacklight);
			break;
		case pause:
			bb.put((byte) 4);
			bb.put((byte) 2);
			bb.put((byte) 3);
			bb.put(systemConstants.AutoPause);
			break;
		case lapType:
			bb.put((byte) 4);
			bb.put((byte) 2);
			bb.put((byte) 4);
			bb.put(systemConstants.AutoLapType);
			break;
		case lapValue:
			bb.put((byte) 7);
			bb.put((byte) 2);
			bb.put((byte) 5);
			bb.putInt(systemConstants.AutoLapValue);
			break;
		case sync:
			bb.put((byte) 4);
			bb.put((byte) 2);
			bb.put((byte) 6);
			bb.put(systemConstants.AutoSync);
			break;
                default:
                        break;
		}		
	}
	
	/**
	 * Ids for personal settings, used as the third header byte of records in group 3.
	 */
	public enum PersonalSetting {
		language((byte) 1), 
		gender((byte) 2), 
		age((byte) 3),
		height((byte) 4),
		weight((byte) 5),
		Odometer((byte) 6);
		public byte value;
		private PersonalSetting(byte value){
			this.value = value;
		}
		public byte byteValue() { return value; }
		public static PersonalSetting fromByte(byte b) { 
			for (PersonalSetting s : PersonalSetting.values()){
				if (s.byteValue() == b){
					return s;
				}
			}
			return null;
		}
	}
	/**
	 * Same contract as writeAlertSetting. Weight takes 2 bytes, Odometer 4, and the rest 1.
	 */
	public void writePersonalSetting(PersonalSetting setting, ByteBuffer bb){
		switch (setting){
		case language:				
			systemConstants.PersonalLanguage = bb.get();
			systemConstantsOriginal.PersonalLanguage = systemConstants.PersonalLanguage;
			break;
		case gender:				
			systemConstants.PersonalGender = bb.get();
			systemConstantsOriginal.PersonalGender = systemConstants.PersonalGender;
			break;
		case age:				
			systemConstants.PersonalAge = bb.get();
			systemConstantsOriginal.PersonalAge = systemConstants.PersonalAge;
			break;
		case height:				
			systemConstants.PersonalHeight = bb.get();
			systemConstantsOriginal.PersonalHeight = systemConstants.PersonalHeight;
			break;
		case weight:				
			systemConstants.PersonalWeight = bb.getShort();
			systemConstantsOriginal.PersonalWeight = systemConstants.PersonalWeight;
			break;
		case Odometer:				
			systemConstants.PersonalOdometer = bb.getInt();
			systemConstantsOriginal.PersonalOdometer = systemConstants.PersonalOdometer;
			break;
                default:
                        break;
		}		
	}
	public void readPersonalSetting(PersonalSetting setting, ByteBuffer bb){
		switch (setting){
		case language:
			// Group byte 3. A weight record is 5 bytes, an Odometer record 7, and the others 4.
			bb.put((byte) 4);
			bb.put((byte) 3);
			bb.put((byte) 1);
			bb.put(systemConstants.PersonalLanguage);
			break;
		case gender:
			bb.put((byte) 4);
			bb.put((byte) 3);
			bb.put((byte) 2);
			bb.put(systemConstants.PersonalGender);
			break;
		case age:
			bb.put((byte) 4);
			bb.put((byte) 3);
			bb.put((byte) 3);
			bb.put(systemConstants.PersonalAge);
			break;
		case height:
			bb.put((byte) 4);
			bb.put((byte) 3);
			bb.put((byte) 4);
			bb.put(systemConstants.PersonalHeight);
			break;
		case weight:
			bb.put((byte) 5);
			bb.put((byte) 3);
			bb.put((byte) 5);
			bb.putShort(systemConstants.PersonalWeight);
			break;
		case Odometer:
			bb.put((byte) 7);
			bb.put((byte) 3);
			bb.put((byte) 6);
			bb.putInt(systemConstants.PersonalOdometer);
			break;
                default:
                        break;
		}		
	}
	
	/**
	 * Ids for navigation settings, used as the third header byte of records in group 4.
	 */
	public enum NavigationSetting {
		rerouting((byte) 1), 
		popupModeOff((byte) 2), 
		numberOfNavigationDataPageFields((byte) 3),
		numberOfMapDataPageFields((byte) 4),
		mapPageFields_1((byte) 5),
		mapPageFields_2((byte) 6),
		navigationPageFields_1((byte) 7),
		navigationPageFields_2((byte) 8);
		public byte value;
		private NavigationSetting(byte value){
			this.value = value;
		}
		public byte byteValue() { return value; }
		public static NavigationSetting fromByte(byte b) { 
			for (NavigationSetting s : NavigationSetting.values()){
				if (s.byteValue() == b){
					return s;
				}
			}
			return null;
		}
	}
	/**
	 * Same contract as writeAlertSetting. Every navigation value is a single byte.
	 */
	public void writeNavigationSetting(NavigationSetting setting, ByteBuffer bb){
		switch (setting){
		case rerouting:				
			systemConstants.NavigationRerouting = bb.get();
			systemConstantsOriginal.NavigationRerouting = systemConstants.NavigationRerouting;
			break;
		case popupModeOff:				
			systemConstants.NavigationPopupModeOff = bb.get();
			systemConstantsOriginal.NavigationPopupModeOff = systemConstants.NavigationPopupModeOff;
			break;
		case numberOfNavigationDataPageFields:				
			systemConstants.NavigationNumberOfNavigationDataPageFields = bb.get();
			systemConstantsOriginal.NavigationNumberOfNavigationDataPageFields = systemConstants.NavigationNumberOfNavigationDataPageFields;
			break;
		case numberOfMapDataPageFields:				
			systemConstants.NavigationNumberOfMapDataPageFields = bb.get();
			systemConstantsOriginal.NavigationNumberOfMapDataPageFields = systemConstants.NavigationNumberOfMapDataPageFields;
			break;
		case mapPageFields_1:				
			systemConstants.NavigationMapPageFields_1 = bb.get();
			systemConstantsOriginal.NavigationMapPageFields_1 = systemConstants.NavigationMapPageFields_1;
			break;
		case mapPageFields_2:				
			systemConstants.NavigationMapPageFields_2 = bb.get();
			systemConstantsOriginal.NavigationMapPageFields_2 = systemConstants.NavigationMapPageFields_2;
			break;
		case navigationPageFields_1:				
			systemConstants.NavigationNavigationPageFields_1 = bb.get();
			systemConstantsOriginal.NavigationNavigationPageFields_1 = systemConstants.NavigationNavigationPageFields_1;
			break;
		case navigationPageFields_2:				
			systemConstants.NavigationNavigationPageFields_2 = bb.get();
			systemConstantsOriginal.NavigationNavigationPageFields_2 = systemConstants.NavigationNavigationPageFields_2;
			break;
                default:
                        break;
		}		
	}
	public void readNavigationSetting(NavigationSetting setting, ByteBuffer bb){
		switch (setting){
		case rerouting:
			// Group byte 4. Every navigation record is 3 + 1 = 4 bytes.
			bb.put((byte) 4);
			bb.put((byte) 4);
			bb.put((byte) 1);
			bb.put(systemConstants.NavigationRerouting);
			break;
		case popupModeOff:
			bb.put((byte) 4);
			bb.put((byte) 4);
			bb.put((byte) 2);
			bb.put(systemConstants.NavigationPopupModeOff);
			break;
		case numberOfNavigationDataPageFields:
			bb.put((byte) 4);
			bb.put((byte) 4);
			bb.put((byte) 3);
			bb.put(systemConstants.NavigationNumberOfNavigationDataPageFields);
			break;
		case numberOfMapDataPageFields:
			bb.put((byte) 4);
			bb.put((byte) 4);
			bb.put((byte) 4);
			bb.put(systemConstants.NavigationNumberOfMapDataPageFields);
			break;
		case mapPageFields_1:
			bb.put((byte) 4);
			bb.put((byte) 4);
			bb.put((byte) 5);
			bb.put(systemConstants.NavigationMapPageFields_1);
			break;
		case mapPageFields_2:
			bb.put((byte) 4);
			bb.put((byte) 4);
			bb.put((byte) 6);
			bb.put(systemConstants.NavigationMapPageFields_2);
			break;
		case navigationPageFields_1:
			bb.put((byte) 4);
			bb.put((byte) 4);
			bb.put((byte) 7);
			bb.put(systemConstants.NavigationNavigationPageFields_1);
			break;
		case navigationPageFields_2:
			bb.put((byte) 4);
			bb.put((byte) 4);
			bb.put((byte) 8);
			bb.put(systemConstants.NavigationNavigationPageFields_2);
			break;
                default:
                        break;
		}		
	}
	
	/**
	 * The read methods serialize only from systemConstants. systemConstantsOriginal is assigned
	 * only by the write methods and is not read anywhere in this class.
	 */
	public SystemConstants systemConstants = new SystemConstants();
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

	/**
	 * Reads the value of the given bike 1 setting from the buffer and stores it
	 * in both the current and the original system constants.
	 */
	public void writeBike1Setting(Bike1Setting bikeSetting, ByteBuffer bb) {
		// Each case consumes exactly the width of its field from the buffer's current position:
		// two bytes for getShort, one for get and four for getInt. The switch does not care about
		// case order, so the caller must make its calls in the order the fields lie in the buffer.
		// Multi-byte values follow the buffer's byte order, which is big-endian unless the caller
		// set otherwise. A null setting throws NullPointerException at the switch. Too few
		// remaining bytes throws BufferUnderflowException before either copy is assigned.
		switch (bikeSetting) {
		// getShort returns a signed value, so a raw 0x9C40 (40000) arrives as -25536.
		case wheel_circum:
			systemConstants.Bike1Wheel_circum = bb.getShort();
			// The original copy takes the value just stored rather than reading again, because a
			// second read would consume the next field's bytes. After each call the two copies
			// agree on this field.
			systemConstantsOriginal.Bike1Wheel_circum = systemConstants.Bike1Wheel_circum;
			break;
		case bike_weight:
			systemConstants.Bike1Bike_weight = bb.getShort();
			systemConstantsOriginal.Bike1Bike_weight = systemConstants.Bike1Bike_weight;
			break;
		case CycleType:
			// get returns a signed byte, so a raw 0xC8 (200) arrives as -56. The same holds for
			// every one-byte case below.
			systemConstants.Bike1CycleType = bb.get();
			systemConstantsOriginal.Bike1CycleType = systemConstants.Bike1CycleType;
			break;
		case numberOfDataScreens:
			systemConstants.Bike1NumberOfDataScreens = bb.get();
			systemConstantsOriginal.Bike1NumberOfDataScreens = systemConstants.Bike1NumberOfDataScreens;
			break;
		case dp0_numberOfVisibleFields:
			systemConstants.Bike1Dp0_numberOfVisibleFields = bb.get();
			systemConstantsOriginal.Bike1Dp0_numberOfVisibleFields = systemConstants.Bike1Dp0_numberOfVisibleFields;
			break;
		case dp0_viewOption1:
			systemConstants.Bike1Dp0_viewOption1 = bb.get();
			systemConstantsOriginal.Bike1Dp0_viewOption1 = systemConstants.Bike1Dp0_viewOption1;
			break;
		case dp0_viewOption2:
			systemConstants.Bike1Dp0_viewOption2 = bb.get();
			systemConstantsOriginal.Bike1Dp0_viewOption2 = systemConstants.Bike1Dp0_viewOption2;
			break;
		case dp0_viewOption3:
			systemConstants.Bike1Dp0_viewOption3 = bb.get();
			systemConstantsOriginal.Bike1Dp0_viewOption3 = systemConstants.Bike1Dp0_viewOption3;
			break;
		case dp0_viewOption4:
			systemConstants.Bike1Dp0_viewOption4 = bb.get();
			systemConstantsOriginal.Bike1Dp0_viewOption4 = systemConstants.Bike1Dp0_viewOption4;
			break;
		case dp1_numberOfVisibleFields:
			systemConstants.Bike1Dp1_numberOfVisibleFields = bb.get();
			systemConstantsOriginal.Bike1Dp1_numberOfVisibleFields = systemConstants.Bike1Dp1_numberOfVisibleFields;
			break;
		case dp1_viewOption1:
			systemConstants.Bike1Dp1_viewOption1 = bb.get();
			systemConstantsOriginal.Bike1Dp1_viewOption1 = systemConstants.Bike1Dp1_viewOption1;
			break;
		case dp1_viewOption2:
			systemConstants.Bike1Dp1_viewOption2 = bb.get();
			systemConstantsOriginal.Bike1Dp1_viewOption2 = systemConstants.Bike1Dp1_viewOption2;
			break;
		case dp1_viewOption3:
			systemConstants.Bike1Dp1_viewOption3 = bb.get();
			systemConstantsOriginal.Bike1Dp1_viewOption3 = systemConstants.Bike1Dp1_viewOption3;
			break;
		case dp1_viewOption4:
			systemConstants.Bike1Dp1_viewOption4 = bb.get();
			systemConstantsOriginal.Bike1Dp1_viewOption4 = systemConstants.Bike1Dp1_viewOption4;
			break;
		case dp2_numberOfVisibleFields:
			systemConstants.Bike1Dp2_numberOfVisibleFields = bb.get();
			systemConstantsOriginal.Bike1Dp2_numberOfVisibleFields = systemConstants.Bike1Dp2_numberOfVisibleFields;
			break;
		case dp2_viewOption1:
			systemConstants.Bike1Dp2_viewOption1 = bb.get();
			systemConstantsOriginal.Bike1Dp2_viewOption1 = systemConstants.Bike1Dp2_viewOption1;
			break;
		case dp2_viewOption2:
			systemConstants.Bike1Dp2_viewOption2 = bb.get();
			systemConstantsOriginal.Bike1Dp2_viewOption2 = systemConstants.Bike1Dp2_viewOption2;
			break;
		case dp2_viewOption3:
			systemConstants.Bike1Dp2_viewOption3 = bb.get();
			systemConstantsOriginal.Bike1Dp2_viewOption3 = systemConstants.Bike1Dp2_viewOption3;
			break;
		case dp2_viewOption4:
			systemConstants.Bike1Dp2_viewOption4 = bb.get();
			systemConstantsOriginal.Bike1Dp2_viewOption4 = systemConstants.Bike1Dp2_viewOption4;
			break;
		case dp3_numberOfVisibleFields:
			systemConstants.Bike1Dp3_numberOfVisibleFields = bb.get();
			systemConstantsOriginal.Bike1Dp3_numberOfVisibleFields = systemConstants.Bike1Dp3_numberOfVisibleFields;
			break;
		case dp3_viewOption1:
			systemConstants.Bike1Dp3_viewOption1 = bb.get();
			systemConstantsOriginal.Bike1Dp3_viewOption1 = systemConstants.Bike1Dp3_viewOption1;
			break;
		case dp3_viewOption2:
			systemConstants.Bike1Dp3_viewOption2 = bb.get();
			systemConstantsOriginal.Bike1Dp3_viewOption2 = systemConstants.Bike1Dp3_viewOption2;
			break;
		case dp3_viewOption3:
			systemConstants.Bike1Dp3_viewOption3 = bb.get();
			systemConstantsOriginal.Bike1Dp3_viewOption3 = systemConstants.Bike1Dp3_viewOption3;
			break;
		case dp3_viewOption4:
			systemConstants.Bike1Dp3_viewOption4 = bb.get();
			systemConstantsOriginal.Bike1Dp3_viewOption4 = systemConstants.Bike1Dp3_viewOption4;
			break;
		case dp4_numberOfVisibleFields:
			systemConstants.Bike1Dp4_numberOfVisibleFields = bb.get();
			systemConstantsOriginal.Bike1Dp4_numberOfVisibleFields = systemConstants.Bike1Dp4_numberOfVisibleFields;
			break;
		case dp4_viewOption1:
			systemConstants.Bike1Dp4_viewOption1 = bb.get();
			systemConstantsOriginal.Bike1Dp4_viewOption1 = systemConstants.Bike1Dp4_viewOption1;
			break;
		case dp4_viewOption2:
			systemConstants.Bike1Dp4_viewOption2 = bb.get();
			systemConstantsOriginal.Bike1Dp4_viewOption2 = systemConstants.Bike1Dp4_viewOption2;
			break;
		case dp4_viewOption3:
			systemConstants.Bike1Dp4_viewOption3 = bb.get();
			systemConstantsOriginal.Bike1Dp4_viewOption3 = systemConstants.Bike1Dp4_viewOption3;
			break;
		case dp4_viewOption4:
			systemConstants.Bike1Dp4_viewOption4 = bb.get();
			systemConstantsOriginal.Bike1Dp4_viewOption4 = systemConstants.Bike1Dp4_viewOption4;
			break;
		// This is the only four-byte field. It advances the buffer by four, where the display-page
		// cases each advance it by one.
		case Odometer:
			systemConstants.Bike1Odometer = bb.getInt();
			systemConstantsOriginal.Bike1Odometer = systemConstants.Bike1Odometer;
			break;
		case dp0_viewOption5:
			systemConstants.Bike1Dp0_viewOption5 = bb.get();
			systemConstantsOriginal.Bike1Dp0_viewOption5 = systemConstants.Bike1Dp0_viewOption5;
			break;
		case dp0_viewOption6:
			systemConstants.Bike1Dp0_viewOption6 = bb.get();
			systemConstantsOriginal.Bike1Dp0_viewOption6 = systemConstants.Bike1Dp0_viewOption6;
			break;
		case dp0_viewOption7:
			systemConstants.Bike1Dp0_viewOption7 = bb.get();
			systemConstantsOriginal.Bike1Dp0_viewOption7 = systemConstants.Bike1Dp0_viewOption7;
			break;
		case dp0_viewOption8:
			systemConstants.Bike1Dp0_viewOption8 = bb.get();
			systemConstantsOriginal.Bike1Dp0_viewOption8 = systemConstants.Bike1Dp0_viewOption8;
			break;
		case dp1_viewOption5:
			systemConstants.Bike1Dp1_viewOption5 = bb.get();
			systemConstantsOriginal.Bike1Dp1_viewOption5 = systemConstants.Bike1Dp1_viewOption5;
			break;
		case dp1_viewOption6:
			systemConstants.Bike1Dp1_viewOption6 = bb.get();
			systemConstantsOriginal.Bike1Dp1_viewOption6 = systemConstants.Bike1Dp1_viewOption6;
			break;
		case dp1_viewOption7:
			systemConstants.Bike1Dp1_viewOption7 = bb.get();
			systemConstantsOriginal.Bike1Dp1_viewOption7 = systemConstants.Bike1Dp1_viewOption7;
			break;
		case dp1_viewOption8:
			systemConstants.Bike1Dp1_viewOption8 = bb.get();
			systemConstantsOriginal.Bike1Dp1_viewOption8 = systemConstants.Bike1Dp1_viewOption8;
			break;
		case dp2_viewOption5:
			systemConstants.Bike1Dp2_viewOption5 = bb.get();
			systemConstantsOriginal.Bike1Dp2_viewOption5 = systemConstants.Bike1Dp2_viewOption5;
			break;
		case dp2_viewOption6:
			systemConstants.Bike1Dp2_viewOption6 = bb.get();
			systemConstantsOriginal.Bike1Dp2_viewOption6 = systemConstants.Bike1Dp2_viewOption6;
			break;
		case dp2_viewOption7:
			systemConstants.Bike1Dp2_viewOption7 = bb.get();
			systemConstantsOriginal.Bike1Dp2_viewOption7 = systemConstants.Bike1Dp2_viewOption7;
			break;
		case dp2_viewOption8:
			systemConstants.Bike1Dp2_viewOption8 = bb.get();
			systemConstantsOriginal.Bike1Dp2_viewOption8 = systemConstants.Bike1Dp2_viewOption8;
			break;
		case dp3_viewOption5:
			systemConstants.Bike1Dp3_viewOption5 = bb.get();
			systemConstantsOriginal.Bike1Dp3_viewOption5 = systemConstants.Bike1Dp3_viewOption5;
			break;
		case dp3_viewOption6:
			systemConstants.Bike1Dp3_viewOption6 = bb.get();
			systemConstantsOriginal.Bike1Dp3_viewOption6 = systemConstants.Bike1Dp3_viewOption6;
			break;
		case dp3_viewOption7:
			systemConstants.Bike1Dp3_viewOption7 = bb.get();
			systemConstantsOriginal.Bike1Dp3_viewOption7 = systemConstants.Bike1Dp3_viewOption7;
			break;
		case dp3_viewOption8:
			systemConstants.Bike1Dp3_viewOption8 = bb.get();
			systemConstantsOriginal.Bike1Dp3_viewOption8 = systemConstants.Bike1Dp3_viewOption8;
			break;
		case dp4_viewOption5:
			systemConstants.Bike1Dp4_viewOption5 = bb.get();
			systemConstantsOriginal.Bike1Dp4_viewOption5 = systemConstants.Bike1Dp4_viewOption5;
			break;
		case dp4_viewOption6:
			systemConstants.Bike1Dp4_viewOption6 = bb.get();
			systemConstantsOriginal.Bike1Dp4_viewOption6 = systemConstants.Bike1Dp4_viewOption6;
			break;
		case dp4_viewOption7:
			systemConstants.Bike1Dp4_viewOption7 = bb.get();
			systemConstantsOriginal.Bike1Dp4_viewOption7 = systemConstants.Bike1Dp4_viewOption7;
			break;
		case dp4_viewOption8:
			systemConstants.Bike1Dp4_viewOption8 = bb.get();
			systemConstantsOriginal.Bike1Dp4_viewOption8 = systemConstants.Bike1Dp4_viewOption8;
			break;
		case dp0_viewOption9:
			systemConstants.Bike1Dp0_viewOption9 = bb.get();
			systemConstantsOriginal.Bike1Dp0_viewOption9 = systemConstants.Bike1Dp0_viewOption9;
			break;
		case dp0_viewOption10:
			systemConstants.Bike1Dp0_viewOption10 = bb.get();
			systemConstantsOriginal.Bike1Dp0_viewOption10 = systemConstants.Bike1Dp0_viewOption10;
			break;
		case dp1_viewOption9:
			systemConstants.Bike1Dp1_viewOption9 = bb.get();
			systemConstantsOriginal.Bike1Dp1_viewOption9 = systemConstants.Bike1Dp1_viewOption9;
			break;
		case dp1_viewOption10:
			systemConstants.Bike1Dp1_viewOption10 = bb.get();
			systemConstantsOriginal.Bike1Dp1_viewOption10 = systemConstants.Bike1Dp1_viewOption10;
			break;
		case dp2_viewOption9:
			systemConstants.Bike1Dp2_viewOption9 = bb.get();
			systemConstantsOriginal.Bike1Dp2_viewOption9 = systemConstants.Bike1Dp2_viewOption9;
			break;
		case dp2_viewOption10:
			systemConstants.Bike1Dp2_viewOption10 = bb.get();
			systemConstantsOriginal.Bike1Dp2_viewOption10 = systemConstants.Bike1Dp2_viewOption10;
			break;
		case dp3_viewOption9:
			systemConstants.Bike1Dp3_viewOption9 = bb.get();
			systemConstantsOriginal.Bike1Dp3_viewOption9 = systemConstants.Bike1Dp3_viewOption9;
			break;
		case dp3_viewOption10:
			systemConstants.Bike1Dp3_viewOption10 = bb.get();
			systemConstantsOriginal.Bike1Dp3_viewOption10 = systemConstants.Bike1Dp3_viewOption10;
			break;
		case dp4_viewOption9:
			systemConstants.Bike1Dp4_viewOption9 = bb.get();
			systemConstantsOriginal.Bike1Dp4_viewOption9 = systemConstants.Bike1Dp4_viewOption9;
			break;
		case dp4_viewOption10:
			systemConstants.Bike1Dp4_viewOption10 = bb.get();
			systemConstantsOriginal.Bike1Dp4_viewOption10 = systemConstants.Bike1Dp4_viewOption10;
			break;
		// A setting with no case here reads nothing and leaves the buffer position where it was. A
		// caller walking a sequence of settings therefore cannot rely on it to skip that setting's
		// bytes.
		default:
			break;
		}

	}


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

    /*
     * Reads one Bike3 setting value from the buffer and stores it in both the
     * current and the original settings snapshots.
     */
    public void writeBike3Setting(Bike3Setting settingType,ByteBuffer byteBuffer)
    {
        // Each case consumes exactly the width of its own setting: two bytes for wheel_circum and
        // bike_weight, four for Odometer, and one for every other listed setting. The caller must
        // position the buffer at the start of the value. A null settingType throws
        // NullPointerException here, before anything is read.
        switch(settingType)
        {
            case wheel_circum:
                // getShort consumes two bytes and uses the buffer's byte order, which is
                // big-endian unless the caller set another. For example, bytes 0x08 0x2A give 2090
                // in big-endian order and 10760 in little-endian. The result is signed, so 0xFFFF
                // arrives as -1.
                systemConstants.Bike3Wheel_circum = byteBuffer.getShort();
                // The copy takes the value already stored rather than reading the buffer again,
                // because a second get would consume the next setting's bytes. It also keeps both
                // snapshots holding the same value for every setting this method handles.
                systemConstantsOriginal.Bike3Wheel_circum = systemConstants.Bike3Wheel_circum;
                break;
            // If the buffer has fewer bytes left than a setting needs, the get throws
            // BufferUnderflowException before either assignment runs. Both snapshots then keep
            // their previous value for that setting.
            case bike_weight:
                // This has the same two-byte width, order and sign rules as wheel_circum.
                systemConstants.Bike3Bike_weight = byteBuffer.getShort();
                systemConstantsOriginal.Bike3Bike_weight = systemConstants.Bike3Bike_weight;
                break;
            case CycleType:
                // get() yields a signed byte, so a raw 0xFF is stored as -1 whatever the field's
                // declared type. The same holds for every one-byte setting below.
                systemConstants.Bike3CycleType = byteBuffer.get();
                systemConstantsOriginal.Bike3CycleType = systemConstants.Bike3CycleType;
                break;
            case numberOfDataScreens:
                systemConstants.Bike3NumberOfDataScreens = byteBuffer.get();
                systemConstantsOriginal.Bike3NumberOfDataScreens = systemConstants.Bike3NumberOfDataScreens;
                break;
            case dp0_numberOfVisibleFields:
                systemConstants.Bike3Dp0_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_numberOfVisibleFields = systemConstants.Bike3Dp0_numberOfVisibleFields;
                break;
            case dp0_viewOption1:
                systemConstants.Bike3Dp0_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption1 = systemConstants.Bike3Dp0_viewOption1;
                break;
            case dp0_viewOption2:
                systemConstants.Bike3Dp0_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption2 = systemConstants.Bike3Dp0_viewOption2;
                break;
            case dp0_viewOption3:
                systemConstants.Bike3Dp0_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption3 = systemConstants.Bike3Dp0_viewOption3;
                break;
            case dp0_viewOption4:
                systemConstants.Bike3Dp0_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption4 = systemConstants.Bike3Dp0_viewOption4;
                break;
            case dp1_numberOfVisibleFields:
                systemConstants.Bike3Dp1_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_numberOfVisibleFields = systemConstants.Bike3Dp1_numberOfVisibleFields;
                break;
            case dp1_viewOption1:
                systemConstants.Bike3Dp1_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption1 = systemConstants.Bike3Dp1_viewOption1;
                break;
            case dp1_viewOption2:
                systemConstants.Bike3Dp1_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption2 = systemConstants.Bike3Dp1_viewOption2;
                break;
            case dp1_viewOption3:
                systemConstants.Bike3Dp1_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption3 = systemConstants.Bike3Dp1_viewOption3;
                break;
            case dp1_viewOption4:
                systemConstants.Bike3Dp1_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption4 = systemConstants.Bike3Dp1_viewOption4;
                break;
            case dp2_numberOfVisibleFields:
                systemConstants.Bike3Dp2_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_numberOfVisibleFields = systemConstants.Bike3Dp2_numberOfVisibleFields;
                break;
            case dp2_viewOption1:
                systemConstants.Bike3Dp2_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption1 = systemConstants.Bike3Dp2_viewOption1;
                break;
            case dp2_viewOption2:
                systemConstants.Bike3Dp2_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption2 = systemConstants.Bike3Dp2_viewOption2;
                break;
            case dp2_viewOption3:
                systemConstants.Bike3Dp2_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption3 = systemConstants.Bike3Dp2_viewOption3;
                break;
            case dp2_viewOption4:
                systemConstants.Bike3Dp2_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption4 = systemConstants.Bike3Dp2_viewOption4;
                break;
            case dp3_numberOfVisibleFields:
                systemConstants.Bike3Dp3_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_numberOfVisibleFields = systemConstants.Bike3Dp3_numberOfVisibleFields;
                break;
            case dp3_viewOption1:
                systemConstants.Bike3Dp3_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption1 = systemConstants.Bike3Dp3_viewOption1;
                break;
            case dp3_viewOption2:
                systemConstants.Bike3Dp3_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption2 = systemConstants.Bike3Dp3_viewOption2;
                break;
            case dp3_viewOption3:
                systemConstants.Bike3Dp3_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption3 = systemConstants.Bike3Dp3_viewOption3;
                break;
            case dp3_viewOption4:
                systemConstants.Bike3Dp3_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption4 = systemConstants.Bike3Dp3_viewOption4;
                break;
            case dp4_numberOfVisibleFields:
                systemConstants.Bike3Dp4_numberOfVisibleFields = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_numberOfVisibleFields = systemConstants.Bike3Dp4_numberOfVisibleFields;
                break;
            case dp4_viewOption1:
                systemConstants.Bike3Dp4_viewOption1 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption1 = systemConstants.Bike3Dp4_viewOption1;
                break;
            case dp4_viewOption2:
                systemConstants.Bike3Dp4_viewOption2 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption2 = systemConstants.Bike3Dp4_viewOption2;
                break;
            case dp4_viewOption3:
                systemConstants.Bike3Dp4_viewOption3 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption3 = systemConstants.Bike3Dp4_viewOption3;
                break;
            case dp4_viewOption4:
                systemConstants.Bike3Dp4_viewOption4 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption4 = systemConstants.Bike3Dp4_viewOption4;
                break;
            case Odometer:
                // getInt consumes four bytes as a signed value in the buffer's byte order. For
                // example, bytes 0x00 0x01 0x86 0xA0 give 100000 in big-endian order, while a top
                // byte of 0x80 or more gives a negative number.
                systemConstants.Bike3Odometer = byteBuffer.getInt();
                systemConstantsOriginal.Bike3Odometer = systemConstants.Bike3Odometer;
                break;
            // Options 5 to 10 of each screen follow the same one-byte rule as options 1 to 4. Case
            // order does not matter in this switch, because each enum constant selects its own
            // case.
            case dp0_viewOption5:
                systemConstants.Bike3Dp0_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption5 = systemConstants.Bike3Dp0_viewOption5;
                break;
            case dp0_viewOption6:
                systemConstants.Bike3Dp0_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption6 = systemConstants.Bike3Dp0_viewOption6;
                break;
            case dp0_viewOption7:
                systemConstants.Bike3Dp0_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption7 = systemConstants.Bike3Dp0_viewOption7;
                break;
            case dp0_viewOption8:
                systemConstants.Bike3Dp0_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption8 = systemConstants.Bike3Dp0_viewOption8;
                break;
            case dp1_viewOption5:
                systemConstants.Bike3Dp1_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption5 = systemConstants.Bike3Dp1_viewOption5;
                break;
            case dp1_viewOption6:
                systemConstants.Bike3Dp1_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption6 = systemConstants.Bike3Dp1_viewOption6;
                break;
            case dp1_viewOption7:
                systemConstants.Bike3Dp1_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption7 = systemConstants.Bike3Dp1_viewOption7;
                break;
            case dp1_viewOption8:
                systemConstants.Bike3Dp1_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption8 = systemConstants.Bike3Dp1_viewOption8;
                break;
            case dp2_viewOption5:
                systemConstants.Bike3Dp2_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption5 = systemConstants.Bike3Dp2_viewOption5;
                break;
            case dp2_viewOption6:
                systemConstants.Bike3Dp2_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption6 = systemConstants.Bike3Dp2_viewOption6;
                break;
            case dp2_viewOption7:
                systemConstants.Bike3Dp2_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption7 = systemConstants.Bike3Dp2_viewOption7;
                break;
            case dp2_viewOption8:
                systemConstants.Bike3Dp2_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption8 = systemConstants.Bike3Dp2_viewOption8;
                break;
            case dp3_viewOption5:
                systemConstants.Bike3Dp3_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption5 = systemConstants.Bike3Dp3_viewOption5;
                break;
            case dp3_viewOption6:
                systemConstants.Bike3Dp3_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption6 = systemConstants.Bike3Dp3_viewOption6;
                break;
            case dp3_viewOption7:
                systemConstants.Bike3Dp3_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption7 = systemConstants.Bike3Dp3_viewOption7;
                break;
            case dp3_viewOption8:
                systemConstants.Bike3Dp3_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption8 = systemConstants.Bike3Dp3_viewOption8;
                break;
            case dp4_viewOption5:
                systemConstants.Bike3Dp4_viewOption5 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption5 = systemConstants.Bike3Dp4_viewOption5;
                break;
            case dp4_viewOption6:
                systemConstants.Bike3Dp4_viewOption6 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption6 = systemConstants.Bike3Dp4_viewOption6;
                break;
            case dp4_viewOption7:
                systemConstants.Bike3Dp4_viewOption7 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption7 = systemConstants.Bike3Dp4_viewOption7;
                break;
            case dp4_viewOption8:
                systemConstants.Bike3Dp4_viewOption8 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption8 = systemConstants.Bike3Dp4_viewOption8;
                break;
            case dp0_viewOption9:
                systemConstants.Bike3Dp0_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption9 = systemConstants.Bike3Dp0_viewOption9;
                break;
            case dp0_viewOption10:
                systemConstants.Bike3Dp0_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp0_viewOption10 = systemConstants.Bike3Dp0_viewOption10;
                break;
            case dp1_viewOption9:
                systemConstants.Bike3Dp1_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption9 = systemConstants.Bike3Dp1_viewOption9;
                break;
            case dp1_viewOption10:
                systemConstants.Bike3Dp1_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp1_viewOption10 = systemConstants.Bike3Dp1_viewOption10;
                break;
            case dp2_viewOption9:
                systemConstants.Bike3Dp2_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption9 = systemConstants.Bike3Dp2_viewOption9;
                break;
            case dp2_viewOption10:
                systemConstants.Bike3Dp2_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp2_viewOption10 = systemConstants.Bike3Dp2_viewOption10;
                break;
            case dp3_viewOption9:
                systemConstants.Bike3Dp3_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption9 = systemConstants.Bike3Dp3_viewOption9;
                break;
            case dp3_viewOption10:
                systemConstants.Bike3Dp3_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp3_viewOption10 = systemConstants.Bike3Dp3_viewOption10;
                break;
            case dp4_viewOption9:
                systemConstants.Bike3Dp4_viewOption9 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption9 = systemConstants.Bike3Dp4_viewOption9;
                break;
            case dp4_viewOption10:
                systemConstants.Bike3Dp4_viewOption10 = byteBuffer.get();
                systemConstantsOriginal.Bike3Dp4_viewOption10 = systemConstants.Bike3Dp4_viewOption10;
                break;
            // An unlisted setting reads nothing and leaves the buffer position where it was, so
            // neither snapshot changes. A caller walking a packed record must then skip that
            // value's bytes itself, or every later read starts at the wrong offset.
            default:
                break;
        }
    }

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

    // Reads one Bike 4 setting from the buffer and stores it as both the current and the original value.
    public void writeBike4Setting(Bike4Setting parameter, ByteBuffer buffer) {
        // Each call consumes exactly one field, so its width decides where the next setting
        // starts: 2 bytes for wheel_circum and bike_weight, 4 bytes for Odometer, and 1 byte for
        // every other listed case. If a width here changes without the device layout changing,
        // every later setting read from the same buffer shifts. Byte order comes from the buffer's
        // own setting, which is big-endian unless the caller changed it. A null parameter throws
        // NullPointerException before any byte is read. If too few bytes remain, the get call
        // throws BufferUnderflowException before either field is assigned, so both copies keep
        // their previous value.
        switch (parameter) {
            case wheel_circum:
                // getShort is signed, so raw 0xFFFF arrives as -1 and anything above 32767 is
                // negative. For example, 0x0838 reads as 2104.
                systemConstants.Bike4Wheel_circum = buffer.getShort();
                // The copy reads back the field just written instead of calling the buffer again.
                // A second get would consume the next setting's bytes.
                systemConstantsOriginal.Bike4Wheel_circum = systemConstants.Bike4Wheel_circum;
                break;
            case bike_weight:
                systemConstants.Bike4Bike_weight = buffer.getShort();
                systemConstantsOriginal.Bike4Bike_weight = systemConstants.Bike4Bike_weight;
                break;
            case CycleType:
                // get() returns a signed byte, so raw values 128 to 255 arrive negative. For
                // example, 0xC8 becomes -56. The same applies to every 1-byte case below.
                systemConstants.Bike4CycleType = buffer.get();
                systemConstantsOriginal.Bike4CycleType = systemConstants.Bike4CycleType;
                break;
            case numberOfDataScreens:
                // Screen count and the per-screen options that follow are stored as given. Nothing
                // here checks that numberOfVisibleFields or the screen count fits the ten option
                // slots per screen.
                systemConstants.Bike4NumberOfDataScreens = buffer.get();
                systemConstantsOriginal.Bike4NumberOfDataScreens = systemConstants.Bike4NumberOfDataScreens;
                break;
            case dp0_numberOfVisibleFields:
                systemConstants.Bike4Dp0_numberOfVisibleFields = buffer.get();
                systemConstantsOriginal.Bike4Dp0_numberOfVisibleFields = systemConstants.Bike4Dp0_numberOfVisibleFields;
                break;
            case dp0_viewOption1:
                systemConstants.Bike4Dp0_viewOption1 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption1 = systemConstants.Bike4Dp0_viewOption1;
                break;
            case dp0_viewOption2:
                systemConstants.Bike4Dp0_viewOption2 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption2 = systemConstants.Bike4Dp0_viewOption2;
                break;
            case dp0_viewOption3:
                systemConstants.Bike4Dp0_viewOption3 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption3 = systemConstants.Bike4Dp0_viewOption3;
                break;
            case dp0_viewOption4:
                systemConstants.Bike4Dp0_viewOption4 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption4 = systemConstants.Bike4Dp0_viewOption4;
                break;
            case dp1_numberOfVisibleFields:
                systemConstants.Bike4Dp1_numberOfVisibleFields = buffer.get();
                systemConstantsOriginal.Bike4Dp1_numberOfVisibleFields = systemConstants.Bike4Dp1_numberOfVisibleFields;
                break;
            case dp1_viewOption1:
                systemConstants.Bike4Dp1_viewOption1 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption1 = systemConstants.Bike4Dp1_viewOption1;
                break;
            case dp1_viewOption2:
                systemConstants.Bike4Dp1_viewOption2 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption2 = systemConstants.Bike4Dp1_viewOption2;
                break;
            case dp1_viewOption3:
                systemConstants.Bike4Dp1_viewOption3 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption3 = systemConstants.Bike4Dp1_viewOption3;
                break;
            case dp1_viewOption4:
                systemConstants.Bike4Dp1_viewOption4 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption4 = systemConstants.Bike4Dp1_viewOption4;
                break;
            case dp2_numberOfVisibleFields:
                systemConstants.Bike4Dp2_numberOfVisibleFields = buffer.get();
                systemConstantsOriginal.Bike4Dp2_numberOfVisibleFields = systemConstants.Bike4Dp2_numberOfVisibleFields;
                break;
            case dp2_viewOption1:
                systemConstants.Bike4Dp2_viewOption1 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption1 = systemConstants.Bike4Dp2_viewOption1;
                break;
            case dp2_viewOption2:
                systemConstants.Bike4Dp2_viewOption2 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption2 = systemConstants.Bike4Dp2_viewOption2;
                break;
            case dp2_viewOption3:
                systemConstants.Bike4Dp2_viewOption3 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption3 = systemConstants.Bike4Dp2_viewOption3;
                break;
            case dp2_viewOption4:
                systemConstants.Bike4Dp2_viewOption4 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption4 = systemConstants.Bike4Dp2_viewOption4;
                break;
            case dp3_numberOfVisibleFields:
                systemConstants.Bike4Dp3_numberOfVisibleFields = buffer.get();
                systemConstantsOriginal.Bike4Dp3_numberOfVisibleFields = systemConstants.Bike4Dp3_numberOfVisibleFields;
                break;
            case dp3_viewOption1:
                systemConstants.Bike4Dp3_viewOption1 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption1 = systemConstants.Bike4Dp3_viewOption1;
                break;
            case dp3_viewOption2:
                systemConstants.Bike4Dp3_viewOption2 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption2 = systemConstants.Bike4Dp3_viewOption2;
                break;
            case dp3_viewOption3:
                systemConstants.Bike4Dp3_viewOption3 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption3 = systemConstants.Bike4Dp3_viewOption3;
                break;
            case dp3_viewOption4:
                systemConstants.Bike4Dp3_viewOption4 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption4 = systemConstants.Bike4Dp3_viewOption4;
                break;
            case dp4_numberOfVisibleFields:
                systemConstants.Bike4Dp4_numberOfVisibleFields = buffer.get();
                systemConstantsOriginal.Bike4Dp4_numberOfVisibleFields = systemConstants.Bike4Dp4_numberOfVisibleFields;
                break;
            case dp4_viewOption1:
                systemConstants.Bike4Dp4_viewOption1 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption1 = systemConstants.Bike4Dp4_viewOption1;
                break;
            case dp4_viewOption2:
                systemConstants.Bike4Dp4_viewOption2 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption2 = systemConstants.Bike4Dp4_viewOption2;
                break;
            case dp4_viewOption3:
                systemConstants.Bike4Dp4_viewOption3 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption3 = systemConstants.Bike4Dp4_viewOption3;
                break;
            case dp4_viewOption4:
                systemConstants.Bike4Dp4_viewOption4 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption4 = systemConstants.Bike4Dp4_viewOption4;
                break;
            case Odometer:
                // getInt is signed, so an odometer reading above 2147483647 arrives negative. For
                // example, raw 0x80000000 reads as -2147483648.
                systemConstants.Bike4Odometer = buffer.getInt();
                systemConstantsOriginal.Bike4Odometer = systemConstants.Bike4Odometer;
                break;
            // Options 5 to 10 for each screen are separate cases further down than options 1 to 4.
            // Case order in a switch has no effect on parsing. Only the order in which the caller
            // passes parameters decides which bytes land in which field.
            case dp0_viewOption5:
                systemConstants.Bike4Dp0_viewOption5 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption5 = systemConstants.Bike4Dp0_viewOption5;
                break;
            case dp0_viewOption6:
                systemConstants.Bike4Dp0_viewOption6 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption6 = systemConstants.Bike4Dp0_viewOption6;
                break;
            case dp0_viewOption7:
                systemConstants.Bike4Dp0_viewOption7 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption7 = systemConstants.Bike4Dp0_viewOption7;
                break;
            case dp0_viewOption8:
                systemConstants.Bike4Dp0_viewOption8 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption8 = systemConstants.Bike4Dp0_viewOption8;
                break;
            case dp1_viewOption5:
                systemConstants.Bike4Dp1_viewOption5 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption5 = systemConstants.Bike4Dp1_viewOption5;
                break;
            case dp1_viewOption6:
                systemConstants.Bike4Dp1_viewOption6 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption6 = systemConstants.Bike4Dp1_viewOption6;
                break;
            case dp1_viewOption7:
                systemConstants.Bike4Dp1_viewOption7 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption7 = systemConstants.Bike4Dp1_viewOption7;
                break;
            case dp1_viewOption8:
                systemConstants.Bike4Dp1_viewOption8 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption8 = systemConstants.Bike4Dp1_viewOption8;
                break;
            case dp2_viewOption5:
                systemConstants.Bike4Dp2_viewOption5 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption5 = systemConstants.Bike4Dp2_viewOption5;
                break;
            case dp2_viewOption6:
                systemConstants.Bike4Dp2_viewOption6 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption6 = systemConstants.Bike4Dp2_viewOption6;
                break;
            case dp2_viewOption7:
                systemConstants.Bike4Dp2_viewOption7 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption7 = systemConstants.Bike4Dp2_viewOption7;
                break;
            case dp2_viewOption8:
                systemConstants.Bike4Dp2_viewOption8 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption8 = systemConstants.Bike4Dp2_viewOption8;
                break;
            case dp3_viewOption5:
                systemConstants.Bike4Dp3_viewOption5 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption5 = systemConstants.Bike4Dp3_viewOption5;
                break;
            case dp3_viewOption6:
                systemConstants.Bike4Dp3_viewOption6 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption6 = systemConstants.Bike4Dp3_viewOption6;
                break;
            case dp3_viewOption7:
                systemConstants.Bike4Dp3_viewOption7 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption7 = systemConstants.Bike4Dp3_viewOption7;
                break;
            case dp3_viewOption8:
                systemConstants.Bike4Dp3_viewOption8 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption8 = systemConstants.Bike4Dp3_viewOption8;
                break;
            case dp4_viewOption5:
                systemConstants.Bike4Dp4_viewOption5 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption5 = systemConstants.Bike4Dp4_viewOption5;
                break;
            case dp4_viewOption6:
                systemConstants.Bike4Dp4_viewOption6 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption6 = systemConstants.Bike4Dp4_viewOption6;
                break;
            case dp4_viewOption7:
                systemConstants.Bike4Dp4_viewOption7 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption7 = systemConstants.Bike4Dp4_viewOption7;
                break;
            case dp4_viewOption8:
                systemConstants.Bike4Dp4_viewOption8 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption8 = systemConstants.Bike4Dp4_viewOption8;
                break;
            case dp0_viewOption9:
                systemConstants.Bike4Dp0_viewOption9 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption9 = systemConstants.Bike4Dp0_viewOption9;
                break;
            case dp0_viewOption10:
                systemConstants.Bike4Dp0_viewOption10 = buffer.get();
                systemConstantsOriginal.Bike4Dp0_viewOption10 = systemConstants.Bike4Dp0_viewOption10;
                break;
            case dp1_viewOption9:
                systemConstants.Bike4Dp1_viewOption9 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption9 = systemConstants.Bike4Dp1_viewOption9;
                break;
            case dp1_viewOption10:
                systemConstants.Bike4Dp1_viewOption10 = buffer.get();
                systemConstantsOriginal.Bike4Dp1_viewOption10 = systemConstants.Bike4Dp1_viewOption10;
                break;
            case dp2_viewOption9:
                systemConstants.Bike4Dp2_viewOption9 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption9= systemConstants.Bike4Dp2_viewOption9;
                break;
            case dp2_viewOption10:
                systemConstants.Bike4Dp2_viewOption10 = buffer.get();
                systemConstantsOriginal.Bike4Dp2_viewOption10 = systemConstants.Bike4Dp2_viewOption10;
                break;
            case dp3_viewOption9:
                systemConstants.Bike4Dp3_viewOption9 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption9 = systemConstants.Bike4Dp3_viewOption9;
                break;
            case dp3_viewOption10:
                systemConstants.Bike4Dp3_viewOption10 = buffer.get();
                systemConstantsOriginal.Bike4Dp3_viewOption10 = systemConstants.Bike4Dp3_viewOption10;
                break;
            case dp4_viewOption9:
                systemConstants.Bike4Dp4_viewOption9 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption9 = systemConstants.Bike4Dp4_viewOption9;
                break;
            case dp4_viewOption10:
                systemConstants.Bike4Dp4_viewOption10 = buffer.get();
                systemConstantsOriginal.Bike4Dp4_viewOption10 = systemConstants.Bike4Dp4_viewOption10;
                break;
            // Any other parameter reads nothing and leaves the buffer position where it was, and
            // neither settings object changes.
            default:
                break;
        }
    }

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

	/*
	 * Reads a single Bike5 setting from the buffer and stores it in both the
	 * working and the original system constants.
	 */
	public void writeBike5Setting(Bike5Setting setting, ByteBuffer response) {

		// Each case advances the buffer by exactly the width it reads: 1 byte for get(), 2 for
		// getShort(), 4 for getInt(). Callers must therefore pass settings in the same order and
		// with the same widths as the response bytes, or every later setting is read from the
		// wrong offset. A setting with no case here reads nothing and leaves the position where it
		// was. A null setting throws NullPointerException before any byte is consumed.
		switch (setting) {
			case wheel_circum:
				// getShort() uses the buffer's current byte order, which is big-endian unless the
				// caller changed it. For example, the bytes 0x08 0x3C give 2108 big-endian, but
				// 15368 little-endian.
				systemConstants.Bike5Wheel_circum = response.getShort();
				// The original copy is taken from the value just stored, not read from the buffer
				// again. A second getShort() would swallow the next setting's two bytes and
				// misalign the rest of the response.
				systemConstantsOriginal.Bike5Wheel_circum = systemConstants.Bike5Wheel_circum;
				break;
			case bike_weight:
				systemConstants.Bike5Bike_weight = response.getShort();
				systemConstantsOriginal.Bike5Bike_weight = systemConstants.Bike5Bike_weight;
				break;
			case CycleType:
				// get() yields a signed byte, so raw values above 127 arrive negative. For
				// example, 0xFF is stored as -1, even if the field is wider than a byte.
				systemConstants.Bike5CycleType = response.get();
				systemConstantsOriginal.Bike5CycleType = systemConstants.Bike5CycleType;
				break;

			case numberOfDataScreens:
				systemConstants.Bike5NumberOfDataScreens = response.get();
				systemConstantsOriginal.Bike5NumberOfDataScreens = systemConstants.Bike5NumberOfDataScreens;
				break;

			case dp0_numberOfVisibleFields:
				systemConstants.Bike5Dp0_numberOfVisibleFields = response.get();
				systemConstantsOriginal.Bike5Dp0_numberOfVisibleFields = systemConstants.Bike5Dp0_numberOfVisibleFields;
				break;
			case dp0_viewOption1:
				systemConstants.Bike5Dp0_viewOption1 = response.get();
				systemConstantsOriginal.Bike5Dp0_viewOption1 = systemConstants.Bike5Dp0_viewOption1;
				break;
			case dp0_viewOption2:
				systemConstants.Bike5Dp0_viewOption2 = response.get();
				systemConstantsOriginal.Bike5Dp0_viewOption2 = systemConstants.Bike5Dp0_viewOption2;
				break;
			case dp0_viewOption3:
				systemConstants.Bike5Dp0_viewOption3 = response.get();
				systemConstantsOriginal.Bike5Dp0_viewOption3 = systemConstants.Bike5Dp0_viewOption3;
				break;
			case dp0_viewOption4:
				systemConstants.Bike5Dp0_viewOption4 = response.get();
				systemConstantsOriginal.Bike5Dp0_viewOption4 = systemConstants.Bike5Dp0_viewOption4;
				break;

			case dp1_numberOfVisibleFields:
				systemConstants.Bike5Dp1_numberOfVisibleFields = response.get();
				systemConstantsOriginal.Bike5Dp1_numberOfVisibleFields = systemConstants.Bike5Dp1_numberOfVisibleFields;
				break;
			case dp1_viewOption1:
				systemConstants.Bike5Dp1_viewOption1 = response.get();
				systemConstantsOriginal.Bike5Dp1_viewOption1 = systemConstants.Bike5Dp1_viewOption1;
				break;
			case dp1_viewOption2:
				systemConstants.Bike5Dp1_viewOption2 = response.get();
				systemConstantsOriginal.Bike5Dp1_viewOption2 = systemConstants.Bike5Dp1_viewOption2;
				break;
			case dp1_viewOption3:
				systemConstants.Bike5Dp1_viewOption3 = response.get();
				systemConstantsOriginal.Bike5Dp1_viewOption3 = systemConstants.Bike5Dp1_viewOption3;
				break;
			case dp1_viewOption4:
				systemConstants.Bike5Dp1_viewOption4 = response.get();
				systemConstantsOriginal.Bike5Dp1_viewOption4 = systemConstants.Bike5Dp1_viewOption4;
				break;

			case dp2_numberOfVisibleFields:
				systemConstants.Bike5Dp2_numberOfVisibleFields = response.get();
				systemConstantsOriginal.Bike5Dp2_numberOfVisibleFields = systemConstants.Bike5Dp2_numberOfVisibleFields;
				break;
			case dp2_viewOption1:
				systemConstants.Bike5Dp2_viewOption1 = response.get();
				systemConstantsOriginal.Bike5Dp2_viewOption1 = systemConstants.Bike5Dp2_viewOption1;
				break;
			case dp2_viewOption2:
				systemConstants.Bike5Dp2_viewOption2 = response.get();
				systemConstantsOriginal.Bike5Dp2_viewOption2 = systemConstants.Bike5Dp2_viewOption2;
				break;
			case dp2_viewOption3:
				systemConstants.Bike5Dp2_viewOption3 = response.get();
				systemConstantsOriginal.Bike5Dp2_viewOption3 = systemConstants.Bike5Dp2_viewOption3;
				break;
			case dp2_viewOption4:
				systemConstants.Bike5Dp2_viewOption4 = response.get();
				systemConstantsOriginal.Bike5Dp2_viewOption4 = systemConstants.Bike5Dp2_viewOption4;
				break;

			case dp3_numberOfVisibleFields:
				systemConstants.Bike5Dp3_numberOfVisibleFields = response.get();
				systemConstantsOriginal.Bike5Dp3_numberOfVisibleFields = systemConstants.Bike5Dp3_numberOfVisibleFields;
				break;
			case dp3_viewOption1:
				systemConstants.Bike5Dp3_viewOption1 = response.get();
				systemConstantsOriginal.Bike5Dp3_viewOption1 = systemConstants.Bike5Dp3_viewOption1;
				break;
			case dp3_viewOption2:
				systemConstants.Bike5Dp3_viewOption2 = response.get();
				systemConstantsOriginal.Bike5Dp3_viewOption2 = systemConstants.Bike5Dp3_viewOption2;
				break;
			case dp3_viewOption3:
				systemConstants.Bike5Dp3_viewOption3 = response.get();
				systemConstantsOriginal.Bike5Dp3_viewOption3 = systemConstants.Bike5Dp3_viewOption3;
				break;
			case dp3_viewOption4:
				systemConstants.Bike5Dp3_viewOption4 = response.get();
				systemConstantsOriginal.Bike5Dp3_viewOption4 = systemConstants.Bike5Dp3_viewOption4;
				break;

			case dp4_numberOfVisibleFields:
				systemConstants.Bike5Dp4_numberOfVisibleFields = response.get();
				systemConstantsOriginal.Bike5Dp4_numberOfVisibleFields = systemConstants.Bike5Dp4_numberOfVisibleFields;
				break;
			case dp4_viewOption1:
				systemConstants.Bike5Dp4_viewOption1 = response.get();
				systemConstantsOriginal.Bike5Dp4_viewOption1 = systemConstants.Bike5Dp4_viewOption1;
				break;
			case dp4_viewOption2:
				systemConstants.Bike5Dp4_viewOption2 = response.get();
				systemConstantsOriginal.Bike5Dp4_viewOption2 = systemConstants.Bike5Dp4_viewOption2;
				break;
			case dp4_viewOption3:
				systemConstants.Bike5Dp4_viewOption3 = response.get();
				systemConstantsOriginal.Bike5Dp4_viewOption3 = systemConstants.Bike5Dp4_viewOption3;
				break;
			case dp4_viewOption4:
				systemConstants.Bike5Dp4_viewOption4 = response.get();
				systemConstantsOriginal.Bike5Dp4_viewOption4 = systemConstants.Bike5Dp4_viewOption4;
				break;

			case Odometer:
				// The odometer is the only four-byte setting. For example, the bytes 0x00 0x01
				// 0x86 0xA0 read big-endian give 100000.
				systemConstants.Bike5Odometer = response.getInt();
				systemConstantsOriginal.Bike5Odometer = systemConstants.Bike5Odometer;
				break;


			case dp0_viewOption5:
				systemConstants.Bike5Dp0_viewOption5 = response.get();
				systemConstantsOriginal.Bike5Dp0_viewOption5 = systemConstants.Bike5Dp0_viewOption5;
				break;
			case dp0_viewOption6:
				systemConstants.Bike5Dp0_viewOption6 = response.get();
				systemConstantsOriginal.Bike5Dp0_viewOption6 = systemConstants.Bike5Dp0_viewOption6;
				break;
			case dp0_viewOption7:
				systemConstants.Bike5Dp0_viewOption7 = response.get();
				systemConstantsOriginal.Bike5Dp0_viewOption7 = systemConstants.Bike5Dp0_viewOption7;
				break;
			case dp0_viewOption8:
				systemConstants.Bike5Dp0_viewOption8 = response.get();
				systemConstantsOriginal.Bike5Dp0_viewOption8 = systemConstants.Bike5Dp0_viewOption8;
				break;

			case dp1_viewOption5:
				systemConstants.Bike5Dp1_viewOption5 = response.get();
				systemConstantsOriginal.Bike5Dp1_viewOption5 = systemConstants.Bike5Dp1_viewOption5;
				break;
			case dp1_viewOption6:
				systemConstants.Bike5Dp1_viewOption6 = response.get();
				systemConstantsOriginal.Bike5Dp1_viewOption6 = systemConstants.Bike5Dp1_viewOption6;
				break;
			case dp1_viewOption7:
				systemConstants.Bike5Dp1_viewOption7 = response.get();
				systemConstantsOriginal.Bike5Dp1_viewOption7 = systemConstants.Bike5Dp1_viewOption7;
				break;
			case dp1_viewOption8:
				systemConstants.Bike5Dp1_viewOption8 = response.get();
				systemConstantsOriginal.Bike5Dp1_viewOption8 = systemConstants.Bike5Dp1_viewOption8;
				break;

			case dp2_viewOption5:
				systemConstants.Bike5Dp2_viewOption5 = response.get();
				systemConstantsOriginal.Bike5Dp2_viewOption5 = systemConstants.Bike5Dp2_viewOption5;
				break;
			case dp2_viewOption6:
				systemConstants.Bike5Dp2_viewOption6 = response.get();
				systemConstantsOriginal.Bike5Dp2_viewOption6 = systemConstants.Bike5Dp2_viewOption6;
				break;
			case dp2_viewOption7:
				systemConstants.Bike5Dp2_viewOption7 = response.get();
				systemConstantsOriginal.Bike5Dp2_viewOption7 = systemConstants.Bike5Dp2_viewOption7;
				break;
			case dp2_viewOption8:
				systemConstants.Bike5Dp2_viewOption8 = response.get();
				systemConstantsOriginal.Bike5Dp2_viewOption8 = systemConstants.Bike5Dp2_viewOption8;
				break;

			case dp3_viewOption5:
				systemConstants.Bike5Dp3_viewOption5 = response.get();
				systemConstantsOriginal.Bike5Dp3_viewOption5 = systemConstants.Bike5Dp3_viewOption5;
				break;
			case dp3_viewOption6:
				systemConstants.Bike5Dp3_viewOption6 = response.get();
				systemConstantsOriginal.Bike5Dp3_viewOption6 = systemConstants.Bike5Dp3_viewOption6;
				break;
			case dp3_viewOption7:
				systemConstants.Bike5Dp3_viewOption7 = response.get();
				systemConstantsOriginal.Bike5Dp3_viewOption7 = systemConstants.Bike5Dp3_viewOption7;
				break;
			case dp3_viewOption8:
				systemConstants.Bike5Dp3_viewOption8 = response.get();
				systemConstantsOriginal.Bike5Dp3_viewOption8 = systemConstants.Bike5Dp3_viewOption8;
				break;

			case dp4_viewOption5:
				systemConstants.Bike5Dp4_viewOption5 = response.get();
				systemConstantsOriginal.Bike5Dp4_viewOption5 = systemConstants.Bike5Dp4_viewOption5;
				break;
			case dp4_viewOption6:
				systemConstants.Bike5Dp4_viewOption6 = response.get();
				systemConstantsOriginal.Bike5Dp4_viewOption6 = systemConstants.Bike5Dp4_viewOption6;
				break;
			case dp4_viewOption7:
				systemConstants.Bike5Dp4_viewOption7 = response.get();
				systemConstantsOriginal.Bike5Dp4_viewOption7 = systemConstants.Bike5Dp4_viewOption7;
				break;
			case dp4_viewOption8:
				systemConstants.Bike5Dp4_viewOption8 = response.get();
				systemConstantsOriginal.Bike5Dp4_viewOption8 = systemConstants.Bike5Dp4_viewOption8;
				break;

			case dp0_viewOption9:
				systemConstants.Bike5Dp0_viewOption9 = response.get();
				systemConstantsOriginal.Bike5Dp0_viewOption9 = systemConstants.Bike5Dp0_viewOption9;
				break;
			case dp0_viewOption10:
				systemConstants.Bike5Dp0_viewOption10 = response.get();
				systemConstantsOriginal.Bike5Dp0_viewOption10 = systemConstants.Bike5Dp0_viewOption10;
				break;

			case dp1_viewOption9:
				systemConstants.Bike5Dp1_viewOption9 = response.get();
				systemConstantsOriginal.Bike5Dp1_viewOption9 = systemConstants.Bike5Dp1_viewOption9;
				break;
			case dp1_viewOption10:
				systemConstants.Bike5Dp1_viewOption10 = response.get();
				systemConstantsOriginal.Bike5Dp1_viewOption10 = systemConstants.Bike5Dp1_viewOption10;
				break;

			case dp2_viewOption9:
				systemConstants.Bike5Dp2_viewOption9 = response.get();
				systemConstantsOriginal.Bike5Dp2_viewOption9 = systemConstants.Bike5Dp2_viewOption9;
				break;
			case dp2_viewOption10:
				systemConstants.Bike5Dp2_viewOption10 = response.get();
				systemConstantsOriginal.Bike5Dp2_viewOption10 = systemConstants.Bike5Dp2_viewOption10;
				break;

			case dp3_viewOption9:
				systemConstants.Bike5Dp3_viewOption9 = response.get();
				systemConstantsOriginal.Bike5Dp3_viewOption9 = systemConstants.Bike5Dp3_viewOption9;
				break;
			case dp3_viewOption10:
				systemConstants.Bike5Dp3_viewOption10 = response.get();
				systemConstantsOriginal.Bike5Dp3_viewOption10 = systemConstants.Bike5Dp3_viewOption10;
				break;

			case dp4_viewOption9:
				systemConstants.Bike5Dp4_viewOption9 = response.get();
				systemConstantsOriginal.Bike5Dp4_viewOption9 = systemConstants.Bike5Dp4_viewOption9;
				break;
			case dp4_viewOption10:
				systemConstants.Bike5Dp4_viewOption10 = response.get();
				systemConstantsOriginal.Bike5Dp4_viewOption10 = systemConstants.Bike5Dp4_viewOption10;
				break;


		}

	}
	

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

    // Walks the first 19 category ids and reads each category's settings in order from the buffer
    public void readAllSettings( ByteBuffer byteBuffer, int numberBytes, byte[] firstNablocksdata)
    {
        // Exactly 19 header slots are examined. firstNablocksdata must hold at least 19 bytes, or
        // indexing past its end throws ArrayIndexOutOfBoundsException once the walk reaches that
        // slot.
        int i = 0;
        while (i < 19) {

            // The header, not the order of the if blocks below, decides which category's fields
            // come next. A header of time then alert reads the 7 time fields before the 13 alert
            // fields.
            SettingCategory category = SettingCategory.fromByte((firstNablocksdata[i]));
            // An unrecognised id ends the whole walk, not just this slot. Categories listed after
            // it in the header are never read, and nothing signals this to the caller beyond the
            // log line.
            if (category == null)
            {
                Log.e("Rides","Invalid Enum");
                break;
            }

            // These are separate ifs rather than an else-if chain. Because category holds one
            // value, at most one block runs per slot. A recognised id that matches none of the
            // blocks reads nothing, and the loop moves on. An id repeated in the header reads its
            // block again.
            if (category == SettingCategory.alert) {

                // Every read in every block receives the same buffer with no offset or index.
                // Within a category, only the call sequence and the setting passed tell the reads
                // apart, so the sequence must stay matched to whatever the reads expect. The alert
                // block always makes 13 reads.
                readAlertSetting(AlertSetting.distance,byteBuffer);

                readAlertSetting(AlertSetting.rideTime,byteBuffer);

                readAlertSetting(AlertSetting.calories,byteBuffer);

                readAlertSetting(AlertSetting.timeout,byteBuffer);

                readAlertSetting(AlertSetting.maxHR,byteBuffer);

                readAlertSetting(AlertSetting.minHR,byteBuffer);

                readAlertSetting(AlertSetting.SpeakerEnable,byteBuffer);

                readAlertSetting(AlertSetting.stepGoal,byteBuffer);

                readAlertSetting(AlertSetting.sittingTime,byteBuffer);

                readAlertSetting(AlertSetting.AdaptiveRecording,byteBuffer);

                // Hour and minute are read as a consecutive pair, before AlarmEnabled.
                readAlertSetting(AlertSetting.AlarmTimeHour,byteBuffer);
                readAlertSetting(AlertSetting.AlarmTimeMinute,byteBuffer);

                readAlertSetting(AlertSetting.AlarmEnabled,byteBuffer);
            }

            // Six reads, in the AutoSetting id order 1 to 6.
            if (category == SettingCategory.auto) {

                readAutoSetting(AutoSetting.scroll,byteBuffer);

                readAutoSetting(AutoSetting.backlight,byteBuffer);

                readAutoSetting(AutoSetting.pause,byteBuffer);

                readAutoSetting(AutoSetting.lapType,byteBuffer);
                readAutoSetting(AutoSetting.lapValue,byteBuffer);

                readAutoSetting(AutoSetting.sync,byteBuffer);
            }


            // Six reads in id order. Odometer is last.
            if (category == SettingCategory.personal) {

                readPersonalSetting(PersonalSetting.language,byteBuffer);
                readPersonalSetting(PersonalSetting.gender,byteBuffer);

                readPersonalSetting(PersonalSetting.age,byteBuffer);
                readPersonalSetting(PersonalSetting.height,byteBuffer);
                readPersonalSetting(PersonalSetting.weight,byteBuffer);
                readPersonalSetting(PersonalSetting.Odometer,byteBuffer);
            }


            // Eight reads in id order 1 to 8. The two counts come first, then all four field
            // lists.
            if (category == SettingCategory.navigation) {
                readNavigationSetting(NavigationSetting.rerouting,byteBuffer);
                readNavigationSetting(NavigationSetting.popupModeOff,byteBuffer);
                // The counts read here do not limit the field-list reads that follow. All four
                // lists are read on every pass.
                readNavigationSetting(NavigationSetting.numberOfNavigationDataPageFields,byteBuffer);
                readNavigationSetting(NavigationSetting.numberOfMapDataPageFields,byteBuffer);

                //map, nav datapage 1 & 2
                readNavigationSetting(NavigationSetting.mapPageFields_1,byteBuffer);
                readNavigationSetting(NavigationSetting.mapPageFields_2,byteBuffer);
                readNavigationSetting(NavigationSetting.navigationPageFields_1,byteBuffer);
                readNavigationSetting(NavigationSetting.navigationPageFields_2,byteBuffer);
            }

            // Twenty-one reads, and none of them depends on an earlier value. That is 1 user mode,
            // 5 enabled flags, 2 bicycle values, 4 GPS and recording fields, 2 firmware version
            // parts, 5 trainer flags, trainerModeEn and BaroAltOffset.
            if (category == SettingCategory.mode) {

                readModeSetting(ModeSetting.displayUserMode,byteBuffer);

                // The five enabled flags are always read, whatever numberOfBicycles turns out to
                // be.
                readModeSetting(ModeSetting.Bike1Enabled,byteBuffer);

                readModeSetting(ModeSetting.Bike2Enabled,byteBuffer);
                readModeSetting(ModeSetting.Bike3Enabled,byteBuffer);
                readModeSetting(ModeSetting.Bike4Enabled,byteBuffer);
                readModeSetting(ModeSetting.Bike5Enabled,byteBuffer);


                // numberOfBicycles and currentBicycle come after the enabled flags, so their
                // values cannot shape the flag reads.
                readModeSetting(ModeSetting.numberOfBicycles,byteBuffer);

                readModeSetting(ModeSetting.currentBicycle,byteBuffer);


                //GPS MODE
                readModeSetting(ModeSetting.GPS_Mode,byteBuffer);

                readModeSetting(ModeSetting.HasJapaneese,byteBuffer);

                readModeSetting(ModeSetting.isRecording,byteBuffer);
                readModeSetting(ModeSetting.GPS_Model,byteBuffer);


                // Firmware major and minor are read here as mode fields. This is separate from the
                // version category's major and minor reads.
                readModeSetting(ModeSetting.FirmwareMajorVersion,byteBuffer);

                readModeSetting(ModeSetting.FirmwareMinorVersion,byteBuffer);

                // The five trainer flags follow the firmware version and are read for every bike
                // slot.
                readModeSetting(ModeSetting.Bike1canBeTrainer,byteBuffer);
                readModeSetting(ModeSetting.Bike2canBeTrainer,byteBuffer);
                readModeSetting(ModeSetting.Bike3canBeTrainer,byteBuffer);
                readModeSetting(ModeSetting.Bike4canBeTrainer,byteBuffer);
                readModeSetting(ModeSetting.Bike5canBeTrainer,byteBuffer);

                readModeSetting(ModeSetting.trainerModeEn,byteBuffer);

                readModeSetting(ModeSetting.BaroAltOffset,byteBuffer);
            }

            // Five name reads, Bike1 to Bike5, always all five.
            if (category == SettingCategory.name) {

                readNameSetting(NameSetting.Bike1,byteBuffer);

                readNameSetting(NameSetting.Bike2,byteBuffer);
                readNameSetting(NameSetting.Bike3,byteBuffer);
                readNameSetting(NameSetting.Bike4,byteBuffer);
                readNameSetting(NameSetting.Bike5,byteBuffer);
            }

            // Nine reads in the ScreenSetting id order 1 to 9.
            if (category == SettingCategory.screen) {

                readScreenSetting(ScreenSetting.UnitFormat,byteBuffer);

                readScreenSetting(ScreenSetting.Temperature,byteBuffer);

                readScreenSetting(ScreenSetting.BLBrightness,byteBuffer);
                readScreenSetting(ScreenSetting.DispContrast,byteBuffer);
                readScreenSetting(ScreenSetting.smallNotificationFont,byteBuffer);
                readScreenSetting(ScreenSetting.watchFace,byteBuffer);

                readScreenSetting(ScreenSetting.invertDisplay,byteBuffer);

                readScreenSetting(ScreenSetting.PaceZonesUnitFormat,byteBuffer);

                readScreenSetting(ScreenSetting.RotateScreen,byteBuffer);
            }

            // Seven reads. The three first-set fields come first, then the four second-set fields
            // starting with isOn_2nd.
            if (category == SettingCategory.time) {

                readTimeSetting(TimeSetting.format,byteBuffer);
                readTimeSetting(TimeSetting.zone,byteBuffer);
                readTimeSetting(TimeSetting.DaylightSavings,byteBuffer);

                // The second set is read even when isOn_2nd would mark it off, because nothing
                // here branches on it.
                readTimeSetting(TimeSetting.isOn_2nd,byteBuffer);
                readTimeSetting(TimeSetting.format_2nd,byteBuffer);
                readTimeSetting(TimeSetting.zone_2nd,byteBuffer);
                readTimeSetting(TimeSetting.DaylightSavings_2nd,byteBuffer);
            }

            // Twenty-two reads: 1 screen count, then 5 screens of 1 count plus 3 options (20),
            // then Odometer. Running screens carry three options each, against four in the first
            // run of a bike block.
            if (category == SettingCategory.runningpages) {

                // numberOfDataScreens does not limit the reads. All five screens are read every
                // time.
                readRunningPagesSetting(RunningPagesSetting.numberOfDataScreens,byteBuffer);

                //1st Datascreen of running
                readRunningPagesSetting(RunningPagesSetting.dp0_numberOfVisibleFields,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp0_viewOption1,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp0_viewOption2,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp0_viewOption3,byteBuffer);

                //2nd Datascreen of running
                readRunningPagesSetting(RunningPagesSetting.dp1_numberOfVisibleFields,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp1_viewOption1,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp1_viewOption2,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp1_viewOption3,byteBuffer);

                //3rd Datascreen of running
                readRunningPagesSetting(RunningPagesSetting.dp2_numberOfVisibleFields,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp2_viewOption1,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp2_viewOption2,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp2_viewOption3,byteBuffer);

                //4th Datascreen of running
                readRunningPagesSetting(RunningPagesSetting.dp3_numberOfVisibleFields,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp3_viewOption1,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp3_viewOption2,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp3_viewOption3,byteBuffer);

                //5th Datascreen of running
                readRunningPagesSetting(RunningPagesSetting.dp4_numberOfVisibleFields,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp4_viewOption1,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp4_viewOption2,byteBuffer);
                readRunningPagesSetting(RunningPagesSetting.dp4_viewOption3,byteBuffer);

                // Odometer closes the running block, after all five screens.
                readRunningPagesSetting(RunningPagesSetting.Odometer,byteBuffer);
            }

            // A bike block is 60 reads: 4 header fields, then 5 screens of 1 count plus 4 options
            // (25), then Odometer, then options 5 to 8 for each screen (20), then options 9 and 10
            // for each screen (10). That gives 4 + 25 + 1 + 20 + 10 = 60.
            if (category == SettingCategory.bike1) {

                readBike1Setting(Bike1Setting.wheel_circum, byteBuffer);
                readBike1Setting(Bike1Setting.bike_weight, byteBuffer);
                readBike1Setting(Bike1Setting.CycleType, byteBuffer);

                // This screen count does not change how many screens are read. All five are always
                // read.
                readBike1Setting(Bike1Setting.numberOfDataScreens, byteBuffer);

                //1st Datascreen of bikeX
                readBike1Setting(Bike1Setting.dp0_numberOfVisibleFields, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption1, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption2, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption3, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption4, byteBuffer);

                //2nd Datascreen of bikeX
                readBike1Setting(Bike1Setting.dp1_numberOfVisibleFields, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption1, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption2, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption3, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption4, byteBuffer);

                //3rd Datascreen of bikeX
                readBike1Setting(Bike1Setting.dp2_numberOfVisibleFields, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption1, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption2, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption3, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption4, byteBuffer);

                //4th Datascreen of bikeX
                readBike1Setting(Bike1Setting.dp3_numberOfVisibleFields, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption1, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption2, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption3, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption4, byteBuffer);

                //5th Datascreen of bikeX
                readBike1Setting(Bike1Setting.dp4_numberOfVisibleFields, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption1, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption2, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption3, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption4, byteBuffer);

                // Odometer sits between options 1 to 4 and options 5 to 8. A screen's ten options
                // are therefore spread over three separate runs.
                readBike1Setting(Bike1Setting.Odometer, byteBuffer);

                // Options 5 to 8 are grouped per screen, dp0 through dp4, four at a time.
                readBike1Setting(Bike1Setting.dp0_viewOption5, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption6, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption7, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption8, byteBuffer);

                readBike1Setting(Bike1Setting.dp1_viewOption5, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption6, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption7, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption8, byteBuffer);

                readBike1Setting(Bike1Setting.dp2_viewOption5, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption6, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption7, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption8, byteBuffer);

                readBike1Setting(Bike1Setting.dp3_viewOption5, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption6, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption7, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption8, byteBuffer);

                readBike1Setting(Bike1Setting.dp4_viewOption5, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption6, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption7, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption8, byteBuffer);

                // Options 9 and 10 come last, paired per screen, dp0 through dp4.
                readBike1Setting(Bike1Setting.dp0_viewOption9, byteBuffer);
                readBike1Setting(Bike1Setting.dp0_viewOption10, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption9, byteBuffer);
                readBike1Setting(Bike1Setting.dp1_viewOption10, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption9, byteBuffer);
                readBike1Setting(Bike1Setting.dp2_viewOption10, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption9, byteBuffer);
                readBike1Setting(Bike1Setting.dp3_viewOption10, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption9, byteBuffer);
                readBike1Setting(Bike1Setting.dp4_viewOption10, byteBuffer);
            }


            // Same 60-read layout as bike1, using Bike2Setting. Any change to one bike's order has
            // to be made in all five blocks.
            if (category == SettingCategory.bike2) {

                readBike2Setting(Bike2Setting.wheel_circum, byteBuffer);
                readBike2Setting(Bike2Setting.bike_weight, byteBuffer);
                readBike2Setting(Bike2Setting.CycleType, byteBuffer);

                readBike2Setting(Bike2Setting.numberOfDataScreens, byteBuffer);

                //1st Datascreen of bikeX
                readBike2Setting(Bike2Setting.dp0_numberOfVisibleFields, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption1, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption2, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption3, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption4, byteBuffer);

                //2nd Datascreen of bikeX
                readBike2Setting(Bike2Setting.dp1_numberOfVisibleFields, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption1, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption2, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption3, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption4, byteBuffer);

                //3rd Datascreen of bikeX
                readBike2Setting(Bike2Setting.dp2_numberOfVisibleFields, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption1, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption2, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption3, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption4, byteBuffer);

                //4th Datascreen of bikeX
                readBike2Setting(Bike2Setting.dp3_numberOfVisibleFields, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption1, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption2, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption3, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption4, byteBuffer);

                //5th Datascreen of bikeX
                readBike2Setting(Bike2Setting.dp4_numberOfVisibleFields, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption1, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption2, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption3, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption4, byteBuffer);

                readBike2Setting(Bike2Setting.Odometer, byteBuffer);

                readBike2Setting(Bike2Setting.dp0_viewOption5, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption6, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption7, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption8, byteBuffer);

                readBike2Setting(Bike2Setting.dp1_viewOption5, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption6, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption7, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption8, byteBuffer);

                readBike2Setting(Bike2Setting.dp2_viewOption5, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption6, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption7, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption8, byteBuffer);

                readBike2Setting(Bike2Setting.dp3_viewOption5, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption6, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption7, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption8, byteBuffer);

                readBike2Setting(Bike2Setting.dp4_viewOption5, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption6, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption7, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption8, byteBuffer);

                readBike2Setting(Bike2Setting.dp0_viewOption9, byteBuffer);
                readBike2Setting(Bike2Setting.dp0_viewOption10, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption9, byteBuffer);
                readBike2Setting(Bike2Setting.dp1_viewOption10, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption9, byteBuffer);
                readBike2Setting(Bike2Setting.dp2_viewOption10, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption9, byteBuffer);
                readBike2Setting(Bike2Setting.dp3_viewOption10, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption9, byteBuffer);
                readBike2Setting(Bike2Setting.dp4_viewOption10, byteBuffer);
            }


            // Same 60-read layout as bike1, using Bike3Setting.
            if (category == SettingCategory.bike3) {

                readBike3Setting(Bike3Setting.wheel_circum, byteBuffer);
                readBike3Setting(Bike3Setting.bike_weight, byteBuffer);
                readBike3Setting(Bike3Setting.CycleType, byteBuffer);

                readBike3Setting(Bike3Setting.numberOfDataScreens, byteBuffer);

                //1st Datascreen of bikeX
                readBike3Setting(Bike3Setting.dp0_numberOfVisibleFields, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption1, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption2, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption3, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption4, byteBuffer);

                //2nd Datascreen of bikeX
                readBike3Setting(Bike3Setting.dp1_numberOfVisibleFields, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption1, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption2, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption3, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption4, byteBuffer);

                //3rd Datascreen of bikeX
                readBike3Setting(Bike3Setting.dp2_numberOfVisibleFields, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption1, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption2, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption3, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption4, byteBuffer);

                //4th Datascreen of bikeX
                readBike3Setting(Bike3Setting.dp3_numberOfVisibleFields, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption1, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption2, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption3, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption4, byteBuffer);

                //5th Datascreen of bikeX
                readBike3Setting(Bike3Setting.dp4_numberOfVisibleFields, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption1, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption2, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption3, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption4, byteBuffer);

                readBike3Setting(Bike3Setting.Odometer, byteBuffer);

                readBike3Setting(Bike3Setting.dp0_viewOption5, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption6, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption7, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption8, byteBuffer);

                readBike3Setting(Bike3Setting.dp1_viewOption5, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption6, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption7, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption8, byteBuffer);

                readBike3Setting(Bike3Setting.dp2_viewOption5, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption6, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption7, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption8, byteBuffer);

                readBike3Setting(Bike3Setting.dp3_viewOption5, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption6, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption7, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption8, byteBuffer);

                readBike3Setting(Bike3Setting.dp4_viewOption5, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption6, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption7, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption8, byteBuffer);

                readBike3Setting(Bike3Setting.dp0_viewOption9, byteBuffer);
                readBike3Setting(Bike3Setting.dp0_viewOption10, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption9, byteBuffer);
                readBike3Setting(Bike3Setting.dp1_viewOption10, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption9, byteBuffer);
                readBike3Setting(Bike3Setting.dp2_viewOption10, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption9, byteBuffer);
                readBike3Setting(Bike3Setting.dp3_viewOption10, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption9, byteBuffer);
                readBike3Setting(Bike3Setting.dp4_viewOption10, byteBuffer);
            }


            // Same 60-read layout as bike1, using Bike4Setting.
            if (category == SettingCategory.bike4) {

                readBike4Setting(Bike4Setting.wheel_circum, byteBuffer);
                readBike4Setting(Bike4Setting.bike_weight, byteBuffer);
                readBike4Setting(Bike4Setting.CycleType, byteBuffer);

                readBike4Setting(Bike4Setting.numberOfDataScreens, byteBuffer);

                //1st Datascreen of bikeX
                readBike4Setting(Bike4Setting.dp0_numberOfVisibleFields, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption1, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption2, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption3, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption4, byteBuffer);

                //2nd Datascreen of bikeX
                readBike4Setting(Bike4Setting.dp1_numberOfVisibleFields, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption1, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption2, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption3, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption4, byteBuffer);

                //3rd Datascreen of bikeX
                readBike4Setting(Bike4Setting.dp2_numberOfVisibleFields, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption1, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption2, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption3, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption4, byteBuffer);

                //4th Datascreen of bikeX
                readBike4Setting(Bike4Setting.dp3_numberOfVisibleFields, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption1, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption2, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption3, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption4, byteBuffer);

                //5th Datascreen of bikeX
                readBike4Setting(Bike4Setting.dp4_numberOfVisibleFields, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption1, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption2, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption3, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption4, byteBuffer);

                readBike4Setting(Bike4Setting.Odometer, byteBuffer);

                readBike4Setting(Bike4Setting.dp0_viewOption5, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption6, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption7, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption8, byteBuffer);

                readBike4Setting(Bike4Setting.dp1_viewOption5, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption6, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption7, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption8, byteBuffer);

                readBike4Setting(Bike4Setting.dp2_viewOption5, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption6, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption7, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption8, byteBuffer);

                readBike4Setting(Bike4Setting.dp3_viewOption5, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption6, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption7, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption8, byteBuffer);

                readBike4Setting(Bike4Setting.dp4_viewOption5, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption6, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption7, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption8, byteBuffer);

                readBike4Setting(Bike4Setting.dp0_viewOption9, byteBuffer);
                readBike4Setting(Bike4Setting.dp0_viewOption10, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption9, byteBuffer);
                readBike4Setting(Bike4Setting.dp1_viewOption10, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption9, byteBuffer);
                readBike4Setting(Bike4Setting.dp2_viewOption10, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption9, byteBuffer);
                readBike4Setting(Bike4Setting.dp3_viewOption10, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption9, byteBuffer);
                readBike4Setting(Bike4Setting.dp4_viewOption10, byteBuffer);
            }


            // Same 60-read layout as bike1, using Bike5Setting.
            if (category == SettingCategory.bike5) {

                readBike5Setting(Bike5Setting.wheel_circum, byteBuffer);
                readBike5Setting(Bike5Setting.bike_weight, byteBuffer);
                readBike5Setting(Bike5Setting.CycleType, byteBuffer);

                readBike5Setting(Bike5Setting.numberOfDataScreens, byteBuffer);

                //1st Datascreen of bikeX
                readBike5Setting(Bike5Setting.dp0_numberOfVisibleFields, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption1, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption2, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption3, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption4, byteBuffer);

                //2nd Datascreen of bikeX
                readBike5Setting(Bike5Setting.dp1_numberOfVisibleFields, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption1, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption2, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption3, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption4, byteBuffer);

                //3rd Datascreen of bikeX
                readBike5Setting(Bike5Setting.dp2_numberOfVisibleFields, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption1, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption2, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption3, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption4, byteBuffer);

                //4th Datascreen of bikeX
                readBike5Setting(Bike5Setting.dp3_numberOfVisibleFields, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption1, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption2, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption3, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption4, byteBuffer);

                //5th Datascreen of bikeX
                readBike5Setting(Bike5Setting.dp4_numberOfVisibleFields, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption1, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption2, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption3, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption4, byteBuffer);

                readBike5Setting(Bike5Setting.Odometer, byteBuffer);

                readBike5Setting(Bike5Setting.dp0_viewOption5, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption6, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption7, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption8, byteBuffer);

                readBike5Setting(Bike5Setting.dp1_viewOption5, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption6, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption7, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption8, byteBuffer);

                readBike5Setting(Bike5Setting.dp2_viewOption5, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption6, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption7, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption8, byteBuffer);

                readBike5Setting(Bike5Setting.dp3_viewOption5, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption6, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption7, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption8, byteBuffer);

                readBike5Setting(Bike5Setting.dp4_viewOption5, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption6, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption7, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption8, byteBuffer);

                readBike5Setting(Bike5Setting.dp0_viewOption9, byteBuffer);
                readBike5Setting(Bike5Setting.dp0_viewOption10, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption9, byteBuffer);
                readBike5Setting(Bike5Setting.dp1_viewOption10, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption9, byteBuffer);
                readBike5Setting(Bike5Setting.dp2_viewOption10, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption9, byteBuffer);
                readBike5Setting(Bike5Setting.dp3_viewOption10, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption9, byteBuffer);
                readBike5Setting(Bike5Setting.dp4_viewOption10, byteBuffer);
            }

            // Two reads, enable then detectRange.
            if (category == SettingCategory.strava) {

                readStravaSetting(StravaSetting.enable, byteBuffer);
                readStravaSetting(StravaSetting.detectRange, byteBuffer);
            }

            // Sixty-three reads: 1 HR count plus 17 HR values, then 1 power count plus 21 power
            // values, then userFTP, then 1 pace count plus 21 pace values. That gives 18 + 22 + 1
            // + 22 = 63.
            if (category == SettingCategory.zones) {

                // The zone counts do not limit the reads. All 17 HR, 21 power and 21 pace values
                // are read whatever the counts hold.
                readZonesSetting(ZonesSetting.numberOfHeartRateZones, byteBuffer);

                readZonesSetting(ZonesSetting.HR1, byteBuffer);
                readZonesSetting(ZonesSetting.HR2, byteBuffer);
                readZonesSetting(ZonesSetting.HR3, byteBuffer);
                readZonesSetting(ZonesSetting.HR4, byteBuffer);
                readZonesSetting(ZonesSetting.HR5, byteBuffer);
                readZonesSetting(ZonesSetting.HR6, byteBuffer);
                readZonesSetting(ZonesSetting.HR7, byteBuffer);
                readZonesSetting(ZonesSetting.HR8, byteBuffer);
                readZonesSetting(ZonesSetting.HR9, byteBuffer);
                readZonesSetting(ZonesSetting.HR10, byteBuffer);
                readZonesSetting(ZonesSetting.HR11, byteBuffer);
                readZonesSetting(ZonesSetting.HR12, byteBuffer);
                readZonesSetting(ZonesSetting.HR13, byteBuffer);
                readZonesSetting(ZonesSetting.HR14, byteBuffer);
                readZonesSetting(ZonesSetting.HR15, byteBuffer);
                readZonesSetting(ZonesSetting.HR16, byteBuffer);
                readZonesSetting(ZonesSetting.HR17, byteBuffer);

                // The power count follows HR17 directly. Adding or removing an HR read shifts
                // every read after it.
                readZonesSetting(ZonesSetting.numberOfPowerZones, byteBuffer);

                readZonesSetting(ZonesSetting.Pow1, byteBuffer);
                readZonesSetting(ZonesSetting.Pow2, byteBuffer);
                readZonesSetting(ZonesSetting.Pow3, byteBuffer);
                readZonesSetting(ZonesSetting.Pow4, byteBuffer);
                readZonesSetting(ZonesSetting.Pow5, byteBuffer);
                readZonesSetting(ZonesSetting.Pow6, byteBuffer);
                readZonesSetting(ZonesSetting.Pow7, byteBuffer);
                readZonesSetting(ZonesSetting.Pow8, byteBuffer);
                readZonesSetting(ZonesSetting.Pow9, byteBuffer);
                readZonesSetting(ZonesSetting.Pow10, byteBuffer);
                readZonesSetting(ZonesSetting.Pow11, byteBuffer);
                readZonesSetting(ZonesSetting.Pow12, byteBuffer);
                readZonesSetting(ZonesSetting.Pow13, byteBuffer);
                readZonesSetting(ZonesSetting.Pow14, byteBuffer);
                readZonesSetting(ZonesSetting.Pow15, byteBuffer);
                readZonesSetting(ZonesSetting.Pow16, byteBuffer);
                readZonesSetting(ZonesSetting.Pow17, byteBuffer);
                readZonesSetting(ZonesSetting.Pow18, byteBuffer);
                readZonesSetting(ZonesSetting.Pow19, byteBuffer);
                readZonesSetting(ZonesSetting.Pow20, byteBuffer);
                readZonesSetting(ZonesSetting.Pow21, byteBuffer);

                // userFTP sits between the power values and the pace count, not at the end of the
                // block.
                readZonesSetting(ZonesSetting.userFTP, byteBuffer);


                // The pace count is read after userFTP, so it has no bearing on any earlier read.
                readZonesSetting(ZonesSetting.numberOfPaceZones, byteBuffer);

                readZonesSetting(ZonesSetting.Pace1, byteBuffer);
                readZonesSetting(ZonesSetting.Pace2, byteBuffer);
                readZonesSetting(ZonesSetting.Pace3, byteBuffer);
                readZonesSetting(ZonesSetting.Pace4, byteBuffer);
                readZonesSetting(ZonesSetting.Pace5, byteBuffer);
                readZonesSetting(ZonesSetting.Pace6, byteBuffer);
                readZonesSetting(ZonesSetting.Pace7, byteBuffer);
                readZonesSetting(ZonesSetting.Pace8, byteBuffer);
                readZonesSetting(ZonesSetting.Pace9, byteBuffer);
                readZonesSetting(ZonesSetting.Pace10, byteBuffer);
                readZonesSetting(ZonesSetting.Pace11, byteBuffer);
                readZonesSetting(ZonesSetting.Pace12, byteBuffer);
                readZonesSetting(ZonesSetting.Pace13, byteBuffer);
                readZonesSetting(ZonesSetting.Pace14, byteBuffer);
                readZonesSetting(ZonesSetting.Pace15, byteBuffer);
                readZonesSetting(ZonesSetting.Pace16, byteBuffer);
                readZonesSetting(ZonesSetting.Pace17, byteBuffer);
                readZonesSetting(ZonesSetting.Pace18, byteBuffer);
                readZonesSetting(ZonesSetting.Pace19, byteBuffer);
                readZonesSetting(ZonesSetting.Pace20, byteBuffer);
                readZonesSetting(ZonesSetting.Pace21, byteBuffer);
            }

            // Two reads, major then minor, in VersionSetting id order.
            if (category == SettingCategory.version) {

                readVersionSetting(VersionSetting.major, byteBuffer);

                readVersionSetting(VersionSetting.minor, byteBuffer);
            }
            // Reached for every slot that did not break, including slots whose category matched no
            // block.
            i++;
        }
    }


    /**
     * Decodes setting entries from the start of the buffer's backing array until the read position
     * reaches remaining. That makes remaining an absolute end index into the array, not a count
     * taken from the buffer's own position. The passed buffer supplies only its array; its
     * position, limit and byte order are neither used nor changed. The buffer must have an
     * accessible array, since array() throws for direct or read-only buffers. A remaining of zero
     * or less reads nothing. When a category or setting byte is not recognised, the method logs
     * and returns. Entries decoded before that point have already gone to their write methods and
     * stay applied.
     */
    public void writeAllSettings(ByteBuffer buffer, int remaining){
        // Wrapping the backing array gives a new view that shares the same bytes, with position 0
        // and limit equal to the whole array length. Reading therefore always starts at index 0 of
        // the array, whatever position the caller's buffer had. Any arrayOffset of a sliced buffer
        // is not applied either. Because remaining is not set as the limit, a read past the
        // array's end throws BufferUnderflowException, while a read past remaining inside the
        // array succeeds.
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer.array());
        // A wrapped buffer starts out big-endian. Switching this view to little-endian affects
        // every multi-byte get made on it, including those inside the write methods that receive
        // it, and leaves single-byte gets unaffected. For example, bytes 0x34 then 0x12 read by
        // getShort give 0x1234 with this order and 0x3412 without it. The order must be set before
        // the first write method is called, because all of them share this one view.
        byteBuffer.order( ByteOrder.LITTLE_ENDIAN);
        // The end test runs only before an entry starts, never in the middle of one. An entry that
        // starts below remaining is read in full even if its bytes run past it. For example, with
        // remaining 12 and an entry starting at 11, the header alone reads bytes 11, 12 and 13.
        // Every pass either reads at least the three header bytes or returns, so the loop always
        // moves forward and cannot spin in place.
        while(byteBuffer.position() < remaining){
            // leading byte of each entry is skipped
            byteBuffer.get();
            // The category byte decides which nested enum decodes the byte after it. No entry
            // length is stored anywhere in the shown layout, so an unrecognised category cannot be
            // stepped over. The parse stops there rather than guess where the next entry begins.
            SettingCategory setting = SettingCategory.fromByte(byteBuffer.get());
            // When this check fails, both the ignored byte and the category byte have already been
            // read. The early return does not report where the parse stopped, or how many entries
            // were handled before it. Every failure in this method logs the same tag and message,
            // so the log alone does not show which level or category was rejected.
            if(setting == null){
                Log.e("Rides", "Invalid Enum");
                return;
            }
            else {
                // Each case reads exactly one more byte, the setting byte, before dispatching. A
                // SettingCategory constant with no case here reads nothing after the category
                // byte. The next pass would then start on that entry's setting byte and treat it
                // as the ignored leading byte, leaving every later entry out of step.
                switch (setting){
                    // Version entries accept only setting bytes 0x01 (major) and 0x02 (minor). Any
                    // other byte, including 0x00, ends the parse here.
                    case version: {
                        VersionSetting versionSetting = VersionSetting.fromByte(byteBuffer.get());
                        if(versionSetting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        // Each inner switch lists the constants this category's enum can decode
                        // and passes the matched constant straight through. If fromByte can return
                        // a constant that has no case here, that entry's value bytes stay unread.
                        // The next pass would then read them as a new entry header.
                        switch (versionSetting){
                            case major: {
                                writeVersionSetting(VersionSetting.major, byteBuffer);
                            }
                            // The break sits after the closing brace of the case block, not inside
                            // it. It is the only thing that stops execution from falling into the
                            // next case. Without it, a single entry would also call the next
                            // setting's write method on the following bytes, and the stream would
                            // lose its framing. The same holds for every break in this method.
                            break;
                            case minor: {
                                writeVersionSetting(VersionSetting.minor, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Zone entries fall into three groups, each with a count setting and its own
                    // slots. Heart rate has numberOfHeartRateZones and HR1 to HR17. Power has
                    // numberOfPowerZones, Pow1 to Pow21 and userFTP. Pace has numberOfPaceZones
                    // and Pace1 to Pace21. That is 63 cases, all passed to writeZonesSetting with
                    // the constant they matched. Only that write method decides how many value
                    // bytes each one reads.
                    case zones: {
                        ZonesSetting  zonesSetting = ZonesSetting.fromByte(byteBuffer.get());
                        if(zonesSetting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (zonesSetting){
                            // Nothing here compares the count entry against the slot entries in
                            // its group. Each slot is written as it arrives, in whatever order the
                            // stream carries it, even when its index is above the count received.
                            case numberOfHeartRateZones: {
                                writeZonesSetting(ZonesSetting.numberOfHeartRateZones, byteBuffer);
                            }
                            break;
                            case HR1: {
                                writeZonesSetting(ZonesSetting.HR1, byteBuffer);
                            }
                            break;
                            case HR2: {
                                writeZonesSetting(ZonesSetting.HR2, byteBuffer);
                            }
                            break;
                            case HR3: {
                                writeZonesSetting(ZonesSetting.HR3, byteBuffer);
                            }
                            break;
                            case HR4: {
                                writeZonesSetting(ZonesSetting.HR4, byteBuffer);
                            }
                            break;
                            case HR5: {
                                writeZonesSetting(ZonesSetting.HR5, byteBuffer);
                            }
                            break;
                            case HR6: {
                                writeZonesSetting(ZonesSetting.HR6, byteBuffer);
                            }
                            break;
                            case HR7: {
                                writeZonesSetting(ZonesSetting.HR7, byteBuffer);
                            }
                            break;
                            case HR8: {
                                writeZonesSetting(ZonesSetting.HR8, byteBuffer);
                            }
                            break;
                            case HR9: {
                                writeZonesSetting(ZonesSetting.HR9, byteBuffer);
                            }
                            break;
                            case HR10: {
                                writeZonesSetting(ZonesSetting.HR10, byteBuffer);
                            }
                            break;
                            case HR11: {
                                writeZonesSetting(ZonesSetting.HR11, byteBuffer);
                            }
                            break;
                            case HR12: {
                                writeZonesSetting(ZonesSetting.HR12, byteBuffer);
                            }
                            break;
                            case HR13: {
                                writeZonesSetting(ZonesSetting.HR13, byteBuffer);
                            }
                            break;
                            case HR14: {
                                writeZonesSetting(ZonesSetting.HR14, byteBuffer);
                            }
                            break;
                            case HR15: {
                                writeZonesSetting(ZonesSetting.HR15, byteBuffer);
                            }
                            break;
                            case HR16: {
                                writeZonesSetting(ZonesSetting.HR16, byteBuffer);
                            }
                            break;
                            case HR17: {
                                writeZonesSetting(ZonesSetting.HR17, byteBuffer);
                            }
                            break;
                            // The power group has four more slots than heart rate, 21 against 17,
                            // plus userFTP, which is the only zone setting outside the
                            // count-and-slots pattern. It follows Pow21 here, but the order of
                            // cases has no effect on which one runs.
                            case numberOfPowerZones: {
                                writeZonesSetting(ZonesSetting.numberOfPowerZones, byteBuffer);
                            }
                            break;
                            case Pow1: {
                                writeZonesSetting(ZonesSetting.Pow1, byteBuffer);
                            }
                            break;
                            case Pow2: {
                                writeZonesSetting(ZonesSetting.Pow2, byteBuffer);
                            }
                            break;
                            case Pow3: {
                                writeZonesSetting(ZonesSetting.Pow3, byteBuffer);
                            }
                            break;
                            case Pow4: {
                                writeZonesSetting(ZonesSetting.Pow4, byteBuffer);
                            }
                            break;
                            case Pow5: {
                                writeZonesSetting(ZonesSetting.Pow5, byteBuffer);
                            }
                            break;
                            case Pow6: {
                                writeZonesSetting(ZonesSetting.Pow6, byteBuffer);
                            }
                            break;
                            case Pow7: {
                                writeZonesSetting(ZonesSetting.Pow7, byteBuffer);
                            }
                            break;
                            case Pow8: {
                                writeZonesSetting(ZonesSetting.Pow8, byteBuffer);
                            }
                            break;
                            case Pow9: {
                                writeZonesSetting(ZonesSetting.Pow9, byteBuffer);
                            }
                            break;
                            case Pow10: {
                                writeZonesSetting(ZonesSetting.Pow10, byteBuffer);
                            }
                            break;
                            case Pow11: {
                                writeZonesSetting(ZonesSetting.Pow11, byteBuffer);
                            }
                            break;
                            case Pow12: {
                                writeZonesSetting(ZonesSetting.Pow12, byteBuffer);
                            }
                            break;
                            case Pow13: {
                                writeZonesSetting(ZonesSetting.Pow13, byteBuffer);
                            }
                            break;
                            case Pow14: {
                                writeZonesSetting(ZonesSetting.Pow14, byteBuffer);
                            }
                            break;
                            case Pow15: {
                                writeZonesSetting(ZonesSetting.Pow15, byteBuffer);
                            }
                            break;
                            case Pow16: {
                                writeZonesSetting(ZonesSetting.Pow16, byteBuffer);
                            }
                            break;
                            case Pow17: {
                                writeZonesSetting(ZonesSetting.Pow17, byteBuffer);
                            }
                            break;
                            case Pow18: {
                                writeZonesSetting(ZonesSetting.Pow18, byteBuffer);
                            }
                            break;
                            case Pow19: {
                                writeZonesSetting(ZonesSetting.Pow19, byteBuffer);
                            }
                            break;
                            case Pow20: {
                                writeZonesSetting(ZonesSetting.Pow20, byteBuffer);
                            }
                            break;
                            case Pow21: {
                                writeZonesSetting(ZonesSetting.Pow21, byteBuffer);
                            }
                            break;
                            case userFTP: {
                                writeZonesSetting(ZonesSetting.userFTP, byteBuffer);
                            }
                            break;
                            // Pace has the same 21-slot length as power but no setting beside its
                            // count. Each of the cases below passes its own constant unchanged.
                            case numberOfPaceZones: {
                                writeZonesSetting(ZonesSetting.numberOfPaceZones, byteBuffer);
                            }
                            break;
                            case Pace1: {
                                writeZonesSetting(ZonesSetting.Pace1, byteBuffer);
                            }
                            break;
                            case Pace2: {
                                writeZonesSetting(ZonesSetting.Pace2, byteBuffer);
                            }
                            break;
                            case Pace3: {
                                writeZonesSetting(ZonesSetting.Pace3, byteBuffer);
                            }
                            break;
                            case Pace4: {
                                writeZonesSetting(ZonesSetting.Pace4, byteBuffer);
                            }
                            break;
                            case Pace5: {
                                writeZonesSetting(ZonesSetting.Pace5, byteBuffer);
                            }
                            break;
                            case Pace6: {
                                writeZonesSetting(ZonesSetting.Pace6, byteBuffer);
                            }
                            break;
                            case Pace7: {
                                writeZonesSetting(ZonesSetting.Pace7, byteBuffer);
                            }
                            break;
                            case Pace8: {
                                writeZonesSetting(ZonesSetting.Pace8, byteBuffer);
                            }
                            break;
                            case Pace9: {
                                writeZonesSetting(ZonesSetting.Pace9, byteBuffer);
                            }
                            break;
                            case Pace10: {
                                writeZonesSetting(ZonesSetting.Pace10, byteBuffer);
                            }
                            break;
                            case Pace11: {
                                writeZonesSetting(ZonesSetting.Pace11, byteBuffer);
                            }
                            break;
                            case Pace12: {
                                writeZonesSetting(ZonesSetting.Pace12, byteBuffer);
                            }
                            break;
                            case Pace13: {
                                writeZonesSetting(ZonesSetting.Pace13, byteBuffer);
                            }
                            break;
                            case Pace14: {
                                writeZonesSetting(ZonesSetting.Pace14, byteBuffer);
                            }
                            break;
                            case Pace15: {
                                writeZonesSetting(ZonesSetting.Pace15, byteBuffer);
                            }
                            break;
                            case Pace16: {
                                writeZonesSetting(ZonesSetting.Pace16, byteBuffer);
                            }
                            break;
                            case Pace17: {
                                writeZonesSetting(ZonesSetting.Pace17, byteBuffer);
                            }
                            break;
                            case Pace18: {
                                writeZonesSetting(ZonesSetting.Pace18, byteBuffer);
                            }
                            break;
                            case Pace19: {
                                writeZonesSetting(ZonesSetting.Pace19, byteBuffer);
                            }
                            break;
                            case Pace20: {
                                writeZonesSetting(ZonesSetting.Pace20, byteBuffer);
                            }
                            break;
                            case Pace21: {
                                writeZonesSetting(ZonesSetting.Pace21, byteBuffer);
                            }
                            break;
                        }

                    }
                    break;
                    // Strava entries accept 0x01 (enable) and 0x02 (detectRange). Both go to
                    // writeStravaSetting, which reads the value bytes.
                    case strava: {
                        StravaSetting stravaSetting = StravaSetting.fromByte(byteBuffer.get());
                        if(stravaSetting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (stravaSetting) {
                            case enable: {
                                writeStravaSetting(StravaSetting.enable, byteBuffer);
                            }
                            break;
                            case detectRange: {
                                writeStravaSetting(StravaSetting.detectRange, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // The five bike blocks that follow match apart from the enum and write method
                    // each one uses. Each handles wheel_circum, bike_weight, CycleType,
                    // numberOfDataScreens and Odometer. For each data page dp0 to dp4 it also
                    // handles a visible-field count and view options 1 to 10. That makes 60 cases
                    // per bike. A change to how one bike is dispatched has to be made in all five.
                    // Otherwise the same bytes would be handled differently depending on which
                    // bike category they arrive under.
                    case bike5: {
                        Bike5Setting bike5Setting = Bike5Setting.fromByte(byteBuffer.get());
                        if(bike5Setting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (bike5Setting){
                            case wheel_circum:{
                                writeBike5Setting(Bike5Setting.wheel_circum, byteBuffer);
                            }
                            break;
                            case bike_weight:{
                                writeBike5Setting(Bike5Setting.bike_weight, byteBuffer);
                            }
                            break;
                            case CycleType:{
                                writeBike5Setting(Bike5Setting.CycleType, byteBuffer);
                            }
                            break;
                            case numberOfDataScreens:{
                                writeBike5Setting(Bike5Setting.numberOfDataScreens, byteBuffer);
                            }
                            break;
                            // The cases are grouped as a count and options 1 to 4 for each page,
                            // then Odometer, then options 5 to 8 for each page, then options 9 and
                            // 10. Switch case order has no effect on which case runs, so this
                            // grouping plays no part in decoding.
                            case dp0_numberOfVisibleFields:{
                                writeBike5Setting(Bike5Setting.dp0_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp0_viewOption1:{
                                writeBike5Setting(Bike5Setting.dp0_viewOption1, byteBuffer);
                            }
                            break;
                            case dp0_viewOption2:{
                                writeBike5Setting(Bike5Setting.dp0_viewOption2, byteBuffer);
                            }
                            break;
                            case dp0_viewOption3:{
                                writeBike5Setting(Bike5Setting.dp0_viewOption3, byteBuffer);
                            }
                            break;
                            case dp0_viewOption4:{
                                writeBike5Setting(Bike5Setting.dp0_viewOption4, byteBuffer);
                            }
                            break;
                            case dp1_numberOfVisibleFields:{
                                writeBike5Setting(Bike5Setting.dp1_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp1_viewOption1:{
                                writeBike5Setting(Bike5Setting.dp1_viewOption1, byteBuffer);
                            }
                            break;
                            case dp1_viewOption2:{
                                writeBike5Setting(Bike5Setting.dp1_viewOption2, byteBuffer);
                            }
                            break;
                            case dp1_viewOption3:{
                                writeBike5Setting(Bike5Setting.dp1_viewOption3, byteBuffer);
                            }
                            break;
                            case dp1_viewOption4:{
                                writeBike5Setting(Bike5Setting.dp1_viewOption4, byteBuffer);
                            }
                            break;
                            case dp2_numberOfVisibleFields:{
                                writeBike5Setting(Bike5Setting.dp2_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp2_viewOption1:{
                                writeBike5Setting(Bike5Setting.dp2_viewOption1, byteBuffer);
                            }
                            break;
                            case dp2_viewOption2:{
                                writeBike5Setting(Bike5Setting.dp2_viewOption2, byteBuffer);
                            }
                            break;
                            case dp2_viewOption3:{
                                writeBike5Setting(Bike5Setting.dp2_viewOption3, byteBuffer);
                            }
                            break;
                            case dp2_viewOption4:{
                                writeBike5Setting(Bike5Setting.dp2_viewOption4, byteBuffer);
                            }
                            break;
                            case dp3_numberOfVisibleFields:{
                                writeBike5Setting(Bike5Setting.dp3_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp3_viewOption1:{
                                writeBike5Setting(Bike5Setting.dp3_viewOption1, byteBuffer);
                            }
                            break;
                            case dp3_viewOption2:{
                                writeBike5Setting(Bike5Setting.dp3_viewOption2, byteBuffer);
                            }
                            break;
                            case dp3_viewOption3:{
                                writeBike5Setting(Bike5Setting.dp3_viewOption3, byteBuffer);
                            }
                            break;
                            case dp3_viewOption4:{
                                writeBike5Setting(Bike5Setting.dp3_viewOption4, byteBuffer);
                            }
                            break;
                            case dp4_numberOfVisibleFields:{
                                writeBike5Setting(Bike5Setting.dp4_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp4_viewOption1:{
                                writeBike5Setting(Bike5Setting.dp4_viewOption1, byteBuffer);
                            }
                            break;
                            case dp4_viewOption2:{
                                writeBike5Setting(Bike5Setting.dp4_viewOption2, byteBuffer);
                            }
                            break;
                            case dp4_viewOption3:{
                                writeBike5Setting(Bike5Setting.dp4_viewOption3, byteBuffer);
                            }
                            break;
                            case dp4_viewOption4:{
                                writeBike5Setting(Bike5Setting.dp4_viewOption4, byteBuffer);
                            }
                            break;
                            case Odometer:{
                                writeBike5Setting(Bike5Setting.Odometer, byteBuffer);
                            }
                            break;
                            case dp0_viewOption5:{
                                writeBike5Setting(Bike5Setting.dp0_viewOption5, byteBuffer);
                            }
                            break;
                            case dp0_viewOption6:{
                                writeBike5Setting(Bike5Setting.dp0_viewOption6, byteBuffer);
                            }
                            break;
                            case dp0_viewOption7:{
                                writeBike5Setting(Bike5Setting.dp0_viewOption7, byteBuffer);
                            }
                            break;
                            case dp0_viewOption8:{
                                writeBike5Setting(Bike5Setting.dp0_viewOption8, byteBuffer);
                            }
                            break;
                            case dp1_viewOption5:{
                                writeBike5Setting(Bike5Setting.dp1_viewOption5, byteBuffer);
                            }
                            break;
                            case dp1_viewOption6:{
                                writeBike5Setting(Bike5Setting.dp1_viewOption6, byteBuffer);
                            }
                            break;
                            case dp1_viewOption7:{
                                writeBike5Setting(Bike5Setting.dp1_viewOption7, byteBuffer);
                            }
                            break;
                            case dp1_viewOption8:{
                                writeBike5Setting(Bike5Setting.dp1_viewOption8, byteBuffer);
                            }
                            break;
                            case dp2_viewOption5:{
                                writeBike5Setting(Bike5Setting.dp2_viewOption5, byteBuffer);
                            }
                            break;
                            case dp2_viewOption6:{
                                writeBike5Setting(Bike5Setting.dp2_viewOption6, byteBuffer);
                            }
                            break;
                            case dp2_viewOption7:{
                                writeBike5Setting(Bike5Setting.dp2_viewOption7, byteBuffer);
                            }
                            break;
                            case dp2_viewOption8:{
                                writeBike5Setting(Bike5Setting.dp2_viewOption8, byteBuffer);
                            }
                            break;
                            case dp3_viewOption5:{
                                writeBike5Setting(Bike5Setting.dp3_viewOption5, byteBuffer);
                            }
                            break;
                            case dp3_viewOption6:{
                                writeBike5Setting(Bike5Setting.dp3_viewOption6, byteBuffer);
                            }
                            break;
                            case dp3_viewOption7:{
                                writeBike5Setting(Bike5Setting.dp3_viewOption7, byteBuffer);
                            }
                            break;
                            case dp3_viewOption8:{
                                writeBike5Setting(Bike5Setting.dp3_viewOption8, byteBuffer);
                            }
                            break;
                            case dp4_viewOption5:{
                                writeBike5Setting(Bike5Setting.dp4_viewOption5, byteBuffer);
                            }
                            break;
                            case dp4_viewOption6:{
                                writeBike5Setting(Bike5Setting.dp4_viewOption6, byteBuffer);
                            }
                            break;
                            case dp4_viewOption7:{
                                writeBike5Setting(Bike5Setting.dp4_viewOption7, byteBuffer);
                            }
                            break;
                            case dp4_viewOption8:{
                                writeBike5Setting(Bike5Setting.dp4_viewOption8, byteBuffer);
                            }
                            break;
                            case dp0_viewOption9:{
                                writeBike5Setting(Bike5Setting.dp0_viewOption9, byteBuffer);
                            }
                            break;
                            case dp0_viewOption10:{
                                writeBike5Setting(Bike5Setting.dp0_viewOption10, byteBuffer);
                            }
                            break;
                            case dp1_viewOption9:{
                                writeBike5Setting(Bike5Setting.dp1_viewOption9, byteBuffer);
                            }
                            break;
                            case dp1_viewOption10:{
                                writeBike5Setting(Bike5Setting.dp1_viewOption10, byteBuffer);
                            }
                            break;
                            case dp2_viewOption9:{
                                writeBike5Setting(Bike5Setting.dp2_viewOption9, byteBuffer);
                            }
                            break;
                            case dp2_viewOption10:{
                                writeBike5Setting(Bike5Setting.dp2_viewOption10, byteBuffer);
                            }
                            break;
                            case dp3_viewOption9:{
                                writeBike5Setting(Bike5Setting.dp3_viewOption9, byteBuffer);
                            }
                            break;
                            case dp3_viewOption10:{
                                writeBike5Setting(Bike5Setting.dp3_viewOption10, byteBuffer);
                            }
                            break;
                            case dp4_viewOption9:{
                                writeBike5Setting(Bike5Setting.dp4_viewOption9, byteBuffer);
                            }
                            break;
                            case dp4_viewOption10:{
                                writeBike5Setting(Bike5Setting.dp4_viewOption10, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Same 60 cases as the bike5 block. Here they are decoded through Bike4Setting
                    // and written with writeBike4Setting.
                    case bike4: {
                        Bike4Setting bike4Setting = Bike4Setting.fromByte(byteBuffer.get());
                        if(bike4Setting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (bike4Setting){
                            case wheel_circum:{
                                writeBike4Setting(Bike4Setting.wheel_circum, byteBuffer);
                            }
                            break;
                            case bike_weight:{
                                writeBike4Setting(Bike4Setting.bike_weight, byteBuffer);
                            }
                            break;
                            case CycleType:{
                                writeBike4Setting(Bike4Setting.CycleType, byteBuffer);
                            }
                            break;
                            case numberOfDataScreens:{
                                writeBike4Setting(Bike4Setting.numberOfDataScreens, byteBuffer);
                            }
                            break;
                            case dp0_numberOfVisibleFields:{
                                writeBike4Setting(Bike4Setting.dp0_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp0_viewOption1:{
                                writeBike4Setting(Bike4Setting.dp0_viewOption1, byteBuffer);
                            }
                            break;
                            case dp0_viewOption2:{
                                writeBike4Setting(Bike4Setting.dp0_viewOption2, byteBuffer);
                            }
                            break;
                            case dp0_viewOption3:{
                                writeBike4Setting(Bike4Setting.dp0_viewOption3, byteBuffer);
                            }
                            break;
                            case dp0_viewOption4:{
                                writeBike4Setting(Bike4Setting.dp0_viewOption4, byteBuffer);
                            }
                            break;
                            case dp1_numberOfVisibleFields:{
                                writeBike4Setting(Bike4Setting.dp1_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp1_viewOption1:{
                                writeBike4Setting(Bike4Setting.dp1_viewOption1, byteBuffer);
                            }
                            break;
                            case dp1_viewOption2:{
                                writeBike4Setting(Bike4Setting.dp1_viewOption2, byteBuffer);
                            }
                            break;
                            case dp1_viewOption3:{
                                writeBike4Setting(Bike4Setting.dp1_viewOption3, byteBuffer);
                            }
                            break;
                            case dp1_viewOption4:{
                                writeBike4Setting(Bike4Setting.dp1_viewOption4, byteBuffer);
                            }
                            break;
                            case dp2_numberOfVisibleFields:{
                                writeBike4Setting(Bike4Setting.dp2_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp2_viewOption1:{
                                writeBike4Setting(Bike4Setting.dp2_viewOption1, byteBuffer);
                            }
                            break;
                            case dp2_viewOption2:{
                                writeBike4Setting(Bike4Setting.dp2_viewOption2, byteBuffer);
                            }
                            break;
                            case dp2_viewOption3:{
                                writeBike4Setting(Bike4Setting.dp2_viewOption3, byteBuffer);
                            }
                            break;
                            case dp2_viewOption4:{
                                writeBike4Setting(Bike4Setting.dp2_viewOption4, byteBuffer);
                            }
                            break;
                            case dp3_numberOfVisibleFields:{
                                writeBike4Setting(Bike4Setting.dp3_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp3_viewOption1:{
                                writeBike4Setting(Bike4Setting.dp3_viewOption1, byteBuffer);
                            }
                            break;
                            case dp3_viewOption2:{
                                writeBike4Setting(Bike4Setting.dp3_viewOption2, byteBuffer);
                            }
                            break;
                            case dp3_viewOption3:{
                                writeBike4Setting(Bike4Setting.dp3_viewOption3, byteBuffer);
                            }
                            break;
                            case dp3_viewOption4:{
                                writeBike4Setting(Bike4Setting.dp3_viewOption4, byteBuffer);
                            }
                            break;
                            case dp4_numberOfVisibleFields:{
                                writeBike4Setting(Bike4Setting.dp4_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp4_viewOption1:{
                                writeBike4Setting(Bike4Setting.dp4_viewOption1, byteBuffer);
                            }
                            break;
                            case dp4_viewOption2:{
                                writeBike4Setting(Bike4Setting.dp4_viewOption2, byteBuffer);
                            }
                            break;
                            case dp4_viewOption3:{
                                writeBike4Setting(Bike4Setting.dp4_viewOption3, byteBuffer);
                            }
                            break;
                            case dp4_viewOption4:{
                                writeBike4Setting(Bike4Setting.dp4_viewOption4, byteBuffer);
                            }
                            break;
                            case Odometer:{
                                writeBike4Setting(Bike4Setting.Odometer, byteBuffer);
                            }
                            break;
                            case dp0_viewOption5:{
                                writeBike4Setting(Bike4Setting.dp0_viewOption5, byteBuffer);
                            }
                            break;
                            case dp0_viewOption6:{
                                writeBike4Setting(Bike4Setting.dp0_viewOption6, byteBuffer);
                            }
                            break;
                            case dp0_viewOption7:{
                                writeBike4Setting(Bike4Setting.dp0_viewOption7, byteBuffer);
                            }
                            break;
                            case dp0_viewOption8:{
                                writeBike4Setting(Bike4Setting.dp0_viewOption8, byteBuffer);
                            }
                            break;
                            case dp1_viewOption5:{
                                writeBike4Setting(Bike4Setting.dp1_viewOption5, byteBuffer);
                            }
                            break;
                            case dp1_viewOption6:{
                                writeBike4Setting(Bike4Setting.dp1_viewOption6, byteBuffer);
                            }
                            break;
                            case dp1_viewOption7:{
                                writeBike4Setting(Bike4Setting.dp1_viewOption7, byteBuffer);
                            }
                            break;
                            case dp1_viewOption8:{
                                writeBike4Setting(Bike4Setting.dp1_viewOption8, byteBuffer);
                            }
                            break;
                            case dp2_viewOption5:{
                                writeBike4Setting(Bike4Setting.dp2_viewOption5, byteBuffer);
                            }
                            break;
                            case dp2_viewOption6:{
                                writeBike4Setting(Bike4Setting.dp2_viewOption6, byteBuffer);
                            }
                            break;
                            case dp2_viewOption7:{
                                writeBike4Setting(Bike4Setting.dp2_viewOption7, byteBuffer);
                            }
                            break;
                            case dp2_viewOption8:{
                                writeBike4Setting(Bike4Setting.dp2_viewOption8, byteBuffer);
                            }
                            break;
                            case dp3_viewOption5:{
                                writeBike4Setting(Bike4Setting.dp3_viewOption5, byteBuffer);
                            }
                            break;
                            case dp3_viewOption6:{
                                writeBike4Setting(Bike4Setting.dp3_viewOption6, byteBuffer);
                            }
                            break;
                            case dp3_viewOption7:{
                                writeBike4Setting(Bike4Setting.dp3_viewOption7, byteBuffer);
                            }
                            break;
                            case dp3_viewOption8:{
                                writeBike4Setting(Bike4Setting.dp3_viewOption8, byteBuffer);
                            }
                            break;
                            case dp4_viewOption5:{
                                writeBike4Setting(Bike4Setting.dp4_viewOption5, byteBuffer);
                            }
                            break;
                            case dp4_viewOption6:{
                                writeBike4Setting(Bike4Setting.dp4_viewOption6, byteBuffer);
                            }
                            break;
                            case dp4_viewOption7:{
                                writeBike4Setting(Bike4Setting.dp4_viewOption7, byteBuffer);
                            }
                            break;
                            case dp4_viewOption8:{
                                writeBike4Setting(Bike4Setting.dp4_viewOption8, byteBuffer);
                            }
                            break;
                            case dp0_viewOption9:{
                                writeBike4Setting(Bike4Setting.dp0_viewOption9, byteBuffer);
                            }
                            break;
                            case dp0_viewOption10:{
                                writeBike4Setting(Bike4Setting.dp0_viewOption10, byteBuffer);
                            }
                            break;
                            case dp1_viewOption9:{
                                writeBike4Setting(Bike4Setting.dp1_viewOption9, byteBuffer);
                            }
                            break;
                            case dp1_viewOption10:{
                                writeBike4Setting(Bike4Setting.dp1_viewOption10, byteBuffer);
                            }
                            break;
                            case dp2_viewOption9:{
                                writeBike4Setting(Bike4Setting.dp2_viewOption9, byteBuffer);
                            }
                            break;
                            case dp2_viewOption10:{
                                writeBike4Setting(Bike4Setting.dp2_viewOption10, byteBuffer);
                            }
                            break;
                            case dp3_viewOption9:{
                                writeBike4Setting(Bike4Setting.dp3_viewOption9, byteBuffer);
                            }
                            break;
                            case dp3_viewOption10:{
                                writeBike4Setting(Bike4Setting.dp3_viewOption10, byteBuffer);
                            }
                            break;
                            case dp4_viewOption9:{
                                writeBike4Setting(Bike4Setting.dp4_viewOption9, byteBuffer);
                            }
                            break;
                            case dp4_viewOption10:{
                                writeBike4Setting(Bike4Setting.dp4_viewOption10, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Same 60 cases as the bike5 block. Here they are decoded through Bike3Setting
                    // and written with writeBike3Setting.
                    case bike3: {
                        Bike3Setting bike3Setting = Bike3Setting.fromByte(byteBuffer.get());
                        if(bike3Setting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (bike3Setting){
                            case wheel_circum:{
                                writeBike3Setting(Bike3Setting.wheel_circum, byteBuffer);
                            }
                            break;
                            case bike_weight:{
                                writeBike3Setting(Bike3Setting.bike_weight, byteBuffer);
                            }
                            break;
                            case CycleType:{
                                writeBike3Setting(Bike3Setting.CycleType, byteBuffer);
                            }
                            break;
                            case numberOfDataScreens:{
                                writeBike3Setting(Bike3Setting.numberOfDataScreens, byteBuffer);
                            }
                            break;
                            case dp0_numberOfVisibleFields:{
                                writeBike3Setting(Bike3Setting.dp0_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp0_viewOption1:{
                                writeBike3Setting(Bike3Setting.dp0_viewOption1, byteBuffer);
                            }
                            break;
                            case dp0_viewOption2:{
                                writeBike3Setting(Bike3Setting.dp0_viewOption2, byteBuffer);
                            }
                            break;
                            case dp0_viewOption3:{
                                writeBike3Setting(Bike3Setting.dp0_viewOption3, byteBuffer);
                            }
                            break;
                            case dp0_viewOption4:{
                                writeBike3Setting(Bike3Setting.dp0_viewOption4, byteBuffer);
                            }
                            break;
                            case dp1_numberOfVisibleFields:{
                                writeBike3Setting(Bike3Setting.dp1_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp1_viewOption1:{
                                writeBike3Setting(Bike3Setting.dp1_viewOption1, byteBuffer);
                            }
                            break;
                            case dp1_viewOption2:{
                                writeBike3Setting(Bike3Setting.dp1_viewOption2, byteBuffer);
                            }
                            break;
                            case dp1_viewOption3:{
                                writeBike3Setting(Bike3Setting.dp1_viewOption3, byteBuffer);
                            }
                            break;
                            case dp1_viewOption4:{
                                writeBike3Setting(Bike3Setting.dp1_viewOption4, byteBuffer);
                            }
                            break;
                            case dp2_numberOfVisibleFields:{
                                writeBike3Setting(Bike3Setting.dp2_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp2_viewOption1:{
                                writeBike3Setting(Bike3Setting.dp2_viewOption1, byteBuffer);
                            }
                            break;
                            case dp2_viewOption2:{
                                writeBike3Setting(Bike3Setting.dp2_viewOption2, byteBuffer);
                            }
                            break;
                            case dp2_viewOption3:{
                                writeBike3Setting(Bike3Setting.dp2_viewOption3, byteBuffer);
                            }
                            break;
                            case dp2_viewOption4:{
                                writeBike3Setting(Bike3Setting.dp2_viewOption4, byteBuffer);
                            }
                            break;
                            case dp3_numberOfVisibleFields:{
                                writeBike3Setting(Bike3Setting.dp3_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp3_viewOption1:{
                                writeBike3Setting(Bike3Setting.dp3_viewOption1, byteBuffer);
                            }
                            break;
                            case dp3_viewOption2:{
                                writeBike3Setting(Bike3Setting.dp3_viewOption2, byteBuffer);
                            }
                            break;
                            case dp3_viewOption3:{
                                writeBike3Setting(Bike3Setting.dp3_viewOption3, byteBuffer);
                            }
                            break;
                            case dp3_viewOption4:{
                                writeBike3Setting(Bike3Setting.dp3_viewOption4, byteBuffer);
                            }
                            break;
                            case dp4_numberOfVisibleFields:{
                                writeBike3Setting(Bike3Setting.dp4_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp4_viewOption1:{
                                writeBike3Setting(Bike3Setting.dp4_viewOption1, byteBuffer);
                            }
                            break;
                            case dp4_viewOption2:{
                                writeBike3Setting(Bike3Setting.dp4_viewOption2, byteBuffer);
                            }
                            break;
                            case dp4_viewOption3:{
                                writeBike3Setting(Bike3Setting.dp4_viewOption3, byteBuffer);
                            }
                            break;
                            case dp4_viewOption4:{
                                writeBike3Setting(Bike3Setting.dp4_viewOption4, byteBuffer);
                            }
                            break;
                            case Odometer:{
                                writeBike3Setting(Bike3Setting.Odometer, byteBuffer);
                            }
                            break;
                            case dp0_viewOption5:{
                                writeBike3Setting(Bike3Setting.dp0_viewOption5, byteBuffer);
                            }
                            break;
                            case dp0_viewOption6:{
                                writeBike3Setting(Bike3Setting.dp0_viewOption6, byteBuffer);
                            }
                            break;
                            case dp0_viewOption7:{
                                writeBike3Setting(Bike3Setting.dp0_viewOption7, byteBuffer);
                            }
                            break;
                            case dp0_viewOption8:{
                                writeBike3Setting(Bike3Setting.dp0_viewOption8, byteBuffer);
                            }
                            break;
                            case dp1_viewOption5:{
                                writeBike3Setting(Bike3Setting.dp1_viewOption5, byteBuffer);
                            }
                            break;
                            case dp1_viewOption6:{
                                writeBike3Setting(Bike3Setting.dp1_viewOption6, byteBuffer);
                            }
                            break;
                            case dp1_viewOption7:{
                                writeBike3Setting(Bike3Setting.dp1_viewOption7, byteBuffer);
                            }
                            break;
                            case dp1_viewOption8:{
                                writeBike3Setting(Bike3Setting.dp1_viewOption8, byteBuffer);
                            }
                            break;
                            case dp2_viewOption5:{
                                writeBike3Setting(Bike3Setting.dp2_viewOption5, byteBuffer);
                            }
                            break;
                            case dp2_viewOption6:{
                                writeBike3Setting(Bike3Setting.dp2_viewOption6, byteBuffer);
                            }
                            break;
                            case dp2_viewOption7:{
                                writeBike3Setting(Bike3Setting.dp2_viewOption7, byteBuffer);
                            }
                            break;
                            case dp2_viewOption8:{
                                writeBike3Setting(Bike3Setting.dp2_viewOption8, byteBuffer);
                            }
                            break;
                            case dp3_viewOption5:{
                                writeBike3Setting(Bike3Setting.dp3_viewOption5, byteBuffer);
                            }
                            break;
                            case dp3_viewOption6:{
                                writeBike3Setting(Bike3Setting.dp3_viewOption6, byteBuffer);
                            }
                            break;
                            case dp3_viewOption7:{
                                writeBike3Setting(Bike3Setting.dp3_viewOption7, byteBuffer);
                            }
                            break;
                            case dp3_viewOption8:{
                                writeBike3Setting(Bike3Setting.dp3_viewOption8, byteBuffer);
                            }
                            break;
                            case dp4_viewOption5:{
                                writeBike3Setting(Bike3Setting.dp4_viewOption5, byteBuffer);
                            }
                            break;
                            case dp4_viewOption6:{
                                writeBike3Setting(Bike3Setting.dp4_viewOption6, byteBuffer);
                            }
                            break;
                            case dp4_viewOption7:{
                                writeBike3Setting(Bike3Setting.dp4_viewOption7, byteBuffer);
                            }
                            break;
                            case dp4_viewOption8:{
                                writeBike3Setting(Bike3Setting.dp4_viewOption8, byteBuffer);
                            }
                            break;
                            case dp0_viewOption9:{
                                writeBike3Setting(Bike3Setting.dp0_viewOption9, byteBuffer);
                            }
                            break;
                            case dp0_viewOption10:{
                                writeBike3Setting(Bike3Setting.dp0_viewOption10, byteBuffer);
                            }
                            break;
                            case dp1_viewOption9:{
                                writeBike3Setting(Bike3Setting.dp1_viewOption9, byteBuffer);
                            }
                            break;
                            case dp1_viewOption10:{
                                writeBike3Setting(Bike3Setting.dp1_viewOption10, byteBuffer);
                            }
                            break;
                            case dp2_viewOption9:{
                                writeBike3Setting(Bike3Setting.dp2_viewOption9, byteBuffer);
                            }
                            break;
                            case dp2_viewOption10:{
                                writeBike3Setting(Bike3Setting.dp2_viewOption10, byteBuffer);
                            }
                            break;
                            case dp3_viewOption9:{
                                writeBike3Setting(Bike3Setting.dp3_viewOption9, byteBuffer);
                            }
                            break;
                            case dp3_viewOption10:{
                                writeBike3Setting(Bike3Setting.dp3_viewOption10, byteBuffer);
                            }
                            break;
                            case dp4_viewOption9:{
                                writeBike3Setting(Bike3Setting.dp4_viewOption9, byteBuffer);
                            }
                            break;
                            case dp4_viewOption10:{
                                writeBike3Setting(Bike3Setting.dp4_viewOption10, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Same 60 cases as the bike5 block. Here they are decoded through Bike2Setting
                    // and written with writeBike2Setting.
                    case bike2: {
                        Bike2Setting bike2Setting = Bike2Setting.fromByte(byteBuffer.get());
                        if(bike2Setting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (bike2Setting){
                            case wheel_circum:{
                                writeBike2Setting(Bike2Setting.wheel_circum, byteBuffer);
                            }
                            break;
                            case bike_weight:{
                                writeBike2Setting(Bike2Setting.bike_weight, byteBuffer);
                            }
                            break;
                            case CycleType:{
                                writeBike2Setting(Bike2Setting.CycleType, byteBuffer);
                            }
                            break;
                            case numberOfDataScreens:{
                                writeBike2Setting(Bike2Setting.numberOfDataScreens, byteBuffer);
                            }
                            break;
                            case dp0_numberOfVisibleFields:{
                                writeBike2Setting(Bike2Setting.dp0_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp0_viewOption1:{
                                writeBike2Setting(Bike2Setting.dp0_viewOption1, byteBuffer);
                            }
                            break;
                            case dp0_viewOption2:{
                                writeBike2Setting(Bike2Setting.dp0_viewOption2, byteBuffer);
                            }
                            break;
                            case dp0_viewOption3:{
                                writeBike2Setting(Bike2Setting.dp0_viewOption3, byteBuffer);
                            }
                            break;
                            case dp0_viewOption4:{
                                writeBike2Setting(Bike2Setting.dp0_viewOption4, byteBuffer);
                            }
                            break;
                            case dp1_numberOfVisibleFields:{
                                writeBike2Setting(Bike2Setting.dp1_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp1_viewOption1:{
                                writeBike2Setting(Bike2Setting.dp1_viewOption1, byteBuffer);
                            }
                            break;
                            case dp1_viewOption2:{
                                writeBike2Setting(Bike2Setting.dp1_viewOption2, byteBuffer);
                            }
                            break;
                            case dp1_viewOption3:{
                                writeBike2Setting(Bike2Setting.dp1_viewOption3, byteBuffer);
                            }
                            break;
                            case dp1_viewOption4:{
                                writeBike2Setting(Bike2Setting.dp1_viewOption4, byteBuffer);
                            }
                            break;
                            case dp2_numberOfVisibleFields:{
                                writeBike2Setting(Bike2Setting.dp2_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp2_viewOption1:{
                                writeBike2Setting(Bike2Setting.dp2_viewOption1, byteBuffer);
                            }
                            break;
                            case dp2_viewOption2:{
                                writeBike2Setting(Bike2Setting.dp2_viewOption2, byteBuffer);
                            }
                            break;
                            case dp2_viewOption3:{
                                writeBike2Setting(Bike2Setting.dp2_viewOption3, byteBuffer);
                            }
                            break;
                            case dp2_viewOption4:{
                                writeBike2Setting(Bike2Setting.dp2_viewOption4, byteBuffer);
                            }
                            break;
                            case dp3_numberOfVisibleFields:{
                                writeBike2Setting(Bike2Setting.dp3_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp3_viewOption1:{
                                writeBike2Setting(Bike2Setting.dp3_viewOption1, byteBuffer);
                            }
                            break;
                            case dp3_viewOption2:{
                                writeBike2Setting(Bike2Setting.dp3_viewOption2, byteBuffer);
                            }
                            break;
                            case dp3_viewOption3:{
                                writeBike2Setting(Bike2Setting.dp3_viewOption3, byteBuffer);
                            }
                            break;
                            case dp3_viewOption4:{
                                writeBike2Setting(Bike2Setting.dp3_viewOption4, byteBuffer);
                            }
                            break;
                            case dp4_numberOfVisibleFields:{
                                writeBike2Setting(Bike2Setting.dp4_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp4_viewOption1:{
                                writeBike2Setting(Bike2Setting.dp4_viewOption1, byteBuffer);
                            }
                            break;
                            case dp4_viewOption2:{
                                writeBike2Setting(Bike2Setting.dp4_viewOption2, byteBuffer);
                            }
                            break;
                            case dp4_viewOption3:{
                                writeBike2Setting(Bike2Setting.dp4_viewOption3, byteBuffer);
                            }
                            break;
                            case dp4_viewOption4:{
                                writeBike2Setting(Bike2Setting.dp4_viewOption4, byteBuffer);
                            }
                            break;
                            case Odometer:{
                                writeBike2Setting(Bike2Setting.Odometer, byteBuffer);
                            }
                            break;
                            case dp0_viewOption5:{
                                writeBike2Setting(Bike2Setting.dp0_viewOption5, byteBuffer);
                            }
                            break;
                            case dp0_viewOption6:{
                                writeBike2Setting(Bike2Setting.dp0_viewOption6, byteBuffer);
                            }
                            break;
                            case dp0_viewOption7:{
                                writeBike2Setting(Bike2Setting.dp0_viewOption7, byteBuffer);
                            }
                            break;
                            case dp0_viewOption8:{
                                writeBike2Setting(Bike2Setting.dp0_viewOption8, byteBuffer);
                            }
                            break;
                            case dp1_viewOption5:{
                                writeBike2Setting(Bike2Setting.dp1_viewOption5, byteBuffer);
                            }
                            break;
                            case dp1_viewOption6:{
                                writeBike2Setting(Bike2Setting.dp1_viewOption6, byteBuffer);
                            }
                            break;
                            case dp1_viewOption7:{
                                writeBike2Setting(Bike2Setting.dp1_viewOption7, byteBuffer);
                            }
                            break;
                            case dp1_viewOption8:{
                                writeBike2Setting(Bike2Setting.dp1_viewOption8, byteBuffer);
                            }
                            break;
                            case dp2_viewOption5:{
                                writeBike2Setting(Bike2Setting.dp2_viewOption5, byteBuffer);
                            }
                            break;
                            case dp2_viewOption6:{
                                writeBike2Setting(Bike2Setting.dp2_viewOption6, byteBuffer);
                            }
                            break;
                            case dp2_viewOption7:{
                                writeBike2Setting(Bike2Setting.dp2_viewOption7, byteBuffer);
                            }
                            break;
                            case dp2_viewOption8:{
                                writeBike2Setting(Bike2Setting.dp2_viewOption8, byteBuffer);
                            }
                            break;
                            case dp3_viewOption5:{
                                writeBike2Setting(Bike2Setting.dp3_viewOption5, byteBuffer);
                            }
                            break;
                            case dp3_viewOption6:{
                                writeBike2Setting(Bike2Setting.dp3_viewOption6, byteBuffer);
                            }
                            break;
                            case dp3_viewOption7:{
                                writeBike2Setting(Bike2Setting.dp3_viewOption7, byteBuffer);
                            }
                            break;
                            case dp3_viewOption8:{
                                writeBike2Setting(Bike2Setting.dp3_viewOption8, byteBuffer);
                            }
                            break;
                            case dp4_viewOption5:{
                                writeBike2Setting(Bike2Setting.dp4_viewOption5, byteBuffer);
                            }
                            break;
                            case dp4_viewOption6:{
                                writeBike2Setting(Bike2Setting.dp4_viewOption6, byteBuffer);
                            }
                            break;
                            case dp4_viewOption7:{
                                writeBike2Setting(Bike2Setting.dp4_viewOption7, byteBuffer);
                            }
                            break;
                            case dp4_viewOption8:{
                                writeBike2Setting(Bike2Setting.dp4_viewOption8, byteBuffer);
                            }
                            break;
                            case dp0_viewOption9:{
                                writeBike2Setting(Bike2Setting.dp0_viewOption9, byteBuffer);
                            }
                            break;
                            case dp0_viewOption10:{
                                writeBike2Setting(Bike2Setting.dp0_viewOption10, byteBuffer);
                            }
                            break;
                            case dp1_viewOption9:{
                                writeBike2Setting(Bike2Setting.dp1_viewOption9, byteBuffer);
                            }
                            break;
                            case dp1_viewOption10:{
                                writeBike2Setting(Bike2Setting.dp1_viewOption10, byteBuffer);
                            }
                            break;
                            case dp2_viewOption9:{
                                writeBike2Setting(Bike2Setting.dp2_viewOption9, byteBuffer);
                            }
                            break;
                            case dp2_viewOption10:{
                                writeBike2Setting(Bike2Setting.dp2_viewOption10, byteBuffer);
                            }
                            break;
                            case dp3_viewOption9:{
                                writeBike2Setting(Bike2Setting.dp3_viewOption9, byteBuffer);
                            }
                            break;
                            case dp3_viewOption10:{
                                writeBike2Setting(Bike2Setting.dp3_viewOption10, byteBuffer);
                            }
                            break;
                            case dp4_viewOption9:{
                                writeBike2Setting(Bike2Setting.dp4_viewOption9, byteBuffer);
                            }
                            break;
                            case dp4_viewOption10:{
                                writeBike2Setting(Bike2Setting.dp4_viewOption10, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Same 60 cases as the bike5 block. Here they are decoded through Bike1Setting
                    // and written with writeBike1Setting.
                    case bike1: {
                        Bike1Setting bike1Setting = Bike1Setting.fromByte(byteBuffer.get());
                        if(bike1Setting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (bike1Setting){
                            case wheel_circum:{
                                writeBike1Setting(Bike1Setting.wheel_circum, byteBuffer);
                            }
                            break;
                            case bike_weight:{
                                writeBike1Setting(Bike1Setting.bike_weight, byteBuffer);
                            }
                            break;
                            case CycleType:{
                                writeBike1Setting(Bike1Setting.CycleType, byteBuffer);
                            }
                            break;
                            case numberOfDataScreens:{
                                writeBike1Setting(Bike1Setting.numberOfDataScreens, byteBuffer);
                            }
                            break;
                            case dp0_numberOfVisibleFields:{
                                writeBike1Setting(Bike1Setting.dp0_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp0_viewOption1:{
                                writeBike1Setting(Bike1Setting.dp0_viewOption1, byteBuffer);
                            }
                            break;
                            case dp0_viewOption2:{
                                writeBike1Setting(Bike1Setting.dp0_viewOption2, byteBuffer);
                            }
                            break;
                            case dp0_viewOption3:{
                                writeBike1Setting(Bike1Setting.dp0_viewOption3, byteBuffer);
                            }
                            break;
                            case dp0_viewOption4:{
                                writeBike1Setting(Bike1Setting.dp0_viewOption4, byteBuffer);
                            }
                            break;
                            case dp1_numberOfVisibleFields:{
                                writeBike1Setting(Bike1Setting.dp1_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp1_viewOption1:{
                                writeBike1Setting(Bike1Setting.dp1_viewOption1, byteBuffer);
                            }
                            break;
                            case dp1_viewOption2:{
                                writeBike1Setting(Bike1Setting.dp1_viewOption2, byteBuffer);
                            }
                            break;
                            case dp1_viewOption3:{
                                writeBike1Setting(Bike1Setting.dp1_viewOption3, byteBuffer);
                            }
                            break;
                            case dp1_viewOption4:{
                                writeBike1Setting(Bike1Setting.dp1_viewOption4, byteBuffer);
                            }
                            break;
                            case dp2_numberOfVisibleFields:{
                                writeBike1Setting(Bike1Setting.dp2_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp2_viewOption1:{
                                writeBike1Setting(Bike1Setting.dp2_viewOption1, byteBuffer);
                            }
                            break;
                            case dp2_viewOption2:{
                                writeBike1Setting(Bike1Setting.dp2_viewOption2, byteBuffer);
                            }
                            break;
                            case dp2_viewOption3:{
                                writeBike1Setting(Bike1Setting.dp2_viewOption3, byteBuffer);
                            }
                            break;
                            case dp2_viewOption4:{
                                writeBike1Setting(Bike1Setting.dp2_viewOption4, byteBuffer);
                            }
                            break;
                            case dp3_numberOfVisibleFields:{
                                writeBike1Setting(Bike1Setting.dp3_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp3_viewOption1:{
                                writeBike1Setting(Bike1Setting.dp3_viewOption1, byteBuffer);
                            }
                            break;
                            case dp3_viewOption2:{
                                writeBike1Setting(Bike1Setting.dp3_viewOption2, byteBuffer);
                            }
                            break;
                            case dp3_viewOption3:{
                                writeBike1Setting(Bike1Setting.dp3_viewOption3, byteBuffer);
                            }
                            break;
                            case dp3_viewOption4:{
                                writeBike1Setting(Bike1Setting.dp3_viewOption4, byteBuffer);
                            }
                            break;
                            case dp4_numberOfVisibleFields:{
                                writeBike1Setting(Bike1Setting.dp4_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp4_viewOption1:{
                                writeBike1Setting(Bike1Setting.dp4_viewOption1, byteBuffer);
                            }
                            break;
                            case dp4_viewOption2:{
                                writeBike1Setting(Bike1Setting.dp4_viewOption2, byteBuffer);
                            }
                            break;
                            case dp4_viewOption3:{
                                writeBike1Setting(Bike1Setting.dp4_viewOption3, byteBuffer);
                            }
                            break;
                            case dp4_viewOption4:{
                                writeBike1Setting(Bike1Setting.dp4_viewOption4, byteBuffer);
                            }
                            break;
                            case Odometer:{
                                writeBike1Setting(Bike1Setting.Odometer, byteBuffer);
                            }
                            break;
                            case dp0_viewOption5:{
                                writeBike1Setting(Bike1Setting.dp0_viewOption5, byteBuffer);
                            }
                            break;
                            case dp0_viewOption6:{
                                writeBike1Setting(Bike1Setting.dp0_viewOption6, byteBuffer);
                            }
                            break;
                            case dp0_viewOption7:{
                                writeBike1Setting(Bike1Setting.dp0_viewOption7, byteBuffer);
                            }
                            break;
                            case dp0_viewOption8:{
                                writeBike1Setting(Bike1Setting.dp0_viewOption8, byteBuffer);
                            }
                            break;
                            case dp1_viewOption5:{
                                writeBike1Setting(Bike1Setting.dp1_viewOption5, byteBuffer);
                            }
                            break;
                            case dp1_viewOption6:{
                                writeBike1Setting(Bike1Setting.dp1_viewOption6, byteBuffer);
                            }
                            break;
                            case dp1_viewOption7:{
                                writeBike1Setting(Bike1Setting.dp1_viewOption7, byteBuffer);
                            }
                            break;
                            case dp1_viewOption8:{
                                writeBike1Setting(Bike1Setting.dp1_viewOption8, byteBuffer);
                            }
                            break;
                            case dp2_viewOption5:{
                                writeBike1Setting(Bike1Setting.dp2_viewOption5, byteBuffer);
                            }
                            break;
                            case dp2_viewOption6:{
                                writeBike1Setting(Bike1Setting.dp2_viewOption6, byteBuffer);
                            }
                            break;
                            case dp2_viewOption7:{
                                writeBike1Setting(Bike1Setting.dp2_viewOption7, byteBuffer);
                            }
                            break;
                            case dp2_viewOption8:{
                                writeBike1Setting(Bike1Setting.dp2_viewOption8, byteBuffer);
                            }
                            break;
                            case dp3_viewOption5:{
                                writeBike1Setting(Bike1Setting.dp3_viewOption5, byteBuffer);
                            }
                            break;
                            case dp3_viewOption6:{
                                writeBike1Setting(Bike1Setting.dp3_viewOption6, byteBuffer);
                            }
                            break;
                            case dp3_viewOption7:{
                                writeBike1Setting(Bike1Setting.dp3_viewOption7, byteBuffer);
                            }
                            break;
                            case dp3_viewOption8:{
                                writeBike1Setting(Bike1Setting.dp3_viewOption8, byteBuffer);
                            }
                            break;
                            case dp4_viewOption5:{
                                writeBike1Setting(Bike1Setting.dp4_viewOption5, byteBuffer);
                            }
                            break;
                            case dp4_viewOption6:{
                                writeBike1Setting(Bike1Setting.dp4_viewOption6, byteBuffer);
                            }
                            break;
                            case dp4_viewOption7:{
                                writeBike1Setting(Bike1Setting.dp4_viewOption7, byteBuffer);
                            }
                            break;
                            case dp4_viewOption8:{
                                writeBike1Setting(Bike1Setting.dp4_viewOption8, byteBuffer);
                            }
                            break;
                            case dp0_viewOption9:{
                                writeBike1Setting(Bike1Setting.dp0_viewOption9, byteBuffer);
                            }
                            break;
                            case dp0_viewOption10:{
                                writeBike1Setting(Bike1Setting.dp0_viewOption10, byteBuffer);
                            }
                            break;
                            case dp1_viewOption9:{
                                writeBike1Setting(Bike1Setting.dp1_viewOption9, byteBuffer);
                            }
                            break;
                            case dp1_viewOption10:{
                                writeBike1Setting(Bike1Setting.dp1_viewOption10, byteBuffer);
                            }
                            break;
                            case dp2_viewOption9:{
                                writeBike1Setting(Bike1Setting.dp2_viewOption9, byteBuffer);
                            }
                            break;
                            case dp2_viewOption10:{
                                writeBike1Setting(Bike1Setting.dp2_viewOption10, byteBuffer);
                            }
                            break;
                            case dp3_viewOption9:{
                                writeBike1Setting(Bike1Setting.dp3_viewOption9, byteBuffer);
                            }
                            break;
                            case dp3_viewOption10:{
                                writeBike1Setting(Bike1Setting.dp3_viewOption10, byteBuffer);
                            }
                            break;
                            case dp4_viewOption9:{
                                writeBike1Setting(Bike1Setting.dp4_viewOption9, byteBuffer);
                            }
                            break;
                            case dp4_viewOption10:{
                                writeBike1Setting(Bike1Setting.dp4_viewOption10, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Running pages use the same page layout as the bike blocks but carry fewer
                    // settings. There are only three view options per page and no wheel, weight or
                    // cycle type entries. The cases are numberOfDataScreens, a visible-field count
                    // and options 1 to 3 for each of dp0 to dp4, and Odometer, 22 in all.
                    case runningpages: {
                        RunningPagesSetting rp = RunningPagesSetting.fromByte(byteBuffer.get());
                        if(rp == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (rp){
                            case numberOfDataScreens:{
                                writeRunningPagesSetting(RunningPagesSetting.numberOfDataScreens, byteBuffer);
                            }
                            break;
                            case dp0_numberOfVisibleFields:{
                                writeRunningPagesSetting(RunningPagesSetting.dp0_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp0_viewOption1:{
                                writeRunningPagesSetting(RunningPagesSetting.dp0_viewOption1, byteBuffer);
                            }
                            break;
                            case dp0_viewOption2:{
                                writeRunningPagesSetting(RunningPagesSetting.dp0_viewOption2, byteBuffer);
                            }
                            break;
                            case dp0_viewOption3:{
                                writeRunningPagesSetting(RunningPagesSetting.dp0_viewOption3, byteBuffer);
                            }
                            break;
                            case dp1_numberOfVisibleFields:{
                                writeRunningPagesSetting(RunningPagesSetting.dp1_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp1_viewOption1:{
                                writeRunningPagesSetting(RunningPagesSetting.dp1_viewOption1, byteBuffer);
                            }
                            break;
                            case dp1_viewOption2:{
                                writeRunningPagesSetting(RunningPagesSetting.dp1_viewOption2, byteBuffer);
                            }
                            break;
                            case dp1_viewOption3:{
                                writeRunningPagesSetting(RunningPagesSetting.dp1_viewOption3, byteBuffer);
                            }
                            break;
                            case dp2_numberOfVisibleFields:{
                                writeRunningPagesSetting(RunningPagesSetting.dp2_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp2_viewOption1:{
                                writeRunningPagesSetting(RunningPagesSetting.dp2_viewOption1, byteBuffer);
                            }
                            break;
                            case dp2_viewOption2:{
                                writeRunningPagesSetting(RunningPagesSetting.dp2_viewOption2, byteBuffer);
                            }
                            break;
                            case dp2_viewOption3:{
                                writeRunningPagesSetting(RunningPagesSetting.dp2_viewOption3, byteBuffer);
                            }
                            break;
                            case dp3_numberOfVisibleFields:{
                                writeRunningPagesSetting(RunningPagesSetting.dp3_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp3_viewOption1:{
                                writeRunningPagesSetting(RunningPagesSetting.dp3_viewOption1, byteBuffer);
                            }
                            break;
                            case dp3_viewOption2:{
                                writeRunningPagesSetting(RunningPagesSetting.dp3_viewOption2, byteBuffer);
                            }
                            break;
                            case dp3_viewOption3:{
                                writeRunningPagesSetting(RunningPagesSetting.dp3_viewOption3, byteBuffer);
                            }
                            break;
                            case dp4_numberOfVisibleFields:{
                                writeRunningPagesSetting(RunningPagesSetting.dp4_numberOfVisibleFields, byteBuffer);
                            }
                            break;
                            case dp4_viewOption1:{
                                writeRunningPagesSetting(RunningPagesSetting.dp4_viewOption1, byteBuffer);
                            }
                            break;
                            case dp4_viewOption2:{
                                writeRunningPagesSetting(RunningPagesSetting.dp4_viewOption2, byteBuffer);
                            }
                            break;
                            case dp4_viewOption3:{
                                writeRunningPagesSetting(RunningPagesSetting.dp4_viewOption3, byteBuffer);
                            }
                            break;
                            // Odometer appears under running pages, under each bike and under
                            // personal. Each goes to a different write method, so its category
                            // byte alone decides which one is updated.
                            case Odometer:{
                                writeRunningPagesSetting(RunningPagesSetting.Odometer, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Time entries accept 0x01 to 0x07. Bytes 0x01 to 0x03 are format, zone and
                    // DaylightSavings. The _2nd group uses 0x04 to 0x07, so 0x04 is isOn_2nd, not
                    // a second format. That means the second group's settings are not at the first
                    // group's bytes plus three.
                    case time: {
                        // This local named time does not clash with the case label time just above
                        // it. An enum case label is always resolved as a constant of the switch's
                        // type, here SettingCategory, and this local's scope only begins at its
                        // declaration inside the block.
                        TimeSetting time = TimeSetting.fromByte(byteBuffer.get());
                        if(time == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (time) {
                            case format: {
                                writeTimeSetting(TimeSetting.format, byteBuffer);
                            }
                            break;
                            case zone: {
                                writeTimeSetting(TimeSetting.zone, byteBuffer);
                            }
                            break;
                            case DaylightSavings: {
                                writeTimeSetting(TimeSetting.DaylightSavings, byteBuffer);
                            }
                            break;
                            case isOn_2nd: {
                                writeTimeSetting(TimeSetting.isOn_2nd, byteBuffer);
                            }
                            break;
                            case format_2nd: {
                                writeTimeSetting(TimeSetting.format_2nd, byteBuffer);
                            }
                            break;
                            case zone_2nd: {
                                writeTimeSetting(TimeSetting.zone_2nd, byteBuffer);
                            }
                            break;
                            case DaylightSavings_2nd: {
                                writeTimeSetting(TimeSetting.DaylightSavings_2nd, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Screen entries accept 0x01 (UnitFormat) through 0x09 (RotateScreen). The
                    // same byte means different settings in other categories: 0x03 here is
                    // BLBrightness, but under time it is DaylightSavings.
                    case screen: {
                        ScreenSetting screenSetting = ScreenSetting.fromByte(byteBuffer.get());
                        if(screenSetting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (screenSetting){
                            case UnitFormat:{
                                writeScreenSetting(ScreenSetting.UnitFormat, byteBuffer);
                            }
                            break;
                            case Temperature:{
                                writeScreenSetting(ScreenSetting.Temperature, byteBuffer);
                            }
                            break;
                            case BLBrightness:{
                                writeScreenSetting(ScreenSetting.BLBrightness, byteBuffer);
                            }
                            break;
                            case DispContrast:{
                                writeScreenSetting(ScreenSetting.DispContrast, byteBuffer);
                            }
                            break;
                            case smallNotificationFont:{
                                writeScreenSetting(ScreenSetting.smallNotificationFont, byteBuffer);
                            }
                            break;
                            case watchFace:{
                                writeScreenSetting(ScreenSetting.watchFace, byteBuffer);
                            }
                            break;
                            case invertDisplay:{
                                writeScreenSetting(ScreenSetting.invertDisplay, byteBuffer);
                            }
                            break;
                            case PaceZonesUnitFormat:{
                                writeScreenSetting(ScreenSetting.PaceZonesUnitFormat, byteBuffer);
                            }
                            break;
                            case RotateScreen:{
                                writeScreenSetting(ScreenSetting.RotateScreen, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Under the name category the setting byte is the bike number. 0x01 to 0x05
                    // select Bike1 to Bike5, so 0x03 selects Bike3. A bike number of 0 or above 5
                    // ends the parse.
                    case name: {
                        NameSetting nameSetting = NameSetting.fromByte(byteBuffer.get());
                        if(nameSetting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (nameSetting){
                            case Bike1: {
                                writeNameSetting(NameSetting.Bike1, byteBuffer);
                            }
                            break;
                            case Bike2: {
                                writeNameSetting(NameSetting.Bike2, byteBuffer);
                            }
                            break;
                            case Bike3: {
                               writeNameSetting(NameSetting.Bike3, byteBuffer);
                            }
                            break;
                            case Bike4: {
                                writeNameSetting(NameSetting.Bike4, byteBuffer);
                            }
                            break;
                            case Bike5: {
                                writeNameSetting(NameSetting.Bike5, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Mode entries cover 21 settings. They include per-bike enable and trainer
                    // flags for bikes 1 to 5, the bicycle count and current bicycle, and firmware
                    // major and minor numbers. These firmware numbers are decoded apart from the
                    // version category's major and minor entries, and each path goes to its own
                    // write method.
                    case mode: {
                        ModeSetting modeSetting = ModeSetting.fromByte(byteBuffer.get());
                        if(modeSetting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (modeSetting){
                            case displayUserMode: {
                                writeModeSetting(ModeSetting.displayUserMode, byteBuffer);
                            }
                            break;
                            case Bike1Enabled: {
                                writeModeSetting(ModeSetting.Bike1Enabled, byteBuffer);
                            }
                            break;
                            case Bike2Enabled: {
                                writeModeSetting(ModeSetting.Bike2Enabled, byteBuffer);
                            }
                            break;
                            case Bike3Enabled: {
                                writeModeSetting(ModeSetting.Bike3Enabled, byteBuffer);
                            }
                            break;
                            case Bike4Enabled: {
                                writeModeSetting(ModeSetting.Bike4Enabled, byteBuffer);
                            }
                            break;
                            case Bike5Enabled: {
                                writeModeSetting(ModeSetting.Bike5Enabled, byteBuffer);
                            }
                            break;
                            case numberOfBicycles: {
                                writeModeSetting(ModeSetting.numberOfBicycles, byteBuffer);
                            }
                            break;
                            case currentBicycle: {
                                writeModeSetting(ModeSetting.currentBicycle, byteBuffer);
                            }
                            break;
                            case GPS_Mode: {
                                writeModeSetting(ModeSetting.GPS_Mode, byteBuffer);
                            }
                            break;
                            case HasJapaneese: {
                                writeModeSetting(ModeSetting.HasJapaneese, byteBuffer);
                            }
                            break;
                            case isRecording: {
                                writeModeSetting(ModeSetting.isRecording, byteBuffer);
                            }
                            break;
                            case GPS_Model: {
                                writeModeSetting(ModeSetting.GPS_Model, byteBuffer);
                            }
                            break;
                            case FirmwareMajorVersion: {
                                writeModeSetting(ModeSetting.FirmwareMajorVersion, byteBuffer);
                            }
                            break;
                            case FirmwareMinorVersion: {
                                writeModeSetting(ModeSetting.FirmwareMinorVersion, byteBuffer);
                            }
                            break;
                            case Bike1canBeTrainer: {
                                writeModeSetting(ModeSetting.Bike1canBeTrainer, byteBuffer);
                            }
                            break;
                            case Bike2canBeTrainer: {
                                writeModeSetting(ModeSetting.Bike2canBeTrainer, byteBuffer);
                            }
                            break;
                            case Bike3canBeTrainer: {
                                writeModeSetting(ModeSetting.Bike3canBeTrainer, byteBuffer);
                            }
                            break;
                            case Bike4canBeTrainer: {
                                writeModeSetting(ModeSetting.Bike4canBeTrainer, byteBuffer);
                            }
                            break;
                            case Bike5canBeTrainer: {
                                writeModeSetting(ModeSetting.Bike5canBeTrainer, byteBuffer);
                            }
                            break;
                            case trainerModeEn: {
                                writeModeSetting(ModeSetting.trainerModeEn, byteBuffer);
                            }
                            break;
                            case BaroAltOffset: {
                                writeModeSetting(ModeSetting.BaroAltOffset, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Alert entries cover 13 settings, all passed to writeAlertSetting.
                    // AlarmTimeHour and AlarmTimeMinute are separate entries. Nothing here
                    // requires both to arrive, or to arrive in a given order.
                    case alert: {
                        AlertSetting alertSetting = AlertSetting.fromByte(byteBuffer.get());
                        if (alertSetting == null) {
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (alertSetting) {
                            case distance: {
                                writeAlertSetting(AlertSetting.distance, byteBuffer);
                            }
                            break;
                            case rideTime: {
                                writeAlertSetting(AlertSetting.rideTime, byteBuffer);
                            }
                            break;
                            case calories: {
                                writeAlertSetting(AlertSetting.calories, byteBuffer);
                            }
                            break;
                            case timeout: {
                                writeAlertSetting(AlertSetting.timeout, byteBuffer);
                            }
                            break;
                            case maxHR: {
                                writeAlertSetting(AlertSetting.maxHR, byteBuffer);
                            }
                            break;
                            case minHR: {
                                writeAlertSetting(AlertSetting.minHR, byteBuffer);
                            }
                            break;
                            case SpeakerEnable: {
                                writeAlertSetting(AlertSetting.SpeakerEnable, byteBuffer);
                            }
                            break;
                            case stepGoal: {
                                writeAlertSetting(AlertSetting.stepGoal, byteBuffer);
                            }
                            break;
                            case sittingTime: {
                                writeAlertSetting(AlertSetting.sittingTime, byteBuffer);
                            }
                            break;
                            case AdaptiveRecording: {
                                writeAlertSetting(AlertSetting.AdaptiveRecording, byteBuffer);
                            }
                            break;
                            case AlarmTimeHour: {
                                writeAlertSetting(AlertSetting.AlarmTimeHour, byteBuffer);
                            }
                            break;
                            case AlarmTimeMinute: {
                                writeAlertSetting(AlertSetting.AlarmTimeMinute, byteBuffer);
                            }
                            break;
                            case AlarmEnabled: {
                                writeAlertSetting(AlertSetting.AlarmEnabled, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Auto entries accept 0x01 (scroll) through 0x06 (sync). lapType and lapValue
                    // arrive as separate entries, and nothing here links one to the other.
                    case auto: {
                        AutoSetting autoSetting = AutoSetting.fromByte(byteBuffer.get());
                        if(autoSetting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (autoSetting) {
                            case scroll: {
                                writeAutoSetting(AutoSetting.scroll, byteBuffer);
                            }
                            break;
                            case backlight: {
                                writeAutoSetting(AutoSetting.backlight, byteBuffer);
                            }
                            break;
                            case pause: {
                                writeAutoSetting(AutoSetting.pause, byteBuffer);
                            }
                            break;
                            case lapType: {
                                writeAutoSetting(AutoSetting.lapType, byteBuffer);
                            }
                            break;
                            case lapValue: {
                                writeAutoSetting(AutoSetting.lapValue, byteBuffer);
                            }
                            break;
                            case sync: {
                                writeAutoSetting(AutoSetting.sync, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Personal entries accept 0x01 (language) through 0x06 (Odometer). This
                    // Odometer goes to writePersonalSetting, apart from the bike and running-page
                    // odometers.
                    case personal: {
                        PersonalSetting personalSetting = PersonalSetting.fromByte(byteBuffer.get());
                        if(personalSetting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (personalSetting) {
                            case language: {
                                writePersonalSetting(PersonalSetting.language, byteBuffer);
                            }
                            break;
                            case gender: {
                                writePersonalSetting(PersonalSetting.gender, byteBuffer);
                            }
                            break;
                            case age: {
                                writePersonalSetting(PersonalSetting.age, byteBuffer);
                            }
                            break;
                            case height: {
                                writePersonalSetting(PersonalSetting.height, byteBuffer);
                            }
                            break;
                            case weight: {
                                writePersonalSetting(PersonalSetting.weight, byteBuffer);
                            }
                            break;
                            case Odometer: {
                                writePersonalSetting(PersonalSetting.Odometer, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                    // Navigation entries accept 0x01 to 0x08. The two field-count settings are
                    // 0x03 and 0x04, and the four page-field settings are 0x05 to 0x08. Nothing
                    // here checks the page-field entries against the counts.
                    case navigation: {
                        NavigationSetting navigationSetting = NavigationSetting.fromByte(byteBuffer.get());
                        if(navigationSetting == null){
                            Log.e("Rides", "Invalid Enum");
                            return;
                        }
                        switch (navigationSetting){
                            case rerouting: {
                                writeNavigationSetting(NavigationSetting.rerouting, byteBuffer);
                            }
                            break;
                            case popupModeOff: {
                                writeNavigationSetting(NavigationSetting.popupModeOff, byteBuffer);
                            }
                            break;
                            case numberOfNavigationDataPageFields: {
                                writeNavigationSetting(NavigationSetting.numberOfNavigationDataPageFields, byteBuffer);
                            }
                            break;
                            case numberOfMapDataPageFields: {
                                writeNavigationSetting(NavigationSetting.numberOfMapDataPageFields, byteBuffer);
                            }
                            break;
                            case mapPageFields_1: {
                                writeNavigationSetting(NavigationSetting.mapPageFields_1, byteBuffer);
                            }
                            break;
                            case mapPageFields_2: {
                                writeNavigationSetting(NavigationSetting.mapPageFields_2, byteBuffer);
                            }
                            break;
                            case navigationPageFields_1: {
                                writeNavigationSetting(NavigationSetting.navigationPageFields_1, byteBuffer);
                            }
                            break;
                            case navigationPageFields_2: {
                                writeNavigationSetting(NavigationSetting.navigationPageFields_2, byteBuffer);
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    // Writes every setting that differs from its originally read value into a little-endian buffer.
    public ByteBuffer packChangedSettings() {
        // Capacity is fixed at 1000 bytes. A buffer made by wrap never grows, so everything the
        // setting writers put for one call must fit. A write past the end throws instead of
        // extending the array. Each extra group or field added below uses up part of this same
        // budget.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[1000]);
        // Must come before any write. ByteBuffer defaults to big-endian, so moving this line lower
        // would leave earlier multi-byte values in the other order. The order only affects
        // multi-byte puts such as shorts and ints; single bytes come out the same either way.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

            // Entries land in the buffer in the order of these checks. Moving a line changes the
            // byte layout of the result, even when the same set of settings has changed. If no
            // field differs, nothing is written and the buffer comes back with position 0. Every
            // check compares current against original, never against a default.
            if (systemConstants.AlertDistance != systemConstantsOriginal.AlertDistance) {readAlertSetting(SettingsParser.AlertSetting.distance, byteBuffer);  }
            if (systemConstants.AlertRideTime != systemConstantsOriginal.AlertRideTime) {readAlertSetting(SettingsParser.AlertSetting.rideTime, byteBuffer);  }
            if (systemConstants.AlertCalories != systemConstantsOriginal.AlertCalories) {readAlertSetting(SettingsParser.AlertSetting.calories, byteBuffer);  }
            if (systemConstants.AlertTimeout != systemConstantsOriginal.AlertTimeout) {readAlertSetting(SettingsParser.AlertSetting.timeout, byteBuffer);  }
            if (systemConstants.AlertMaxHR != systemConstantsOriginal.AlertMaxHR) {readAlertSetting(SettingsParser.AlertSetting.maxHR, byteBuffer);  }
            if (systemConstants.AlertMinHR != systemConstantsOriginal.AlertMinHR) {readAlertSetting(SettingsParser.AlertSetting.minHR, byteBuffer);  }
            if (systemConstants.AlertSpeakerEnable != systemConstantsOriginal.AlertSpeakerEnable) {readAlertSetting(SettingsParser.AlertSetting.SpeakerEnable, byteBuffer);  }
            if (systemConstants.AlertStepGoal != systemConstantsOriginal.AlertStepGoal) {readAlertSetting(SettingsParser.AlertSetting.stepGoal, byteBuffer);  }
            if (systemConstants.AlertSittingTime != systemConstantsOriginal.AlertSittingTime) {readAlertSetting(SettingsParser.AlertSetting.sittingTime, byteBuffer);  }
            if (systemConstants.AlertAdaptiveRecording != systemConstantsOriginal.AlertAdaptiveRecording) {readAlertSetting(SettingsParser.AlertSetting.AdaptiveRecording, byteBuffer);  }
            if (systemConstants.AlertAlarmTimeHour != systemConstantsOriginal.AlertAlarmTimeHour) {readAlertSetting(SettingsParser.AlertSetting.AlarmTimeHour, byteBuffer);  }
            if (systemConstants.AlertAlarmTimeMinute != systemConstantsOriginal.AlertAlarmTimeMinute) {readAlertSetting(SettingsParser.AlertSetting.AlarmTimeMinute, byteBuffer);  }
            if (systemConstants.AlertAlarmEnabled != systemConstantsOriginal.AlertAlarmEnabled) {readAlertSetting(SettingsParser.AlertSetting.AlarmEnabled, byteBuffer);  }
            // Auto group. Each field is passed to readAutoSetting with its own AutoSetting key,
            // coded 1 to 6.
            if (systemConstants.AutoScroll != systemConstantsOriginal.AutoScroll) {readAutoSetting(SettingsParser.AutoSetting.scroll, byteBuffer);  }
            if (systemConstants.AutoBacklight != systemConstantsOriginal.AutoBacklight) {readAutoSetting(SettingsParser.AutoSetting.backlight, byteBuffer);  }
            if (systemConstants.AutoPause != systemConstantsOriginal.AutoPause) {readAutoSetting(SettingsParser.AutoSetting.pause, byteBuffer);  }
            if (systemConstants.AutoLapType != systemConstantsOriginal.AutoLapType) {readAutoSetting(SettingsParser.AutoSetting.lapType, byteBuffer);  }
            if (systemConstants.AutoLapValue != systemConstantsOriginal.AutoLapValue) {readAutoSetting(SettingsParser.AutoSetting.lapValue, byteBuffer);  }
            if (systemConstants.AutoSync != systemConstantsOriginal.AutoSync) {readAutoSetting(SettingsParser.AutoSetting.sync, byteBuffer);  }
            // Personal group. PersonalOdometer is compared here independently of
            // RunningPagesOdometer and the per-bike odometers, and each one is packed under its
            // own key.
            if (systemConstants.PersonalLanguage != systemConstantsOriginal.PersonalLanguage) {readPersonalSetting(SettingsParser.PersonalSetting.language, byteBuffer);  }
            if (systemConstants.PersonalGender != systemConstantsOriginal.PersonalGender) {readPersonalSetting(SettingsParser.PersonalSetting.gender, byteBuffer);  }
            if (systemConstants.PersonalAge != systemConstantsOriginal.PersonalAge) {readPersonalSetting(SettingsParser.PersonalSetting.age, byteBuffer);  }
            if (systemConstants.PersonalHeight != systemConstantsOriginal.PersonalHeight) {readPersonalSetting(SettingsParser.PersonalSetting.height, byteBuffer);  }
            if (systemConstants.PersonalWeight != systemConstantsOriginal.PersonalWeight) {readPersonalSetting(SettingsParser.PersonalSetting.weight, byteBuffer);  }
            if (systemConstants.PersonalOdometer != systemConstantsOriginal.PersonalOdometer) {readPersonalSetting(SettingsParser.PersonalSetting.Odometer, byteBuffer);  }
            // Navigation group. The field counts and the page-field values are compared
            // separately, so changing a count alone packs only the count.
            if (systemConstants.NavigationRerouting != systemConstantsOriginal.NavigationRerouting) {readNavigationSetting(SettingsParser.NavigationSetting.rerouting, byteBuffer);  }
            if (systemConstants.NavigationPopupModeOff != systemConstantsOriginal.NavigationPopupModeOff) {readNavigationSetting(SettingsParser.NavigationSetting.popupModeOff, byteBuffer);  }
            if (systemConstants.NavigationNumberOfNavigationDataPageFields != systemConstantsOriginal.NavigationNumberOfNavigationDataPageFields) {readNavigationSetting(SettingsParser.NavigationSetting.numberOfNavigationDataPageFields, byteBuffer);  }
            if (systemConstants.NavigationNumberOfMapDataPageFields != systemConstantsOriginal.NavigationNumberOfMapDataPageFields) {readNavigationSetting(SettingsParser.NavigationSetting.numberOfMapDataPageFields, byteBuffer);  }
            if (systemConstants.NavigationMapPageFields_1 != systemConstantsOriginal.NavigationMapPageFields_1) {readNavigationSetting(SettingsParser.NavigationSetting.mapPageFields_1, byteBuffer);  }
            if (systemConstants.NavigationMapPageFields_2 != systemConstantsOriginal.NavigationMapPageFields_2) {readNavigationSetting(SettingsParser.NavigationSetting.mapPageFields_2, byteBuffer);  }
            if (systemConstants.NavigationNavigationPageFields_1 != systemConstantsOriginal.NavigationNavigationPageFields_1) {readNavigationSetting(SettingsParser.NavigationSetting.navigationPageFields_1, byteBuffer);  }
            if (systemConstants.NavigationNavigationPageFields_2 != systemConstantsOriginal.NavigationNavigationPageFields_2) {readNavigationSetting(SettingsParser.NavigationSetting.navigationPageFields_2, byteBuffer);  }
            // Mode group. Every listed field is compared the same way, including the firmware
            // version, model and recording fields. Any of them that differs between the two
            // snapshots is packed like a user setting.
            if (systemConstants.ModeDisplayUserMode != systemConstantsOriginal.ModeDisplayUserMode) {readModeSetting(SettingsParser.ModeSetting.displayUserMode, byteBuffer);  }
            if (systemConstants.ModeBike1Enabled != systemConstantsOriginal.ModeBike1Enabled) {readModeSetting(SettingsParser.ModeSetting.Bike1Enabled, byteBuffer);  }
            if (systemConstants.ModeBike2Enabled != systemConstantsOriginal.ModeBike2Enabled) {readModeSetting(SettingsParser.ModeSetting.Bike2Enabled, byteBuffer);  }
            if (systemConstants.ModeBike3Enabled != systemConstantsOriginal.ModeBike3Enabled) {readModeSetting(SettingsParser.ModeSetting.Bike3Enabled, byteBuffer);  }
            if (systemConstants.ModeBike4Enabled != systemConstantsOriginal.ModeBike4Enabled) {readModeSetting(SettingsParser.ModeSetting.Bike4Enabled, byteBuffer);  }
            if (systemConstants.ModeBike5Enabled != systemConstantsOriginal.ModeBike5Enabled) {readModeSetting(SettingsParser.ModeSetting.Bike5Enabled, byteBuffer);  }
            if (systemConstants.ModeNumberOfBicycles != systemConstantsOriginal.ModeNumberOfBicycles) {readModeSetting(SettingsParser.ModeSetting.numberOfBicycles, byteBuffer);  }
            if (systemConstants.ModeCurrentBicycle != systemConstantsOriginal.ModeCurrentBicycle) {readModeSetting(SettingsParser.ModeSetting.currentBicycle, byteBuffer);  }
            if (systemConstants.ModeGPS_Mode != systemConstantsOriginal.ModeGPS_Mode) {readModeSetting(SettingsParser.ModeSetting.GPS_Mode, byteBuffer);  }
            if (systemConstants.ModeHasJapaneese != systemConstantsOriginal.ModeHasJapaneese) {readModeSetting(SettingsParser.ModeSetting.HasJapaneese, byteBuffer);  }
            if (systemConstants.ModeIsRecording != systemConstantsOriginal.ModeIsRecording) {readModeSetting(SettingsParser.ModeSetting.isRecording, byteBuffer);  }
            if (systemConstants.ModeGPS_Model != systemConstantsOriginal.ModeGPS_Model) {readModeSetting(SettingsParser.ModeSetting.GPS_Model, byteBuffer);  }
            if (systemConstants.ModeFirmwareMajorVersion != systemConstantsOriginal.ModeFirmwareMajorVersion) {readModeSetting(SettingsParser.ModeSetting.FirmwareMajorVersion, byteBuffer);  }
            if (systemConstants.ModeFirmwareMinorVersion != systemConstantsOriginal.ModeFirmwareMinorVersion) {readModeSetting(SettingsParser.ModeSetting.FirmwareMinorVersion, byteBuffer);  }
            if (systemConstants.ModeBike1canBeTrainer != systemConstantsOriginal.ModeBike1canBeTrainer) {readModeSetting(SettingsParser.ModeSetting.Bike1canBeTrainer, byteBuffer);  }
            if (systemConstants.ModeBike2canBeTrainer != systemConstantsOriginal.ModeBike2canBeTrainer) {readModeSetting(SettingsParser.ModeSetting.Bike2canBeTrainer, byteBuffer);  }
            if (systemConstants.ModeBike3canBeTrainer != systemConstantsOriginal.ModeBike3canBeTrainer) {readModeSetting(SettingsParser.ModeSetting.Bike3canBeTrainer, byteBuffer);  }
            if (systemConstants.ModeBike4canBeTrainer != systemConstantsOriginal.ModeBike4canBeTrainer) {readModeSetting(SettingsParser.ModeSetting.Bike4canBeTrainer, byteBuffer);  }
            if (systemConstants.ModeBike5canBeTrainer != systemConstantsOriginal.ModeBike5canBeTrainer) {readModeSetting(SettingsParser.ModeSetting.Bike5canBeTrainer, byteBuffer);  }
            if (systemConstants.ModeTrainerModeEn != systemConstantsOriginal.ModeTrainerModeEn) {readModeSetting(SettingsParser.ModeSetting.trainerModeEn, byteBuffer);  }
            if (systemConstants.ModeBaroAltOffset != systemConstantsOriginal.ModeBaroAltOffset) {readModeSetting(SettingsParser.ModeSetting.BaroAltOffset, byteBuffer);  }
            // Names are compared with equals rather than !=, so two distinct objects with equal
            // content count as unchanged. The current value must not be null, or the call throws
            // NullPointerException. A null in the original is allowed and makes the slot count as
            // changed, because equals(null) is false.
            if (!systemConstants.NameBike1.equals(systemConstantsOriginal.NameBike1)) {readNameSetting(NameSetting.Bike1, byteBuffer); }
            if (!systemConstants.NameBike2.equals(systemConstantsOriginal.NameBike2)) {readNameSetting(NameSetting.Bike2, byteBuffer); }
            if (!systemConstants.NameBike3.equals(systemConstantsOriginal.NameBike3)) {readNameSetting(NameSetting.Bike3, byteBuffer); }
            if (!systemConstants.NameBike4.equals(systemConstantsOriginal.NameBike4)) {readNameSetting(NameSetting.Bike4, byteBuffer); }
            if (!systemConstants.NameBike5.equals(systemConstantsOriginal.NameBike5)) {readNameSetting(NameSetting.Bike5, byteBuffer); }
            // Screen group. Each field is passed with its ScreenSetting key, coded 1 to 9.
            if (systemConstants.ScreenUnitFormat != systemConstantsOriginal.ScreenUnitFormat) {readScreenSetting(ScreenSetting.UnitFormat, byteBuffer);  }
            if (systemConstants.ScreenTemperature != systemConstantsOriginal.ScreenTemperature) {readScreenSetting(ScreenSetting.Temperature, byteBuffer);  }
            if (systemConstants.ScreenBLBrightness != systemConstantsOriginal.ScreenBLBrightness) {readScreenSetting(ScreenSetting.BLBrightness, byteBuffer);  }
            if (systemConstants.ScreenDispContrast != systemConstantsOriginal.ScreenDispContrast) {readScreenSetting(ScreenSetting.DispContrast, byteBuffer);  }
            if (systemConstants.ScreenSmallNotificationFont != systemConstantsOriginal.ScreenSmallNotificationFont) {readScreenSetting(ScreenSetting.smallNotificationFont, byteBuffer);  }
            if (systemConstants.ScreenWatchFace != systemConstantsOriginal.ScreenWatchFace) {readScreenSetting(ScreenSetting.watchFace, byteBuffer);  }
            if (systemConstants.ScreenInvertDisplay != systemConstantsOriginal.ScreenInvertDisplay) {readScreenSetting(ScreenSetting.invertDisplay, byteBuffer);  }
            if (systemConstants.ScreenPaceZonesUnitFormat != systemConstantsOriginal.ScreenPaceZonesUnitFormat) {readScreenSetting(ScreenSetting.PaceZonesUnitFormat, byteBuffer);  }
            if (systemConstants.ScreenRotateScreen != systemConstantsOriginal.ScreenRotateScreen) {readScreenSetting(ScreenSetting.RotateScreen, byteBuffer);  }
            // Time group. The _2nd fields are compared independently of their first-set
            // counterparts, so changing one packs only that one.
            if (systemConstants.TimeFormat != systemConstantsOriginal.TimeFormat) {readTimeSetting(SettingsParser.TimeSetting.format, byteBuffer); }
            if (systemConstants.TimeZone != systemConstantsOriginal.TimeZone) {readTimeSetting(SettingsParser.TimeSetting.zone, byteBuffer); }
            if (systemConstants.TimeDaylightSavings != systemConstantsOriginal.TimeDaylightSavings) {readTimeSetting(SettingsParser.TimeSetting.DaylightSavings, byteBuffer); }
            if (systemConstants.TimeIsOn_2nd != systemConstantsOriginal.TimeIsOn_2nd) {readTimeSetting(SettingsParser.TimeSetting.isOn_2nd, byteBuffer); }
            if (systemConstants.TimeFormat_2nd != systemConstantsOriginal.TimeFormat_2nd) {readTimeSetting(SettingsParser.TimeSetting.format_2nd, byteBuffer); }
            if (systemConstants.TimeZone_2nd != systemConstantsOriginal.TimeZone_2nd) {readTimeSetting(SettingsParser.TimeSetting.zone_2nd, byteBuffer); }
            if (systemConstants.TimeDaylightSavings_2nd != systemConstantsOriginal.TimeDaylightSavings_2nd) {readTimeSetting(SettingsParser.TimeSetting.DaylightSavings_2nd, byteBuffer); }
            // Running pages cover pages dp0 to dp4 with three view options each. Unlike the bike
            // groups, there are no options 4 to 10 here. RunningPagesOdometer comes last in this
            // group.
            if (systemConstants.RunningPagesNumberOfDataScreens != systemConstantsOriginal.RunningPagesNumberOfDataScreens) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.RunningPagesDp0_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp0_numberOfVisibleFields) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.RunningPagesDp0_viewOption1 != systemConstantsOriginal.RunningPagesDp0_viewOption1) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.RunningPagesDp0_viewOption2 != systemConstantsOriginal.RunningPagesDp0_viewOption2) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.RunningPagesDp0_viewOption3 != systemConstantsOriginal.RunningPagesDp0_viewOption3) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.RunningPagesDp1_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp1_numberOfVisibleFields) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.RunningPagesDp1_viewOption1 != systemConstantsOriginal.RunningPagesDp1_viewOption1) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.RunningPagesDp1_viewOption2 != systemConstantsOriginal.RunningPagesDp1_viewOption2) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.RunningPagesDp1_viewOption3 != systemConstantsOriginal.RunningPagesDp1_viewOption3) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.RunningPagesDp2_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp2_numberOfVisibleFields) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.RunningPagesDp2_viewOption1 != systemConstantsOriginal.RunningPagesDp2_viewOption1) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.RunningPagesDp2_viewOption2 != systemConstantsOriginal.RunningPagesDp2_viewOption2) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.RunningPagesDp2_viewOption3 != systemConstantsOriginal.RunningPagesDp2_viewOption3) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.RunningPagesDp3_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp3_numberOfVisibleFields) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.RunningPagesDp3_viewOption1 != systemConstantsOriginal.RunningPagesDp3_viewOption1) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.RunningPagesDp3_viewOption2 != systemConstantsOriginal.RunningPagesDp3_viewOption2) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.RunningPagesDp3_viewOption3 != systemConstantsOriginal.RunningPagesDp3_viewOption3) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.RunningPagesDp4_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp4_numberOfVisibleFields) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.RunningPagesDp4_viewOption1 != systemConstantsOriginal.RunningPagesDp4_viewOption1) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.RunningPagesDp4_viewOption2 != systemConstantsOriginal.RunningPagesDp4_viewOption2) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.RunningPagesDp4_viewOption3 != systemConstantsOriginal.RunningPagesDp4_viewOption3) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.RunningPagesOdometer != systemConstantsOriginal.RunningPagesOdometer) {readRunningPagesSetting(SettingsParser.RunningPagesSetting.Odometer, byteBuffer);  }
            // Bike 1 group. The order below does not follow option numbers. First come
            // circumference, weight, cycle type and screen count. Then each page dp0 to dp4 with
            // its field count and options 1 to 4. Then the odometer, then options 5 to 8 for each
            // page, then options 9 and 10 for each page. Sorting these lines by name would change
            // the buffer layout.
            if (systemConstants.Bike1Wheel_circum != systemConstantsOriginal.Bike1Wheel_circum) {readBike1Setting(SettingsParser.Bike1Setting.wheel_circum, byteBuffer);  }
            if (systemConstants.Bike1Bike_weight != systemConstantsOriginal.Bike1Bike_weight) {readBike1Setting(SettingsParser.Bike1Setting.bike_weight, byteBuffer);  }
            if (systemConstants.Bike1CycleType != systemConstantsOriginal.Bike1CycleType) {readBike1Setting(SettingsParser.Bike1Setting.CycleType, byteBuffer);  }
            if (systemConstants.Bike1NumberOfDataScreens != systemConstantsOriginal.Bike1NumberOfDataScreens) {readBike1Setting(SettingsParser.Bike1Setting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.Bike1Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp0_numberOfVisibleFields) {readBike1Setting(SettingsParser.Bike1Setting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption1 != systemConstantsOriginal.Bike1Dp0_viewOption1) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption2 != systemConstantsOriginal.Bike1Dp0_viewOption2) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption3 != systemConstantsOriginal.Bike1Dp0_viewOption3) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption4 != systemConstantsOriginal.Bike1Dp0_viewOption4) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption4, byteBuffer);  }
            if (systemConstants.Bike1Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp1_numberOfVisibleFields) {readBike1Setting(SettingsParser.Bike1Setting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption1 != systemConstantsOriginal.Bike1Dp1_viewOption1) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption2 != systemConstantsOriginal.Bike1Dp1_viewOption2) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption3 != systemConstantsOriginal.Bike1Dp1_viewOption3) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption4 != systemConstantsOriginal.Bike1Dp1_viewOption4) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption4, byteBuffer);  }
            if (systemConstants.Bike1Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp2_numberOfVisibleFields) {readBike1Setting(SettingsParser.Bike1Setting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption1 != systemConstantsOriginal.Bike1Dp2_viewOption1) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption2 != systemConstantsOriginal.Bike1Dp2_viewOption2) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption3 != systemConstantsOriginal.Bike1Dp2_viewOption3) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption4 != systemConstantsOriginal.Bike1Dp2_viewOption4) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption4, byteBuffer);  }
            if (systemConstants.Bike1Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp3_numberOfVisibleFields) {readBike1Setting(SettingsParser.Bike1Setting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption1 != systemConstantsOriginal.Bike1Dp3_viewOption1) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption2 != systemConstantsOriginal.Bike1Dp3_viewOption2) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption3 != systemConstantsOriginal.Bike1Dp3_viewOption3) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption4 != systemConstantsOriginal.Bike1Dp3_viewOption4) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption4, byteBuffer);  }
            if (systemConstants.Bike1Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp4_numberOfVisibleFields) {readBike1Setting(SettingsParser.Bike1Setting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption1 != systemConstantsOriginal.Bike1Dp4_viewOption1) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption2 != systemConstantsOriginal.Bike1Dp4_viewOption2) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption3 != systemConstantsOriginal.Bike1Dp4_viewOption3) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption4 != systemConstantsOriginal.Bike1Dp4_viewOption4) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption4, byteBuffer);  }
            if (systemConstants.Bike1Odometer != systemConstantsOriginal.Bike1Odometer) {readBike1Setting(SettingsParser.Bike1Setting.Odometer, byteBuffer);  }
            // Options 5 to 8 come after Bike1Odometer, one page at a time: dp0's four, then dp1's,
            // up to dp4. The result is 20 checks.
            if (systemConstants.Bike1Dp0_viewOption5 != systemConstantsOriginal.Bike1Dp0_viewOption5) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption5, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption6 != systemConstantsOriginal.Bike1Dp0_viewOption6) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption6, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption7 != systemConstantsOriginal.Bike1Dp0_viewOption7) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption7, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption8 != systemConstantsOriginal.Bike1Dp0_viewOption8) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption8, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption5 != systemConstantsOriginal.Bike1Dp1_viewOption5) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption5, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption6 != systemConstantsOriginal.Bike1Dp1_viewOption6) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption6, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption7 != systemConstantsOriginal.Bike1Dp1_viewOption7) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption7, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption8 != systemConstantsOriginal.Bike1Dp1_viewOption8) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption8, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption5 != systemConstantsOriginal.Bike1Dp2_viewOption5) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption5, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption6 != systemConstantsOriginal.Bike1Dp2_viewOption6) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption6, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption7 != systemConstantsOriginal.Bike1Dp2_viewOption7) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption7, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption8 != systemConstantsOriginal.Bike1Dp2_viewOption8) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption8, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption5 != systemConstantsOriginal.Bike1Dp3_viewOption5) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption5, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption6 != systemConstantsOriginal.Bike1Dp3_viewOption6) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption6, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption7 != systemConstantsOriginal.Bike1Dp3_viewOption7) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption7, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption8 != systemConstantsOriginal.Bike1Dp3_viewOption8) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption8, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption5 != systemConstantsOriginal.Bike1Dp4_viewOption5) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption5, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption6 != systemConstantsOriginal.Bike1Dp4_viewOption6) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption6, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption7 != systemConstantsOriginal.Bike1Dp4_viewOption7) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption7, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption8 != systemConstantsOriginal.Bike1Dp4_viewOption8) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption8, byteBuffer);  }
            // Options 9 and 10 come last, paired per page: dp0's two, then dp1's, up to dp4. The
            // result is 10 checks.
            if (systemConstants.Bike1Dp0_viewOption9 != systemConstantsOriginal.Bike1Dp0_viewOption9) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption9, byteBuffer);  }
            if (systemConstants.Bike1Dp0_viewOption10 != systemConstantsOriginal.Bike1Dp0_viewOption10) {readBike1Setting(SettingsParser.Bike1Setting.dp0_viewOption10, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption9 != systemConstantsOriginal.Bike1Dp1_viewOption9) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption9, byteBuffer);  }
            if (systemConstants.Bike1Dp1_viewOption10 != systemConstantsOriginal.Bike1Dp1_viewOption10) {readBike1Setting(SettingsParser.Bike1Setting.dp1_viewOption10, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption9 != systemConstantsOriginal.Bike1Dp2_viewOption9) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption9, byteBuffer);  }
            if (systemConstants.Bike1Dp2_viewOption10 != systemConstantsOriginal.Bike1Dp2_viewOption10) {readBike1Setting(SettingsParser.Bike1Setting.dp2_viewOption10, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption9 != systemConstantsOriginal.Bike1Dp3_viewOption9) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption9, byteBuffer);  }
            if (systemConstants.Bike1Dp3_viewOption10 != systemConstantsOriginal.Bike1Dp3_viewOption10) {readBike1Setting(SettingsParser.Bike1Setting.dp3_viewOption10, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption9 != systemConstantsOriginal.Bike1Dp4_viewOption9) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption9, byteBuffer);  }
            if (systemConstants.Bike1Dp4_viewOption10 != systemConstantsOriginal.Bike1Dp4_viewOption10) {readBike1Setting(SettingsParser.Bike1Setting.dp4_viewOption10, byteBuffer);  }
            // Bike 2 follows exactly the same field order as bike 1 but uses Bike2Setting keys and
            // readBike2Setting. A field added to one bike's list needs the matching line in the
            // other four to keep the layouts aligned.
            if (systemConstants.Bike2Wheel_circum != systemConstantsOriginal.Bike2Wheel_circum) {readBike2Setting(SettingsParser.Bike2Setting.wheel_circum, byteBuffer);  }
            if (systemConstants.Bike2Bike_weight != systemConstantsOriginal.Bike2Bike_weight) {readBike2Setting(SettingsParser.Bike2Setting.bike_weight, byteBuffer);  }
            if (systemConstants.Bike2CycleType != systemConstantsOriginal.Bike2CycleType) {readBike2Setting(SettingsParser.Bike2Setting.CycleType, byteBuffer);  }
            if (systemConstants.Bike2NumberOfDataScreens != systemConstantsOriginal.Bike2NumberOfDataScreens) {readBike2Setting(SettingsParser.Bike2Setting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.Bike2Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp0_numberOfVisibleFields) {readBike2Setting(SettingsParser.Bike2Setting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption1 != systemConstantsOriginal.Bike2Dp0_viewOption1) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption2 != systemConstantsOriginal.Bike2Dp0_viewOption2) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption3 != systemConstantsOriginal.Bike2Dp0_viewOption3) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption4 != systemConstantsOriginal.Bike2Dp0_viewOption4) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption4, byteBuffer);  }
            if (systemConstants.Bike2Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp1_numberOfVisibleFields) {readBike2Setting(SettingsParser.Bike2Setting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption1 != systemConstantsOriginal.Bike2Dp1_viewOption1) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption2 != systemConstantsOriginal.Bike2Dp1_viewOption2) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption3 != systemConstantsOriginal.Bike2Dp1_viewOption3) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption4 != systemConstantsOriginal.Bike2Dp1_viewOption4) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption4, byteBuffer);  }
            if (systemConstants.Bike2Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp2_numberOfVisibleFields) {readBike2Setting(SettingsParser.Bike2Setting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption1 != systemConstantsOriginal.Bike2Dp2_viewOption1) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption2 != systemConstantsOriginal.Bike2Dp2_viewOption2) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption3 != systemConstantsOriginal.Bike2Dp2_viewOption3) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption4 != systemConstantsOriginal.Bike2Dp2_viewOption4) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption4, byteBuffer);  }
            if (systemConstants.Bike2Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp3_numberOfVisibleFields) {readBike2Setting(SettingsParser.Bike2Setting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption1 != systemConstantsOriginal.Bike2Dp3_viewOption1) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption2 != systemConstantsOriginal.Bike2Dp3_viewOption2) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption3 != systemConstantsOriginal.Bike2Dp3_viewOption3) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption4 != systemConstantsOriginal.Bike2Dp3_viewOption4) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption4, byteBuffer);  }
            if (systemConstants.Bike2Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp4_numberOfVisibleFields) {readBike2Setting(SettingsParser.Bike2Setting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption1 != systemConstantsOriginal.Bike2Dp4_viewOption1) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption2 != systemConstantsOriginal.Bike2Dp4_viewOption2) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption3 != systemConstantsOriginal.Bike2Dp4_viewOption3) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption4 != systemConstantsOriginal.Bike2Dp4_viewOption4) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption4, byteBuffer);  }
            if (systemConstants.Bike2Odometer != systemConstantsOriginal.Bike2Odometer) {readBike2Setting(SettingsParser.Bike2Setting.Odometer, byteBuffer);  }
            // Options 5 to 8 come after Bike2Odometer, in the same order as for bike 1.
            if (systemConstants.Bike2Dp0_viewOption5 != systemConstantsOriginal.Bike2Dp0_viewOption5) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption5, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption6 != systemConstantsOriginal.Bike2Dp0_viewOption6) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption6, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption7 != systemConstantsOriginal.Bike2Dp0_viewOption7) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption7, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption8 != systemConstantsOriginal.Bike2Dp0_viewOption8) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption8, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption5 != systemConstantsOriginal.Bike2Dp1_viewOption5) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption5, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption6 != systemConstantsOriginal.Bike2Dp1_viewOption6) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption6, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption7 != systemConstantsOriginal.Bike2Dp1_viewOption7) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption7, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption8 != systemConstantsOriginal.Bike2Dp1_viewOption8) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption8, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption5 != systemConstantsOriginal.Bike2Dp2_viewOption5) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption5, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption6 != systemConstantsOriginal.Bike2Dp2_viewOption6) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption6, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption7 != systemConstantsOriginal.Bike2Dp2_viewOption7) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption7, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption8 != systemConstantsOriginal.Bike2Dp2_viewOption8) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption8, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption5 != systemConstantsOriginal.Bike2Dp3_viewOption5) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption5, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption6 != systemConstantsOriginal.Bike2Dp3_viewOption6) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption6, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption7 != systemConstantsOriginal.Bike2Dp3_viewOption7) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption7, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption8 != systemConstantsOriginal.Bike2Dp3_viewOption8) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption8, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption5 != systemConstantsOriginal.Bike2Dp4_viewOption5) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption5, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption6 != systemConstantsOriginal.Bike2Dp4_viewOption6) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption6, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption7 != systemConstantsOriginal.Bike2Dp4_viewOption7) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption7, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption8 != systemConstantsOriginal.Bike2Dp4_viewOption8) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption8, byteBuffer);  }
            // Options 9 and 10 come last, paired per page, as for bike 1.
            if (systemConstants.Bike2Dp0_viewOption9 != systemConstantsOriginal.Bike2Dp0_viewOption9) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption9, byteBuffer);  }
            if (systemConstants.Bike2Dp0_viewOption10 != systemConstantsOriginal.Bike2Dp0_viewOption10) {readBike2Setting(SettingsParser.Bike2Setting.dp0_viewOption10, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption9 != systemConstantsOriginal.Bike2Dp1_viewOption9) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption9, byteBuffer);  }
            if (systemConstants.Bike2Dp1_viewOption10 != systemConstantsOriginal.Bike2Dp1_viewOption10) {readBike2Setting(SettingsParser.Bike2Setting.dp1_viewOption10, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption9 != systemConstantsOriginal.Bike2Dp2_viewOption9) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption9, byteBuffer);  }
            if (systemConstants.Bike2Dp2_viewOption10 != systemConstantsOriginal.Bike2Dp2_viewOption10) {readBike2Setting(SettingsParser.Bike2Setting.dp2_viewOption10, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption9 != systemConstantsOriginal.Bike2Dp3_viewOption9) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption9, byteBuffer);  }
            if (systemConstants.Bike2Dp3_viewOption10 != systemConstantsOriginal.Bike2Dp3_viewOption10) {readBike2Setting(SettingsParser.Bike2Setting.dp3_viewOption10, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption9 != systemConstantsOriginal.Bike2Dp4_viewOption9) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption9, byteBuffer);  }
            if (systemConstants.Bike2Dp4_viewOption10 != systemConstantsOriginal.Bike2Dp4_viewOption10) {readBike2Setting(SettingsParser.Bike2Setting.dp4_viewOption10, byteBuffer);  }
            // Bike 3 uses the same field order with Bike3Setting keys and readBike3Setting.
            if (systemConstants.Bike3Wheel_circum != systemConstantsOriginal.Bike3Wheel_circum) {readBike3Setting(SettingsParser.Bike3Setting.wheel_circum, byteBuffer);  }
            if (systemConstants.Bike3Bike_weight != systemConstantsOriginal.Bike3Bike_weight) {readBike3Setting(SettingsParser.Bike3Setting.bike_weight, byteBuffer);  }
            if (systemConstants.Bike3CycleType != systemConstantsOriginal.Bike3CycleType) {readBike3Setting(SettingsParser.Bike3Setting.CycleType, byteBuffer);  }
            if (systemConstants.Bike3NumberOfDataScreens != systemConstantsOriginal.Bike3NumberOfDataScreens) {readBike3Setting(SettingsParser.Bike3Setting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.Bike3Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp0_numberOfVisibleFields) {readBike3Setting(SettingsParser.Bike3Setting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption1 != systemConstantsOriginal.Bike3Dp0_viewOption1) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption2 != systemConstantsOriginal.Bike3Dp0_viewOption2) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption3 != systemConstantsOriginal.Bike3Dp0_viewOption3) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption4 != systemConstantsOriginal.Bike3Dp0_viewOption4) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption4, byteBuffer);  }
            if (systemConstants.Bike3Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp1_numberOfVisibleFields) {readBike3Setting(SettingsParser.Bike3Setting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption1 != systemConstantsOriginal.Bike3Dp1_viewOption1) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption2 != systemConstantsOriginal.Bike3Dp1_viewOption2) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption3 != systemConstantsOriginal.Bike3Dp1_viewOption3) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption4 != systemConstantsOriginal.Bike3Dp1_viewOption4) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption4, byteBuffer);  }
            if (systemConstants.Bike3Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp2_numberOfVisibleFields) {readBike3Setting(SettingsParser.Bike3Setting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption1 != systemConstantsOriginal.Bike3Dp2_viewOption1) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption2 != systemConstantsOriginal.Bike3Dp2_viewOption2) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption3 != systemConstantsOriginal.Bike3Dp2_viewOption3) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption4 != systemConstantsOriginal.Bike3Dp2_viewOption4) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption4, byteBuffer);  }
            if (systemConstants.Bike3Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp3_numberOfVisibleFields) {readBike3Setting(SettingsParser.Bike3Setting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption1 != systemConstantsOriginal.Bike3Dp3_viewOption1) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption2 != systemConstantsOriginal.Bike3Dp3_viewOption2) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption3 != systemConstantsOriginal.Bike3Dp3_viewOption3) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption4 != systemConstantsOriginal.Bike3Dp3_viewOption4) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption4, byteBuffer);  }
            if (systemConstants.Bike3Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp4_numberOfVisibleFields) {readBike3Setting(SettingsParser.Bike3Setting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption1 != systemConstantsOriginal.Bike3Dp4_viewOption1) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption2 != systemConstantsOriginal.Bike3Dp4_viewOption2) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption3 != systemConstantsOriginal.Bike3Dp4_viewOption3) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption4 != systemConstantsOriginal.Bike3Dp4_viewOption4) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption4, byteBuffer);  }
            if (systemConstants.Bike3Odometer != systemConstantsOriginal.Bike3Odometer) {readBike3Setting(SettingsParser.Bike3Setting.Odometer, byteBuffer);  }
            // Options 5 to 8 come after Bike3Odometer, in the same order as for bike 1.
            if (systemConstants.Bike3Dp0_viewOption5 != systemConstantsOriginal.Bike3Dp0_viewOption5) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption5, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption6 != systemConstantsOriginal.Bike3Dp0_viewOption6) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption6, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption7 != systemConstantsOriginal.Bike3Dp0_viewOption7) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption7, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption8 != systemConstantsOriginal.Bike3Dp0_viewOption8) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption8, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption5 != systemConstantsOriginal.Bike3Dp1_viewOption5) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption5, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption6 != systemConstantsOriginal.Bike3Dp1_viewOption6) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption6, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption7 != systemConstantsOriginal.Bike3Dp1_viewOption7) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption7, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption8 != systemConstantsOriginal.Bike3Dp1_viewOption8) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption8, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption5 != systemConstantsOriginal.Bike3Dp2_viewOption5) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption5, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption6 != systemConstantsOriginal.Bike3Dp2_viewOption6) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption6, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption7 != systemConstantsOriginal.Bike3Dp2_viewOption7) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption7, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption8 != systemConstantsOriginal.Bike3Dp2_viewOption8) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption8, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption5 != systemConstantsOriginal.Bike3Dp3_viewOption5) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption5, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption6 != systemConstantsOriginal.Bike3Dp3_viewOption6) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption6, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption7 != systemConstantsOriginal.Bike3Dp3_viewOption7) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption7, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption8 != systemConstantsOriginal.Bike3Dp3_viewOption8) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption8, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption5 != systemConstantsOriginal.Bike3Dp4_viewOption5) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption5, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption6 != systemConstantsOriginal.Bike3Dp4_viewOption6) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption6, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption7 != systemConstantsOriginal.Bike3Dp4_viewOption7) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption7, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption8 != systemConstantsOriginal.Bike3Dp4_viewOption8) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption8, byteBuffer);  }
            // Options 9 and 10 come last, paired per page.
            if (systemConstants.Bike3Dp0_viewOption9 != systemConstantsOriginal.Bike3Dp0_viewOption9) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption9, byteBuffer);  }
            if (systemConstants.Bike3Dp0_viewOption10 != systemConstantsOriginal.Bike3Dp0_viewOption10) {readBike3Setting(SettingsParser.Bike3Setting.dp0_viewOption10, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption9 != systemConstantsOriginal.Bike3Dp1_viewOption9) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption9, byteBuffer);  }
            if (systemConstants.Bike3Dp1_viewOption10 != systemConstantsOriginal.Bike3Dp1_viewOption10) {readBike3Setting(SettingsParser.Bike3Setting.dp1_viewOption10, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption9 != systemConstantsOriginal.Bike3Dp2_viewOption9) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption9, byteBuffer);  }
            if (systemConstants.Bike3Dp2_viewOption10 != systemConstantsOriginal.Bike3Dp2_viewOption10) {readBike3Setting(SettingsParser.Bike3Setting.dp2_viewOption10, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption9 != systemConstantsOriginal.Bike3Dp3_viewOption9) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption9, byteBuffer);  }
            if (systemConstants.Bike3Dp3_viewOption10 != systemConstantsOriginal.Bike3Dp3_viewOption10) {readBike3Setting(SettingsParser.Bike3Setting.dp3_viewOption10, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption9 != systemConstantsOriginal.Bike3Dp4_viewOption9) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption9, byteBuffer);  }
            if (systemConstants.Bike3Dp4_viewOption10 != systemConstantsOriginal.Bike3Dp4_viewOption10) {readBike3Setting(SettingsParser.Bike3Setting.dp4_viewOption10, byteBuffer);  }
            // Bike 4 uses the same field order with Bike4Setting keys and readBike4Setting.
            if (systemConstants.Bike4Wheel_circum != systemConstantsOriginal.Bike4Wheel_circum) {readBike4Setting(SettingsParser.Bike4Setting.wheel_circum, byteBuffer);  }
            if (systemConstants.Bike4Bike_weight != systemConstantsOriginal.Bike4Bike_weight) {readBike4Setting(SettingsParser.Bike4Setting.bike_weight, byteBuffer);  }
            if (systemConstants.Bike4CycleType != systemConstantsOriginal.Bike4CycleType) {readBike4Setting(SettingsParser.Bike4Setting.CycleType, byteBuffer);  }
            if (systemConstants.Bike4NumberOfDataScreens != systemConstantsOriginal.Bike4NumberOfDataScreens) {readBike4Setting(SettingsParser.Bike4Setting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.Bike4Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp0_numberOfVisibleFields) {readBike4Setting(SettingsParser.Bike4Setting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption1 != systemConstantsOriginal.Bike4Dp0_viewOption1) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption2 != systemConstantsOriginal.Bike4Dp0_viewOption2) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption3 != systemConstantsOriginal.Bike4Dp0_viewOption3) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption4 != systemConstantsOriginal.Bike4Dp0_viewOption4) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption4, byteBuffer);  }
            if (systemConstants.Bike4Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp1_numberOfVisibleFields) {readBike4Setting(SettingsParser.Bike4Setting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption1 != systemConstantsOriginal.Bike4Dp1_viewOption1) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption2 != systemConstantsOriginal.Bike4Dp1_viewOption2) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption3 != systemConstantsOriginal.Bike4Dp1_viewOption3) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption4 != systemConstantsOriginal.Bike4Dp1_viewOption4) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption4, byteBuffer);  }
            if (systemConstants.Bike4Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp2_numberOfVisibleFields) {readBike4Setting(SettingsParser.Bike4Setting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption1 != systemConstantsOriginal.Bike4Dp2_viewOption1) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption2 != systemConstantsOriginal.Bike4Dp2_viewOption2) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption3 != systemConstantsOriginal.Bike4Dp2_viewOption3) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption4 != systemConstantsOriginal.Bike4Dp2_viewOption4) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption4, byteBuffer);  }
            if (systemConstants.Bike4Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp3_numberOfVisibleFields) {readBike4Setting(SettingsParser.Bike4Setting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption1 != systemConstantsOriginal.Bike4Dp3_viewOption1) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption2 != systemConstantsOriginal.Bike4Dp3_viewOption2) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption3 != systemConstantsOriginal.Bike4Dp3_viewOption3) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption4 != systemConstantsOriginal.Bike4Dp3_viewOption4) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption4, byteBuffer);  }
            if (systemConstants.Bike4Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp4_numberOfVisibleFields) {readBike4Setting(SettingsParser.Bike4Setting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption1 != systemConstantsOriginal.Bike4Dp4_viewOption1) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption2 != systemConstantsOriginal.Bike4Dp4_viewOption2) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption3 != systemConstantsOriginal.Bike4Dp4_viewOption3) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption4 != systemConstantsOriginal.Bike4Dp4_viewOption4) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption4, byteBuffer);  }
            if (systemConstants.Bike4Odometer != systemConstantsOriginal.Bike4Odometer) {readBike4Setting(SettingsParser.Bike4Setting.Odometer, byteBuffer);  }
            // Options 5 to 8 come after Bike4Odometer, in the same order as for bike 1.
            if (systemConstants.Bike4Dp0_viewOption5 != systemConstantsOriginal.Bike4Dp0_viewOption5) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption5, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption6 != systemConstantsOriginal.Bike4Dp0_viewOption6) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption6, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption7 != systemConstantsOriginal.Bike4Dp0_viewOption7) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption7, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption8 != systemConstantsOriginal.Bike4Dp0_viewOption8) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption8, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption5 != systemConstantsOriginal.Bike4Dp1_viewOption5) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption5, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption6 != systemConstantsOriginal.Bike4Dp1_viewOption6) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption6, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption7 != systemConstantsOriginal.Bike4Dp1_viewOption7) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption7, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption8 != systemConstantsOriginal.Bike4Dp1_viewOption8) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption8, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption5 != systemConstantsOriginal.Bike4Dp2_viewOption5) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption5, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption6 != systemConstantsOriginal.Bike4Dp2_viewOption6) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption6, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption7 != systemConstantsOriginal.Bike4Dp2_viewOption7) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption7, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption8 != systemConstantsOriginal.Bike4Dp2_viewOption8) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption8, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption5 != systemConstantsOriginal.Bike4Dp3_viewOption5) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption5, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption6 != systemConstantsOriginal.Bike4Dp3_viewOption6) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption6, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption7 != systemConstantsOriginal.Bike4Dp3_viewOption7) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption7, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption8 != systemConstantsOriginal.Bike4Dp3_viewOption8) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption8, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption5 != systemConstantsOriginal.Bike4Dp4_viewOption5) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption5, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption6 != systemConstantsOriginal.Bike4Dp4_viewOption6) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption6, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption7 != systemConstantsOriginal.Bike4Dp4_viewOption7) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption7, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption8 != systemConstantsOriginal.Bike4Dp4_viewOption8) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption8, byteBuffer);  }
            // Options 9 and 10 come last, paired per page.
            if (systemConstants.Bike4Dp0_viewOption9 != systemConstantsOriginal.Bike4Dp0_viewOption9) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption9, byteBuffer);  }
            if (systemConstants.Bike4Dp0_viewOption10 != systemConstantsOriginal.Bike4Dp0_viewOption10) {readBike4Setting(SettingsParser.Bike4Setting.dp0_viewOption10, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption9 != systemConstantsOriginal.Bike4Dp1_viewOption9) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption9, byteBuffer);  }
            if (systemConstants.Bike4Dp1_viewOption10 != systemConstantsOriginal.Bike4Dp1_viewOption10) {readBike4Setting(SettingsParser.Bike4Setting.dp1_viewOption10, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption9 != systemConstantsOriginal.Bike4Dp2_viewOption9) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption9, byteBuffer);  }
            if (systemConstants.Bike4Dp2_viewOption10 != systemConstantsOriginal.Bike4Dp2_viewOption10) {readBike4Setting(SettingsParser.Bike4Setting.dp2_viewOption10, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption9 != systemConstantsOriginal.Bike4Dp3_viewOption9) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption9, byteBuffer);  }
            if (systemConstants.Bike4Dp3_viewOption10 != systemConstantsOriginal.Bike4Dp3_viewOption10) {readBike4Setting(SettingsParser.Bike4Setting.dp3_viewOption10, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption9 != systemConstantsOriginal.Bike4Dp4_viewOption9) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption9, byteBuffer);  }
            if (systemConstants.Bike4Dp4_viewOption10 != systemConstantsOriginal.Bike4Dp4_viewOption10) {readBike4Setting(SettingsParser.Bike4Setting.dp4_viewOption10, byteBuffer);  }
            // Bike 5 uses the same field order with Bike5Setting keys and readBike5Setting. If
            // every field of all five bikes differed, this block alone would call its reader 60
            // times per bike, 300 calls in total, all writing into the same 1000 bytes.
            if (systemConstants.Bike5Wheel_circum != systemConstantsOriginal.Bike5Wheel_circum) {readBike5Setting(SettingsParser.Bike5Setting.wheel_circum, byteBuffer);  }
            if (systemConstants.Bike5Bike_weight != systemConstantsOriginal.Bike5Bike_weight) {readBike5Setting(SettingsParser.Bike5Setting.bike_weight, byteBuffer);  }
            if (systemConstants.Bike5CycleType != systemConstantsOriginal.Bike5CycleType) {readBike5Setting(SettingsParser.Bike5Setting.CycleType, byteBuffer);  }
            if (systemConstants.Bike5NumberOfDataScreens != systemConstantsOriginal.Bike5NumberOfDataScreens) {readBike5Setting(SettingsParser.Bike5Setting.numberOfDataScreens, byteBuffer);  }
            if (systemConstants.Bike5Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp0_numberOfVisibleFields) {readBike5Setting(SettingsParser.Bike5Setting.dp0_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption1 != systemConstantsOriginal.Bike5Dp0_viewOption1) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption1, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption2 != systemConstantsOriginal.Bike5Dp0_viewOption2) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption2, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption3 != systemConstantsOriginal.Bike5Dp0_viewOption3) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption3, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption4 != systemConstantsOriginal.Bike5Dp0_viewOption4) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption4, byteBuffer);  }
            if (systemConstants.Bike5Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp1_numberOfVisibleFields) {readBike5Setting(SettingsParser.Bike5Setting.dp1_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption1 != systemConstantsOriginal.Bike5Dp1_viewOption1) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption1, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption2 != systemConstantsOriginal.Bike5Dp1_viewOption2) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption2, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption3 != systemConstantsOriginal.Bike5Dp1_viewOption3) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption3, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption4 != systemConstantsOriginal.Bike5Dp1_viewOption4) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption4, byteBuffer);  }
            if (systemConstants.Bike5Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp2_numberOfVisibleFields) {readBike5Setting(SettingsParser.Bike5Setting.dp2_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption1 != systemConstantsOriginal.Bike5Dp2_viewOption1) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption1, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption2 != systemConstantsOriginal.Bike5Dp2_viewOption2) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption2, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption3 != systemConstantsOriginal.Bike5Dp2_viewOption3) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption3, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption4 != systemConstantsOriginal.Bike5Dp2_viewOption4) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption4, byteBuffer);  }
            if (systemConstants.Bike5Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp3_numberOfVisibleFields) {readBike5Setting(SettingsParser.Bike5Setting.dp3_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption1 != systemConstantsOriginal.Bike5Dp3_viewOption1) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption1, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption2 != systemConstantsOriginal.Bike5Dp3_viewOption2) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption2, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption3 != systemConstantsOriginal.Bike5Dp3_viewOption3) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption3, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption4 != systemConstantsOriginal.Bike5Dp3_viewOption4) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption4, byteBuffer);  }
            if (systemConstants.Bike5Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp4_numberOfVisibleFields) {readBike5Setting(SettingsParser.Bike5Setting.dp4_numberOfVisibleFields, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption1 != systemConstantsOriginal.Bike5Dp4_viewOption1) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption1, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption2 != systemConstantsOriginal.Bike5Dp4_viewOption2) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption2, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption3 != systemConstantsOriginal.Bike5Dp4_viewOption3) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption3, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption4 != systemConstantsOriginal.Bike5Dp4_viewOption4) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption4, byteBuffer);  }
            if (systemConstants.Bike5Odometer != systemConstantsOriginal.Bike5Odometer) {readBike5Setting(SettingsParser.Bike5Setting.Odometer, byteBuffer);  }
            // Options 5 to 8 come after Bike5Odometer, in the same order as for bike 1.
            if (systemConstants.Bike5Dp0_viewOption5 != systemConstantsOriginal.Bike5Dp0_viewOption5) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption5, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption6 != systemConstantsOriginal.Bike5Dp0_viewOption6) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption6, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption7 != systemConstantsOriginal.Bike5Dp0_viewOption7) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption7, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption8 != systemConstantsOriginal.Bike5Dp0_viewOption8) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption8, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption5 != systemConstantsOriginal.Bike5Dp1_viewOption5) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption5, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption6 != systemConstantsOriginal.Bike5Dp1_viewOption6) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption6, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption7 != systemConstantsOriginal.Bike5Dp1_viewOption7) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption7, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption8 != systemConstantsOriginal.Bike5Dp1_viewOption8) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption8, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption5 != systemConstantsOriginal.Bike5Dp2_viewOption5) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption5, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption6 != systemConstantsOriginal.Bike5Dp2_viewOption6) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption6, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption7 != systemConstantsOriginal.Bike5Dp2_viewOption7) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption7, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption8 != systemConstantsOriginal.Bike5Dp2_viewOption8) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption8, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption5 != systemConstantsOriginal.Bike5Dp3_viewOption5) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption5, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption6 != systemConstantsOriginal.Bike5Dp3_viewOption6) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption6, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption7 != systemConstantsOriginal.Bike5Dp3_viewOption7) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption7, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption8 != systemConstantsOriginal.Bike5Dp3_viewOption8) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption8, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption5 != systemConstantsOriginal.Bike5Dp4_viewOption5) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption5, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption6 != systemConstantsOriginal.Bike5Dp4_viewOption6) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption6, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption7 != systemConstantsOriginal.Bike5Dp4_viewOption7) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption7, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption8 != systemConstantsOriginal.Bike5Dp4_viewOption8) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption8, byteBuffer);  }
            // Options 9 and 10 come last, paired per page.
            if (systemConstants.Bike5Dp0_viewOption9 != systemConstantsOriginal.Bike5Dp0_viewOption9) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption9, byteBuffer);  }
            if (systemConstants.Bike5Dp0_viewOption10 != systemConstantsOriginal.Bike5Dp0_viewOption10) {readBike5Setting(SettingsParser.Bike5Setting.dp0_viewOption10, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption9 != systemConstantsOriginal.Bike5Dp1_viewOption9) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption9, byteBuffer);  }
            if (systemConstants.Bike5Dp1_viewOption10 != systemConstantsOriginal.Bike5Dp1_viewOption10) {readBike5Setting(SettingsParser.Bike5Setting.dp1_viewOption10, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption9 != systemConstantsOriginal.Bike5Dp2_viewOption9) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption9, byteBuffer);  }
            if (systemConstants.Bike5Dp2_viewOption10 != systemConstantsOriginal.Bike5Dp2_viewOption10) {readBike5Setting(SettingsParser.Bike5Setting.dp2_viewOption10, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption9 != systemConstantsOriginal.Bike5Dp3_viewOption9) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption9, byteBuffer);  }
            if (systemConstants.Bike5Dp3_viewOption10 != systemConstantsOriginal.Bike5Dp3_viewOption10) {readBike5Setting(SettingsParser.Bike5Setting.dp3_viewOption10, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption9 != systemConstantsOriginal.Bike5Dp4_viewOption9) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption9, byteBuffer);  }
            if (systemConstants.Bike5Dp4_viewOption10 != systemConstantsOriginal.Bike5Dp4_viewOption10) {readBike5Setting(SettingsParser.Bike5Setting.dp4_viewOption10, byteBuffer);  }
            // Strava group, keyed by StravaSetting codes 1 and 2.
            if (systemConstants.StravaEnable != systemConstantsOriginal.StravaEnable) {readStravaSetting(SettingsParser.StravaSetting.enable, byteBuffer);  }
            if (systemConstants.StravaDetectRange != systemConstantsOriginal.StravaDetectRange) {readStravaSetting(SettingsParser.StravaSetting.detectRange, byteBuffer);  }
            // Zones are three series, each led by its count: 17 heart-rate entries, 21 power
            // entries and 21 pace entries. A count and its entries are compared independently.
            // Lowering a count alone packs just the count, and entries past the new count are
            // still packed if they differ.
            if (systemConstants.ZonesNumberOfHeartRateZones != systemConstantsOriginal.ZonesNumberOfHeartRateZones) {readZonesSetting(SettingsParser.ZonesSetting.numberOfHeartRateZones, byteBuffer);  }
            if (systemConstants.ZonesHR1 != systemConstantsOriginal.ZonesHR1) {readZonesSetting(SettingsParser.ZonesSetting.HR1, byteBuffer);  }
            if (systemConstants.ZonesHR2 != systemConstantsOriginal.ZonesHR2) {readZonesSetting(SettingsParser.ZonesSetting.HR2, byteBuffer);  }
            if (systemConstants.ZonesHR3 != systemConstantsOriginal.ZonesHR3) {readZonesSetting(SettingsParser.ZonesSetting.HR3, byteBuffer);  }
            if (systemConstants.ZonesHR4 != systemConstantsOriginal.ZonesHR4) {readZonesSetting(SettingsParser.ZonesSetting.HR4, byteBuffer);  }
            if (systemConstants.ZonesHR5 != systemConstantsOriginal.ZonesHR5) {readZonesSetting(SettingsParser.ZonesSetting.HR5, byteBuffer);  }
            if (systemConstants.ZonesHR6 != systemConstantsOriginal.ZonesHR6) {readZonesSetting(SettingsParser.ZonesSetting.HR6, byteBuffer);  }
            if (systemConstants.ZonesHR7 != systemConstantsOriginal.ZonesHR7) {readZonesSetting(SettingsParser.ZonesSetting.HR7, byteBuffer);  }
            if (systemConstants.ZonesHR8 != systemConstantsOriginal.ZonesHR8) {readZonesSetting(SettingsParser.ZonesSetting.HR8, byteBuffer);  }
            if (systemConstants.ZonesHR9 != systemConstantsOriginal.ZonesHR9) {readZonesSetting(SettingsParser.ZonesSetting.HR9, byteBuffer);  }
            if (systemConstants.ZonesHR10 != systemConstantsOriginal.ZonesHR10) {readZonesSetting(SettingsParser.ZonesSetting.HR10, byteBuffer);  }
            if (systemConstants.ZonesHR11 != systemConstantsOriginal.ZonesHR11) {readZonesSetting(SettingsParser.ZonesSetting.HR11, byteBuffer);  }
            if (systemConstants.ZonesHR12 != systemConstantsOriginal.ZonesHR12) {readZonesSetting(SettingsParser.ZonesSetting.HR12, byteBuffer);  }
            if (systemConstants.ZonesHR13 != systemConstantsOriginal.ZonesHR13) {readZonesSetting(SettingsParser.ZonesSetting.HR13, byteBuffer);  }
            if (systemConstants.ZonesHR14 != systemConstantsOriginal.ZonesHR14) {readZonesSetting(SettingsParser.ZonesSetting.HR14, byteBuffer);  }
            if (systemConstants.ZonesHR15 != systemConstantsOriginal.ZonesHR15) {readZonesSetting(SettingsParser.ZonesSetting.HR15, byteBuffer);  }
            if (systemConstants.ZonesHR16 != systemConstantsOriginal.ZonesHR16) {readZonesSetting(SettingsParser.ZonesSetting.HR16, byteBuffer);  }
            if (systemConstants.ZonesHR17 != systemConstantsOriginal.ZonesHR17) {readZonesSetting(SettingsParser.ZonesSetting.HR17, byteBuffer);  }
            // The power series starts here with its count, followed by Pow1 to Pow21.
            if (systemConstants.ZonesNumberOfPowerZones != systemConstantsOriginal.ZonesNumberOfPowerZones) {readZonesSetting(SettingsParser.ZonesSetting.numberOfPowerZones, byteBuffer);  }
            if (systemConstants.ZonesPow1 != systemConstantsOriginal.ZonesPow1) {readZonesSetting(SettingsParser.ZonesSetting.Pow1, byteBuffer);  }
            if (systemConstants.ZonesPow2 != systemConstantsOriginal.ZonesPow2) {readZonesSetting(SettingsParser.ZonesSetting.Pow2, byteBuffer);  }
            if (systemConstants.ZonesPow3 != systemConstantsOriginal.ZonesPow3) {readZonesSetting(SettingsParser.ZonesSetting.Pow3, byteBuffer);  }
            if (systemConstants.ZonesPow4 != systemConstantsOriginal.ZonesPow4) {readZonesSetting(SettingsParser.ZonesSetting.Pow4, byteBuffer);  }
            if (systemConstants.ZonesPow5 != systemConstantsOriginal.ZonesPow5) {readZonesSetting(SettingsParser.ZonesSetting.Pow5, byteBuffer);  }
            if (systemConstants.ZonesPow6 != systemConstantsOriginal.ZonesPow6) {readZonesSetting(SettingsParser.ZonesSetting.Pow6, byteBuffer);  }
            if (systemConstants.ZonesPow7 != systemConstantsOriginal.ZonesPow7) {readZonesSetting(SettingsParser.ZonesSetting.Pow7, byteBuffer);  }
            if (systemConstants.ZonesPow8 != systemConstantsOriginal.ZonesPow8) {readZonesSetting(SettingsParser.ZonesSetting.Pow8, byteBuffer);  }
            if (systemConstants.ZonesPow9 != systemConstantsOriginal.ZonesPow9) {readZonesSetting(SettingsParser.ZonesSetting.Pow9, byteBuffer);  }
            if (systemConstants.ZonesPow10 != systemConstantsOriginal.ZonesPow10) {readZonesSetting(SettingsParser.ZonesSetting.Pow10, byteBuffer);  }
            if (systemConstants.ZonesPow11 != systemConstantsOriginal.ZonesPow11) {readZonesSetting(SettingsParser.ZonesSetting.Pow11, byteBuffer);  }
            if (systemConstants.ZonesPow12 != systemConstantsOriginal.ZonesPow12) {readZonesSetting(SettingsParser.ZonesSetting.Pow12, byteBuffer);  }
            if (systemConstants.ZonesPow13 != systemConstantsOriginal.ZonesPow13) {readZonesSetting(SettingsParser.ZonesSetting.Pow13, byteBuffer);  }
            if (systemConstants.ZonesPow14 != systemConstantsOriginal.ZonesPow14) {readZonesSetting(SettingsParser.ZonesSetting.Pow14, byteBuffer);  }
            if (systemConstants.ZonesPow15 != systemConstantsOriginal.ZonesPow15) {readZonesSetting(SettingsParser.ZonesSetting.Pow15, byteBuffer);  }
            if (systemConstants.ZonesPow16 != systemConstantsOriginal.ZonesPow16) {readZonesSetting(SettingsParser.ZonesSetting.Pow16, byteBuffer);  }
            if (systemConstants.ZonesPow17 != systemConstantsOriginal.ZonesPow17) {readZonesSetting(SettingsParser.ZonesSetting.Pow17, byteBuffer);  }
            if (systemConstants.ZonesPow18 != systemConstantsOriginal.ZonesPow18) {readZonesSetting(SettingsParser.ZonesSetting.Pow18, byteBuffer);  }
            if (systemConstants.ZonesPow19 != systemConstantsOriginal.ZonesPow19) {readZonesSetting(SettingsParser.ZonesSetting.Pow19, byteBuffer);  }
            if (systemConstants.ZonesPow20 != systemConstantsOriginal.ZonesPow20) {readZonesSetting(SettingsParser.ZonesSetting.Pow20, byteBuffer);  }
            if (systemConstants.ZonesPow21 != systemConstantsOriginal.ZonesPow21) {readZonesSetting(SettingsParser.ZonesSetting.Pow21, byteBuffer);  }
            // userFTP sits between the power and pace series. Moving it would shift where it lands
            // relative to the zone entries in the buffer.
            if (systemConstants.ZonesUserFTP != systemConstantsOriginal.ZonesUserFTP) {readZonesSetting(SettingsParser.ZonesSetting.userFTP, byteBuffer);  }
            // The pace series starts here with its count, followed by Pace1 to Pace21.
            if (systemConstants.ZonesNumberOfPaceZones != systemConstantsOriginal.ZonesNumberOfPaceZones) {readZonesSetting(SettingsParser.ZonesSetting.numberOfPaceZones, byteBuffer);  }
            if (systemConstants.ZonesPace1 != systemConstantsOriginal.ZonesPace1) {readZonesSetting(SettingsParser.ZonesSetting.Pace1, byteBuffer);  }
            if (systemConstants.ZonesPace2 != systemConstantsOriginal.ZonesPace2) {readZonesSetting(SettingsParser.ZonesSetting.Pace2, byteBuffer);  }
            if (systemConstants.ZonesPace3 != systemConstantsOriginal.ZonesPace3) {readZonesSetting(SettingsParser.ZonesSetting.Pace3, byteBuffer);  }
            if (systemConstants.ZonesPace4 != systemConstantsOriginal.ZonesPace4) {readZonesSetting(SettingsParser.ZonesSetting.Pace4, byteBuffer);  }
            if (systemConstants.ZonesPace5 != systemConstantsOriginal.ZonesPace5) {readZonesSetting(SettingsParser.ZonesSetting.Pace5, byteBuffer);  }
            if (systemConstants.ZonesPace6 != systemConstantsOriginal.ZonesPace6) {readZonesSetting(SettingsParser.ZonesSetting.Pace6, byteBuffer);  }
            if (systemConstants.ZonesPace7 != systemConstantsOriginal.ZonesPace7) {readZonesSetting(SettingsParser.ZonesSetting.Pace7, byteBuffer);  }
            if (systemConstants.ZonesPace8 != systemConstantsOriginal.ZonesPace8) {readZonesSetting(SettingsParser.ZonesSetting.Pace8, byteBuffer);  }
            if (systemConstants.ZonesPace9 != systemConstantsOriginal.ZonesPace9) {readZonesSetting(SettingsParser.ZonesSetting.Pace9, byteBuffer);  }
            if (systemConstants.ZonesPace10 != systemConstantsOriginal.ZonesPace10) {readZonesSetting(SettingsParser.ZonesSetting.Pace10, byteBuffer);  }
            if (systemConstants.ZonesPace11 != systemConstantsOriginal.ZonesPace11) {readZonesSetting(SettingsParser.ZonesSetting.Pace11, byteBuffer);  }
            if (systemConstants.ZonesPace12 != systemConstantsOriginal.ZonesPace12) {readZonesSetting(SettingsParser.ZonesSetting.Pace12, byteBuffer);  }
            if (systemConstants.ZonesPace13 != systemConstantsOriginal.ZonesPace13) {readZonesSetting(SettingsParser.ZonesSetting.Pace13, byteBuffer);  }
            if (systemConstants.ZonesPace14 != systemConstantsOriginal.ZonesPace14) {readZonesSetting(SettingsParser.ZonesSetting.Pace14, byteBuffer);  }
            if (systemConstants.ZonesPace15 != systemConstantsOriginal.ZonesPace15) {readZonesSetting(SettingsParser.ZonesSetting.Pace15, byteBuffer);  }
            if (systemConstants.ZonesPace16 != systemConstantsOriginal.ZonesPace16) {readZonesSetting(SettingsParser.ZonesSetting.Pace16, byteBuffer);  }
            if (systemConstants.ZonesPace17 != systemConstantsOriginal.ZonesPace17) {readZonesSetting(SettingsParser.ZonesSetting.Pace17, byteBuffer);  }
            if (systemConstants.ZonesPace18 != systemConstantsOriginal.ZonesPace18) {readZonesSetting(SettingsParser.ZonesSetting.Pace18, byteBuffer);  }
            if (systemConstants.ZonesPace19 != systemConstantsOriginal.ZonesPace19) {readZonesSetting(SettingsParser.ZonesSetting.Pace19, byteBuffer);  }
            if (systemConstants.ZonesPace20 != systemConstantsOriginal.ZonesPace20) {readZonesSetting(SettingsParser.ZonesSetting.Pace20, byteBuffer);  }
            if (systemConstants.ZonesPace21 != systemConstantsOriginal.ZonesPace21) {readZonesSetting(SettingsParser.ZonesSetting.Pace21, byteBuffer);  }
            // Version fields are checked last, so when they differ their entries follow everything
            // else in the buffer.
            if (systemConstants.VersionMajor != systemConstantsOriginal.VersionMajor) {readVersionSetting(VersionSetting.major, byteBuffer);  }
            if (systemConstants.VersionMinor != systemConstantsOriginal.VersionMinor) {readVersionSetting(VersionSetting.minor, byteBuffer);  }
        // Returned without flip(). Position marks the end of what was written, and limit is still
        // 1000. For example, if the writers put 12 bytes in total, position is 12 and bytes 12 to
        // 999 are still zero. A caller must flip or read up to position, or it will send the
        // unused tail as well.
        return byteBuffer;
    }

    // True when any current setting differs from the originally loaded one
    public boolean settingsChanged() {

        // Checks run top to bottom and return at the first difference. The order can change how
        // many checks run, but never the result. Only the fields listed in this method count. A
        // field added to SystemConstants without its own line here is never reported as changed,
        // even if the user edits it. != compares values only for primitive fields. An object-typed
        // field must be compared with equals, as the bike names are below. There are 464 checks in
        // all, and false comes back only when every one of them finds equal values.
        if( systemConstants.AlertDistance != systemConstantsOriginal.AlertDistance) return true;
        if( systemConstants.AlertRideTime != systemConstantsOriginal.AlertRideTime) return true;
        if( systemConstants.AlertCalories != systemConstantsOriginal.AlertCalories) return true;
        if( systemConstants.AlertTimeout != systemConstantsOriginal.AlertTimeout) return true;
        if( systemConstants.AlertMaxHR != systemConstantsOriginal.AlertMaxHR) return true;
        if( systemConstants.AlertMinHR != systemConstantsOriginal.AlertMinHR) return true;
        if( systemConstants.AlertSpeakerEnable != systemConstantsOriginal.AlertSpeakerEnable) return true;
        if( systemConstants.AlertStepGoal != systemConstantsOriginal.AlertStepGoal) return true;
        if( systemConstants.AlertSittingTime != systemConstantsOriginal.AlertSittingTime) return true;
        if( systemConstants.AlertAdaptiveRecording != systemConstantsOriginal.AlertAdaptiveRecording) return true;
        // The alarm hour and minute are compared separately. Moving the alarm by one minute within
        // the same hour is still reported as a change.
        if( systemConstants.AlertAlarmTimeHour != systemConstantsOriginal.AlertAlarmTimeHour) return true;
        if( systemConstants.AlertAlarmTimeMinute != systemConstantsOriginal.AlertAlarmTimeMinute) return true;
        if( systemConstants.AlertAlarmEnabled != systemConstantsOriginal.AlertAlarmEnabled) return true;
        // These are automatic behaviour settings. AutoLapType and AutoLapValue are compared
        // independently, so changing only the value under an unchanged type still counts.
        if( systemConstants.AutoScroll != systemConstantsOriginal.AutoScroll) return true;
        if( systemConstants.AutoBacklight != systemConstantsOriginal.AutoBacklight) return true;
        if( systemConstants.AutoPause != systemConstantsOriginal.AutoPause) return true;
        if( systemConstants.AutoLapType != systemConstantsOriginal.AutoLapType) return true;
        if( systemConstants.AutoLapValue != systemConstantsOriginal.AutoLapValue) return true;
        if( systemConstants.AutoSync != systemConstantsOriginal.AutoSync) return true;
        // The personal profile values, including the odometer, are compared directly. Any
        // difference between the loaded and working values returns true.
        if( systemConstants.PersonalLanguage != systemConstantsOriginal.PersonalLanguage) return true;
        if( systemConstants.PersonalGender != systemConstantsOriginal.PersonalGender) return true;
        if( systemConstants.PersonalAge != systemConstantsOriginal.PersonalAge) return true;
        if( systemConstants.PersonalHeight != systemConstantsOriginal.PersonalHeight) return true;
        if( systemConstants.PersonalWeight != systemConstantsOriginal.PersonalWeight) return true;
        if( systemConstants.PersonalOdometer != systemConstantsOriginal.PersonalOdometer) return true;
        // The navigation field counts are compared alongside the page field values, and neither
        // limits the other.
        if( systemConstants.NavigationRerouting != systemConstantsOriginal.NavigationRerouting) return true;
        if( systemConstants.NavigationPopupModeOff != systemConstantsOriginal.NavigationPopupModeOff) return true;
        if( systemConstants.NavigationNumberOfNavigationDataPageFields != systemConstantsOriginal.NavigationNumberOfNavigationDataPageFields) return true;
        if( systemConstants.NavigationNumberOfMapDataPageFields != systemConstantsOriginal.NavigationNumberOfMapDataPageFields) return true;
        if( systemConstants.NavigationMapPageFields_1 != systemConstantsOriginal.NavigationMapPageFields_1) return true;
        if( systemConstants.NavigationMapPageFields_2 != systemConstantsOriginal.NavigationMapPageFields_2) return true;
        if( systemConstants.NavigationNavigationPageFields_1 != systemConstantsOriginal.NavigationNavigationPageFields_1) return true;
        if( systemConstants.NavigationNavigationPageFields_2 != systemConstantsOriginal.NavigationNavigationPageFields_2) return true;
        if( systemConstants.ModeDisplayUserMode != systemConstantsOriginal.ModeDisplayUserMode) return true;
        // The bike enable flags and ModeNumberOfBicycles are compared here like any other value.
        // They do not gate the per-bike blocks further down. Every bike block is compared in full
        // whether or not that bike is enabled or counted, so an edit to a disabled bike still
        // makes this method return true.
        if( systemConstants.ModeBike1Enabled != systemConstantsOriginal.ModeBike1Enabled) return true;
        if( systemConstants.ModeBike2Enabled != systemConstantsOriginal.ModeBike2Enabled) return true;
        if( systemConstants.ModeBike3Enabled != systemConstantsOriginal.ModeBike3Enabled) return true;
        if( systemConstants.ModeBike4Enabled != systemConstantsOriginal.ModeBike4Enabled) return true;
        if( systemConstants.ModeBike5Enabled != systemConstantsOriginal.ModeBike5Enabled) return true;
        if( systemConstants.ModeNumberOfBicycles != systemConstantsOriginal.ModeNumberOfBicycles) return true;
        if( systemConstants.ModeCurrentBicycle != systemConstantsOriginal.ModeCurrentBicycle) return true;
        // ModeGPS_Mode, ModeIsRecording, ModeGPS_Model and the firmware version fields are
        // compared in the same way as the other settings. A difference in any of them between the
        // two snapshots makes this method return true, even if no other value was edited.
        if( systemConstants.ModeGPS_Mode != systemConstantsOriginal.ModeGPS_Mode) return true;
        if( systemConstants.ModeHasJapaneese != systemConstantsOriginal.ModeHasJapaneese) return true;
        if( systemConstants.ModeIsRecording != systemConstantsOriginal.ModeIsRecording) return true;
        if( systemConstants.ModeGPS_Model != systemConstantsOriginal.ModeGPS_Model) return true;
        if( systemConstants.ModeFirmwareMajorVersion != systemConstantsOriginal.ModeFirmwareMajorVersion) return true;
        if( systemConstants.ModeFirmwareMinorVersion != systemConstantsOriginal.ModeFirmwareMinorVersion) return true;
        // There are five trainer flags, one per bike, and they are checked apart from
        // ModeTrainerModeEn. Each of them, like the enable flags, is compared whatever the bike
        // count holds.
        if( systemConstants.ModeBike1canBeTrainer != systemConstantsOriginal.ModeBike1canBeTrainer) return true;
        if( systemConstants.ModeBike2canBeTrainer != systemConstantsOriginal.ModeBike2canBeTrainer) return true;
        if( systemConstants.ModeBike3canBeTrainer != systemConstantsOriginal.ModeBike3canBeTrainer) return true;
        if( systemConstants.ModeBike4canBeTrainer != systemConstantsOriginal.ModeBike4canBeTrainer) return true;
        if( systemConstants.ModeBike5canBeTrainer != systemConstantsOriginal.ModeBike5canBeTrainer) return true;
        if( systemConstants.ModeTrainerModeEn != systemConstantsOriginal.ModeTrainerModeEn) return true;
        if( systemConstants.ModeBaroAltOffset != systemConstantsOriginal.ModeBaroAltOffset) return true;
        // equals is called on the working value, so NameBike1 to NameBike5 in systemConstants must
        // never be null, or this method throws NullPointerException instead of returning. A null
        // only on the systemConstantsOriginal side does not throw: equals with a null argument
        // returns false, so that case counts as a change. These five are the only checks that use
        // equals; every other check uses !=.
        if( !systemConstants.NameBike1.equals(systemConstantsOriginal.NameBike1)) return true;
        if( !systemConstants.NameBike2.equals(systemConstantsOriginal.NameBike2)) return true;
        if( !systemConstants.NameBike3.equals(systemConstantsOriginal.NameBike3)) return true;
        if( !systemConstants.NameBike4.equals(systemConstantsOriginal.NameBike4)) return true;
        if( !systemConstants.NameBike5.equals(systemConstantsOriginal.NameBike5)) return true;
        // These are display settings. Every one of them is compared directly, including unit
        // formats for general values and for pace zones.
        if( systemConstants.ScreenUnitFormat != systemConstantsOriginal.ScreenUnitFormat) return true;
        if( systemConstants.ScreenTemperature != systemConstantsOriginal.ScreenTemperature) return true;
        if( systemConstants.ScreenBLBrightness != systemConstantsOriginal.ScreenBLBrightness) return true;
        if( systemConstants.ScreenDispContrast != systemConstantsOriginal.ScreenDispContrast) return true;
        if( systemConstants.ScreenSmallNotificationFont != systemConstantsOriginal.ScreenSmallNotificationFont) return true;
        if( systemConstants.ScreenWatchFace != systemConstantsOriginal.ScreenWatchFace) return true;
        if( systemConstants.ScreenInvertDisplay != systemConstantsOriginal.ScreenInvertDisplay) return true;
        if( systemConstants.ScreenPaceZonesUnitFormat != systemConstantsOriginal.ScreenPaceZonesUnitFormat) return true;
        if( systemConstants.ScreenRotateScreen != systemConstantsOriginal.ScreenRotateScreen) return true;
        // The primary time settings and the _2nd set are four independent pairs of values.
        // Changing the second clock, including TimeIsOn_2nd alone, returns true even when the
        // primary time settings are untouched.
        if( systemConstants.TimeFormat != systemConstantsOriginal.TimeFormat) return true;
        if( systemConstants.TimeZone != systemConstantsOriginal.TimeZone) return true;
        if( systemConstants.TimeDaylightSavings != systemConstantsOriginal.TimeDaylightSavings) return true;
        if( systemConstants.TimeIsOn_2nd != systemConstantsOriginal.TimeIsOn_2nd) return true;
        if( systemConstants.TimeFormat_2nd != systemConstantsOriginal.TimeFormat_2nd) return true;
        if( systemConstants.TimeZone_2nd != systemConstantsOriginal.TimeZone_2nd) return true;
        if( systemConstants.TimeDaylightSavings_2nd != systemConstantsOriginal.TimeDaylightSavings_2nd) return true;
        // The running pages make 22 checks. There is the screen count, then five pages, Dp0 to
        // Dp4, each with a visible-field count and view options 1 to 3, which makes 20. The
        // odometer is last. Running pages carry three view options per page, while each bike page
        // below carries ten. Fields for the two groups are therefore not interchangeable.
        if( systemConstants.RunningPagesNumberOfDataScreens != systemConstantsOriginal.RunningPagesNumberOfDataScreens) return true;
        // Every view option is compared whatever the page's numberOfVisibleFields holds. For
        // example, with 2 visible fields on a page, an edit to viewOption3 of that page still
        // reports a change, although that option is beyond the visible count.
        if( systemConstants.RunningPagesDp0_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp0_numberOfVisibleFields) return true;
        if( systemConstants.RunningPagesDp0_viewOption1 != systemConstantsOriginal.RunningPagesDp0_viewOption1) return true;
        if( systemConstants.RunningPagesDp0_viewOption2 != systemConstantsOriginal.RunningPagesDp0_viewOption2) return true;
        if( systemConstants.RunningPagesDp0_viewOption3 != systemConstantsOriginal.RunningPagesDp0_viewOption3) return true;
        if( systemConstants.RunningPagesDp1_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp1_numberOfVisibleFields) return true;
        if( systemConstants.RunningPagesDp1_viewOption1 != systemConstantsOriginal.RunningPagesDp1_viewOption1) return true;
        if( systemConstants.RunningPagesDp1_viewOption2 != systemConstantsOriginal.RunningPagesDp1_viewOption2) return true;
        if( systemConstants.RunningPagesDp1_viewOption3 != systemConstantsOriginal.RunningPagesDp1_viewOption3) return true;
        if( systemConstants.RunningPagesDp2_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp2_numberOfVisibleFields) return true;
        if( systemConstants.RunningPagesDp2_viewOption1 != systemConstantsOriginal.RunningPagesDp2_viewOption1) return true;
        if( systemConstants.RunningPagesDp2_viewOption2 != systemConstantsOriginal.RunningPagesDp2_viewOption2) return true;
        if( systemConstants.RunningPagesDp2_viewOption3 != systemConstantsOriginal.RunningPagesDp2_viewOption3) return true;
        if( systemConstants.RunningPagesDp3_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp3_numberOfVisibleFields) return true;
        if( systemConstants.RunningPagesDp3_viewOption1 != systemConstantsOriginal.RunningPagesDp3_viewOption1) return true;
        if( systemConstants.RunningPagesDp3_viewOption2 != systemConstantsOriginal.RunningPagesDp3_viewOption2) return true;
        if( systemConstants.RunningPagesDp3_viewOption3 != systemConstantsOriginal.RunningPagesDp3_viewOption3) return true;
        if( systemConstants.RunningPagesDp4_numberOfVisibleFields != systemConstantsOriginal.RunningPagesDp4_numberOfVisibleFields) return true;
        if( systemConstants.RunningPagesDp4_viewOption1 != systemConstantsOriginal.RunningPagesDp4_viewOption1) return true;
        if( systemConstants.RunningPagesDp4_viewOption2 != systemConstantsOriginal.RunningPagesDp4_viewOption2) return true;
        if( systemConstants.RunningPagesDp4_viewOption3 != systemConstantsOriginal.RunningPagesDp4_viewOption3) return true;
        if( systemConstants.RunningPagesOdometer != systemConstantsOriginal.RunningPagesOdometer) return true;
        // Each bike block is 60 checks. First come 4 bike-level values. Then come five pages, Dp0
        // to Dp4, each with a visible-field count and view options 1 to 4, which makes 25. Then
        // the odometer. Then options 5 to 8 for every page, which makes 20, and options 9 and 10
        // for every page, which makes 10. The five bike blocks are identical in shape, so together
        // they make up 300 of the 464 checks. A field added for one bike needs the matching line
        // in the other four blocks too.
        if( systemConstants.Bike1Wheel_circum != systemConstantsOriginal.Bike1Wheel_circum) return true;
        if( systemConstants.Bike1Bike_weight != systemConstantsOriginal.Bike1Bike_weight) return true;
        if( systemConstants.Bike1CycleType != systemConstantsOriginal.Bike1CycleType) return true;
        if( systemConstants.Bike1NumberOfDataScreens != systemConstantsOriginal.Bike1NumberOfDataScreens) return true;
        if( systemConstants.Bike1Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp0_numberOfVisibleFields) return true;
        if( systemConstants.Bike1Dp0_viewOption1 != systemConstantsOriginal.Bike1Dp0_viewOption1) return true;
        if( systemConstants.Bike1Dp0_viewOption2 != systemConstantsOriginal.Bike1Dp0_viewOption2) return true;
        if( systemConstants.Bike1Dp0_viewOption3 != systemConstantsOriginal.Bike1Dp0_viewOption3) return true;
        if( systemConstants.Bike1Dp0_viewOption4 != systemConstantsOriginal.Bike1Dp0_viewOption4) return true;
        if( systemConstants.Bike1Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp1_numberOfVisibleFields) return true;
        if( systemConstants.Bike1Dp1_viewOption1 != systemConstantsOriginal.Bike1Dp1_viewOption1) return true;
        if( systemConstants.Bike1Dp1_viewOption2 != systemConstantsOriginal.Bike1Dp1_viewOption2) return true;
        if( systemConstants.Bike1Dp1_viewOption3 != systemConstantsOriginal.Bike1Dp1_viewOption3) return true;
        if( systemConstants.Bike1Dp1_viewOption4 != systemConstantsOriginal.Bike1Dp1_viewOption4) return true;
        if( systemConstants.Bike1Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp2_numberOfVisibleFields) return true;
        if( systemConstants.Bike1Dp2_viewOption1 != systemConstantsOriginal.Bike1Dp2_viewOption1) return true;
        if( systemConstants.Bike1Dp2_viewOption2 != systemConstantsOriginal.Bike1Dp2_viewOption2) return true;
        if( systemConstants.Bike1Dp2_viewOption3 != systemConstantsOriginal.Bike1Dp2_viewOption3) return true;
        if( systemConstants.Bike1Dp2_viewOption4 != systemConstantsOriginal.Bike1Dp2_viewOption4) return true;
        if( systemConstants.Bike1Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp3_numberOfVisibleFields) return true;
        if( systemConstants.Bike1Dp3_viewOption1 != systemConstantsOriginal.Bike1Dp3_viewOption1) return true;
        if( systemConstants.Bike1Dp3_viewOption2 != systemConstantsOriginal.Bike1Dp3_viewOption2) return true;
        if( systemConstants.Bike1Dp3_viewOption3 != systemConstantsOriginal.Bike1Dp3_viewOption3) return true;
        if( systemConstants.Bike1Dp3_viewOption4 != systemConstantsOriginal.Bike1Dp3_viewOption4) return true;
        if( systemConstants.Bike1Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike1Dp4_numberOfVisibleFields) return true;
        if( systemConstants.Bike1Dp4_viewOption1 != systemConstantsOriginal.Bike1Dp4_viewOption1) return true;
        if( systemConstants.Bike1Dp4_viewOption2 != systemConstantsOriginal.Bike1Dp4_viewOption2) return true;
        if( systemConstants.Bike1Dp4_viewOption3 != systemConstantsOriginal.Bike1Dp4_viewOption3) return true;
        if( systemConstants.Bike1Dp4_viewOption4 != systemConstantsOriginal.Bike1Dp4_viewOption4) return true;
        if( systemConstants.Bike1Odometer != systemConstantsOriginal.Bike1Odometer) return true;
        // Options 5 to 8 are grouped by option number across all five pages, not kept with their
        // page above. The order has no effect on the result, but a page's full option set is split
        // across three places in each bike block.
        if( systemConstants.Bike1Dp0_viewOption5 != systemConstantsOriginal.Bike1Dp0_viewOption5) return true;
        if( systemConstants.Bike1Dp0_viewOption6 != systemConstantsOriginal.Bike1Dp0_viewOption6) return true;
        if( systemConstants.Bike1Dp0_viewOption7 != systemConstantsOriginal.Bike1Dp0_viewOption7) return true;
        if( systemConstants.Bike1Dp0_viewOption8 != systemConstantsOriginal.Bike1Dp0_viewOption8) return true;
        if( systemConstants.Bike1Dp1_viewOption5 != systemConstantsOriginal.Bike1Dp1_viewOption5) return true;
        if( systemConstants.Bike1Dp1_viewOption6 != systemConstantsOriginal.Bike1Dp1_viewOption6) return true;
        if( systemConstants.Bike1Dp1_viewOption7 != systemConstantsOriginal.Bike1Dp1_viewOption7) return true;
        if( systemConstants.Bike1Dp1_viewOption8 != systemConstantsOriginal.Bike1Dp1_viewOption8) return true;
        if( systemConstants.Bike1Dp2_viewOption5 != systemConstantsOriginal.Bike1Dp2_viewOption5) return true;
        if( systemConstants.Bike1Dp2_viewOption6 != systemConstantsOriginal.Bike1Dp2_viewOption6) return true;
        if( systemConstants.Bike1Dp2_viewOption7 != systemConstantsOriginal.Bike1Dp2_viewOption7) return true;
        if( systemConstants.Bike1Dp2_viewOption8 != systemConstantsOriginal.Bike1Dp2_viewOption8) return true;
        if( systemConstants.Bike1Dp3_viewOption5 != systemConstantsOriginal.Bike1Dp3_viewOption5) return true;
        if( systemConstants.Bike1Dp3_viewOption6 != systemConstantsOriginal.Bike1Dp3_viewOption6) return true;
        if( systemConstants.Bike1Dp3_viewOption7 != systemConstantsOriginal.Bike1Dp3_viewOption7) return true;
        if( systemConstants.Bike1Dp3_viewOption8 != systemConstantsOriginal.Bike1Dp3_viewOption8) return true;
        if( systemConstants.Bike1Dp4_viewOption5 != systemConstantsOriginal.Bike1Dp4_viewOption5) return true;
        if( systemConstants.Bike1Dp4_viewOption6 != systemConstantsOriginal.Bike1Dp4_viewOption6) return true;
        if( systemConstants.Bike1Dp4_viewOption7 != systemConstantsOriginal.Bike1Dp4_viewOption7) return true;
        if( systemConstants.Bike1Dp4_viewOption8 != systemConstantsOriginal.Bike1Dp4_viewOption8) return true;
        // Options 9 and 10 for all five pages close each bike block. They bring every bike page to
        // ten compared view options, Dp0 to Dp4 times ten, which makes 50 per bike.
        if( systemConstants.Bike1Dp0_viewOption9 != systemConstantsOriginal.Bike1Dp0_viewOption9) return true;
        if( systemConstants.Bike1Dp0_viewOption10 != systemConstantsOriginal.Bike1Dp0_viewOption10) return true;
        if( systemConstants.Bike1Dp1_viewOption9 != systemConstantsOriginal.Bike1Dp1_viewOption9) return true;
        if( systemConstants.Bike1Dp1_viewOption10 != systemConstantsOriginal.Bike1Dp1_viewOption10) return true;
        if( systemConstants.Bike1Dp2_viewOption9 != systemConstantsOriginal.Bike1Dp2_viewOption9) return true;
        if( systemConstants.Bike1Dp2_viewOption10 != systemConstantsOriginal.Bike1Dp2_viewOption10) return true;
        if( systemConstants.Bike1Dp3_viewOption9 != systemConstantsOriginal.Bike1Dp3_viewOption9) return true;
        if( systemConstants.Bike1Dp3_viewOption10 != systemConstantsOriginal.Bike1Dp3_viewOption10) return true;
        if( systemConstants.Bike1Dp4_viewOption9 != systemConstantsOriginal.Bike1Dp4_viewOption9) return true;
        if( systemConstants.Bike1Dp4_viewOption10 != systemConstantsOriginal.Bike1Dp4_viewOption10) return true;
        // This is the same 60-check layout as bike 1: bike-level values, pages Dp0 to Dp4 with
        // options 1 to 4, the odometer, then options 5 to 8 and options 9 and 10 for every page.
        if( systemConstants.Bike2Wheel_circum != systemConstantsOriginal.Bike2Wheel_circum) return true;
        if( systemConstants.Bike2Bike_weight != systemConstantsOriginal.Bike2Bike_weight) return true;
        if( systemConstants.Bike2CycleType != systemConstantsOriginal.Bike2CycleType) return true;
        if( systemConstants.Bike2NumberOfDataScreens != systemConstantsOriginal.Bike2NumberOfDataScreens) return true;
        if( systemConstants.Bike2Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp0_numberOfVisibleFields) return true;
        if( systemConstants.Bike2Dp0_viewOption1 != systemConstantsOriginal.Bike2Dp0_viewOption1) return true;
        if( systemConstants.Bike2Dp0_viewOption2 != systemConstantsOriginal.Bike2Dp0_viewOption2) return true;
        if( systemConstants.Bike2Dp0_viewOption3 != systemConstantsOriginal.Bike2Dp0_viewOption3) return true;
        if( systemConstants.Bike2Dp0_viewOption4 != systemConstantsOriginal.Bike2Dp0_viewOption4) return true;
        if( systemConstants.Bike2Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp1_numberOfVisibleFields) return true;
        if( systemConstants.Bike2Dp1_viewOption1 != systemConstantsOriginal.Bike2Dp1_viewOption1) return true;
        if( systemConstants.Bike2Dp1_viewOption2 != systemConstantsOriginal.Bike2Dp1_viewOption2) return true;
        if( systemConstants.Bike2Dp1_viewOption3 != systemConstantsOriginal.Bike2Dp1_viewOption3) return true;
        if( systemConstants.Bike2Dp1_viewOption4 != systemConstantsOriginal.Bike2Dp1_viewOption4) return true;
        if( systemConstants.Bike2Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp2_numberOfVisibleFields) return true;
        if( systemConstants.Bike2Dp2_viewOption1 != systemConstantsOriginal.Bike2Dp2_viewOption1) return true;
        if( systemConstants.Bike2Dp2_viewOption2 != systemConstantsOriginal.Bike2Dp2_viewOption2) return true;
        if( systemConstants.Bike2Dp2_viewOption3 != systemConstantsOriginal.Bike2Dp2_viewOption3) return true;
        if( systemConstants.Bike2Dp2_viewOption4 != systemConstantsOriginal.Bike2Dp2_viewOption4) return true;
        if( systemConstants.Bike2Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp3_numberOfVisibleFields) return true;
        if( systemConstants.Bike2Dp3_viewOption1 != systemConstantsOriginal.Bike2Dp3_viewOption1) return true;
        if( systemConstants.Bike2Dp3_viewOption2 != systemConstantsOriginal.Bike2Dp3_viewOption2) return true;
        if( systemConstants.Bike2Dp3_viewOption3 != systemConstantsOriginal.Bike2Dp3_viewOption3) return true;
        if( systemConstants.Bike2Dp3_viewOption4 != systemConstantsOriginal.Bike2Dp3_viewOption4) return true;
        if( systemConstants.Bike2Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike2Dp4_numberOfVisibleFields) return true;
        if( systemConstants.Bike2Dp4_viewOption1 != systemConstantsOriginal.Bike2Dp4_viewOption1) return true;
        if( systemConstants.Bike2Dp4_viewOption2 != systemConstantsOriginal.Bike2Dp4_viewOption2) return true;
        if( systemConstants.Bike2Dp4_viewOption3 != systemConstantsOriginal.Bike2Dp4_viewOption3) return true;
        if( systemConstants.Bike2Dp4_viewOption4 != systemConstantsOriginal.Bike2Dp4_viewOption4) return true;
        if( systemConstants.Bike2Odometer != systemConstantsOriginal.Bike2Odometer) return true;
        if( systemConstants.Bike2Dp0_viewOption5 != systemConstantsOriginal.Bike2Dp0_viewOption5) return true;
        if( systemConstants.Bike2Dp0_viewOption6 != systemConstantsOriginal.Bike2Dp0_viewOption6) return true;
        if( systemConstants.Bike2Dp0_viewOption7 != systemConstantsOriginal.Bike2Dp0_viewOption7) return true;
        if( systemConstants.Bike2Dp0_viewOption8 != systemConstantsOriginal.Bike2Dp0_viewOption8) return true;
        if( systemConstants.Bike2Dp1_viewOption5 != systemConstantsOriginal.Bike2Dp1_viewOption5) return true;
        if( systemConstants.Bike2Dp1_viewOption6 != systemConstantsOriginal.Bike2Dp1_viewOption6) return true;
        if( systemConstants.Bike2Dp1_viewOption7 != systemConstantsOriginal.Bike2Dp1_viewOption7) return true;
        if( systemConstants.Bike2Dp1_viewOption8 != systemConstantsOriginal.Bike2Dp1_viewOption8) return true;
        if( systemConstants.Bike2Dp2_viewOption5 != systemConstantsOriginal.Bike2Dp2_viewOption5) return true;
        if( systemConstants.Bike2Dp2_viewOption6 != systemConstantsOriginal.Bike2Dp2_viewOption6) return true;
        if( systemConstants.Bike2Dp2_viewOption7 != systemConstantsOriginal.Bike2Dp2_viewOption7) return true;
        if( systemConstants.Bike2Dp2_viewOption8 != systemConstantsOriginal.Bike2Dp2_viewOption8) return true;
        if( systemConstants.Bike2Dp3_viewOption5 != systemConstantsOriginal.Bike2Dp3_viewOption5) return true;
        if( systemConstants.Bike2Dp3_viewOption6 != systemConstantsOriginal.Bike2Dp3_viewOption6) return true;
        if( systemConstants.Bike2Dp3_viewOption7 != systemConstantsOriginal.Bike2Dp3_viewOption7) return true;
        if( systemConstants.Bike2Dp3_viewOption8 != systemConstantsOriginal.Bike2Dp3_viewOption8) return true;
        if( systemConstants.Bike2Dp4_viewOption5 != systemConstantsOriginal.Bike2Dp4_viewOption5) return true;
        if( systemConstants.Bike2Dp4_viewOption6 != systemConstantsOriginal.Bike2Dp4_viewOption6) return true;
        if( systemConstants.Bike2Dp4_viewOption7 != systemConstantsOriginal.Bike2Dp4_viewOption7) return true;
        if( systemConstants.Bike2Dp4_viewOption8 != systemConstantsOriginal.Bike2Dp4_viewOption8) return true;
        if( systemConstants.Bike2Dp0_viewOption9 != systemConstantsOriginal.Bike2Dp0_viewOption9) return true;
        if( systemConstants.Bike2Dp0_viewOption10 != systemConstantsOriginal.Bike2Dp0_viewOption10) return true;
        if( systemConstants.Bike2Dp1_viewOption9 != systemConstantsOriginal.Bike2Dp1_viewOption9) return true;
        if( systemConstants.Bike2Dp1_viewOption10 != systemConstantsOriginal.Bike2Dp1_viewOption10) return true;
        if( systemConstants.Bike2Dp2_viewOption9 != systemConstantsOriginal.Bike2Dp2_viewOption9) return true;
        if( systemConstants.Bike2Dp2_viewOption10 != systemConstantsOriginal.Bike2Dp2_viewOption10) return true;
        if( systemConstants.Bike2Dp3_viewOption9 != systemConstantsOriginal.Bike2Dp3_viewOption9) return true;
        if( systemConstants.Bike2Dp3_viewOption10 != systemConstantsOriginal.Bike2Dp3_viewOption10) return true;
        if( systemConstants.Bike2Dp4_viewOption9 != systemConstantsOriginal.Bike2Dp4_viewOption9) return true;
        if( systemConstants.Bike2Dp4_viewOption10 != systemConstantsOriginal.Bike2Dp4_viewOption10) return true;
        // This is the same 60-check layout as bike 1. A field added to one bike block and left out
        // here makes edits to that field on this bike go unnoticed.
        if( systemConstants.Bike3Wheel_circum != systemConstantsOriginal.Bike3Wheel_circum) return true;
        if( systemConstants.Bike3Bike_weight != systemConstantsOriginal.Bike3Bike_weight) return true;
        if( systemConstants.Bike3CycleType != systemConstantsOriginal.Bike3CycleType) return true;
        if( systemConstants.Bike3NumberOfDataScreens != systemConstantsOriginal.Bike3NumberOfDataScreens) return true;
        if( systemConstants.Bike3Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp0_numberOfVisibleFields) return true;
        if( systemConstants.Bike3Dp0_viewOption1 != systemConstantsOriginal.Bike3Dp0_viewOption1) return true;
        if( systemConstants.Bike3Dp0_viewOption2 != systemConstantsOriginal.Bike3Dp0_viewOption2) return true;
        if( systemConstants.Bike3Dp0_viewOption3 != systemConstantsOriginal.Bike3Dp0_viewOption3) return true;
        if( systemConstants.Bike3Dp0_viewOption4 != systemConstantsOriginal.Bike3Dp0_viewOption4) return true;
        if( systemConstants.Bike3Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp1_numberOfVisibleFields) return true;
        if( systemConstants.Bike3Dp1_viewOption1 != systemConstantsOriginal.Bike3Dp1_viewOption1) return true;
        if( systemConstants.Bike3Dp1_viewOption2 != systemConstantsOriginal.Bike3Dp1_viewOption2) return true;
        if( systemConstants.Bike3Dp1_viewOption3 != systemConstantsOriginal.Bike3Dp1_viewOption3) return true;
        if( systemConstants.Bike3Dp1_viewOption4 != systemConstantsOriginal.Bike3Dp1_viewOption4) return true;
        if( systemConstants.Bike3Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp2_numberOfVisibleFields) return true;
        if( systemConstants.Bike3Dp2_viewOption1 != systemConstantsOriginal.Bike3Dp2_viewOption1) return true;
        if( systemConstants.Bike3Dp2_viewOption2 != systemConstantsOriginal.Bike3Dp2_viewOption2) return true;
        if( systemConstants.Bike3Dp2_viewOption3 != systemConstantsOriginal.Bike3Dp2_viewOption3) return true;
        if( systemConstants.Bike3Dp2_viewOption4 != systemConstantsOriginal.Bike3Dp2_viewOption4) return true;
        if( systemConstants.Bike3Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp3_numberOfVisibleFields) return true;
        if( systemConstants.Bike3Dp3_viewOption1 != systemConstantsOriginal.Bike3Dp3_viewOption1) return true;
        if( systemConstants.Bike3Dp3_viewOption2 != systemConstantsOriginal.Bike3Dp3_viewOption2) return true;
        if( systemConstants.Bike3Dp3_viewOption3 != systemConstantsOriginal.Bike3Dp3_viewOption3) return true;
        if( systemConstants.Bike3Dp3_viewOption4 != systemConstantsOriginal.Bike3Dp3_viewOption4) return true;
        if( systemConstants.Bike3Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike3Dp4_numberOfVisibleFields) return true;
        if( systemConstants.Bike3Dp4_viewOption1 != systemConstantsOriginal.Bike3Dp4_viewOption1) return true;
        if( systemConstants.Bike3Dp4_viewOption2 != systemConstantsOriginal.Bike3Dp4_viewOption2) return true;
        if( systemConstants.Bike3Dp4_viewOption3 != systemConstantsOriginal.Bike3Dp4_viewOption3) return true;
        if( systemConstants.Bike3Dp4_viewOption4 != systemConstantsOriginal.Bike3Dp4_viewOption4) return true;
        if( systemConstants.Bike3Odometer != systemConstantsOriginal.Bike3Odometer) return true;
        if( systemConstants.Bike3Dp0_viewOption5 != systemConstantsOriginal.Bike3Dp0_viewOption5) return true;
        if( systemConstants.Bike3Dp0_viewOption6 != systemConstantsOriginal.Bike3Dp0_viewOption6) return true;
        if( systemConstants.Bike3Dp0_viewOption7 != systemConstantsOriginal.Bike3Dp0_viewOption7) return true;
        if( systemConstants.Bike3Dp0_viewOption8 != systemConstantsOriginal.Bike3Dp0_viewOption8) return true;
        if( systemConstants.Bike3Dp1_viewOption5 != systemConstantsOriginal.Bike3Dp1_viewOption5) return true;
        if( systemConstants.Bike3Dp1_viewOption6 != systemConstantsOriginal.Bike3Dp1_viewOption6) return true;
        if( systemConstants.Bike3Dp1_viewOption7 != systemConstantsOriginal.Bike3Dp1_viewOption7) return true;
        if( systemConstants.Bike3Dp1_viewOption8 != systemConstantsOriginal.Bike3Dp1_viewOption8) return true;
        if( systemConstants.Bike3Dp2_viewOption5 != systemConstantsOriginal.Bike3Dp2_viewOption5) return true;
        if( systemConstants.Bike3Dp2_viewOption6 != systemConstantsOriginal.Bike3Dp2_viewOption6) return true;
        if( systemConstants.Bike3Dp2_viewOption7 != systemConstantsOriginal.Bike3Dp2_viewOption7) return true;
        if( systemConstants.Bike3Dp2_viewOption8 != systemConstantsOriginal.Bike3Dp2_viewOption8) return true;
        if( systemConstants.Bike3Dp3_viewOption5 != systemConstantsOriginal.Bike3Dp3_viewOption5) return true;
        if( systemConstants.Bike3Dp3_viewOption6 != systemConstantsOriginal.Bike3Dp3_viewOption6) return true;
        if( systemConstants.Bike3Dp3_viewOption7 != systemConstantsOriginal.Bike3Dp3_viewOption7) return true;
        if( systemConstants.Bike3Dp3_viewOption8 != systemConstantsOriginal.Bike3Dp3_viewOption8) return true;
        if( systemConstants.Bike3Dp4_viewOption5 != systemConstantsOriginal.Bike3Dp4_viewOption5) return true;
        if( systemConstants.Bike3Dp4_viewOption6 != systemConstantsOriginal.Bike3Dp4_viewOption6) return true;
        if( systemConstants.Bike3Dp4_viewOption7 != systemConstantsOriginal.Bike3Dp4_viewOption7) return true;
        if( systemConstants.Bike3Dp4_viewOption8 != systemConstantsOriginal.Bike3Dp4_viewOption8) return true;
        if( systemConstants.Bike3Dp0_viewOption9 != systemConstantsOriginal.Bike3Dp0_viewOption9) return true;
        if( systemConstants.Bike3Dp0_viewOption10 != systemConstantsOriginal.Bike3Dp0_viewOption10) return true;
        if( systemConstants.Bike3Dp1_viewOption9 != systemConstantsOriginal.Bike3Dp1_viewOption9) return true;
        if( systemConstants.Bike3Dp1_viewOption10 != systemConstantsOriginal.Bike3Dp1_viewOption10) return true;
        if( systemConstants.Bike3Dp2_viewOption9 != systemConstantsOriginal.Bike3Dp2_viewOption9) return true;
        if( systemConstants.Bike3Dp2_viewOption10 != systemConstantsOriginal.Bike3Dp2_viewOption10) return true;
        if( systemConstants.Bike3Dp3_viewOption9 != systemConstantsOriginal.Bike3Dp3_viewOption9) return true;
        if( systemConstants.Bike3Dp3_viewOption10 != systemConstantsOriginal.Bike3Dp3_viewOption10) return true;
        if( systemConstants.Bike3Dp4_viewOption9 != systemConstantsOriginal.Bike3Dp4_viewOption9) return true;
        if( systemConstants.Bike3Dp4_viewOption10 != systemConstantsOriginal.Bike3Dp4_viewOption10) return true;
        // This is the same 60-check layout as bike 1, keeping the order of bike-level values,
        // pages, odometer, and then the higher-numbered view options.
        if( systemConstants.Bike4Wheel_circum != systemConstantsOriginal.Bike4Wheel_circum) return true;
        if( systemConstants.Bike4Bike_weight != systemConstantsOriginal.Bike4Bike_weight) return true;
        if( systemConstants.Bike4CycleType != systemConstantsOriginal.Bike4CycleType) return true;
        if( systemConstants.Bike4NumberOfDataScreens != systemConstantsOriginal.Bike4NumberOfDataScreens) return true;
        if( systemConstants.Bike4Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp0_numberOfVisibleFields) return true;
        if( systemConstants.Bike4Dp0_viewOption1 != systemConstantsOriginal.Bike4Dp0_viewOption1) return true;
        if( systemConstants.Bike4Dp0_viewOption2 != systemConstantsOriginal.Bike4Dp0_viewOption2) return true;
        if( systemConstants.Bike4Dp0_viewOption3 != systemConstantsOriginal.Bike4Dp0_viewOption3) return true;
        if( systemConstants.Bike4Dp0_viewOption4 != systemConstantsOriginal.Bike4Dp0_viewOption4) return true;
        if( systemConstants.Bike4Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp1_numberOfVisibleFields) return true;
        if( systemConstants.Bike4Dp1_viewOption1 != systemConstantsOriginal.Bike4Dp1_viewOption1) return true;
        if( systemConstants.Bike4Dp1_viewOption2 != systemConstantsOriginal.Bike4Dp1_viewOption2) return true;
        if( systemConstants.Bike4Dp1_viewOption3 != systemConstantsOriginal.Bike4Dp1_viewOption3) return true;
        if( systemConstants.Bike4Dp1_viewOption4 != systemConstantsOriginal.Bike4Dp1_viewOption4) return true;
        if( systemConstants.Bike4Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp2_numberOfVisibleFields) return true;
        if( systemConstants.Bike4Dp2_viewOption1 != systemConstantsOriginal.Bike4Dp2_viewOption1) return true;
        if( systemConstants.Bike4Dp2_viewOption2 != systemConstantsOriginal.Bike4Dp2_viewOption2) return true;
        if( systemConstants.Bike4Dp2_viewOption3 != systemConstantsOriginal.Bike4Dp2_viewOption3) return true;
        if( systemConstants.Bike4Dp2_viewOption4 != systemConstantsOriginal.Bike4Dp2_viewOption4) return true;
        if( systemConstants.Bike4Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp3_numberOfVisibleFields) return true;
        if( systemConstants.Bike4Dp3_viewOption1 != systemConstantsOriginal.Bike4Dp3_viewOption1) return true;
        if( systemConstants.Bike4Dp3_viewOption2 != systemConstantsOriginal.Bike4Dp3_viewOption2) return true;
        if( systemConstants.Bike4Dp3_viewOption3 != systemConstantsOriginal.Bike4Dp3_viewOption3) return true;
        if( systemConstants.Bike4Dp3_viewOption4 != systemConstantsOriginal.Bike4Dp3_viewOption4) return true;
        if( systemConstants.Bike4Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike4Dp4_numberOfVisibleFields) return true;
        if( systemConstants.Bike4Dp4_viewOption1 != systemConstantsOriginal.Bike4Dp4_viewOption1) return true;
        if( systemConstants.Bike4Dp4_viewOption2 != systemConstantsOriginal.Bike4Dp4_viewOption2) return true;
        if( systemConstants.Bike4Dp4_viewOption3 != systemConstantsOriginal.Bike4Dp4_viewOption3) return true;
        if( systemConstants.Bike4Dp4_viewOption4 != systemConstantsOriginal.Bike4Dp4_viewOption4) return true;
        if( systemConstants.Bike4Odometer != systemConstantsOriginal.Bike4Odometer) return true;
        if( systemConstants.Bike4Dp0_viewOption5 != systemConstantsOriginal.Bike4Dp0_viewOption5) return true;
        if( systemConstants.Bike4Dp0_viewOption6 != systemConstantsOriginal.Bike4Dp0_viewOption6) return true;
        if( systemConstants.Bike4Dp0_viewOption7 != systemConstantsOriginal.Bike4Dp0_viewOption7) return true;
        if( systemConstants.Bike4Dp0_viewOption8 != systemConstantsOriginal.Bike4Dp0_viewOption8) return true;
        if( systemConstants.Bike4Dp1_viewOption5 != systemConstantsOriginal.Bike4Dp1_viewOption5) return true;
        if( systemConstants.Bike4Dp1_viewOption6 != systemConstantsOriginal.Bike4Dp1_viewOption6) return true;
        if( systemConstants.Bike4Dp1_viewOption7 != systemConstantsOriginal.Bike4Dp1_viewOption7) return true;
        if( systemConstants.Bike4Dp1_viewOption8 != systemConstantsOriginal.Bike4Dp1_viewOption8) return true;
        if( systemConstants.Bike4Dp2_viewOption5 != systemConstantsOriginal.Bike4Dp2_viewOption5) return true;
        if( systemConstants.Bike4Dp2_viewOption6 != systemConstantsOriginal.Bike4Dp2_viewOption6) return true;
        if( systemConstants.Bike4Dp2_viewOption7 != systemConstantsOriginal.Bike4Dp2_viewOption7) return true;
        if( systemConstants.Bike4Dp2_viewOption8 != systemConstantsOriginal.Bike4Dp2_viewOption8) return true;
        if( systemConstants.Bike4Dp3_viewOption5 != systemConstantsOriginal.Bike4Dp3_viewOption5) return true;
        if( systemConstants.Bike4Dp3_viewOption6 != systemConstantsOriginal.Bike4Dp3_viewOption6) return true;
        if( systemConstants.Bike4Dp3_viewOption7 != systemConstantsOriginal.Bike4Dp3_viewOption7) return true;
        if( systemConstants.Bike4Dp3_viewOption8 != systemConstantsOriginal.Bike4Dp3_viewOption8) return true;
        if( systemConstants.Bike4Dp4_viewOption5 != systemConstantsOriginal.Bike4Dp4_viewOption5) return true;
        if( systemConstants.Bike4Dp4_viewOption6 != systemConstantsOriginal.Bike4Dp4_viewOption6) return true;
        if( systemConstants.Bike4Dp4_viewOption7 != systemConstantsOriginal.Bike4Dp4_viewOption7) return true;
        if( systemConstants.Bike4Dp4_viewOption8 != systemConstantsOriginal.Bike4Dp4_viewOption8) return true;
        if( systemConstants.Bike4Dp0_viewOption9 != systemConstantsOriginal.Bike4Dp0_viewOption9) return true;
        if( systemConstants.Bike4Dp0_viewOption10 != systemConstantsOriginal.Bike4Dp0_viewOption10) return true;
        if( systemConstants.Bike4Dp1_viewOption9 != systemConstantsOriginal.Bike4Dp1_viewOption9) return true;
        if( systemConstants.Bike4Dp1_viewOption10 != systemConstantsOriginal.Bike4Dp1_viewOption10) return true;
        if( systemConstants.Bike4Dp2_viewOption9 != systemConstantsOriginal.Bike4Dp2_viewOption9) return true;
        if( systemConstants.Bike4Dp2_viewOption10 != systemConstantsOriginal.Bike4Dp2_viewOption10) return true;
        if( systemConstants.Bike4Dp3_viewOption9 != systemConstantsOriginal.Bike4Dp3_viewOption9) return true;
        if( systemConstants.Bike4Dp3_viewOption10 != systemConstantsOriginal.Bike4Dp3_viewOption10) return true;
        if( systemConstants.Bike4Dp4_viewOption9 != systemConstantsOriginal.Bike4Dp4_viewOption9) return true;
        if( systemConstants.Bike4Dp4_viewOption10 != systemConstantsOriginal.Bike4Dp4_viewOption10) return true;
        // This is the same 60-check layout as bike 1. It is the last bike block; the Strava and
        // zone checks follow.
        if( systemConstants.Bike5Wheel_circum != systemConstantsOriginal.Bike5Wheel_circum) return true;
        if( systemConstants.Bike5Bike_weight != systemConstantsOriginal.Bike5Bike_weight) return true;
        if( systemConstants.Bike5CycleType != systemConstantsOriginal.Bike5CycleType) return true;
        if( systemConstants.Bike5NumberOfDataScreens != systemConstantsOriginal.Bike5NumberOfDataScreens) return true;
        if( systemConstants.Bike5Dp0_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp0_numberOfVisibleFields) return true;
        if( systemConstants.Bike5Dp0_viewOption1 != systemConstantsOriginal.Bike5Dp0_viewOption1) return true;
        if( systemConstants.Bike5Dp0_viewOption2 != systemConstantsOriginal.Bike5Dp0_viewOption2) return true;
        if( systemConstants.Bike5Dp0_viewOption3 != systemConstantsOriginal.Bike5Dp0_viewOption3) return true;
        if( systemConstants.Bike5Dp0_viewOption4 != systemConstantsOriginal.Bike5Dp0_viewOption4) return true;
        if( systemConstants.Bike5Dp1_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp1_numberOfVisibleFields) return true;
        if( systemConstants.Bike5Dp1_viewOption1 != systemConstantsOriginal.Bike5Dp1_viewOption1) return true;
        if( systemConstants.Bike5Dp1_viewOption2 != systemConstantsOriginal.Bike5Dp1_viewOption2) return true;
        if( systemConstants.Bike5Dp1_viewOption3 != systemConstantsOriginal.Bike5Dp1_viewOption3) return true;
        if( systemConstants.Bike5Dp1_viewOption4 != systemConstantsOriginal.Bike5Dp1_viewOption4) return true;
        if( systemConstants.Bike5Dp2_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp2_numberOfVisibleFields) return true;
        if( systemConstants.Bike5Dp2_viewOption1 != systemConstantsOriginal.Bike5Dp2_viewOption1) return true;
        if( systemConstants.Bike5Dp2_viewOption2 != systemConstantsOriginal.Bike5Dp2_viewOption2) return true;
        if( systemConstants.Bike5Dp2_viewOption3 != systemConstantsOriginal.Bike5Dp2_viewOption3) return true;
        if( systemConstants.Bike5Dp2_viewOption4 != systemConstantsOriginal.Bike5Dp2_viewOption4) return true;
        if( systemConstants.Bike5Dp3_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp3_numberOfVisibleFields) return true;
        if( systemConstants.Bike5Dp3_viewOption1 != systemConstantsOriginal.Bike5Dp3_viewOption1) return true;
        if( systemConstants.Bike5Dp3_viewOption2 != systemConstantsOriginal.Bike5Dp3_viewOption2) return true;
        if( systemConstants.Bike5Dp3_viewOption3 != systemConstantsOriginal.Bike5Dp3_viewOption3) return true;
        if( systemConstants.Bike5Dp3_viewOption4 != systemConstantsOriginal.Bike5Dp3_viewOption4) return true;
        if( systemConstants.Bike5Dp4_numberOfVisibleFields != systemConstantsOriginal.Bike5Dp4_numberOfVisibleFields) return true;
        if( systemConstants.Bike5Dp4_viewOption1 != systemConstantsOriginal.Bike5Dp4_viewOption1) return true;
        if( systemConstants.Bike5Dp4_viewOption2 != systemConstantsOriginal.Bike5Dp4_viewOption2) return true;
        if( systemConstants.Bike5Dp4_viewOption3 != systemConstantsOriginal.Bike5Dp4_viewOption3) return true;
        if( systemConstants.Bike5Dp4_viewOption4 != systemConstantsOriginal.Bike5Dp4_viewOption4) return true;
        if( systemConstants.Bike5Odometer != systemConstantsOriginal.Bike5Odometer) return true;
        if( systemConstants.Bike5Dp0_viewOption5 != systemConstantsOriginal.Bike5Dp0_viewOption5) return true;
        if( systemConstants.Bike5Dp0_viewOption6 != systemConstantsOriginal.Bike5Dp0_viewOption6) return true;
        if( systemConstants.Bike5Dp0_viewOption7 != systemConstantsOriginal.Bike5Dp0_viewOption7) return true;
        if( systemConstants.Bike5Dp0_viewOption8 != systemConstantsOriginal.Bike5Dp0_viewOption8) return true;
        if( systemConstants.Bike5Dp1_viewOption5 != systemConstantsOriginal.Bike5Dp1_viewOption5) return true;
        if( systemConstants.Bike5Dp1_viewOption6 != systemConstantsOriginal.Bike5Dp1_viewOption6) return true;
        if( systemConstants.Bike5Dp1_viewOption7 != systemConstantsOriginal.Bike5Dp1_viewOption7) return true;
        if( systemConstants.Bike5Dp1_viewOption8 != systemConstantsOriginal.Bike5Dp1_viewOption8) return true;
        if( systemConstants.Bike5Dp2_viewOption5 != systemConstantsOriginal.Bike5Dp2_viewOption5) return true;
        if( systemConstants.Bike5Dp2_viewOption6 != systemConstantsOriginal.Bike5Dp2_viewOption6) return true;
        if( systemConstants.Bike5Dp2_viewOption7 != systemConstantsOriginal.Bike5Dp2_viewOption7) return true;
        if( systemConstants.Bike5Dp2_viewOption8 != systemConstantsOriginal.Bike5Dp2_viewOption8) return true;
        if( systemConstants.Bike5Dp3_viewOption5 != systemConstantsOriginal.Bike5Dp3_viewOption5) return true;
        if( systemConstants.Bike5Dp3_viewOption6 != systemConstantsOriginal.Bike5Dp3_viewOption6) return true;
        if( systemConstants.Bike5Dp3_viewOption7 != systemConstantsOriginal.Bike5Dp3_viewOption7) return true;
        if( systemConstants.Bike5Dp3_viewOption8 != systemConstantsOriginal.Bike5Dp3_viewOption8) return true;
        if( systemConstants.Bike5Dp4_viewOption5 != systemConstantsOriginal.Bike5Dp4_viewOption5) return true;
        if( systemConstants.Bike5Dp4_viewOption6 != systemConstantsOriginal.Bike5Dp4_viewOption6) return true;
        if( systemConstants.Bike5Dp4_viewOption7 != systemConstantsOriginal.Bike5Dp4_viewOption7) return true;
        if( systemConstants.Bike5Dp4_viewOption8 != systemConstantsOriginal.Bike5Dp4_viewOption8) return true;
        if( systemConstants.Bike5Dp0_viewOption9 != systemConstantsOriginal.Bike5Dp0_viewOption9) return true;
        if( systemConstants.Bike5Dp0_viewOption10 != systemConstantsOriginal.Bike5Dp0_viewOption10) return true;
        if( systemConstants.Bike5Dp1_viewOption9 != systemConstantsOriginal.Bike5Dp1_viewOption9) return true;
        if( systemConstants.Bike5Dp1_viewOption10 != systemConstantsOriginal.Bike5Dp1_viewOption10) return true;
        if( systemConstants.Bike5Dp2_viewOption9 != systemConstantsOriginal.Bike5Dp2_viewOption9) return true;
        if( systemConstants.Bike5Dp2_viewOption10 != systemConstantsOriginal.Bike5Dp2_viewOption10) return true;
        if( systemConstants.Bike5Dp3_viewOption9 != systemConstantsOriginal.Bike5Dp3_viewOption9) return true;
        if( systemConstants.Bike5Dp3_viewOption10 != systemConstantsOriginal.Bike5Dp3_viewOption10) return true;
        if( systemConstants.Bike5Dp4_viewOption9 != systemConstantsOriginal.Bike5Dp4_viewOption9) return true;
        if( systemConstants.Bike5Dp4_viewOption10 != systemConstantsOriginal.Bike5Dp4_viewOption10) return true;
        // There are two Strava values; either one differing is enough to report a change.
        if( systemConstants.StravaEnable != systemConstantsOriginal.StravaEnable) return true;
        if( systemConstants.StravaDetectRange != systemConstantsOriginal.StravaDetectRange) return true;
        // There are 17 heart-rate zone slots, ZonesHR1 to ZonesHR17. All of them are compared
        // regardless of ZonesNumberOfHeartRateZones. For example, with the count at 5, a
        // difference in ZonesHR12 still returns true. The count itself is compared as well, so
        // changing only the count is also a change.
        if( systemConstants.ZonesNumberOfHeartRateZones != systemConstantsOriginal.ZonesNumberOfHeartRateZones) return true;
        if( systemConstants.ZonesHR1 != systemConstantsOriginal.ZonesHR1) return true;
        if( systemConstants.ZonesHR2 != systemConstantsOriginal.ZonesHR2) return true;
        if( systemConstants.ZonesHR3 != systemConstantsOriginal.ZonesHR3) return true;
        if( systemConstants.ZonesHR4 != systemConstantsOriginal.ZonesHR4) return true;
        if( systemConstants.ZonesHR5 != systemConstantsOriginal.ZonesHR5) return true;
        if( systemConstants.ZonesHR6 != systemConstantsOriginal.ZonesHR6) return true;
        if( systemConstants.ZonesHR7 != systemConstantsOriginal.ZonesHR7) return true;
        if( systemConstants.ZonesHR8 != systemConstantsOriginal.ZonesHR8) return true;
        if( systemConstants.ZonesHR9 != systemConstantsOriginal.ZonesHR9) return true;
        if( systemConstants.ZonesHR10 != systemConstantsOriginal.ZonesHR10) return true;
        if( systemConstants.ZonesHR11 != systemConstantsOriginal.ZonesHR11) return true;
        if( systemConstants.ZonesHR12 != systemConstantsOriginal.ZonesHR12) return true;
        if( systemConstants.ZonesHR13 != systemConstantsOriginal.ZonesHR13) return true;
        if( systemConstants.ZonesHR14 != systemConstantsOriginal.ZonesHR14) return true;
        if( systemConstants.ZonesHR15 != systemConstantsOriginal.ZonesHR15) return true;
        if( systemConstants.ZonesHR16 != systemConstantsOriginal.ZonesHR16) return true;
        if( systemConstants.ZonesHR17 != systemConstantsOriginal.ZonesHR17) return true;
        // There are 21 power zone slots, ZonesPow1 to ZonesPow21, one more run than the heart-rate
        // slots, which stop at 17. All 21 are compared whatever ZonesNumberOfPowerZones holds, and
        // the count is checked on its own too.
        if( systemConstants.ZonesNumberOfPowerZones != systemConstantsOriginal.ZonesNumberOfPowerZones) return true;
        if( systemConstants.ZonesPow1 != systemConstantsOriginal.ZonesPow1) return true;
        if( systemConstants.ZonesPow2 != systemConstantsOriginal.ZonesPow2) return true;
        if( systemConstants.ZonesPow3 != systemConstantsOriginal.ZonesPow3) return true;
        if( systemConstants.ZonesPow4 != systemConstantsOriginal.ZonesPow4) return true;
        if( systemConstants.ZonesPow5 != systemConstantsOriginal.ZonesPow5) return true;
        if( systemConstants.ZonesPow6 != systemConstantsOriginal.ZonesPow6) return true;
        if( systemConstants.ZonesPow7 != systemConstantsOriginal.ZonesPow7) return true;
        if( systemConstants.ZonesPow8 != systemConstantsOriginal.ZonesPow8) return true;
        if( systemConstants.ZonesPow9 != systemConstantsOriginal.ZonesPow9) return true;
        if( systemConstants.ZonesPow10 != systemConstantsOriginal.ZonesPow10) return true;
        if( systemConstants.ZonesPow11 != systemConstantsOriginal.ZonesPow11) return true;
        if( systemConstants.ZonesPow12 != systemConstantsOriginal.ZonesPow12) return true;
        if( systemConstants.ZonesPow13 != systemConstantsOriginal.ZonesPow13) return true;
        if( systemConstants.ZonesPow14 != systemConstantsOriginal.ZonesPow14) return true;
        if( systemConstants.ZonesPow15 != systemConstantsOriginal.ZonesPow15) return true;
        if( systemConstants.ZonesPow16 != systemConstantsOriginal.ZonesPow16) return true;
        if( systemConstants.ZonesPow17 != systemConstantsOriginal.ZonesPow17) return true;
        if( systemConstants.ZonesPow18 != systemConstantsOriginal.ZonesPow18) return true;
        if( systemConstants.ZonesPow19 != systemConstantsOriginal.ZonesPow19) return true;
        if( systemConstants.ZonesPow20 != systemConstantsOriginal.ZonesPow20) return true;
        if( systemConstants.ZonesPow21 != systemConstantsOriginal.ZonesPow21) return true;
        // ZonesUserFTP is compared on its own. A change to it returns true even when every power
        // zone slot is unchanged.
        if( systemConstants.ZonesUserFTP != systemConstantsOriginal.ZonesUserFTP) return true;
        // There are 21 pace zone slots, ZonesPace1 to ZonesPace21, the same number as the power
        // slots. All are compared whatever ZonesNumberOfPaceZones holds.
        if( systemConstants.ZonesNumberOfPaceZones != systemConstantsOriginal.ZonesNumberOfPaceZones) return true;
        if( systemConstants.ZonesPace1 != systemConstantsOriginal.ZonesPace1) return true;
        if( systemConstants.ZonesPace2 != systemConstantsOriginal.ZonesPace2) return true;
        if( systemConstants.ZonesPace3 != systemConstantsOriginal.ZonesPace3) return true;
        if( systemConstants.ZonesPace4 != systemConstantsOriginal.ZonesPace4) return true;
        if( systemConstants.ZonesPace5 != systemConstantsOriginal.ZonesPace5) return true;
        if( systemConstants.ZonesPace6 != systemConstantsOriginal.ZonesPace6) return true;
        if( systemConstants.ZonesPace7 != systemConstantsOriginal.ZonesPace7) return true;
        if( systemConstants.ZonesPace8 != systemConstantsOriginal.ZonesPace8) return true;
        if( systemConstants.ZonesPace9 != systemConstantsOriginal.ZonesPace9) return true;
        if( systemConstants.ZonesPace10 != systemConstantsOriginal.ZonesPace10) return true;
        if( systemConstants.ZonesPace11 != systemConstantsOriginal.ZonesPace11) return true;
        if( systemConstants.ZonesPace12 != systemConstantsOriginal.ZonesPace12) return true;
        if( systemConstants.ZonesPace13 != systemConstantsOriginal.ZonesPace13) return true;
        if( systemConstants.ZonesPace14 != systemConstantsOriginal.ZonesPace14) return true;
        if( systemConstants.ZonesPace15 != systemConstantsOriginal.ZonesPace15) return true;
        if( systemConstants.ZonesPace16 != systemConstantsOriginal.ZonesPace16) return true;
        if( systemConstants.ZonesPace17 != systemConstantsOriginal.ZonesPace17) return true;
        if( systemConstants.ZonesPace18 != systemConstantsOriginal.ZonesPace18) return true;
        if( systemConstants.ZonesPace19 != systemConstantsOriginal.ZonesPace19) return true;
        if( systemConstants.ZonesPace20 != systemConstantsOriginal.ZonesPace20) return true;
        if( systemConstants.ZonesPace21 != systemConstantsOriginal.ZonesPace21) return true;
        // The version pair is the last thing compared. If every check above finds equal values, a
        // differing VersionMajor or VersionMinor alone still makes the method return true.
        if( systemConstants.VersionMajor != systemConstantsOriginal.VersionMajor) return true;
        if( systemConstants.VersionMinor != systemConstantsOriginal.VersionMinor) return true;
        // This is reached only when all 464 checks above found equal values, so no listed field
        // differs between the two snapshots.
        return false;
    }

    /** 消除修改，恢复为原始设置值
     */
    public boolean discardChanges() {
        // Every line below reads only from the baseline and writes only to the working copy. So
        // the order of the lines has no effect, and a second call gives the same result as the
        // first. The copy is an explicit list. A field added to SystemConstants keeps its edited
        // value after a discard until a line for it is added here. Values are assigned, not
        // cloned. If a field holds a mutable object, both copies share that object afterwards, and
        // a change made through one shows up in the other. No value is checked or clamped on the
        // way.
        this.systemConstants.AlertDistance = this.systemConstantsOriginal.AlertDistance;
        this.systemConstants.AlertRideTime = this.systemConstantsOriginal.AlertRideTime;
        this.systemConstants.AlertCalories = this.systemConstantsOriginal.AlertCalories;
        this.systemConstants.AlertTimeout = this.systemConstantsOriginal.AlertTimeout;
        // AlertMaxHR and AlertMinHR are copied as they are, with no range check between them.
        // Whatever pair the baseline holds, including a minimum above the maximum, is the pair the
        // working copy ends up with.
        this.systemConstants.AlertMaxHR = this.systemConstantsOriginal.AlertMaxHR;
        this.systemConstants.AlertMinHR = this.systemConstantsOriginal.AlertMinHR;
        this.systemConstants.AlertSpeakerEnable = this.systemConstantsOriginal.AlertSpeakerEnable;
        this.systemConstants.AlertStepGoal = this.systemConstantsOriginal.AlertStepGoal;
        this.systemConstants.AlertSittingTime = this.systemConstantsOriginal.AlertSittingTime;
        this.systemConstants.AlertAdaptiveRecording = this.systemConstantsOriginal.AlertAdaptiveRecording;
        // The alarm hour and minute are separate fields and both are restored here. The working
        // copy never keeps an edited hour next to a baseline minute, or the other way round.
        this.systemConstants.AlertAlarmTimeHour = this.systemConstantsOriginal.AlertAlarmTimeHour;
        this.systemConstants.AlertAlarmTimeMinute = this.systemConstantsOriginal.AlertAlarmTimeMinute;
        this.systemConstants.AlertAlarmEnabled = this.systemConstantsOriginal.AlertAlarmEnabled;

        // Auto settings. AutoLapType and AutoLapValue are restored together, so the lap value
        // stays paired with the lap type it was saved with.
        this.systemConstants.AutoScroll = this.systemConstantsOriginal.AutoScroll;
        this.systemConstants.AutoBacklight = this.systemConstantsOriginal.AutoBacklight;
        this.systemConstants.AutoPause = this.systemConstantsOriginal.AutoPause;
        this.systemConstants.AutoLapType = this.systemConstantsOriginal.AutoLapType;
        this.systemConstants.AutoLapValue = this.systemConstantsOriginal.AutoLapValue;
        this.systemConstants.AutoSync = this.systemConstantsOriginal.AutoSync;

        // Personal profile. PersonalOdometer is a separate field from RunningPagesOdometer and
        // from the five per-bike odometers, and each of them is restored on its own line. Dropping
        // one line leaves only that odometer at its edited value.
        this.systemConstants.PersonalLanguage = this.systemConstantsOriginal.PersonalLanguage;
        this.systemConstants.PersonalGender = this.systemConstantsOriginal.PersonalGender;
        this.systemConstants.PersonalAge = this.systemConstantsOriginal.PersonalAge;
        this.systemConstants.PersonalHeight = this.systemConstantsOriginal.PersonalHeight;
        this.systemConstants.PersonalWeight = this.systemConstantsOriginal.PersonalWeight;
        this.systemConstants.PersonalOdometer = this.systemConstantsOriginal.PersonalOdometer;

        // Navigation settings. The two field counts and the two field lists all come from the
        // baseline. A count is therefore never left describing a list that was edited after it.
        this.systemConstants.NavigationRerouting = this.systemConstantsOriginal.NavigationRerouting;
        this.systemConstants.NavigationPopupModeOff = this.systemConstantsOriginal.NavigationPopupModeOff;
        this.systemConstants.NavigationNumberOfNavigationDataPageFields = this.systemConstantsOriginal.NavigationNumberOfNavigationDataPageFields;
        this.systemConstants.NavigationNumberOfMapDataPageFields = this.systemConstantsOriginal.NavigationNumberOfMapDataPageFields;
        this.systemConstants.NavigationMapPageFields_1 = this.systemConstantsOriginal.NavigationMapPageFields_1;
        this.systemConstants.NavigationMapPageFields_2 = this.systemConstantsOriginal.NavigationMapPageFields_2;
        this.systemConstants.NavigationNavigationPageFields_1 = this.systemConstantsOriginal.NavigationNavigationPageFields_1;
        this.systemConstants.NavigationNavigationPageFields_2 = this.systemConstantsOriginal.NavigationNavigationPageFields_2;

        // ModeNumberOfBicycles, ModeCurrentBicycle and the five per-bike enable flags are all
        // reset from the same baseline. They agree with each other afterwards exactly as far as
        // they agreed in the baseline.
        this.systemConstants.ModeDisplayUserMode = this.systemConstantsOriginal.ModeDisplayUserMode;
        this.systemConstants.ModeBike1Enabled = this.systemConstantsOriginal.ModeBike1Enabled;
        this.systemConstants.ModeBike2Enabled = this.systemConstantsOriginal.ModeBike2Enabled;
        this.systemConstants.ModeBike3Enabled = this.systemConstantsOriginal.ModeBike3Enabled;
        this.systemConstants.ModeBike4Enabled = this.systemConstantsOriginal.ModeBike4Enabled;
        this.systemConstants.ModeBike5Enabled = this.systemConstantsOriginal.ModeBike5Enabled;
        this.systemConstants.ModeNumberOfBicycles = this.systemConstantsOriginal.ModeNumberOfBicycles;
        this.systemConstants.ModeCurrentBicycle = this.systemConstantsOriginal.ModeCurrentBicycle;
        this.systemConstants.ModeGPS_Mode = this.systemConstantsOriginal.ModeGPS_Mode;

        // Model, firmware version, recording state and the per-bike trainer flags are reset here
        // along with the user settings. This method makes no distinction between fields, so any
        // value written into the working copy for these is discarded too.
        this.systemConstants.ModeHasJapaneese = this.systemConstantsOriginal.ModeHasJapaneese;
        this.systemConstants.ModeIsRecording = this.systemConstantsOriginal.ModeIsRecording;
        this.systemConstants.ModeGPS_Model = this.systemConstantsOriginal.ModeGPS_Model;
        this.systemConstants.ModeFirmwareMajorVersion = this.systemConstantsOriginal.ModeFirmwareMajorVersion;
        this.systemConstants.ModeFirmwareMinorVersion = this.systemConstantsOriginal.ModeFirmwareMinorVersion;
        this.systemConstants.ModeBike1canBeTrainer = this.systemConstantsOriginal.ModeBike1canBeTrainer;
        this.systemConstants.ModeBike2canBeTrainer = this.systemConstantsOriginal.ModeBike2canBeTrainer;
        this.systemConstants.ModeBike3canBeTrainer = this.systemConstantsOriginal.ModeBike3canBeTrainer;
        this.systemConstants.ModeBike4canBeTrainer = this.systemConstantsOriginal.ModeBike4canBeTrainer;
        this.systemConstants.ModeBike5canBeTrainer = this.systemConstantsOriginal.ModeBike5canBeTrainer;
        this.systemConstants.ModeTrainerModeEn = this.systemConstantsOriginal.ModeTrainerModeEn;
        this.systemConstants.ModeBaroAltOffset = this.systemConstantsOriginal.ModeBaroAltOffset;

        // Five bike names, one for each bike slot from 1 to 5, matching the five Bike blocks
        // further down.
        this.systemConstants.NameBike1 = this.systemConstantsOriginal.NameBike1;
        this.systemConstants.NameBike2 = this.systemConstantsOriginal.NameBike2;
        this.systemConstants.NameBike3 = this.systemConstantsOriginal.NameBike3;
        this.systemConstants.NameBike4 = this.systemConstantsOriginal.NameBike4;
        this.systemConstants.NameBike5 = this.systemConstantsOriginal.NameBike5;

        // Screen settings. ScreenPaceZonesUnitFormat is restored here, in this group, and not with
        // the pace zone values further down.
        this.systemConstants.ScreenUnitFormat = this.systemConstantsOriginal.ScreenUnitFormat;
        this.systemConstants.ScreenTemperature = this.systemConstantsOriginal.ScreenTemperature;
        this.systemConstants.ScreenBLBrightness = this.systemConstantsOriginal.ScreenBLBrightness;
        this.systemConstants.ScreenDispContrast = this.systemConstantsOriginal.ScreenDispContrast;
        this.systemConstants.ScreenSmallNotificationFont = this.systemConstantsOriginal.ScreenSmallNotificationFont;
        this.systemConstants.ScreenWatchFace = this.systemConstantsOriginal.ScreenWatchFace;
        this.systemConstants.ScreenInvertDisplay = this.systemConstantsOriginal.ScreenInvertDisplay;
        this.systemConstants.ScreenPaceZonesUnitFormat = this.systemConstantsOriginal.ScreenPaceZonesUnitFormat;
        this.systemConstants.ScreenRotateScreen = this.systemConstantsOriginal.ScreenRotateScreen;

        // There are two clocks: the primary one and a second one marked _2nd. Each has its own
        // format, zone and daylight saving field. TimeIsOn_2nd is restored with the second set, so
        // the on flag and the second clock's values come from the same baseline.
        this.systemConstants.TimeFormat = this.systemConstantsOriginal.TimeFormat;
        this.systemConstants.TimeZone = this.systemConstantsOriginal.TimeZone;
        this.systemConstants.TimeDaylightSavings = this.systemConstantsOriginal.TimeDaylightSavings;
        this.systemConstants.TimeIsOn_2nd = this.systemConstantsOriginal.TimeIsOn_2nd;
        this.systemConstants.TimeFormat_2nd = this.systemConstantsOriginal.TimeFormat_2nd;
        this.systemConstants.TimeZone_2nd = this.systemConstantsOriginal.TimeZone_2nd;
        this.systemConstants.TimeDaylightSavings_2nd = this.systemConstantsOriginal.TimeDaylightSavings_2nd;

        // Running pages take 22 assignments: NumberOfDataScreens, then five pages Dp0 to Dp4, then
        // the odometer. Each page has a visible-field count and three view options, so the pages
        // give 5 × 4 = 20 lines. Running pages have three view options per page, whereas the bike
        // pages below have ten.
        this.systemConstants.RunningPagesNumberOfDataScreens = this.systemConstantsOriginal.RunningPagesNumberOfDataScreens;
        this.systemConstants.RunningPagesDp0_numberOfVisibleFields = this.systemConstantsOriginal.RunningPagesDp0_numberOfVisibleFields;
        this.systemConstants.RunningPagesDp0_viewOption1 = this.systemConstantsOriginal.RunningPagesDp0_viewOption1;
        this.systemConstants.RunningPagesDp0_viewOption2 = this.systemConstantsOriginal.RunningPagesDp0_viewOption2;
        this.systemConstants.RunningPagesDp0_viewOption3 = this.systemConstantsOriginal.RunningPagesDp0_viewOption3;
        this.systemConstants.RunningPagesDp1_numberOfVisibleFields = this.systemConstantsOriginal.RunningPagesDp1_numberOfVisibleFields;
        this.systemConstants.RunningPagesDp1_viewOption1 = this.systemConstantsOriginal.RunningPagesDp1_viewOption1;
        this.systemConstants.RunningPagesDp1_viewOption2 = this.systemConstantsOriginal.RunningPagesDp1_viewOption2;
        this.systemConstants.RunningPagesDp1_viewOption3 = this.systemConstantsOriginal.RunningPagesDp1_viewOption3;
        this.systemConstants.RunningPagesDp2_numberOfVisibleFields = this.systemConstantsOriginal.RunningPagesDp2_numberOfVisibleFields;
        this.systemConstants.RunningPagesDp2_viewOption1 = this.systemConstantsOriginal.RunningPagesDp2_viewOption1;
        this.systemConstants.RunningPagesDp2_viewOption2 = this.systemConstantsOriginal.RunningPagesDp2_viewOption2;
        this.systemConstants.RunningPagesDp2_viewOption3 = this.systemConstantsOriginal.RunningPagesDp2_viewOption3;
        this.systemConstants.RunningPagesDp3_numberOfVisibleFields = this.systemConstantsOriginal.RunningPagesDp3_numberOfVisibleFields;
        this.systemConstants.RunningPagesDp3_viewOption1 = this.systemConstantsOriginal.RunningPagesDp3_viewOption1;
        this.systemConstants.RunningPagesDp3_viewOption2 = this.systemConstantsOriginal.RunningPagesDp3_viewOption2;
        this.systemConstants.RunningPagesDp3_viewOption3 = this.systemConstantsOriginal.RunningPagesDp3_viewOption3;
        this.systemConstants.RunningPagesDp4_numberOfVisibleFields = this.systemConstantsOriginal.RunningPagesDp4_numberOfVisibleFields;
        this.systemConstants.RunningPagesDp4_viewOption1 = this.systemConstantsOriginal.RunningPagesDp4_viewOption1;
        this.systemConstants.RunningPagesDp4_viewOption2 = this.systemConstantsOriginal.RunningPagesDp4_viewOption2;
        this.systemConstants.RunningPagesDp4_viewOption3 = this.systemConstantsOriginal.RunningPagesDp4_viewOption3;
        this.systemConstants.RunningPagesOdometer = this.systemConstantsOriginal.RunningPagesOdometer;

        // Bike 1 block. Each of the five bike blocks has the same 60 assignments. There are four
        // header fields, then 5 pages × (1 count + 10 view options) = 55 lines, then the odometer:
        // 4 + 55 + 1 = 60. A field added to one bike must be added to all five. Otherwise a
        // discard restores it for some bikes and leaves it edited for the others.
        this.systemConstants.Bike1Wheel_circum = this.systemConstantsOriginal.Bike1Wheel_circum;
        this.systemConstants.Bike1Bike_weight = this.systemConstantsOriginal.Bike1Bike_weight;
        this.systemConstants.Bike1CycleType = this.systemConstantsOriginal.Bike1CycleType;
        this.systemConstants.Bike1NumberOfDataScreens = this.systemConstantsOriginal.Bike1NumberOfDataScreens;
        this.systemConstants.Bike1Dp0_numberOfVisibleFields = this.systemConstantsOriginal.Bike1Dp0_numberOfVisibleFields;
        this.systemConstants.Bike1Dp0_viewOption1 = this.systemConstantsOriginal.Bike1Dp0_viewOption1;
        this.systemConstants.Bike1Dp0_viewOption2 = this.systemConstantsOriginal.Bike1Dp0_viewOption2;
        this.systemConstants.Bike1Dp0_viewOption3 = this.systemConstantsOriginal.Bike1Dp0_viewOption3;
        this.systemConstants.Bike1Dp0_viewOption4 = this.systemConstantsOriginal.Bike1Dp0_viewOption4;
        this.systemConstants.Bike1Dp1_numberOfVisibleFields = this.systemConstantsOriginal.Bike1Dp1_numberOfVisibleFields;
        this.systemConstants.Bike1Dp1_viewOption1 = this.systemConstantsOriginal.Bike1Dp1_viewOption1;
        this.systemConstants.Bike1Dp1_viewOption2 = this.systemConstantsOriginal.Bike1Dp1_viewOption2;
        this.systemConstants.Bike1Dp1_viewOption3 = this.systemConstantsOriginal.Bike1Dp1_viewOption3;
        this.systemConstants.Bike1Dp1_viewOption4 = this.systemConstantsOriginal.Bike1Dp1_viewOption4;
        this.systemConstants.Bike1Dp2_numberOfVisibleFields = this.systemConstantsOriginal.Bike1Dp2_numberOfVisibleFields;
        this.systemConstants.Bike1Dp2_viewOption1 = this.systemConstantsOriginal.Bike1Dp2_viewOption1;
        this.systemConstants.Bike1Dp2_viewOption2 = this.systemConstantsOriginal.Bike1Dp2_viewOption2;
        this.systemConstants.Bike1Dp2_viewOption3 = this.systemConstantsOriginal.Bike1Dp2_viewOption3;
        this.systemConstants.Bike1Dp2_viewOption4 = this.systemConstantsOriginal.Bike1Dp2_viewOption4;
        this.systemConstants.Bike1Dp3_numberOfVisibleFields = this.systemConstantsOriginal.Bike1Dp3_numberOfVisibleFields;
        this.systemConstants.Bike1Dp3_viewOption1 = this.systemConstantsOriginal.Bike1Dp3_viewOption1;
        this.systemConstants.Bike1Dp3_viewOption2 = this.systemConstantsOriginal.Bike1Dp3_viewOption2;
        this.systemConstants.Bike1Dp3_viewOption3 = this.systemConstantsOriginal.Bike1Dp3_viewOption3;
        this.systemConstants.Bike1Dp3_viewOption4 = this.systemConstantsOriginal.Bike1Dp3_viewOption4;
        this.systemConstants.Bike1Dp4_numberOfVisibleFields = this.systemConstantsOriginal.Bike1Dp4_numberOfVisibleFields;
        this.systemConstants.Bike1Dp4_viewOption1 = this.systemConstantsOriginal.Bike1Dp4_viewOption1;
        this.systemConstants.Bike1Dp4_viewOption2 = this.systemConstantsOriginal.Bike1Dp4_viewOption2;
        this.systemConstants.Bike1Dp4_viewOption3 = this.systemConstantsOriginal.Bike1Dp4_viewOption3;
        this.systemConstants.Bike1Dp4_viewOption4 = this.systemConstantsOriginal.Bike1Dp4_viewOption4;
        this.systemConstants.Bike1Odometer = this.systemConstantsOriginal.Bike1Odometer;
        // View options 5 to 8 and then 9 and 10 come after the odometer, listed by option number
        // rather than page by page. Because every line is independent, this order carries no
        // meaning. When checking a block for gaps, count ten options for each of Dp0 to Dp4, not
        // the order they appear in.
        this.systemConstants.Bike1Dp0_viewOption5 = this.systemConstantsOriginal.Bike1Dp0_viewOption5;
        this.systemConstants.Bike1Dp0_viewOption6 = this.systemConstantsOriginal.Bike1Dp0_viewOption6;
        this.systemConstants.Bike1Dp0_viewOption7 = this.systemConstantsOriginal.Bike1Dp0_viewOption7;
        this.systemConstants.Bike1Dp0_viewOption8 = this.systemConstantsOriginal.Bike1Dp0_viewOption8;
        this.systemConstants.Bike1Dp1_viewOption5 = this.systemConstantsOriginal.Bike1Dp1_viewOption5;
        this.systemConstants.Bike1Dp1_viewOption6 = this.systemConstantsOriginal.Bike1Dp1_viewOption6;
        this.systemConstants.Bike1Dp1_viewOption7 = this.systemConstantsOriginal.Bike1Dp1_viewOption7;
        this.systemConstants.Bike1Dp1_viewOption8 = this.systemConstantsOriginal.Bike1Dp1_viewOption8;
        this.systemConstants.Bike1Dp2_viewOption5 = this.systemConstantsOriginal.Bike1Dp2_viewOption5;
        this.systemConstants.Bike1Dp2_viewOption6 = this.systemConstantsOriginal.Bike1Dp2_viewOption6;
        this.systemConstants.Bike1Dp2_viewOption7 = this.systemConstantsOriginal.Bike1Dp2_viewOption7;
        this.systemConstants.Bike1Dp2_viewOption8 = this.systemConstantsOriginal.Bike1Dp2_viewOption8;
        this.systemConstants.Bike1Dp3_viewOption5 = this.systemConstantsOriginal.Bike1Dp3_viewOption5;
        this.systemConstants.Bike1Dp3_viewOption6 = this.systemConstantsOriginal.Bike1Dp3_viewOption6;
        this.systemConstants.Bike1Dp3_viewOption7 = this.systemConstantsOriginal.Bike1Dp3_viewOption7;
        this.systemConstants.Bike1Dp3_viewOption8 = this.systemConstantsOriginal.Bike1Dp3_viewOption8;
        this.systemConstants.Bike1Dp4_viewOption5 = this.systemConstantsOriginal.Bike1Dp4_viewOption5;
        this.systemConstants.Bike1Dp4_viewOption6 = this.systemConstantsOriginal.Bike1Dp4_viewOption6;
        this.systemConstants.Bike1Dp4_viewOption7 = this.systemConstantsOriginal.Bike1Dp4_viewOption7;
        this.systemConstants.Bike1Dp4_viewOption8 = this.systemConstantsOriginal.Bike1Dp4_viewOption8;
        this.systemConstants.Bike1Dp0_viewOption9 = this.systemConstantsOriginal.Bike1Dp0_viewOption9;
        this.systemConstants.Bike1Dp0_viewOption10 = this.systemConstantsOriginal.Bike1Dp0_viewOption10;
        this.systemConstants.Bike1Dp1_viewOption9 = this.systemConstantsOriginal.Bike1Dp1_viewOption9;
        this.systemConstants.Bike1Dp1_viewOption10 = this.systemConstantsOriginal.Bike1Dp1_viewOption10;
        this.systemConstants.Bike1Dp2_viewOption9 = this.systemConstantsOriginal.Bike1Dp2_viewOption9;
        this.systemConstants.Bike1Dp2_viewOption10 = this.systemConstantsOriginal.Bike1Dp2_viewOption10;
        this.systemConstants.Bike1Dp3_viewOption9 = this.systemConstantsOriginal.Bike1Dp3_viewOption9;
        this.systemConstants.Bike1Dp3_viewOption10 = this.systemConstantsOriginal.Bike1Dp3_viewOption10;
        this.systemConstants.Bike1Dp4_viewOption9 = this.systemConstantsOriginal.Bike1Dp4_viewOption9;
        this.systemConstants.Bike1Dp4_viewOption10 = this.systemConstantsOriginal.Bike1Dp4_viewOption10;

        // Bike 2 block: the same 60 fields as bike 1, with the Bike2 prefix.
        this.systemConstants.Bike2Wheel_circum = this.systemConstantsOriginal.Bike2Wheel_circum;
        this.systemConstants.Bike2Bike_weight = this.systemConstantsOriginal.Bike2Bike_weight;
        this.systemConstants.Bike2CycleType = this.systemConstantsOriginal.Bike2CycleType;
        this.systemConstants.Bike2NumberOfDataScreens = this.systemConstantsOriginal.Bike2NumberOfDataScreens;
        this.systemConstants.Bike2Dp0_numberOfVisibleFields = this.systemConstantsOriginal.Bike2Dp0_numberOfVisibleFields;
        this.systemConstants.Bike2Dp0_viewOption1 = this.systemConstantsOriginal.Bike2Dp0_viewOption1;
        this.systemConstants.Bike2Dp0_viewOption2 = this.systemConstantsOriginal.Bike2Dp0_viewOption2;
        this.systemConstants.Bike2Dp0_viewOption3 = this.systemConstantsOriginal.Bike2Dp0_viewOption3;
        this.systemConstants.Bike2Dp0_viewOption4 = this.systemConstantsOriginal.Bike2Dp0_viewOption4;
        this.systemConstants.Bike2Dp1_numberOfVisibleFields = this.systemConstantsOriginal.Bike2Dp1_numberOfVisibleFields;
        this.systemConstants.Bike2Dp1_viewOption1 = this.systemConstantsOriginal.Bike2Dp1_viewOption1;
        this.systemConstants.Bike2Dp1_viewOption2 = this.systemConstantsOriginal.Bike2Dp1_viewOption2;
        this.systemConstants.Bike2Dp1_viewOption3 = this.systemConstantsOriginal.Bike2Dp1_viewOption3;
        this.systemConstants.Bike2Dp1_viewOption4 = this.systemConstantsOriginal.Bike2Dp1_viewOption4;
        this.systemConstants.Bike2Dp2_numberOfVisibleFields = this.systemConstantsOriginal.Bike2Dp2_numberOfVisibleFields;
        this.systemConstants.Bike2Dp2_viewOption1 = this.systemConstantsOriginal.Bike2Dp2_viewOption1;
        this.systemConstants.Bike2Dp2_viewOption2 = this.systemConstantsOriginal.Bike2Dp2_viewOption2;
        this.systemConstants.Bike2Dp2_viewOption3 = this.systemConstantsOriginal.Bike2Dp2_viewOption3;
        this.systemConstants.Bike2Dp2_viewOption4 = this.systemConstantsOriginal.Bike2Dp2_viewOption4;
        this.systemConstants.Bike2Dp3_numberOfVisibleFields = this.systemConstantsOriginal.Bike2Dp3_numberOfVisibleFields;
        this.systemConstants.Bike2Dp3_viewOption1 = this.systemConstantsOriginal.Bike2Dp3_viewOption1;
        this.systemConstants.Bike2Dp3_viewOption2 = this.systemConstantsOriginal.Bike2Dp3_viewOption2;
        this.systemConstants.Bike2Dp3_viewOption3 = this.systemConstantsOriginal.Bike2Dp3_viewOption3;
        this.systemConstants.Bike2Dp3_viewOption4 = this.systemConstantsOriginal.Bike2Dp3_viewOption4;
        this.systemConstants.Bike2Dp4_numberOfVisibleFields = this.systemConstantsOriginal.Bike2Dp4_numberOfVisibleFields;
        this.systemConstants.Bike2Dp4_viewOption1 = this.systemConstantsOriginal.Bike2Dp4_viewOption1;
        this.systemConstants.Bike2Dp4_viewOption2 = this.systemConstantsOriginal.Bike2Dp4_viewOption2;
        this.systemConstants.Bike2Dp4_viewOption3 = this.systemConstantsOriginal.Bike2Dp4_viewOption3;
        this.systemConstants.Bike2Dp4_viewOption4 = this.systemConstantsOriginal.Bike2Dp4_viewOption4;
        this.systemConstants.Bike2Odometer = this.systemConstantsOriginal.Bike2Odometer;
        this.systemConstants.Bike2Dp0_viewOption5 = this.systemConstantsOriginal.Bike2Dp0_viewOption5;
        this.systemConstants.Bike2Dp0_viewOption6 = this.systemConstantsOriginal.Bike2Dp0_viewOption6;
        this.systemConstants.Bike2Dp0_viewOption7 = this.systemConstantsOriginal.Bike2Dp0_viewOption7;
        this.systemConstants.Bike2Dp0_viewOption8 = this.systemConstantsOriginal.Bike2Dp0_viewOption8;
        this.systemConstants.Bike2Dp1_viewOption5 = this.systemConstantsOriginal.Bike2Dp1_viewOption5;
        this.systemConstants.Bike2Dp1_viewOption6 = this.systemConstantsOriginal.Bike2Dp1_viewOption6;
        this.systemConstants.Bike2Dp1_viewOption7 = this.systemConstantsOriginal.Bike2Dp1_viewOption7;
        this.systemConstants.Bike2Dp1_viewOption8 = this.systemConstantsOriginal.Bike2Dp1_viewOption8;
        this.systemConstants.Bike2Dp2_viewOption5 = this.systemConstantsOriginal.Bike2Dp2_viewOption5;
        this.systemConstants.Bike2Dp2_viewOption6 = this.systemConstantsOriginal.Bike2Dp2_viewOption6;
        this.systemConstants.Bike2Dp2_viewOption7 = this.systemConstantsOriginal.Bike2Dp2_viewOption7;
        this.systemConstants.Bike2Dp2_viewOption8 = this.systemConstantsOriginal.Bike2Dp2_viewOption8;
        this.systemConstants.Bike2Dp3_viewOption5 = this.systemConstantsOriginal.Bike2Dp3_viewOption5;
        this.systemConstants.Bike2Dp3_viewOption6 = this.systemConstantsOriginal.Bike2Dp3_viewOption6;
        this.systemConstants.Bike2Dp3_viewOption7 = this.systemConstantsOriginal.Bike2Dp3_viewOption7;
        this.systemConstants.Bike2Dp3_viewOption8 = this.systemConstantsOriginal.Bike2Dp3_viewOption8;
        this.systemConstants.Bike2Dp4_viewOption5 = this.systemConstantsOriginal.Bike2Dp4_viewOption5;
        this.systemConstants.Bike2Dp4_viewOption6 = this.systemConstantsOriginal.Bike2Dp4_viewOption6;
        this.systemConstants.Bike2Dp4_viewOption7 = this.systemConstantsOriginal.Bike2Dp4_viewOption7;
        this.systemConstants.Bike2Dp4_viewOption8 = this.systemConstantsOriginal.Bike2Dp4_viewOption8;
        this.systemConstants.Bike2Dp0_viewOption9 = this.systemConstantsOriginal.Bike2Dp0_viewOption9;
        this.systemConstants.Bike2Dp0_viewOption10 = this.systemConstantsOriginal.Bike2Dp0_viewOption10;
        this.systemConstants.Bike2Dp1_viewOption9 = this.systemConstantsOriginal.Bike2Dp1_viewOption9;
        this.systemConstants.Bike2Dp1_viewOption10 = this.systemConstantsOriginal.Bike2Dp1_viewOption10;
        this.systemConstants.Bike2Dp2_viewOption9 = this.systemConstantsOriginal.Bike2Dp2_viewOption9;
        this.systemConstants.Bike2Dp2_viewOption10 = this.systemConstantsOriginal.Bike2Dp2_viewOption10;
        this.systemConstants.Bike2Dp3_viewOption9 = this.systemConstantsOriginal.Bike2Dp3_viewOption9;
        this.systemConstants.Bike2Dp3_viewOption10 = this.systemConstantsOriginal.Bike2Dp3_viewOption10;
        this.systemConstants.Bike2Dp4_viewOption9 = this.systemConstantsOriginal.Bike2Dp4_viewOption9;
        this.systemConstants.Bike2Dp4_viewOption10 = this.systemConstantsOriginal.Bike2Dp4_viewOption10;

        // Bike 3 block: the same 60 fields as bike 1, with the Bike3 prefix.
        this.systemConstants.Bike3Wheel_circum = this.systemConstantsOriginal.Bike3Wheel_circum;
        this.systemConstants.Bike3Bike_weight = this.systemConstantsOriginal.Bike3Bike_weight;
        this.systemConstants.Bike3CycleType = this.systemConstantsOriginal.Bike3CycleType;
        this.systemConstants.Bike3NumberOfDataScreens = this.systemConstantsOriginal.Bike3NumberOfDataScreens;
        this.systemConstants.Bike3Dp0_numberOfVisibleFields = this.systemConstantsOriginal.Bike3Dp0_numberOfVisibleFields;
        this.systemConstants.Bike3Dp0_viewOption1 = this.systemConstantsOriginal.Bike3Dp0_viewOption1;
        this.systemConstants.Bike3Dp0_viewOption2 = this.systemConstantsOriginal.Bike3Dp0_viewOption2;
        this.systemConstants.Bike3Dp0_viewOption3 = this.systemConstantsOriginal.Bike3Dp0_viewOption3;
        this.systemConstants.Bike3Dp0_viewOption4 = this.systemConstantsOriginal.Bike3Dp0_viewOption4;
        this.systemConstants.Bike3Dp1_numberOfVisibleFields = this.systemConstantsOriginal.Bike3Dp1_numberOfVisibleFields;
        this.systemConstants.Bike3Dp1_viewOption1 = this.systemConstantsOriginal.Bike3Dp1_viewOption1;
        this.systemConstants.Bike3Dp1_viewOption2 = this.systemConstantsOriginal.Bike3Dp1_viewOption2;
        this.systemConstants.Bike3Dp1_viewOption3 = this.systemConstantsOriginal.Bike3Dp1_viewOption3;
        this.systemConstants.Bike3Dp1_viewOption4 = this.systemConstantsOriginal.Bike3Dp1_viewOption4;
        this.systemConstants.Bike3Dp2_numberOfVisibleFields = this.systemConstantsOriginal.Bike3Dp2_numberOfVisibleFields;
        this.systemConstants.Bike3Dp2_viewOption1 = this.systemConstantsOriginal.Bike3Dp2_viewOption1;
        this.systemConstants.Bike3Dp2_viewOption2 = this.systemConstantsOriginal.Bike3Dp2_viewOption2;
        this.systemConstants.Bike3Dp2_viewOption3 = this.systemConstantsOriginal.Bike3Dp2_viewOption3;
        this.systemConstants.Bike3Dp2_viewOption4 = this.systemConstantsOriginal.Bike3Dp2_viewOption4;
        this.systemConstants.Bike3Dp3_numberOfVisibleFields = this.systemConstantsOriginal.Bike3Dp3_numberOfVisibleFields;
        this.systemConstants.Bike3Dp3_viewOption1 = this.systemConstantsOriginal.Bike3Dp3_viewOption1;
        this.systemConstants.Bike3Dp3_viewOption2 = this.systemConstantsOriginal.Bike3Dp3_viewOption2;
        this.systemConstants.Bike3Dp3_viewOption3 = this.systemConstantsOriginal.Bike3Dp3_viewOption3;
        this.systemConstants.Bike3Dp3_viewOption4 = this.systemConstantsOriginal.Bike3Dp3_viewOption4;
        this.systemConstants.Bike3Dp4_numberOfVisibleFields = this.systemConstantsOriginal.Bike3Dp4_numberOfVisibleFields;
        this.systemConstants.Bike3Dp4_viewOption1 = this.systemConstantsOriginal.Bike3Dp4_viewOption1;
        this.systemConstants.Bike3Dp4_viewOption2 = this.systemConstantsOriginal.Bike3Dp4_viewOption2;
        this.systemConstants.Bike3Dp4_viewOption3 = this.systemConstantsOriginal.Bike3Dp4_viewOption3;
        this.systemConstants.Bike3Dp4_viewOption4 = this.systemConstantsOriginal.Bike3Dp4_viewOption4;
        this.systemConstants.Bike3Odometer = this.systemConstantsOriginal.Bike3Odometer;
        this.systemConstants.Bike3Dp0_viewOption5 = this.systemConstantsOriginal.Bike3Dp0_viewOption5;
        this.systemConstants.Bike3Dp0_viewOption6 = this.systemConstantsOriginal.Bike3Dp0_viewOption6;
        this.systemConstants.Bike3Dp0_viewOption7 = this.systemConstantsOriginal.Bike3Dp0_viewOption7;
        this.systemConstants.Bike3Dp0_viewOption8 = this.systemConstantsOriginal.Bike3Dp0_viewOption8;
        this.systemConstants.Bike3Dp1_viewOption5 = this.systemConstantsOriginal.Bike3Dp1_viewOption5;
        this.systemConstants.Bike3Dp1_viewOption6 = this.systemConstantsOriginal.Bike3Dp1_viewOption6;
        this.systemConstants.Bike3Dp1_viewOption7 = this.systemConstantsOriginal.Bike3Dp1_viewOption7;
        this.systemConstants.Bike3Dp1_viewOption8 = this.systemConstantsOriginal.Bike3Dp1_viewOption8;
        this.systemConstants.Bike3Dp2_viewOption5 = this.systemConstantsOriginal.Bike3Dp2_viewOption5;
        this.systemConstants.Bike3Dp2_viewOption6 = this.systemConstantsOriginal.Bike3Dp2_viewOption6;
        this.systemConstants.Bike3Dp2_viewOption7 = this.systemConstantsOriginal.Bike3Dp2_viewOption7;
        this.systemConstants.Bike3Dp2_viewOption8 = this.systemConstantsOriginal.Bike3Dp2_viewOption8;
        this.systemConstants.Bike3Dp3_viewOption5 = this.systemConstantsOriginal.Bike3Dp3_viewOption5;
        this.systemConstants.Bike3Dp3_viewOption6 = this.systemConstantsOriginal.Bike3Dp3_viewOption6;
        this.systemConstants.Bike3Dp3_viewOption7 = this.systemConstantsOriginal.Bike3Dp3_viewOption7;
        this.systemConstants.Bike3Dp3_viewOption8 = this.systemConstantsOriginal.Bike3Dp3_viewOption8;
        this.systemConstants.Bike3Dp4_viewOption5 = this.systemConstantsOriginal.Bike3Dp4_viewOption5;
        this.systemConstants.Bike3Dp4_viewOption6 = this.systemConstantsOriginal.Bike3Dp4_viewOption6;
        this.systemConstants.Bike3Dp4_viewOption7 = this.systemConstantsOriginal.Bike3Dp4_viewOption7;
        this.systemConstants.Bike3Dp4_viewOption8 = this.systemConstantsOriginal.Bike3Dp4_viewOption8;
        this.systemConstants.Bike3Dp0_viewOption9 = this.systemConstantsOriginal.Bike3Dp0_viewOption9;
        this.systemConstants.Bike3Dp0_viewOption10 = this.systemConstantsOriginal.Bike3Dp0_viewOption10;
        this.systemConstants.Bike3Dp1_viewOption9 = this.systemConstantsOriginal.Bike3Dp1_viewOption9;
        this.systemConstants.Bike3Dp1_viewOption10 = this.systemConstantsOriginal.Bike3Dp1_viewOption10;
        this.systemConstants.Bike3Dp2_viewOption9 = this.systemConstantsOriginal.Bike3Dp2_viewOption9;
        this.systemConstants.Bike3Dp2_viewOption10 = this.systemConstantsOriginal.Bike3Dp2_viewOption10;
        this.systemConstants.Bike3Dp3_viewOption9 = this.systemConstantsOriginal.Bike3Dp3_viewOption9;
        this.systemConstants.Bike3Dp3_viewOption10 = this.systemConstantsOriginal.Bike3Dp3_viewOption10;
        this.systemConstants.Bike3Dp4_viewOption9 = this.systemConstantsOriginal.Bike3Dp4_viewOption9;
        this.systemConstants.Bike3Dp4_viewOption10 = this.systemConstantsOriginal.Bike3Dp4_viewOption10;

        // Bike 4 block: the same 60 fields as bike 1, with the Bike4 prefix.
        this.systemConstants.Bike4Wheel_circum = this.systemConstantsOriginal.Bike4Wheel_circum;
        this.systemConstants.Bike4Bike_weight = this.systemConstantsOriginal.Bike4Bike_weight;
        this.systemConstants.Bike4CycleType = this.systemConstantsOriginal.Bike4CycleType;
        this.systemConstants.Bike4NumberOfDataScreens = this.systemConstantsOriginal.Bike4NumberOfDataScreens;
        this.systemConstants.Bike4Dp0_numberOfVisibleFields = this.systemConstantsOriginal.Bike4Dp0_numberOfVisibleFields;
        this.systemConstants.Bike4Dp0_viewOption1 = this.systemConstantsOriginal.Bike4Dp0_viewOption1;
        this.systemConstants.Bike4Dp0_viewOption2 = this.systemConstantsOriginal.Bike4Dp0_viewOption2;
        this.systemConstants.Bike4Dp0_viewOption3 = this.systemConstantsOriginal.Bike4Dp0_viewOption3;
        this.systemConstants.Bike4Dp0_viewOption4 = this.systemConstantsOriginal.Bike4Dp0_viewOption4;
        this.systemConstants.Bike4Dp1_numberOfVisibleFields = this.systemConstantsOriginal.Bike4Dp1_numberOfVisibleFields;
        this.systemConstants.Bike4Dp1_viewOption1 = this.systemConstantsOriginal.Bike4Dp1_viewOption1;
        this.systemConstants.Bike4Dp1_viewOption2 = this.systemConstantsOriginal.Bike4Dp1_viewOption2;
        this.systemConstants.Bike4Dp1_viewOption3 = this.systemConstantsOriginal.Bike4Dp1_viewOption3;
        this.systemConstants.Bike4Dp1_viewOption4 = this.systemConstantsOriginal.Bike4Dp1_viewOption4;
        this.systemConstants.Bike4Dp2_numberOfVisibleFields = this.systemConstantsOriginal.Bike4Dp2_numberOfVisibleFields;
        this.systemConstants.Bike4Dp2_viewOption1 = this.systemConstantsOriginal.Bike4Dp2_viewOption1;
        this.systemConstants.Bike4Dp2_viewOption2 = this.systemConstantsOriginal.Bike4Dp2_viewOption2;
        this.systemConstants.Bike4Dp2_viewOption3 = this.systemConstantsOriginal.Bike4Dp2_viewOption3;
        this.systemConstants.Bike4Dp2_viewOption4 = this.systemConstantsOriginal.Bike4Dp2_viewOption4;
        this.systemConstants.Bike4Dp3_numberOfVisibleFields = this.systemConstantsOriginal.Bike4Dp3_numberOfVisibleFields;
        this.systemConstants.Bike4Dp3_viewOption1 = this.systemConstantsOriginal.Bike4Dp3_viewOption1;
        this.systemConstants.Bike4Dp3_viewOption2 = this.systemConstantsOriginal.Bike4Dp3_viewOption2;
        this.systemConstants.Bike4Dp3_viewOption3 = this.systemConstantsOriginal.Bike4Dp3_viewOption3;
        this.systemConstants.Bike4Dp3_viewOption4 = this.systemConstantsOriginal.Bike4Dp3_viewOption4;
        this.systemConstants.Bike4Dp4_numberOfVisibleFields = this.systemConstantsOriginal.Bike4Dp4_numberOfVisibleFields;
        this.systemConstants.Bike4Dp4_viewOption1 = this.systemConstantsOriginal.Bike4Dp4_viewOption1;
        this.systemConstants.Bike4Dp4_viewOption2 = this.systemConstantsOriginal.Bike4Dp4_viewOption2;
        this.systemConstants.Bike4Dp4_viewOption3 = this.systemConstantsOriginal.Bike4Dp4_viewOption3;
        this.systemConstants.Bike4Dp4_viewOption4 = this.systemConstantsOriginal.Bike4Dp4_viewOption4;
        this.systemConstants.Bike4Odometer = this.systemConstantsOriginal.Bike4Odometer;
        this.systemConstants.Bike4Dp0_viewOption5 = this.systemConstantsOriginal.Bike4Dp0_viewOption5;
        this.systemConstants.Bike4Dp0_viewOption6 = this.systemConstantsOriginal.Bike4Dp0_viewOption6;
        this.systemConstants.Bike4Dp0_viewOption7 = this.systemConstantsOriginal.Bike4Dp0_viewOption7;
        this.systemConstants.Bike4Dp0_viewOption8 = this.systemConstantsOriginal.Bike4Dp0_viewOption8;
        this.systemConstants.Bike4Dp1_viewOption5 = this.systemConstantsOriginal.Bike4Dp1_viewOption5;
        this.systemConstants.Bike4Dp1_viewOption6 = this.systemConstantsOriginal.Bike4Dp1_viewOption6;
        this.systemConstants.Bike4Dp1_viewOption7 = this.systemConstantsOriginal.Bike4Dp1_viewOption7;
        this.systemConstants.Bike4Dp1_viewOption8 = this.systemConstantsOriginal.Bike4Dp1_viewOption8;
        this.systemConstants.Bike4Dp2_viewOption5 = this.systemConstantsOriginal.Bike4Dp2_viewOption5;
        this.systemConstants.Bike4Dp2_viewOption6 = this.systemConstantsOriginal.Bike4Dp2_viewOption6;
        this.systemConstants.Bike4Dp2_viewOption7 = this.systemConstantsOriginal.Bike4Dp2_viewOption7;
        this.systemConstants.Bike4Dp2_viewOption8 = this.systemConstantsOriginal.Bike4Dp2_viewOption8;
        this.systemConstants.Bike4Dp3_viewOption5 = this.systemConstantsOriginal.Bike4Dp3_viewOption5;
        this.systemConstants.Bike4Dp3_viewOption6 = this.systemConstantsOriginal.Bike4Dp3_viewOption6;
        this.systemConstants.Bike4Dp3_viewOption7 = this.systemConstantsOriginal.Bike4Dp3_viewOption7;
        this.systemConstants.Bike4Dp3_viewOption8 = this.systemConstantsOriginal.Bike4Dp3_viewOption8;
        this.systemConstants.Bike4Dp4_viewOption5 = this.systemConstantsOriginal.Bike4Dp4_viewOption5;
        this.systemConstants.Bike4Dp4_viewOption6 = this.systemConstantsOriginal.Bike4Dp4_viewOption6;
        this.systemConstants.Bike4Dp4_viewOption7 = this.systemConstantsOriginal.Bike4Dp4_viewOption7;
        this.systemConstants.Bike4Dp4_viewOption8 = this.systemConstantsOriginal.Bike4Dp4_viewOption8;
        this.systemConstants.Bike4Dp0_viewOption9 = this.systemConstantsOriginal.Bike4Dp0_viewOption9;
        this.systemConstants.Bike4Dp0_viewOption10 = this.systemConstantsOriginal.Bike4Dp0_viewOption10;
        this.systemConstants.Bike4Dp1_viewOption9 = this.systemConstantsOriginal.Bike4Dp1_viewOption9;
        this.systemConstants.Bike4Dp1_viewOption10 = this.systemConstantsOriginal.Bike4Dp1_viewOption10;
        this.systemConstants.Bike4Dp2_viewOption9 = this.systemConstantsOriginal.Bike4Dp2_viewOption9;
        this.systemConstants.Bike4Dp2_viewOption10 = this.systemConstantsOriginal.Bike4Dp2_viewOption10;
        this.systemConstants.Bike4Dp3_viewOption9 = this.systemConstantsOriginal.Bike4Dp3_viewOption9;
        this.systemConstants.Bike4Dp3_viewOption10 = this.systemConstantsOriginal.Bike4Dp3_viewOption10;
        this.systemConstants.Bike4Dp4_viewOption9 = this.systemConstantsOriginal.Bike4Dp4_viewOption9;
        this.systemConstants.Bike4Dp4_viewOption10 = this.systemConstantsOriginal.Bike4Dp4_viewOption10;

        // Bike 5 block: the same 60 fields as bike 1, with the Bike5 prefix. This is the last bike
        // slot, matching NameBike5 and ModeBike5Enabled above.
        this.systemConstants.Bike5Wheel_circum = this.systemConstantsOriginal.Bike5Wheel_circum;
        this.systemConstants.Bike5Bike_weight = this.systemConstantsOriginal.Bike5Bike_weight;
        this.systemConstants.Bike5CycleType = this.systemConstantsOriginal.Bike5CycleType;
        this.systemConstants.Bike5NumberOfDataScreens = this.systemConstantsOriginal.Bike5NumberOfDataScreens;
        this.systemConstants.Bike5Dp0_numberOfVisibleFields = this.systemConstantsOriginal.Bike5Dp0_numberOfVisibleFields;
        this.systemConstants.Bike5Dp0_viewOption1 = this.systemConstantsOriginal.Bike5Dp0_viewOption1;
        this.systemConstants.Bike5Dp0_viewOption2 = this.systemConstantsOriginal.Bike5Dp0_viewOption2;
        this.systemConstants.Bike5Dp0_viewOption3 = this.systemConstantsOriginal.Bike5Dp0_viewOption3;
        this.systemConstants.Bike5Dp0_viewOption4 = this.systemConstantsOriginal.Bike5Dp0_viewOption4;
        this.systemConstants.Bike5Dp1_numberOfVisibleFields = this.systemConstantsOriginal.Bike5Dp1_numberOfVisibleFields;
        this.systemConstants.Bike5Dp1_viewOption1 = this.systemConstantsOriginal.Bike5Dp1_viewOption1;
        this.systemConstants.Bike5Dp1_viewOption2 = this.systemConstantsOriginal.Bike5Dp1_viewOption2;
        this.systemConstants.Bike5Dp1_viewOption3 = this.systemConstantsOriginal.Bike5Dp1_viewOption3;
        this.systemConstants.Bike5Dp1_viewOption4 = this.systemConstantsOriginal.Bike5Dp1_viewOption4;
        this.systemConstants.Bike5Dp2_numberOfVisibleFields = this.systemConstantsOriginal.Bike5Dp2_numberOfVisibleFields;
        this.systemConstants.Bike5Dp2_viewOption1 = this.systemConstantsOriginal.Bike5Dp2_viewOption1;
        this.systemConstants.Bike5Dp2_viewOption2 = this.systemConstantsOriginal.Bike5Dp2_viewOption2;
        this.systemConstants.Bike5Dp2_viewOption3 = this.systemConstantsOriginal.Bike5Dp2_viewOption3;
        this.systemConstants.Bike5Dp2_viewOption4 = this.systemConstantsOriginal.Bike5Dp2_viewOption4;
        this.systemConstants.Bike5Dp3_numberOfVisibleFields = this.systemConstantsOriginal.Bike5Dp3_numberOfVisibleFields;
        this.systemConstants.Bike5Dp3_viewOption1 = this.systemConstantsOriginal.Bike5Dp3_viewOption1;
        this.systemConstants.Bike5Dp3_viewOption2 = this.systemConstantsOriginal.Bike5Dp3_viewOption2;
        this.systemConstants.Bike5Dp3_viewOption3 = this.systemConstantsOriginal.Bike5Dp3_viewOption3;
        this.systemConstants.Bike5Dp3_viewOption4 = this.systemConstantsOriginal.Bike5Dp3_viewOption4;
        this.systemConstants.Bike5Dp4_numberOfVisibleFields = this.systemConstantsOriginal.Bike5Dp4_numberOfVisibleFields;
        this.systemConstants.Bike5Dp4_viewOption1 = this.systemConstantsOriginal.Bike5Dp4_viewOption1;
        this.systemConstants.Bike5Dp4_viewOption2 = this.systemConstantsOriginal.Bike5Dp4_viewOption2;
        this.systemConstants.Bike5Dp4_viewOption3 = this.systemConstantsOriginal.Bike5Dp4_viewOption3;
        this.systemConstants.Bike5Dp4_viewOption4 = this.systemConstantsOriginal.Bike5Dp4_viewOption4;
        this.systemConstants.Bike5Odometer = this.systemConstantsOriginal.Bike5Odometer;
        this.systemConstants.Bike5Dp0_viewOption5 = this.systemConstantsOriginal.Bike5Dp0_viewOption5;
        this.systemConstants.Bike5Dp0_viewOption6 = this.systemConstantsOriginal.Bike5Dp0_viewOption6;
        this.systemConstants.Bike5Dp0_viewOption7 = this.systemConstantsOriginal.Bike5Dp0_viewOption7;
        this.systemConstants.Bike5Dp0_viewOption8 = this.systemConstantsOriginal.Bike5Dp0_viewOption8;
        this.systemConstants.Bike5Dp1_viewOption5 = this.systemConstantsOriginal.Bike5Dp1_viewOption5;
        this.systemConstants.Bike5Dp1_viewOption6 = this.systemConstantsOriginal.Bike5Dp1_viewOption6;
        this.systemConstants.Bike5Dp1_viewOption7 = this.systemConstantsOriginal.Bike5Dp1_viewOption7;
        this.systemConstants.Bike5Dp1_viewOption8 = this.systemConstantsOriginal.Bike5Dp1_viewOption8;
        this.systemConstants.Bike5Dp2_viewOption5 = this.systemConstantsOriginal.Bike5Dp2_viewOption5;
        this.systemConstants.Bike5Dp2_viewOption6 = this.systemConstantsOriginal.Bike5Dp2_viewOption6;
        this.systemConstants.Bike5Dp2_viewOption7 = this.systemConstantsOriginal.Bike5Dp2_viewOption7;
        this.systemConstants.Bike5Dp2_viewOption8 = this.systemConstantsOriginal.Bike5Dp2_viewOption8;
        this.systemConstants.Bike5Dp3_viewOption5 = this.systemConstantsOriginal.Bike5Dp3_viewOption5;
        this.systemConstants.Bike5Dp3_viewOption6 = this.systemConstantsOriginal.Bike5Dp3_viewOption6;
        this.systemConstants.Bike5Dp3_viewOption7 = this.systemConstantsOriginal.Bike5Dp3_viewOption7;
        this.systemConstants.Bike5Dp3_viewOption8 = this.systemConstantsOriginal.Bike5Dp3_viewOption8;
        this.systemConstants.Bike5Dp4_viewOption5 = this.systemConstantsOriginal.Bike5Dp4_viewOption5;
        this.systemConstants.Bike5Dp4_viewOption6 = this.systemConstantsOriginal.Bike5Dp4_viewOption6;
        this.systemConstants.Bike5Dp4_viewOption7 = this.systemConstantsOriginal.Bike5Dp4_viewOption7;
        this.systemConstants.Bike5Dp4_viewOption8 = this.systemConstantsOriginal.Bike5Dp4_viewOption8;
        this.systemConstants.Bike5Dp0_viewOption9 = this.systemConstantsOriginal.Bike5Dp0_viewOption9;
        this.systemConstants.Bike5Dp0_viewOption10 = this.systemConstantsOriginal.Bike5Dp0_viewOption10;
        this.systemConstants.Bike5Dp1_viewOption9 = this.systemConstantsOriginal.Bike5Dp1_viewOption9;
        this.systemConstants.Bike5Dp1_viewOption10 = this.systemConstantsOriginal.Bike5Dp1_viewOption10;
        this.systemConstants.Bike5Dp2_viewOption9 = this.systemConstantsOriginal.Bike5Dp2_viewOption9;
        this.systemConstants.Bike5Dp2_viewOption10 = this.systemConstantsOriginal.Bike5Dp2_viewOption10;
        this.systemConstants.Bike5Dp3_viewOption9 = this.systemConstantsOriginal.Bike5Dp3_viewOption9;
        this.systemConstants.Bike5Dp3_viewOption10 = this.systemConstantsOriginal.Bike5Dp3_viewOption10;
        this.systemConstants.Bike5Dp4_viewOption9 = this.systemConstantsOriginal.Bike5Dp4_viewOption9;
        this.systemConstants.Bike5Dp4_viewOption10 = this.systemConstantsOriginal.Bike5Dp4_viewOption10;

        // StravaEnable and StravaDetectRange are restored together, so the flag and the range come
        // from the same baseline.
        this.systemConstants.StravaEnable = this.systemConstantsOriginal.StravaEnable;
        this.systemConstants.StravaDetectRange = this.systemConstantsOriginal.StravaDetectRange;

        // Heart rate zones: one count plus seventeen values. All seventeen are restored whatever
        // the count holds. For example, with a count of 5, slots 6 to 17 still go back to their
        // baseline values instead of keeping edits.
        this.systemConstants.ZonesNumberOfHeartRateZones = this.systemConstantsOriginal.ZonesNumberOfHeartRateZones;
        this.systemConstants.ZonesHR1 = this.systemConstantsOriginal.ZonesHR1;
        this.systemConstants.ZonesHR2 = this.systemConstantsOriginal.ZonesHR2;
        this.systemConstants.ZonesHR3 = this.systemConstantsOriginal.ZonesHR3;
        this.systemConstants.ZonesHR4 = this.systemConstantsOriginal.ZonesHR4;
        this.systemConstants.ZonesHR5 = this.systemConstantsOriginal.ZonesHR5;
        this.systemConstants.ZonesHR6 = this.systemConstantsOriginal.ZonesHR6;
        this.systemConstants.ZonesHR7 = this.systemConstantsOriginal.ZonesHR7;
        this.systemConstants.ZonesHR8 = this.systemConstantsOriginal.ZonesHR8;
        this.systemConstants.ZonesHR9 = this.systemConstantsOriginal.ZonesHR9;
        this.systemConstants.ZonesHR10 = this.systemConstantsOriginal.ZonesHR10;
        this.systemConstants.ZonesHR11 = this.systemConstantsOriginal.ZonesHR11;
        this.systemConstants.ZonesHR12 = this.systemConstantsOriginal.ZonesHR12;
        this.systemConstants.ZonesHR13 = this.systemConstantsOriginal.ZonesHR13;
        this.systemConstants.ZonesHR14 = this.systemConstantsOriginal.ZonesHR14;
        this.systemConstants.ZonesHR15 = this.systemConstantsOriginal.ZonesHR15;
        this.systemConstants.ZonesHR16 = this.systemConstantsOriginal.ZonesHR16;
        this.systemConstants.ZonesHR17 = this.systemConstantsOriginal.ZonesHR17;

        // Power zones: one count plus twenty-one values, and then ZonesUserFTP. As with heart
        // rate, every slot is restored regardless of the count. ZonesUserFTP is restored alongside
        // the power values, so both reflect the same saved state.
        this.systemConstants.ZonesNumberOfPowerZones = this.systemConstantsOriginal.ZonesNumberOfPowerZones;
        this.systemConstants.ZonesPow1 = this.systemConstantsOriginal.ZonesPow1;
        this.systemConstants.ZonesPow2 = this.systemConstantsOriginal.ZonesPow2;
        this.systemConstants.ZonesPow3 = this.systemConstantsOriginal.ZonesPow3;
        this.systemConstants.ZonesPow4 = this.systemConstantsOriginal.ZonesPow4;
        this.systemConstants.ZonesPow5 = this.systemConstantsOriginal.ZonesPow5;
        this.systemConstants.ZonesPow6 = this.systemConstantsOriginal.ZonesPow6;
        this.systemConstants.ZonesPow7 = this.systemConstantsOriginal.ZonesPow7;
        this.systemConstants.ZonesPow8 = this.systemConstantsOriginal.ZonesPow8;
        this.systemConstants.ZonesPow9 = this.systemConstantsOriginal.ZonesPow9;
        this.systemConstants.ZonesPow10 = this.systemConstantsOriginal.ZonesPow10;
        this.systemConstants.ZonesPow11 = this.systemConstantsOriginal.ZonesPow11;
        this.systemConstants.ZonesPow12 = this.systemConstantsOriginal.ZonesPow12;
        this.systemConstants.ZonesPow13 = this.systemConstantsOriginal.ZonesPow13;
        this.systemConstants.ZonesPow14 = this.systemConstantsOriginal.ZonesPow14;
        this.systemConstants.ZonesPow15 = this.systemConstantsOriginal.ZonesPow15;
        this.systemConstants.ZonesPow16 = this.systemConstantsOriginal.ZonesPow16;
        this.systemConstants.ZonesPow17 = this.systemConstantsOriginal.ZonesPow17;
        this.systemConstants.ZonesPow18 = this.systemConstantsOriginal.ZonesPow18;
        this.systemConstants.ZonesPow19 = this.systemConstantsOriginal.ZonesPow19;
        this.systemConstants.ZonesPow20 = this.systemConstantsOriginal.ZonesPow20;
        this.systemConstants.ZonesPow21 = this.systemConstantsOriginal.ZonesPow21;
        this.systemConstants.ZonesUserFTP = this.systemConstantsOriginal.ZonesUserFTP;

        // Pace zones: one count plus twenty-one values, all restored regardless of the count. The
        // unit format for pace zones lives in the screen group above and is restored there.
        this.systemConstants.ZonesNumberOfPaceZones = this.systemConstantsOriginal.ZonesNumberOfPaceZones;
        this.systemConstants.ZonesPace1 = this.systemConstantsOriginal.ZonesPace1;
        this.systemConstants.ZonesPace2 = this.systemConstantsOriginal.ZonesPace2;
        this.systemConstants.ZonesPace3 = this.systemConstantsOriginal.ZonesPace3;
        this.systemConstants.ZonesPace4 = this.systemConstantsOriginal.ZonesPace4;
        this.systemConstants.ZonesPace5 = this.systemConstantsOriginal.ZonesPace5;
        this.systemConstants.ZonesPace6 = this.systemConstantsOriginal.ZonesPace6;
        this.systemConstants.ZonesPace7 = this.systemConstantsOriginal.ZonesPace7;
        this.systemConstants.ZonesPace8 = this.systemConstantsOriginal.ZonesPace8;
        this.systemConstants.ZonesPace9 = this.systemConstantsOriginal.ZonesPace9;
        this.systemConstants.ZonesPace10 = this.systemConstantsOriginal.ZonesPace10;
        this.systemConstants.ZonesPace11 = this.systemConstantsOriginal.ZonesPace11;
        this.systemConstants.ZonesPace12 = this.systemConstantsOriginal.ZonesPace12;
        this.systemConstants.ZonesPace13 = this.systemConstantsOriginal.ZonesPace13;
        this.systemConstants.ZonesPace14 = this.systemConstantsOriginal.ZonesPace14;
        this.systemConstants.ZonesPace15 = this.systemConstantsOriginal.ZonesPace15;
        this.systemConstants.ZonesPace16 = this.systemConstantsOriginal.ZonesPace16;
        this.systemConstants.ZonesPace17 = this.systemConstantsOriginal.ZonesPace17;
        this.systemConstants.ZonesPace18 = this.systemConstantsOriginal.ZonesPace18;
        this.systemConstants.ZonesPace19 = this.systemConstantsOriginal.ZonesPace19;
        this.systemConstants.ZonesPace20 = this.systemConstantsOriginal.ZonesPace20;
        this.systemConstants.ZonesPace21 = this.systemConstantsOriginal.ZonesPace21;

        // VersionMajor and VersionMinor are separate fields from ModeFirmwareMajorVersion and
        // ModeFirmwareMinorVersion, and both pairs are reset from the baseline.
        this.systemConstants.VersionMajor = this.systemConstantsOriginal.VersionMajor;
        this.systemConstants.VersionMinor = this.systemConstantsOriginal.VersionMinor;

        // Always returns false, no matter what was restored. Callers cannot use the result to tell
        // whether any field changed or whether the restore ran at all.
        return false;
    }

    // defaults
    /**
     * This class holds default values in public mutable fields. Each field name is the enum
     * constant name with a group prefix, such as Bike5Dp0_viewOption1 for
     * Bike5Setting.dp0_viewOption1. Field types differ in width: byte, short, or int for
     * Bike5Odometer and the pace values.
     */
    public static class SystemConstants {
        /**
         * Every field is a public, mutable instance field. Each new SystemConstants starts from
         * these values, and changing one instance does not affect another.
         */
        public int AlertDistance = 0;
        public int AlertRideTime = 0;
        public short AlertCalories = 0;
        public int AlertTimeout = 0;
        public byte AlertMaxHR = 0;
        public byte AlertMinHR = 0;
        /**
         * This and AlertAdaptiveRecording start at 1, while every other alert field starts at 0.
         */
        public byte AlertSpeakerEnable = 1;
        public int AlertStepGoal = 0;
        public int AlertSittingTime = 0;

        public byte AlertAdaptiveRecording = 1;

        public byte AlertAlarmTimeHour = 0;
        public byte AlertAlarmTimeMinute = 0;
        public byte AlertAlarmEnabled = 0;

        public byte AutoScroll = 0;
        public byte AutoBacklight = 0;
        public byte AutoPause = 0;
        public byte AutoLapType = 0;
        public int AutoLapValue = 0;
        public byte AutoSync = 0;

        /**
         * Java bytes are signed, so (byte) 255 is stored as -1 (bit pattern 0xFF). Comparing
         * against 255 needs (value & 0xFF) first; a plain == 255 is always false.
         */
        public byte PersonalLanguage = (byte) 255;
        public byte PersonalGender = 1;
        /**
         * A byte holds -128..127, so any default above 127 needs a cast and reads back negative,
         * as the next line shows.
         */
        public byte PersonalAge = 35;
        /**
         * The cast is redundant because -78 already fits in a byte. Read unsigned, (value & 0xFF)
         * gives 178, since 256 - 78 = 178.
         */
        public byte PersonalHeight = (byte) -78;
        /**
         * A short holds -32768..32767, so 700 fits with room to spare.
         */
        public short PersonalWeight = 700;
        /**
         * An int odometer tops out at 2,147,483,647; adding past that wraps to a negative value.
         */
        public int PersonalOdometer = 0;

        public byte NavigationRerouting = 1;
        public byte NavigationPopupModeOff = 0;
        /**
         * The navigation-page count defaults to 1 and the map-page count to 0. All four page-field
         * slots below still carry 18 regardless of those counts.
         */
        public byte NavigationNumberOfNavigationDataPageFields = 1;
        public byte NavigationNumberOfMapDataPageFields = 0;
        public byte NavigationMapPageFields_1 = 18;
        public byte NavigationMapPageFields_2 = 18;
        public byte NavigationNavigationPageFields_1 = 18;
        public byte NavigationNavigationPageFields_2 = 18;

        public byte ModeDisplayUserMode = 0;
        /**
         * These defaults agree with each other: only bike 1 is enabled, ModeNumberOfBicycles is 1,
         * and only bike 1 can be a trainer. Keep these in step if one default changes.
         */
        public byte ModeBike1Enabled = 1;
        public byte ModeBike2Enabled = 0;
        public byte ModeBike3Enabled = 0;
        public byte ModeBike4Enabled = 0;
        public byte ModeBike5Enabled = 0;
        public byte ModeNumberOfBicycles = 1;
        public byte ModeCurrentBicycle = 0;
        public byte ModeGPS_Mode = 0;
        public byte ModeHasJapaneese = 0;
        public byte ModeIsRecording = 0;
        /**
         * This default is 4, unlike the other mode bytes around it, which start at 0 or 1.
         */
        public byte ModeGPS_Model = 4;
        public byte ModeFirmwareMajorVersion = 0;
        public byte ModeFirmwareMinorVersion = 0;

        public byte ModeBike1canBeTrainer = 1;
        public byte ModeBike2canBeTrainer = 0;
        public byte ModeBike3canBeTrainer = 0;
        public byte ModeBike4canBeTrainer = 0;
        public byte ModeBike5canBeTrainer = 0;

        public byte ModeTrainerModeEn = 0;

        /**
         * A signed short, so the offset can hold negatives down to -32768.
         */
        public short ModeBaroAltOffset = 0;

        /**
         * Every bike starts with a lowercase default name that differs only in its digit.
         */
        public String NameBike1 = "bike 1";
        public String NameBike2 = "bike 2";
        public String NameBike3 = "bike 3";
        public String NameBike4 = "bike 4";
        public String NameBike5 = "bike 5";

        public byte ScreenUnitFormat = 0;
        /**
         * Same as PersonalLanguage: this stores -1 and reads as 255 only after masking with 0xFF.
         */
        public byte ScreenTemperature = (byte) 255;
        public byte ScreenBLBrightness = 50;
        public byte ScreenDispContrast = 33;
        public byte ScreenSmallNotificationFont = 0;
        public byte ScreenWatchFace = 0;
        public byte ScreenInvertDisplay = 0;
        public byte ScreenPaceZonesUnitFormat = 0;
        public byte ScreenRotateScreen = 0;



        public byte TimeFormat = 0;
        /**
         * The primary and the second time zone share the same default of 11, and both
         * daylight-savings flags start at 0.
         */
        public byte TimeZone = 11;
        public byte TimeDaylightSavings = 0;
        public byte TimeIsOn_2nd = 0;
        public byte TimeFormat_2nd = 0;
        public byte TimeZone_2nd = 11;
        public byte TimeDaylightSavings_2nd = 0;

        /**
         * The count of 5 matches the five page groups Dp0..Dp4 declared below.
         */
        public byte RunningPagesNumberOfDataScreens = 5;
        public byte RunningPagesDp0_numberOfVisibleFields = 4;
        public byte RunningPagesDp0_viewOption1 = 1;
        public byte RunningPagesDp0_viewOption2 = 0;
        public byte RunningPagesDp0_viewOption3 = 8;
        public byte RunningPagesDp1_numberOfVisibleFields = 4;
        public byte RunningPagesDp1_viewOption1 = 7;
        public byte RunningPagesDp1_viewOption2 = 12;
        public byte RunningPagesDp1_viewOption3 = 9;
        public byte RunningPagesDp2_numberOfVisibleFields = 4;
        public byte RunningPagesDp2_viewOption1 = 30;
        public byte RunningPagesDp2_viewOption2 = 26;
        public byte RunningPagesDp2_viewOption3 = 25;
        public byte RunningPagesDp3_numberOfVisibleFields = 4;
        public byte RunningPagesDp3_viewOption1 = 14;
        public byte RunningPagesDp3_viewOption2 = 15;
        public byte RunningPagesDp3_viewOption3 = 19;
        public byte RunningPagesDp4_numberOfVisibleFields = 4;
        public byte RunningPagesDp4_viewOption1 = 17;
        public byte RunningPagesDp4_viewOption2 = 18;
        public byte RunningPagesDp4_viewOption3 = 22;
        public int RunningPagesOdometer = 0;

        /**
         * A short holds up to 32767, so 2168 fits. Every bike block uses the same wheel and weight
         * defaults.
         */
        public short Bike1Wheel_circum = 2168;
        public short Bike1Bike_weight = 100;
        public byte Bike1CycleType = 0;

        /**
         * Each of the five pages defaults to 4 visible fields, and options 1..4 carry distinct
         * defaults per page.
         */
        public byte Bike1NumberOfDataScreens = 5;
        public byte Bike1Dp0_numberOfVisibleFields = 4;
        public byte Bike1Dp0_viewOption1 = 1;
        public byte Bike1Dp0_viewOption2 = 0;
        public byte Bike1Dp0_viewOption3 = 8;
        public byte Bike1Dp0_viewOption4 = 9;
        public byte Bike1Dp1_numberOfVisibleFields = 4;
        public byte Bike1Dp1_viewOption1 = 7;
        public byte Bike1Dp1_viewOption2 = 12;
        public byte Bike1Dp1_viewOption3 = 9;
        public byte Bike1Dp1_viewOption4 = 10;
        public byte Bike1Dp2_numberOfVisibleFields = 4;
        public byte Bike1Dp2_viewOption1 = 30;
        public byte Bike1Dp2_viewOption2 = 26;
        public byte Bike1Dp2_viewOption3 = 25;
        public byte Bike1Dp2_viewOption4 = 29;
        public byte Bike1Dp3_numberOfVisibleFields = 4;
        public byte Bike1Dp3_viewOption1 = 14;
        public byte Bike1Dp3_viewOption2 = 15;
        public byte Bike1Dp3_viewOption3 = 19;
        public byte Bike1Dp3_viewOption4 = 21;
        public byte Bike1Dp4_numberOfVisibleFields = 4;
        public byte Bike1Dp4_viewOption1 = 17;
        public byte Bike1Dp4_viewOption2 = 18;
        public byte Bike1Dp4_viewOption3 = 22;
        public byte Bike1Dp4_viewOption4 = 23;
        public int Bike1Odometer = 0;
        /**
         * Options 5..10 are declared after the odometer rather than next to options 1..4 of the
         * same page. All of them default to 1.
         */
        public byte Bike1Dp0_viewOption5 = 1;
        public byte Bike1Dp0_viewOption6 = 1;
        public byte Bike1Dp0_viewOption7 = 1;
        public byte Bike1Dp0_viewOption8 = 1;
        public byte Bike1Dp1_viewOption5 = 1;
        public byte Bike1Dp1_viewOption6 = 1;
        public byte Bike1Dp1_viewOption7 = 1;
        public byte Bike1Dp1_viewOption8 = 1;
        public byte Bike1Dp2_viewOption5 = 1;
        public byte Bike1Dp2_viewOption6 = 1;
        public byte Bike1Dp2_viewOption7 = 1;
        public byte Bike1Dp2_viewOption8 = 1;
        public byte Bike1Dp3_viewOption5 = 1;
        public byte Bike1Dp3_viewOption6 = 1;
        public byte Bike1Dp3_viewOption7 = 1;
        public byte Bike1Dp3_viewOption8 = 1;
        public byte Bike1Dp4_viewOption5 = 1;
        public byte Bike1Dp4_viewOption6 = 1;
        public byte Bike1Dp4_viewOption7 = 1;
        public byte Bike1Dp4_viewOption8 = 1;
        public byte Bike1Dp0_viewOption9 = 1;
        public byte Bike1Dp0_viewOption10 = 1;
        public byte Bike1Dp1_viewOption9 = 1;
        public byte Bike1Dp1_viewOption10 = 1;
        public byte Bike1Dp2_viewOption9 = 1;
        public byte Bike1Dp2_viewOption10 = 1;
        public byte Bike1Dp3_viewOption9 = 1;
        public byte Bike1Dp3_viewOption10 = 1;
        public byte Bike1Dp4_viewOption9 = 1;
        public byte Bike1Dp4_viewOption10 = 1;

        /**
         * Bike 2 repeats bike 1's defaults value for value as separate fields. A default changed
         * for one bike must be changed in each block to keep them alike.
         */
        public short Bike2Wheel_circum = 2168;
        public short Bike2Bike_weight = 100;
        public byte Bike2CycleType = 0;
        public byte Bike2NumberOfDataScreens = 5;
        public byte Bike2Dp0_numberOfVisibleFields = 4;
        public byte Bike2Dp0_viewOption1 = 1;
        public byte Bike2Dp0_viewOption2 = 0;
        public byte Bike2Dp0_viewOption3 = 8;
        public byte Bike2Dp0_viewOption4 = 9;
        public byte Bike2Dp1_numberOfVisibleFields = 4;
        public byte Bike2Dp1_viewOption1 = 7;
        public byte Bike2Dp1_viewOption2 = 12;
        public byte Bike2Dp1_viewOption3 = 9;
        public byte Bike2Dp1_viewOption4 = 10;
        public byte Bike2Dp2_numberOfVisibleFields = 4;
        public byte Bike2Dp2_viewOption1 = 30;
        public byte Bike2Dp2_viewOption2 = 26;
        public byte Bike2Dp2_viewOption3 = 25;
        public byte Bike2Dp2_viewOption4 = 29;
        public byte Bike2Dp3_numberOfVisibleFields = 4;
        public byte Bike2Dp3_viewOption1 = 14;
        public byte Bike2Dp3_viewOption2 = 15;
        public byte Bike2Dp3_viewOption3 = 19;
        public byte Bike2Dp3_viewOption4 = 21;
        public byte Bike2Dp4_numberOfVisibleFields = 4;
        public byte Bike2Dp4_viewOption1 = 17;
        public byte Bike2Dp4_viewOption2 = 18;
        public byte Bike2Dp4_viewOption3 = 22;
        public byte Bike2Dp4_viewOption4 = 23;
        public int Bike2Odometer = 0;
        public byte Bike2Dp0_viewOption5 = 1;
        public byte Bike2Dp0_viewOption6 = 1;
        public byte Bike2Dp0_viewOption7 = 1;
        public byte Bike2Dp0_viewOption8 = 1;
        public byte Bike2Dp1_viewOption5 = 1;
        public byte Bike2Dp1_viewOption6 = 1;
        public byte Bike2Dp1_viewOption7 = 1;
        public byte Bike2Dp1_viewOption8 = 1;
        public byte Bike2Dp2_viewOption5 = 1;
        public byte Bike2Dp2_viewOption6 = 1;
        public byte Bike2Dp2_viewOption7 = 1;
        public byte Bike2Dp2_viewOption8 = 1;
        public byte Bike2Dp3_viewOption5 = 1;
        public byte Bike2Dp3_viewOption6 = 1;
        public byte Bike2Dp3_viewOption7 = 1;
        public byte Bike2Dp3_viewOption8 = 1;
        public byte Bike2Dp4_viewOption5 = 1;
        public byte Bike2Dp4_viewOption6 = 1;
        public byte Bike2Dp4_viewOption7 = 1;
        public byte Bike2Dp4_viewOption8 = 1;
        public byte Bike2Dp0_viewOption9 = 1;
        public byte Bike2Dp0_viewOption10 = 1;
        public byte Bike2Dp1_viewOption9 = 1;
        public byte Bike2Dp1_viewOption10 = 1;
        public byte Bike2Dp2_viewOption9 = 1;
        public byte Bike2Dp2_viewOption10 = 1;
        public byte Bike2Dp3_viewOption9 = 1;
        public byte Bike2Dp3_viewOption10 = 1;
        public byte Bike2Dp4_viewOption9 = 1;
        public byte Bike2Dp4_viewOption10 = 1;

        /**
         * Bike 3 repeats the same per-bike defaults as bikes 1 and 2.
         */
        public short Bike3Wheel_circum = 2168;
        public short Bike3Bike_weight = 100;
        public byte Bike3CycleType = 0;
        public byte Bike3NumberOfDataScreens = 5;
        public byte Bike3Dp0_numberOfVisibleFields = 4;
        public byte Bike3Dp0_viewOption1 = 1;
        public byte Bike3Dp0_viewOption2 = 0;
        public byte Bike3Dp0_viewOption3 = 8;
        public byte Bike3Dp0_viewOption4 = 9;
        public byte Bike3Dp1_numberOfVisibleFields = 4;
        public byte Bike3Dp1_viewOption1 = 7;
        public byte Bike3Dp1_viewOption2 = 12;
        public byte Bike3Dp1_viewOption3 = 9;
        public byte Bike3Dp1_viewOption4 = 10;
        public byte Bike3Dp2_numberOfVisibleFields = 4;
        public byte Bike3Dp2_viewOption1 = 30;
        public byte Bike3Dp2_viewOption2 = 26;
        public byte Bike3Dp2_viewOption3 = 25;
        public byte Bike3Dp2_viewOption4 = 29;
        public byte Bike3Dp3_numberOfVisibleFields = 4;
        public byte Bike3Dp3_viewOption1 = 14;
        public byte Bike3Dp3_viewOption2 = 15;
        public byte Bike3Dp3_viewOption3 = 19;
        public byte Bike3Dp3_viewOption4 = 21;
        public byte Bike3Dp4_numberOfVisibleFields = 4;
        public byte Bike3Dp4_viewOption1 = 17;
        public byte Bike3Dp4_viewOption2 = 18;
        public byte Bike3Dp4_viewOption3 = 22;
        public byte Bike3Dp4_viewOption4 = 23;
        public int Bike3Odometer = 0;
        public byte Bike3Dp0_viewOption5 = 1;
        public byte Bike3Dp0_viewOption6 = 1;
        public byte Bike3Dp0_viewOption7 = 1;
        public byte Bike3Dp0_viewOption8 = 1;
        public byte Bike3Dp1_viewOption5 = 1;
        public byte Bike3Dp1_viewOption6 = 1;
        public byte Bike3Dp1_viewOption7 = 1;
        public byte Bike3Dp1_viewOption8 = 1;
        public byte Bike3Dp2_viewOption5 = 1;
        public byte Bike3Dp2_viewOption6 = 1;
        public byte Bike3Dp2_viewOption7 = 1;
        public byte Bike3Dp2_viewOption8 = 1;
        public byte Bike3Dp3_viewOption5 = 1;
        public byte Bike3Dp3_viewOption6 = 1;
        public byte Bike3Dp3_viewOption7 = 1;
        public byte Bike3Dp3_viewOption8 = 1;
        public byte Bike3Dp4_viewOption5 = 1;
        public byte Bike3Dp4_viewOption6 = 1;
        public byte Bike3Dp4_viewOption7 = 1;
        public byte Bike3Dp4_viewOption8 = 1;
        public byte Bike3Dp0_viewOption9 = 1;
        public byte Bike3Dp0_viewOption10 = 1;
        public byte Bike3Dp1_viewOption9 = 1;
        public byte Bike3Dp1_viewOption10 = 1;
        public byte Bike3Dp2_viewOption9 = 1;
        public byte Bike3Dp2_viewOption10 = 1;
        public byte Bike3Dp3_viewOption9 = 1;
        public byte Bike3Dp3_viewOption10 = 1;
        public byte Bike3Dp4_viewOption9 = 1;
        public byte Bike3Dp4_viewOption10 = 1;

        /**
         * Bike 4 repeats the same per-bike defaults as the blocks above.
         */
        public short Bike4Wheel_circum = 2168;
        public short Bike4Bike_weight = 100;
        public byte Bike4CycleType = 0;
        public byte Bike4NumberOfDataScreens = 5;
        public byte Bike4Dp0_numberOfVisibleFields = 4;
        public byte Bike4Dp0_viewOption1 = 1;
        public byte Bike4Dp0_viewOption2 = 0;
        public byte Bike4Dp0_viewOption3 = 8;
        public byte Bike4Dp0_viewOption4 = 9;
        public byte Bike4Dp1_numberOfVisibleFields = 4;
        public byte Bike4Dp1_viewOption1 = 7;
        public byte Bike4Dp1_viewOption2 = 12;
        public byte Bike4Dp1_viewOption3 = 9;
        public byte Bike4Dp1_viewOption4 = 10;
        public byte Bike4Dp2_numberOfVisibleFields = 4;
        public byte Bike4Dp2_viewOption1 = 30;
        public byte Bike4Dp2_viewOption2 = 26;
        public byte Bike4Dp2_viewOption3 = 25;
        public byte Bike4Dp2_viewOption4 = 29;
        public byte Bike4Dp3_numberOfVisibleFields = 4;
        public byte Bike4Dp3_viewOption1 = 14;
        public byte Bike4Dp3_viewOption2 = 15;
        public byte Bike4Dp3_viewOption3 = 19;
        public byte Bike4Dp3_viewOption4 = 21;
        public byte Bike4Dp4_numberOfVisibleFields = 4;
        public byte Bike4Dp4_viewOption1 = 17;
        public byte Bike4Dp4_viewOption2 = 18;
        public byte Bike4Dp4_viewOption3 = 22;
        public byte Bike4Dp4_viewOption4 = 23;
        public int Bike4Odometer = 0;
        public byte Bike4Dp0_viewOption5 = 1;
        public byte Bike4Dp0_viewOption6 = 1;
        public byte Bike4Dp0_viewOption7 = 1;
        public byte Bike4Dp0_viewOption8 = 1;
        public byte Bike4Dp1_viewOption5 = 1;
        public byte Bike4Dp1_viewOption6 = 1;
        public byte Bike4Dp1_viewOption7 = 1;
        public byte Bike4Dp1_viewOption8 = 1;
        public byte Bike4Dp2_viewOption5 = 1;
        public byte Bike4Dp2_viewOption6 = 1;
        public byte Bike4Dp2_viewOption7 = 1;
        public byte Bike4Dp2_viewOption8 = 1;
        public byte Bike4Dp3_viewOption5 = 1;
        public byte Bike4Dp3_viewOption6 = 1;
        public byte Bike4Dp3_viewOption7 = 1;
        public byte Bike4Dp3_viewOption8 = 1;
        public byte Bike4Dp4_viewOption5 = 1;
        public byte Bike4Dp4_viewOption6 = 1;
        public byte Bike4Dp4_viewOption7 = 1;
        public byte Bike4Dp4_viewOption8 = 1;
        public byte Bike4Dp0_viewOption9 = 1;
        public byte Bike4Dp0_viewOption10 = 1;
        public byte Bike4Dp1_viewOption9 = 1;
        public byte Bike4Dp1_viewOption10 =1;
        public byte Bike4Dp2_viewOption9 = 1;
        public byte Bike4Dp2_viewOption10 = 1;
        public byte Bike4Dp3_viewOption9 = 1;
        public byte Bike4Dp3_viewOption10 = 1;
        public byte Bike4Dp4_viewOption9 = 1;
        public byte Bike4Dp4_viewOption10 = 1;

        // Bike params
        public short Bike5Wheel_circum = 2168;
        public short Bike5Bike_weight = 100;
        public byte Bike5CycleType = 0;
        public byte Bike5NumberOfDataScreens = 5;

        /**
         * Each screen defaults to 4 visible fields. Only viewOption1 to viewOption4 get distinct
         * defaults; every viewOption5 to viewOption10 defaults to 1.
         */
        public byte Bike5Dp0_numberOfVisibleFields = 4;
        public byte Bike5Dp0_viewOption1 = 1;
        public byte Bike5Dp0_viewOption2 = 0;
        public byte Bike5Dp0_viewOption3 = 8;
        public byte Bike5Dp0_viewOption4 = 9;

        public byte Bike5Dp1_numberOfVisibleFields = 4;
        public byte Bike5Dp1_viewOption1 = 7;
        public byte Bike5Dp1_viewOption2 = 12;
        public byte Bike5Dp1_viewOption3 = 9;
        public byte Bike5Dp1_viewOption4 = 10;

        public byte Bike5Dp2_numberOfVisibleFields = 4;
        public byte Bike5Dp2_viewOption1 = 30;
        public byte Bike5Dp2_viewOption2 = 26;
        public byte Bike5Dp2_viewOption3 = 25;
        public byte Bike5Dp2_viewOption4 = 29;

        public byte Bike5Dp3_numberOfVisibleFields = 4;
        public byte Bike5Dp3_viewOption1 = 14;
        public byte Bike5Dp3_viewOption2 = 15;
        public byte Bike5Dp3_viewOption3 = 19;
        public byte Bike5Dp3_viewOption4 = 21;

        public byte Bike5Dp4_numberOfVisibleFields = 4;
        public byte Bike5Dp4_viewOption1 = 17;
        public byte Bike5Dp4_viewOption2 = 18;
        public byte Bike5Dp4_viewOption3 = 22;
        public byte Bike5Dp4_viewOption4 = 23;

        public int Bike5Odometer = 0;

        public byte Bike5Dp0_viewOption5 = 1;
        public byte Bike5Dp0_viewOption6 = 1;
        public byte Bike5Dp0_viewOption7 = 1;
        public byte Bike5Dp0_viewOption8 = 1;
        public byte Bike5Dp1_viewOption5 = 1;
        public byte Bike5Dp1_viewOption6 = 1;
        public byte Bike5Dp1_viewOption7 = 1;
        public byte Bike5Dp1_viewOption8 = 1;
        public byte Bike5Dp2_viewOption5 = 1;
        public byte Bike5Dp2_viewOption6 = 1;
        public byte Bike5Dp2_viewOption7 = 1;
        public byte Bike5Dp2_viewOption8 = 1;
        public byte Bike5Dp3_viewOption5 = 1;
        public byte Bike5Dp3_viewOption6 = 1;
        public byte Bike5Dp3_viewOption7 = 1;
        public byte Bike5Dp3_viewOption8 = 1;
        public byte Bike5Dp4_viewOption5 = 1;
        public byte Bike5Dp4_viewOption6 = 1;
        public byte Bike5Dp4_viewOption7 = 1;
        public byte Bike5Dp4_viewOption8 = 1;
        public byte Bike5Dp0_viewOption9 = 1;
        public byte Bike5Dp0_viewOption10 = 1;
        public byte Bike5Dp1_viewOption9 = 1;
        public byte Bike5Dp1_viewOption10 =1;
        public byte Bike5Dp2_viewOption9 = 1;
        public byte Bike5Dp2_viewOption10 = 1;
        public byte Bike5Dp3_viewOption9 = 1;
        public byte Bike5Dp3_viewOption10 = 1;
        public byte Bike5Dp4_viewOption9 = 1;
        public byte Bike5Dp4_viewOption10 = 1;

        // Strava params
        public byte StravaEnable = 1;
        public short StravaDetectRange = 200;

        //Zones params
        public byte ZonesNumberOfHeartRateZones = 5;
        /**
         * There are 17 heart-rate slots, though the zone count defaults to 5. HR1 to HR6 rise from
         * 93 to 185, and every slot from HR7 on holds 220.
         */
        public short ZonesHR1 = 93;
        public short ZonesHR2 = 111;
        public short ZonesHR3 = 139;
        public short ZonesHR4 = 148;
        public short ZonesHR5 = 167;
        public short ZonesHR6 = 185;
        public short ZonesHR7 = 220;
        public short ZonesHR8 = 220;
        public short ZonesHR9 = 220;
        public short ZonesHR10 = 220;
        public short ZonesHR11 = 220;
        public short ZonesHR12 = 220;
        public short ZonesHR13 = 220;
        public short ZonesHR14 = 220;
        public short ZonesHR15 = 220;
        public short ZonesHR16 = 220;
        public short ZonesHR17 = 220;
        /**
         * There are 21 power slots, and the zone count defaults to 6. Pow1 to Pow7 rise from 50 to
         * 300, and the remaining slots hold 0.
         */
        public byte ZonesNumberOfPowerZones = 6;
        public short ZonesPow1 = 50;
        public short ZonesPow2 = 111;
        public short ZonesPow3 = 150;
        public short ZonesPow4 =180;
        public short ZonesPow5 = 210;
        public short ZonesPow6 = 240;
        public short ZonesPow7 = 300;
        public short ZonesPow8 = 0;
        public short ZonesPow9 = 0;
        public short ZonesPow10 = 0;
        public short ZonesPow11 = 0;
        public short ZonesPow12 = 0;
        public short ZonesPow13 = 0;
        public short ZonesPow14 = 0;
        public short ZonesPow15 = 0;
        public short ZonesPow16 = 0;
        public short ZonesPow17 = 0;
        public short ZonesPow18 = 0;
        public short ZonesPow19 = 0;
        public short ZonesPow20 = 0;
        public short ZonesPow21 = 0;
        public short ZonesUserFTP = 200;
        public byte ZonesNumberOfPaceZones = 5;
        /**
         * The pace defaults fall as the zone number rises, from 417000 down to 323000. Slots past
         * the fifth hold 0.
         */
        public int ZonesPace1 = 417000;
        public int ZonesPace2 = 403000;
        public int ZonesPace3 = 376000;
        public int ZonesPace4 = 349000;
        public int ZonesPace5 = 323000;
        public int ZonesPace6 = 0;
        public int ZonesPace7 = 0;
        public int ZonesPace8 = 0;
        public int ZonesPace9 = 0;
        public int ZonesPace10 = 0;
        public int ZonesPace11 = 0;
        public int ZonesPace12 = 0;
        public int ZonesPace13 = 0;
        public int ZonesPace14 = 0;
        public int ZonesPace15 = 0;
        public int ZonesPace16 = 0;
        public int ZonesPace17 = 0;
        public int ZonesPace18 = 0;
        public int ZonesPace19 = 0;
        public int ZonesPace20 = 0;
        public int ZonesPace21 = 0;

        /**
         * Both default to 0, while the VersionSetting ids start at 1.
         */
        public byte VersionMajor = 0;
        public byte VersionMinor = 0;
    }

    /**
     * The groups sit back to back. HRk is k + 1, Powk is 19 + k and Pacek is 42 + k. For example,
     * Pow21 = 40, userFTP = 41, Pace21 = 63.
     */
    public enum ZonesSetting
    {
        numberOfHeartRateZones((byte)1),
        HR1((byte)2),
        HR2((byte)3),
        HR3((byte)4),
        HR4((byte)5),
        HR5((byte)6),
        HR6((byte)7),
        HR7((byte)8),
        HR8((byte)9),
        HR9((byte)10),
        HR10((byte)11),
        HR11((byte)12),
        HR12((byte)13),
        HR13((byte)14),
        HR14((byte)15),
        HR15((byte)16),
        HR16((byte)17),
        HR17((byte)18),
        numberOfPowerZones((byte)19),
        Pow1((byte)20),
        Pow2((byte)21),
        Pow3((byte)22),
        Pow4((byte)23),
        Pow5((byte)24),
        Pow6((byte)25),
        Pow7((byte)26),
        Pow8((byte)27),
        Pow9((byte)28),
        Pow10((byte)29),
        Pow11((byte)30),
        Pow12((byte)31),
        Pow13((byte)32),
        Pow14((byte)33),
        Pow15((byte)34),
        Pow16((byte)35),
        Pow17((byte)36),
        Pow18((byte)37),
        Pow19((byte)38),
        Pow20((byte)39),
        Pow21((byte)40),
        userFTP((byte)41),
        numberOfPaceZones((byte)42),
        Pace1((byte)43),
        Pace2((byte)44),
        Pace3((byte)45),
        Pace4((byte)46),
        Pace5((byte)47),
        Pace6((byte)48),
        Pace7((byte)49),
        Pace8((byte)50),
        Pace9((byte)51),
        Pace10((byte)52),
        Pace11((byte)53),
        Pace12((byte)54),
        Pace13((byte)55),
        Pace14((byte)56),
        Pace15((byte)57),
        Pace16((byte)58),
        Pace17((byte)59),
        Pace18((byte)60),
        Pace19((byte)61),
        Pace20((byte)62),
        Pace21((byte)63);


        public byte value;
        ZonesSetting(byte val)
        {
            value=val;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * The ids run from 1 to 63, which fits a signed byte without wrapping. An id outside that
         * range returns null.
         */
        public static ZonesSetting fromByte(byte id)
        {
            for (ZonesSetting type: ZonesSetting.values()) {
                if (type.byteValue() == id){
                    return type;
                }
            }
            return null; // Unknown
        }
    }

    /**
     * Ids here are what fromByte matches on, so renumbering or reusing one changes which constant
     * a given byte resolves to. They are unique, so each byte maps to at most one constant.
     */
    public enum Bike5Setting
    {
        //---0
        wheel_circum((byte)1),
        bike_weight((byte)2),
        CycleType((byte)3),
        numberOfDataScreens((byte)4),

        /**
         * Screen n (0 to 4) takes five consecutive ids starting at 5 + 5n: first its
         * numberOfVisibleFields, then viewOption1 to viewOption4. For example, dp2_viewOption3 = 5
         * + 10 + 3 = 18.
         */
        dp0_numberOfVisibleFields((byte)5),
        dp0_viewOption1((byte)6),
        dp0_viewOption2((byte)7),
        dp0_viewOption3((byte)8),
        dp0_viewOption4((byte)9),
        //---1
        dp1_numberOfVisibleFields((byte)10),
        dp1_viewOption1((byte)11),
        dp1_viewOption2((byte)12),
        dp1_viewOption3((byte)13),
        dp1_viewOption4((byte)14),
        //---2
        dp2_numberOfVisibleFields((byte)15),
        dp2_viewOption1((byte)16),
        dp2_viewOption2((byte)17),
        dp2_viewOption3((byte)18),
        dp2_viewOption4((byte)19),
        //---3
        dp3_numberOfVisibleFields((byte)20),
        dp3_viewOption1((byte)21),
        dp3_viewOption2((byte)22),
        dp3_viewOption3((byte)23),
        dp3_viewOption4((byte)24),
        //---4
        dp4_numberOfVisibleFields((byte)25),
        dp4_viewOption1((byte)26),
        dp4_viewOption2((byte)27),
        dp4_viewOption3((byte)28),
        dp4_viewOption4((byte)29),

        /**
         * Odometer takes id 30, right after the last first-block option. Options added later
         * continue from 31 instead of being inserted per screen, so no existing id moves.
         */
        Odometer((byte)30),

        /**
         * viewOption5 to viewOption8 for screen n use 31 + 4n + (k - 5). For example,
         * dp3_viewOption6 = 31 + 12 + 1 = 44.
         */
        dp0_viewOption5((byte)31),
        dp0_viewOption6((byte)32),
        dp0_viewOption7((byte)33),
        dp0_viewOption8((byte)34),

        dp1_viewOption5((byte)35),
        dp1_viewOption6((byte)36),
        dp1_viewOption7((byte)37),
        dp1_viewOption8((byte)38),

        dp2_viewOption5((byte)39),
        dp2_viewOption6((byte)40),
        dp2_viewOption7((byte)41),
        dp2_viewOption8((byte)42),

        dp3_viewOption5((byte)43),
        dp3_viewOption6((byte)44),
        dp3_viewOption7((byte)45),
        dp3_viewOption8((byte)46),

        dp4_viewOption5((byte)47),
        dp4_viewOption6((byte)48),
        dp4_viewOption7((byte)49),
        dp4_viewOption8((byte)50),

        /**
         * viewOption9 and viewOption10 for screen n use 51 + 2n + (k - 9). For example,
         * dp4_viewOption10 = 51 + 8 + 1 = 60, the highest id.
         */
        dp0_viewOption9((byte)51),
        dp0_viewOption10((byte)52),

        dp1_viewOption9((byte)53),
        dp1_viewOption10((byte)54),

        dp2_viewOption9((byte)55),
        dp2_viewOption10((byte)56),

        dp3_viewOption9((byte)57),
        dp3_viewOption10((byte)58),

        dp4_viewOption9((byte)59),
        dp4_viewOption10((byte)60);

        public byte value;

        Bike5Setting(byte val) {
            value=val;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * This is a linear scan over values(), which copies the constants array on every call. An
         * id of 0, a negative id or one above 60 returns null, so callers must check for null.
         */
        public static Bike5Setting fromByte(byte id)
        {
            for (Bike5Setting type: Bike5Setting.values()) {
                if (type.byteValue() == id){
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * These ids are the same as Bike5Setting, value for value. A change to one numbering that is
     * not made in the other makes the same byte name different settings.
     */
    public enum Bike4Setting
    {
        //---0
        wheel_circum((byte)1),
        bike_weight((byte)2),
        CycleType((byte)3),
        numberOfDataScreens((byte)4),

        dp0_numberOfVisibleFields((byte)5),
        dp0_viewOption1((byte)6),
        dp0_viewOption2((byte)7),
        dp0_viewOption3((byte)8),
        dp0_viewOption4((byte)9),
        //---1
        dp1_numberOfVisibleFields((byte)10),
        dp1_viewOption1((byte)11),
        dp1_viewOption2((byte)12),
        dp1_viewOption3((byte)13),
        dp1_viewOption4((byte)14),
        //---2
        dp2_numberOfVisibleFields((byte)15),
        dp2_viewOption1((byte)16),
        dp2_viewOption2((byte)17),
        dp2_viewOption3((byte)18),
        dp2_viewOption4((byte)19),
        //---3
        dp3_numberOfVisibleFields((byte)20),
        dp3_viewOption1((byte)21),
        dp3_viewOption2((byte)22),
        dp3_viewOption3((byte)23),
        dp3_viewOption4((byte)24),
        //---4
        dp4_numberOfVisibleFields((byte)25),
        dp4_viewOption1((byte)26),
        dp4_viewOption2((byte)27),
        dp4_viewOption3((byte)28),
        dp4_viewOption4((byte)29),

        Odometer((byte)30),

        dp0_viewOption5((byte)31),
        dp0_viewOption6((byte)32),
        dp0_viewOption7((byte)33),
        dp0_viewOption8((byte)34),

        dp1_viewOption5((byte)35),
        dp1_viewOption6((byte)36),
        dp1_viewOption7((byte)37),
        dp1_viewOption8((byte)38),

        dp2_viewOption5((byte)39),
        dp2_viewOption6((byte)40),
        dp2_viewOption7((byte)41),
        dp2_viewOption8((byte)42),

        dp3_viewOption5((byte)43),
        dp3_viewOption6((byte)44),
        dp3_viewOption7((byte)45),
        dp3_viewOption8((byte)46),

        dp4_viewOption5((byte)47),
        dp4_viewOption6((byte)48),
        dp4_viewOption7((byte)49),
        dp4_viewOption8((byte)50),

        dp0_viewOption9((byte)51),
        dp0_viewOption10((byte)52),

        dp1_viewOption9((byte)53),
        dp1_viewOption10((byte)54),

        dp2_viewOption9((byte)55),
        dp2_viewOption10((byte)56),

        dp3_viewOption9((byte)57),
        dp3_viewOption10((byte)58),

        dp4_viewOption9((byte)59),
        dp4_viewOption10((byte)60);

        public byte value;

        Bike4Setting(byte val) {
            value=val;
        }

        public byte byteValue() {
            return value;
        }

        public static Bike4Setting fromByte(byte id)
        {
            for (Bike4Setting type: Bike4Setting.values()) {
                if (type.byteValue() == id){
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * Category codes. The enums below reuse the same small numbers for their own settings, so a
     * setting byte only means something together with its category byte.
     */
    public enum SettingCategory {
        alert((byte) 0x01),
        auto((byte) 0x02),
        personal((byte) 0x03),
        navigation((byte) 0x04),
        mode((byte) 0x05),
        name((byte) 0x06),
        screen((byte) 0x07),
        time((byte) 0x08),
        runningpages((byte) 0x09),
        /**
         * bike1 to bike5 take consecutive codes, so bikeN is 0x09 + N; bike3 is 0x0C.
         */
        bike1((byte) 0x0A),
        bike2((byte) 0x0B),
        bike3((byte) 0x0C),
        bike4((byte) 0x0D),
        bike5((byte) 0x0E),
        strava((byte) 0x0F),
        zones((byte) 0x10),
        version((byte) 0x11);

        /**
         * fromByte matches against this field, so it is both the byte code and the lookup key. It
         * is public and assignable, and writing it would change what every later lookup returns.
         */
        public byte value;

        SettingCategory(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        /**
         * Linear scan over values(), which returns a fresh copy of the constant array on each
         * call. With at most 60 constants per enum the cost stays small. Every code here is below
         * 0x80, so a signed byte read straight from a buffer compares equal without masking.
         */
        public static SettingCategory fromByte(byte value) {
            for (SettingCategory enumInstance : SettingCategory.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            // Unknown codes, including 0x00 which no constant uses, give null rather than an
            // exception. Callers must check for null before switching on the result, since a
            // switch on a null enum throws.
            return null;
        }

    }


    public enum ModeSetting {
        displayUserMode((byte) 0x01),
        Bike1Enabled((byte) 0x02),
        Bike2Enabled((byte) 0x03),
        Bike3Enabled((byte) 0x04),
        Bike4Enabled((byte) 0x05),
        Bike5Enabled((byte) 0x06),
        numberOfBicycles((byte) 0x07),
        currentBicycle((byte) 0x08),
        GPS_Mode((byte) 0x09),
        HasJapaneese((byte) 0x0A),
        isRecording((byte) 0x0B),
        GPS_Model((byte) 0x0C),
        FirmwareMajorVersion((byte) 0x0D),
        /**
         * 0X0E is the same value as 0x0E; an uppercase prefix is legal Java.
         */
        FirmwareMinorVersion((byte) 0X0E),
        Bike1canBeTrainer((byte) 0x0F),
        Bike2canBeTrainer((byte) 0x10),
        Bike3canBeTrainer((byte) 0x11),
        Bike4canBeTrainer((byte) 0x12),
        Bike5canBeTrainer((byte) 0x13),
        trainerModeEn((byte) 0x14),
        BaroAltOffset((byte) 0x15);


        public byte value;

        ModeSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static ModeSetting fromByte(byte value) {
            for (ModeSetting enumInstance : ModeSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    /**
     * Five pages of four codes each: page n keeps its visible-field count at 0x02 + 4n, followed
     * by its three view options. For example dp3_numberOfVisibleFields is 0x02 + 12 = 0x0E.
     */
    public enum RunningPagesSetting {
        numberOfDataScreens((byte) 0x01),
        dp0_numberOfVisibleFields((byte) 0x02),
        dp0_viewOption1((byte) 0x03),
        dp0_viewOption2((byte) 0x04),
        dp0_viewOption3((byte) 0x05),
        dp1_numberOfVisibleFields((byte) 0x06),
        dp1_viewOption1((byte) 0x07),
        dp1_viewOption2((byte) 0x08),
        dp1_viewOption3((byte) 0x09),
        dp2_numberOfVisibleFields((byte) 0x0A),
        dp2_viewOption1((byte) 0x0B),
        dp2_viewOption2((byte) 0x0C),
        dp2_viewOption3((byte) 0x0D),
        dp3_numberOfVisibleFields((byte) 0x0E),
        dp3_viewOption1((byte) 0x0F),
        dp3_viewOption2((byte) 0x10),
        dp3_viewOption3((byte) 0x11),
        dp4_numberOfVisibleFields((byte) 0x12),
        dp4_viewOption1((byte) 0x13),
        dp4_viewOption2((byte) 0x14),
        dp4_viewOption3((byte) 0x15),
        /**
         * Odometer follows the last page at 0x16.
         */
        Odometer((byte) 0x16);


        public byte value;

        RunningPagesSetting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static RunningPagesSetting fromByte(byte value) {
            for (RunningPagesSetting enumInstance : RunningPagesSetting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    /**
     * Codes are not grouped by page. For page n, the visible-field count is at 0x05 + 5n and view
     * options 1 to 4 follow it from 0x06 + 5n. Options 5 to 8 start at 0x1F + 4n, and options 9
     * and 10 at 0x33 + 2n. So dp2_numberOfVisibleFields is 0x05 + 10 = 0x0F, dp3_viewOption6 is
     * 0x1F + 12 + 1 = 0x2C, and dp4_viewOption10 is 0x33 + 8 + 1 = 0x3C.
     */
    public enum Bike1Setting {
        wheel_circum ((byte) 0x01),
        bike_weight((byte) 0x02),
        CycleType((byte) 0x03),
        numberOfDataScreens ((byte) 0x04),
        dp0_numberOfVisibleFields ((byte)0x05),
        dp0_viewOption1((byte) 0x06),
        dp0_viewOption2((byte) 0x07),
        dp0_viewOption3((byte) 0x08),
        dp0_viewOption4((byte) 0x09),
        dp1_numberOfVisibleFields ((byte)0x0A),
        dp1_viewOption1((byte) 0x0B),
        dp1_viewOption2((byte) 0x0C),
        dp1_viewOption3((byte) 0x0D),
        dp1_viewOption4((byte) 0x0E),
        dp2_numberOfVisibleFields ((byte)0x0F),
        dp2_viewOption1((byte) 0x10),
        dp2_viewOption2((byte) 0x11),
        dp2_viewOption3((byte) 0x12),
        dp2_viewOption4((byte) 0x13),
        dp3_numberOfVisibleFields ((byte)0x14),
        dp3_viewOption1((byte) 0x15),
        dp3_viewOption2((byte) 0x16),
        dp3_viewOption3((byte) 0x17),
        dp3_viewOption4((byte) 0x18),
        dp4_numberOfVisibleFields ((byte)0x19),
        dp4_viewOption1((byte) 0x1A),
        dp4_viewOption2((byte) 0x1B),
        dp4_viewOption3((byte) 0x1C),
        dp4_viewOption4((byte) 0x1D),
        /**
         * Odometer sits at 0x1E between the field blocks, so no single code range covers only view
         * options.
         */
        Odometer((byte) 0x1E),
        /**
         * Options 5 to 8 for all five pages are numbered as one run starting here, not next to
         * each page's first four options.
         */
        dp0_viewOption5((byte) 0x1F),
        dp0_viewOption6((byte) 0x20),
        dp0_viewOption7((byte) 0x21),
        dp0_viewOption8((byte) 0x22),
        dp1_viewOption5((byte) 0x23),
        dp1_viewOption6((byte) 0x24),
        dp1_viewOption7((byte) 0x25),
        dp1_viewOption8((byte) 0x26),
        dp2_viewOption5((byte) 0x27),
        dp2_viewOption6((byte) 0x28),
        dp2_viewOption7((byte) 0x29),
        dp2_viewOption8((byte) 0x2A),
        dp3_viewOption5((byte) 0x2B),
        dp3_viewOption6((byte) 0x2C),
        dp3_viewOption7((byte) 0x2D),
        dp3_viewOption8((byte) 0x2E),
        dp4_viewOption5((byte) 0x2F),
        dp4_viewOption6((byte) 0x30),
        dp4_viewOption7((byte) 0x31),
        dp4_viewOption8((byte) 0x32),
        /**
         * Options 9 and 10 for all five pages form a third run at the end.
         */
        dp0_viewOption9((byte) 0x33),
        dp0_viewOption10((byte) 0x34),
        dp1_viewOption9((byte) 0x35),
        dp1_viewOption10((byte) 0x36),
        dp2_viewOption9((byte) 0x37),
        dp2_viewOption10((byte) 0x38),
        dp3_viewOption9((byte) 0x39),
        dp3_viewOption10((byte) 0x3A),
        dp4_viewOption9((byte) 0x3B),
        dp4_viewOption10((byte) 0x3C);
        
        
        

        public byte value;

        Bike1Setting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static Bike1Setting fromByte(byte value) {
            for (Bike1Setting enumInstance : Bike1Setting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    /**
     * Same names and codes as Bike1Setting. A code added to one bike enum and not the others makes
     * fromByte return null for that code on the others only.
     */
    public enum Bike2Setting {
        wheel_circum ((byte) 0x01),
        bike_weight((byte) 0x02),
        CycleType((byte) 0x03),
        numberOfDataScreens ((byte) 0x04),
        dp0_numberOfVisibleFields ((byte)0x05),
        dp0_viewOption1((byte) 0x06),
        dp0_viewOption2((byte) 0x07),
        dp0_viewOption3((byte) 0x08),
        dp0_viewOption4((byte) 0x09),
        dp1_numberOfVisibleFields ((byte)0x0A),
        dp1_viewOption1((byte) 0x0B),
        dp1_viewOption2((byte) 0x0C),
        dp1_viewOption3((byte) 0x0D),
        dp1_viewOption4((byte) 0x0E),
        dp2_numberOfVisibleFields ((byte)0x0F),
        dp2_viewOption1((byte) 0x10),
        dp2_viewOption2((byte) 0x11),
        dp2_viewOption3((byte) 0x12),
        dp2_viewOption4((byte) 0x13),
        dp3_numberOfVisibleFields ((byte)0x14),
        dp3_viewOption1((byte) 0x15),
        dp3_viewOption2((byte) 0x16),
        dp3_viewOption3((byte) 0x17),
        dp3_viewOption4((byte) 0x18),
        dp4_numberOfVisibleFields ((byte)0x19),
        dp4_viewOption1((byte) 0x1A),
        dp4_viewOption2((byte) 0x1B),
        dp4_viewOption3((byte) 0x1C),
        dp4_viewOption4((byte) 0x1D),
        Odometer((byte) 0x1E),
        dp0_viewOption5((byte) 0x1F),
        dp0_viewOption6((byte) 0x20),
        dp0_viewOption7((byte) 0x21),
        dp0_viewOption8((byte) 0x22),
        dp1_viewOption5((byte) 0x23),
        dp1_viewOption6((byte) 0x24),
        dp1_viewOption7((byte) 0x25),
        dp1_viewOption8((byte) 0x26),
        dp2_viewOption5((byte) 0x27),
        dp2_viewOption6((byte) 0x28),
        dp2_viewOption7((byte) 0x29),
        dp2_viewOption8((byte) 0x2A),
        dp3_viewOption5((byte) 0x2B),
        dp3_viewOption6((byte) 0x2C),
        dp3_viewOption7((byte) 0x2D),
        dp3_viewOption8((byte) 0x2E),
        dp4_viewOption5((byte) 0x2F),
        dp4_viewOption6((byte) 0x30),
        dp4_viewOption7((byte) 0x31),
        dp4_viewOption8((byte) 0x32),
        dp0_viewOption9((byte) 0x33),
        dp0_viewOption10((byte) 0x34),
        dp1_viewOption9((byte) 0x35),
        dp1_viewOption10((byte) 0x36),
        dp2_viewOption9((byte) 0x37),
        dp2_viewOption10((byte) 0x38),
        dp3_viewOption9((byte) 0x39),
        dp3_viewOption10((byte) 0x3A),
        dp4_viewOption9((byte) 0x3B),
        dp4_viewOption10((byte) 0x3C);
        

        public byte value;

        Bike2Setting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static Bike2Setting fromByte(byte value) {
            for (Bike2Setting enumInstance : Bike2Setting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }

    /**
     * Same names and codes as Bike1Setting and Bike2Setting.
     */
    public enum Bike3Setting {
        wheel_circum ((byte) 0x01),
        bike_weight((byte) 0x02),
        CycleType((byte) 0x03),
        numberOfDataScreens ((byte) 0x04),
        dp0_numberOfVisibleFields ((byte)0x05),
        dp0_viewOption1((byte) 0x06),
        dp0_viewOption2((byte) 0x07),
        dp0_viewOption3((byte) 0x08),
        dp0_viewOption4((byte) 0x09),
        dp1_numberOfVisibleFields ((byte)0x0A),
        dp1_viewOption1((byte) 0x0B),
        dp1_viewOption2((byte) 0x0C),
        dp1_viewOption3((byte) 0x0D),
        dp1_viewOption4((byte) 0x0E),
        dp2_numberOfVisibleFields ((byte)0x0F),
        dp2_viewOption1((byte) 0x10),
        dp2_viewOption2((byte) 0x11),
        dp2_viewOption3((byte) 0x12),
        dp2_viewOption4((byte) 0x13),
        dp3_numberOfVisibleFields ((byte)0x14),
        dp3_viewOption1((byte) 0x15),
        dp3_viewOption2((byte) 0x16),
        dp3_viewOption3((byte) 0x17),
        dp3_viewOption4((byte) 0x18),
        dp4_numberOfVisibleFields ((byte)0x19),
        dp4_viewOption1((byte) 0x1A),
        dp4_viewOption2((byte) 0x1B),
        dp4_viewOption3((byte) 0x1C),
        dp4_viewOption4((byte) 0x1D),
        Odometer((byte) 0x1E),
        dp0_viewOption5((byte) 0x1F),
        dp0_viewOption6((byte) 0x20),
        dp0_viewOption7((byte) 0x21),
        dp0_viewOption8((byte) 0x22),
        dp1_viewOption5((byte) 0x23),
        dp1_viewOption6((byte) 0x24),
        dp1_viewOption7((byte) 0x25),
        dp1_viewOption8((byte) 0x26),
        dp2_viewOption5((byte) 0x27),
        dp2_viewOption6((byte) 0x28),
        dp2_viewOption7((byte) 0x29),
        dp2_viewOption8((byte) 0x2A),
        dp3_viewOption5((byte) 0x2B),
        dp3_viewOption6((byte) 0x2C),
        dp3_viewOption7((byte) 0x2D),
        dp3_viewOption8((byte) 0x2E),
        dp4_viewOption5((byte) 0x2F),
        dp4_viewOption6((byte) 0x30),
        dp4_viewOption7((byte) 0x31),
        dp4_viewOption8((byte) 0x32),
        dp0_viewOption9((byte) 0x33),
        dp0_viewOption10((byte) 0x34),
        dp1_viewOption9((byte) 0x35),
        dp1_viewOption10((byte) 0x36),
        dp2_viewOption9((byte) 0x37),
        dp2_viewOption10((byte) 0x38),
        dp3_viewOption9((byte) 0x39),
        dp3_viewOption10((byte) 0x3A),
        dp4_viewOption9((byte) 0x3B),
        dp4_viewOption10((byte) 0x3C);
        
        public byte value;

        Bike3Setting(byte value) {
            this.value = value;
        }

        public byte byteValue() {
            return value;
        }

        public static Bike3Setting fromByte(byte value) {
            for (Bike3Setting enumInstance : Bike3Setting.values()) {
                if (enumInstance.byteValue() == value)
                    return enumInstance;
            }
            return null;
        }

    }
}
