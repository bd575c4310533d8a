/*
 * Builds a Volley request that writes a date of birth to the server profile as three element
 * values under ElementKey 5. The private constructor leaves the static factory as the only way to
 * create the request. The factory keeps the Joda DateTime object as given. getBody splits the date
 * into month, day and year when it builds the body, so the split happens at send time rather than
 * at creation. The reply goes to the listener or error listener given to the base request class.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

import org.joda.time.DateTime;

/**
 * Sends the profile birthday as month, day and year element values
 */
public class SetProfileBirthdayApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    /**
     * Must be non-null by the time getBody runs. The factory accepts null, but getBody
     * dereferences this field and would then throw a NullPointerException.
     */
    private DateTime birthday;

    /**
     * @param dateOfBirth The birthday to set on the profile
     * @param context Used to look up headers
     * @param listener Event listener for sucess result
     * @param errorListener Event listener for errors
     */
    public static final SetProfileBirthdayApiRequest setBitrhday(DateTime dateOfBirth, Context context,
                                                                Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener){
        // The header map comes from the inherited headers(context) helper, and the listeners are
        // passed through unchanged to the base class.
        SetProfileBirthdayApiRequest result = new SetProfileBirthdayApiRequest("https://www.gpsdevice.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);
        // The time of day is never sent. Month, day and year are read in the DateTime's own time
        // zone, so the zone decides which calendar day is stored.
        result.birthday = dateOfBirth;
        return result;
    }

    private SetProfileBirthdayApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener,
                                 Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Joda months run from 1 to 12, and the numbers are inserted unpadded. For example, 7
        // March 1985 gives ElementValue1 "3", ElementValue2 "7" and ElementValue3 "1985". Plain
        // integers need no JSON escaping.
        String jsonBodyString =  "{\n" +
                "\"APIKey\":\"YOUR_API_KEY\",\n" +
                "\"SessionKEY\":\"0\",\n" +
                "\"APIRequestedModule\":\"PROFILE\",\n" +
                "\"APIRequestedMethod\":\"UPDATE_ELEMENT\",\n" +
                "\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\",\n" +
                "\"EchoAppPrivateData1\":\"My App Data 1\",\n" +
                "\"EchoAppPrivateData2\":\"My App Data 2\",\n" +
                "\"EchoAppPrivateData3\":\"My App Data 3\",\n" +
                "\"EchoAppPrivateData4\":\"My App Data 4\",\n" +
                "\"ElementKey\":\"5\",\n" +
                "\"ElementValue1\":\"" + birthday.monthOfYear().get() + "\",\n" +
                "\"ElementValue2\":\"" + birthday.dayOfMonth().get() + "\",\n" +
                "\"ElementValue3\":\"" + birthday.year().get() + "\"\n" +
                "}";
        // getBytes() without a charset uses the platform default, which on Android is UTF-8.
        return jsonBodyString.getBytes();

    }
}
