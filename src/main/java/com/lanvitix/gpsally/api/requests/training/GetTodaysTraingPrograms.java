/*
 * Fetches the user's workouts for the current day, records whether the account is linked to two
 * external training platforms, and turns each returned workout into a TrainingFile.
 * getTrainingPrograms builds the response listener, creates the request with a retry policy and
 * date fields, and queues it at once. On success the listener walks workouts, then sections, then
 * steps, filling TrainingFile headers and steps and collecting which sensor targets each section
 * and each workout uses. Any failure reaches the caller as a bare fail() with no error code.
 */
package com.lanvitix.gpsally.api.requests.training;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.lanvitix.gpsally.api.ApiErrorCode;
import com.lanvitix.gpsally.api.LanvitixJsonApiRequest;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.TrainerFilesModel;
import com.lanvitix.gpsally.api.models.TrainerItemModel;
import com.lanvitix.gpsally.api.models.TrainerSection;
import com.lanvitix.gpsally.api.models.TrainerStep;
import com.lanvitix.gpsally.tools.NumberTool;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.training.TrainingActivityType;
import com.lanvitix.gpsally.ui.training.TrainingDataType;
import com.lanvitix.gpsally.ui.training.TrainingFile;
import com.lanvitix.gpsally.ui.training.TrainingIntervalMetric;
import com.lanvitix.gpsally.ui.training.TrainingProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.simple.JSONObject;

public class GetTodaysTraingPrograms extends LanvitixJsonApiRequest<TrainerFilesModel> {

    public interface getTodaysTrainingPrograms {
        void success(ArrayList<TrainingFile> programs);
        void fail();
    }

    private GetTodaysTraingPrograms(String url, Class<TrainerFilesModel> modelClass, Map<String, String> headers, Response.Listener<TrainerFilesModel> listener, Response.ErrorListener errorListener) {
        super(url, modelClass, headers, listener, errorListener);
        // Set on every instance at construction, so each request built by getTrainingPrograms
        // carries the workout module and method names.
        method = "GET_WORKOUTS";
        module = "TRAINING";
    }

    public static final void getTrainingPrograms(RequestQueue mQueue, final Context context, final GetTodaysTraingPrograms.getTodaysTrainingPrograms listener) {
        LanvitixResponseListener<TrainerFilesModel> responseListener = new LanvitixResponseListener<>(context, new ApiCompletionListener() {
            @Override
            public void success(LanvitixApiModel apiModel) {
                TrainerFilesModel model = (TrainerFilesModel) apiModel;
                // Taken once per response, so every TrainingFile produced by this reply shares the
                // same update time.
                long updateTime = System.currentTimeMillis();
                ArrayList<TrainingFile> trainingFiles = new ArrayList<>();

                Settings settings = new Settings(context);
                // Case-insensitive substring test: "Y" or "yes" mark the platform as connected,
                // and any value without a y, such as "N", clears the setting.
                if (model.ConnectedToTrainingPeaksFlag.toLowerCase().contains("y")){
                    settings.setTrainingPeaksConnected(true);
                }else{
                    settings.setTrainingPeaksConnected(false);
                }

                if (model.ConnectedToTodaysPlanFlag.toLowerCase().contains("y")){
                    settings.setTodaysPlanConnected(true);
                }else {
                    settings.setTodaysPlanConnected(false);
                }

                if (model.Workouts != null) {
                    for (TrainerItemModel workout : model.Workouts) {
                        // One set per workout, filled across all of its sections, while each
                        // section also keeps its own set; HashSet removes repeats when several
                        // steps use the same target.
                        HashSet<TrainingDataType> allDataTypes = new HashSet<>();

                        TrainingFile trainingFile = new TrainingFile();
                        trainingFile.updateTime = updateTime;
                        trainingFile.name = workout.Name;
                        trainingFile.provider = TrainingProvider.fromString(workout.ProviderId);
                        trainingFile.activityType = TrainingActivityType.fromString(workout.Activity);
                        trainingFile.sections = new ArrayList<>(workout.Sections.size());
                        trainingFile.trainingId = NumberTool.parseInt(workout.Id);

                        for (int c = 0; c < workout.Sections.size(); c++) {
                            HashSet<TrainingDataType> dataTypes = new HashSet<>();

                            TrainerSection section = workout.Sections.get(c);
                            TrainingFile.Header trainingFileHeader = new TrainingFile.Header();
                            // The header is added to the list before it is filled; the list holds
                            // the same object, so the later assignments still show up in the
                            // workout.
                            trainingFile.sections.add(trainingFileHeader);
                            trainingFileHeader.steps = new ArrayList<>();

                            // Each section's interval metric comes only from its first step's d
                            // field, so every section must contain at least one step.
                            TrainerStep firstStep = section.Steps.get(0);
                            trainingFileHeader.intervalMetric = TrainingIntervalMetric.Companion.fromString(firstStep.d);

                            trainingFileHeader.steps = new ArrayList<>();
                            for (int s = 0; s < section.Steps.size(); s++) {
                                TrainerStep trainerStep = section.Steps.get(s);
                                TrainingFile.Step step = new TrainingFile.Step();
                                step.name = trainerStep.n;
                                trainingFileHeader.steps.add(step);

                                step.interval = NumberTool.parseInt(trainerStep.t);
                                // Indexes 0 to 3 of v_lo and v_hi hold FTP, max heart rate, speed
                                // and cadence. A data type is recorded only when both bounds parse
                                // to nonzero; for example lo "0" with hi "250" leaves FTP out,
                                // although the range is still stored on the step.
                                if (NumberTool.parseInt(trainerStep.v_lo[0]) != 0 && NumberTool.parseInt(trainerStep.v_hi[0]) != 0) {
                                    dataTypes.add(TrainingDataType.FTP);
                                    allDataTypes.add(TrainingDataType.FTP);
                                }
                                step.ftp = new TrainingFile.SensorRange(trainerStep.v_lo[0], trainerStep.v_hi[0]);

                                if (NumberTool.parseInt(trainerStep.v_lo[1]) != 0 && NumberTool.parseInt(trainerStep.v_hi[1]) != 0) {
                                    dataTypes.add(TrainingDataType.MaxHR);
                                    allDataTypes.add(TrainingDataType.MaxHR);
                                }
                                step.maxHR = new TrainingFile.SensorRange(trainerStep.v_lo[1], trainerStep.v_hi[1]);

                                if (NumberTool.parseInt(trainerStep.v_lo[2]) != 0 && NumberTool.parseInt(trainerStep.v_hi[2]) != 0) {
                                    dataTypes.add(TrainingDataType.Speed);
                                    allDataTypes.add(TrainingDataType.Speed);
                                }
                                step.speed = new TrainingFile.SensorRange(trainerStep.v_lo[2], trainerStep.v_hi[2]);

                                if (NumberTool.parseInt(trainerStep.v_lo[3]) != 0 && NumberTool.parseInt(trainerStep.v_hi[3]) != 0) {
                                    dataTypes.add(TrainingDataType.Cadence);
                                    allDataTypes.add(TrainingDataType.Cadence);
                                }
                                step.cadence = new TrainingFile.SensorRange(trainerStep.v_lo[3], trainerStep.v_hi[3]);
                            }
                            // Built from a HashSet, so the order of data types in this list is not
                            // defined.
                            trainingFileHeader.dataTypes = new ArrayList<>(dataTypes);
                        }
                        trainingFile.dataTypes = new ArrayList<>(allDataTypes);
                        trainingFiles.add(trainingFile);
                    }
                }

                // Called even when Workouts is null, in which case the caller receives an empty
                // list.
                listener.success(trainingFiles);
            }

            @Override
            public void fail(ApiErrorCode code) {
                listener.fail();
            }
        });

        // Two dates are sent because the local day and the UTC day can differ; at 23:30 local time
        // in UTC-5 it is already 04:30 the next day in UTC.
        DateTime localDate = DateTime.now();
        DateTime utcDate = new DateTime(DateTimeZone.UTC);

        GetTodaysTraingPrograms apiRequest = new GetTodaysTraingPrograms("https://api.example/web-rest-api/atomicfunctions/AtomicDoTrainingSelectWorkouts.php", TrainerFilesModel.class, headers(context), responseListener, responseListener);
        // A 15-second timeout with one retry; with Volley's backoff multiplier of 1.0 the retry
        // waits 30 seconds.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        // The fragment starts with a comma, so it continues an existing set of JSON members rather
        // than forming an object by itself.
        apiRequest.bodyExtras = ", \"WorkOutDT_local\": \"" + JSONObject.escape(localDate.toString("yyyy-MM-dd")) + "\", \"WorkOutDT\": \"" + JSONObject.escape(utcDate.toString("yyyy-MM-dd")) + "\"";
        mQueue.add(apiRequest);
    }
}
