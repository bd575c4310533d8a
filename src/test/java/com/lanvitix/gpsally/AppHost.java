package com.lanvitix.gpsally;

import android.app.Activity;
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
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Intent> launchIntents = new ArrayList<>();
	private final List<Boolean> forResult = new ArrayList<>();

	public static AppHost launch(Class<? extends Activity> launcher) {
		AppHost host = new AppHost();
		host.push(new Intent(RuntimeEnvironment.getApplication(), launcher), false);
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
			if (next != null && next.getComponent() != null) {
				push(next, request != null);
				continue;
			}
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

	/** The latest dialog, if it shows over the top activity. */
	private Dialog topDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
			return null;
		android.content.Context context = dialog.getContext();
		while (context instanceof android.content.ContextWrapper && !(context instanceof Activity))
			context = ((android.content.ContextWrapper) context).getBaseContext();
		return context == activity() ? dialog : null;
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
			View parent = (View) child.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int position = list.getPositionForView(child);
				list.performItemClick(child, position, list.getItemIdAtPosition(position));
				settle();
				return;
			}
			if (view.isClickable() || view.hasOnClickListeners())
				break;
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

	public void back() {
		activity().onBackPressed();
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
}
