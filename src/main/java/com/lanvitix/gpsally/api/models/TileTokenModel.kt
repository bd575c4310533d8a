/*
 * Response model for a single token string, null until set.
 */
package com.lanvitix.gpsally.api.models

class TileTokenModel : LanvitixApiModel() {
    var token: String? = null
}
