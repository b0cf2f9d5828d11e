/*
 * ListView with a non-selectable text header for pull-to-refresh and a clickable text footer for
 * loading more. A downward drag that starts at the top and ends over 100 pixels lower calls
 * onRefresh once, until stopRefresh clears the flag.
 */
package com.dorvinia.subfm.views;

import android.content.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import com.dorvinia.subfm.*;

public class PullUpRefreshPullDownLoadingListView extends ListView implements View.OnClickListener {
	public final TextView header;
	public final TextView footer;
	private PullRefreshListener listener;
	private float downY = -1;
	private boolean refreshing;

	public PullUpRefreshPullDownLoadingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setText(R.string.pull_refresh_hint);
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setText(R.string.load_more);
		footer.setOnClickListener(this);
		addFooterView(footer, null, false);
	}

	/**
	 * Must be set before the first footer click or pull, as both call the listener directly.
	 */
	public void setXListViewListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setRefreshTime(String time) {
		header.setText(time);
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void onClick(View v) {
		listener.onLoadMore();
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// -1 marks a gesture that began while the list was not at its top.
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
		} else if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0 && event.getY() - downY > 100 && !refreshing) {
			// Example: down at y 40 and up at 160 is a drag of 120, over 100, so it refreshes.
			refreshing = true;
			listener.onRefresh();
		}
		return super.onTouchEvent(event);
	}
}
