/*
 * Holds short sounds and streamed music in two maps keyed by name. Each file loads when it is
 * added, and the getters return null for a name that was never added.
 */
package com.misavia.canyouescapehorror;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Keeps the game's sounds and music by name; the files are sfx/name.ext in the assets.
 */
public class SoundManager {

	HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	HashMap<String, Music> musics = new HashMap<String, Music>();

	public void addSound(String name, String ext) {
		sounds.put(name, Gdx.audio.newSound(Gdx.files.internal("sfx/" + name + "." + ext)));
	}

	public void addMusic(String name, String ext, boolean looping) {
		Music music = Gdx.audio.newMusic(Gdx.files.internal("sfx/" + name + "." + ext));
		// Looping is set at load time, so callers only need to play the music.
		music.setLooping(looping);
		musics.put(name, music);
	}

	public Sound getSound(String name) {
		return sounds.get(name);
	}

	public Music getMusic(String name) {
		return musics.get(name);
	}
}
