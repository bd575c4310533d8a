package com.lanvitix.gpsally.api.requests.profile;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;

import dbg.Log;

import java.util.Map;

import org.json.simple.JSONObject;

/**
 * PROFILE/INSERT request that creates an account from an email and the MD5 of its password. The
 * server answers "Account Exists" when the email is already registered.
 */
public class CreateAccountApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    public static final String DUPLICATE_ACCOUNT_MESSAGE = "Account Exists";

    public interface CreateAccountCompletionListener {
        void success();

        void fail();

        void duplicateAccount();
    }

    private CreateAccountApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
        this.method = "INSERT";
        this.module = "PROFILE";
    }

    /**
     * The request is returned, not queued. passwordMd5 is sent as it is; the plain password never
     * leaves the phone.
     */
    public static final CreateAccountApiRequest createAccount(Context context, String email, String passwordMd5, String firstName, String lastName, final CreateAccountCompletionListener listener) {
        String requestString = "https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoProfileInsert.php";
        CreateAccountApiRequest request = new CreateAccountApiRequest(requestString, LanvitixApiModel.class, headers(context), new Response.Listener<LanvitixApiModel>() {
            @Override
            public void onResponse(LanvitixApiModel model) {
                if (model == null || model.APIResultMessage == null) {
                    listener.fail();
                } else if (model.APIResultMessage.equals(SUCCESS_MESSAGE)) {
                    listener.success();
                } else if (model.APIResultMessage.equals(DUPLICATE_ACCOUNT_MESSAGE)) {
                    listener.duplicateAccount();
                } else {
                    Log.e("Rides", "Create account failed: " + model.APIResultMessage);
                    listener.fail();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.fail();
            }
        });
        request.bodyExtras = ",\"EMail\":\"" + JSONObject.escape(email.trim().toLowerCase()) + "\"" +
                ",\"Password\":\"" + JSONObject.escape(passwordMd5) + "\"" +
                ",\"FirstName\":\"" + JSONObject.escape(firstName) + "\"" +
                ",\"LastName\":\"" + JSONObject.escape(lastName) + "\"";
        return request;
    }
}
