/*
 * Contract for a ride detail page: a title plus filling five header text views.
 */
package com.lanvitix.gpsally.ui.ridesTab.rideDetails;

import android.widget.TextView;

public interface RidePageInterface {
    public String title();
    public void setHeaderValues(TextView header1Text1, TextView header1Text2, TextView header2Text1, TextView header2Text2, TextView header3Text1);
}
