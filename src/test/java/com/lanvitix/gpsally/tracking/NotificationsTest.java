package com.lanvitix.gpsally.tracking;

import android.Manifest;
import android.content.ComponentName;
import android.provider.Settings;

import com.lanvitix.gpsally.services.RidesNotificationListenerService_E;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubdevice.StubDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Phone notifications forwarded to the device, per app, with the service's drop rules. */
public class NotificationsTest extends ConnectedApp {

	/** The user went through the app's permission steps: the permissions and notification access are granted. */
	@Before
	public void grantNotificationAccess() {
		shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS, Manifest.permission.READ_SMS,
				Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
		Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
				new ComponentName(app, RidesNotificationListenerService_E.class).flattenToString());
	}

	/** What the device got: type letter, title, text. */
	List<String> received() {
		List<String> messages = new ArrayList<>();
		for (StubDevice.Received message : device.notifications)
			messages.add((char) message.notificationType() + " " + message.notificationTitle() + ": " + message.notificationText());
		return messages;
	}

	@Test
	public void mailAndSmsReachDeviceButSwitchedOffAppDoesNot() {
		launchConnected();
		pass(5);
		host.tapText("App settings");
		host.tapText("Notification settings");
		host.tapText("Accept"); // the app may look at the installed apps
		host.tapText("WhatsApp");
		host.back();

		host.postNotification("com.whatsapp", "Bob", "Lunch?");
		host.postNotification("com.google.android.gm", "Invoice", "Due today");
		host.receiveSms("15551234567", "On my way");
		await(() -> device.notifications.size() == 2);

		assertEquals(List.of("E Invoice: Due today", "T +1 555-123-4567: On my way"), received());
	}

	@Test
	public void dropsRightAfterConnectingRepeatsWithin10sAndWhileDisconnected() {
		launchConnected();
		host.postNotification("com.google.android.gm", "Invoice", "Due today"); // within 4 s of connecting
		pass(5);
		host.receiveSms("15551234567", "On my way");
		await(() -> device.notifications.size() == 1);
		host.receiveSms("15551234567", "On my way"); // the same within 10 s
		pass(13);
		host.receiveSms("15551234567", "On my way");
		await(() -> device.notifications.size() == 2);
		device.setInRange(false);
		host.receiveSms("15551234567", "Where are you?");
		pass(3);

		assertEquals(List.of("T +1 555-123-4567: On my way", "T +1 555-123-4567: On my way"), received());
	}
}
