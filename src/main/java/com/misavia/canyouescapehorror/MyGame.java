/*
 * Central game object: it owns the shared menu screens, the sound manager, the virtual size and
 * the current level state, and every screen navigates by calling into it. create reads the saved
 * level, builds the menu, info and options screens once and shows the menu. The level-select
 * screen and each level screen are built on demand and replaced when left. Saving, scoring, ads
 * and social actions are left to platform subclasses through the abstract methods.
 */
package com.misavia.canyouescapehorror;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;

public abstract class MyGame extends Game {

	
	static final int LEVEL_1 = 1;
	static final int LEVEL_2 = 2;
	static final int LEVEL_3 = 3;
	static final int LEVEL_4 = 4;
	static final int LEVEL_5 = 5;
	static final int LEVEL_6 = 6;
	static final int LEVEL_7 = 7;
	static final int LEVEL_8 = 8;
	static final int LEVEL_9 = 9;
	public final int LEVEL_10 = 10;
	

	public static final int MAXLEVEL =10;
	
	/**
	 * Level that playGame loads; for any value outside 1 to 10, loadLevel only logs and leaves
	 * scrActualLvl unchanged.
	 */
	public int levelIndex;										//indice del nivel actual
		
	LevelScreen scrActualLvl;									//nivel actual
	
	MainMenuScreen scrMainMenu;									//Menu
	LevelSelectScreen scrLevelSelect;
	OptionScreen scrOptions;
	InfoScreen scrInfo;
	
	/**
	 * Set by playGame; OptionScreen's back arrow reads it to return to the level instead of the
	 * menu.
	 */
	boolean gameIsRunning;
	private String levelGraphicsFolderName;						//Path de carpeta de Graficos 
	
	SoundManager sfxManager;									//Manejador de Sonido
	/**
	 * Written by the menu's sound toggle; playGame and gotoNextLevel check it before playing
	 * anything.
	 */
	boolean soundIsAvailable;
	
	/**
	 * Passed to every screen's Stage and used there as absolute layout coordinates.
	 */
	float width = 1280, height = 854;		//resolucion 3:2
	

	@Override
	public void create () {
		
		// Runs first so that levelIndex holds the saved progress before any level can be played.
		loadCurrentLevel();										//Cargo en que nivel estoy
		
		gameIsRunning = false;							
		soundIsAvailable = true;
		
		scrMainMenu = new MainMenuScreen(this, width, height);
		scrInfo = new InfoScreen(this, width, height);
		scrOptions = new OptionScreen(this, width, height);
		
	    setScreen(scrMainMenu);
		
		levelGraphicsFolderName = "gfx/levels/";
		
		// Audio
		sfxManager = new SoundManager();
		sfxManager.addSound("nextlevel", "mp3");
		sfxManager.addMusic("genericBkg", "mp3", true);
		sfxManager.addMusic("halloweenBkg", "mp3", true);	//Para InGame
	}
	
	public void goToSelectLevel(){
		
		// Actors are cleared before textures are disposed, and the reference is nulled so a later
		// playGame skips disposing it again.
		if(scrActualLvl!=null){
			scrActualLvl.clear();					//crash=elimina los actores
			scrActualLvl.dispose();					//elimina texturas
			scrActualLvl = null;
		}
		
		System.gc();
		
		scrLevelSelect = new LevelSelectScreen(this, width, height);
		
	    setScreen(scrLevelSelect);
	}
	
	public void playGame(){
		gameIsRunning = true;
	
		if(soundIsAvailable){
			// Starts the looping track only if it is not already playing, so moving between levels
			// does not restart it.
			if(!sfxManager.getMusic("halloweenBkg").isPlaying())
			sfxManager.getMusic("halloweenBkg").play();
		}
		
		if (scrActualLvl != null) {					
			scrActualLvl.dispose();
			}												//si no elimino lo anterior hay fuga de memoria
		
			// loadLevel replaces scrActualLvl, which setScreen then shows.
			loadLevel(levelIndex);						//cargar los actores del nivel actual
			setScreen(scrActualLvl);
	}
	
	public void gotoNextLevel()
	{
		// Captured before advancing: 10 has no successor in the chain below, so this flag is what
		// separates finishing the last level from the rest.
		boolean lastLevelDone = levelIndex == LEVEL_10;
		if (levelIndex ==LEVEL_1) levelIndex = LEVEL_2;
		else if (levelIndex ==LEVEL_2) levelIndex = LEVEL_3;
		else if (levelIndex ==LEVEL_3) levelIndex = LEVEL_4;
		else if (levelIndex ==LEVEL_4) levelIndex = LEVEL_5;
		else if (levelIndex ==LEVEL_5) levelIndex = LEVEL_6;
		else if (levelIndex ==LEVEL_6) levelIndex = LEVEL_7;
		else if (levelIndex ==LEVEL_7) levelIndex = LEVEL_8;
		else if (levelIndex ==LEVEL_8) levelIndex = LEVEL_9;
		else if (levelIndex ==LEVEL_9) levelIndex = LEVEL_10;
		
		if (soundIsAvailable){ 
			sfxManager.getSound("nextlevel").play();
		}
		// Saves only when the new level is past the best stored one: with a best of 4, going from
		// 4 to 5 saves and scores, while replaying 2 to reach 3 does not.
		if (levelIndex > getLastLevel()) { 
			saveCurrentLevel();												//Actualizo el último nivel al que llegue y lo guardo							
						
			updateScoreLevel(levelIndex);									//Actualizo el puntaje
		}
		
		showAdmobOnNextLevel();
		
		// After the last level, the main menu is shown instead of loading a level.
		if (lastLevelDone) setScreen(scrMainMenu);
		else playGame();
	}


	/**
	 * The parameter shadows the field; callers pass levelIndex.
	 */
	public void loadLevel(int levelIndex) {
		switch (levelIndex){
			case LEVEL_1:
				scrActualLvl = new Level_1(this, width, height);
				break;
			case LEVEL_2:
				scrActualLvl = new Level_2(this, width, height);
				break;
			case LEVEL_3:
				scrActualLvl = new Level_3(this, width, height);
				break;
			case LEVEL_4:
				scrActualLvl = new Level_4(this, width, height);
				break;
			case LEVEL_5:
				scrActualLvl = new Level_5(this, width, height);
				break;
			case LEVEL_6:
				scrActualLvl = new Level_6(this, width, height);
				break;
			case LEVEL_7:
				scrActualLvl = new Level_7(this, width, height);
				break;
			case LEVEL_8:
				scrActualLvl = new Level_8(this, width, height);
				break;
			case LEVEL_9:
				scrActualLvl = new Level_9(this, width, height);
				break;				
			case LEVEL_10:
				scrActualLvl = new Level_10(this, width, height);
				break;
			default:
				Gdx.app.log("Mensaje", "Ya no hay mas niveles");
				
				break;
		}
	}
	
	public String getLevelGraphicsFolderName() {
		return levelGraphicsFolderName;
	}
	
	/**
	 * Platform hooks: gotoNextLevel compares levelIndex with getLastLevel and calls
	 * saveCurrentLevel and updateScoreLevel when it is exceeded.
	 */
	abstract public void loadCurrentLevel();
	abstract public void saveCurrentLevel();
	abstract public void updateScoreLevel(int levelIndex);
	abstract public void getFacebookRanking();
	abstract public void showAdmobOnNextLevel();
	
	abstract public void loadMoreLevelsGameBanner(Stage stage);
	abstract public int getLastLevel();
	abstract public void shareOnFacebook();
	
	// Menus
	abstract public void moreGames();
	abstract public void likeUs();
	abstract public void rateUs();
	abstract public void inviteFriends();
	abstract public void playWalkthrought();
	abstract public void endGame();
	abstract public void  gameResetAlert();
	
		
}
