package com.dorvinia.subfm.Sub.startup;

/**
 * Holds a search result as an HTTP-style status code plus optional data.
 */
public class SearchResponse {
	public final int code;
	public final Object data;

	public SearchResponse(int code, Object data) {
		this.code = code;
		this.data = data;
	}
}
