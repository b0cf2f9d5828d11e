/*
 * Runs each NetworkEvent on its own new thread and reports the outcome on the application handler
 * to the listeners registered for the event's type. A Request posts itself back to the handler
 * after executing, so one Runnable covers both the network phase and the delivery phase.
 */
package com.dorvinia.subfm.network;

import com.dorvinia.subfm.*;
import com.dorvinia.subfm.common.log.*;
import java.util.*;

public class Dispatcher {
	private final Map<Integer, List<RequestListener>> listeners = new HashMap<>();

	public void addListener(int type, RequestListener listener) {
		if (!listeners.containsKey(type)) listeners.put(type, new ArrayList<>());
		// Duplicates are kept, so a listener added twice is called twice.
		listeners.get(type).add(listener);
	}

	public void removeListener(int type, RequestListener listener) {
		if (listeners.containsKey(type)) listeners.get(type).remove(listener);
	}

	public void send(NetworkEvent event) {
		new Thread(new Request(event)).start();
	}

	/** Runs the request off the main thread, then runs again on it to hand the result to the listeners. */
	final class Request implements Runnable {
		private final NetworkEvent event;
		private boolean executed;
		private int errType;
		private String msg;

		Request(NetworkEvent event) {
			this.event = event;
		}

		public void run() {
			if (!executed) {
				try {
					event.execute();
				} catch (Exception e) {
					DebugLog.exception(e);
					// A failure is reported as errType 1 with the exception message; success
					// leaves 0 and a null message.
					errType = 1;
					msg = e.getMessage();
				}
				executed = true;
				LizhiFMApplication.handler.post(this);
			} else if (listeners.containsKey(event.getType())) {
				for (RequestListener listener : new ArrayList<>(listeners.get(event.getType())))
					listener.onNetworkEvent(errType, 0, msg, event);
			}
		}
	}
}
