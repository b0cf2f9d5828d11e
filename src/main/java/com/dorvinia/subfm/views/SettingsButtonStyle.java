/*
 * Row styles; SettingsButton colours NORMAL white and the others grey.
 */
package com.dorvinia.subfm.views;

public enum SettingsButtonStyle {
	NORMAL, ALTERNATE
}
