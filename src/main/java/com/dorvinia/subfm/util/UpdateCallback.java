/*
 * Reports the progress of an update, then its completion.
 */
package com.dorvinia.subfm.util;

public interface UpdateCallback {
	void onProgress(float progress);

	void onComplete();
}
