package com.afollestad.materialdialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for material-dialogs' MaterialDialogCompat (an AlertDialog-style builder of the older
 * library versions, which can't sit beside the 0.9 MaterialDialog the app uses): an AppCompat
 * AlertDialog builder.
 */
public class MaterialDialogCompat {
	public static class Builder extends AlertDialog.Builder {
		public Builder(Context context) {
			super(context);
		}
	}
}
