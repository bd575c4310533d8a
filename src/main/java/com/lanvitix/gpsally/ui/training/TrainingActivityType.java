/*
 * Sport types for a training, with fromString matching loosely by letter in the order b, r, s. For
 * example, "Cross" gives Run and "Bikes" gives Bike.
 */
package com.lanvitix.gpsally.ui.training;

import java.io.Serializable;

public enum TrainingActivityType implements Serializable {

    Invalid,Bike,Run,Swim;


    public static TrainingActivityType fromString(String string) {
        if(string.toLowerCase().contains("b"))
            return TrainingActivityType.Bike;
        else if(string.toLowerCase().contains("r"))
            return TrainingActivityType.Run;
        else if(string.toLowerCase().contains("s"))
            return TrainingActivityType.Swim;
        else
            return Invalid;
    }
}
