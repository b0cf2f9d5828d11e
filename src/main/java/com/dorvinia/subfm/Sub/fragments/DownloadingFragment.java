/*
 * Lists program names from the download manager and reloads whenever the manager posts a change
 * event. In edit mode a tapped row is removed. load and remove are the two hooks a subclass
 * overrides to show a different list. If the list becomes empty during edit mode, the fragment
 * leaves edit mode and tells its edit-state listener.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.dorvinia.subfm.*;
import com.dorvinia.subfm.Sub.startup.*;
import com.dorvinia.subfm.activities.base.fragment.*;
import com.dorvinia.subfm.events.*;
import com.dorvinia.subfm.model.*;
import java.util.*;

public class DownloadingFragment extends BaseFragment implements EventObserver, AdapterView.OnItemClickListener {
	public boolean editMode;
	public EditStateListener editStateListener;
	/**
	 * Kept in step with the adapter rows, so row i is programs.get(i), which item clicks rely on.
	 */
	List<Program> programs = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	List<Program> load() {
		return DownloadManager.getDownloading();
	}

	void remove(Program program) {
		DownloadManager.cancel(program);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers before the view exists, so onEvent skips reloading until onCreateView has made
		// the adapter.
		AppComponents.notificationCenter().addObserver(DownloadManager.EVENT_CHANGED, this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		ListView list = new ListView(hostActivity);
		adapter = new ArrayAdapter<>(hostActivity, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		reload();
		return list;
	}

	void reload() {
		programs = load();
		adapter.clear();
		for (Program program : programs) adapter.add(program.name);
		// editStateListener must be set before this path runs.
		if (programs.isEmpty() && editMode) {
			setEditMode(false);
			editStateListener.onEditStateChanged(false);
		}
	}

	public boolean setEditMode(boolean editMode) {
		// Edit mode cannot start on an empty list, while leaving edit mode always succeeds.
		if (editMode && programs.isEmpty()) return false;
		this.editMode = editMode;
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editMode) remove(programs.get(position));
	}

	public void onEvent(String event, Object data) {
		if (adapter != null) reload();
	}

	public Context getObserverContext() {
		return hostActivity;
	}
}

interface EditStateListener {
	void onEditStateChanged(boolean editMode);
}
