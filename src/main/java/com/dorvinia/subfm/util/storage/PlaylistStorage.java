/*
 * Records played programs in the playlist table, each add inserting a new dated row, so replays
 * appear more than once; delete only sets deleted to 1 on every row for that program.
 */
package com.dorvinia.subfm.util.storage;

import android.database.*;
import com.dorvinia.subfm.model.*;

public class PlaylistStorage {
	public final Storage db;

	PlaylistStorage(Storage db) {
		this.db = db;
	}

	public static void readProgram(Program program, Cursor cursor) {
		// Columns are named program_id and radio_id, unlike Program's fields, so Storage.read
		// cannot map them and this copies them by hand.
		program.id = cursor.getLong(cursor.getColumnIndex("program_id"));
		program.radioId = cursor.getLong(cursor.getColumnIndex("radio_id"));
		program.name = cursor.getString(cursor.getColumnIndex("name"));
		program.url = cursor.getString(cursor.getColumnIndex("url"));
	}

	public void add(Program p) {
		db.exec("INSERT INTO playlist (program_id, radio_id, name, url, date) VALUES (?, ?, ?, ?, ?)", p.id, p.radioId, p.name, p.url, System.currentTimeMillis());
	}

	public void delete(long programId) {
		db.exec("UPDATE playlist SET deleted = 1 WHERE program_id = ?", programId);
	}
}
