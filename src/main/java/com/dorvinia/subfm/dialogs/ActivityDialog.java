/*
 * Pairs a dialog with its activity and shows it only while the activity is not finishing, so no
 * window is attached to a closing screen.
 */
package com.dorvinia.subfm.dialogs;

import android.app.*;
import com.dorvinia.subfm.activities.*;

public class ActivityDialog {
	private final BaseActivity activity;
	private final Dialog dialog;

	public ActivityDialog(BaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void show() {
		if (!activity.isFinishing()) dialog.show();
	}
}
