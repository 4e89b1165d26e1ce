/*
 * A point-and-click escape level whose scenes share the level's boolean flags and gem counter:
 * click listeners set them, and each scene's getEvents reads them back to show or hide its actors.
 * The constructor builds two extra inventory items and a font, calls loadScenes and then
 * loadItems, and only then links the scenes, because the scene fields are null before loadScenes
 * runs. The puzzles form a chain. Paper and chair yield the gems and the candle. Both gems plus
 * the cross symbols release the sword, and the sword clears the guard. Four spout pours yield the
 * key. The key and a four-digit code open the door, and that door calls game.gotoNextLevel.
 */
package com.misavia.canyouescapehorror;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Level_8 extends LevelScreen {

	/**
	 * Counts gems placed on the cross top. Each slot's button hides itself after a placement, so
	 * the value only reaches 0, 1 or 2, and 2 (together with isSymbolsMade) lets scnCross release
	 * the sword.
	 */
	private int contadorGem = 0;
	
	
	/**
	 * Set once all four cross-bottom symbols are right. After that, every symbol listener ignores
	 * clicks, so the solved layout cannot be undone.
	 */
	private boolean isSymbolsMade = false;
	/**
	 * Set when the paper close-up is clicked. Principal then hides its paper, and the paper scene
	 * keeps re-offering gem1 until it is taken.
	 */
	private boolean isPaperOff = false;
	/**
	 * Set by the picture puzzle; makes Principal show the finished picture surface.
	 */
	private boolean isPictureComplete = false;
	/**
	 * Set when gem1 is placed on the cross top; scnCross reads this and gem2Captured to show the
	 * matching gem surfaces.
	 */
	private boolean gem1Captured = false;
	private boolean gem2Captured = false;
	/**
	 * Set when the lit candle is used in the candles scene; the door scene shows or hides its lit
	 * overlay from this.
	 */
	private boolean isCandleOn = false;
	/**
	 * Set when the sword is used on the guard; door and candles scenes hide their guard images
	 * from it.
	 */
	private boolean isGuardDead = false;
	/**
	 * isDoorOpen (code entered) and isHandleOn (key used) must both be true before the handle
	 * scene returns to the door and the open door shows.
	 */
	private boolean isDoorOpen = false;
	private boolean isHandleOn = false;
	
	/*Items*/
	private Item itemGem1;
	private Item itemGem2;
	private Item itemPail;
	private Item itemKey;
	private Item itemSword;
	private Item itemCandle;
	/**
	 * Built in a field initializer, which runs after the super constructor, so `this` is already a
	 * LevelScreen. It shares slot 3 with itemCandle and stays hidden until turnOnCandle removes
	 * the unlit candle.
	 */
	private Item itemCandleOn = new Item("CandleOn",true,this,false,false);
	private Item itemPailFill;
	
	/*Scenes*/
	private Scene scnPrincipal;
	private Scene scnPaper;
	private Scene scnFloorPail;
	private Scene scnSpout;
	private Scene scnPail;
	private Scene scnPicture;
	private Scene scnCandelabrum;
	private Scene scnCross;
	private Scene scnCrossCloseUp;
	private Scene scnCrossCloseDown;
	private Scene scnDoor;
	private Scene scnDoorClose;
	private Scene scnCandles;
	private Scene scnManija;
	private Scene scnChair;
	
	/*Decoration*/
	private Skin levelSkin;
	private Label.LabelStyle codeStyleText;
	
	public Level_8(MyGame game, float levelWidth, float levelHeight) {
		super(game,levelWidth,levelHeight);
		
		// Both swap items are placed and added now but hidden; the spout and candelabrum scenes
		// reveal them in place of the pail and candle.
		itemCandleOn.inSlot(3);
		addActor(itemCandleOn);
		itemCandleOn.setVisible(false);
		itemPailFill = new Item("PailFill", true, this, false, false);
		itemPailFill.inSlot(4);
		addActor(itemPailFill);
		itemPailFill.setVisible(false);
		
		// The skin owns the code font used by the handle's digit labels, and dispose releases it.
		levelSkin = new Skin();
		levelSkin.add("codefont", new BitmapFont(Gdx.files.internal("fnt/codefont.fnt"),Gdx.files.internal("fnt/codefont.png"), false));
		codeStyleText = new Label.LabelStyle();
		codeStyleText.font = levelSkin.getFont("codefont");
		codeStyleText.fontColor = Color.WHITE;
		
		// Scenes must exist before the addParent calls below. loadItems follows, and the scene
		// listeners only reach the items when clicked.
		loadScenes();
		loadItems();
		
		/*Principal*/
		scnPicture.addParent(scnPrincipal, 50f, 530f, false);
		scnPail.addParent(scnPrincipal, 150f, 330f, false);
		scnSpout.addParent(scnPrincipal, 950f, 350f, false);
		scnFloorPail.addParent(scnPrincipal, 400f, 400f, false);
		scnPaper.addParent(scnPrincipal,627f, 245f, false);
		scnCandelabrum.addParent(scnPrincipal, 350f, 520f, false);
		scnCross.addParent(scnPrincipal, 510f, 550f, false);
		
		/*CrossScene*/
		scnCrossCloseUp.addParent(scnCross, 510f, 600f, false);
		scnCrossCloseDown.addParent(scnCross, 510f, 460f, false);
		
		/*Door*/
		scnChair.addParent(scnDoor, 50f, 330f, false);
		scnCandles.addParent(scnDoor, 750f, 480f, false);
		scnDoorClose.addParent(scnDoor, 1500f, 1500f, false);
		scnManija.addParent(scnDoorClose, 1500f, 1500f, false);
		
		
		// Principal and door are linked both ways as side-by-side rooms; principal is added first,
		// so it is the scene the level starts on.
		scnPrincipal.addParallelRigth(scnDoor);
		scnDoor.addParallelLeft(scnPrincipal);
		addScene(scnPrincipal);
	}
	
	@Override
	public void loadScenes() {
		/*Principal Scene*/
		scnPrincipal = new Scene("Principal", this) {
			GameSurface sword;
			GameSurface pail;
			GameSurface paper;
			GameSurface picture;
			// Transparent button over the cross area of the room, since the cross has no separate
			// surface to click.
			ImageButton CrossSpace;

			@Override
			public void declaration() {
				sword = new GameSurface(getLevelSurface("PrincipalSword", false), 555f, 449f);
				CrossSpace = new ImageButton(styTouchButton);
				// Alpha 0 makes the touch button invisible while it still receives clicks; every
				// invisible hotspot in this level uses the same pattern.
				CrossSpace.setColor(0f, 0f, 0f, 0f);
				CrossSpace.setPosition(480f, 430f);
				CrossSpace.setSize(200f, 250f);
				CrossSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Navigation pattern used throughout: remove the current scene, add the
						// target, show the back button and mark the target as on screen.
						scnPrincipal.remove();
						addScene(scnCross);
						btnBackScreen.setVisible(true);
						scnCross.setItsOnScreen(true);
					}
				});
				paper = new GameSurface(getLevelSurface("PrincipalPaper", false), 634f, 255f);
				paper.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						scnPrincipal.remove();
						addScene(scnPaper);
						btnBackScreen.setVisible(true);
						scnPaper.setItsOnScreen(true);						
					}
				});
				pail = new GameSurface(getLevelSurface("PrincipalPail", false), 456f, 418f);
				pail.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						scnPrincipal.remove();
						addScene(scnFloorPail);
						btnBackScreen.setVisible(true);
						scnFloorPail.setItsOnScreen(true);
					}
				});
				picture = new GameSurface(getLevelSurface("PrincipalPicture", false), 50f, 530f);
				// Hidden until isPictureComplete is set by the picture puzzle; getEvents reveals
				// it.
				picture.setVisible(false);
				picture.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						scnPrincipal.remove();
						addScene(scnPicture);
						btnBackScreen.setVisible(true);
						scnPicture.setItsOnScreen(true);
					}
				});
				addActor(sword);
				addActor(paper);
				addActor(pail);
				addActor(picture);
				addActor(CrossSpace);
			}
			
			@Override
			public void getEvents(){
				// Re-applies shared state so items already taken and puzzles already solved stay
				// reflected whenever this scene's events run.
				if(isPaperOff){paper.setVisible(false);}
				if(itemPail.isCaptured()){pail.setVisible(false);}
				if(itemSword.isCaptured()){sword.setVisible(false);}	
				if(isPictureComplete){picture.setVisible(true);	}
			}
		};

		/*Paper*/
		scnPaper = new Scene("Paper", this) {
			GameSurface paper;
			
			@Override
			public void declaration() {
				paper = new GameSurface(getLevelSurface("Paper", false), 408f, 320f);
				paper.addListener(new ClickListener(){					
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// The flag makes the removal permanent. Gem1 is dropped where the paper
						// was, unless it was already picked up.
						isPaperOff = true;
						paper.setVisible(false);
						if(!itemGem1.isCaptured())addCatchable(itemGem1.getCatchable(),408f,320f);		
					}
				});
				addActor(paper);
			}
			
			@Override
			public void getEvents(){
				// Re-offers gem1 while it is still uncaptured, because the catchable is not
				// otherwise recreated when the scene is re-entered.
				if(isPaperOff && !itemGem1.isCaptured()){
					addCatchable(itemGem1.getCatchable(),408f,320f);			
				}
			}
		};
		
		/*Pail on the floor*/
		scnFloorPail = new Scene("Floor", this) {		
			
			@Override
			public void getEvents(){
				// This scene has no actors of its own; the pail exists only as a catchable while
				// it has not been taken.
				if(!itemPail.isCaptured()){
					addCatchable(itemPail.getCatchable(), 488f, 338f);	
				}
			}
		};
		
		/*Spout to fill the pail with water*/
		scnSpout = new Scene("Spout", this) {	
			GameSurface pailFill;
			ImageButton spoutSpace;

			
			@Override
			public void declaration() {
				// Hidden until the spout hotspot is clicked. Clicking it with the pail checked
				// swaps the empty pail for the filled one, which sits in the same slot 4.
				pailFill = new GameSurface(getLevelSurface("SpoutFill", false), 370f, 330f);
				pailFill.setVisible(false);
				pailFill.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if(itemPail.isChecked()){
							itemPail.setVisible(false);
							// A filled pail is only shown if it has not been captured, so repeated
							// clicks do not bring back one already in use.
							if(!itemPailFill.isCaptured()){
								itemPailFill.setVisible(true);
							}
						}
					}
				});
				
				spoutSpace = new ImageButton(styTouchButton);
				spoutSpace.setColor(0f, 0f, 0f, 0f);
				spoutSpace.setPosition(530f, 500f);
				spoutSpace.setSize(250f, 250f);
				spoutSpace.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {	
						pailFill.setVisible(true);
						
					}
				});
				addActor(pailFill);
				addActor(spoutSpace);
			}
		};
		
		/*Pail*/
		scnPail = new Scene("Pail", this) {
			ImageButton pailSpace;		
			// Four surfaces, Pail0 to Pail3, stacked at one spot. Each pour reveals the next one,
			// and contador counts the pours.
			GameSurface pailFill[];
			int contador = 0;
			
			@Override
			public void declaration() {
				pailFill = new GameSurface[4]; 
				for(int i = 0; i < pailFill.length; i++){
					pailFill[i] = new GameSurface(getLevelSurface("Pail"+i, false),373f,405f);
					pailFill[i].setVisible(false);
					addActor(pailFill[i]);
				}
				pailSpace = new ImageButton(styTouchButton);
				pailSpace.setColor(0f, 0f, 0f, 0f);
				pailSpace.setPosition(pailFill[0].getX(),pailFill[0].getY());
				pailSpace.setSize(pailFill[0].getWidth(),pailFill[0].getHeight());
				pailSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Needs the filled pail both checked and visible, so the player must
						// refill at the spout between pours. Each pour shows image contador, then
						// hands back the empty pail.
						if(itemPailFill.isChecked() && itemPailFill.isVisible()){
							pailFill[contador].setVisible(true);
							contador++;
							itemPailFill.setVisible(false);
							itemPail.setVisible(true);
							// On the fourth pour (contador 4 equals length 4), both pail items are
							// removed, freeing slot 4 for the key. The key drops at the pail's
							// position and the hotspot hides, so contador never passes 4.
							if(contador == pailFill.length){
								itemPail.remove();
								itemPailFill.remove();
								if(!itemKey.isCaptured())addCatchable(itemKey.getCatchable(), pailFill[0].getX(), pailFill[0].getY());		
								pailSpace.setVisible(false);
							}
						}						
					}
				});
				addActor(pailSpace);			
			}
			
			@Override
			public void getEvents(){
				// Re-offers the key on re-entry once all four pours are done, as long as it has
				// not been picked up.
				if(contador == pailFill.length && !itemKey.isCaptured())addCatchable(itemKey.getCatchable(), pailFill[0].getX(), pailFill[0].getY());				
			}
		};
		
		/*Picture*/
		scnPicture = new Scene("Picture", this){		
			GameSurface pictureComplete;
			TextureRegion[][] pieces;
			MyActor puzzlePieces[][];
			Group puzzleGame;
			
			@Override
			public void declaration() {
				// The grid is 7 columns by 5 rows.
				int pictureWidth = 7;
				int pictureHeight = 5;
				
				puzzleGame = new Group();
				
				Texture img = getTexture("surfacePicture.jpg");
				// TextureRegion.split returns regions indexed [row][column]. The column width is
				// (width - 1) / 7 in integer division: a 701-pixel-wide image gives 100-pixel
				// columns. Each row is height / 5.
				pieces = TextureRegion.split(img,((img.getWidth()-1)/(pictureWidth)), (img.getHeight()/(pictureHeight)));
				// puzzlePieces is indexed [column][row], the transpose of pieces, which is why the
				// loop reads pieces[i][j] into puzzlePieces[j][i].
				puzzlePieces = new MyActor[pictureWidth][pictureHeight];
				for(int i = 0; i < pictureHeight; i++ ){
					for( int j = 0; j < pictureWidth; j++){
						// Final copies let each click listener address its own piece.
						final int pieceCol = j;
						final int pieceRow = i;
						puzzlePieces[j][i] = new MyActor(pieces[i][j]);
						puzzlePieces[j][i].addListener(new ClickListener() {
							
							@Override
							public void clicked(InputEvent event, float x, float y) {
								puzzlePieces[pieceCol][pieceRow].setOrigin(puzzlePieces[pieceCol][pieceRow].getWidth()/2, puzzlePieces[pieceCol][pieceRow].getHeight()/2);
								// Rotation accumulates, so a piece at 270 becomes 360 after one
								// click and then counts as upright because 360 % 360 is 0.
								puzzlePieces[pieceCol][pieceRow].rotate(90f);
								/*Count the pieces that are upright*/
								 int contador = 0;
								 // The inner break leaves a column at its first tilted piece, so
								 // contador reaches 35 only when every piece in every column is
								 // upright.
								 for(int i = 0; i < pictureWidth; i++ ){
									 for( int j = 0; j < pictureHeight; j++){
										 if(puzzlePieces[i][j].getRotation()%360f == 0){
											 contador++;
										 }else{
											 break;
										 }
							         }
								 }
								 if(contador == pictureWidth*pictureHeight){
									 isPictureComplete = true;
									 pictureComplete.setVisible(true);
								 }		
							}
						});
					}
				}
				
				for(int i = 0; i <pictureHeight; i++ ){
					for( int j = 0; j < pictureWidth; j++){
						puzzlePieces[j][i].setOrigin(puzzlePieces[j][i].getWidth()/2, puzzlePieces[j][i].getHeight()/2);
						// (int)(random * 5 + 1) gives 1 to 5, so each piece starts at 90 to 450
						// degrees. A draw of 4 gives 360, which already counts as upright.
						puzzlePieces[j][i].rotate(90f*(int)(Math.random()*5+1));					
						// Column j moves right by one piece width. Row i is placed at 356 + height
						// * (3 - i), so row 0 is the top and row 4 sits one height below 356.
						puzzlePieces[j][i].setPosition(254+puzzlePieces[j][i].getWidth()*j, 356+puzzlePieces[j][i].getHeight()*(3-i));
						puzzleGame.addActor(puzzlePieces[j][i]);
					}				
				}			
				
				// Piece [0][4] is the bottom-left piece, the lowest point of the grid, which is
				// where the finished picture is anchored.
				pictureComplete = new GameSurface(getLevelSurface("PictureComplete", false), puzzlePieces[0][4].getX(), puzzlePieces[0][4].getY());
				pictureComplete.setVisible(false);	
				addActor(puzzleGame);
				addActor(pictureComplete);				
			}			 
		};

		/*Cross Scene*/	
		scnCross = new Scene("Cross", this){
			GameSurface sword;
			GameSurface GemRight;
			GameSurface GemLeft;
			ImageButton CrossSpaceUp;
			ImageButton CrossSpaceDown;
			
			@Override
			public void declaration() {
				sword = new GameSurface(getLevelSurface("CrossSword", false), 506f, 216f);
				GemRight = new GameSurface(getLevelSurface("CrossGemRight", false), 446f, 642f);
				GemRight.setVisible(false);
				GemLeft = new GameSurface(getLevelSurface("CrossGemLeft", false), 647f, 642f);
				GemLeft.setVisible(false);
				CrossSpaceUp = new ImageButton(styTouchButton);
				CrossSpaceUp.setColor(0f, 0f, 0f, 0f);
				CrossSpaceUp.setPosition(350f, 600f);
				CrossSpaceUp.setSize(500f, 200f);
				CrossSpaceUp.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						scnCross.remove();
						addScene(scnCrossCloseUp);
						btnBackScreen.setVisible(true);
						scnCrossCloseUp.setItsOnScreen(true);
					}
				});
				CrossSpaceDown = new ImageButton(styTouchButton);
				CrossSpaceDown.setColor(0f, 0f, 0f, 0f);
				CrossSpaceDown.setPosition(500f, 216f);
				CrossSpaceDown.setSize(150f, 390f);
				CrossSpaceDown.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						scnCross.remove();
						addScene(scnCrossCloseDown);
						btnBackScreen.setVisible(true);
						scnCrossCloseDown.setItsOnScreen(true);
					}
				});
				addActor(sword);
				addActor(GemRight);
				addActor(GemLeft);
				addActor(CrossSpaceDown);
				addActor(CrossSpaceUp);
			}
			@Override
			public void getEvents(){
				// The sword is released only when both gems are placed and the symbols are solved.
				// Both hotspots are hidden then, so the close-ups can no longer be entered.
				if(contadorGem == 2 && isSymbolsMade){
					CrossSpaceDown.setVisible(false);
					CrossSpaceUp.setVisible(false);
					sword.setVisible(false);
					if(!itemSword.isCaptured()){
						addCatchable(itemSword.getCatchable(), 506f, 216f);					
					}
				}				
				if(gem2Captured){ GemLeft.setVisible(true); }			
				if(gem1Captured){ GemRight.setVisible(true); }		
			}	
		};
		
		/*Cross Up Screen*/		
		scnCrossCloseUp = new Scene("CrossCloseUp", this){
			GameSurface gemLeft;
			ImageButton gemLeftSpace;
			GameSurface gemRight;
			ImageButton gemRightSpace;
			
			@Override
			public void declaration() {	
				gemLeft = new GameSurface(getLevelSurface("CrossUpCloseGemLeft", false),220f,429f);
				gemLeft.setVisible(false);
				gemLeftSpace = new ImageButton(styTouchButton);
				gemLeftSpace.setColor(0,0,0,0);
				gemLeftSpace.setPosition(210f,400f);
				gemLeftSpace.setSize(180f,180f);
				gemLeftSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Placing a gem consumes the item, and hiding the hotspot ensures each
						// slot adds to contadorGem only once.
						if(itemGem1.isChecked()){
							itemGem1.remove();
							gem1Captured = true;
							gemLeft.setVisible(true);
							contadorGem++;
							gemLeftSpace.setVisible(false);
							verifiyGems();
						}
					}
				});
				
				gemRight = new GameSurface(getLevelSurface("CrossUpCloseGemRight", false),767f,421f);
				gemRight.setVisible(false);
				gemRightSpace = new ImageButton(styTouchButton);
				gemRightSpace.setColor(0,0,0,0);
				gemRightSpace.setPosition(720f,400f);
				gemRightSpace.setSize(180f,180f);
				gemRightSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if(itemGem2.isChecked()){
							itemGem2.remove();
							gem2Captured = true;
							gemRight.setVisible(true);
							contadorGem++;
							gemRightSpace.setVisible(false);
							verifiyGems();
						}
					}
				});
				addActor(gemLeft);
				addActor(gemRight);
				addActor(gemLeftSpace);
				addActor(gemRightSpace);
			}
			
			// Once both slots are filled (contadorGem 2), returns to the cross scene so its
			// getEvents can release the sword.
			public void verifiyGems(){
				if(contadorGem == 2){
					scnCrossCloseUp.remove();
					addScene(scnCross);
					btnBackScreen.setVisible(true);
					scnCross.setItsOnScreen(true);
				}
			}
			
		};
		/*Cross Down Screen*/
		scnCrossCloseDown = new Scene("CrossCloseDown", this){
			GameSurface[] pieces1;
			GameSurface[] pieces2;
			GameSurface[] pieces3;
			GameSurface[] pieces4;
			boolean[] verificateAnswers;
			
			@Override
			public void declaration() {				
				
				// Four positions, each holding the same four figures, CrossDownCloseFigure0 to 3.
				// At any moment one figure per position is visible, and clicking it advances to
				// the next.
				pieces1 = new GameSurface[4];
				pieces2 = new GameSurface[4];
				pieces3 = new GameSurface[4];
				pieces4 = new GameSurface[4];
				verificateAnswers = new boolean[4];
				
				/*Initialize values*/
				for( int i = 0; i < verificateAnswers.length; i++){
					verificateAnswers[i] = false;
				}
				
				for( int i = 0; i < pieces1.length; i++){
					pieces1[i] = new GameSurface(getLevelSurface("CrossDownCloseFigure"+i, true),394,690);
					pieces2[i] = new GameSurface(getLevelSurface("CrossDownCloseFigure"+i, true),763,552);
					pieces3[i] = new GameSurface(getLevelSurface("CrossDownCloseFigure"+i, true),392,395);
					pieces4[i] = new GameSurface(getLevelSurface("CrossDownCloseFigure"+i, true),764,279);
					pieces1[i].setVisible(false);
					pieces2[i].setVisible(false);
					pieces3[i].setVisible(false);
					pieces4[i].setVisible(false);
					final int index = i;
					
					pieces1[i].addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							if(!isSymbolsMade){
								pieces1[index].setVisible(false);
								// Wraps from figure 3 back to figure 0.
								if(index+1 == pieces1.length){
									pieces1[0].setVisible(true);
								}else{
									pieces1[index+1].setVisible(true);
								}
								// The answer is judged by the figure clicked, not the one now
								// shown. Clicking figure 3 shows figure 0, so position 1 is right
								// when figure 0 is visible. Starting at figure 1, it takes three
								// clicks: 1→2, 2→3, 3→0.
								if(index == 3){
									verificateAnswers[0] = true;
								}else{
									verificateAnswers[0] = false;
								}
								verificateCorrectAnswer();
							}
						}
					});
					
					pieces2[i].addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							if(!isSymbolsMade){
								pieces2[index].setVisible(false);
								if(index+1 == pieces1.length){
									pieces2[0].setVisible(true);
								}else{
									pieces2[index+1].setVisible(true);
								}
								// Position 2 is right when clicking figure 2 has brought up figure
								// 3.
								if(index == 2){
									verificateAnswers[1] = true;
								}else{
									verificateAnswers[1] = false;
								}
								verificateCorrectAnswer();
							}
						}
					});
					
					
					pieces3[i].addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							if(!isSymbolsMade){
								pieces3[index].setVisible(false);
								if(index+1 == pieces1.length){
									pieces3[0].setVisible(true);
								}else{
									pieces3[index+1].setVisible(true);
								}
								// Position 3 is right when clicking figure 1 has brought up figure
								// 2.
								if(index == 1){
									verificateAnswers[2] = true;
								}else{
									verificateAnswers[2] = false;
								}
								verificateCorrectAnswer();
							}
						}
					});
					
					
					pieces4[i].addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							if(!isSymbolsMade){
								pieces4[index].setVisible(false);
								if(index+1 == pieces1.length){
									pieces4[0].setVisible(true);
								}else{
									pieces4[index+1].setVisible(true);
								}
								// Position 4 is right when clicking figure 0 has brought up figure
								// 1.
								if(index == 0){
									verificateAnswers[3] = true;
								}else{
									verificateAnswers[3] = false;
								}
								verificateCorrectAnswer();
							}
						}
					});
					
					addActor(pieces1[i]);
					addActor(pieces2[i]);
					addActor(pieces3[i]);
					addActor(pieces4[i]);
				}				
				
				// Starting figures are 1, 2, 0 and 3, while the targets are 0, 3, 2 and 1. No
				// position starts correct, and an answer flag is only ever set by a click.
				pieces1[1].setVisible(true);
				pieces2[2].setVisible(true);
				pieces3[0].setVisible(true);
				pieces4[3].setVisible(true);
				
			}
			
			// Counts the four answer flags. Only when all are true does it set isSymbolsMade,
			// which freezes the symbols, and return to the cross.
			public void verificateCorrectAnswer(){
				int contador = 0;
				for(int i = 0; i < verificateAnswers.length; i++){
					if(verificateAnswers[i]){
						contador++;
					}	
				}
				if(contador == verificateAnswers.length){
					isSymbolsMade = true;					
					scnCrossCloseDown.remove();
					addScene(scnCross);
					btnBackScreen.setVisible(true);
					scnCross.setItsOnScreen(true);
				}
			}		
		};
		/*Candelabrum Scene*/
		scnCandelabrum = new Scene("Candelabrum", this){
			ImageButton flameLeftSpace;
			ImageButton flameRightSpace;
			
			@Override
			public void declaration() {
				// Both flame hotspots do the same thing; either one lights the candle.
				flameRightSpace = new ImageButton(styTouchButton);
				flameRightSpace.setColor(0,0,0,0);
				flameRightSpace.setPosition(200f, 400f);
				flameRightSpace.setSize(250f, 300f);
				flameRightSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						turnOnCandle();
					}
				});
				flameLeftSpace = new ImageButton(styTouchButton);
				flameLeftSpace.setColor(0,0,0,0);
				flameLeftSpace.setPosition(600f, 400f);
				flameLeftSpace.setSize(250f, 300f);
				flameLeftSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						turnOnCandle();
					}
				});
				addActor(flameLeftSpace);
				addActor(flameRightSpace);
			}
			
			// Swaps the unlit candle for the lit one in slot 3, only while the unlit candle is
			// checked.
			public void turnOnCandle(){
				if(itemCandle.isChecked()){
					itemCandle.remove();
					itemCandleOn.setVisible(true);
				}
			}		
		};
		
		/*Door Scene*/
		scnDoor = new Scene("Door",this){
			
			GameSurface doorOpen;
			GameSurface candlesOn;
			ImageButton doorSpace;
			ImageButton candleSpace;
			GameSurface Guard;
			
			@Override
			public void declaration() {
				doorOpen = new GameSurface(getLevelSurface("DoorOpenDoor", false),458f, 346f);
				doorOpen.setVisible(false);
				doorOpen.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Solving the level is clicking the open door, which becomes visible only
						// after both the code and the handle are done.
						game.gotoNextLevel();
					}
				});
				// Full-scene overlay at the scene origin, shown or hidden purely from isCandleOn.
				candlesOn = new GameSurface(getLevelSurface("DoorCandleOn", false),SCENE_X, SCENE_Y);
				Guard = new GameSurface(getLevelSurface("DoorGuard", false),458f, 346f);
				Guard.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						scnDoor.remove();
						addScene(scnDoorClose);
						btnBackScreen.setVisible(true);
						scnDoorClose.setItsOnScreen(true);
					}
				});
				doorSpace = new ImageButton(styTouchButton);
				doorSpace.setColor(0,0,0,0);
				// The door hotspot has the guard's bounds and sits beneath it, so the door
				// close-up is still reachable after the guard is hidden.
				doorSpace.setPosition(Guard.getX(), Guard.getY());
				doorSpace.setSize(Guard.getWidth(), Guard.getHeight());
				doorSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						scnDoor.remove();
						addScene(scnDoorClose);
						btnBackScreen.setVisible(true);
						scnDoorClose.setItsOnScreen(true);
					}
				});
				candleSpace = new ImageButton(styTouchButton);
				candleSpace.setColor(0,0,0,0);
				candleSpace.setPosition(740f, 470f);
				candleSpace.setSize(150f, 150f);
				candleSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						scnDoor.remove();
						addScene(scnCandles);
						btnBackScreen.setVisible(true);
						scnCandles.setItsOnScreen(true);
					}
				});
				addActor(candlesOn);
				addActor(doorSpace);
				addActor(Guard);
				addActor(candleSpace);
				// Added last so the open door is on top of the guard and the hotspots once shown.
				addActor(doorOpen);
			}
			public void getEvents(){
				if(isCandleOn){
					candlesOn.setVisible(true);
				} else{ 
					candlesOn.setVisible(false);
				}
				if(isGuardDead){
					Guard.setVisible(false);
				}
				if(isDoorOpen && isHandleOn){
					doorOpen.setVisible(true);
				}
			}
		};
		
		/*CloseDoor*/
		scnDoorClose = new Scene("DoorClose",this){
			ImageButton doorSpace;
			GameSurface Guard;
			
			@Override
			public void declaration() {
				// Using the checked sword on the guard consumes it, hides the guard and sets
				// isGuardDead for the door and candles scenes.
				Guard = new GameSurface(getLevelSurface("DoorCloseGuard",false),321f,240f);
				Guard.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if(itemSword.isChecked()){
							itemSword.remove();
							Guard.setVisible(false);
							isGuardDead = true;
						}
					}
				});
				doorSpace = new ImageButton(styTouchButton);
				doorSpace.setColor(0,0,0,0);
				// Same bounds as the guard but added beneath it. The handle scene can only be
				// entered once the guard is hidden and stops taking the clicks.
				doorSpace.setPosition(Guard.getX(), Guard.getY());
				doorSpace.setSize(Guard.getWidth(), Guard.getHeight());
				doorSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						scnDoorClose.remove();
						addScene(scnManija);
						btnBackScreen.setVisible(true);
						scnManija.setItsOnScreen(true);
					}
				});
				addActor(doorSpace);
				addActor(Guard);
			}			
		};
		
		/*Manija*/
		scnManija = new Scene("Handle",this){
			GameSurface handleOff;
			GameSurface handleOn;
			Label[] enterCode;
			int[] codes;
			
			@Override
			public void declaration() {
				handleOff = new GameSurface(getLevelSurface("HandleOff",true),325f,500f);
				handleOff.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// The key consumes itself, swaps the handle images and sets isHandleOn,
						// then checks whether the code is also done.
						if(itemKey.isChecked()){
							itemKey.remove();
							handleOff.setVisible(false);
							handleOn.setVisible(true);
							isHandleOn = true;
							verifyDoor();
						}	
					}
				});
				handleOn = new GameSurface(getLevelSurface("HandleOn",true),495,318);
				handleOn.setVisible(false);
				
				enterCode = new Label[4];
				codes = new int[4];
				for( int i = 0; i < codes.length; i++){
					codes[i] = 0;
				}
				for( int i = 0; i < enterCode.length; i++){
					enterCode[i] = new Label(" "+codes[i]+" ",codeStyleText);
					final int index = i;
					enterCode[i].addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// Each digit cycles 0 to 9 and wraps back to 0. Reaching 1, 9, 9, 2
							// from all zeros takes 1, 9, 9 and 2 clicks on the four labels.
							if(codes[index] < 9){ codes[index]++;}
							else{ codes[index] = 0;}
							enterCode[index].setText(" "+codes[index]+" ");
							if(codes[0] == 1 && codes[1] == 9 && codes[2] == 9 && codes[3] == 2){
								// isDoorOpen stays true once set, even if the digits are changed
								// afterwards.
								isDoorOpen = true;
								verifyDoor();
							}
						}
					});
					addActor(enterCode[i]);
				}
				enterCode[0].setPosition(538, 680);
				enterCode[1].setPosition(538, 574);
				enterCode[2].setPosition(538, 360);
				enterCode[3].setPosition(538, 260);	
				
				addActor(handleOff);
				addActor(handleOn);
				
				for( int i = 0; i < enterCode.length; i++){
					addActor(enterCode[i]);
				}		
			}	
			// Returns to the door scene only when both the code and the handle are done, whichever
			// finishes last.
			public void verifyDoor(){
				if(isDoorOpen && isHandleOn){
					scnManija.remove();
					addScene(scnDoor);
					btnBackScreen.setVisible(true);
					scnDoor.setItsOnScreen(true);
				}
			}
		};
		
		/*Candles*/
		scnCandles = new Scene("Candles",this){
			
			GameSurface candlesOn;
			GameSurface Guard;
			ImageButton candleSpace;
			
			@Override
			public void declaration() {
				candlesOn = new GameSurface(getLevelSurface("CandlesOn", false),342f, 216f);
				candlesOn.setVisible(false);
				// Full-scene guard overlay, hidden from getEvents once the guard is dead.
				Guard = new GameSurface(getLevelSurface("CandlesGuard", false),SCENE_X, SCENE_Y);
				candleSpace = new ImageButton(styTouchButton);
				candleSpace.setColor(0,0,0,0);
				candleSpace.setPosition(420f, 320f);
				candleSpace.setSize(300f, 300f);
				candleSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Using the lit candle consumes it and sets isCandleOn, which also lights
						// the overlay in the door scene.
						if(itemCandleOn.isChecked()){
							itemCandleOn.remove();
							isCandleOn = true;
							candlesOn.setVisible(true);
						}

					}
				});
				addActor(candlesOn);
				addActor(Guard);
				addActor(candleSpace);
			}		
			public void getEvents(){
				if(isGuardDead){
					Guard.setVisible(false);
				}
			}
		};
		
		/*Chair*/
		scnChair = new Scene("Chair",this){
			
			GameSurface chairOut;
			ImageButton chairSpace;
			
			@Override
			public void declaration() {
				chairOut = new GameSurface(getLevelSurface("ChairOut", false),417f, 216f);
				chairSpace = new ImageButton(styTouchButton);
				chairSpace.setColor(0,0,0,0);
				chairSpace.setPosition(400f, 250f);
				chairSpace.setSize(400f, 500f);
				chairSpace.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Pulling the chair out drops gem2 and the candle, each only if it has not
						// been captured yet.
						chairOut.setVisible(true);
						if(!itemGem2.isCaptured()){addCatchable(itemGem2.getCatchable(),479f,387f);}
						if(!itemCandle.isCaptured()){addCatchable(itemCandle.getCatchable(),607f,351f);}
					}
				});
				addActor(chairOut);
				addActor(chairSpace);
			}		
			public void getEvents(){
				// Resets the chair and withdraws an uncaptured gem2, so the chair must be clicked
				// again to get it back.
				chairOut.setVisible(false);	
				if(!itemGem2.isCaptured()){itemGem2.getCatchable().remove();};
			}
		};
	}
	@Override
	public void loadItems() {
		/*Create Items*/		
		itemGem1 = new Item("Gem1",true,this,false,true);
		itemGem2 = new Item("Gem2",true,this,false,true);
		itemPail = new Item("Pail",true,this,false,true);
		itemKey = new Item("Key",true,this,false,true);
		itemSword = new Item("Sword",true,this,false,true);
		itemCandle = new Item("Candle",true,this,false,true);

		/*Put in Slot*/
		itemGem1.inSlot(1);
		itemSword.inSlot(1);
		itemGem2.inSlot(2);
		itemCandle.inSlot(3);
		itemPail.inSlot(4);
		itemKey.inSlot(4);
	}

	// levelSkin's fonts are freed with the level.
	@Override
	public void dispose() {
		super.dispose();
		levelSkin.dispose();
	}
}
