/*
 * A WebView subclass whose two shorter constructors call the three-argument one, using default
 * style 0 and, without attributes, null.
 */
package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NoInteractionWebView extends WebView{
	public NoInteractionWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoInteractionWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoInteractionWebView(Context context) {
		this(context, null, 0);
	}


}
