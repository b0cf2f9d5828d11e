/*
 * Fields keep the last values set, and each call only logs, where the real agent would send data.
 */
package com.wbtech.ums;

import android.content.*;
import android.util.*;

/** Stand-in for the UMS analytics SDK: keeps and logs what it is told, sends nothing. */
public class UmsAgent {
	public static String baseURL;
	public static String deviceId;
	public static String userIdentifier;

	static void log(String what) {
		Log.i("UmsAgent", what + ", kept, not sent");
	}

	public static void setBaseURL(Context context, String url) {
		baseURL = url;
		log("base URL " + url);
	}

	public static void setDeviceId(Context context, String id) {
		deviceId = id;
		log("device " + id);
	}

	public static void bindUserIdentifier(Context context, String id) {
		userIdentifier = id;
		log("user " + id);
	}

	public static void postClientData(Context context) {
		log("client data");
	}

	public static void onEvent(Context context, String event) {
		log("event " + event);
	}
}
