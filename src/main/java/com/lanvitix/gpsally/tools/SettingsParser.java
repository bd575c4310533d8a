package com.lanvitix.gpsally.tools;
import java.nio.ByteBuffer;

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
		public byte byteValue() { return (byte) value; }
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
		public byte byteValue() { return (byte) value; }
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
		public byte byteValue() { return (byte) value; }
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
		public byte byteValue() { return (byte) value; }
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
	public SystemConstants systemConstantsOriginal = new SystemConstants();

}
