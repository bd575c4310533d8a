package com.lanvitix.gpsally.api;

import com.lanvitix.gpsally.api.models.LanvitixApiModel;
import com.lanvitix.gpsally.api.models.LiveTrackUser;
import com.lanvitix.gpsally.api.models.ProfileModel;
import com.lanvitix.gpsally.api.requests.liveTracking.LiveTrackListFollowers;
import com.lanvitix.gpsally.api.requests.profile.CreateAccountApiRequest;
import com.lanvitix.gpsally.api.requests.profile.GetProfileApiRequest;
import com.lanvitix.gpsally.api.requests.profile.ResetPasswordApiRequest;
import com.lanvitix.gpsally.api.requests.profile.SetAutoSyncKomoot;
import com.lanvitix.gpsally.api.requests.profile.UploadProfilePhotoApiRequest;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.Settings_LegacyJava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** PROFILE endpoints through the app's request classes: log in, account, elements, photo. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in server's JDK TLS fails with Conscrypt first
public class ProfileApiTest extends ApiTestBase {

	@Test
	public void logInStoresTheProfileFlags() {
		Store.User user = server.store.user(EMAIL);
		user.firstName = "Ann";
		user.reliveConnected = true;
		user.autoSyncRelive = "Yes";
		user.komootConnected = true;
		server.store.connectStrava(EMAIL, "strava-code-1");
		user.autoSyncStrava = "Yes";

		ProfileModel profile = logIn("Rider@Mail.example", PASSWORD);

		assertEquals(EMAIL, profile.getAuthName());
		Settings settings = new Settings(app);
		assertTrue(settings.isLoggedIn());
		assertEquals(EMAIL, settings.email());
		assertEquals("Ann", settings.firstName());
		assertTrue(settings.reliveConnected() && settings.reliveAutoSyncEnabled());
		assertTrue(settings.isKomootConnected());
		assertTrue(settings.isStravaConnected() && settings.isStravaAutoSync());
	}

	@Test
	public void newAccountLogsInAndItsElementsAndPhotoReachTheServer() throws Exception {
		String email = "new.rider@mail.example";
		final AtomicReference<String> created = new AtomicReference<>();
		queue().add(CreateAccountApiRequest.createAccount(app, email, Settings_LegacyJava.MD5For("pw-2"), "", "", accountListener(created)));
		assertEquals("success", awaitValue("the account", created));
		logIn(email, "pw-2");

		final AtomicReference<Object> updated = new AtomicReference<>();
		queue().add(SetAutoSyncKomoot.setSyncKomoot(true, app, updated::set, updated::set));
		assertTrue(awaitValue("the element update", updated) instanceof LanvitixApiModel);
		File photo = new File(app.getCacheDir(), "me.png");
		Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		final AtomicReference<Boolean> uploaded = new AtomicReference<>();
		new UploadProfilePhotoApiRequest(app, photo, new UploadProfilePhotoApiRequest.UploadProfileImageCompletionListener() {
			@Override
			public void success() {
				uploaded.set(true);
			}

			@Override
			public void fail(boolean resend) {
				uploaded.set(false);
			}
		}).upload();
		assertTrue(awaitValue("the photo upload", uploaded));

		ProfileModel profile = logIn(email, "pw-2");
		assertEquals("Yes", profile.getAutoSynchKomootFlag());
		assertTrue(new Settings(app).isKomootAutoSync());
		assertTrue(new Settings(app).photoFileUrl().endsWith(".png"));
	}

	@Test
	public void refusedAccountsAndCredentials() {
		final AtomicReference<String> duplicate = new AtomicReference<>();
		queue().add(CreateAccountApiRequest.createAccount(app, EMAIL, Settings_LegacyJava.MD5For("x"), "", "", accountListener(duplicate)));
		assertEquals("duplicate", awaitValue("the duplicate account", duplicate));

		final AtomicReference<Boolean> invalidEmail = new AtomicReference<>();
		queue().add(ResetPasswordApiRequest.resetPassword(app, "nobody@mail.example", new ResetPasswordApiRequest.ResetPasswordCompletionListener() {
			@Override
			public void success() {
				invalidEmail.set(false);
			}

			@Override
			public void fail(boolean isInvalidEmail) {
				invalidEmail.set(isInvalidEmail);
			}
		}));
		assertTrue(awaitValue("the reset answer", invalidEmail));

		Settings settings = new Settings(app);
		settings.setDisplayEmail(EMAIL);
		settings.setPassword("wrong");
		final AtomicReference<Boolean> invalidPassword = new AtomicReference<>();
		GetProfileApiRequest.getProfile(app, queue(), true, new GetProfileApiRequest.GetProfileCompletionListener() {
			@Override
			public void success(ProfileModel profileModel) {
				invalidPassword.set(false);
			}

			@Override
			public void fail(boolean invalid, ProfileModel errorModel, String errorString) {
				invalidPassword.set(invalid);
			}
		});
		assertTrue(awaitValue("the refused login", invalidPassword));

		// a password changed elsewhere: the next request is refused and the app logs out
		logIn(EMAIL, PASSWORD);
		server.store.addUser(EMAIL, "changed elsewhere");
		final AtomicReference<ApiErrorCode> refused = new AtomicReference<>();
		queue().add(LiveTrackListFollowers.getFollowers(app, new LiveTrackListFollowers.ListLiveTrackFollowersCompletionListener() {
			@Override
			public void success(ArrayList<LiveTrackUser> followers) {
				refused.set(ApiErrorCode.None);
			}

			@Override
			public void fail(ApiErrorCode errorCode) {
				refused.set(errorCode);
			}
		}));
		assertEquals(ApiErrorCode.NotLoggedIn, awaitValue("the refused request", refused));
		assertFalse(settings.isLoggedIn());
		assertEquals("", settings.email());
	}

	private static CreateAccountApiRequest.CreateAccountCompletionListener accountListener(final AtomicReference<String> outcome) {
		return new CreateAccountApiRequest.CreateAccountCompletionListener() {
			@Override
			public void success() {
				outcome.set("success");
			}

			@Override
			public void fail() {
				outcome.set("fail");
			}

			@Override
			public void duplicateAccount() {
				outcome.set("duplicate");
			}
		};
	}
}
