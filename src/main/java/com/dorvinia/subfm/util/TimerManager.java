/*
 * Sleep timer counting down in one-second ticks on the application handler, notifying listeners of
 * the remaining time on each change and pausing the player when it reaches zero.
 */
package com.dorvinia.subfm.util;

import com.dorvinia.subfm.*;
import java.util.*;

public class TimerManager implements Runnable {
	private static TimerManager instance;
	private final List<SleepTimerListener> listeners = new ArrayList<>();
	private long remain;

	public static synchronized TimerManager getInstance() {
		if (instance == null) instance = new TimerManager();
		return instance;
	}

	public void addListener(SleepTimerListener listener) {
		listeners.add(listener);
	}

	public void removeListener(SleepTimerListener listener) {
		listeners.remove(listener);
	}

	public void start(long length) {
		// Dropping a pending tick keeps a restart from running two countdowns at once.
		LizhiFMApplication.handler.removeCallbacks(this);
		remain = length;
		notifyListeners();
		if (remain > 0) LizhiFMApplication.handler.postDelayed(this, 1000);
	}

	public void run() {
		// Example: start(1500) ticks to 500 and reschedules, then to -500, which is clamped to 0
		// and pauses.
		remain -= 1000;
		if (remain <= 0) {
			remain = 0;
			AppComponents.playerController().pause();
		} else {
			LizhiFMApplication.handler.postDelayed(this, 1000);
		}
		notifyListeners();
	}

	private void notifyListeners() {
		for (SleepTimerListener listener : new ArrayList<>(listeners))
			listener.onSleepTimerChanged(remain);
	}
}
