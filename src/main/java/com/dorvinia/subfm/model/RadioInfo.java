/*
 * Radio record whose fields match the radios columns; fromId fills only id, leaving the other
 * fields zero or null.
 */
package com.dorvinia.subfm.model;

public class RadioInfo {
	public long id;
	public String name;
	public int cid;
	public int detailState;
	public int checkType;

	public static RadioInfo fromId(long id) {
		RadioInfo radio = new RadioInfo();
		radio.id = id;
		return radio;
	}
}
