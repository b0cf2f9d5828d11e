/*
 * Builds alert dialogs: a titled message with an OK button whose null listener just dismisses, and
 * a titled list whose listener receives the tapped item's index.
 */
package com.dorvinia.subfm.dialogs;

import android.app.*;
import android.content.*;

public class DialogFactory {
	public static Dialog createAlertDialog(Context context, String title, String message) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
	}

	public static Dialog createListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
	}
}
