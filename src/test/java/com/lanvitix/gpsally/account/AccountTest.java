package com.lanvitix.gpsally.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.lanvitix.gpsally.AppHost;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.ui.NotificationPermissionActivity;
import com.lanvitix.gpsally.ui.rootLogin.LoginToGpsRootActivity;
import com.lanvitix.gpsally.ui.slideOutMenu.SlideOutMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Log in, create an account, reset the password, the profile, app settings, connect services. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS of the stand-in server fails with Conscrypt first
public class AccountTest {
	static final String EMAIL = "rider@example.com", PASSWORD = "secret1";
	StubServer server;
	Application app;

	/** A request still on its way when a test ends is not delivered into the next test's start. */
	@After
	public void dropPendingRequests() {
		((LanvitixLinkApplication) app).requestQue.cancelAll(request -> true);
	}

	@Before
	public void setUp() {
		server = StubServer.start();
		server.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/** The launcher on a first run: privacy policy accepted, location disclaimer allowed. */
	AppHost start() {
		AppHost host = AppHost.launch(SlideOutMenuActivity.class);
		host.tapId("ok_button");
		host.tapText(app.getString(R.string.Allow));
		return host;
	}

	/** Drawer header → Profile → Log in with these credentials. */
	AppHost logIn(String email, String password) {
		AppHost host = start();
		host.tapId("header");
		host.tapId("login");
		type(host, "login", email);
		type(host, "password", password);
		host.tapId("button_submit");
		waitFor(host, () -> host.activity() instanceof SlideOutMenuActivity || !server.calls("PROFILE", "SELECT").isEmpty() && host.texts().contains(app.getString(R.string.Invalid_Password)));
		return host;
	}

	static void type(AppHost host, String idName, String text) {
		((TextView) host.findById(idName)).setText(text);
		host.settle();
	}

	static boolean waitFor(AppHost host, BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			host.settle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		host.settle();
		return done.getAsBoolean();
	}

	Settings settings() {
		return new Settings(app);
	}

	@Test
	public void logInStoresProfileFlagsAndSyncsRides() {
		Store.User user = server.store.addUser(EMAIL, PASSWORD);
		user.firstName = "Ada";
		user.lastName = "Byron";
		user.trainingPeaksConnected = true;
		user.tPlanOAuth2 = "tile-quality-key";

		AppHost host = logIn(EMAIL, PASSWORD);

		assertTrue(host.activity() instanceof SlideOutMenuActivity);
		assertTrue(settings().isLoggedIn());
		assertTrue(settings().trainingPeaksConnected());
		assertEquals("tile-quality-key", settings().getMapQualityVerifier());
		assertTrue(waitFor(host, () -> server.calls("RIDE", "SELECT_LIST").stream().anyMatch(c -> EMAIL.equals(c.authEmail))));
		assertTrue(host.texts().contains("Ada Byron"));
	}

	@Test
	public void createAccountLogsIn() {
		AppHost host = start();
		host.tapId("header");
		host.tapId("create_account");
		type(host, "emailValue", "New.Rider@example.com");
		type(host, "password", PASSWORD);
		type(host, "passwordRetype", PASSWORD);
		host.tapId("button_submit");

		assertTrue(waitFor(host, () -> host.activity() instanceof SlideOutMenuActivity));
		assertEquals(Store.md5(PASSWORD), server.store.user("new.rider@example.com").passwordMd5);
		assertTrue(settings().isLoggedIn());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getAll().containsValue(PASSWORD)); // only its MD5 is kept
		assertTrue(host.texts().contains("new.rider@example.com"));
	}

	@Test
	public void forgotPasswordMailsResetLink() {
		server.store.addUser(EMAIL, PASSWORD);
		AppHost host = start();
		host.tapId("header");
		host.tapId("login");
		type(host, "login", EMAIL);
		host.tapId("forgot_password");

		assertTrue(waitFor(host, () -> host.texts().contains(app.getString(R.string.password_reset_success_message))));
		assertEquals(1, server.store.mailsTo(EMAIL).size());
	}

	@Test
	public void profileRefreshPasswordPhotoAndSignOut() throws Exception {
		server.store.addUser(EMAIL, PASSWORD);
		AppHost host = logIn(EMAIL, PASSWORD);

		server.store.user(EMAIL).firstName = "Ada";
		host.pull("swipe_container");
		assertTrue(waitFor(host, () -> "Ada".equals(settings().firstName())));

		host.tapId("password");
		type(host, "password", "newSecret");
		type(host, "passwordRetype", "newSecret");
		host.tapText(app.getString(android.R.string.ok));
		assertTrue(waitFor(host, () -> Store.md5("newSecret").equals(server.store.user(EMAIL).passwordMd5)));
		assertTrue(waitFor(host, () -> app.getString(R.string.passwed_has_b_upd).equals(ShadowToast.getTextOfLatestToast())));

		host.tapId("photoArea");
		host.tapText(app.getString(R.string.Photo_library));
		Intent pick = host.outsideIntents.get(host.outsideIntents.size() - 1);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picture = new File(app.getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
		host.answer(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertTrue(waitFor(host, () -> server.store.user(EMAIL).photoPng != null && String.valueOf(settings().photoFileUrl()).endsWith(".png")));

		host.tapId("signout");
		host.tapText(app.getString(R.string.log_out));
		assertFalse(settings().isLoggedIn());
		assertEquals(View.VISIBLE, host.findById("not_logged_in_view").getVisibility());
	}

	@Test
	public void appSettingsSwitchesReachServerAndTimeFormatStaysLocal() {
		Store.User user = server.store.addUser(EMAIL, PASSWORD);
		server.store.connectStrava(EMAIL, "strava-code");
		user.trainingPeaksConnected = user.todaysPlanConnected = user.reliveConnected = user.komootConnected = true;
		AppHost host = logIn(EMAIL, PASSWORD);
		host.tapText(app.getString(R.string.app_settings));
		assertTrue(waitFor(host, () -> server.calls("PROFILE", "SELECT").size() >= 2));

		for (int title : new int[]{R.string.pref_auto_sync_strava, R.string.pref_auto_sync_training_peaks,
				R.string.pref_auto_sync_todays_plan, R.string.pref_auto_sync_relive, R.string.pref_auto_sync_komoot})
			host.tapText(app.getString(title));
		assertTrue(waitFor(host, () -> settings().isStravaAutoSync() && settings().trainingPeaksAutoSyncEnabled()
				&& settings().todaysPlanAutoSyncEnabled() && settings().reliveAutoSyncEnabled() && settings().isKomootAutoSync()));
		assertEquals(5, server.calls("PROFILE", "UPDATE_ELEMENT").size());
		assertEquals("YesYesYesYesYes", user.autoSyncStrava + user.autoSyncTrainingPeaks + user.autoSyncTodaysPlan + user.autoSyncRelive + user.autoSyncKomoot);

		host.tapText(app.getString(R.string.str_TimeFotmat));
		host.tapText(app.getString(R.string.str_24hr));
		assertEquals("24 Hour", settings().timeFormat());
		assertEquals(5, server.calls("PROFILE", "UPDATE_ELEMENT").size());

		host.tapText(app.getString(R.string.notification_settings));
		assertTrue(host.activity() instanceof NotificationPermissionActivity);
	}

	@Test
	public void connectServicesSendsStateAndReadsConnectedBack() {
		server.store.addUser(EMAIL, PASSWORD);
		AppHost host = logIn(EMAIL, PASSWORD);
		host.tapText(app.getString(R.string.app_settings));
		waitFor(host, () -> server.calls("PROFILE", "SELECT").size() >= 2);
		String state = Store.md5(EMAIL);

		host.tapText(app.getString(R.string.pref_auto_sync_strava));
		assertEquals(state, browsed(host, "www.strava.com").getQueryParameter("state"));
		server.store.connectStrava(EMAIL, "strava-code");
		connected(host, R.string.Strava_Connected);
		assertTrue(settings().isStravaConnected());

		host.tapText(app.getString(R.string.pref_auto_sync_relive));
		host.tapText(app.getString(android.R.string.ok));
		assertEquals(state, browsed(host, "www.relive.cc").getQueryParameter("state"));
		server.store.user(EMAIL).reliveConnected = true;
		connected(host, R.string.Relive_Connected);

		host.tapText(app.getString(R.string.pref_auto_sync_komoot));
		host.tapText(app.getString(android.R.string.ok));
		assertEquals(state, browsed(host, "auth.komoot.de").getQueryParameter("state"));
		server.store.user(EMAIL).komootConnected = true;
		connected(host, R.string.Komoot_Connected);
		assertTrue(settings().isKomootConnected());

		host.tapText(app.getString(R.string.pref_auto_sync_training_peaks));
		host.tapText(app.getString(R.string.connect_with_training_peaks));
		assertTrue(browsed(host, "oauth.trainingpeaks.com").getQueryParameter("redirect_uri").endsWith("?p=" + state));
		server.store.user(EMAIL).trainingPeaksConnected = true;
		host.returnToApp();
		assertTrue(waitFor(host, () -> settings().trainingPeaksConnected()));

		host.tapText(app.getString(R.string.pref_auto_sync_todays_plan));
		host.tapText(app.getString(R.string.connect_with_today_s_plan));
		assertEquals(state, browsed(host, "whats.todaysplan.com.au").getQueryParameter("p"));
		server.store.user(EMAIL).todaysPlanConnected = true;
		host.returnToApp();
		assertTrue(waitFor(host, () -> settings().todaysPlanConnected()));
	}

	/** Waits for the browser intent to this host and returns its address. */
	Uri browsed(AppHost host, String webHost) {
		assertTrue(waitFor(host, () -> !host.outsideIntents.isEmpty()
				&& webHost.equals(host.outsideIntents.get(host.outsideIntents.size() - 1).getData().getHost())));
		Intent intent = host.outsideIntents.get(host.outsideIntents.size() - 1);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData();
	}

	/** The user comes back from the browser; the connect screen reads the profile and closes. */
	void connected(AppHost host, int message) {
		host.returnToApp();
		assertTrue(waitFor(host, () -> host.activity() instanceof SlideOutMenuActivity));
		assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordAndDuplicateAccountAreRefused() {
		server.store.addUser(EMAIL, PASSWORD);
		AppHost host = logIn(EMAIL, "wrong");
		assertTrue(host.activity() instanceof LoginToGpsRootActivity);
		assertEquals(app.getString(R.string.Invalid_Password), String.valueOf(((TextInputLayout) host.findById("passwordLayout")).getError()));
		assertFalse(settings().isLoggedIn());

		host.back();
		host.tapId("create_account");
		type(host, "emailValue", EMAIL);
		type(host, "password", "other1");
		type(host, "passwordRetype", "other1");
		host.tapId("button_submit");
		assertTrue(waitFor(host, () -> host.texts().contains(app.getString(R.string.error_header_duplicate_email))));
		assertEquals(app.getString(R.string.email_exists_red_under_error_message), String.valueOf(((TextInputLayout) host.findById("emailValueLayout")).getError()));
		assertFalse(settings().isLoggedIn());
		assertEquals(Store.md5(PASSWORD), server.store.user(EMAIL).passwordMd5);
	}

	@Test
	public void resetRefusesUnknownAndMalformedAddress() {
		AppHost host = start();
		host.tapId("header");
		host.tapId("login");
		type(host, "login", "nobody@example.com");
		host.tapId("forgot_password");
		assertTrue(waitFor(host, () -> host.texts().contains(app.getString(R.string.password_reset_failed_message))));
		host.tapText(app.getString(android.R.string.ok));

		type(host, "login", "not-an-address");
		host.tapId("forgot_password");
		assertEquals(app.getString(R.string.Please_enter_a_valid_email), String.valueOf(((TextInputLayout) host.findById("loginLayout")).getError()));
		assertEquals(1, server.calls("PROFILE", "RESET_PASSWORD").size());
		assertTrue(server.store.outbox.isEmpty());
	}

	@Test
	public void refreshAfterPasswordChangedElsewhereLogsOut() {
		server.store.addUser(EMAIL, PASSWORD);
		AppHost host = logIn(EMAIL, PASSWORD);
		server.store.addUser(EMAIL, "changedOnWeb");
		host.pull("swipe_container");
		assertTrue(waitFor(host, () -> !settings().isLoggedIn()));
		assertTrue(host.texts().contains(app.getString(R.string.Unexpected_Invalid_Password_error_message)));
	}

	@Test
	public void autoSyncFlagStaysOffWhenServerUnreachableOrNotConnected() {
		Store.User user = server.store.addUser(EMAIL, PASSWORD);
		user.trainingPeaksConnected = true;
		AppHost host = logIn(EMAIL, PASSWORD);
		host.tapText(app.getString(R.string.app_settings));
		waitFor(host, () -> server.calls("PROFILE", "SELECT").size() >= 2);

		host.tapText(app.getString(R.string.pref_auto_sync_relive));
		assertTrue(host.texts().contains(app.getString(R.string.relive_conn_msg)));
		host.tapText(app.getString(R.string.cancel));
		assertFalse(settings().reliveAutoSyncEnabled());

		StubServer.stop();
		host.tapText(app.getString(R.string.pref_auto_sync_training_peaks));
		assertTrue(waitFor(host, () -> host.texts().contains(app.getString(R.string.error_saving_data_in_settings_snackbar_message))));
		assertFalse(settings().trainingPeaksAutoSyncEnabled());
		assertTrue(server.calls("PROFILE", "UPDATE_ELEMENT").isEmpty());
	}
}
