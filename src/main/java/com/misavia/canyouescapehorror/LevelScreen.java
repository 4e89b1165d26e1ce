package com.misavia.canyouescapehorror;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Base of the ten levels. Scenes are shown in the area above the bottom band (y < 216), which
 * holds the level's controls: back to the parent scene, the arrows to the parallel rooms, the
 * five inventory slots, options and the walkthrough. Each level builds its scenes and items
 * itself (loadScenes, loadItems) and puts its first scene on stage with addScene.
 */
public abstract class LevelScreen extends Stage implements Screen {

	// Scene area above the inventory band
	static final float SCENE_X = 51, SCENE_Y = 216, SCENE_WIDTH = 1178, SCENE_HEIGHT = 638;
	// Inventory row: slot 1 starts at SLOT_X, slots are SLOT_STEP apart
	static final float SLOT_X = 240, SLOT_Y = 88, SLOT_STEP = 138;

	MyGame game;

	TextureAtlas atlas;
	Skin skin;

	// Botones:Graficos
	ImageButtonStyle styTouchButton, styBackButton, styLeftArrow, styRightArrow, styOptions, styWalkthrough;
	ImageButtonStyle stySlot;
	// Botones: Actores
	ImageButton btnBackScreen, btnLeft, btnRight, btnOptions, btnWalkthrough;

	ButtonGroup selectedItem;					// only one inventory item is selected at a time
	Scene actualScene;

	String graphicsFolder;						// gfx/levels/levelN/
	ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();
	ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();

	public LevelScreen(final MyGame mainGame, float w, float h) {
		super(w, h, false);
		game = mainGame;

		// BACK leaves the level for the level select screen (keyUp below).
		Gdx.input.setCatchBackKey(true);

		graphicsFolder = game.getLevelGraphicsFolderName() + "level" + game.levelIndex + "/";

		// Cargo los elementos que usare
		atlas = new TextureAtlas(Gdx.files.internal(game.getLevelGraphicsFolderName() + "levelElements.txt"));
		skin = new Skin();
		skin.addRegions(atlas);

		// Creo los estilos de los botones
		styTouchButton = new ImageButtonStyle();
		styTouchButton.up = skin.newDrawable("touchButton");

		styBackButton = new ImageButtonStyle();
		styBackButton.up = skin.newDrawable("backButton");
		styBackButton.down = skin.newDrawable("backButton", Color.DARK_GRAY);

		styLeftArrow = new ImageButtonStyle();
		styLeftArrow.up = skin.newDrawable("leftArrow");
		styLeftArrow.down = skin.newDrawable("leftArrow", Color.DARK_GRAY);

		styRightArrow = new ImageButtonStyle();
		styRightArrow.up = skin.newDrawable("rightArrow");
		styRightArrow.down = skin.newDrawable("rightArrow", Color.DARK_GRAY);

		styOptions = new ImageButtonStyle();
		styOptions.up = skin.newDrawable("optionsButton");
		styOptions.down = skin.newDrawable("optionsButton", Color.DARK_GRAY);

		styWalkthrough = new ImageButtonStyle();
		styWalkthrough.up = skin.newDrawable("walkthroughButton");
		styWalkthrough.down = skin.newDrawable("walkthroughButton", Color.DARK_GRAY);

		// Items draw their own image over the slot; checked marks the selected one.
		stySlot = new ImageButtonStyle();
		stySlot.up = skin.newDrawable("slot");
		stySlot.checked = skin.newDrawable("slotChecked");

		selectedItem = new ButtonGroup();
		selectedItem.setMinCheckCount(0);

		btnBackScreen = new ImageButton(styBackButton);
		btnLeft = new ImageButton(styLeftArrow);
		btnRight = new ImageButton(styRightArrow);
		btnOptions = new ImageButton(styOptions);
		btnWalkthrough = new ImageButton(styWalkthrough);

		// Listeners
		btnBackScreen.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (actualScene.parentScene != null) actualScene.returnToParent();
			}
		});

		btnLeft.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				goToParallel(actualScene.parallelLeft);
			}
		});

		btnRight.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				goToParallel(actualScene.parallelRigth);
			}
		});

		btnOptions.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// gameIsRunning is set, so the options' back button returns here.
				game.setScreen(game.scrOptions);
			}
		});

		btnWalkthrough.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playWalkthrought();
			}
		});

		// Posiciono los botones, todos en la banda inferior
		btnBackScreen.setPosition(10, SLOT_Y);
		btnLeft.setPosition(140, SLOT_Y);
		btnRight.setPosition(SLOT_X + 5 * SLOT_STEP - 48, SLOT_Y);
		btnOptions.setPosition(1030, SLOT_Y);
		btnWalkthrough.setPosition(1155, SLOT_Y);

		addActor(btnBackScreen);
		addActor(btnLeft);
		addActor(btnRight);
		addActor(btnOptions);
		addActor(btnWalkthrough);
	}

	public abstract void loadScenes();

	public abstract void loadItems();

	/**
	 * Puts a scene on stage, under the controls and items. The first time, its declaration() builds
	 * it; then getEvents() brings it up to date. The back button and arrows follow the scene.
	 */
	void addScene(Scene scene) {
		getRoot().addActorBefore(btnBackScreen, scene);
		actualScene = scene;
		if (!scene.declared) {
			scene.declared = true;
			scene.declaration();
		}
		scene.getEvents();
		btnBackScreen.setVisible(scene.parentScene != null);
		btnLeft.setVisible(scene.parallelLeft != null);
		btnRight.setVisible(scene.parallelRigth != null);
	}

	void goToParallel(Scene scene) {
		actualScene.remove();
		addScene(scene);
		scene.setItsOnScreen(true);
	}

	/**
	 * The level's art by name under gfx/levels/levelN/, loaded once and released in dispose.
	 */
	Texture getTexture(String fileName) {
		Texture texture = textures.get(fileName);
		if (texture == null) {
			texture = new Texture(Gdx.files.internal(graphicsFolder + fileName));
			textures.put(fileName, texture);
		}
		return texture;
	}

	void loadFont(String fontName) {
		if (!fonts.containsKey(fontName))
			fonts.put(fontName, new BitmapFont(Gdx.files.internal("fnt/" + fontName + ".fnt"), Gdx.files.internal("fnt/" + fontName + ".png"), false));
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		act(delta);
		draw();
	}

	@Override
	public void resize(int width, int height) {
		setViewport(getWidth(), getHeight(), false);
	}

	@Override
	public void show() {
		resume();
	}

	@Override
	public void hide() {
		pause();
	}

	@Override
	public void pause() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void resume() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.BACK) {
			game.goToSelectLevel();
		}
		return false;
	}

	/**
	 * Frees the level's textures and fonts. MyGame calls it from inside the click that opens the
	 * door, while this stage is still delivering that click; nothing here is drawn again, and what
	 * the stage does after the click touches no texture.
	 */
	@Override
	public void dispose() {
		super.dispose();
		for (Texture texture : textures.values())
			texture.dispose();
		textures.clear();
		for (BitmapFont font : fonts.values())
			font.dispose();
		fonts.clear();
		skin.dispose();
		atlas.dispose();
	}
}
