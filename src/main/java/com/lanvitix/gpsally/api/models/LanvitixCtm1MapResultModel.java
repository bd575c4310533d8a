/*
 * Response carrying a CTM1Url link together with its file size and decimal crc16 value.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixCtm1MapResultModel extends LanvitixApiModel {
    public String  CTM1Url;
    public Integer filesize;
    public Integer crc16_dec;
}
