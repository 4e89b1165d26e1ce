package com.misavia.canyouescapehorror;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * One view of a level: a group holding the scene's background (named after the scene), the entry
 * hotspots of its child scenes and whatever declaration() adds. The level runs declaration() once,
 * the first time the scene is shown, and getEvents() every time it is entered.
 */
public class Scene extends Group {

	LevelScreen level;

	MyActor background;
	MyActor catchable;						// the last catchable put in this scene

	Scene parentScene;						// where the back button leads
	Scene parallelLeft, parallelRigth;		// where the arrows lead
	boolean declared;
	boolean itsOnScreen;

	public Scene(String sceneName, LevelScreen levelScreen) {
		level = levelScreen;
		// The background covers the scene area above the inventory band; it is touchable, so a
		// scene can listen for taps anywhere on it.
		background = new MyActor(level.getTexture("scenes/" + sceneName + ".png"));
		background.setBounds(LevelScreen.SCENE_X, LevelScreen.SCENE_Y, LevelScreen.SCENE_WIDTH, LevelScreen.SCENE_HEIGHT);
		addActor(background);
	}

	// Builds the scene's actors; runs once, on the first visit.
	public void declaration() {
	}

	// Brings the scene up to date with the level's progress; runs on every visit.
	public void getEvents() {
	}

	/**
	 * Makes this scene a child of parent, entered through an invisible hotspot at x,y in the parent.
	 * A hotspot placed outside the stage (1500,1500) cannot be tapped: such scenes are entered by
	 * the level's own code. The hotspot goes in before the parent's declaration, so the parent's own
	 * actors lie over it. flag is given by the levels but read by nothing.
	 */
	public void addParent(final Scene parent, float x, float y, boolean flag) {
		parentScene = parent;
		ImageButton space = new ImageButton(level.styTouchButton);
		space.setColor(0f, 0f, 0f, 0f);
		space.setPosition(x, y);
		space.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				parent.remove();
				level.addScene(Scene.this);
				setItsOnScreen(true);
			}
		});
		parent.addActor(space);
	}

	public void addParallelLeft(Scene scene) {
		parallelLeft = scene;
	}

	public void addParallelRigth(Scene scene) {
		parallelRigth = scene;
	}

	public void setItsOnScreen(boolean onScreen) {
		itsOnScreen = onScreen;
	}

	public void addCatchable(MyActor actor, float x, float y) {
		actor.setPosition(x, y);
		addActor(actor);
		catchable = actor;
	}

	public MyActor getCatchable() {
		return catchable;
	}

	public Actor getBackground() {
		return background;
	}

	// A named image of the level (gfx/levels/levelN/surfaces/); flag is read by nothing.
	public TextureRegion getLevelSurface(String surfaceName, boolean flag) {
		return new TextureRegion(level.getTexture("surfaces/" + surfaceName + ".png"));
	}

	public String getGraphicsFolder() {
		return level.graphicsFolder;
	}

	public void loadFont(String fontName) {
		level.loadFont(fontName);
	}

	public BitmapFont getFont(String fontName) {
		return level.fonts.get(fontName);
	}

	/**
	 * The same as the back button: leaves this scene for its parent.
	 */
	public void returnToParent() {
		remove();
		level.addScene(parentScene);
		parentScene.setItsOnScreen(true);
	}
}
