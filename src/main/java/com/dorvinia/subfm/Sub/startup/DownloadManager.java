/*
 * Tracks program downloads in memory and on disk as files named <id>.mp3 under files/downloads. A
 * program with an entry in the task map is in progress, and a file without one counts as finished.
 * Each change posts a change event through the notification center so the lists reload. A task's
 * own finish decides whether its file is kept or deleted.
 */
package com.dorvinia.subfm.Sub.startup;

import com.dorvinia.subfm.*;
import com.dorvinia.subfm.model.*;
import java.io.*;
import java.util.*;

public class DownloadManager {
	public static final String EVENT_CHANGED = "downloadProgramChanged";
	/**
	 * Keeps insertion order, so the downloading list shows programs in the order they started; it
	 * is guarded by the class lock.
	 */
	private static final Map<Long, Program> tasks = new LinkedHashMap<>();

	static File file(long programId) {
		File dir = new File(App.context.getFilesDir(), "downloads");
		dir.mkdirs();
		return new File(dir, programId + ".mp3");
	}

	public static synchronized void download(Program program) {
		// A program that is already running or already on disk is not started again.
		if (!tasks.containsKey(program.id) && !file(program.id).exists()) {
			tasks.put(program.id, program);
			new Task(program).start();
			post(EVENT_CHANGED);
		}
	}

	public static synchronized List<Program> getDownloading() {
		return new ArrayList<>(tasks.values());
	}

	public static synchronized List<Program> getFinished() {
		List<Program> programs = new ArrayList<>();
		for (File f : file(0).getParentFile().listFiles()) {
			// The id is the file name without .mp3; files whose task is still running, or whose
			// program is missing from storage, are left out.
			long id = Long.parseLong(f.getName().replace(".mp3", ""));
			Program program = AppComponents.getStorage().programStorage.getProgram(id);
			if (!tasks.containsKey(id) && program != null) programs.add(program);
		}
		return programs;
	}

	public static synchronized void cancel(Program program) {
		// Removes only the map entry and leaves the thread running; the thread's onFinished then
		// finds the entry gone and deletes the file.
		tasks.remove(program.id);
		post(EVENT_CHANGED);
	}

	public static void delete(Program program) {
		file(program.id).delete();
		post(EVENT_CHANGED);
	}

	static void post(String event) {
		AppComponents.notificationCenter().postNotification(event, null);
	}

	static final class Task extends DownloadThread {
		final Program program;

		Task(Program program) {
			super(program.url, file(program.id), null);
			this.program = program;
		}

		protected void onFinished(IOException error) {
			synchronized (DownloadManager.class) {
				// A missing entry means the download was cancelled, so its file is deleted and no
				// error event is posted.
				if (tasks.remove(program.id) == null) {
					delete(program);
					return;
				}
			}
			// A FileNotFoundException is posted as an IO error, and any other IOException as a
			// network error.
			if (error != null)
				post(error instanceof FileNotFoundException ? "downloadProgramIOError" : "downloadProgramNetworkError");
			post(EVENT_CHANGED);
		}
	}
}
