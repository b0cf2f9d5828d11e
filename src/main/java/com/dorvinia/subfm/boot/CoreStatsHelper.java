/*
 * Starts CoreService with a command string under the extra key that CoreService reads and logs.
 */
package com.dorvinia.subfm.boot;

import android.content.*;

public class CoreStatsHelper {
	static final String EXTRA_COMMAND = "command";

	public static void sendCommand(Context context, String command) {
		context.startService(new Intent(context, CoreService.class).putExtra(EXTRA_COMMAND, command));
	}
}
