package com.misavia.canyouescapehorror;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A named piece of a scene's art (an open door, a lit box...), placed at x,y and sized from its
 * image. Alpha 0 hides it while it still receives clicks.
 */
public class GameSurface extends MyActor {

	public GameSurface(TextureRegion image, float x, float y) {
		super(image);
		setPosition(x, y);
	}
}
