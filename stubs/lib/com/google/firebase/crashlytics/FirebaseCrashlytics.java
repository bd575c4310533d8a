package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Crashlytics, which needs a Firebase project at run time: it keeps the
 * custom keys the app sets in memory. Only the members the app calls.
 */
public final class FirebaseCrashlytics {
	private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
	public final Map<String, String> keys = new HashMap<>();

	public static FirebaseCrashlytics getInstance() {
		return instance;
	}

	public void setCustomKey(String key, String value) {
		keys.put(key, value);
	}
}
