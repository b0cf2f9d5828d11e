package com.dorvinia.subfm.Sub.startup;

/**
 * Receives a search result, made of a status code and optional data, from a response handler.
 */
public interface SearchCallback {
	void onSearchResponse(SearchResponse response);
}
