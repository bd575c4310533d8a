package com.lanvitix.gpsally;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The host's part of Android for the start command and the tests: launches the launcher activity,
 * starts the activities the app asks for, finishes them back to the one below with their result,
 * lets the main looper run, taps views, and reads or draws the screen. It holds no app logic.
 */
public class AppHost {
	static {
		// a spinner reports a new selection at its next layout, as on a device, not from inside setSelection
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Intent> launchIntents = new ArrayList<>();
	private final List<Boolean> forResult = new ArrayList<>();

	public static AppHost launch(Class<? extends Activity> launcher) {
		AppHost host = new AppHost();
		host.push(new Intent(RuntimeEnvironment.getApplication(), launcher), false);
		host.settle();
		return host;
	}

	/** Starts the app's activity that this intent names, with its data (a link opened in another app). */
	public static AppHost launch(Intent intent) {
		AppHost host = new AppHost();
		host.push(intent, false);
		host.settle();
		return host;
	}

	private void push(Intent intent, boolean wantsResult) {
		if (!stack.isEmpty())
			top().pause();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
		stack.add(controller);
		launchIntents.add(intent);
		forResult.add(wantsResult);
		controller.setup();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private ActivityController<? extends Activity> top() {
		return stack.get(stack.size() - 1);
	}

	/** Intents the app started for activities outside it (a browser, a share chooser), oldest first. */
	public final List<Intent> outsideIntents = new ArrayList<>();

	public Activity activity() {
		return top().get();
	}

	/** Runs the main looper, starting requested activities and closing finished ones, until quiet. */
	public void settle() {
		for (int round = 0; round < 50; round++) {
			shadowOf(getMainLooper()).idle();
			Activity current = activity();
			org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(current).getNextStartedActivityForResult();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (request != null)
				next = request.intent;
			if (next != null && next.getComponent() == null)
				outsideIntents.add(next);
			if (next != null && next.getComponent() != null) {
				push(next, request != null);
				continue;
			}
			if (next != null)
				continue;
			if (current.isFinishing() && stack.size() > 1) {
				ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
				Intent launchIntent = launchIntents.remove(launchIntents.size() - 1);
				boolean wantsResult = forResult.remove(forResult.size() - 1);
				int resultCode = shadowOf(current).getResultCode();
				Intent resultData = shadowOf(current).getResultIntent();
				done.pause().stop().destroy();
				if (wantsResult)
					shadowOf(activity()).receiveResult(launchIntent, resultCode, resultData);
				top().resume();
				continue;
			}
			return;
		}
	}

	/** Views of the top activity and of the dialog on top of it, if one shows. */
	public List<View> roots() {
		List<View> roots = new ArrayList<>();
		roots.add(activity().getWindow().getDecorView());
		Dialog dialog = topDialog();
		if (dialog != null)
			roots.add(0, dialog.getWindow().getDecorView());
		return roots;
	}

	/** The latest dialog still showing, if it shows over the top activity. */
	private Dialog topDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog dialog = shown.get(i);
			if (!dialog.isShowing())
				continue; // a later dialog already closed leaves the one below it on screen
			android.content.Context context = dialog.getContext();
			while (context instanceof android.content.ContextWrapper && !(context instanceof Activity))
				context = ((android.content.ContextWrapper) context).getBaseContext();
			return context == activity() ? dialog : null;
		}
		return null;
	}

	public View findById(String idName) {
		int id = activity().getResources().getIdentifier(idName, "id", activity().getPackageName());
		for (View root : roots()) {
			View view = root.findViewById(id);
			if (view != null)
				return view;
		}
		throw new AssertionError("no view with id " + idName + " on screen: " + texts());
	}

	public View findByText(String text) {
		for (View root : roots()) {
			View view = findText(root, text);
			if (view != null)
				return view;
		}
		throw new AssertionError("no view with text '" + text + "' on screen: " + texts());
	}

	private static View findText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps a view as a user would: an item of a list goes through its list's item click. */
	public void tap(View view) {
		View child = view;
		while (child.getParent() instanceof View) {
			// a row (or a view in it) with its own click listener takes the tap, as on a device
			if (child.isClickable() || child.hasOnClickListeners())
				break;
			View parent = (View) child.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(child);
				list.performItemClick(child, position, list.getItemIdAtPosition(position));
				settle();
				return;
			}
			child = parent;
		}
		View target = view;
		while (!target.hasOnClickListeners() && !target.isClickable() && target.getParent() instanceof View)
			target = (View) target.getParent();
		target.performClick();
		settle();
	}

	public void tapText(String text) {
		tap(findByText(text));
	}

	public void tapId(String idName) {
		tap(findById(idName));
	}

	/** Picks the entry showing this text in the spinner with this id, as a tap on it in the spinner's open drop-down does. */
	public void pick(String idName, String text) {
		android.widget.Spinner spinner = (android.widget.Spinner) findById(idName);
		for (int i = 0; i < spinner.getCount(); i++)
			if (findText(spinner.getAdapter().getDropDownView(i, null, spinner), text) != null) {
				spinner.setSelection(i);
				settle();
				return;
			}
		throw new AssertionError("no entry '" + text + "' in spinner " + idName);
	}

	public void back() {
		activity().onBackPressed();
		settle();
	}

	/** Another app returns a result to the top activity for an intent it was started with for result. */
	public void answer(Intent request, int resultCode, Intent data) {
		shadowOf(activity()).receiveResult(request, resultCode, data);
		settle();
	}

	/** The user comes back from another app (browser, mail) to the top activity: it stops and starts again. */
	public void returnToApp() {
		top().pause().stop().restart().resume();
		settle();
	}

	/** The top activity is made again, as when the phone turns. */
	public void recreate() {
		top().recreate();
		settle();
	}

	/** Pulls down the SwipeRefreshLayout with this id: its spinner shows and its listener hears a refresh, as at the end of a pull. */
	public void pull(String idName) {
		androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) findById(idName);
		layout.setRefreshing(true);
		try {
			java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
			listener.setAccessible(true);
			((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		settle();
	}

	/**
	 * Picks an item of the top activity's options menu (action bar or overflow) by its id name, as
	 * a tap on it in the action bar does (an item with a collapsible action view expands it); an
	 * item no toolbar holds goes to the activity directly.
	 */
	public void menu(String idName) {
		int id = activity().getResources().getIdentifier(idName, "id", activity().getPackageName());
		androidx.appcompat.widget.Toolbar bar = toolbarWith(activity().getWindow().getDecorView(), id);
		if (bar != null)
			bar.getMenu().performIdentifierAction(id, 0);
		else
			shadowOf(activity()).clickMenuItem(id);
		settle();
	}

	private static androidx.appcompat.widget.Toolbar toolbarWith(View view, int itemId) {
		if (view instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) view).getMenu().findItem(itemId) != null)
			return (androidx.appcompat.widget.Toolbar) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				androidx.appcompat.widget.Toolbar found = toolbarWith(((ViewGroup) view).getChildAt(i), itemId);
				if (found != null)
					return found;
			}
		return null;
	}

	private org.robolectric.shadows.ShadowActivity.PermissionsRequest answeredPermissions;

	/**
	 * The user allows what the top activity asked for in Android's permission dialog: the
	 * permissions are granted and the result delivered while the dialog covers the activity.
	 */
	public void allowPermissions() {
		Activity activity = activity();
		org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request == null || request == answeredPermissions)
			throw new AssertionError("no permission asked for on screen: " + texts());
		answeredPermissions = request;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		int[] results = new int[request.requestedPermissions.length];
		java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_GRANTED);
		top().pause();
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		top().resume();
		settle();
	}

	/** A finger taps the view with this id: down and up at its middle, so touch listeners hear it (a click follows as on a device). */
	public void touchId(String idName) {
		View view = findById(idName);
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long time = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** A finger swipes the list row holding this view to the left, across most of the list, then lets go; the list's animations run. */
	public void swipeLeft(View inRow) {
		View row = inRow;
		while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView))
			row = (View) row.getParent();
		View list = (View) row.getParent();
		float y = row.getTop() + row.getHeight() / 2f, from = row.getLeft() + row.getWidth() * 0.9f, step = row.getWidth() * 0.08f;
		long time = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 16, android.view.MotionEvent.ACTION_MOVE, from - i * step, y, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 176, android.view.MotionEvent.ACTION_UP, from - 10 * step, y, 0));
		shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		settle();
	}

	/** Every text on screen, top window first. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (View root : roots())
			collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			String text = String.valueOf(((TextView) view).getText()).trim();
			if (!text.isEmpty())
				texts.add(text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** Draws the top window (and a dialog over it) into a PNG. */
	public void screenshot(File file) throws IOException {
		View decor = activity().getWindow().getDecorView();
		int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		Dialog dialog = topDialog();
		if (dialog != null) {
			View view = dialog.getWindow().getDecorView();
			canvas.save();
			canvas.translate((width - view.getWidth()) / 2f, (height - view.getHeight()) / 2f);
			view.draw(canvas);
			canvas.restore();
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The app's notification listener, bound as Android binds it once the user gave the app notification access. */
	private android.service.notification.NotificationListenerService notificationListener;
	private int notificationIds;

	/**
	 * Android's notification manager: another app (packageName) posts a notification with this
	 * title and text. The app's notification listener hears of it if the user gave it access (the
	 * secure setting enabled_notification_listeners names it); Android binds it on first use.
	 */
	public void postNotification(String packageName, String title, String text) {
		Application app = RuntimeEnvironment.getApplication();
		if (notificationListener == null) {
			Intent bind = new Intent(android.service.notification.NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
			List<android.content.pm.ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, 0);
			String enabled = android.provider.Settings.Secure.getString(app.getContentResolver(), "enabled_notification_listeners");
			if (found.isEmpty() || enabled == null)
				return;
			android.content.ComponentName component = new android.content.ComponentName(found.get(0).serviceInfo.packageName, found.get(0).serviceInfo.name);
			if (!enabled.contains(component.flattenToString()))
				return;
			try {
				notificationListener = (android.service.notification.NotificationListenerService) Robolectric.buildService(
						Class.forName(component.getClassName()).asSubclass(android.app.Service.class), bind.setComponent(component)).create().bind().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			notificationListener.onListenerConnected();
		}
		android.app.Notification notification = new android.app.Notification.Builder(app, "host").setContentTitle(title).setContentText(text).build();
		notificationListener.onNotificationPosted(new android.service.notification.StatusBarNotification(packageName, packageName, ++notificationIds, null,
				android.os.Process.myUid(), 0, notification, android.os.Process.myUserHandle(), null, System.currentTimeMillis()));
		settle();
	}

	/** The phone receives a text message: Android broadcasts SMS_RECEIVED with the message as one GSM PDU. */
	public void receiveSms(String fromDigits, String text) {
		java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
		pdu.write(0x00); // no service centre address
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(fromDigits.length());
		pdu.write(0x91); // international number
		for (int i = 0; i < fromDigits.length(); i += 2)
			pdu.write((i + 1 < fromDigits.length() ? fromDigits.charAt(i + 1) - '0' : 0xF) << 4 | fromDigits.charAt(i) - '0');
		pdu.write(0x00); // protocol
		pdu.write(0x00); // GSM 7-bit alphabet (text in its ASCII range)
		pdu.write(new byte[] {0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
		pdu.write(text.length());
		int bits = 0, septets = 0;
		for (char c : text.toCharArray()) {
			septets |= (c & 0x7F) << bits;
			for (bits += 7; bits >= 8; bits -= 8, septets >>>= 8)
				pdu.write(septets & 0xFF);
		}
		if (bits > 0)
			pdu.write(septets & 0xFF);
		Intent sms = new Intent(android.provider.Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
		sms.putExtra("pdus", new Object[] {pdu.toByteArray()});
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		settle();
	}
}
