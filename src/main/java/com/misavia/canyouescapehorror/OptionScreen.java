/*
 * Runs the options menu as a scene2d Stage used directly as a Screen, built like the main menu.
 * The constructor loads its atlas and font into a Skin, builds a back-button style and one text
 * style shared by six buttons, and attaches listeners that call MyGame. It then lays the text
 * buttons out in two centered columns and adds everything to the stage. The back arrow returns to
 * the running level or the main menu depending on MyGame.gameIsRunning, while Main menu always
 * goes to the menu and clears that flag. show and hide hand the global input processor to and from
 * this stage.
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

public class OptionScreen extends Stage implements Screen{

	MyGame game;
	
	TextureAtlas atlas;
	Skin skin;
	// Graficos: Fondos
	MyActor background;

	// Botones:Graficos
	ImageButtonStyle styBackButton;
	/**
	 * Shared by all six text buttons, so changing it restyles every one of them.
	 */
	TextButtonStyle styButtonGeneric;
	// Botones: Actores
	ImageButton backButton;

	TextButton btnRateUs, btnLikeUs, btnMoreGames, btnInviteFriends, btnBackMainMenu, btnReset;
	
	public OptionScreen(final MyGame mainGame, final float w, final float h){
		super(w, h, false);
		game = mainGame;
		
		// Routes the Android back key to keyUp below instead of closing the app.
		Gdx.input.setCatchBackKey(true);
		
		// Cargo los elementos que usare
		atlas = new TextureAtlas(Gdx.files.internal("gfx/optionmenu/optionElements.txt"));

		skin = new Skin();
		// Must be added before styButtonGeneric asks for buttonsfnt; skin.dispose frees it later.
		skin.add("buttonsfnt", new BitmapFont(Gdx.files.internal("fnt/menufont.fnt"), Gdx.files.internal("fnt/menufont.png"), false));
		skin.addRegions(atlas);

		// A separate Texture of the menu background, owned by this screen and freed in its
		// dispose.
		background = new MyActor(new Texture(Gdx.files.internal("gfx/mainmenu/mainBackground.jpg")));
				
		// Creo los estilos de los botones
		styBackButton = new ImageButtonStyle();
		styBackButton.up = skin.newDrawable("backButton");
		styBackButton.down = skin.newDrawable("backButton", Color.DARK_GRAY);
		
		styButtonGeneric = new TextButtonStyle();
		styButtonGeneric.up = skin.newDrawable("menuButton");
		styButtonGeneric.down = skin.newDrawable("menuButton", Color.DARK_GRAY);
		styButtonGeneric.font = skin.getFont("buttonsfnt");
		styButtonGeneric.fontColor = Color.WHITE;
		styButtonGeneric.pressedOffsetY = 1f;
		styButtonGeneric.downFontColor = Color.DARK_GRAY;
		
		backButton = new ImageButton(styBackButton);
		
		btnRateUs = new TextButton("Rate us", styButtonGeneric);
		btnLikeUs = new TextButton("Like us", styButtonGeneric);
		btnMoreGames = new TextButton("More Games", styButtonGeneric);
		btnInviteFriends = new TextButton("Invite friends", styButtonGeneric);
		btnBackMainMenu = new TextButton("Main menu", styButtonGeneric);
		btnReset = new TextButton("reset", styButtonGeneric);

		// Listeners
		backButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Opened from the menu, the arrow returns there; opened during play, it shows the
				// same level instance again, so that level's state is kept.
				if(!game.gameIsRunning){
				game.setScreen(game.scrMainMenu);
				}else{
					game.setScreen(game.scrActualLvl);
				}
			}
		});		
		
		btnBackMainMenu.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(game.scrMainMenu);
				// Clearing the flag makes a later back arrow go to the menu rather than the level
				// left behind.
				game.gameIsRunning = false;
			}
		});		
		
		btnReset.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.gameResetAlert();
			}
		});	
		
		btnInviteFriends.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.inviteFriends();
			}
		});
		
		btnLikeUs.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.likeUs();
			}
		});		
		
		btnRateUs.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.rateUs();
			}
		});		
		
		btnMoreGames.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.moreGames();
			}
		});		
		
		// Posiciono los botones
		final float espVertical=50;
		final float espHorizontal=70;
		
		// Centers both columns as one block: left x = (1280 - (left width + 70 + right width)) /
		// 2, e.g. two 300 wide buttons give 305.
		btnBackMainMenu.setPosition((game.width-(btnBackMainMenu.getWidth()+espHorizontal+btnMoreGames.getWidth()))/2, 600);
		// The left column stacks down from y 600, each button at previous y - own height - 50.
		btnRateUs.setPosition(btnBackMainMenu.getX(), btnBackMainMenu.getY()-btnRateUs.getHeight()-espVertical);
		btnLikeUs.setPosition(btnBackMainMenu.getX(), btnRateUs.getY()-btnLikeUs.getHeight()-espVertical);
		// The right column starts 70 to the right of the left column at the same top y and stacks
		// down the same way.
		btnMoreGames.setPosition(btnBackMainMenu.getX()+btnBackMainMenu.getWidth()+espHorizontal, btnBackMainMenu.getY());
		btnInviteFriends.setPosition(btnMoreGames.getX(), btnMoreGames.getY()-btnInviteFriends.getHeight()-espVertical);
		btnReset.setPosition(btnMoreGames.getX(), btnInviteFriends.getY()-btnReset.getHeight()-espVertical);
		
		// Left edge, near the bottom of the screen.
		backButton.setPosition(0, 120);
		
		// Añado todos los actores a la escena
		addActor(background);
		// The background was added first so it draws behind the back button and the text buttons.
		addActor(backButton);
		
		addActor(btnBackMainMenu);
		addActor(btnRateUs);
		addActor(btnLikeUs);
		addActor(btnMoreGames);
		addActor(btnInviteFriends);
		addActor(btnReset);
	}
	
	@Override
	public void render(float delta) {
		// Only the color buffer is cleared before the stage acts and draws.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		act(delta);
		draw();
	}

	@Override
	public void resize(int width, int height) {
		// Reapplies the virtual size from construction, so the layout only stretches with the
		// window.
		setViewport(getWidth(), getHeight(), false);
	}

	@Override
	public void show() {
		// Taking input when shown is what lets the buttons and back key reach this stage.
		resume();
	}

	@Override
	public void hide() {
		pause();

	}

	@Override
	public void pause() {
		// Leaves no input processor until another screen sets one.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void resume() {
		Gdx.input.setInputProcessor(this);
	}

    @Override
	public boolean keyUp(int keycode) {
		// Unlike the back arrow, this ignores gameIsRunning and leaves it set.
		if (keycode == Keys.BACK) {
			// go back to menu
			game.setScreen(game.scrMainMenu);
		}
		// False reports the key as not handled.
		return false;
	}
	
    
	@Override
	public void dispose() {
		// Stage first, then the skin with its font, the atlas behind the skin's regions, and the
		// standalone background texture.
		super.dispose();
		skin.dispose();
		atlas.dispose();
		background.region.getTexture().dispose();
	}
}
