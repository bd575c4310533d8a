package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

/**
 * Use toe Set the Male /Female value on the Profile.
 * <p/>
 */
public class SetProfileGenderApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    /**
     * Only one of the three accepted strings can ever reach this field, because setGender throws
     * on anything else.
     */
    private String gender;

    /**
     *
     * @param gender The gender to set the profile to ( must be one of "Male", "Female", "Prefer Not to Say"
     * @param context Used to look up headers
     * @param listener Event Listener to return result on
     * @param errorListener Event listener to return errors
     * @return
     */
    public static final SetProfileGenderApiRequest setGender(String gender, Context context,
                                                   Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener){
        SetProfileGenderApiRequest result = new SetProfileGenderApiRequest("https://www.gpsdevice.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);;
        // Checked at construction so a bad value fails in the caller before the request is queued.
        // The match is exact and case-sensitive: "male" or "Prefer not to say" is rejected. A null
        // gender throws NullPointerException here.
        if (gender.equals("Male") ||
                gender.equals("Female") ||
                gender.equals("Prefer Not to Say") ){
        result.gender = gender;
        }else{
            throw new IllegalArgumentException("Invalid Gender String '" + gender + "' was not one of 'Male', 'Female' or 'Prefer Not to Say'") ;
        }
        return result;
    }

    private SetProfileGenderApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener,
                                Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // gender goes in without JSON escaping. This works because all three accepted values are
        // plain text with no quotes or backslashes.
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
                "\"ElementKey\":\"6\",\n" +
                "\"ElementValue1\":\"" + gender  + "\",\n" +
                "\"ElementValue2\":\"0\",\n" +
                "\"ElementValue3\":\"0\"\n" +
                "}";
        return jsonBodyString.getBytes();

    }

}
