package com.lanvitix.gpsally.tools;
import java.nio.ByteBuffer;

public class SettingsParser {

	/**
	 * Both copies start out empty and are filled side by side by writeBike1Setting, one field per
	 * call.
	 */
	public SystemConstants systemConstants = new SystemConstants();
	public SystemConstants systemConstantsOriginal = new SystemConstants();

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

}
