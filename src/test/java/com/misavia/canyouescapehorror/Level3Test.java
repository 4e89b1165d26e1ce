/*
 * Plays level 3 through Robolectric and solves it, expecting Level_4 on screen with 4 saved.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.LevelPlay.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level3Test {

	@Test
	public void doorLeadsToLevel4AndSavesIt() {
		play(3);
		tap("darkChair"); on("scnDarkChair"); pick("itemCuerda"); back();
		tap("spaceCurtain"); on("scnCurtain"); select("itemCuerda"); tap("spaceCuerda"); tap("spaceCuerda2"); pick("itemManija"); back();
		at(364, 364); on("scnDrawer"); select("itemManija"); tap("spaceManija"); tap("manija"); pick("itemCard"); back();
		left(); at(324, 594); on("scnLeftRoomCuadro"); select("itemCard"); tap("cuadroSpace"); back();
		// Here the code labels are in codeDrawerText, and each label is tapped as many times as
		// its number: 9, 1, 1 and 7.
		at(214, 344); on("scnLeftRoomDrawer"); tap("SpaceDrawer"); code("codeDrawerText", 9, 1, 1, 7);
		on("scnLeftRoomDrawer"); back(); right();
		// Only the first and third entries of the dot array are tapped before the key is picked.
		at(624, 514); on("scnFishPicture"); tap("dot", 0); tap("dot", 2); pick("itemKey"); back();
		left(); at(614, 484); on("scnDoorManecilla"); select("itemKey"); tap("SpaceKey"); back();
		tap("openDoor");
		assertTrue(game.getScreen() instanceof Level_4);
		assertEquals(4, game.getLastLevel());
	}
}
