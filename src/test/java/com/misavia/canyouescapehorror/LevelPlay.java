package com.misavia.canyouescapehorror;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** Plays a level as a player would: progress saved up to level n, PLAY, then taps on the level's actors found by field name. */
class LevelPlay {
	static MyGame game;
	static LevelScreen level;

	static LevelScreen play(int n) {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.misavia.canyouescapehorrormisavia", 0).edit().putInt("ActualLevel", n).commit();
		game = GameDriver.game(GameDriver.start());
		GameDriver.tap(game.scrMainMenu.btnPlayGame);
		return level = game.scrActualLvl;
	}

	static Object get(Object owner, String field) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		if (owner != level) return get(level, field);
		throw new AssertionError("no field " + field);
	}

	static Scene scene(String field) { return (Scene) get(level, field); }
	static Item item(String field) { return (Item) get(level, field); }

	/** Taps an actor of the scene on screen or of the level, by field name (and index for arrays). */
	static void tap(String field, int... index) {
		Object o = get(level.actualScene, field);
		for (int i : index) o = Array.get(o, i);
		GameDriver.tap((Actor) o);
	}

	/** Taps each label of a code array as many times as its digit says. */
	static void code(String field, int... taps) {
		for (int i = 0; i < taps.length; i++)
			for (int t = 0; t < taps[i]; t++) tap(field, i);
	}

	static void at(float x, float y) { GameDriver.tap(x, y); }
	static void pick(String item) { GameDriver.tap(item(item).getCatchable()); }
	static void select(String item) { if (!item(item).isChecked()) tap(item); }
	static void back() { GameDriver.tap(level.btnBackScreen); }
	static void left() { GameDriver.tap(level.btnLeft); }
	static void right() { GameDriver.tap(level.btnRight); }
	/** The scene is the one shown, and the only scene on stage. */
	static void on(String scene) {
		assertSame(scene, scene(scene), level.actualScene);
		for (Actor a : level.getActors()) assertTrue(scene + " shown alone", !(a instanceof Scene) || a == level.actualScene);
	}
}
