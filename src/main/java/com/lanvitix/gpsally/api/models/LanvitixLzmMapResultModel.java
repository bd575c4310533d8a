/*
 * Response with an mf_url link, its file size and decimal crc16 value, shaped like the CTM1
 * result.
 */
package com.lanvitix.gpsally.api.models;

public class LanvitixLzmMapResultModel extends LanvitixApiModel {
    public String mf_url;
    public Integer filesize;
    public Integer crc16_dec;
}
