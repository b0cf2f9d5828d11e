/*
 * Callbacks for a pull-down refresh and a load-more request.
 */
package com.dorvinia.subfm.views;

public interface PullRefreshListener {
	void onRefresh();

	void onLoadMore();
}
