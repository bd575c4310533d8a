package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.ProfileModel;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.util.Map;

/**
 * PROFILE/SELECT request that loads the signed-in user's profile. It doubles as the login check:
 * the server answers "Invalid Password" when the stored email and password do not match an
 * account.
 */
public class GetProfileApiRequest extends LanvitixJsonApiRequest<ProfileModel> {

    public interface GetProfileCompletionListener {
        void success(ProfileModel profileModel);

        void fail(boolean invalidPassword, ProfileModel errorModel, String errorString);
    }

    private GetProfileApiRequest(String url, Class<ProfileModel> clazz, Map<String, String> headers, Response.Listener<ProfileModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    /**
     * Queues the request itself. ProfileModel does not extend LanvitixApiModel, so the reply is
     * checked here rather than through LanvitixResponseListener. With updateSettings the profile is
     * copied into the local settings before the listener hears success. A null queue sends nothing.
     */
    public static final void getProfile(final Context context, RequestQueue queue, final boolean updateSettings, final GetProfileCompletionListener listener) {
        GetProfileApiRequest request = new GetProfileApiRequest("https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoProfileSelect.php", ProfileModel.class, headers(context), new Response.Listener<ProfileModel>() {
            @Override
            public void onResponse(ProfileModel model) {
                if (model == null || model.getAPIResultMessage() == null) {
                    listener.fail(false, model, "No JSON Response");
                } else if (model.getAPIResultMessage().equals(INVALID_PASSWORD_MESSAGE)) {
                    // The callers decide whether a rejected password logs the user out.
                    listener.fail(true, model, model.getAPIResultMessage());
                } else if (model.isValid()) {
                    if (updateSettings) {
                        new Settings(context).setProfile(model);
                    }
                    listener.success(model);
                } else {
                    Log.e("Rides", "Get profile failed: " + model.getAPIResultMessage());
                    listener.fail(false, model, model.getAPIResultMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = error == null ? "Network Error" : String.valueOf(error.getMessage());
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    Log.e("Rides", "Rest Error:" + new String(error.networkResponse.data));
                } else {
                    Log.e("Rides", "Rest Error no response body GetProfileApiRequest");
                }
                listener.fail(false, null, message);
            }
        });
        if (queue != null) queue.add(request);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        String jsonBodyString = "{\n" +
                "\"APIKey\":\"YOUR_API_KEY\",\n" +
                "\"SessionKEY\":\"0\",\n" +
                "\"APIRequestedModule\":\"PROFILE\",\n" +
                "\"APIRequestedMethod\":\"SELECT\",\n" +
                "\"APIResultCode\":\"0\",\"APIResultMessage\":\"0\",\n" +
                "\"EchoAppPrivateData1\":\"My App Data 1\",\n" +
                "\"EchoAppPrivateData2\":\"My App Data 2\",\n" +
                "\"EchoAppPrivateData3\":\"My App Data 3\",\n" +
                "\"EchoAppPrivateData4\":\"My App Data 4\"\n" +
                "}";
        return jsonBodyString.getBytes();
    }
}
