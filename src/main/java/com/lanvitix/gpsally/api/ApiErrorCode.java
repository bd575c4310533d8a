/*
 * LanvitixResponseListener sends four of these to ApiCompletionListener.fail.
 */
package com.lanvitix.gpsally.api;

public enum ApiErrorCode {
    None,
    NetworkError,
    ApiError,
    NotLoggedIn,
    ThirdPartyError,
    ServerRejectFile,
    ResourceLocked,
    InvalidRequest, NoContent
}
