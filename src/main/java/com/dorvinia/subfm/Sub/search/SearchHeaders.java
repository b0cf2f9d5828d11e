/*
 * Supplies the user agent, a Cookie header and a persistent random device id for the platform 1
 * search request.
 */
package com.dorvinia.subfm.Sub.search;

import android.os.Build;

import com.dorvinia.subfm.AppComponents;
import com.dorvinia.subfm.common.log.DebugLog;
import com.dorvinia.subfm.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SearchHeaders
{
  public static final String getUserAgent()
  {
    // A fixed version string followed by the manufacturer and SDK level; for example, manufacturer
    // X on SDK 19 gives ting_3.17.1(X,android19).
    StringBuilder sb = new StringBuilder();

    String model = Build.MANUFACTURER;
    String osVersion = "android" + Build.VERSION.SDK_INT;
    String version = "3.17.1";

    sb.append("ting_" + version);
    sb.append("(" + model + "," + osVersion + ")");
    DebugLog.info("YK getUserAgent()" + sb);
    return sb.toString();
  }

  public static Map getRequestHeaders() {
    Map headers = new HashMap();

    String deviceId = getDeviceId();
    // Only the middle of the device id is spliced in, from index 8 up to its length minus 8. A
    // 36-character UUID therefore contributes 20 characters, and an id shorter than 16 characters
    // makes subSequence throw.
    String cookie = "1&_device=android&00000000" + deviceId.subSequence(8, deviceId.length() - 8).toString() + "0037d7ef&3.17.1;impl=com.ximalaya.ting.android;channel=and-f6";

    if ((cookie != null) && (cookie.length() > 0)) {
      headers.put("Cookie", cookie);
    }

    return headers;
  }

  public static final String getDeviceId()
  {
    String deviceId = AppComponents.getStorage().keyValueStore.getString(1001);
    // A missing id is generated once and stored under key 1001, so later calls and restarts return
    // the same value.
    if (StringUtils.isEmpty(deviceId)) {
      deviceId = UUID.randomUUID().toString();
      AppComponents.getStorage().keyValueStore.putString(1001, deviceId);
    }
    return deviceId;
  }
}
