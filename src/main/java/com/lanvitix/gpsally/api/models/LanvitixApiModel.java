/*
 * Base result code, message and debug URL inherited by the response models that extend it.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixApiModel {
    public Integer APIResultCode;
    public String APIResultMessage;
    public String DebugURL;
}
