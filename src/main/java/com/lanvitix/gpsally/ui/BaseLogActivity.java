/*
 * Abstract log screen that sets up a monospace text view and a clear button from its layout;
 * subclasses supply the log lines through the package-private getLog.
 */
package com.lanvitix.gpsally.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.lanvitix.gpsally.R;

import java.util.ArrayList;

public abstract class BaseLogActivity extends Activity {
	private TextView	textView;
	private Button		clearButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ble_log_activity);
		textView = (TextView) findViewById(R.id.logText);
		textView.setTypeface(Typeface.MONOSPACE);
		clearButton = (Button) findViewById(R.id.button2);
	}
	
	abstract ArrayList<String> getLog();
	
	public void updateText() {
		
	}
	
}
