/*
 * Gives every screen shared services and ways to show messages. onCreate takes analytics, the
 * application's request queue and image loader, and a Settings object. Between onResume and
 * onPause a receiver is registered through Util for ACTION_DISPLAY_ALERT, so text sent with the
 * static displayError is shown by a resumed activity as an alert dialog. Other helpers show
 * snackbars and themed dialogs, a network error limited to one per ten seconds, and a prompt to
 * connect a device. A profile photo is loaded from a local file or over HTTPS on a background
 * thread.
 */
package com.lanvitix.gpsally.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.androidadvance.topsnackbar.TSnackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvitix.gpsally.LanvitixLinkApplication;
import com.lanvitix.gpsally.R;
import com.lanvitix.gpsally.tools.Settings;
import com.lanvitix.gpsally.tools.StringTool;
import com.lanvitix.gpsally.ui.deviceTab.ConnectToDeviceActivity;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import dbg.Log;
import dbg.android.debug.hv.LocalViewServerActivity;
import dbg.tools.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class BaseActivity extends LocalViewServerActivity {
	public String					searchString					= null;
	public RequestQueue				requestQue;
	public ImageLoader				imageLoader;
	public Settings					settings;
	public OnBackPressedListener	onBackPressedListener;
	public FirebaseAnalytics		firebaseAnalytics;
	/**
	 * Left for callers, which may use it as a request code when they expect a result carrying
	 * EXTRA_SNACKBAR_MESSAGE.
	 */
	public static final int			ACTIVITY_RESULT_WITH_SNACKBAR	= 1044;
	/**
	 * Key under which finishWithSnackbar puts the message into the result intent.
	 */
	public static final String		EXTRA_SNACKBAR_MESSAGE			= "snackbar message";
	/**
	 * The sender in displayError and the IntentFilter in onResume both use this action, so they
	 * must stay identical for alerts to arrive.
	 */
	private static final String		ACTION_DISPLAY_ALERT			= "ACTION_DISPLAY_ALERT";

	/**
	 * onBackPressedListener gets the first chance. Returning true consumes the press; false, or no
	 * listener, falls through to the default back handling.
	 */
	@Override
	public void onBackPressed() {
		if (onBackPressedListener == null
		    || !onBackPressedListener.onBackPressed())
			super.onBackPressed();
	}

	public interface OnBackPressedListener {
		public boolean onBackPressed();
	}

	/**
	 * Static, so the ten-second limit in showSomethingWentWrongWithInternet is shared by all
	 * BaseActivity instances. It holds the elapsedRealtime in milliseconds of the last shown
	 * message and starts at 0.
	 */
	private static long lastSomethingWentWrong;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// If the application object is not a LanvitixLinkApplication, the cast throws. requestQue
		// and imageLoader then stay null, and subclasses must tolerate that.
		try {
			final LanvitixLinkApplication lanvitixLinkApplication = (LanvitixLinkApplication) getApplicationContext();
			requestQue = lanvitixLinkApplication.requestQue;
			imageLoader = lanvitixLinkApplication.imageLoader;
		} catch (final ClassCastException e) {
			e.printStackTrace();
		}
		settings = new Settings(this);

	}

	@Override
	public void onResume() {
		// An IllegalArgumentException from the superclass is caught so that the alert receiver
		// below still gets registered.
		try {
			super.onResume();
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		}
		// This registration is paired with the unregister in onPause, so alerts are received only
		// while the activity is resumed; a failure is logged instead of crashing.
		try {
			Util.registerReciever(this,
			                      errorMessageListener,
			                      new IntentFilter(ACTION_DISPLAY_ALERT));
		} catch (final IllegalArgumentException e) {
			Log.e("Rides",
			      "unable to register diaplay alert listener");
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		// Unregistering happens before super.onPause. A failure, such as the receiver not being
		// registered because onResume's registration failed, is logged and ignored.
		try {
			Util.unregisterReciever(this, errorMessageListener);
		} catch (final IllegalArgumentException e) {
			Log.e("Rides",
			      "unable to un-register diaplay alert listener");
			e.printStackTrace();
		}
		super.onPause();

	}

	/**
	 * Shows the broadcast's EXTRA_TEXT using the variant that offers a "do not show again"
	 * checkbox.
	 */
	BroadcastReceiver	errorMessageListener	= new BroadcastReceiver() {
												
												@Override
												public void onReceive(Context context, Intent intent) {
													intent.getAction();
													final String extraText = intent.getStringExtra(Intent.EXTRA_TEXT);
													
													displayErrorInternal(extraText, true);
												}
	};

	/**
	 * With a focused view, that view's window token is used to hide the soft keyboard. With no
	 * focus, the window is set to keep the keyboard hidden and the decor view's token is used, so
	 * the call still works when nothing has focus.
	 */
	public void hideKeyboard() {
		// Check if a view has focus:
		final View view = getCurrentFocus();
		if (view != null) {
			final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view
			                                             .getWindowToken(),
			                                     InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView()
			                                                                                                         .getWindowToken(),
			                                                                                             0);
		}
	}
	
	/**
	 * Returns RESULT_OK with the message in the result intent and closes the screen, so the
	 * activity that started this one can read the message in its result callback.
	 */
	public void finishWithSnackbar(final String snackbarMessage) {
		final Intent data = new Intent();
		data.putExtra(EXTRA_SNACKBAR_MESSAGE, snackbarMessage);
		setResult(RESULT_OK, data);
		finish();
	}
	
	/**
	 * Returns a builder already using the dark dialog style and the app theme colour for items and
	 * all three buttons; callers add a title, content and callbacks, then show it.
	 */
	public MaterialDialog.Builder DialogBuilder() {
		return new MaterialDialog.Builder(new ContextThemeWrapper(this, R.style.DarkAlertDialogStyle)).itemsColorRes(R.color.apptheme_color)
		                 .neutralColorRes(R.color.apptheme_color)
		                 .negativeColorRes(R.color.apptheme_color)
		                 .positiveColorRes(R.color.apptheme_color);
	}
	
	/**
	 * With offerDoNotShow, the message text itself is the SharedPreferences key. Once the user
	 * ticks the box and presses OK, that exact text is silently skipped from then on. Each
	 * distinct text is tracked on its own. Without offerDoNotShow, a plain dialog is shown every
	 * time.
	 */
	private void displayErrorInternal(final String string,
	                                  boolean offerDoNotShow) {
		if (offerDoNotShow) {
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			final boolean answer = preferences.getBoolean(string, false);
			if (answer)
				return;
			else {
				final View inflate = View.inflate(this,
				                                  R.layout.message_and_checkbox,
				                                  null);
				final CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.checkBox);
				((TextView) inflate.findViewById(R.id.message)).setText(string);
				DialogBuilder().title(R.string.Alert_Dialog_Title)
				                 .customView(inflate, false)
				                 .positiveText(android.R.string.ok)
				                 .callback(new MaterialDialog.ButtonCallback() {
					                 
					                 @Override
					                 public void onPositive(MaterialDialog dialog) {
						                 super.onPositive(dialog);
						                 // The flag is stored only when OK is pressed with the box
						                 // ticked; closing the dialog any other way leaves the
						                 // message to be shown again next time.
						                 if (checkBox.isChecked()) {
							                 final SharedPreferences.Editor editor = preferences.edit();
							                 editor.putBoolean(string, true);
							                 editor.apply();
						                 }
					                 }
				                 })
				                 .show();
				
			}
		} else {
			new MaterialDialog.Builder(new ContextThemeWrapper(this, R.style.DarkAlertDialogStyle)).title(R.string.Alert_Dialog_Title)
			                 .content(string)
			                 .positiveText(android.R.string.ok)
			                 .show();
			
		}
		
	}
	
	/**
	 * Sends a broadcast instead of showing a dialog directly, so it can be called with any
	 * Context. The dialog appears only if a receiver registered for ACTION_DISPLAY_ALERT receives
	 * it.
	 */
	public static void displayError(final Context context,
	                                String errorMessage) {
		final Intent intent = new Intent(ACTION_DISPLAY_ALERT);
		intent.putExtra(Intent.EXTRA_TEXT, errorMessage);
		Util.sendBroadcast(context, intent);
	}
	
	/**
	 * When the activity is finishing, the message is logged instead of being shown at the top of
	 * the content view.
	 */
	public void topSnackbarWithMessage(String message) {
		if (this.isFinishing())// impossible to show snackback
			Log.e("Rides",
			      "Activity Closeing: Did not snow snackbar error "
			              + message);
		else
			TSnackbar.make(findViewById(android.R.id.content),
			               message,
			               0)
			             .show();
		
	}
	
	/**
	 * Resolves the string resource and shows it directly, with no check for a finishing activity.
	 */
	public void topSnackbarWithMessage(int string) {
		TSnackbar.make(findViewById(android.R.id.content),
		               getString(string),
		               0)
		             .show();
		
	}
	
	public void showSnackbarWithMessage(int string) {
		showSnackbarWithMessage(getString(string));
	}
	
	/**
	 * Same finishing check as topSnackbarWithMessage, but uses SnackbarManager's snackbar instead
	 * of the top one.
	 */
	public void showSnackbarWithMessage(String message) {
		if (this.isFinishing())// impossible to show snackback
			Log.e("Rides",
			      "Activity Closeing: Did not snow snackbar error "
			              + message);
		else
			SnackbarManager.show(Snackbar.with(this)
			                             .text(message));
	}
	
	boolean	isShoingSomethingWentWrong	= false;
	
	/**
	 * Shows the network error at most once per ten seconds; `from` only goes to the log. For
	 * example, shown at 50000 ms, a call at 55000 gives a difference of 5000, which is not above
	 * 10000, so it is ignored. A call at 61000 gives 11000, so it is shown and the time is
	 * updated.
	 */
	public void showSomethingWentWrongWithInternet(String from) {
		try {
			if (SystemClock.elapsedRealtime() - lastSomethingWentWrong > 10000
			    && !isShoingSomethingWentWrong) {
				Log.i("Rides",
				      "Something went wrong sent by:" + from);
				lastSomethingWentWrong = SystemClock.elapsedRealtime();
				showSnackbarWithMessage(R.string.Network_Error);
			} else {
				Log.i("Rides",
				      "Something went wrong ignored, sent by:" + from);
			}
		} catch (final UnsupportedOperationException e) {
			// Clearing the timestamp means the next call is not held back by the time limit.
			lastSomethingWentWrong = 0;
		}
	}
	
	public void showMustConnectMessage(int messageId) {
		showMustConnectMessage(getString(messageId));
		
	}
	
	public void showMustConnect() {
		showMustConnectMessage(R.string.must_have_bluetooth);
	}
	
	/**
	 * The positive button opens ConnectToDeviceActivity; cancel just closes the dialog.
	 */
	public void showMustConnectMessage(String title) {
		
		new MaterialDialog.Builder(new ContextThemeWrapper(this, R.style.DarkAlertDialogStyle)).title(title)
		                                                                                                  .negativeText(R.string.cancel)
		                                                                                                  .positiveText(R.string.scan_for_devices)
		                                                                                                  .callback(new MaterialDialog.ButtonCallback() {
			                                                                                                  
			                                                                                                  @Override
			                                                                                                  public void onPositive(MaterialDialog dialog) {
				                                                                                                  super.onPositive(dialog);
				                                                                                                  final Intent intent = new Intent(BaseActivity.this,
				                                                                                                                                   ConnectToDeviceActivity.class);
				                                                                                                  startActivity(intent);
			                                                                                                  }
		                                                                                                  })
		                                                                                                  .show();
	}
	
	public void updatePhoto(final boolean force,
	                        final ImageView imageView) {
		if (!StringTool.isBlank(settings.photoFileUrl())) {
			new Thread(new Runnable() {
				Bitmap bmap;
				
				@Override
				public void run() {
					final File file = new File(getFilesDir(),
					                           "profile_image_big"
					                                   + settings.username()
					                                   + ".png");
					try {
						bmap = BitmapFactory.decodeFile(file.getAbsolutePath());
						
						// decodeFile returns null for a missing or unreadable file, which triggers
						// the download just as force does.
						if (bmap == null || force) {
							final HttpsURLConnection connection = (HttpsURLConnection) new URL("https://"
							                                                                           + settings.photoFileUrl()).openConnection();
							// The nested finally blocks close the stream and disconnect even when
							// decoding throws.
							try {
								connection.setDoInput(true);
								connection.connect();
								final InputStream inputStream = connection.getInputStream();
								try {
									bmap = BitmapFactory.decodeStream(inputStream);
								} finally {
									inputStream.close();
								}
							} finally {
								connection.disconnect();
							}
							
						}
					} catch (OutOfMemoryError | IOException e) {
						e.printStackTrace();
						// After an IO failure or running out of memory, the bitmap is null, so the
						// image view is cleared instead of keeping a partial result.
						bmap = null;
					}
					// Views may only be touched on the UI thread, so the result is posted there
					// whether or not loading succeeded.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							imageView.setImageBitmap(bmap);
						}
					});
				}
			}).start();
		} else {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
					                                                     R.drawable.ic_personal));
					
				}
			});
			
		}
		
	}
	
	/**
	 * Logs a SELECT_CONTENT event with the given id, name and content type as the item parameters.
	 */
	public void analyticsEvent(String content,
	                           String name,
	                           String id) {
		final Bundle bundle = new Bundle();
		bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
		                 id);
		bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
		                 name);
		bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,
		                 content);
		firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,
		                           bundle);
	}
}
