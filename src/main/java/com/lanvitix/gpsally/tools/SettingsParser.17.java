package com.lanvitix.gpsally.tools;

import android.util.Log;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Splits a flat byte stream into setting entries and passes each decoded setting to its category's
 * write method. Each entry has one ignored byte, then a category byte, then a setting byte within
 * that category, then whatever value bytes the matching write method reads. A setting byte has
 * meaning only together with the category byte before it. For example, 0x03 is BLBrightness under
 * screen but DaylightSavings under time. Nothing here records entry lengths, so correct framing
 * depends on each write method reading exactly its own value bytes.
 */
public class SettingsParser {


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

    /**
     * Maps the setting byte of a version entry: major is 0x01 and minor is 0x02. The wire value
     * comes from the constructor argument, not the ordinal. Reordering the declarations leaves the
     * mapping unchanged as long as the values stay the same.
     */
    public enum VersionSetting {
        major((byte) 0x01),
        minor((byte) 0x02);

        /**
         * This field is not final, and fromByte compares against whatever it holds when the lookup
         * runs. Assigning it at run time changes which wire byte decodes to this constant, for
         * every caller in the process.
         */
        public byte value;
        VersionSetting(byte value) {
            this.value = value;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * Scans the declared constants in order and returns the first one whose value equals the
         * byte. When nothing matches, including for 0x00, it returns null. Null is the only
         * failure signal, and writeAllSettings treats it as the end of the parse. Both sides of
         * the comparison are signed bytes. So a constant declared as (byte) 0x80 would still match
         * the wire byte 0x80 returned by get(), because both are -128.
         */
        public static VersionSetting fromByte(byte value)
        {
            for (VersionSetting b : values())
            {
                if (b.byteValue() == value)
                {
                    return b;
                }
            }
            return null;
        }
    };

    /**
     * Maps the setting byte of a Strava entry: enable is 0x01 and detectRange is 0x02. Wire values
     * must stay unique within this enum. If two constants shared a byte, fromByte would always
     * return the one declared first, and the other could never be decoded.
     */
    public enum StravaSetting {
        enable((byte) 0x01),
        detectRange((byte) 0x02);

        public byte value;
        StravaSetting(byte value) {
            this.value = value;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * Returns null for any byte other than 0x01 or 0x02. values() returns a new array on each
         * call, so every lookup allocates one small array and makes at most two comparisons.
         */
        public static StravaSetting fromByte(byte value)
        {
            for (StravaSetting b : values())
            {
                if (b.byteValue() == value)
                {
                    return b;
                }
            }
            return null;
        }
    };

    /**
     * Maps a bike number byte to its name setting, with Bike1 to Bike5 on 0x01 to 0x05. The
     * constant's number and its wire value are the same, and adding a sixth bike would need a
     * sixth byte value here.
     */
    public enum NameSetting {

        Bike1((byte) 0x01),
        Bike2((byte) 0x02),
        Bike3((byte) 0x03),
        Bike4((byte) 0x04),
        Bike5((byte) 0x05);

        public byte value;
        NameSetting(byte value) {
            this.value = value;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * A byte outside 0x01 to 0x05 returns null, and the caller then ends the whole parse, not
         * just the name entry.
         */
        public static NameSetting fromByte(byte value)
        {
            for (NameSetting b : values())
            {
                if (b.byteValue() == value)
                {
                    return b;
                }
            }
            return null;
        }
    };

    /**
     * Maps the setting byte of a screen entry, from UnitFormat 0x01 to RotateScreen 0x09, with no
     * gaps. As in every enum here, the wire value comes from the constructor argument, so adding a
     * constant needs a byte not already used in this enum.
     */
    public enum ScreenSetting {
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
        ScreenSetting(byte value) {
            this.value = value;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * Returns the first constant declared with a matching byte, or null. With nine constants a
         * miss costs nine comparisons before null is returned.
         */
        public static ScreenSetting fromByte(byte value)
        {
            for (ScreenSetting b : values())
            {
                if (b.byteValue() == value)
                {
                    return b;
                }
            }
            return null;
        }
    };

    /**
     * Maps the setting byte of a time entry. The first group uses 0x01 to 0x03. The _2nd group
     * uses 0x04 to 0x07 and adds isOn_2nd, so it has one more setting than the first.
     */
    public enum TimeSetting {
        format((byte) 0x01),
        zone((byte) 0x02),
        DaylightSavings((byte) 0x03),
        isOn_2nd((byte) 0x04),
        format_2nd((byte) 0x05),
        zone_2nd((byte) 0x06),
        DaylightSavings_2nd((byte) 0x07);
        public byte value;
        TimeSetting(byte value) {
            this.value = value;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * A byte above 0x07 or equal to 0x00 returns null, which the caller treats as the end of
         * the parse.
         */
        public static TimeSetting fromByte(byte value)
        {
            for (TimeSetting b : values())
            {
                if (b.byteValue() == value)
                {
                    return b;
                }
            }
            return null;
        }
    };

    /**
     * Maps the setting byte of a navigation entry, 0x01 to 0x08. Both counts are declared before
     * the page-field settings they relate to, but that order does not change how the bytes decode.
     */
    public enum NavigationSetting {
        rerouting((byte) 0x01),
        popupModeOff((byte) 0x02),
        numberOfNavigationDataPageFields((byte) 0x03),
        numberOfMapDataPageFields((byte) 0x04),
        mapPageFields_1((byte) 0x05),
        mapPageFields_2((byte) 0x06),
        navigationPageFields_1((byte) 0x07),
        navigationPageFields_2((byte) 0x08);
        public byte value;
        NavigationSetting(byte value) {
            this.value = value;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * Lookup is by stored value, not by ordinal. Here each value is one more than the ordinal,
         * but fromByte does not rely on that.
         */
        public static NavigationSetting fromByte(byte value)
        {
            for (NavigationSetting b : values())
            {
                if (b.byteValue() == value)
                {
                    return b;
                }
            }
            return null;
        }
    };

    /**
     * Maps the setting byte of a personal entry, from language 0x01 to Odometer 0x06. Its constant
     * names can match constants in other enums, such as Odometer, but matching happens only within
     * this enum.
     */
    public enum PersonalSetting {
        language((byte) 0x01),
        gender((byte) 0x02),
        age((byte) 0x03),
        height((byte) 0x04),
        weight((byte) 0x05),
        Odometer((byte) 0x06);

        public byte value;
        PersonalSetting(byte value) {
            this.value = value;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * Returns null for 0x00 and for any byte above 0x06. The caller stops parsing on null, so
         * later entries are not read.
         */
        public static PersonalSetting fromByte(byte value)
        {
            for (PersonalSetting b : values())
            {
                if (b.byteValue() == value)
                {
                    return b;
                }
            }
            return null;
        }
    };

    /**
     * Maps the setting byte of an auto entry, from scroll 0x01 to sync 0x06. Wire values must stay
     * unique within this enum, because fromByte returns the first match.
     */
    public enum AutoSetting {
        scroll((byte) 0x01),
        backlight((byte) 0x02),
        pause((byte) 0x03),
        lapType((byte) 0x04),
        lapValue((byte) 0x05),
        sync((byte) 0x06);

        public byte value;
        AutoSetting(byte value) {
            this.value = value;
        }
        public byte byteValue() {
            return value;
        }
        /**
         * Scans all six constants before returning null on a miss. A negative byte, from a wire
         * value of 0x80 or above, never matches, since every declared value is positive.
         */
        public static AutoSetting fromByte(byte value)
        {
            for (AutoSetting b : values())
            {
                if (b.byteValue() == value)
                {
                    return b;
                }
            }
            return null;
        }
    };

}
