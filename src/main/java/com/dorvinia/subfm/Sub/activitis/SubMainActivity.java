/*
 * Main screen with four tab fragments added to one container and shown one at a time by hiding and
 * showing them, so each keeps its state. Buttons in the lower bar pick a tab through the index
 * stored in their tag. A second bar takes the place of the tab bar while a menu view is shown.
 */
package com.dorvinia.subfm.Sub.activitis;

import android.os.*;
import android.support.v4.app.*;
import android.view.*;
import android.widget.*;
import com.dorvinia.subfm.*;
import com.dorvinia.subfm.Sub.fragments.*;
import com.dorvinia.subfm.activities.*;

public class SubMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The order must match the R.array.sub_main_tabs labels, because label i goes on the button
	 * for tabs[i]; that array needs at least four entries.
	 */
	public final Fragment[] tabs = { new RadioGroupFragment(), new PlayHistoryListFragment(), new DownloadFragment(), new SettingFragment() };
	public final LinearLayout[] bars = new LinearLayout[2];

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout content = new FrameLayout(this);
		// Fixed id 1 is the container that every tab fragment is added to.
		content.setId(1);
		// Match-parent width and zero height with weight 1, so the content takes all the space the
		// two bars leave.
		root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
		bars[0] = new LinearLayout(this);
		bars[1] = new LinearLayout(this);
		String[] labels = getResources().getStringArray(R.array.sub_main_tabs);
		FragmentTransaction t = fragmentManager.beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			Button tab = new Button(this);
			tab.setText(labels[i]);
			tab.setTag(i);
			tab.setOnClickListener(this);
			bars[0].addView(tab, new LinearLayout.LayoutParams(0, -2, 1));
			t.add(1, tabs[i]);
		}
		root.addView(bars[0]);
		root.addView(bars[1]);
		setContentView(root);
		t.commit();
		// Starts on the first tab with the other three hidden.
		select(0);
	}

	/** A tab shown again is resumed, so that it shows fresh data. */
	public void select(int index) {
		FragmentTransaction t = fragmentManager.beginTransaction();
		for (Fragment tab : tabs) t.hide(tab);
		t.show(tabs[index]).commit();
		// Hiding does not pause a fragment, so a tab that is already resumed gets no onResume from
		// the framework and it is called here by hand.
		if (tabs[index].isResumed()) tabs[index].onResume();
	}

	public void onClick(View v) {
		// The tag holds the Integer tab index set when the buttons were built.
		select((Integer) v.getTag());
	}

	/**
	 * The tab bar is hidden while the menu sits in the second bar, and onHideMenuView undoes both
	 * steps in reverse order.
	 */
	public void onShowMenuView(View menu) {
		bars[0].setVisibility(View.GONE);
		bars[1].addView(menu);
	}

	public void onHideMenuView(View menu) {
		bars[1].removeView(menu);
		bars[0].setVisibility(View.VISIBLE);
	}
}
