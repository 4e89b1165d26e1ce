/*
 * A libGDX screen that is also its own scene2d stage. It draws the main-menu background with the
 * info image centred on it and a back button near the bottom left. show and hide route input to
 * the stage or to nothing, so taps and keys reach it only while it is the current screen. dispose
 * frees the atlas, the skin and both loaded textures.
 */
package com.misavia.canyouescapehorror;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Shows the info image; the back button and the back key return to the main menu.
 */
public class InfoScreen extends Stage implements Screen{

	MyGame game;
	
	TextureAtlas atlas;
	Skin skin;
	// Graficos: Fondos
	MyActor background;
	MyActor info;

	// Botones
	ImageButtonStyle styBackButton;
	ImageButton backButton;
	
	public InfoScreen(final MyGame mainGame, final float w, final float h){
		super(w, h, false);
		game = mainGame;
		
		// Catching BACK delivers it to keyUp instead of letting the system handle it.
		Gdx.input.setCatchBackKey(true);
		
		// The back button is the one of the options menu.
		atlas = new TextureAtlas(Gdx.files.internal("gfx/optionmenu/optionElements.txt"));
		skin = new Skin();
		skin.addRegions(atlas);

		background = new MyActor(new Texture(Gdx.files.internal("gfx/mainmenu/mainBackground.jpg")));
		info = new MyActor(new Texture(Gdx.files.internal("gfx/info/info.png")));
		
		styBackButton = new ImageButtonStyle();
		styBackButton.up = skin.newDrawable("backButton");
		styBackButton.down = skin.newDrawable("backButton", Color.DARK_GRAY);
		backButton = new ImageButton(styBackButton);

		backButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(game.scrMainMenu);
			}
		});
		
		// Posiciono
		info.setPosition((game.width-info.getWidth())/2, (game.height-info.getHeight())/2);
		backButton.setPosition(0, 120);
		
		// Actors draw in the order they are added: the background first, the info image over it,
		// and the button on top.
		addActor(background);
		addActor(info);
		addActor(backButton);
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		act(delta);
		draw();
	}

	@Override
	public void resize(int width, int height) {
		// Keeps the stage size fixed at construction, so a new window size only rescales the view;
		// with keepAspectRatio false the stage stretches to fill the window.
		setViewport(getWidth(), getHeight(), false);
	}

	@Override
	public void show() {
		// Showing the screen takes input the same way as resuming the app does.
		resume();
	}

	@Override
	public void hide() {
		pause();
	}

	@Override
	public void pause() {
		// With no processor set, a hidden or paused screen gets no events.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void resume() {
		Gdx.input.setInputProcessor(this);
	}

    @Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.BACK) {
			game.setScreen(game.scrMainMenu);
		}
		// The key is always reported as not handled, including BACK.
		return false;
	}

	@Override
	public void dispose() {
		super.dispose();
		skin.dispose();
		atlas.dispose();
		// These two textures were loaded directly rather than from the atlas, so they are freed by
		// hand through the actors' regions.
		background.region.getTexture().dispose();
		info.region.getTexture().dispose();
	}
}
