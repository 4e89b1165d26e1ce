package com.misavia.canyouescapehorror;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the game as a player does and names the screen that shows after a few seconds. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		MyGame game = GameDriver.game(GameDriver.start());
		GameDriver.frames(3000);
		System.out.println("Showing: " + game.getScreen().getClass().getSimpleName());
	}
}
