/*
 * Builds and runs the main menu as a scene2d Stage that is also a libGDX Screen, so MyGame can
 * pass it straight to setScreen. The constructor loads an atlas, a font and two standalone
 * textures, and builds button styles from named skin entries. It then wires each button's click
 * listener to a MyGame method or screen field, places everything at absolute coordinates in the
 * virtual width and height, and adds the actors to the stage. show and hide take and release the
 * global input processor, so only the visible screen gets touches and the back key. dispose frees
 * the stage, the skin, the atlas and the two textures the skin does not hold.
 */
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
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MainMenuScreen extends Stage implements Screen{

	/**
	 * Shared game object; listeners read its screen fields and sound flag and call its navigation
	 * methods, so scrInfo and scrOptions must be assigned before those buttons are clicked.
	 */
	MyGame game;
	
	TextureAtlas atlas;
	/**
	 * Holds the menu font, the atlas regions and the share texture under string names; every
	 * newDrawable and getFont call below looks entries up by these names, so a missing name fails
	 * during construction.
	 */
	Skin skin;

	// Graficos: Fondos
	MyActor title;
	MyActor background;

	// Botones:Graficos
	TextButtonStyle styPlayGame, styLevelSelect, styMoreGames;
	ImageButtonStyle styInfo, styOptions, stySound;
	TextButtonStyle styResetButton;
	ImageButtonStyle styFacebookButton;
	
	// Botones: Actores
	TextButton btnPlayGame;
	TextButton btnLevelSelect;
	TextButton btnMoreGames;
	
	ImageButton btnInfo, btnOptions, btnSound;
	TextButton resetButton;
	ImageButton facebookButton;

	public MainMenuScreen(final MyGame mainGame, final float w, final float h) {
		// Fixes the stage to the virtual size; with keepAspectRatio false the view is stretched to
		// the window, so every position below is in this virtual space.
		super(w, h, false);
		game = mainGame;

		// Catching the Android back key routes it to keyUp below instead of letting the system
		// close the app.
		Gdx.input.setCatchBackKey(true);

		// Cargo los elementos que usare
		atlas = new TextureAtlas(Gdx.files.internal("gfx/mainmenu/mainElements.txt"));
		skin = new Skin();
		// The font must be registered under buttonsfnt before any style calls getFont with that
		// name; once added, skin.dispose also frees it.
		skin.add("buttonsfnt", new BitmapFont(Gdx.files.internal("fnt/menufont.fnt"), Gdx.files.internal("fnt/menufont.png"), false));
		skin.addRegions(atlas);
		// The share image is not in the atlas, so it is added as a plain texture, which
		// newDrawable can still wrap by name.
		skin.add("shareFacebook", new Texture(Gdx.files.internal("gfx/mainmenu/shareFacebook.png")));


		// These textures live outside the skin, which is why dispose frees them through
		// region.getTexture().
		title = new MyActor(new Texture(Gdx.files.internal("gfx/mainmenu/title.png")));
		background = new MyActor(new Texture(Gdx.files.internal("gfx/mainmenu/mainBackground.jpg")));

		// Creo los estilos de los botones
		styPlayGame = new TextButtonStyle();
		styPlayGame.up = skin.newDrawable("menuButton");
		// The pressed state reuses the same region tinted dark gray, giving press feedback without
		// a second image; the other styles repeat this pattern.
		styPlayGame.down = skin.newDrawable("menuButton", Color.DARK_GRAY);
		styPlayGame.font = skin.getFont("buttonsfnt");
		styPlayGame.fontColor = Color.WHITE;
		styPlayGame.pressedOffsetY = 1f;
		styPlayGame.downFontColor = Color.DARK_GRAY;

		styLevelSelect = new TextButtonStyle();
		styLevelSelect.up = skin.newDrawable("menuButton");
		styLevelSelect.down = skin.newDrawable("menuButton", Color.DARK_GRAY);
		styLevelSelect.font = skin.getFont("buttonsfnt");
		styLevelSelect.fontColor = Color.WHITE;
		styLevelSelect.pressedOffsetY = 1f;
		styLevelSelect.downFontColor = Color.DARK_GRAY;
		
		styMoreGames = new TextButtonStyle();
		styMoreGames.up = skin.newDrawable("menuButton");
		styMoreGames.down = skin.newDrawable("menuButton", Color.DARK_GRAY);
		styMoreGames.font = skin.getFont("buttonsfnt");
		styMoreGames.fontColor = Color.WHITE;
		styMoreGames.pressedOffsetY = 1f;
		styMoreGames.downFontColor = Color.DARK_GRAY;
		
		styInfo = new ImageButtonStyle();
		styInfo.up = skin.newDrawable("infoButton");
		styInfo.down = skin.newDrawable("infoButton", Color.DARK_GRAY);
		
		styOptions = new ImageButtonStyle();
		styOptions.up = skin.newDrawable("optionsButton");
		styOptions.down = skin.newDrawable("optionsButton", Color.DARK_GRAY);

		stySound = new ImageButtonStyle();
		stySound.up = skin.newDrawable("soundOnButton");
		// No pressed image but a checked one: a Button toggles its checked state on each click, so
		// the icon shows sound off while checked.
		stySound.checked = skin.newDrawable("soundOffButton");
		
		styResetButton = new TextButtonStyle();
		styResetButton.up = skin.newDrawable("resetButton");
		styResetButton.down = skin.newDrawable("resetButton", Color.DARK_GRAY);
		styResetButton.font = skin.getFont("buttonsfnt");
		styResetButton.fontColor = new Color(.99f, .79f, .35f, 1f);
		styResetButton.pressedOffsetY = 1f;
		styResetButton.downFontColor = Color.DARK_GRAY;
		
		styFacebookButton = new ImageButtonStyle();
		styFacebookButton.up = skin.newDrawable("shareFacebook");
		styFacebookButton.down = skin.newDrawable("shareFacebook", Color.DARK_GRAY);

		btnPlayGame = new TextButton("PLAY", styPlayGame);
		btnLevelSelect = new TextButton("LEVEL SELECT", styPlayGame);
		btnMoreGames = new TextButton("MORE GAMES", styPlayGame);
		btnInfo = new ImageButton(styInfo);
		btnOptions = new ImageButton(styOptions);
		btnSound = new ImageButton(stySound);
		// Empty label, so the reset button shows only its image; the text style still supplies the
		// font a TextButton needs.
		resetButton = new TextButton("", styResetButton);
		facebookButton = new ImageButton(styFacebookButton);

		// Listeners
		btnPlayGame.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playGame();
			}
		});

		btnInfo.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(game.scrInfo);
			}
		});
		
		btnLevelSelect.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.goToSelectLevel();
			}
		});
				
		btnOptions.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(game.scrOptions);
			}
		});

		btnSound.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The button's own toggle runs before this listener, so checked here means the
				// player has just turned sound off.
				if(btnSound.isChecked()){
					game.soundIsAvailable=false;
					// Both looping tracks are stopped; playGame checks soundIsAvailable before
					// starting music again.
					if(game.sfxManager.getMusic("genericBkg").isPlaying()) game.sfxManager.getMusic("genericBkg").stop();
					if(game.sfxManager.getMusic("halloweenBkg").isPlaying()) game.sfxManager.getMusic("halloweenBkg").stop();
				}else{
					game.soundIsAvailable=true;
					// Only a short cue confirms sound is back; background music is not restarted
					// here.
					game.sfxManager.getSound("nextlevel").play();
				}
			}
		});

		resetButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.gameResetAlert();
			}
		});

		btnMoreGames.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.moreGames();
			}
		});

		facebookButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.shareOnFacebook();
			}
		});
		
		// Posiciono los botones
		final float espacio=120;
		// Centered horizontally as (stage width - button width) / 2, e.g. 1280 and a 400 wide
		// button give x 440; the next two sit 120 lower each, at y 280 and 160.
		btnPlayGame.setPosition((game.width-btnPlayGame.getWidth())/2, 400);
		btnLevelSelect.setPosition((game.width-btnLevelSelect.getWidth())/2, btnPlayGame.getY()-espacio);
		btnMoreGames.setPosition((game.width-btnMoreGames.getWidth())/2, btnLevelSelect.getY()-espacio);
		
		// Centered, then shifted 20 to the right, with its top edge on the top of the stage.
		title.setPosition((game.width-title.getWidth())/2+20, game.height-title.getHeight());
		// The size must be set before the next line reads getHeight.
		facebookButton.setSize(226.4f, 83.2f);
		// Vertically centers the share button on MORE GAMES: y = button y + (button height - 83.2)
		// / 2.
		facebookButton.setPosition(100, btnMoreGames.getY()+(btnMoreGames.getHeight()-facebookButton.getHeight())/2);
		
		//Botones a la derecha
		final float otroespacio=15;
		// Fixed anchor for the right column; sound and options stack below it, each y = previous y
		// - own height - 15.
		btnInfo.setPosition(1100, 440);
		btnSound.setPosition(btnInfo.getX(), btnInfo.getY()-btnSound.getHeight()-otroespacio);
		btnOptions.setPosition(btnInfo.getX(), btnSound.getY()-btnOptions.getHeight()-otroespacio);
		
		// Pinned to the top-right corner by subtracting its own size from the stage size.
		resetButton.setPosition(game.width-resetButton.getWidth(), game.height-resetButton.getHeight());


		// Añado todos los actores a la escena
		addActor(background);
		// The stage draws children in insertion order, so the background added just before stays
		// behind the title and buttons.
		addActor(title);
				
		addActor(btnMoreGames);
		addActor(btnLevelSelect);
		addActor(btnPlayGame);
		addActor(btnSound);
		addActor(btnOptions);
		addActor(btnInfo);
		
		addActor(resetButton);
		addActor(facebookButton);
	}

	@Override
	public void render(float delta) {
		// Only the color buffer is cleared; the stage then advances actions by delta and draws.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		act(delta);
		draw();
	}

	@Override
	public void resize(int width, int height) {
		// The new window size is ignored: the virtual size from construction is reapplied, so the
		// layout keeps its coordinates and is only stretched.
		setViewport(getWidth(), getHeight(), false);
	}

	@Override
	public void show() {
		// Becoming visible makes this stage the input processor.
		resume();
	}

	@Override
	public void hide() {
		// Hidden screens drop input so clicks cannot reach an off-screen menu.
		pause();

	}

	@Override
	public void pause() {
		// Null leaves no processor at all until another screen's show or resume sets one.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void resume() {
		Gdx.input.setInputProcessor(this);
	}
	
    @Override
	public boolean keyUp(int keycode) {
		if (keycode == Keys.BACK) {
			game.endGame();
		}
		return false;
	}

	@Override
	public void dispose() {
		// The stage goes first, then the skin with its font and share texture, then the atlas
		// backing the skin's regions, then the two standalone textures.
		super.dispose();
		skin.dispose();
		atlas.dispose();
		title.region.getTexture().dispose();
		background.region.getTexture().dispose();
	}
}
