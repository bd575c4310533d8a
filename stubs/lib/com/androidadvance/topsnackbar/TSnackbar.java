package com.androidadvance.topsnackbar;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * Stand-in for the topsnackbar library (served by no registry): a material Snackbar shown at the
 * top of the screen. Only the members the app calls.
 */
public final class TSnackbar {
	private final Snackbar snackbar;

	private TSnackbar(Snackbar snackbar) {
		this.snackbar = snackbar;
	}

	public static TSnackbar make(View view, CharSequence text, int duration) {
		Snackbar snackbar = Snackbar.make(view, text, duration);
		if (snackbar.getView().getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbar.getView().getLayoutParams();
			params.gravity = Gravity.TOP;
			snackbar.getView().setLayoutParams(params);
		}
		return new TSnackbar(snackbar);
	}

	public void show() {
		snackbar.show();
	}
}
