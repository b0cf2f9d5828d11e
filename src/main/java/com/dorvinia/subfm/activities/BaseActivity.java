package com.dorvinia.subfm.activities;

import android.os.*;
import android.support.v4.app.*;

/**
 * Exposes the support fragment manager as a field, set before super.onCreate so it is ready during
 * the superclass's creation.
 */
public class BaseActivity extends FragmentActivity {
	public FragmentManager fragmentManager;

	protected void onCreate(Bundle savedInstanceState) {
		fragmentManager = getSupportFragmentManager();
		super.onCreate(savedInstanceState);
	}
}
