/*
 * Checks whether a package is installed, treating any lookup failure as not installed, and builds
 * a view intent that opens an APK file with the package archive type.
 */
package com.dorvinia.subfm.Sub.startup;

import android.content.*;
import android.net.*;
import com.dorvinia.subfm.*;
import java.io.*;

public class PackageHelper {
	public static boolean isInstalled(String packageName) {
		try {
			App.context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static Intent getInstallIntent(String path) {
		return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
	}
}
