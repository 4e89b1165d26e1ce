package com.misavia.canyouescapehorror;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that draws one texture region, sized from it. It is drawn with its colour (alpha
 * included) and turns about its origin, so puzzle pieces rotate in place.
 */
public class MyActor extends Actor {

	TextureRegion region;

	public MyActor(Texture texture) {
		this(new TextureRegion(texture));
	}

	public MyActor(TextureRegion textureRegion) {
		region = textureRegion;
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	/**
	 * Swaps the image and takes its size; the position stays where it was.
	 */
	public void setRegion(Texture texture) {
		region = new TextureRegion(texture);
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
