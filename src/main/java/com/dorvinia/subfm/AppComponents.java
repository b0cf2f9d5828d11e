/*
 * Builds the app's shared services once at startup and hands them out through static getters. init
 * must run after App.context is set, because storage is built from it. ready then runs the
 * registered start callback, if any. The nested navigator starts playback of a radio's first
 * stored program.
 */
package com.dorvinia.subfm;

import com.dorvinia.subfm.Sub.search.*;
import com.dorvinia.subfm.audioengine.player.*;
import com.dorvinia.subfm.events.*;
import com.dorvinia.subfm.model.*;
import com.dorvinia.subfm.network.*;
import com.dorvinia.subfm.util.storage.*;
import java.util.*;

public class AppComponents {
	public static int versionCode;
	private static Storage storage;
	private static NotificationCenter notificationCenter;
	private static PlaybackManager playerController;
	private static Dispatcher dispatcher;
	private static Navigator navigator;
	/**
	 * Set through setInitCallback and run on each ready call; while it is null, ready does
	 * nothing.
	 */
	private static Runnable initCallback;

	static void init() {
		storage = new Storage(App.context);
		notificationCenter = new NotificationCenter();
		playerController = new PlaybackManager();
		dispatcher = new Dispatcher();
		navigator = new Navigator();
	}

	static void ready() {
		if (initCallback != null) initCallback.run();
	}

	public static Storage getStorage() {
		return storage;
	}

	public static NotificationCenter notificationCenter() {
		return notificationCenter;
	}

	public static PlaybackManager playerController() {
		return playerController;
	}

	public static Dispatcher getDispatcher() {
		return dispatcher;
	}

	public static Navigator getNavigator() {
		return navigator;
	}

	public static String getDeviceId() {
		return SearchHeaders.getDeviceId();
	}

	public static void setInitCallback(Runnable callback) {
		initCallback = callback;
	}

	public static class Navigator {
		public void openRadio(RadioInfo radio, Object source) {
			// An empty program list means nothing plays; otherwise the first stored program of
			// that radio is played.
			List<Program> programs = storage.programStorage.getPrograms(radio.id);
			if (!programs.isEmpty()) PlaybackManager.play(radio.id, programs.get(0).id);
		}
	}
}
