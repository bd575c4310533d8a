/*
 * Base for JSON POST requests to the app's REST API, built on a Gson-parsing Volley request. A
 * subclass sets module, method and, if needed, bodyExtras; getBody wraps them in a fixed JSON
 * envelope, and parseNetworkResponse parses the reply into the target class. headers supplies
 * basic authorization from stored settings. LanvitixResponseListener turns the parsed reply into a
 * success or an ApiErrorCode for an ApiCompletionListener, and logs the user out when the server
 * answers with the invalid password message.
 */
package com.lanvitix.gpsally.api;

import android.content.Context;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.broadcasts.LoginStateBroadcastReceiver;
import com.lanvitix.gpsally.tools.Settings;

import dbg.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public abstract class LanvitixJsonApiRequest<T> extends GsonRequest<T> {

    public static final String API_BASE_URL = "https://www.vendor.example/web-rest-api/";
    public static final String API_ROOT_BASE_URL = "https://www.routes-api.example/mapi/";
    public static final String API_BASE_URL_NEW = "https://www.routes-api.example/";
    public static final String API_SERVER = "https://www.vendor.example";
    public static final String API_ROOT_SERVER = "https://www.routes-api.example";
    public static final String API_HOST = "www.vendor.example";
    public static final String API_ROOT_HOST = "www.routes-api.example";
    public static final String INVALID_PASSWORD_MESSAGE = "Invalid Password";
    public static final String SUCCESS_MESSAGE = "Success";
    public static final String STRAVA_ID = "YOUR_STRAVA_CLIENT_ID";
    public static int cacheInstance = 0;
    protected String method;
    protected String module;
    /**
     * Inserted right after the last envelope field and before the closing brace, so it must begin
     * with a comma; for example ,"Id":"5" ends the body with "EchoAppPrivateData4":"","Id":"5"}.
     */
    protected String bodyExtras = "";

    public LanvitixJsonApiRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, headers, listener, errorListener);
    }

    /**
     * Same as the first constructor, with the method fixed to POST.
     */
    public LanvitixJsonApiRequest(String url, Class<T> clazz, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, clazz, headers, listener, errorListener);
    }

    /**
     * The display email is lower-cased once and used both as the crash report user key and in the
     * credentials. Requests built with these headers are sent with the JSON content type that
     * getBody produces.
     */
    public static HashMap<String, String> headers(Context context) {
        Settings settings = new Settings(context);
        HashMap<String, String> headers = new HashMap<String, String>();
        String email = settings.displayEmail().toLowerCase();

        FirebaseCrashlytics.getInstance().setCustomKey("user", email);

        String auth = "Basic " + Base64.encodeToString((email + ":" + settings.getPasswordMd5()).getBytes(), Base64.NO_WRAP);
        headers.put("Authorization", auth);

        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * module and method are placed between quotes as they are, so they must be plain text without
     * quotes or backslashes to keep the body valid JSON. The full body is logged before it is
     * sent.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        String json = "{" + "\"APIKey\":\"YOUR_API_KEY\"," + "\"SessionKEY\":\"0\"," + "\"APIRequestedModule\":\"" + module + "\"," + "\"APIRequestedMethod\":\"" + method + "\"," + "\"APIResultCode\":\"0\"," + "\"APIResultMessage\":\"0\"," + "\"EchoAppPrivateData1\":\"\"," + "\"EchoAppPrivateData2\":\"\"," + "\"EchoAppPrivateData3\":\"\"," + "\"EchoAppPrivateData4\":\"\"" + bodyExtras + "}";
        Log.i("API", json);
        return json.getBytes();
    }


    /**
     * Skips anything the server sends before the JSON object, then parses it.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The text is decoded with the charset named in the response headers.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cut happens only when the marker is found after position 0; at 0 or when it is
            // absent (-1), the text is parsed as received. For example, with nine characters of
            // text before the object, the marker is at 9 and the substring starts there.
            int errorOffset = json.indexOf("{\"SessionKE");
            if (errorOffset > 0) {
                json = json.substring(errorOffset);
            }
            Log.i("Rides", json);
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    public interface ApiCompletionListener {

        public void success(LanvitixApiModel model);

        public void fail(ApiErrorCode code);
    }

    /**
     * One object serves as both the success and the error callback of a request.
     */
    public static class LanvitixResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {
        private final ApiCompletionListener apiCompletionListener;
        private final Context context;

        public LanvitixResponseListener(Context context, ApiCompletionListener apiCompletionListener) {
            this.apiCompletionListener = apiCompletionListener;
            this.context = context;
        }

        @Override
        public void onResponse(T response) {
            // The cast requires T to be a LanvitixApiModel type; any other type throws
            // ClassCastException.
            LanvitixApiModel lanvitixApiModel = (LanvitixApiModel) response;
            // Checked in order: null gives ApiError; the exact invalid password message gives
            // NotLoggedIn; success needs a non-null message that equals "Success", contains
            // "Strava Message", equals "0" ignoring case, or comes with result code 1; otherwise
            // "Tour is locked", ignoring case, gives ResourceLocked and anything else ApiError.
            // Example: a null message with result code 1 skips the success test and ends as
            // ApiError.
            if (lanvitixApiModel == null) {
                apiCompletionListener.fail(ApiErrorCode.ApiError);
            } else if (lanvitixApiModel.APIResultMessage != null && lanvitixApiModel.APIResultMessage.equals(INVALID_PASSWORD_MESSAGE)) {
                // The listener hears fail before the logged-in flag is cleared and the logged-out
                // state is broadcast.
                apiCompletionListener.fail(ApiErrorCode.NotLoggedIn);
                Settings settings = new Settings(context);
                settings.setIsLoggedIn(false);
                LoginStateBroadcastReceiver.broadcastLoginState(context, false);
            } else if (lanvitixApiModel.APIResultMessage != null && (lanvitixApiModel.APIResultMessage.equals(SUCCESS_MESSAGE) || lanvitixApiModel.APIResultMessage.contains("Strava Message") || lanvitixApiModel.APIResultMessage.equalsIgnoreCase("0") || (lanvitixApiModel.APIResultCode != null && lanvitixApiModel.APIResultCode == 1))) {
                apiCompletionListener.success(lanvitixApiModel);
            } else {
                Log.e("Rides", "Api Fail " + lanvitixApiModel.APIResultMessage);
                if (lanvitixApiModel.APIResultMessage != null && lanvitixApiModel.APIResultMessage.equalsIgnoreCase("Tour is locked")) {
                    apiCompletionListener.fail(ApiErrorCode.ResourceLocked);
                } else {
                    apiCompletionListener.fail(ApiErrorCode.ApiError);
                }
            }
        }

        /**
         * Every Volley error, parse failures included, becomes NetworkError; the response body,
         * when present, is only logged.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            apiCompletionListener.fail(ApiErrorCode.NetworkError);
            if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                Log.e("Rides", this.getClass().getName() + " Rest Error:" + new String(error.networkResponse.data));
            } else {
                Log.e("Rides", this.getClass().getName() + " Rest Error no response body");
            }
        }
    }

}
