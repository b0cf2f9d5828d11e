/*
 * Pushed app record whose fields match the push_apps columns read by Storage.
 */
package com.dorvinia.subfm.model;

public class PushApp {
	public String packageName;
	public String name;
	public String url;
}
