/*
 * Lists the data fields a device screen page can show, each tied to a one-byte code, with fromByte
 * and byteValue converting between the two. fieldsForCurrentDevice builds the fields offered for a
 * device from its model, its firmware major and minor version and a cycling-or-running choice,
 * then sorts them by display name. spinnerRow finds a field's position in that same list, so a
 * spinner row lines up with it. toString and the sort both take names from
 * GpsScreenSetupMenu.getMenuFieldName.
 */
package com.lanvitix.gpsally.ui.gpsSettings;

import com.lanvitix.gpsally.services.BluetoothLeService;
import com.lanvitix.gpsally.services.LanvitixCycleComputerDevice;

import dbg.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public enum  DataPageFields  {
        distance(0x00),
        speed(0x01),
        avgSpeed(0x02),
        maxSpeed(0x03),
        trip1(0x04),
        trip2(0x05),
        odometer(0x06),
        time(0x07),
        clock(0x08),
        elevation(0x09),
        ascent(0x0A),
        descent(0x0B),
        temp(0x0C),
        calories(0x0D),
        heartRate(0x0E),

        averageHeartRate( 0x0F ),
        maximumHeartRate( 0x10 ),
        cadence( 0x11 ),
        averageCadence( 0x12 ),
        power( 0x13 ),

        p3sPower( 0x14 ),
        p10sPower( 0x15 ),

        PowerBallance( 0x16 ),
        lRSmooth( 0x17 ),
        lRTorqueEfficiency( 0x18 ),

        lapDistance( 0x19 ),
        lapSpeed( 0x1A ),
        lapPower( 0x1B ),
        lapHeartRate( 0x1C ),
        lapCadence( 0x1D ),
        lapTime( 0x1E ),

        di2( 0x1F ),

        AvgPower(0x20),
        Grade(0x21),

        pace(0x22),
        lapPace(0x23),
        Steps(0x24),
        BikeOdometer(0x25),
        GpsStatus(0x26),

        HRzone(0x27),
        HRzoneTime(0x28),
        HRmaxPercent(0x29),

        PowerZone(0x2A),
        PowerZoneTime(0x2B),
        FTPpercent(0x2C),


        PaceZone(0x2D),
        PaceZoneTime(0x2E),

        NP(0x2F),
        IF(0x30),
        TSS(0x31),

        paceInstantinous(0x32),
        pace10secondAverage(0x33),
        IntervalTime(0x34),
        Interval(0x35),
        MaxPower(0x36),
        Work(0x37);

        /**
         * Public and mutable on a shared constant; spinnerRow resets it on every field it walks
         * past.
         */
        public boolean isRunning = false;

        /**
         * All the codes listed lie from 0x00 to 0x37, so the narrowing to byte in byteValue keeps
         * them unchanged.
         */
        private int value;

        private DataPageFields(int value)
        {
            this.value = value;
        }

        /**
         * Rebuilds the device's list and returns this field's index in it, or 0 (the first sorted
         * entry) when the field is not offered. For example, pace looked up with mode 1 is missing
         * from the cycling list, so it returns 0.
         */
        int spinnerRow(BluetoothLeService bluetoothLeService, int mode)
        {
            // mode 2 selects the running field set
            DataPageFields f[] = fieldsForCurrentDevice(bluetoothLeService.currentDevice.gpsDeviceInfo, mode==2);

            for (int i = 0; i < f.length; i++)
            {
                // The reset happens for each element checked, including the matching one, before
                // the comparison.
                f[i].isRunning = false;
                if (this == f[i])
                {
                    return i;
                }
            }

            return 0;
        }

        /**
         * Searches all constants one by one. An unknown code logs an error and returns distance
         * instead of null; for example, 0x22 gives pace.
         */
        public static DataPageFields fromByte(byte byteValue)
        {
            for (DataPageFields v : DataPageFields.values())
            {
                if (v.value == byteValue)
                    return v;
            }

            Log.e("Rides", "Cound not find enum for " + byteValue);
            return distance;
        }

        public byte byteValue()
        {
            return (byte)this.value;
        }

        /**
         * Adapters that call toString show the menu's field name instead of the constant name.
         */
        public String toString()
        {
            return GpsScreenSetupMenu.getMenuFieldName(this);
        }

    static DataPageFields[] fieldsForCurrentDevice(LanvitixCycleComputerDevice.GpsDeviceInfo deviceInfo, boolean isRunning)
    {
        ArrayList<DataPageFields> fields = new ArrayList<>();

        // Needs one of the six listed models and firmware 30.36 or newer. Major 31 passes whatever
        // the minor is, while 30.35 fails.
        boolean needsGPSStatus = (deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y10Super ||
                                  deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y10Macro ||
                                  deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12MegaColor ||
                                  deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y12Mega ||
                                  deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Super ||
                                  deviceInfo.model == LanvitixCycleComputerDevice.GpsDeviceModel.Y13Macro) && (deviceInfo.majorVer > 30
                || (deviceInfo.majorVer == 30 && deviceInfo.minorVer >= 36));

        // The same kind of version test at 30.41, regardless of model. It gates heart-rate zones,
        // intervals, the extra pace fields and the power-zone fields, but not MaxPower, which
        // hsMaxPower controls.
        boolean maxPowerSupported = deviceInfo.majorVer > 30
                || (deviceInfo.majorVer == 30 && deviceInfo.minorVer >= 41);

        boolean hasGrade = false;
        // Models not listed fall through the switch, so hasGrade stays false for them.
        switch (deviceInfo.model) {
            case Y10Super:
            case Y10Micro:
            case Y10MicroColor:
            case Y12Mega:
            case Y12MegaColor:
            case Y13Super:
                hasGrade = true;
        }

        // Models with Di2 support, selected by their position in the model enum
        boolean hasDi2 = false;
        switch (deviceInfo.model.ordinal()) {
            case 8:
            case 9:
            case 4:
            case 7:
            case 6:
            case 11:
            case 12:
            case 13:
                hasDi2  = true;
        }

        boolean hsMaxPower = false;
        // Needs one of the four listed models and firmware major 31 or higher, with the minor
        // version ignored; for example, 30.99 on a listed model gives false.
        switch (deviceInfo.model) {
            case Y12Mega:
            case Y12MegaColor:
            case Y13Super:
            case Y13Macro:
                if (deviceInfo.majorVer >= 31)
                    hsMaxPower = true;
                break;
        }

            // These base fields are offered on every device in both modes.
            fields.add(distance);
            fields.add(speed);
            fields.add(avgSpeed);
            fields.add(maxSpeed);
            fields.add(trip1);
            fields.add(trip2);
            fields.add(odometer);
            fields.add(time);
            fields.add(clock);
            fields.add(elevation);
            fields.add(ascent);
            fields.add(descent);
            fields.add(temp);
            fields.add(calories);
        fields.add(DataPageFields.heartRate);
        fields.add(DataPageFields.averageHeartRate);
        fields.add(DataPageFields.maximumHeartRate);

        fields.add(lapTime);
        fields.add(lapHeartRate);
        fields.add(lapDistance);

        fields.add(BikeOdometer);

        fields.add(lapSpeed);

        if (hsMaxPower) {
            fields.add(MaxPower);
            fields.add(Work);
        }

        if (maxPowerSupported) {
            fields.add(HRzone);
            fields.add(HRzoneTime);
            fields.add(HRmaxPercent);
            fields.add(IntervalTime);
            fields.add(Interval);
        }

        // The running and cycling branches are exclusive: pace and steps in one, cadence and power
        // in the other.
        if (isRunning) {
            fields.add(pace);

            fields.add(lapPace);

            fields.add(Steps);

            if (maxPowerSupported) {
                fields.add(paceInstantinous);
                fields.add(pace10secondAverage);
            }
        } else {
            fields.add(cadence);
            fields.add(averageCadence);

            fields.add(power);
            fields.add(p3sPower);
            fields.add(p10sPower);
            fields.add(AvgPower);

            fields.add(PowerBallance);
            fields.add(lRSmooth);
            fields.add(lRTorqueEfficiency);

            fields.add(lapPower);
            fields.add(lapCadence);

            if (maxPowerSupported) {
                fields.add(PowerZone);
                fields.add(PowerZoneTime);
                fields.add(FTPpercent);
                fields.add(NP);
                fields.add(IF);
                fields.add(TSS);
            }
        }

        if (hasGrade) {
            fields.add(Grade);
        }
        if (needsGPSStatus) {
            fields.add(GpsStatus);
        }

        // Di2 is left out in running mode even on models that support it.
        if (hasDi2 && !isRunning)
            fields.add(di2);

        // Sorting by menu name means an index is only meaningful against a list built and sorted
        // the same way, which is why spinnerRow calls this method rather than keeping its own
        // order.
        Collections.sort(fields,new Comparator<DataPageFields>(){
            @Override
            public int compare(DataPageFields o1, DataPageFields o2)
            {
                return GpsScreenSetupMenu.getMenuFieldName(o1).compareTo(GpsScreenSetupMenu.getMenuFieldName(o2));
            }});


            // Copies the sorted list into a plain array, one element at a time.
            DataPageFields[] array = new DataPageFields[fields.size()];

            for (int i =0 ; i < fields.size(); i++)
            {
                array[i] = fields.get(i);
            }

        return array;
    }
}
