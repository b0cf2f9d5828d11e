/*
 * Fragment base that keeps its host activity as a BaseActivity and routes view creation to a
 * two-argument onCreateView for subclasses; the default returns null, giving no view.
 */
package com.dorvinia.subfm.activities.base.fragment;

import android.app.Activity;
import android.os.*;
import android.support.v4.app.*;
import android.view.*;
import com.dorvinia.subfm.activities.*;

public class BaseFragment extends Fragment {
	public BaseActivity hostActivity;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host is a BaseActivity.
		hostActivity = (BaseActivity) activity;
	}

	public BaseActivity activity() {
		return hostActivity;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(inflater, container);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}
}
