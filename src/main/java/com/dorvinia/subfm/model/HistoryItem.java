/*
 * A program plus a checked flag, false at start, used as a list selection mark.
 */
package com.dorvinia.subfm.model;

public class HistoryItem {
	public final Program program;
	public boolean checked;

	public HistoryItem(Program program) {
		this.program = program;
	}
}
