package com.dorvinia.subfm.activities;

import android.os.*;
import android.support.v4.app.*;

public class BaseActivity extends FragmentActivity {
	public FragmentManager b_3;

	protected void onCreate(Bundle savedInstanceState) {
		b_3 = getSupportFragmentManager();
		super.onCreate(savedInstanceState);
	}
}
