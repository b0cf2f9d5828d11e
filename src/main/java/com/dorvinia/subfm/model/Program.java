/*
 * Program record whose field names match the programs table columns, which Storage.read maps by
 * name.
 */
package com.dorvinia.subfm.model;

public class Program {
	public long id;
	public long radioId;
	public String name;
	public String url;
}
