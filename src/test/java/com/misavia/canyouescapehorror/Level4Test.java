/*
 * Plays level 4 through Robolectric and solves it, expecting Level_5 on screen with 5 saved; two
 * of its combinations are entered by tapping raw stage points.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.LevelPlay.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level4Test {

	@Test
	public void doorLeadsToLevel5AndSavesIt() {
		play(4);
		left(); tap("HankySpace"); on("scnHanky"); pick("itemHanky"); back(); right();
		at(274, 464); on("scnMirror"); select("itemHanky"); tap("mirrorDirty"); back();
		at(804, 564); on("scnBox");
		// Three presses at the first point, one at the second and two at the third, after which
		// enterButton submits them.
		at(451, 538); at(451, 538); at(451, 538); at(604, 538); at(744, 538); at(744, 538);
		tap("enterButton"); pick("itemControlRemote"); back();
		left(); at(324, 484); on("scnCloset"); at(604, 524); on("scnClosetCombination");
		// All six points share one column: one press at the top, three in the middle and two lower
		// down.
		at(591, 699); at(591, 524); at(591, 524); at(591, 524); at(591, 344); at(591, 344);
		on("scnCloset"); tap("TvSpace"); on("scnTv"); select("itemControlRemote"); tap("TelevisionSpace"); back(); back(); right();
		at(964, 414); tap("pianoSpace"); on("scnPiano");
		// The loop taps key 1 twice (i = 0, 1), key 2 four times (i = 2 to 5) and key 3 three
		// times (i = 6 to 8).
		for (int i = 0; i < 9; i++) tap(i < 2 ? "tecla1Space" : i < 6 ? "tecla2Space" : "tecla3Space");
		pick("itemCombination"); back(); back();
		left(); at(814, 564); on("scnGreenBoard"); tap("BoardSpace"); select("itemCombination"); tap("combinationCompleteSpace");
		back(); back(); right();
		at(564, 504); on("scnDoor"); at(574, 484); on("scnDoorTablet"); code("enterCode", 4, 7, 8, 1);
		on("scnDoor"); tap("openDoor");
		assertTrue(game.getScreen() instanceof Level_5);
		assertEquals(5, game.getLastLevel());
	}
}
