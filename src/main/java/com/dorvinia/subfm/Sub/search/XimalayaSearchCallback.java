/*
 * Moves a search result from the network thread to the main thread: onSearchResponse stores it and
 * posts this runnable, which hands it to the search thread's listener.
 */
package com.dorvinia.subfm.Sub.search;

import com.dorvinia.subfm.*;
import com.dorvinia.subfm.Sub.startup.*;

public class XimalayaSearchCallback implements SearchCallback, Runnable {
	private final PlatformSearchThread thread;
	private SearchResponse response;

	public XimalayaSearchCallback(PlatformSearchThread thread) {
		this.thread = thread;
	}

	public void onSearchResponse(SearchResponse response) {
		// A single field holds the response until the posted run executes.
		this.response = response;
		LizhiFMApplication.handler.post(this);
	}

	public void run() {
		thread.listener.onSearchResponse(response);
	}
}

class QingTingSearchCallback extends XimalayaSearchCallback {
	QingTingSearchCallback(PlatformSearchThread thread) {
		super(thread);
	}
}
