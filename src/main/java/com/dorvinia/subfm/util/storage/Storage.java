/*
 * SQLite helper that creates the app's tables on first open, seeds two of them from raw resources,
 * and exposes per-table accessors as inner classes sharing its database. Queries go through read,
 * which turns each row into an object by matching column names to public fields; writes go through
 * exec.
 */
package com.dorvinia.subfm.util.storage;

import android.content.*;
import android.database.*;
import android.database.sqlite.*;
import com.dorvinia.subfm.*;
import com.dorvinia.subfm.common.log.*;
import com.dorvinia.subfm.model.*;
import com.dorvinia.subfm.util.*;
import com.dorvinia.subfm.util.data.*;
import java.lang.reflect.*;
import java.util.*;

public class Storage extends SQLiteOpenHelper {
	public final RadioStorage radioStorage = new RadioStorage();
	public final ProgramStorage programStorage = new ProgramStorage();
	public final SearchKeywordStorage searchKeywordStorage = new SearchKeywordStorage();
	public final PlaylistStorage playlistStorage = new PlaylistStorage(this);
	public final PushAppStorage pushApps = new PushAppStorage();
	public final KeyValueStore keyValueStore = new KeyValueStore();
	/**
	 * Reads the saved user id when Storage is constructed.
	 */
	public final UserAccount account = new UserAccount();

	public Storage(Context context) {
		super(context, "subfm.db", null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE radios (id INTEGER UNIQUE, name TEXT, cid INTEGER, detailState INTEGER DEFAULT 0, checkType INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE programs (id INTEGER PRIMARY KEY, radioId INTEGER, name TEXT, url TEXT)");
		db.execSQL("CREATE TABLE playlist (program_id INTEGER, radio_id INTEGER, name TEXT, url TEXT, date INTEGER, deleted INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE search_keywords (platform INTEGER, keyword TEXT, count INTEGER)");
		db.execSQL("CREATE TABLE push_apps (packageName TEXT, name TEXT, url TEXT)");
		db.execSQL("CREATE TABLE key_values (id INTEGER PRIMARY KEY, value TEXT)");
		// Seeding happens only here, so it runs once, when the database file is first created.
		load(db, R.raw.search_keywords, "search_keywords");
		load(db, R.raw.push_apps, "push_apps");
	}

	private void load(SQLiteDatabase db, int resId, String table) {
		try {
			// The first line is a tab-separated column header, for example
			// "platform\tkeyword\tcount" becoming "platform,keyword,count"; each later line is
			// split on tabs into exactly three values.
			String[] lines = StreamUtils.readString(App.context.getResources().openRawResource(resId)).split("\n");
			for (int i = 1; i < lines.length; i++)
				db.execSQL("INSERT INTO " + table + " (" + lines[0].replace('\t', ',') + ") VALUES (?, ?, ?)", lines[i].split("\t"));
		} catch (Exception e) {
			// A bad line stops the rest of that resource, but rows already inserted stay and
			// onCreate goes on to the next load.
			DebugLog.exception(e);
		}
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor rawQuery(String sql, String... args) {
		return getReadableDatabase().rawQuery(sql, args);
	}

	public void exec(String sql, Object... args) {
		getWritableDatabase().execSQL(sql, args);
	}

	<T> List<T> read(Class<T> type, String sql, String... args) {
		Cursor c = rawQuery(sql, args);
		List<T> rows = new ArrayList<>();
		try {
			while (c.moveToNext()) {
				T row = type.newInstance();
				for (int i = 0; i < c.getColumnCount(); i++) {
					// Each column must name a public field of T, or getField throws and read fails
					// with IllegalStateException.
					Field f = type.getField(c.getColumnName(i));
					// String fields read text, int fields use getInt, and any other type uses
					// getLong, as for ids.
					f.set(row, f.getType() == String.class ? c.getString(i) : f.getType() == int.class ? (Object) c.getInt(i) : c.getLong(i));
				}
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return rows;
	}

	public class RadioStorage {
		public List<Long> getRadioIds(int offset, int count) {
			List<Long> ids = new ArrayList<>();
			// Limits are bound as strings; offset 10 and count 10 give the 11th to 20th radio in
			// insertion order.
			for (RadioInfo radio : read(RadioInfo.class, "SELECT id FROM radios ORDER BY rowid LIMIT ? OFFSET ?", "" + count, "" + offset))
				ids.add(radio.id);
			return ids;
		}

		public RadioInfo getRadio(long id) {
			List<RadioInfo> radios = read(RadioInfo.class, "SELECT * FROM radios WHERE id = ?", "" + id);
			// Returns null when no radio has that id.
			return radios.isEmpty() ? null : radios.get(0);
		}

		public void add(long id, String name, int cid) {
			// id is UNIQUE, so adding an existing id leaves the stored row unchanged.
			exec("INSERT OR IGNORE INTO radios (id, name, cid) VALUES (?, ?, ?)", id, name, cid);
		}

		public void setDetailState(long id, int detailState) {
			exec("UPDATE radios SET detailState = ? WHERE id = ?", detailState, id);
		}
	}

	public class ProgramStorage {
		public List<Program> getPrograms(long radioId) {
			// Highest id first.
			return read(Program.class, "SELECT * FROM programs WHERE radioId = ? ORDER BY id DESC", "" + radioId);
		}

		public Program getProgram(long id) {
			List<Program> programs = read(Program.class, "SELECT * FROM programs WHERE id = ?", "" + id);
			return programs.isEmpty() ? null : programs.get(0);
		}

		public void add(Program p) {
			// Values follow the table's column order id, radioId, name, url; an existing id is
			// replaced.
			exec("INSERT OR REPLACE INTO programs VALUES (?, ?, ?, ?)", p.id, p.radioId, p.name, p.url);
		}
	}

	public class SearchKeywordStorage {
		public List<SearchKeyword> getAll() {
			return read(SearchKeyword.class, "SELECT * FROM search_keywords ORDER BY rowid");
		}
	}

	public class PushAppStorage {
		public List<PushApp> getAll() {
			return read(PushApp.class, "SELECT * FROM push_apps ORDER BY rowid");
		}
	}

	public class KeyValueStore {
		public String getString(int key) {
			Cursor c = rawQuery("SELECT value FROM key_values WHERE id = ?", "" + key);
			// Returns null when the key has no row.
			String value = c.moveToFirst() ? c.getString(0) : null;
			c.close();
			return value;
		}

		public void putString(int key, String value) {
			exec("INSERT OR REPLACE INTO key_values (id, value) VALUES (?, ?)", key, value);
		}
	}
}
