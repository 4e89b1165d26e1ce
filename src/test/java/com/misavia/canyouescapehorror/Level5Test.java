/*
 * Plays level 5 through Robolectric and solves it, expecting Level_6 on screen with 6 saved. Along
 * the way it checks that the lighter item leaves the stage after the three flames and that a
 * repeated Ouija digit does not break entry.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.LevelPlay.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level5Test {

	@Test
	public void doorLeadsToLevel6AndSavesIt() {
		play(5);
		// The hammer lies in the room scene itself, so it is picked without opening a close-up or
		// going back.
		right(); on("scnFirstFloor"); pick("itemMartillo");
		left(); at(304, 544); on("scnSotanoMuro"); select("itemMartillo"); tap("wallSpace"); pick("itemBotella"); back();
		right(); at(884, 484); on("scnAngel"); select("itemBotella"); tap("waterSpace"); back();
		left(); at(904, 384); on("scnSofa"); select("itemBotellaLlena"); tap("doll"); pick("itemPala"); back();
		at(634, 284); on("scnSuelo"); select("itemPala"); tap("tumbaSpace"); tap("tumba"); pick("itemOuija"); back();
		right(); at(364, 394); on("scnMesaLampara"); pick("itemEncendedor"); back();
		at(724, 414); on("scnSilla"); tap("sillaSpace"); pick("itemTriangulo"); back();
		at(984, 314); on("scnMesa"); select("itemEncendedor");
		at(1017, 718); at(718, 775); at(441, 718); // each flame at its right end, past a touch button's width
		// After the three flames, the lighter must no longer be attached to any actor.
		assertFalse(item("itemEncendedor").hasParent());
		select("itemOuija"); tap("ouijaSpace"); tap("ouija"); on("scnOuija");
		select("itemTriangulo");
		// Each number is an index into the selectedNumSpace array, tapped with the triangle
		// selected.
		for (int slot : new int[] {2, 2, 6, 9, 4}) tap("selectedNumSpace", slot);
		on("scnOuija"); // 3, 3, 7, 0, 5: the second 3 only resets the count
		for (int slot : new int[] {2, 6, 9, 4}) tap("selectedNumSpace", slot);
		on("scnMesaCaja"); tap("boxSpace"); pick("itemKey"); back(); back();
		at(634, 484); on("scnCerrojo"); select("itemKey"); tap("llaveSpace"); back();
		tap("PuertaAbierta");
		assertTrue(game.getScreen() instanceof Level_6);
		assertEquals(6, game.getLastLevel());
	}
}
