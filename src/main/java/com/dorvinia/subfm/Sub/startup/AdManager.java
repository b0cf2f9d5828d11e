/*
 * Requests startup ad data over HTTP and hands the reply to AdResponseHandler, which writes
 * splase_ad.json, the file that readCachedAd parses back. markAdShown stores the current time in
 * preferences, and isAdDue compares against it to allow a showing at most once an hour.
 * downloadFile runs each download on a new thread.
 */
package com.dorvinia.subfm.Sub.startup;

import com.dorvinia.subfm.App;
import com.dorvinia.subfm.common.log.DebugLog;
import com.dorvinia.subfm.config.AppConfig;
import com.dorvinia.subfm.util.HttpRequester;
import com.dorvinia.subfm.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

/**
 * Used to download and cache the ad information.
 */
public final class AdManager {
	public static final String USER_AGENT = "SampleRadio Android http "+ AppConfig.versionName;
	
	/**
	 * Request Ad information.
	 */
	public static void requestAd() {
		try {
			// A failure to start the request is logged and otherwise ignored.
			HttpRequester.request("http://app.example/ad/boot", ClientInfo.userAgent(), null, new AdResponseHandler());
		} catch (Exception e) {
			DebugLog.exception(e);
		}
	}
	
	/**
	 * Download file in a separated thread.
	 */
	public static void downloadFile(String url, File file, Runnable callback) {
		(new DownloadThread(url, file, callback)).start();
	}

	/**
	 * Try loading cached Ad information.
	 */
	public static JSONObject readCachedAd() {
		try {
			// Any failure, including a missing file or malformed JSON, returns null.
			FileInputStream in = App.context.openFileInput("splase_ad.json");
			String s = StreamUtils.readString(in);
			return new JSONObject(s);
		} catch (Exception e) {
			return null;
		}
	}
	
	public static void markAdShown() {
		App.getPreferences().edit().putLong("show_ad_time", System.currentTimeMillis()).commit();
	}
	
	public static boolean isAdDue() {
		long lastTime = App.getPreferences().getLong("show_ad_time", 0);
		long span = System.currentTimeMillis() - lastTime;
		// Due once an hour has passed since markAdShown; with no stored time the default of 0
		// makes it due at once. A clock set back before the stored time gives a negative span, so
		// the ad is not due.
		if (span < (1000 * 60 * 60)) {
			return false;
		}
		return true;
	}
}
