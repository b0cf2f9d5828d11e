/*
 * Receives a call from the history adapter after the checked rows may have changed.
 */
package com.dorvinia.subfm.Sub.adapters;

public interface PlayHistoryAdapterListener {
	void onCheckedChanged();
}
