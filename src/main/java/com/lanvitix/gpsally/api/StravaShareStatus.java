/*
 * Values a share attempt can report, from success to needing reconnection.
 */
package com.lanvitix.gpsally.api;

public enum StravaShareStatus {
    NONE,
    DID_SHARE,
    FAIL_SHARE,
    ALREADY_SHARED,
    DID_NOT_TRY, MUST_RECONNECT
}
