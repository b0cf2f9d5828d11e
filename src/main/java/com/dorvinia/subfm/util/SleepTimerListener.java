/*
 * Receives the timer's remaining milliseconds, 0 once it has run out.
 */
package com.dorvinia.subfm.util;

public interface SleepTimerListener {
	void onSleepTimerChanged(long remain);
}
