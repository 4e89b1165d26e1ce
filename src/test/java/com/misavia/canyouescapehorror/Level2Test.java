/*
 * Plays level 2 through Robolectric and solves it in one go, expecting Level_3 on screen with 3
 * saved. Most steps open a close-up with at, act there and return with back, and the clock
 * combination is entered by tapping raw stage points.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.LevelPlay.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level2Test {

	@Test
	public void doorLeadsToLevel3AndSavesIt() {
		play(2);
		at(140, 500); on("scnFurniture"); pick("itemBatery"); back();
		at(580, 710); on("scnLamp"); pick("itemLantern"); back();
		// Tapping the lantern and then the battery must combine them into itemLanternOn, which is
		// used on the dark box further on.
		tap("itemLantern"); tap("itemBatery");
		assertTrue(item("itemLanternOn").hasParent());
		at(1030, 320); on("scnCouch"); pick("itemManiquiArm"); tap("pillowSpace"); pick("itemGreenBatery2"); back();
		at(340, 620); on("scnClock"); at(594, 344); on("scnClockCombination");
		// Repeated points count as separate presses: two at the first spot, three at the second
		// and one at the third.
		at(204, 514); at(204, 514); at(554, 514); at(554, 514); at(554, 514); at(919, 514);
		on("scnClock"); pick("itemGreenBatery1"); back();
		at(250, 360); on("scnCajon"); at(614, 474); on("scnCajonTapa");
		select("itemGreenBatery1"); tap("SpaceGreenBatery1"); select("itemGreenBatery2"); tap("SpaceGreenBatery2");
		on("scnCajon"); pick("itemAxe"); back();
		left(); at(664, 314); on("scnChair"); select("itemAxe"); tap("chairTable"); pick("itemManiquiLeg"); back(); right();
		at(814, 490); on("scnManiqui"); select("itemManiquiArm"); tap("SpaceArm"); select("itemManiquiLeg"); tap("SpaceLeg");
		on("scnManiquiBox"); back();
		at(1030, 660); on("scnBooks"); tap("SpaceBooks"); tap("SpaceBooks"); on("scnBooksBox");
		code("enterCode", 2, 3, 0); pick("itemScrewdriver"); back(); back();
		at(814, 290); on("scnManiquiBox"); select("itemScrewdriver");
		// Each of the four screws is tapped in turn, from index 0 to 3 of the tornillos array.
		for (int i = 0; i < 4; i++) tap("tornillos", i);
		at(700, 300); select("itemLanternOn"); tap("DarkOpenBox"); pick("itemKey"); back();
		at(560, 500); on("scnChains"); select("itemKey"); tap("lock"); back();
		tap("MainDoorWithoutChains"); tap("MainDoorWithoutChainsOpen");
		assertTrue(game.getScreen() instanceof Level_3);
		assertEquals(3, game.getLastLevel());
	}
}
