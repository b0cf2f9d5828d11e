/*
 * Lists radios by id and looks up each name in radio storage only when a row is drawn.
 */
package com.dorvinia.subfm.Sub.adapters;

import android.content.*;
import android.view.*;
import android.widget.*;
import com.dorvinia.subfm.*;
import java.util.*;

public class RadioListAdapter extends ArrayAdapter<Long> {
	public final List<Long> radioIds;

	public RadioListAdapter(Context context) {
		this(context, new ArrayList<Long>());
	}

	private RadioListAdapter(Context context, List<Long> radioIds) {
		super(context, android.R.layout.simple_list_item_1, radioIds);
		this.radioIds = radioIds;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// The base row is a TextView showing the Long id, so its text is replaced with the name;
		// the id must exist in radio storage.
		view.setText(AppComponents.getStorage().radioStorage.getRadio(radioIds.get(position)).name);
		return view;
	}
}
