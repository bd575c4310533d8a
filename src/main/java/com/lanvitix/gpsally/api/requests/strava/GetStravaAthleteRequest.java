/*
 * Fetches the signed-in user's own Strava athlete profile through the app's JSON API and copies it
 * into the local SqlStravaAthlete table. getSelf wraps an ApiCompletionListener in a
 * LanvitixResponseListener and queues the request on the activity's request queue. The callback
 * either rejects a rate-limited reply, or loads or creates the row keyed by athlete id, copies the
 * profile fields, marks the row as self and stores it. The premium flag is written to the
 * activity's settings before the caller hears of success.
 */
package com.lanvitix.gpsally.api.requests.strava;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LanvitixStravaAthleteSelfModel;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.BaseActivity;

import dbg.Log;

import java.util.Map;

import lanvitix.com.gpsally.sql.SqlStravaAthlete;
import lanvitix.com.gpsally.sql.SqlStravaAthleteDao;

public class GetStravaAthleteRequest extends LanvitixJsonApiRequest<LanvitixStravaAthleteSelfModel>
{
    /**
     * Private, so requests are only built through getSelf; module and method are inherited fields
     * that label this call as the STRAVA get-athlete-self operation.
     */
    private GetStravaAthleteRequest(String urlString, final Class<LanvitixStravaAthleteSelfModel> modelClass, Map<String, String> headers, Response.Listener<LanvitixStravaAthleteSelfModel> listener, Response.ErrorListener errorListener)
    {
        super(urlString, modelClass, headers, listener, errorListener);
        this.module = "STRAVA";
        this.method = "GET_ATHLETE_SELF";
    }

    public static final void getSelf(final BaseActivity baseActivity, final GetStravaAthleteCompletionListener listener)
    {
        LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixStravaAthleteSelfModel> responseListener = new LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixStravaAthleteSelfModel>(baseActivity, new LanvitixJsonApiRequest.ApiCompletionListener()
        {

            @Override
            public void success(LanvitixApiModel model)
            {
                // A reply can arrive on the success path while its message reports a rate limit;
                // that case becomes ThirdPartyError instead of being read as profile data.
                if (model.APIResultMessage.contains("Rate Limit Exceeded"))
                {
                    listener.fail(ApiErrorCode.ThirdPartyError);
                }
                else
                {
                    LanvitixStravaAthleteSelfModel selfModel = (LanvitixStravaAthleteSelfModel) model;
                    SqlStravaAthleteDao dao = LanvitixLinkApplication.getStravaAthleteDao(baseActivity);

                    try
                    {
                        // Loading by id first means an existing row is updated in place and keeps
                        // any columns not set below; a new row is created only when none exists
                        // for that id.
                        SqlStravaAthlete selfStravaAthlete = dao.load(selfModel.StravaRawResponseJSON.id);
                        if (selfStravaAthlete == null)
                        {
                            selfStravaAthlete = new SqlStravaAthlete();
                            selfStravaAthlete.setId(selfModel.StravaRawResponseJSON.id);
                        }
                        selfStravaAthlete.setFirstname(selfModel.StravaRawResponseJSON.firstname);
                        selfStravaAthlete.setLastname(selfModel.StravaRawResponseJSON.lastname);
                        selfStravaAthlete.setGender(selfModel.StravaRawResponseJSON.sex);
                        selfStravaAthlete.setPhotoUrl(selfModel.StravaRawResponseJSON.profile);
                        selfStravaAthlete.setIsFriend(selfModel.StravaRawResponseJSON.friend);
                        selfStravaAthlete.setIsPremium(selfModel.StravaRawResponseJSON.premium);
                        // The self flag is what GetStravaSegmentEffortRequest queries to find this
                        // row and read its gender.
                        selfStravaAthlete.setIsSelf(true);
                        // Records the local wall-clock time of this refresh in milliseconds.
                        selfStravaAthlete.setUpdate_timestamp(System.currentTimeMillis());

                        // insertOrReplace stores either the new or the reloaded row under the same
                        // id, so repeated calls never duplicate the athlete.
                        dao.insertOrReplace(selfStravaAthlete);
                        baseActivity.settings.setIsStravaPremium(selfStravaAthlete.getIsPremium());
                        listener.success(selfStravaAthlete);
                    }
                    catch (NullPointerException ex)
                    {
                        // A NullPointerException in the block, for example when
                        // StravaRawResponseJSON is absent, is logged and reported as ApiError
                        // instead of crashing the callback.
                        ex.printStackTrace();
                        Log.e("Rides", "suppressed the exception server may have not sent the data yet?");
                        listener.fail(ApiErrorCode.ApiError);
                    }
                }
            }

            @Override
            public void fail(ApiErrorCode code)
            {
                // Transport and API errors pass their code through unchanged.
                listener.fail(code);
            }
        });
        Settings settings = new Settings(baseActivity);
        GetStravaAthleteRequest request = new GetStravaAthleteRequest("https://www.vendor.example/web-rest-api/atomicfunctions/AtomicDoStravaGetAthleteSelf.php", LanvitixStravaAthleteSelfModel.class, headers(baseActivity), responseListener, responseListener);
        // Volley adds timeout times multiplier to the timeout on each retry, so the first attempt
        // waits 15 seconds and the single retry waits 30 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.F));
        baseActivity.requestQue.add(request);
    }

    /**
     * Callback contract: success receives the stored row, and fail receives an ApiErrorCode.
     */
    public interface GetStravaAthleteCompletionListener
    {
        void success(SqlStravaAthlete selfStravaAthlete);

        void fail(ApiErrorCode code);
    }
}
