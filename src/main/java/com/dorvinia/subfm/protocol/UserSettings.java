/*
 * type is null when the answer lacked it, which hasType reports as false.
 */
package com.dorvinia.subfm.protocol;

public class UserSettings {
	public Integer type;

	public boolean hasType() {
		return type != null;
	}
}
