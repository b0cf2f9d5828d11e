/*
 * Sets up the stats client and the process-wide checks run at application start. initAnalytics
 * installs the init callback and records the current locale. It then picks a stats base URL from
 * the debuggable flag and the active network environment, sets the device id, binds the user id
 * when logged in, and posts client data. checkLanguageChange compares the live locale with the
 * recorded one and ends the process when they differ. bindCoreService sends a command and binds
 * CoreService through coreServiceConnection.
 */
package com.dorvinia.subfm.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;

import com.wbtech.ums.UmsAgent;
import com.dorvinia.subfm.App;
import com.dorvinia.subfm.AppComponents;
import com.dorvinia.subfm.LizhiFMApplication;
import com.dorvinia.subfm.activities.ActivityUtils;
import com.dorvinia.subfm.boot.CoreService;
import com.dorvinia.subfm.boot.CoreStatsHelper;
import com.dorvinia.subfm.boot.NotifyReceiver;
import com.dorvinia.subfm.common.log.DebugLog;
import com.dorvinia.subfm.util.NetworkConfig;
import com.dorvinia.subfm.util.data.UserAccount;

import java.util.Locale;

public final class AnalyticsInitializer extends ApplicationModule {
	public static final String logTag = App.tag;

	/**
	 * Recorded by initAnalytics and read by checkLanguageChange; it is null until initAnalytics
	 * has run.
	 */
	protected Locale locale;

	public AnalyticsInitializer(LizhiFMApplication application) {
		super(application);
	}

	@Override
	public void initAnalytics() {
		AppComponents.setInitCallback(new InitCallback(this));
		NotifyReceiver.init();
		locale = ActivityUtils.getLocale(application.getBaseContext());
		
		// prepare stats
		String host;
		// A build without FLAG_DEBUGGABLE always uses the first host; a debuggable build chooses
		// by environment index, and index 1 or any unlisted index uses the other address.
		if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
			host = "http://stat.radio.example";
		} else {
			switch (NetworkConfig.getEnvironmentIndex(NetworkConfig.activeEnvironment)) {
			case 1:
				host = "http://192.168.1.7";
				break;
			case 2:
				host = "http://stat.radio.example";
				break;
			case 3:
				host = "http://stat.radio.example";
				break;
			default:
				host = "http://192.168.1.7";
				break;
			}
		}
		DebugLog.error("jdoe cobub host=%s", host);
		UmsAgent.setBaseURL(application,host);
		// The base URL, the device id and, for a logged-in account, the user id are all set before
		// postClientData is called.
		UmsAgent.setDeviceId(application, AppComponents.getDeviceId());
		UserAccount account = AppComponents.getStorage().account;
		if(account.isLoggedIn()){
			UmsAgent.bindUserIdentifier(application, String.valueOf(account.userId));
		}
		UmsAgent.postClientData(application);

	}

	public void bindCoreService(Context context) {
		// The command is sent before the bind is attempted.
		CoreStatsHelper.sendCommand(application, "noop");
		DebugLog.debug("prepare dispatcher / bind core service");
		Intent i = new Intent(context, CoreService.class);
		// A false result from bindService is only logged; no retry is made.
		if (!application.bindService(i, coreServiceConnection, Context.BIND_AUTO_CREATE)) {
			DebugLog.debug("bindService failed, may be caused by some crashes");
		}
	}

	/**
	 * Built when the object is constructed, so it already exists when bindCoreService passes it to
	 * bindService.
	 */
	private ServiceConnection coreServiceConnection = new CoreServiceConnection(this);

	@Override
	public void checkLanguageChange() {
		Locale current = ActivityUtils.getLocale(application.getBaseContext());
		// If initAnalytics never ran, locale is null, equals returns false, and the process exits.
		if (!current.equals(locale)) {
			DebugLog.debug("language changed, restart process");
			System.exit(-1);
		}
	}

	@Override
	public String toString() {
		return logTag;
	}
}
