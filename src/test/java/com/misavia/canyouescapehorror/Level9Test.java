/*
 * Plays level 9 through Robolectric and solves it, expecting Level_10 on screen with 10 saved,
 * with checks along the way on which scenes are on stage and which actors are shown.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.LevelPlay.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level9Test {

	@Test
	public void doorLeadsToLevel10AndSavesIt() {
		play(9);
		pick("itemAxe");
		at(900, 430); on("scnPrinterDesk"); at(384, 584); on("scnPrinterPaper"); pick("itemPaper"); back();
		tap("printerSpace"); on("scnPrinter"); select("itemPaper"); tap("printerPaperSpace");
		tap("printerButtonSpace"); on("scnPrinterButton");
		// While the printer button close-up is shown, neither printer scene may still be attached.
		assertFalse(scene("scnPrinterDesk").hasParent() || scene("scnPrinter").hasParent());
		tap("buttonSpace"); back();
		// Reads printerPaper2 from scnPrinter by field name, and after the button press it must be
		// visible.
		assertTrue(((Actor) get(scene("scnPrinter"), "printerPaper2")).isVisible());
		back(); back(); right(); on("scnTV");
		// TVspace must start fully transparent, with alpha 0 and zero tolerance.
		assertEquals(0, ((Actor) get(level.actualScene, "TVspace")).getColor().a, 0);
		tap("amplificadorSpace"); on("scnAmplificador"); at(754, 584); on("scnAmplificadorClose"); tap("buttonSpace");
		assertTrue(((Actor) get(level.actualScene, "logoNumber")).isVisible());
		back(); back();
		at(334, 464); on("muebleCaja"); tap("teclasSpace", 0); tap("teclasSpace", 2); tap("teclasSpace", 5);
		tap("greenLight"); pick("itemVideo"); back();
		tap("TVspace"); on("scnTvClose"); tap("VHSspace"); on("scnVHS"); select("itemVideo"); tap("videoSpace");
		tap("buttonsSpace"); on("scnVHSbuttons");
		// Each call taps one entry, given by index, of the four pieces arrays, and this order must
		// lead back to scnTvClose.
		tap("pieces1", 2); tap("pieces1", 3); tap("pieces1", 0); tap("pieces2", 1); tap("pieces2", 2);
		tap("pieces3", 3); tap("pieces4", 0); tap("pieces4", 1);
		on("scnTvClose"); tap("TvOn"); on("scnBosque"); tap("BosqueSpace"); tap("BosqueSpace"); on("scnBosquePozoManos");
		select("itemAxe"); tap("manoSpace"); pick("itemKey");
		back(); back(); back(); back(); left();
		at(654, 484); on("scnCerradura"); select("itemKey"); tap("keySpace"); back();
		tap("openDoor");
		assertTrue(game.getScreen() instanceof Level_10);
		assertEquals(10, game.getLastLevel());
	}
}
