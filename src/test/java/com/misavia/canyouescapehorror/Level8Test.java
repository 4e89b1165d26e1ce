/*
 * Plays level 8 through Robolectric. Two tests solve it in different orders from shared helpers.
 * firstRoom must come first because it starts the level and yields the first gem and the key.
 * openDoor comes last because it uses the sword from cross and that key, then asserts Level_9 with
 * 9 saved. The third test turns the picture pieces upright.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.LevelPlay.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level8Test {

	@Test
	public void doorLeadsToLevel9AndSavesIt() {
		firstRoom();
		right(); on("scnDoor"); at(114, 394); on("scnChair"); tap("chairSpace"); pick("itemGem2"); pick("itemCandle"); back();
		left(); lightCandle();
		cross();
		right(); placeCandle();
		openDoor();
	}

	/**
	 * Lights and places the candle before the chair's second gem is taken, checking that the chair
	 * scene still opens once the candles are lit.
	 */
	@Test
	public void chairStaysReachableOnceTheCandlesAreLit() {
		firstRoom();
		right(); on("scnDoor"); at(114, 394); on("scnChair"); tap("chairSpace"); pick("itemCandle"); back();
		left(); lightCandle();
		right(); placeCandle();
		at(114, 394); on("scnChair"); tap("chairSpace"); pick("itemGem2"); back();
		left(); cross();
		right(); openDoor();
	}

	private static void firstRoom() {
		play(8);
		tap("paper"); on("scnPaper"); tap("paper"); pick("itemGem1"); back();
		at(420, 410); on("scnFloorPail"); pick("itemPail"); back();
		// Four round trips carry water from the spout to the pail, and only after the fourth is
		// the key picked at the pail.
		for (int i = 0; i < 4; i++) {
			at(1014, 414); on("scnSpout"); tap("spoutSpace"); select("itemPail"); tap("pailFill"); select("itemPailFill"); back();
			at(214, 394); on("scnPail"); tap("pailSpace"); back();
		}
		at(214, 394); pick("itemKey"); back();
	}

	private static void lightCandle() {
		at(414, 584); on("scnCandelabrum"); select("itemCandle"); tap("flameLeftSpace"); back();
	}

	private static void placeCandle() {
		tap("candleSpace"); on("scnCandles"); select("itemCandleOn"); tap("candleSpace"); back();
	}

	private static void cross() {
		tap("CrossSpace"); on("scnCross"); tap("CrossSpaceUp"); on("scnCrossCloseUp");
		select("itemGem1"); tap("gemLeftSpace"); select("itemGem2"); tap("gemRightSpace"); on("scnCross");
		tap("CrossSpaceDown"); on("scnCrossCloseDown");
		// Each name is tapped at index 0: pieces1 three times, pieces2 once, pieces3 twice and
		// pieces4 twice.
		for (String slot : new String[] {"pieces1", "pieces1", "pieces1", "pieces2", "pieces3", "pieces3", "pieces4", "pieces4"}) tap(slot, 0);
		on("scnCross"); pick("itemSword"); back();
	}

	private static void openDoor() {
		tap("Guard"); on("scnDoorClose"); select("itemSword"); tap("Guard"); tap("doorSpace"); on("scnManija");
		select("itemKey"); tap("handleOff"); code("enterCode", 1, 9, 9, 2); on("scnDoor");
		tap("doorOpen");
		assertTrue(game.getScreen() instanceof Level_9);
		assertEquals(9, game.getLastLevel());
	}

	@Test
	public void pictureShowsOnceEveryPieceIsUpright() {
		play(8);
		at(114, 594); on("scnPicture");
		Actor[][] pieces = (Actor[][]) get(level.actualScene, "puzzlePieces");
		for (Actor[] column : pieces)
			for (Actor piece : column)
				for (int turn = 0; turn < 3; turn++) if (piece.getRotation() % 360 != 0) GameDriver.tap(piece);
		assertTrue(((Actor) get(level.actualScene, "pictureComplete")).isVisible());
		back(); tap("picture"); on("scnPicture");
	}
}
