/*
 * Shows a promoted app. Its second child shows a download label only while an app is set, and a
 * click downloads that app's APK into private files, with a notifier receiving the progress.
 */
package com.dorvinia.subfm.Sub.views;

import android.content.*;
import android.util.*;
import android.view.*;
import android.widget.*;
import com.dorvinia.subfm.*;
import com.dorvinia.subfm.Sub.startup.*;
import com.dorvinia.subfm.model.*;
import java.io.*;

public class AdLayout extends LinearLayout implements View.OnClickListener {
	private PushApp app;

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPushApp(PushApp app) {
		this.app = app;
		// The second child must be a TextView; it is hidden when app is null, so clicks only reach
		// onClick while an app is set.
		TextView download = (TextView) getChildAt(1);
		download.setVisibility(app == null ? GONE : VISIBLE);
		download.setOnClickListener(this);
		if (app != null) download.setText(getContext().getString(R.string.push_app_download, app.name));
	}

	public void onClick(View v) {
		// The APK is named after the package inside the app's private files directory.
		File file = new File(getContext().getFilesDir(), app.packageName + ".apk");
		DownloadThread thread = new DownloadThread(app.url, file, null);
		thread.updateCallback = new UpdateNotifier(getContext(), file.getPath(), app.name, UpdateNotifier.getOrCreateId(app.url));
		thread.start();
	}
}
