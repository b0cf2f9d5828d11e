/*
 * Name-based event bus: observers register per event name, and postNotification defers delivery to
 * the shared application handler, where Delivery calls every observer registered under an equal
 * name at that moment, not at posting time.
 */
package com.dorvinia.subfm.events;

import android.content.*;
import com.dorvinia.subfm.*;
import java.util.*;

public class NotificationCenter {
	private final List<Object[]> observers = new ArrayList<>();

	public void addObserver(String event, EventObserver observer) {
		// Duplicates are allowed, so an observer added twice gets each event twice.
		observers.add(new Object[] { event, observer });
	}

	public void removeObservers(Context context) {
		// Iterates a copy so entries can be removed from the live list; matching is by context
		// identity, not equals.
		for (Object[] entry : new ArrayList<>(observers))
			if (((EventObserver) entry[1]).getObserverContext() == context) observers.remove(entry);
	}

	public void postNotification(String event, Object data) {
		LizhiFMApplication.handler.post(new Delivery(event, data));
	}

	final class Delivery implements Runnable {
		private final String event;
		private final Object data;

		Delivery(String event, Object data) {
			this.event = event;
			this.data = data;
		}

		public void run() {
			for (Object[] entry : new ArrayList<>(observers))
				if (event.equals(entry[0])) ((EventObserver) entry[1]).onEvent(event, data);
		}
	}
}
