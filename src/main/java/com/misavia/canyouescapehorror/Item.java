package com.misavia.canyouescapehorror;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An inventory item: a button in one of the five slots of the level's bottom band. A tap selects
 * it (checked) and unselects the item selected before. Items found in a scene have a catchable,
 * the picture put in the scene with addCatchable; tapping it captures the item into its slot.
 */
public class Item extends ImageButton {

	LevelScreen level;
	MyActor catchable;
	boolean captured;

	// flag1 and flag2 are given by every level but read by nothing.
	public Item(String itemName, boolean flag1, LevelScreen levelScreen, boolean flag2, boolean hasCatchable) {
		// The slot frame is the background (checked = selected), the item's picture is drawn on it.
		super(new ImageButtonStyle(levelScreen.stySlot.up, null, levelScreen.stySlot.checked,
				new TextureRegionDrawable(new TextureRegion(levelScreen.getTexture("items/" + itemName + ".png"))), null, null));
		level = levelScreen;
		level.selectedItem.add(this);

		if (hasCatchable) {
			catchable = new MyActor(level.getTexture("catchables/" + itemName + ".png"));
			catchable.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					catchable.remove();
					captured = true;
					level.addActor(Item.this);
				}
			});
		}
	}

	public void inSlot(int slot) {
		setPosition(LevelScreen.SLOT_X + (slot - 1) * LevelScreen.SLOT_STEP, LevelScreen.SLOT_Y);
	}

	public MyActor getCatchable() {
		return catchable;
	}

	// Stays true after the item is used up (removed), so it is not offered again.
	public boolean isCaptured() {
		return captured;
	}

	public void setCaptched(boolean isCaptured) {
		captured = isCaptured;
	}

	/**
	 * Takes the item out of the inventory; a used item is no longer selected.
	 */
	@Override
	public boolean remove() {
		setChecked(false);
		return super.remove();
	}
}
