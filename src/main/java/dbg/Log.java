package dbg;

/**
 * The app's log: a thin layer over android.util.Log with the calls the app makes.
 */
public final class Log {
	private Log() {
	}

	public static int v(String tag, String msg) {
		return android.util.Log.v(tag, String.valueOf(msg));
	}

	public static int d(String tag, String msg) {
		return android.util.Log.d(tag, String.valueOf(msg));
	}

	public static int i(String tag, String msg) {
		return android.util.Log.i(tag, String.valueOf(msg));
	}

	public static int w(String tag, String msg) {
		return android.util.Log.w(tag, String.valueOf(msg));
	}

	public static int e(String tag, String msg) {
		return android.util.Log.e(tag, String.valueOf(msg));
	}

	public static int e(String tag, String msg, Throwable tr) {
		return android.util.Log.e(tag, String.valueOf(msg), tr);
	}
}
