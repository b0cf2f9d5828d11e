package com.dorvinia.subfm.util.data;

import android.os.*;
import android.text.format.*;
import com.dorvinia.subfm.*;

public class DeviceInfo {
	public static String getAvailableStorage() {
		StatFs stat = new StatFs(App.context.getFilesDir().getPath());
		return Formatter.formatFileSize(App.context, stat.getAvailableBytes());
	}
}
