package com.lanvitix.gpsally.tools;

import java.nio.ByteBuffer;

public class SettingsParser {
	/**
	 * This is the working set of values; the original set alongside it only changes when a value
	 * is read from a response.
	 */
	public SystemConstants systemConstants = new SystemConstants();
	/**
	 * This set starts as its own instance, separate from the working set. Every successful read
	 * here stores the same value in both, so right after a read the two agree for that setting.
	 */
	public SystemConstants systemConstantsOriginal = new SystemConstants();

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

}
