/*
 * Plays level 10 through Robolectric with LevelPlay's helpers and checks the scene after each
 * move. The first test solves the level and expects the final door to lead to the main menu with
 * getLastLevel still 10. The second checks that the picture opened with the screwdriver keeps its
 * back open after the player leaves and returns.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.LevelPlay.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level10Test {

	@Test
	public void doorLeadsToMainMenu() {
		play(10);
		at(174, 344); on("scnComba"); pick("itemComba"); back();
		left(); on("scnBed");
		at(849, 464); on("scnMuebleLamp"); tap("cajonSpace"); pick("itemDesarmador"); back();
		at(444, 284); on("scnBedUnder"); tap("boxSpace"); tap("box", 0); pick("itemEncendedor"); back();
		// code taps the first enterCode label nine times and the second five times, after which
		// the drawer scene must be back.
		right(); at(984, 394); on("scnMuebleEsquina"); tap("cajonSpace"); code("enterCode", 9, 5);
		on("scnMuebleEsquina"); pick("itemCuerda"); back();
		left(); at(1014, 504); on("scnMono");
		select("itemCuerda"); tap("monkeyCuerdaSpace"); tap("monkeyArmSpace"); pick("itemPicture2"); back();
		at(124, 384); on("scnPicture"); tap("PictureSpace"); select("itemDesarmador"); tap("Picture1"); pick("itemPicture1"); back();
		right(); right(); on("scnBath"); at(610, 600); on("scnBathWall");
		select("itemComba"); tap("combaSpace"); select("itemEncendedor"); tap("candlesSpace"); pick("itemMedallon"); back();
		// Combines inventory items by tapping one after another; the test relies on the first pair
		// making itemMedallonPicture available and on the second pair making the
		// itemMedallonComplete selected below.
		tap("itemMedallon"); tap("itemPicture1"); tap("itemMedallonPicture"); tap("itemPicture2");
		left(); at(464, 494); on("scnDoorCombination"); code("enterCode", 8, 4, 5, 2);
		select("itemMedallonComplete"); tap("medallonSpace"); back();
		tap("openDoor");
		assertSame(game.scrMainMenu, game.getScreen());
		assertEquals(10, game.getLastLevel());
	}

	@Test
	public void pictureBackStaysOpenWhenLeftWithThePictureInside() {
		play(10);
		left(); at(849, 464); on("scnMuebleLamp"); tap("cajonSpace"); pick("itemDesarmador"); back();
		at(124, 384); on("scnPicture"); tap("PictureSpace"); select("itemDesarmador"); tap("Picture1"); back();
		at(124, 384); on("scnPicture"); tap("PictureSpace");
		// Picture1 was unscrewed on the earlier visit, so on return it must stay hidden with
		// Picture2 showing, and the picture item must still be there to pick.
		assertFalse(((Actor) get(level.actualScene, "Picture1")).isVisible());
		assertTrue(((Actor) get(level.actualScene, "Picture2")).isVisible());
		pick("itemPicture1");
		assertTrue(item("itemPicture1").isCaptured());
	}
}
