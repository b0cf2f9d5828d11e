/*
 * Pager adapter over a fixed list of fragments. It attaches itself to the given pager when built
 * and forwards each page selection to pageChangeListener.
 */
package com.dorvinia.subfm.Sub.adapters;

import android.support.v4.app.*;
import android.support.v4.view.*;
import java.util.*;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;
	/**
	 * Must be set before the user changes page, because the forwarder calls it without a null
	 * check.
	 */
	public ViewPager.OnPageChangeListener pageChangeListener;

	public TabPagerAdapter(FragmentManager fm, ViewPager pager, List fragments) {
		super(fm);
		this.fragments = fragments;
		pager.setAdapter(this);
		pager.setOnPageChangeListener(new PageSelectionForwarder());
	}

	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	public int getCount() {
		return fragments.size();
	}

	final class PageSelectionForwarder extends ViewPager.SimpleOnPageChangeListener {
		public void onPageSelected(int position) {
			pageChangeListener.onPageSelected(position);
		}
	}
}
