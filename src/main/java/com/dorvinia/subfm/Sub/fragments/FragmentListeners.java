/*
 * Holds the small listener and handler classes that the tab fragments give to their views. Each
 * keeps a reference to its fragment and works on that fragment's fields or on shared storage and
 * download services. History listeners change checks or storage, then ask the fragment's refresh
 * handler to reload on the main thread. Download listeners switch pager pages and pass on edit
 * state. Settings listeners open dialogs, flip a preference, start the sleep timer, or measure and
 * clear the cache on a worker thread that posts the size back to the main thread.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.content.*;
import android.os.*;
import android.provider.*;
import android.support.v4.view.*;
import android.text.format.*;
import android.text.format.Formatter;
import android.view.*;
import android.widget.*;
import com.dorvinia.subfm.*;
import com.dorvinia.subfm.Sub.adapters.*;
import com.dorvinia.subfm.Sub.startup.*;
import com.dorvinia.subfm.boot.*;
import com.dorvinia.subfm.dialogs.*;
import com.dorvinia.subfm.model.*;
import com.dorvinia.subfm.util.*;
import com.dorvinia.subfm.util.data.*;
import java.io.*;
import java.util.*;

class RadioItemClickListener implements AdapterView.OnItemClickListener {
	final RadioGroupFragment fragment;

	RadioItemClickListener(RadioGroupFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only Long items open a radio; items of any other type are ignored.
		Object radioId = parent.getItemAtPosition(position);
		if (radioId instanceof Long)
			AppComponents.getNavigator().openRadio(RadioInfo.fromId((Long) radioId), fragment);
	}
}

class EnvironmentClickListener implements View.OnClickListener {
	final RadioGroupFragment fragment;

	EnvironmentClickListener(RadioGroupFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// Picks the enum constant at the current environment's index taken modulo 3, then shows
		// its label on the clicked view.
		NetworkConfig.activeEnvironment = NetworkConfig.Environment.values()[NetworkConfig.getEnvironmentIndex(NetworkConfig.activeEnvironment) % 3];
		((TextView) v).setText(fragment.getString(NetworkConfig.activeEnvironment.label));
	}
}

/**
 * Runnable that refreshes the radio group fragment when it is posted.
 */
class DelayedStartTask implements Runnable {
	final RadioGroupFragment fragment;

	DelayedStartTask(RadioGroupFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.onRefresh();
	}
}

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final PlayHistoryListFragment fragment;

	HistoryItemClickListener(PlayHistoryListFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Passes the row position to the fragment's static click handler.
		PlayHistoryListFragment.onItemClicked(fragment, position);
	}
}

class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PlayHistoryListFragment fragment;

	HistoryItemLongClickListener(PlayHistoryListFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A long press offers options for that one program only, and returning true consumes the
		// press so no click follows.
		PlayHistoryListFragment.showItemOptions(fragment, Collections.singletonList(fragment.historyAdapter.getItem(position).program));
		return true;
	}
}

class HistoryEditClickListener implements View.OnClickListener {
	final PlayHistoryListFragment fragment;

	HistoryEditClickListener(PlayHistoryListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.toggleEditMode();
	}
}

class HistoryDeleteClickListener implements View.OnClickListener {
	final PlayHistoryListFragment fragment;

	HistoryDeleteClickListener(PlayHistoryListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// Deletes every checked program from playlist storage, and only after the loop reloads the
		// list through the refresh handler's queue.
		for (HistoryItem item : fragment.historyAdapter.items)
			if (item.checked) AppComponents.getStorage().playlistStorage.delete(item.program.id);
		fragment.refreshHandler.sendEmptyMessage(0);
	}
}

class HistoryAdapterListener implements PlayHistoryAdapterListener {
	final PlayHistoryListFragment fragment;

	HistoryAdapterListener(PlayHistoryListFragment fragment) {
		this.fragment = fragment;
	}

	public void onCheckedChanged() {
		int count = fragment.historyAdapter.getCount();
		// Checks the select-all box only when there is at least one row and every row is checked:
		// 3 of 3 checked gives true, and 0 rows gives false even though 0 equals 0.
		fragment.selectAllCheckBox.setChecked(count > 0 && fragment.historyAdapter.checkedCount == count);
		fragment.updateDeleteButton();
	}
}

class HistorySelectAllClickListener implements View.OnClickListener {
	final PlayHistoryListFragment fragment;

	HistorySelectAllClickListener(PlayHistoryListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// Toggling the box fires HistorySelectAllCheckListener, which changes the row checks.
		fragment.selectAllCheckBox.toggle();
	}
}

/** Checks every row; unchecks them only when all were checked, not when the box follows an unchecked row. */
class HistorySelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PlayHistoryListFragment fragment;

	HistorySelectAllCheckListener(PlayHistoryListFragment fragment) {
		this.fragment = fragment;
	}

	public void onCheckedChanged(CompoundButton button, boolean checked) {
		PlayHistoryAdapter adapter = fragment.historyAdapter;
		// Example: with 5 rows and 2 checked, the listener above unchecks the box; checked is
		// false and 2 is not 5, so the two checks stay, while unchecking with all 5 checked clears
		// them all.
		if (checked ? adapter.checkedCount < adapter.getCount() : adapter.checkedCount == adapter.getCount())
			adapter.setAllChecked(checked);
	}
}

class HistoryRefreshHandler extends Handler {
	final PlayHistoryListFragment fragment;

	HistoryRefreshHandler(PlayHistoryListFragment fragment) {
		// Bound to the main looper, so reloadHistory runs on the UI thread whichever thread sends
		// the message.
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		fragment.reloadHistory();
	}
}

class HistoryOptionsClickListener implements DialogInterface.OnClickListener {
	final PlayHistoryListFragment fragment;
	private final List<Program> programs;

	HistoryOptionsClickListener(PlayHistoryListFragment fragment, List programs) {
		this.fragment = fragment;
		this.programs = programs;
	}

	public void onClick(DialogInterface dialog, int which) {
		for (Program program : programs) {
			// Option 0 queues a download; any other option deletes the program from playlist
			// storage.
			if (which == 0) {
				DownloadManager.download(program);
			} else {
				AppComponents.getStorage().playlistStorage.delete(program.id);
			}
		}
		fragment.refreshHandler.sendEmptyMessage(0);
	}
}

class DownloadEditStateListener implements EditStateListener {
	final DownloadFragment fragment;

	DownloadEditStateListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	public void onEditStateChanged(boolean editMode) {
		// Copies the list's new edit state into the download fragment before it refreshes its
		// controls.
		fragment.editMode = editMode;
		fragment.updateEditState();
	}
}

class DownloadPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final DownloadFragment fragment;

	DownloadPageChangeListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	public void onPageSelected(int position) {
		// Records the new page before the tab headers are updated from it.
		fragment.currentTab = position;
		fragment.updateTabs();
	}
}

class DownloadEditClickListener implements View.OnClickListener {
	final DownloadFragment fragment;

	DownloadEditClickListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		DownloadFragment.toggleEdit(fragment);
	}
}

class DownloadingTabClickListener implements View.OnClickListener {
	final DownloadFragment fragment;

	private final int page;

	/**
	 * The one-argument form targets page 0, and FinishedTabClickListener uses the same class with
	 * page 1.
	 */
	DownloadingTabClickListener(DownloadFragment fragment) {
		this(fragment, 0);
	}

	DownloadingTabClickListener(DownloadFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	public void onClick(View v) {
		fragment.viewPager.setCurrentItem(page);
	}
}

class FinishedTabClickListener extends DownloadingTabClickListener {
	FinishedTabClickListener(DownloadFragment fragment) {
		super(fragment, 1);
	}
}

/**
 * Base for the settings buttons, holding the fragment they act on.
 */
abstract class SettingsClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	SettingsClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}
}

class SettingsUiHandler extends Handler {
	final SettingFragment fragment;

	SettingsUiHandler(SettingFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		// The size comes from a worker thread and may arrive after the fragment was removed, so
		// the button is updated only while the fragment is added; msg.obj must be a Long.
		if (fragment.isAdded())
			fragment.cacheButton.setButtonText(Formatter.formatFileSize(fragment.activity(), (Long) msg.obj));
	}
}

class CacheSizeThread extends Thread {
	final SettingFragment fragment;
	private final boolean clear;

	CacheSizeThread(SettingFragment fragment) {
		this(fragment, false);
	}

	CacheSizeThread(SettingFragment fragment, boolean clear) {
		this.fragment = fragment;
		this.clear = clear;
	}

	public void run() {
		File cache = fragment.activity().getCacheDir();
		if (clear) walk(cache, true);
		// Always reports the size measured after any clearing, so with clear set it is the size of
		// what the delete pass did not remove.
		fragment.uiHandler.obtainMessage(0, walk(cache, false)).sendToTarget();
	}

	/**
	 * Sums file lengths under dir recursively, and counts a directory whose listing is null as 0;
	 * with delete set, each entry is removed after it is counted and a directory only after its
	 * children. Example: a 100-byte file plus a subfolder holding a 50-byte file returns 150.
	 */
	static long walk(File dir, boolean delete) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? walk(f, delete) : f.length();
				if (delete) f.delete();
			}
		}
		return size;
	}
}

class CacheClickListener extends SettingsClickListener {
	CacheClickListener(SettingFragment fragment) {
		super(fragment);
	}

	public void onClick(View v) {
		// Clearing and measuring run off the main thread, and the new size comes back through
		// uiHandler.
		new CacheSizeThread(fragment, true).start();
	}
}

class NotificationClickListener extends SettingsClickListener {
	NotificationClickListener(SettingFragment fragment) {
		super(fragment);
	}

	public void onClick(View v) {
		// Flips the stored flag, with a missing value read as true, so the first press turns it
		// off; commit writes it at once.
		App.getPreferences().edit().putBoolean(NotifyReceiver.SETTING, !App.getPreferences().getBoolean(NotifyReceiver.SETTING, true)).commit();
	}
}

class SleepTimerClickListener extends SettingsClickListener implements DialogInterface.OnClickListener {
	/**
	 * Minutes for each dialog row, which must line up with
	 * R.array.sub_settings_sleep_timer_lengths; row 2 gives 30 × 60000 = 1800000 ms and row 0
	 * gives 0.
	 */
	static final int[] MINUTES = { 0, 15, 30, 60 };

	SleepTimerClickListener(SettingFragment fragment) {
		super(fragment);
	}

	public void onClick(View v) {
		DialogFactory.createListDialog(fragment.activity(), fragment.getString(R.string.sub_settings_title_sleep_timer),
				fragment.getResources().getStringArray(R.array.sub_settings_sleep_timer_lengths), this).show();
	}

	public void onClick(DialogInterface dialog, int which) {
		TimerManager.getInstance().start(MINUTES[which] * DateUtils.MINUTE_IN_MILLIS);
	}
}

class StorageClickListener extends SettingsClickListener {
	StorageClickListener(SettingFragment fragment) {
		super(fragment);
	}

	public void onClick(View v) {
		// Opens the system's internal storage settings screen.
		fragment.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
	}
}

class AccountClickListener extends SettingsClickListener {
	AccountClickListener(SettingFragment fragment) {
		super(fragment);
	}

	public void onClick(View v) {
		UserAccount account = AppComponents.getStorage().account;
		// Shows the user id when logged in, and a no-account message otherwise.
		String message = account.isLoggedIn() ? fragment.getString(R.string.sub_settings_account_user, account.userId)
				: fragment.getString(R.string.sub_settings_account_none);
		DialogFactory.createAlertDialog(fragment.activity(), fragment.getString(R.string.sub_settings_title_account), message).show();
	}
}

class LogoutClickListener extends SettingsClickListener {
	LogoutClickListener(SettingFragment fragment) {
		super(fragment);
	}

	public void onClick(View v) {
		AppComponents.getStorage().account.logout();
	}
}
