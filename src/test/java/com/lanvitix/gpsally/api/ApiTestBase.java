package com.lanvitix.gpsally.api;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.ProfileModel;
import com.lanvitix.gpsally.api.requests.profile.GetProfileApiRequest;
import com.lanvitix.gpsally.api.requests.rides.GetRidesListApiRequest;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.BaseActivity;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared start of the web API tests: the stand-in server with one account, the app started from
 * its launcher (privacy policy accepted as the app stores it), and the ride sync the application
 * starts at launch answered before a test logs in. Tests run with the JDK's TLS (Conscrypt off):
 * the server's TLS does not work with Conscrypt as the first security provider.
 */
public abstract class ApiTestBase {
	protected static final String EMAIL = "rider@mail.example";
	protected static final String PASSWORD = "secret-1";

	protected final Application app = RuntimeEnvironment.getApplication();
	protected StubServer server;
	protected AppHost host;

	@Before
	public void startAppAndServer() {
		server = StubServer.start();
		server.reset();
		server.store.addUser(EMAIL, PASSWORD);
		new Settings(app).setHasAcceptedPrivacyPolicy(true);
		// The ride sync the application queues at its start is answered (refused: nobody is logged
		// in yet) before a test logs in, so that answer cannot log the test's account out.
		final AtomicBoolean startSyncDone = new AtomicBoolean();
		((LanvitixLinkApplication) app).requestQue.addRequestEventListener((request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request instanceof GetRidesListApiRequest)
				startSyncDone.set(true);
		});
		host = AppHost.launch(SlideOutMenuActivity.class);
		await("the launch ride sync", startSyncDone::get);
	}

	/** The server is not left running for the app starts of other test classes. */
	@After
	public void stopServer() {
		StubServer.stop();
	}

	protected RequestQueue queue() {
		return ((BaseActivity) host.activity()).requestQue;
	}

	/** Logs in as the login screen does: email and password stored, then the profile fetched. */
	protected ProfileModel logIn(String email, String password) {
		Settings settings = new Settings(app);
		settings.setDisplayEmail(email);
		settings.setPassword(password);
		final AtomicReference<ProfileModel> profile = new AtomicReference<>();
		GetProfileApiRequest.getProfile(host.activity(), queue(), true, new GetProfileApiRequest.GetProfileCompletionListener() {
			@Override
			public void success(ProfileModel profileModel) {
				profile.set(profileModel);
			}

			@Override
			public void fail(boolean invalidPassword, ProfileModel errorModel, String errorString) {
				throw new AssertionError("login failed: " + errorString);
			}
		});
		await("the profile", () -> profile.get() != null);
		settings.setIsLoggedIn(true);
		return profile.get();
	}

	/** Lets the main looper run until the condition holds (Volley answers on it), at most 30 s. */
	protected static void await(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			shadowOf(getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(getMainLooper()).idle();
	}

	/** A response listener that gives success as ApiErrorCode.None and a failure as its code. */
	protected LanvitixJsonApiRequest.LanvitixResponseListener<LanvitixApiModel> completion(final AtomicReference<ApiErrorCode> result) {
		return new LanvitixJsonApiRequest.LanvitixResponseListener<>(app, new LanvitixJsonApiRequest.ApiCompletionListener() {
			@Override
			public void success(LanvitixApiModel model) {
				result.set(ApiErrorCode.None);
			}

			@Override
			public void fail(ApiErrorCode code) {
				result.set(code);
			}
		});
	}

	/** Waits for a listener's value and returns it. */
	protected static <T> T awaitValue(String what, AtomicReference<T> value) {
		await(what, () -> value.get() != null);
		assertNotNull(value.get());
		return value.get();
	}

	/** Runs a ride sync through the app's queue; it must succeed. */
	protected void sync(Function<GetRidesListApiRequest.SyncCompletionListener, GetRidesListApiRequest> request) {
		final AtomicReference<Boolean> synced = new AtomicReference<>();
		queue().add(request.apply(new GetRidesListApiRequest.SyncCompletionListener() {
			@Override
			public void success() {
				synced.set(true);
			}

			@Override
			public void fail(boolean loginError) {
				synced.set(false);
			}
		}));
		assertTrue("ride sync failed", awaitValue("the ride sync", synced));
	}
}
