/*
 * Shows a notification that tracks an app update download, then turns it into an install prompt or
 * a completion notice. Each instance posts under the notificationId it was given, so every
 * onProgress or onComplete call replaces the previous notification with that id. The static
 * getOrCreateId hands out ids above 10010 from a counter shared by all instances, and each
 * non-empty key keeps the id it was given first.
 */
package com.dorvinia.subfm.Sub.startup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorvinia.subfm.activities.EntryPointActivity;
import com.dorvinia.subfm.common.log.DebugLog;
import com.dorvinia.subfm.util.StringUtils;
import com.dorvinia.subfm.util.UpdateCallback;

import java.util.HashMap;
import java.util.Map;

public final class UpdateNotifier
  implements UpdateCallback
{
  private static Map idByKey = new HashMap();
  /**
   * The first id handed out is 10011.
   */
  private static int lastId = 10010;
  private Context context;
  private String url;
  private String appName;
  private int notificationId;
  private NotificationManager notificationManager;
  private Notification notification;

  public UpdateNotifier(Context context, String url, String appName, int notificationId)
  {
    this.context = context;
    this.url = url;
    this.appName = appName;
    this.notificationId = notificationId;

    notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

    notification = new Notification(2130837675, context.getString(2131296426, appName), System.currentTimeMillis());
  }

  // An empty key always gets a fresh id; any other key keeps the id it got first.
  public static int getOrCreateId(String key)
  {
    if (StringUtils.isEmpty(key)) {
      lastId += 1;
      return lastId;
    }
    Integer v;
    // Example: getOrCreateId("a") returns 10011, an empty key then returns 10012, and "a" again
    // returns 10011.
    if (idByKey.containsKey(key)) {
      v = (Integer)idByKey.get(key);
    } else {
      lastId += 1;
      idByKey.put(key, Integer.valueOf(lastId));
      v = Integer.valueOf(lastId);
    }
    return v.intValue();
  }

  @Override
  public final void onProgress(float progress)
  {
    DebugLog.debug("UpdateVersionUtil.onProgressChanged progress = %s", progress);
    // Below 1.0 the notification is ongoing, shows the truncated percentage and opens the entry
    // activity; at 1.0 or above it auto-cancels and opens the install intent for url. Example:
    // progress 0.456 shows 45%.
    if (progress < 1.0F) {
      notification.flags = Notification.FLAG_ONGOING_EVENT;

      Intent intent = EntryPointActivity.newIntent(context);
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

      notification.setLatestEventInfo(context, context.getString(2131296426, appName), context.getString(2131296427, (int)(progress * 100.0F) + "%"), pendingIntent);
    }
    else {
      notification.flags = Notification.FLAG_AUTO_CANCEL;

      Intent intent = PackageHelper.getInstallIntent(url);
      PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

      notification.setLatestEventInfo(context, context.getString(2131296426, appName), context.getString(2131296428), pendingIntent);
    }

    notificationManager.notify(notificationId, notification);
  }

  @Override
  public final void onComplete() {
    notification.flags = Notification.FLAG_AUTO_CANCEL;

    // Unlike both onProgress cases, no content intent is set here.
    notification.setLatestEventInfo(context, context.getString(2131296426, appName), context.getString(2131296429), null);

    notificationManager.notify(notificationId, notification);
  }
}
