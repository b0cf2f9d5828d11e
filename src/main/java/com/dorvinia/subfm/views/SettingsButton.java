/*
 * Turns an existing horizontal LinearLayout into a settings row by appending three TextViews:
 * title and middle share the free width equally, and the trailing text wraps its content. The row
 * itself takes the click listener.
 */
package com.dorvinia.subfm.views;

import android.view.*;
import android.widget.*;

public class SettingsButton {
	private final LinearLayout row;
	private final TextView title;
	private final TextView middle;
	private final TextView text;

	private SettingsButton(LinearLayout row, SettingsButtonStyle style) {
		this.row = row;
		// NORMAL is white; every other style gets light grey.
		row.setBackgroundColor(style == SettingsButtonStyle.NORMAL ? 0xFFFFFFFF : 0xFFEEEEEE);
		title = add(1);
		middle = add(1);
		text = add(0);
	}

	private TextView add(float weight) {
		TextView view = new TextView(row.getContext());
		// -2 is WRAP_CONTENT; weight 0 keeps natural width, while weighted views start at width 0
		// and split the leftover space.
		row.addView(view, new LinearLayout.LayoutParams(weight == 0 ? -2 : 0, -2, weight));
		return view;
	}

	public static SettingsButton create(View root, int id, SettingsButtonStyle style) {
		return new SettingsButton((LinearLayout) root.findViewById(id), style);
	}

	public void setButtonTitle(int resId) {
		title.setText(resId);
	}

	public void setButtonText(String value) {
		text.setText(value);
	}

	public void setMiddleText(String value) {
		middle.setText(value);
	}

	public void setOnClickListener(View.OnClickListener listener) {
		row.setOnClickListener(listener);
	}
}
