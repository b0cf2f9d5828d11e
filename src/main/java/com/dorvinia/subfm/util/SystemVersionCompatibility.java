/*
 * True on API level 8, FROYO, and later.
 */
package com.dorvinia.subfm.util;

import android.os.*;

public class SystemVersionCompatibility {
	public static boolean isSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}
}
