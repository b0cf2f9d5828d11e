/*
 * Thin wrappers over Android logging that write every message under one tag.
 */
package com.dorvinia.subfm.common.log;

import android.util.*;
import com.dorvinia.subfm.*;

public class DebugLog {
	private static String format(String msg, Object... args) {
		// String.format runs only when arguments are given, so debug("100%") logs as is instead of
		// throwing.
		return args.length == 0 ? msg : String.format(msg, args);
	}

	public static void debug(String msg, Object... args) {
		Log.d(App.tag, format(msg, args));
	}

	public static void info(String msg) {
		Log.i(App.tag, msg);
	}

	public static void error(String msg, Object... args) {
		Log.e(App.tag, format(msg, args));
	}

	public static void exception(Throwable t) {
		Log.e(App.tag, String.valueOf(t), t);
	}
}
