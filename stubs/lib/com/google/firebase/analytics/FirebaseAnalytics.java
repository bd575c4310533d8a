package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics, which needs Google Play services and a Firebase project at run
 * time: it keeps the events and screens the app logs in memory. Only the members the app calls.
 */
public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;
	public final List<String> events = new ArrayList<>();

	public static final class Event {
		public static final String SELECT_CONTENT = "select_content";
		public static final String SCREEN_VIEW = "screen_view";
	}

	public static final class Param {
		public static final String CONTENT_TYPE = "content_type";
		public static final String ITEM_ID = "item_id";
		public static final String ITEM_NAME = "item_name";
		public static final String SCREEN_NAME = "screen_name";
		public static final String SCREEN_CLASS = "screen_class";
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new FirebaseAnalytics();
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		events.add(name);
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClass) {
		events.add(Event.SCREEN_VIEW + ":" + screenName);
	}
}
