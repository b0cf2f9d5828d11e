/*
 * Receives named events; its context lets NotificationCenter remove it in bulk.
 */
package com.dorvinia.subfm.events;

import android.content.*;

public interface EventObserver {
	void onEvent(String event, Object data);

	Context getObserverContext();
}
