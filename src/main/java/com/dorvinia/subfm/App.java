/*
 * Holds the process-wide context and log tag, and opens the app's private preferences file named
 * after the package.
 */
package com.dorvinia.subfm;

import android.content.*;

public class App {
	public static Context context;
	public static final String tag = "SubFM";

	public static String getPreferencesName() {
		return context.getPackageName() + "_preferences";
	}

	public static SharedPreferences getPreferences() {
		return context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
	}
}
