/*
 * Presents the level-select menu as a libGDX stage that also serves as the game's screen. The
 * constructor builds styled buttons from a texture atlas, lays ten level buttons out in two
 * columns, and covers every level after the last unlocked one with a lock image. Clicking an open
 * level stores its 1-based number in the game and starts play. The back button and the Android
 * back key both return to the main menu. Input goes to this stage only between show/resume and
 * hide/pause.
 */
package com.misavia.canyouescapehorror;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Extends Stage so the screen's render loop can call act and draw on itself directly.
 */
public class LevelSelectScreen extends Stage implements Screen {

    MyGame game;

    TextButton btnLevel[];
    ImageButton blockedLevel[];
    TextureAtlas atlas;
    Skin skin;
    MyActor background;
    ImageButton.ImageButtonStyle styBackButton;
    TextButton.TextButtonStyle styNormalLevel;
    ImageButton.ImageButtonStyle styBlockedLevel;
    TextButton.TextButtonStyle styEspecialLevel;
    TextButton.TextButtonStyle styExtraLevel;
    ImageButton backButton;

    public LevelSelectScreen(final MyGame mainGame, float w, float h) {
        super(w, h, false);
        game = mainGame;
        // Position and lock code below use indices 0 to 9, so MAXLEVEL must be at least 10.
        btnLevel = new TextButton[MyGame.MAXLEVEL];
        // Nine locks are enough because level 1 is never covered.
        blockedLevel = new ImageButton[9];


        // Keeps Android from acting on the back key itself, so keyUp can route it to the main
        // menu.
        Gdx.input.setCatchBackKey(true);
        atlas = new TextureAtlas(Gdx.files.internal("gfx/selectlevel/selectLevelElements.txt"));
        skin = new Skin();
        skin.add("buttonsfnt", new BitmapFont(Gdx.files.internal("fnt/menufont.fnt"), Gdx.files.internal("fnt/menufont.png"), false));
        skin.addRegions(atlas);

        background = new MyActor(new Texture(Gdx.files.internal("gfx/mainmenu/mainBackground.jpg")));


        styBackButton = new ImageButton.ImageButtonStyle();
        styBackButton.up = skin.newDrawable("backButton");
        styBackButton.down = skin.newDrawable("backButton", Color.DARK_GRAY);

        styNormalLevel = new TextButton.TextButtonStyle();
        styNormalLevel.up = skin.newDrawable("normalLevel");
        styNormalLevel.down = skin.newDrawable("normalLevel", Color.DARK_GRAY);
        styNormalLevel.font = skin.getFont("buttonsfnt");

        styNormalLevel.fontColor = new Color(0.99f, 0.79f, 0.35f, 1.0f);

        // Moves the label by one unit while the button is held, giving a press effect.
        styNormalLevel.pressedOffsetY = 1;
        styNormalLevel.downFontColor = Color.DARK_GRAY;

        styBlockedLevel = new ImageButton.ImageButtonStyle();
        styBlockedLevel.up = skin.newDrawable("blockedLevel");

        backButton = new ImageButton(styBackButton);

        for (int i = 0; i < btnLevel.length; i++) {
            btnLevel[i] = new TextButton("Level " + (i + 1), styNormalLevel);
            btnLevel[i].setSize(291f, 72f);
            // Copies the 1-based level number into a final local so each listener keeps its own
            // value.
            final int k = i + 1;
            btnLevel[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.levelIndex = k;
                    game.playGame();
                }
            });

        }

        for (int i = 0; i < blockedLevel.length; i++) {
            blockedLevel[i] = new ImageButton(styBlockedLevel);
            blockedLevel[i].setSize(291f, 72f);
        }

        /*Listeners section*/
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(game.scrMainMenu);
            }
        });

        backButton.setPosition(0, 120);

        addActor(background);
        addActor(backButton);


        // Two columns at x 119.5 and 469.5; with width 291 the left button ends at 410.5, leaving
        // a 59-unit gap, and rows step down about 120 units.
        btnLevel[0].setPosition(119.5f, 730f);
        btnLevel[1].setPosition(469.5f, 730f);
        btnLevel[2].setPosition(119.5f, 612f);
        btnLevel[3].setPosition(469.5f, 612f);
        btnLevel[4].setPosition(119.5f, 491f);
        btnLevel[5].setPosition(469.5f, 491f);
        btnLevel[6].setPosition(119.5f, 371f);
        btnLevel[7].setPosition(469.5f, 371f);
        btnLevel[8].setPosition(119.5f, 252f);
        btnLevel[9].setPosition(469.5f, 252f);

        // Lock i covers button i+1, so lock 0 covers Level 2.
        for (int i = 0; i < blockedLevel.length; i++) {
            /*Each lock sits over the button of the following level*/
            blockedLevel[i].setPosition(btnLevel[i + 1].getX(), btnLevel[i + 1].getY());
        }

        // Level buttons are added after the background and back button so they draw above them.
        for (int i = 0; i < btnLevel.length; i++) {
            addActor(btnLevel[i]);
        }

        /*Levels beyond the last unlocked one are covered by a lock*/
        for (int i = game.getLastLevel() - 1; i < blockedLevel.length; i++) {
            addActor(blockedLevel[i]);
        }

        game.loadMoreLevelsGameBanner(this);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        act(delta);
        draw();
    }

    @Override
    public void resize(int width, int height) {
        // Keeps the stage at its construction size instead of the new window size.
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
        if (keycode == Input.Keys.BACK) game.setScreen(game.scrMainMenu);
        // Returning false leaves the key event unmarked as handled.
        return false;
    }

    @Override
    public void dispose() {
        // Disposing the skin also releases the font added to it; the background texture is not
        // held by the skin or atlas, so it is released separately.
        super.dispose();
        skin.dispose();
        atlas.dispose();
        background.region.getTexture().dispose();
    }

}
