/*
 * Runs a timed chain of connectivity diagnostics and appends each result to an on-screen log. Each
 * step schedules the next one second later through taskHandler, whether the step succeeded or
 * failed. The steps that fetch URLs open the connection on a new thread and send every log write
 * back through taskHandler. The steps that query device services run directly on the main thread.
 * onCreate enters the chain at pingGpsRootTest, which leads to pingGoogleTest, then whatIsMyIp,
 * then checkLoginApi. A separate group of device checks, from checkMobileDataEnabled to
 * checkPowerManager, ends by handing off to pingGpsRootTest.
 */
package com.lanvitix.gpsally.ui.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.api.models.ProfileModel;
import com.lanvitix.gpsally.api.requests.profile.GetProfileApiRequest;
import com.lanvitix.gpsally.ui.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;

public class NetworkTestActivity extends BaseActivity {

    /**
     * Created in onCreate on the main thread. Every Runnable posted to it therefore runs on the
     * main thread, including those posted from worker threads, and that is where textLog is
     * written.
     */
    private Handler taskHandler;
    private TextView textLog;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_test_activity);
        textLog = findViewById(R.id.textLog);

        textLog.setFocusable(false);
        textLog.setFocusableInTouchMode(false);

        // This must exist before the first postDelayed below and before any step runs, because
        // every step posts through it.
        taskHandler = new Handler();

        // Test chain: GPS root -> google -> IP lookup -> login API
        taskHandler.postDelayed(pingGpsRootTest, 1000);
    }

    /**
     * Last step of the chain: it runs on the main thread and schedules nothing after it.
     */
    private Runnable checkLoginApi = new Runnable() {
        @Override
        public void run() {
            try
            {
                textLog.append("\n\nTrying vendor login API\n");
                // Overwrites the display e-mail in the shared settings with a fixed test address
                // before the profile request is issued.
                settings.setDisplayEmail("nettest@mail.example");
                // Both callbacks arrive later. The surrounding try/catch only covers exceptions
                // thrown while issuing the request, not failures reported through fail().
                GetProfileApiRequest.getProfile(NetworkTestActivity.this, requestQue, true, new GetProfileApiRequest.GetProfileCompletionListener()
                {
                    @Override
                    public void success(ProfileModel profileModel)
                    {
                        textLog.append("Got success from with profile model = ");
                        textLog.append(profileModel.getEMail() + "\n");
                    }

                    @Override
                    public void fail(boolean apierror, ProfileModel profileModel, String errorMsg)
                    {
                        textLog.append("Got fail from with profile model\n");
                        textLog.append(errorMsg+"\n");
                        // A null model in fail() means there is no parsed response to show. In
                        // that case only the error message and this marker are logged, and the
                        // marker has no trailing newline.
                        if (profileModel == null)
                        {
                            textLog.append("No JSON Response");
                        }
                        else
                        {
                            textLog.append("APIResultMessage = " + profileModel.getAPIResultMessage()+"\n");
                            textLog.append("EMail = " + profileModel.getEMail()+"\n");
                            textLog.append("FirstName = " + profileModel.getFirstName()+"\n");
                        }
                    }
                });
            }
            catch(Exception e)
            {
                textLog.append(e.getLocalizedMessage()+"\n");
                textLog.append("Check login API failed\n\n");
            }
        }
    };

    /**
     * A Runnable posted on the main thread must not do network I/O itself, so it starts a worker
     * thread. The worker then posts each UI update back through taskHandler.
     */
    private Runnable whatIsMyIp = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // The handler runs posts in order, so this header appears before any
                        // fetched line or error text from the same worker.
                        taskHandler.post(new Runnable() {
                            public void run() {
                                textLog.append("\n\nTrying http://bot.whatismyipaddress.com/\n");
                            }
                        });
                        URL url = new URL("http://bot.whatismyipaddress.com/");
                        BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

                        int lineCount = 0;
                        String inputLine;
                        // At most two lines are appended. readLine is evaluated before the count
                        // test, so on a third pass one more line is read and discarded. The lines
                        // are appended without separators, so two lines run together in the log.
                        while (((inputLine = in.readLine()) != null) && (lineCount < 2))
                        {
                            // Each line is capped at 100 characters: a 150-character line shows
                            // only its first 100.
                            if (inputLine.length() > 100)
                            {
                                inputLine = inputLine.substring(0, 100);
                            }
                            // Copied into a final local so the anonymous Runnable can capture this
                            // iteration's value.
                            final String finalInputLine = inputLine;
                            taskHandler.post(new Runnable() {
                                public void run() {
                                    textLog.append(finalInputLine);
                                }
                            });
                            lineCount++;
                        }
                        in.close();
                    } catch (final Exception e)
                    {
                        taskHandler.post(new Runnable() {
                            public void run() {
                                textLog.append(e.getLocalizedMessage()+"\n");
                                textLog.append("Ping amazon.com failed\n\n");
                            }
                        });
                    }

                    // Placed after the try/catch so the chain continues to checkLoginApi on
                    // success or failure. It is called from the worker thread but runs on the main
                    // thread.
                    taskHandler.postDelayed(checkLoginApi, 1000);
                }
            }).start();
        }
    };

    /**
     * Same fetch pattern as whatIsMyIp, with a 20-character cap per line, and it continues to
     * whatIsMyIp.
     */
    private Runnable pingGoogleTest = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        taskHandler.post(new Runnable() {
                            public void run() {
                                textLog.append("\n\nTrying http://google.com\n");
                            }
                        });
                        URL url = new URL("http://google.com");
                        BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

                        int lineCount = 0;
                        String inputLine;
                        while (((inputLine = in.readLine()) != null) && (lineCount < 2))
                        {
                            // A 45-character line is shown as its first 20 characters, and up to
                            // two such fragments appear.
                            if (inputLine.length() > 20)
                            {
                                inputLine = inputLine.substring(0, 20);
                            }
                            final String finalInputLine = inputLine;
                            taskHandler.post(new Runnable() {
                                public void run() {
                                    textLog.append(finalInputLine);
                                }
                            });
                            lineCount++;
                        }
                        in.close();
                    } catch (final Exception e)
                    {
                        taskHandler.post(new Runnable() {
                            public void run() {
                                textLog.append(e.getLocalizedMessage()+"\n");
                                textLog.append("Ping GOOGLE.com failed\n\n");
                            }
                        });
                    }

                    taskHandler.postDelayed(whatIsMyIp, 1000);
                }
            }).start();
        }
    };

    /**
     * Entry point that onCreate schedules, and also the step that checkPowerManager hands off to.
     * It fetches the first two lines of the firmware page and then continues to pingGoogleTest.
     */
    private Runnable pingGpsRootTest = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                public void run() {
                    try
                    {
                        taskHandler.post(new Runnable() {
                            public void run() {
                                textLog.append("\nTrying http://www.vendor.example/gpsroot/firmware.php\n");
                            }
                        });
                        URL url = new URL("http://www.vendor.example/gpsroot/firmware.php");
                        BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

                        int lineCount = 0;
                        String inputLine;
                        while (((inputLine = in.readLine()) != null) && (lineCount < 2))
                        {
                            if (inputLine.length() > 20)
                            {
                                inputLine = inputLine.substring(0, 20);
                            }
                            final String finalInputLine = inputLine;
                            taskHandler.post(new Runnable() {
                                public void run() {
                                    textLog.append(finalInputLine);
                                }
                            });
                            lineCount++;
                        }
                        in.close();
                    }
                    catch(final Exception e)
                    {
                        taskHandler.post(new Runnable() {
                            public void run() {
                                textLog.append(e.getLocalizedMessage()+"\n");
                                textLog.append("Ping GPS Root failed\n\n");
                            }
                        });
                    }

                    // Unconditional, so a failed fetch still leads to the Google test one second
                    // later.
                    taskHandler.postDelayed(pingGoogleTest, 1000);
                }
            }).start();
        }
    };

    /**
     * Runs on the main thread with no network I/O, reporting two power states before handing off
     * to the network tests.
     */
    private Runnable checkPowerManager = new Runnable() {
        @Override
        public void run() {
            try
            {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // A true result means the package is exempt from battery optimization, and that
                // selects the "white listed" message.
                boolean beingOptimized = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                if (beingOptimized)
                {
                    textLog.append("Is white listed for battery optimizations \n");
                }
                else
                {
                    textLog.append("Not white listed for for battery optimizations\n");
                }

                if( powerManager.isPowerSaveMode() )
                {
                    textLog.append("Is in power save mode\n");
                }
                else
                {
                    textLog.append("Not in power save mode\n");
                }
            }
            catch(Exception e)
            {
                textLog.append(e.getLocalizedMessage()+"\n");
                textLog.append("Power manager check failed\n\n");
            }

            // Hands off to the network chain, so the device checks always finish with the network
            // tests.
            taskHandler.postDelayed(pingGpsRootTest, 1000);
        }
    };

    private Runnable checkAndroid5MobileData = new Runnable() {
        @Override
        public void run() {
            try
            {
                // Reads 0 when the setting is absent, and only exactly 1 counts as enabled. Any
                // other value, for example 2, logs "Not Enabled".
                int mobileData = Settings.Global.getInt(getContentResolver(), "mobile_data", 0);
                boolean enabled = (mobileData == 1);
                if (enabled)
                {
                    textLog.append("Mobile data Enabled \n");
                }
                else
                {
                    textLog.append("Mobile data Not Enabled\n");
                }
            }
            catch(Exception e)
            {
                textLog.append(e.getLocalizedMessage()+"\n");
                textLog.append("Android 5+ Mobile Data check failed\n\n");
            }

            taskHandler.postDelayed(checkPowerManager, 1000);
        }
    };



    private Runnable checkActiveNetowrkInfo = new Runnable() {
        @Override
        public void run() {
            try
            {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // Returns null when there is no active network. The getType call then throws a
                // NullPointerException, which the catch logs as "Get Active network failed".
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                int type = networkInfo.getType();
                String typeName = networkInfo.getTypeName();
                if (networkInfo.isConnected())
                {
                    // type is the numeric ConnectivityManager constant, for example 0 for mobile
                    // and 1 for Wi-Fi.
                    textLog.append("Network "+typeName+" Connceted "+type+"\n");
                }
                else
                {
                    textLog.append("Network "+typeName+" NOT Connected "+type+"\n");
                }
            }
            catch(Exception e)
            {
                textLog.append(e.getLocalizedMessage()+"\n");
                textLog.append("Get Active network failed\n\n");
            }

            taskHandler.postDelayed(checkAndroid5MobileData, 1000);
        }
    };

    /**
     * Head of the device-check group: it continues to checkActiveNetowrkInfo, then
     * checkAndroid5MobileData, then checkPowerManager, then pingGpsRootTest.
     */
    private Runnable checkMobileDataEnabled = new Runnable()
    {
        @Override
        public void run() {
            ConnectivityManager dataManager  = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            try
            {
                // Hidden API, reached through reflection
                Method dataMtd = Class.forName(dataManager.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
                // getDeclaredMethod searches only the runtime class itself, not its superclasses.
                // setAccessible lets the call through even if the method is not public. A missing
                // method or a refused access lands in the catch.
                dataMtd.setAccessible(true);
                // Unboxing the result throws a NullPointerException if the call returns null, and
                // the catch below logs it.
                boolean mobileEnabled = (Boolean)dataMtd.invoke(dataManager);
                if (mobileEnabled)
                {
                    textLog.append("Mobile Data Is Enabled\n");
                }
                else
                {
                    textLog.append("Mobile Data NOT Enabled\n");
                }
            }
            catch(Exception e)
            {
                textLog.append(e.getLocalizedMessage()+"\n");
                textLog.append("Mobile Data Check Failed\n\n");
            }

            taskHandler.postDelayed(checkActiveNetowrkInfo, 1000);
        }
    };
}
