/*
 * Response model carrying a possibly null list of tours in ResultSetRowData.
 */
package com.lanvitix.gpsally.api.models

import java.util.ArrayList

class KomootToursList : LanvitixApiModel() {
    var ResultSetRowData: ArrayList<KomootTour>? = null
}
