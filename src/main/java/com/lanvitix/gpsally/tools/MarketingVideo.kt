/*
 * Holds a marketing video's link, a click URL and one caption per language suffix; each field
 * starts as an empty string.
 */
package com.lanvitix.gpsally.tools

class MarketingVideo {
    var video_link = ""

    var click_url = ""

    var text_en = ""

    var text_cs = ""

    var text_de = ""

    var text_es = ""

    var text_fr = ""

    var text_it = ""

    var text_ja = ""

    var text_ko = ""

    var text_nl = ""

    var text_pl = ""

    var text_pt = ""

    var text_ru = ""

    var text_sk = ""

    var text_th = ""

    var text_uk = ""

    var text_zh = ""
}
