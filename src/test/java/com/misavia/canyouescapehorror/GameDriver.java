/*
 * Drives the app inside Robolectric as a player would. start builds MainActivity, and frames
 * advances the main looper's clock so posted work runs. tap and back send touch and key events to
 * the libGDX view, then advance time so their effects finish before a test asserts. game reads the
 * activity's private game field so tests can inspect screens and state.
 */
package com.misavia.canyouescapehorror;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;

/** Starts MainActivity in Robolectric and plays it as a player would: frames, taps on stage points, BACK. */
public class GameDriver {

	public static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		frames(1000);
		return activity;
	}

	public static void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static void tap(float x, float y) {
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		// Converts a point on the 1280 by 854 stage, with its origin at bottom left, to view
		// pixels, with the origin at top left; for a 640 by 427 view, stage (640, 427) becomes
		// (320, 213.5).
		float sx = x * view.getWidth() / 1280, sy = view.getHeight() - y * view.getHeight() / 854;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
		// Frames run between down and up so the game sees two separate events, and the 300 ms
		// after the up let the tap's result settle.
		frames(50);
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, sx, sy, 0));
		frames(300);
	}

	public static void tap(Actor a) {
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		tap(p.x, p.y);
	}

	public static MyGame game(MainActivity activity) {
		try {
			Field f = MainActivity.class.getDeclaredField("game");
			f.setAccessible(true);
			return (MyGame) f.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void back() {
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(300);
	}
}
