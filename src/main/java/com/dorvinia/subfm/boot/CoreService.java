/*
 * Bound service that returns a plain Binder and only logs start commands; START_NOT_STICKY keeps
 * the system from restarting it after it is killed.
 */
package com.dorvinia.subfm.boot;

import android.app.*;
import android.content.*;
import android.os.*;
import com.dorvinia.subfm.common.log.*;

public class CoreService extends Service {
	private final IBinder binder = new Binder();

	public IBinder onBind(Intent intent) {
		return binder;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugLog.debug("CoreService command %s", intent.getStringExtra(CoreStatsHelper.EXTRA_COMMAND));
		return START_NOT_STICKY;
	}
}
