/*
 * Backs the history list by wrapping each program in a checkable item and keeping a count of
 * checked rows for edit mode. Each change to the list or to all checks resets checkedCount and
 * then tells the listener, so the owner can refresh its select-all and delete controls.
 */
package com.dorvinia.subfm.Sub.adapters;

import android.content.*;
import android.view.*;
import android.widget.*;
import com.dorvinia.subfm.model.*;
import java.util.*;

public class PlayHistoryAdapter extends ArrayAdapter<HistoryItem> {
	private final PlayHistoryAdapterListener listener;
	/**
	 * The same list the ArrayAdapter shows, so changes made here are what getCount and getItem
	 * return.
	 */
	public final List<HistoryItem> items;
	/**
	 * The adapter sets this only in setPrograms and setAllChecked; code that checks single rows
	 * must keep it equal to the number of checked items.
	 */
	public int checkedCount;
	private boolean editMode;

	public PlayHistoryAdapter(Context context, PlayHistoryAdapterListener listener) {
		this(context, listener, new ArrayList<HistoryItem>());
	}

	private PlayHistoryAdapter(Context context, PlayHistoryAdapterListener listener, List<HistoryItem> items) {
		super(context, 0, items);
		this.listener = listener;
		this.items = items;
	}

	public void setPrograms(List<Program> programs) {
		items.clear();
		for (Program program : programs) items.add(new HistoryItem(program));
		// New items start unchecked, so the count starts again at zero.
		checkedCount = 0;
		notifyDataSetChanged();
		notifyCheckedChanged();
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public void setAllChecked(boolean checked) {
		for (HistoryItem item : items) item.checked = checked;
		checkedCount = checked ? items.size() : 0;
		notifyDataSetChanged();
		notifyCheckedChanged();
	}

	public void notifyCheckedChanged() {
		listener.onCheckedChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call; in edit mode the platform multiple-choice layout
		// is used, so the row can be cast to Checkable.
		TextView row = (TextView) LayoutInflater.from(getContext()).inflate(editMode ? android.R.layout.simple_list_item_multiple_choice
				: android.R.layout.simple_list_item_1, parent, false);
		row.setText(items.get(position).program.name);
		if (editMode) ((Checkable) row).setChecked(items.get(position).checked);
		return row;
	}
}
