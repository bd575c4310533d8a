package com.lanvitix.gpsally.ui.training;

/**
 * What a workout step targets. FTP, MaxHR, Speed and Cadence come from the four lo/high value
 * slots of a step (0 to 3); the other types are shown in the list but carry no ranges.
 */
public enum TrainingDataType {
    Invalid,
    FTP,
    MaxHR,
    Speed,
    Cadence,
    HR,
    HRZone,
    Power,
    PowerZone;

    /**
     * The code written for the type in the file sent to the device. The explicit switch keeps
     * the written code fixed even if the enum constants are reordered.
     */
    public byte byteValue() {
        int byteValue;
        switch (this) {
            case FTP:
                byteValue = 1;
                break;
            case MaxHR:
                byteValue = 2;
                break;
            case Speed:
                byteValue = 3;
                break;
            case Cadence:
                byteValue = 4;
                break;
            case HR:
                byteValue = 5;
                break;
            case HRZone:
                byteValue = 6;
                break;
            case Power:
                byteValue = 7;
                break;
            case PowerZone:
                byteValue = 8;
                break;
            default:
                byteValue = 0;
                break;
        }
        return (byte) (byteValue & 0xFF);
    }
}
