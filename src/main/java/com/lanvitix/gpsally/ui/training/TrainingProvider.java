/*
 * Source of a training, parsed from the text codes "1" and "2" and written back as the same
 * numbers by byteValue, which TrainingFile.binary stores in its trailer. Any other text gives
 * Invalid and byte 0.
 */
package com.lanvitix.gpsally.ui.training;

public enum TrainingProvider {
    Invalid,
    TrainingPeaks,
    TodaysPlan;


    public static TrainingProvider fromString(String string) {
        if(string.equalsIgnoreCase("1"))
            return TrainingProvider.TrainingPeaks;
        else if(string.equalsIgnoreCase("2"))
            return TrainingProvider.TodaysPlan;
        else
            return Invalid;
    }
    public byte byteValue() {
        int byteValue;
        switch (this) {
            case TodaysPlan:
                byteValue=2;
                break;
            case TrainingPeaks:
                byteValue=1;
                break;
            default:
                byteValue=0;
                break;
        }
        return (byte)(byteValue&0xFF);
    }
}
