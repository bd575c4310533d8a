/*
 * Builds a Volley request that updates both parts of a person's name on the server profile in one
 * call, under ElementKey 0. The static factory is the only way to create the request, because the
 * constructor is private. It stores the first and last names unchanged. getBody escapes each name
 * for JSON and places them in ElementValue1 and ElementValue2. Unlike the single-value requests in
 * this package, only ElementValue3 is left as "0". The base request class passes the reply to the
 * listener or error listener.
 */
package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import java.util.Map;

import org.json.simple.JSONObject;

/**
 * Instances are meant to come from setName; the fields are filled there and read only in getBody.
 */
public class SetProfileNameApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    /**
     * Raw first name; it goes to ElementValue1 after escaping.
     */
    private String firstName;
    /**
     * Raw last name; it goes to ElementValue2 after escaping.
     */
    private String lastName;

    /**
     * @param firstName The first Name of the user
     * @param lastName THe last Name of the User
     * @param context Used to look up headers
     * @param listener Event listener to return Result on
     * @param errorListener Evetn listener to return errors on
     * @return
     */
    public static final SetProfileNameApiRequest setName(String firstName,String lastName, Context context,
                                                    Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener){
        // The inherited headers(context) provides the header map, and both listeners go straight
        // to the base constructor.
        SetProfileNameApiRequest result = new SetProfileNameApiRequest("https://www.gpsdevice.example/web-rest-api/atomicfunctions/AtomicDoProfileUpdateElement.php", LanvitixApiModel.class, headers(context), listener, errorListener);
        // Both names are stored as given, without trimming or checking for empty strings. The
        // order of the parameters decides which slot each name fills.
        result.firstName = firstName;
        result.lastName = lastName;
        return result;
    }

    private SetProfileNameApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener,
                                 Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Each name is escaped separately because each becomes its own quoted JSON string. For
        // example, O"Neil becomes O\"Neil, so the quote does not end the string early.
        String escapedFirstNname =  JSONObject.escape(this.firstName);
        String escapedLastName =  JSONObject.escape(this.lastName);
        // The first name goes in ElementValue1 and the last name in ElementValue2. Swapping them
        // would store the names the wrong way round, because the server sees only the slot
        // positions.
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
                "\"ElementKey\":\"0\",\n" +
                "\"ElementValue1\":\"" + escapedFirstNname + "\",\n" +
                "\"ElementValue2\":\"" + escapedLastName + "\",\n" +
                "\"ElementValue3\":\"0\"\n" +
                "}";
        // getBytes() uses the default charset, UTF-8 on Android, so accented names are sent as
        // multi-byte sequences.
        return jsonBodyString.getBytes();

    }
}
