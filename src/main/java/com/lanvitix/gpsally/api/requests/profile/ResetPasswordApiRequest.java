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
 * PROFILE/RESET_PASSWORD request that asks the server to mail a password reset link to the given
 * address. The server answers "Invalid Email" when no account uses that address.
 */
public class ResetPasswordApiRequest extends LanvitixJsonApiRequest<LanvitixApiModel> {

    public static final String INVALID_EMAIL_MESSAGE = "Invalid Email";

    public interface ResetPasswordCompletionListener {
        void success();

        void fail(boolean isInvalidEmail);
    }

    private ResetPasswordApiRequest(String url, Class<LanvitixApiModel> clazz, Map<String, String> headers, Response.Listener<LanvitixApiModel> listener, Response.ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
        this.method = "RESET_PASSWORD";
        this.module = "PROFILE";
    }

    /**
     * The request is returned, not queued. A network failure reports isInvalidEmail false.
     */
    public static final ResetPasswordApiRequest resetPassword(Context context, String email, final ResetPasswordCompletionListener listener) {
        String requestString = "https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoProfileResetPassword.php";
        ResetPasswordApiRequest request = new ResetPasswordApiRequest(requestString, LanvitixApiModel.class, headers(context), new Response.Listener<LanvitixApiModel>() {
            @Override
            public void onResponse(LanvitixApiModel model) {
                if (model != null && SUCCESS_MESSAGE.equals(model.APIResultMessage)) {
                    listener.success();
                } else {
                    Log.e("Rides", "Reset password failed: " + (model == null ? null : model.APIResultMessage));
                    listener.fail(model != null && INVALID_EMAIL_MESSAGE.equals(model.APIResultMessage));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.fail(false);
            }
        });
        request.bodyExtras = ",\"EMail\":\"" + JSONObject.escape(email.trim().toLowerCase()) + "\"";
        return request;
    }
}
