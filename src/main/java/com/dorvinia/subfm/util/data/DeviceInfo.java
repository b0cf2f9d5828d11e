/*
 * Formats the usable bytes of the app files directory as a readable size string.
 */
package com.dorvinia.subfm.util.data;

import android.text.format.*;
import com.dorvinia.subfm.*;

public class DeviceInfo {
	public static String getAvailableStorage() {
		return Formatter.formatFileSize(App.context, App.context.getFilesDir().getUsableSpace());
	}
}
