package com.dorvinia.subfm.Sub.views;

import android.content.*;
import android.util.*;
import android.view.*;
import android.widget.*;

/**
 * Title bar built in code: a left button that stays hidden until a label is set, followed by a
 * title text of size 20. The label, click listener and title text are each set separately.
 */
public class SubTitleView extends LinearLayout {
	private final Button leftButton;
	private final TextView title;

	public SubTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		leftButton = new Button(context);
		leftButton.setVisibility(GONE);
		addView(leftButton);
		title = new TextView(context);
		title.setTextSize(20);
		addView(title);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setLeftButtonLabel(int resId) {
		setLeftButtonLabel(getContext().getString(resId));
	}

	public void setLeftButtonLabel(String label) {
		leftButton.setText(label);
		// Setting any label shows the button, and no method here hides it again.
		leftButton.setVisibility(VISIBLE);
	}

	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setTitleVisibility(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden title takes no space.
		title.setVisibility(visible ? VISIBLE : GONE);
	}
}
