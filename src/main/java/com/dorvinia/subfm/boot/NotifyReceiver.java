/*
 * Posts a notification announcing new programs when the ACTION broadcast arrives, unless the
 * update preference is off, which it is not by default. init registers the receiver at runtime on
 * the app context.
 */
package com.dorvinia.subfm.boot;

import android.app.*;
import android.content.*;
import com.dorvinia.subfm.*;

public class NotifyReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.dorvinia.subfm.NEW_PROGRAMS";
	public static final String SETTING = "update_notification";
	static final int NOTIFICATION_ID = 12291;

	public static void init() {
		App.context.registerReceiver(new NotifyReceiver(), new IntentFilter(ACTION));
	}

	public void onReceive(Context context, Intent intent) {
		if (!App.getPreferences().getBoolean(SETTING, true)) return;
		// The count comes from the broadcast's "count" extra, 0 if absent; reusing NOTIFICATION_ID
		// replaces an earlier notice instead of stacking another.
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.notification_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.notify_new_programs, intent.getIntExtra("count", 0)))
				.setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}
}
