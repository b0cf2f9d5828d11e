/*
 * Wires global state in a fixed order: context first, then the debug flag and version info, then
 * components, analytics, and finally the ready callback. Later configuration changes are passed to
 * analytics for a language check.
 */
package com.dorvinia.subfm;

import android.app.*;
import android.content.pm.*;
import android.content.res.*;
import android.os.*;
import com.dorvinia.subfm.analytics.*;
import com.dorvinia.subfm.common.log.*;
import com.dorvinia.subfm.config.*;

public class LizhiFMApplication extends Application {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static boolean showEnvironment;
	private AnalyticsInitializer analytics;

	public void onCreate() {
		super.onCreate();
		// Must come first, because AppComponents.init and App.getPreferences both read this
		// context.
		App.context = this;
		showEnvironment = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		// A failed package lookup is only logged, and the version fields keep their defaults.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			AppComponents.versionCode = info.versionCode;
			AppConfig.versionName = info.versionName;
		} catch (Exception e) {
			DebugLog.exception(e);
		}
		AppComponents.init();
		analytics = new AnalyticsInitializer(this);
		analytics.initAnalytics();
		AppComponents.ready();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		analytics.checkLanguageChange();
	}
}
