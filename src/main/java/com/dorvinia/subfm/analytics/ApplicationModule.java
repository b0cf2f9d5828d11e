/*
 * Abstract base for application-wide modules that hold the application object, plus two helpers
 * tied to AnalyticsInitializer: a Runnable that asks it to bind the core service, and a connection
 * callback that only logs connect and disconnect.
 */
package com.dorvinia.subfm.analytics;

import android.content.*;
import android.os.*;
import com.dorvinia.subfm.*;
import com.dorvinia.subfm.common.log.*;

public abstract class ApplicationModule {
	public final LizhiFMApplication application;

	protected ApplicationModule(LizhiFMApplication application) {
		this.application = application;
	}

	public abstract void initAnalytics();

	public abstract void checkLanguageChange();
}

class InitCallback implements Runnable {
	private final AnalyticsInitializer module;

	InitCallback(AnalyticsInitializer module) {
		this.module = module;
	}

	public void run() {
		module.bindCoreService(module.application);
	}
}

class CoreServiceConnection implements ServiceConnection {
	private final AnalyticsInitializer module;

	CoreServiceConnection(AnalyticsInitializer module) {
		this.module = module;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		// The module is formatted with %s, so the log shows its toString value.
		DebugLog.debug("%s: core service connected", module);
	}

	public void onServiceDisconnected(ComponentName name) {
		DebugLog.debug("%s: core service disconnected", module);
	}
}
