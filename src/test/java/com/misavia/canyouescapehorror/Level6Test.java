/*
 * Plays level 6 through Robolectric and solves it, expecting Level_7 on screen with 7 saved. It
 * turns every picture piece upright and enters two-part codes on the cabinet and door locks. It
 * also checks that the towel reveals the password and that openDoor is off stage before the door
 * lock is solved.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.LevelPlay.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level6Test {

	@Test
	public void doorLeadsToLevel7AndSavesIt() {
		play(6);
		at(1044, 614); on("scnPicturePuzzle");
		// Each piece is tapped until its rotation is a multiple of 360, so a piece at any starting
		// angle ends upright.
		for (MyActor[] column : (MyActor[][]) get(level.actualScene, "puzzlePieces"))
			for (MyActor piece : column) while (piece.getRotation() % 360 != 0) GameDriver.tap(piece);
		pick("itemTowel"); back();
		left(); at(324, 574); on("scnMirror"); select("itemTowel"); tap("pass"); back();
		assertTrue(((Actor) get(level.actualScene, "password")).hasParent());
		right(); at(189, 414); on("scnCabinet"); at(614, 444); on("scnCabinetLock");
		code("numbers", 5, 4, 9, 8); code("colors", 2, 1, 3);
		on("scnCabinet"); pick("itemWheel"); back();
		at(584, 284); on("scnTricicle"); select("itemWheel"); tap("putWheel"); tap("moveTricle"); tap("openFloorDoor"); back();
		left(); assertFalse(((Actor) get(level.actualScene, "openDoor")).hasParent());
		at(714, 514); on("scnDoorLock"); code("symbols", 3, 2, 1); code("colors", 1, 3, 0, 2);
		on("scnRoomDoor"); tap("openDoor");
		assertTrue(game.getScreen() instanceof Level_7);
		assertEquals(7, game.getLastLevel());
	}
}
