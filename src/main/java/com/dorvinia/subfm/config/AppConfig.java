/*
 * Holds the version name in a static field, null until assigned.
 */
package com.dorvinia.subfm.config;

public class AppConfig {
	public static String versionName;
}
