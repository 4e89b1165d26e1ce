/*
 * Plays level 1 through Robolectric with LevelPlay's helpers. One test solves the level and
 * expects Level_2 on screen with 2 saved. One checks that a wrong box code and a wrong item leave
 * the puzzles unchanged, and one checks that the BACK key leaves the level for level select.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.LevelPlay.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level1Test {

	@Test
	public void doorLeadsToLevel2AndSavesIt() {
		play(1);
		at(400, 360); on("scnBat"); pick("itemBat"); back();
		right(); on("scnDoorRoom");
		at(180, 680); pick("itemManija"); back();
		at(870, 440); on("scnBox"); select("itemManija"); tap("boxSpace"); tap("boxManija"); pick("itemDesarmador"); back();
		at(790, 340); on("scnChair"); tap("chairSpace"); pick("itemKey"); back();
		at(340, 440); tap("boxSpace"); on("scnMuebleBoxCombination"); code("enterCode", 7, 2, 9, 8); back();
		tap("boxSpace"); pick("itemDoorKey"); back();
		tap("chucky"); select("itemBat"); tap("chuckySpace"); on("scnFloor");
		tap("chuckySpace"); select("itemDesarmador"); tap("chuckyTornillos"); tap("chuckyBattery"); pick("itemChucky"); back();
		left(); at(930, 470); on("scnCloset");
		select("itemChucky"); tap("openCloset"); select("itemKey"); tap("chuckyInside"); back();
		right(); tap("doorSpace"); on("scnDoorLock"); select("itemDoorKey"); tap("keySpace"); back();
		tap("openDoor");
		assertTrue(game.getScreen() instanceof Level_2);
		assertEquals(2, game.getLastLevel());
	}

	@Test
	public void wrongCodeAndWrongItemChangeNothing() {
		play(1);
		at(400, 360); pick("itemBat"); back();
		right(); at(180, 680); pick("itemManija"); back();
		// 7, 2, 9, 7 differs from the working 7, 2, 9, 8 only in the last digit, so the box must
		// stay shut and the combination scene must come back on the next tap.
		at(340, 440); tap("boxSpace"); code("enterCode", 7, 2, 9, 7); back();
		tap("boxSpace");
		on("scnMuebleBoxCombination");
		back(); back();
		at(870, 440); select("itemBat"); tap("boxSpace");
		assertFalse(((Actor) get(level.actualScene, "boxManija")).isVisible());
		assertFalse(item("itemDoorKey").isCaptured());
		assertTrue(item("itemManija").hasParent());
	}

	@Test
	public void backKeyLeavesLevelForLevelSelect() {
		play(1);
		// Sends the Android BACK key, unlike LevelPlay.back, which taps the level's on-screen back
		// button.
		GameDriver.back();
		assertSame(game.scrLevelSelect, game.getScreen());
		assertNull(game.scrActualLvl);
	}
}
