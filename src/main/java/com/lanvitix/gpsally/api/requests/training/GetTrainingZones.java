/*
 * Requests the training zones that one training provider holds for the user and passes the parsed
 * model straight to the caller. getZones builds the request with the zones module and method, sets
 * a retry policy, adds the provider id to the body and queues it at once; any failure reaches the
 * caller as a bare fail().
 */
package com.lanvitix.gpsally.api.requests.training;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.TrainingZonesModel;
import com.lanvitix.gpsally.ui.training.TrainingProvider;

import java.util.Map;

public class GetTrainingZones extends LanvitixJsonApiRequest<TrainingZonesModel> {

    public interface GetZonesListener {
        void success(TrainingZonesModel zones);
        void fail();
    }

    private GetTrainingZones(String url, Class<TrainingZonesModel> modelClass, Map<String, String> headers, Response.Listener<TrainingZonesModel> listener, Response.ErrorListener errorListener) {
        super(url, modelClass, headers, listener, errorListener);
        method = "GET_ZONES";
        module = "TRAINING";
    }

    public static final void getZones(RequestQueue mQueue, final Context context, TrainingProvider provider, final GetZonesListener listener) {
        LanvitixResponseListener<TrainingZonesModel> responseListener = new LanvitixResponseListener<>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel model) {
                // The cast matches the model class passed to the constructor below, which is what
                // the response is parsed into.
                listener.success((TrainingZonesModel) model);
            }

            @Override
            public void fail(ApiErrorCode code) {
                // The error code is dropped; callers only learn that the request failed.
                listener.fail();
            }
        });

        GetTrainingZones apiRequest = new GetTrainingZones("https://api.example/web-rest-api/atomicfunctions/AtomicDoTrainingSelectZones_EX2.php", TrainingZonesModel.class, headers(context), responseListener, responseListener);
        // Same policy as the workouts request: 15 seconds, then one retry with a 30-second
        // timeout.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        // The provider is sent as its numeric byteValue inside a quoted string, not as its name.
        apiRequest.bodyExtras = ", \"ProviderId\": \"" + provider.byteValue() + "\"";
        mQueue.add(apiRequest);
    }
}
