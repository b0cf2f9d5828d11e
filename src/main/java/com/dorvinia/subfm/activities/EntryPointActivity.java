/*
 * Splash screen whose worker thread reads the cached ad, requests a new one and fetches an app
 * URL. It then either downloads a due ad image or goes straight on. run, posted to the main
 * thread, shows the ad image once for two seconds, then opens the main screen and finishes.
 */
package com.dorvinia.subfm.activities;

import android.content.*;
import android.graphics.*;
import android.os.*;
import android.widget.*;
import com.dorvinia.subfm.*;
import com.dorvinia.subfm.Sub.activitis.*;
import com.dorvinia.subfm.Sub.startup.*;
import com.dorvinia.subfm.common.log.*;
import com.dorvinia.subfm.util.*;
import org.json.*;
import java.io.*;

/** Shows the ad an earlier start cached, when one is due, then the main screen. */
public class EntryPointActivity extends BaseActivity implements Runnable {
	ImageView adView;
	File adFile;
	/**
	 * Set before the last run, so that run opens the main screen instead of showing the image
	 * again.
	 */
	boolean adShown;

	public static Intent newIntent(Context context) {
		return new Intent(context, EntryPointActivity.class);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adView = new ImageView(this);
		setContentView(adView);
		adFile = new File(getFilesDir(), "splash_ad_image");
		new StartupThread().start();
	}

	final class StartupThread extends Thread {
		public void run() {
			JSONObject ad = AdManager.readCachedAd();
			AdManager.requestAd();
			try {
				HttpRequester.request("http://app.example/app/url", ClientInfo.userAgent(), null, new AppUrlResponseHandler());
			} catch (Exception e) {
				DebugLog.exception(e);
			}
			// A missing ad or image gives an empty string, which skips the ad.
			String image = ad == null ? "" : ad.optString("image");
			if (AdManager.isAdDue() && image.length() > 0) {
				AdManager.downloadFile(image, adFile, EntryPointActivity.this);
			} else {
				adShown = true;
				LizhiFMApplication.handler.post(EntryPointActivity.this);
			}
		}
	}

	public void run() {
		// The first run with a downloaded file shows it and posts itself again 2000 ms later; that
		// second run, or any run without a file, opens SubMainActivity.
		if (!adShown && adFile.exists()) {
			adShown = true;
			adView.setImageBitmap(BitmapFactory.decodeFile(adFile.getPath()));
			AdManager.markAdShown();
			LizhiFMApplication.handler.postDelayed(this, 2000);
		} else {
			startActivity(new Intent(this, SubMainActivity.class));
			finish();
		}
	}
}
