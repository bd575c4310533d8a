package dbg.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * The app's broadcasts: receivers are registered on the real Context, so what the app posts with
 * Context.sendBroadcast reaches them as well as what it posts through here.
 */
public final class Util {
	private Util() {
	}

	public static void registerReciever(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(receiver, filter);
	}

	public static void unregisterReciever(Context context, BroadcastReceiver receiver) {
		context.unregisterReceiver(receiver);
	}

	public static void sendBroadcast(Context context, Intent intent) {
		context.sendBroadcast(intent);
	}

	public static void sendBroadcast(Context context, String action) {
		sendBroadcast(context, new Intent(action));
	}
}
