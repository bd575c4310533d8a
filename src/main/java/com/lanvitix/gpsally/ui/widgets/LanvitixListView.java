/*
 * A ListView subclass whose one constructor, taking context and attributes, allows inflation from
 * XML layouts.
 */
package com.lanvitix.gpsally.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LanvitixListView extends ListView {
	public LanvitixListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
