/*
 * Search keyword record whose fields match the search_keywords table columns.
 */
package com.dorvinia.subfm.model;

public class SearchKeyword {
	public int platform;
	public String keyword;
	public int count;
}
