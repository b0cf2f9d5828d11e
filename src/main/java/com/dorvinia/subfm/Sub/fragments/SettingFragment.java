/*
 * Builds a settings screen of seven buttons and attaches a click listener to six of them; the
 * version button gets none. The sleep-timer button shows the remaining time pushed by
 * TimerManager. The listener is added in onCreate and removed in onDestroy. Each onResume
 * refreshes the version number and the free-storage text, and starts a CacheSizeThread bound to
 * this fragment.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.subfm.AppComponents;
import com.dorvinia.subfm.R;
import com.dorvinia.subfm.Sub.startup.DownloadManager;
import com.dorvinia.subfm.activities.base.fragment.BaseFragment;
import com.dorvinia.subfm.util.data.DeviceInfo;
import com.dorvinia.subfm.util.SleepTimerListener;
import com.dorvinia.subfm.util.TimerManager;
import com.dorvinia.subfm.views.SettingsButton;
import com.dorvinia.subfm.views.SettingsButtonStyle;

public class SettingFragment extends BaseFragment implements SleepTimerListener {
	private SettingsButton versionButton;
	private SettingsButton notificationButton;
	private SettingsButton sleepTimerButton;
	/**
	 * Package-private, unlike most other buttons, so other classes in this package can reach it.
	 */
	SettingsButton cacheButton;
	private SettingsButton storageButton;
	private SettingsButton accountButton;
	private SettingsButton logoutButton;

	DownloadManager downloadManager;
	/**
	 * Created when the fragment object is constructed and bound to this fragment, so it exists
	 * before any view is made.
	 */
	Handler uiHandler = new SettingsUiHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		versionButton = SettingsButton.create(view, R.id.button_version, SettingsButtonStyle.NORMAL);
		notificationButton = SettingsButton.create(view, R.id.button_notification, SettingsButtonStyle.ALTERNATE);
		sleepTimerButton = SettingsButton.create(view, R.id.button_sleep_timer, SettingsButtonStyle.NORMAL);
		cacheButton = SettingsButton.create(view, R.id.button_cache, SettingsButtonStyle.NORMAL);
		storageButton = SettingsButton.create(view, R.id.button_storage, SettingsButtonStyle.ALTERNATE);
		accountButton = SettingsButton.create(view, R.id.button_account, SettingsButtonStyle.NORMAL);
		logoutButton = SettingsButton.create(view, R.id.button_logout, SettingsButtonStyle.ALTERNATE);

		versionButton.setButtonTitle(R.string.sub_settings_title_version);
		notificationButton.setButtonTitle(R.string.sub_settings_title_notification);
		sleepTimerButton.setButtonTitle(R.string.sub_settings_title_sleep_timer);
		cacheButton.setButtonTitle(R.string.sub_settings_title_cache);
		storageButton.setButtonTitle(R.string.sub_settings_title_storage);
		accountButton.setButtonTitle(R.string.sub_settings_title_account);
		logoutButton.setButtonTitle(R.string.sub_settings_title_logout);

		notificationButton.setOnClickListener(new NotificationClickListener(this));

		sleepTimerButton.setOnClickListener(new SleepTimerClickListener(this));

		cacheButton.setOnClickListener(new CacheClickListener(this));

		storageButton.setOnClickListener(new StorageClickListener(this));

		accountButton.setOnClickListener(new AccountClickListener(this));

		logoutButton.setOnClickListener(new LogoutClickListener(this));

		// Starting at 0 shows the closed text until TimerManager reports a remaining time.
		updateSleepTimer(0);

		return view;
	}

	private void updateSleepTimer(long remain) {
		if (remain <= 0) {
			sleepTimerButton.setButtonText(activity().getString(R.string.sub_settings_sleep_timer_close));
		} else {
			// Minutes are not wrapped at 60. For example, 3,725,000 ms gives 62 whole minutes and
			// 3725 % 60 = 5 seconds, which shows as "62:05".
			String text = String.format("%02d:%02d", remain / DateUtils.MINUTE_IN_MILLIS, remain / 1000l % 60l);
			sleepTimerButton.setButtonText(text);
		}
	}

	@Override
	public void onSleepTimerChanged(long remain) {
		updateSleepTimer(remain);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeListener in onDestroy, so TimerManager holds this fragment only for
		// its lifetime.
		TimerManager.getInstance().addListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		int version = AppComponents.versionCode;
		versionButton.setButtonText(String.valueOf(version));
		// A new CacheSizeThread is started on every resume.
		new CacheSizeThread(this).start();
		AppComponents.getStorage();
		storageButton.setMiddleText(DeviceInfo.getAvailableStorage());
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		TimerManager.getInstance().removeListener(this);
	}
}
