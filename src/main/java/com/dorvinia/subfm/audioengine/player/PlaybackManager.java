/*
 * Plays a stored program through one MediaPlayer: play looks the program up, start prepares its
 * URL asynchronously, and onPrepared begins output. The playing flag records intent and prepared
 * records readiness, so a pause or resume made before preparation finishes is honoured when it
 * completes.
 */
package com.dorvinia.subfm.audioengine.player;

import android.media.*;
import com.dorvinia.subfm.*;
import com.dorvinia.subfm.common.log.*;
import com.dorvinia.subfm.model.*;

public class PlaybackManager implements MediaPlayer.OnPreparedListener {
	private final MediaPlayer player = new MediaPlayer();
	private Program current;
	private boolean prepared;
	public boolean playing;

	public static PlaybackManager getInstance() {
		return AppComponents.playerController();
	}

	public static void play(long radioId, long programId) {
		Program program = AppComponents.getStorage().programStorage.getProgram(programId);
		// A missing program, or one belonging to another radio, is ignored and nothing is added to
		// the playlist.
		if (program != null && program.radioId == radioId) {
			getInstance().start(program);
			AppComponents.getStorage().playlistStorage.add(program);
		}
	}

	public Program getCurrentProgram() {
		return current;
	}

	private void start(Program program) {
		current = program;
		playing = true;
		prepared = false;
		try {
			// reset returns the player to idle so a new data source can be set while another
			// program is loaded.
			player.reset();
			player.setOnPreparedListener(this);
			player.setDataSource(program.url);
			player.prepareAsync();
		} catch (Exception e) {
			DebugLog.exception(e);
		}
	}

	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (playing) mp.start();
	}

	public void togglePlayback() {
		if (playing) {
			pause();
		} else {
			playing = true;
			if (prepared) player.start();
		}
	}

	public void pause() {
		playing = false;
		if (prepared) player.pause();
	}
}
