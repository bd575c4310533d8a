/*
 * Holds a user profile read from JSON, with every field nullable. It derives yes-or-no states and
 * a numeric birth month from its string fields. The derived values only compare text: isValid and
 * isKomootConnected each match one exact word, the auto-sync check first requires hasStrava, and
 * birthdayMonth reads either a month name or a number.
 */
package com.lanvitix.gpsally.api.models

import java.io.Serializable

class ProfileModel : Serializable {
    // JSON data
    var APIResultMessage: String? = null
    var AuthName: String? = null
    var FirstName: String? = null
    var LastName: String? = null
    var EMail: String? = null
    var BirthdayDay: Int? = null
    var BirthdayYear: Int? = null
    var BirthdayMonth: String? = null
    var Gender: String? = null
    var Weight: String? = null
    var Location: String? = null
    var TimeFormat: String? = null
    var ProfilePNGURL: String? = null
    var StravaAuthCode: String? = null
    var TPlanOAuth2: String? = null
    var ConnectedToTrainingPeaksFlag: String? = null
    var ConnectedToTodaysPlanFlag: String? = null
    var ConnectedToReliveFlag: String? = null
    var AutoSynchStravaFlag: String? = null
    var AutoSynchTrainingPeaksFlag: String? = null
    var AutoSynchTodaysPlanFlag: String? = null
    var AutoSynchReliveFlag: String? = null
    var KomootAuthCode: String? = null
    var AutoSynchKomootFlag: String? = null

    // Is set when the profile has been successfully loaded
    val isValid: Boolean
        get() = APIResultMessage == "Success"

    /**
     * This is an exact, case-sensitive match, so null or any other text gives false.
     */
    val isKomootConnected: Boolean
        get() = KomootAuthCode == "Connected"

    // logic helper for strava
    fun hasStrava(): Boolean {
        val stravaCode = StravaAuthCode
        // The code counts as present only when it is longer than four characters, so null or a
        // four-character code gives false.
        return stravaCode != null && stravaCode.length > "XXXX".length
    }

    /**
     * Returns false without hasStrava even if AutoSynchStravaFlag is "Yes"; otherwise it is true
     * only for exactly "Yes", and null gives false.
     */
    fun isStravaAutoSync(): Boolean {
        return if (!hasStrava()) {
            false
        } else AutoSynchStravaFlag?.let { it == "Yes" } ?: false

    }

    // maps the stored month name or number to 1..12, defaulting to 1
    fun birthdayMonth(): Int {
        val month = BirthdayMonth ?: return 1

        // Name checks match any text containing the abbreviation, so "March" gives 3. Number
        // checks need an exact string, so "03" falls through to 1.
        return if (month.contains("Jan") || BirthdayMonth == "1") {
            1
        } else if (month.contains("Feb") || BirthdayMonth == "2") {
            2
        } else if (month.contains("Mar") || BirthdayMonth == "3") {
            3
        } else if (month.contains("Apr") || BirthdayMonth == "4") {
            4
        } else if (month.contains("May") || BirthdayMonth == "5") {
            5
        } else if (month.contains("Jun") || BirthdayMonth == "6") {
            6
        } else if (month.contains("Jul") || BirthdayMonth == "7") {
            7
        } else if (month.contains("Aug") || BirthdayMonth == "8") {
            8
        } else if (month.contains("Sep") || BirthdayMonth == "9") {
            9
        } else if (month.contains("Oct") || BirthdayMonth == "10") {
            10
        } else if (month.contains("Nov") || BirthdayMonth == "11") {
            11
        } else if (month.contains("Dec") || BirthdayMonth == "12") {
            12
        } else 1
    }

}
