/*
 * Supplies the user-agent string sent with HTTP requests, taken from AdManager.
 */
package com.dorvinia.subfm.Sub.startup;

public class ClientInfo {
	public static String userAgent() {
		return AdManager.USER_AGENT;
	}
}
