/*
 * Plays level 7 through Robolectric and solves it, expecting Level_8 on screen with 8 saved. The
 * weapon is assembled from five parts collected around the room, then used on the zombies to get
 * the door key.
 */
package com.misavia.canyouescapehorror;

import static com.misavia.canyouescapehorror.LevelPlay.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level7Test {

	@Test
	public void doorLeadsToLevel8AndSavesIt() {
		play(7);
		tap("katana"); on("scnKatana"); pick("itemKatana"); back();
		tap("muebleSoga"); on("scnMuebleSoga"); select("itemKatana"); tap("muebleSpace"); tap("muebleSinSoga"); pick("itemCartucho"); back();
		tap("muebleSpace"); on("scnMuebleArma"); at(584, 280); on("scnMuebleArmaAbajo"); tap("cajonSpace"); pick("itemPlano"); pick("itemAntena"); back(); back();
		at(694, 434); on("scnTv"); select("itemAntena"); tap("antenaSpace"); tap("tvOn"); on("scnTvClose"); back(); back();
		at(844, 434); on("scnTelefono"); tap("telefonoSpace"); on("scnTelefonoCerca");
		// Each digit is an index into the numbersButtonSpace array, so seven buttons are tapped
		// once each in this order.
		for (int digit : new int[] {3, 2, 7, 4, 8, 6, 1}) tap("numbersButtonSpace", digit);
		on("scnTelefono"); pick("itemKeyTelefono"); back();
		at(789, 334); on("scnMuebleCentral"); select("itemKeyTelefono"); tap("muebleSpace"); pick("itemBotella"); pick("itemCanon"); back();
		at(344, 404); on("scnChimenea"); select("itemBotella"); tap("chimeneaSpace"); pick("itemBaseArma"); back();
		at(564, 644); on("scnEncimaPuerta"); pick("itemMiraArma"); back();
		tap("planoSpace"); on("scnBaseArma"); tap("PlanoSpace"); on("scnPlano"); select("itemPlano"); tap("planoPapel"); back(); back();
		// Each enterCode label is tapped as many times as its number: 13, 11, 1 and 6.
		tap("muebleSpace"); at(584, 414); on("scnMuebleArmaCombinacion"); code("enterCode", 13, 11, 1, 6);
		on("scnMuebleArma"); pick("itemCuerpoArma"); back();
		tap("planoSpace");
		// Each part is selected in the inventory and placed on parteArmaSpace in this fixed order
		// before itemArma can be picked.
		for (String part : new String[] {"itemBaseArma", "itemCanon", "itemCuerpoArma", "itemMiraArma", "itemCartucho"}) {
			select(part); tap("parteArmaSpace");
		}
		pick("itemArma"); back();
		tap("zombieSpace"); on("scnZombies"); select("itemArma");
		// Six taps on zombieSpace with the weapon selected come before the key is expected.
		for (int shot = 0; shot < 6; shot++) tap("zombieSpace");
		pick("itemKey"); back();
		at(564, 464); on("scnCerradura"); select("itemKey"); tap("llaveSpace"); tap("llave"); on("scnPrincipal");
		tap("openDoor");
		assertTrue(game.getScreen() instanceof Level_8);
		assertEquals(8, game.getLastLevel());
	}
}
