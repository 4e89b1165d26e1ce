/*
 * Builds a level from linked scenes: a main room and a door room side by side, with close-up
 * scenes attached to them through addParent. The puzzles share progress through four boolean
 * fields on the level. Listeners set these flags, and each scene's getEvents reads them to show or
 * add surfaces. The chain runs as follows: the rotated-picture puzzle offers the towel, and the
 * towel reveals the mirror password. Both door-lock codes open the door and the cabinet drawer;
 * the drawer offers the wheel, which goes on the tricycle and sets AreCarsOpen, and that flag
 * shows the door lock's colour tiles.
 */
package com.misavia.canyouescapehorror;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Level_6 extends LevelScreen implements Screen {			//DECLARACION DE LA CLASE LEVEL 6

	private Scene scnPrincipal;											//ESCENA PRINCIPAL
	private Scene scnMirror;											//ESCENA ESPEJO (CLAVE DE LA HABITACION)
	private Scene scnColorPictures; 
	private Scene scnRoomDoor;											//ESCENA DE LA PUERTA (ABRIR CON EL ESPEJO)
	private Scene scnFiguresPicture;									//ESCENA FIGURAS PICTURES
	private Scene scnDoorLock; 
	private Scene scnPicturePuzzle; 
	private Scene scnTricicle; 
	private Scene scnCabinet; 
	private Scene scnCabinetLock; 
	
	private Item itemTowel;
	private Item itemWheel;
	
	/**
	 * Progress flags written by the anonymous scenes below and read by their getEvents; they start
	 * false and are only ever set to true afterwards, so solved states persist.
	 */
	boolean cabinetDrawerIsOpen; 
	boolean passMirrorIsVisible; 
	boolean doorIsOpen; 
	boolean AreCarsOpen; 
	
	public Level_6(MyGame game, float w, float h) {
		super(game, w, h);
		
		// The scene fields are null until loadScenes runs, so it has to come before the addParent
		// and parallel-link calls below.
		loadScenes();
		loadItems();
		cabinetDrawerIsOpen = false; 
		passMirrorIsVisible = false; 
		doorIsOpen = false; 
		AreCarsOpen = false; 
		
		// Each call links a close-up scene to a parent with a coordinate pair: DoorLock,
		// ColorPictures and Mirror hang off the door room, CabinetLock off the cabinet, and the
		// rest off the main room.
		scnFiguresPicture.addParent(scnPrincipal, 100, 550, false);
		scnDoorLock.addParent(scnRoomDoor, 650, 450, false); 
		scnColorPictures.addParent(scnRoomDoor, 970, 560, false); 
		scnCabinet.addParent(scnPrincipal, 125, 350, false); 
		scnCabinetLock.addParent(scnCabinet, 550, 380, false); 
		scnPicturePuzzle.addParent(scnPrincipal, 980, 550, false); 
		scnMirror.addParent(scnRoomDoor, 260, 510, false);  
		scnTricicle.addParent(scnPrincipal, 520, 220, false); 
		
		// The main room and the door room are linked to each other in both directions, left and
		// right.
		scnPrincipal.addParallelLeft(scnRoomDoor); 
		scnRoomDoor.addParallelRigth(scnPrincipal); 

		// Only the main scene is passed to addScene here.
		addScene(scnPrincipal);
	}

	@Override
	public void loadScenes() {
		
		scnPrincipal = new Scene("Principal", this) {
			@Override
			public void declaration() {
			}

			@Override
			public void getEvents() { 
				
			}
		};
		
		scnRoomDoor = new Scene("RoomDoor", this) {
			GameSurface password, openDoor; 
			@Override
			public void declaration() { 
				// The password surface is added only once the towel is used on the mirror, and
				// openDoor only once the door-lock codes are solved.
				password = new GameSurface(getLevelSurface("Password", true), 276, 506); 
				openDoor = new GameSurface(getLevelSurface("OpenDoor", false), 412, 301); 
				
				openDoor.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Clicking the open door is the level's exit and hands control to the
						// game's gotoNextLevel.
						Level_6.this.game.gotoNextLevel(); 
					}
				}); 
				
			}
			@Override 
			public void getEvents() {
				if (passMirrorIsVisible) { 
					addActor(password); 
				}
				if(doorIsOpen) { 
					addActor(openDoor); 
				}
			}
		};
		
		scnFiguresPicture = new Scene("FiguresPicture", this) {
		};
		
		// Two columns of four cycling tiles; states[0] tracks the colour code and states[1] the
		// symbol code, and the door opens only when both are right at once.
		scnDoorLock = new Scene("DoorLock", this) {
			
			MyActor[] colors;
			MyActor[] symbols;
			int[] colorIndexes;
			int[] symbolIndexes;
			boolean states[]; 
			
			@Override
			public void declaration() { 

				// Indexes start at 1 to match the texture names col1..col4 and fig1..fig4.
				states = new boolean[]{false, false}; 
				colors = new MyActor[4]; 
				symbols = new MyActor[4]; 
				colorIndexes = new int[colors.length]; 
				symbolIndexes = new int[colors.length]; 
				
				for (int i = 0; i < colorIndexes.length; i++) {
					colorIndexes[i] = 1;
					symbolIndexes[i] = 1; 
				}
				

				for (int i = 0; i < colors.length; i++) {
					final int slot = i; 
					colors[i] = new MyActor(getTexture("col1.jpg"));
					colors[slot].addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							// Cycles 1→2→3→4→1, so reaching any value takes at most three clicks.
							if (colorIndexes[slot]<4) { 
								colorIndexes[slot]++; 
							} else { 
								colorIndexes[slot] = 1; 
							}
							// Position is read before setRegion and reapplied after it so the tile
							// keeps its slot.
							float posx = colors[slot].getX(); 
							float posy = colors[slot].getY(); 
						
							colors[slot].setRegion(getTexture("col" + colorIndexes[slot] + ".jpg")); 
							colors[slot].setPosition(posx, posy); 
							
							// Target colours top to bottom are 2,4,1,3; the check reruns on every
							// click, so moving a solved tile off its value clears states[0] again.
							if(colorIndexes[0] == 2 && colorIndexes[1] == 4 && colorIndexes[2] == 1 && colorIndexes[3] == 3){  
								Gdx.app.log("Clave color", "Correcto"); 
								states[0] = true; 
							} else { 
								states[0] = false; 
							}
							// Fires on every click while both codes are correct, not just the
							// first.
							if(states[0] && states[1]) { 
								openCabinetDrawer();  
							}
							
						}
					}); 
					
				}
				
				for(int i = 0; i < symbols.length; i++) { 
					final int slot = i; 
					symbols[i] = new MyActor(getTexture("fig1.png"));
					symbols[slot].addListener(new ClickListener(){
						@Override 
						public void clicked(InputEvent event, float x, float y) {
							if(symbolIndexes[slot]<4) { 
								symbolIndexes[slot]++; 
							} else { 
								symbolIndexes[slot] = 1; 
							}
							float posx = symbols[slot].getX(); 
							float posy = symbols[slot].getY();
							
							symbols[slot].setRegion(getTexture("fig" + symbolIndexes[slot] + ".png")); 
							symbols[slot].setPosition(posx, posy); 
							
							// Target symbols are 4,3,2,1; from the starting 1, slot 0 needs three
							// clicks and slot 3 none.
							if(symbolIndexes[0] == 4 && symbolIndexes[1] == 3 && symbolIndexes[2] == 2 && symbolIndexes[3] == 1){ 
								Gdx.app.log("Clave symbolo", "Correcto"); 
								states[1] = true; 
							} else { 
								states[1] = false; 
							}
							if(states[0] && states[1]) { 
								openCabinetDrawer(); 
							}
						}
					});
				}
				
				float colorPositionX = 637; 
				colors[0].setPosition(colorPositionX, 695); 
				colors[1].setPosition(colorPositionX, 539); 
				colors[2].setPosition(colorPositionX, 391); 
				colors[3].setPosition(colorPositionX, 241);    //ASIGNACION POSICION FIGURAS DE COLORES        
				
				float symbolsPosX = 456; 
				symbols[0].setPosition(symbolsPosX, 673); 
				symbols[1].setPosition(symbolsPosX, 537); 
				symbols[2].setPosition(symbolsPosX, 405); 
				symbols[3].setPosition(symbolsPosX, 273);   //ASIGNACION POSICION SIMBOLOS      
				
				for(int i = 0; i < colors.length; i++) { 
					addActor(colors[i]); 
				}
				
				for(int i = 0; i < symbols.length; i++) { 
					addActor(symbols[i]);   
				}
			}
			
			// Sets both doorIsOpen and cabinetDrawerIsOpen, so solving this lock also opens the
			// cabinet drawer.
			public void openCabinetDrawer() { 
				Gdx.app.log("Claves", "abierto ambos correctamente"); 
				doorIsOpen = true; 
				cabinetDrawerIsOpen = true; 
				returnToParent();   
			}
			
			@Override 
			public void getEvents() {
				// Colour tiles stay hidden until the tricycle's floor door sets AreCarsOpen, so
				// the colour half of this code cannot be entered before then; symbols are always
				// shown.
				for (int i = 0; i < colors.length; i++) {
					if(AreCarsOpen) { 
						colors[i].setVisible(true); 
					} else { 
						colors[i].setVisible(false); 
					}
				}
			}
		};
		
		
		scnColorPictures = new Scene("ColorPictures", this) {
		};
		
		scnCabinet = new Scene("Cabinet", this) {
			GameSurface cabinetOpen; 
			@Override
			public void declaration() {
				cabinetOpen = new GameSurface(getLevelSurface("CabinetOpen", false), 365, 246);
				
				addActor(cabinetOpen); 
			}
			
			@Override
			public void getEvents() {
				// The open-cabinet surface is added once in declaration and only toggled here; the
				// wheel is offered at 550,389 until it has been captured.
				if(cabinetDrawerIsOpen) { 
					cabinetOpen.setVisible(true); 
					if (!itemWheel.isCaptured()) { 
						addCatchable(itemWheel.getCatchable(), 550, 389); 
					}
				} else { 
					cabinetOpen.setVisible(false); 
				}
			}
		};
		
		// Four number dials (0–9) and four colour tiles (1–4); states[0] is the number code
		// 5,4,9,8 and states[1] the colour code 3,2,4,1.
		scnCabinetLock = new Scene("CabinetLock", this) {
			Label[] numbers;
			MyActor[] colors;
			
			int[] numberIndexes;
			int[] colorIndexes;
			boolean[] states; 
			
			Label.LabelStyle styNumber; 
			@Override
			public void declaration() {
				
				states = new boolean[]{false, false}; 
				loadFont("codefont");
				styNumber = new Label.LabelStyle(getFont("codefont"), Color.WHITE); 
				numbers = new Label[4];   
				colors = new MyActor[4];   
				
				numberIndexes = new int[numbers.length];
				colorIndexes = new int[colors.length];
				for (int i = 0; i < numberIndexes.length; i++) { 
					numberIndexes[i] = 0;
					colorIndexes[i] = 1; 
				}
				for (int i = 0; i < numbers.length; i++) { 
					final int slot = i; 
					// Digits are padded with spaces on both sides; the same format is reused in
					// setText.
					numbers[i] = new Label(" " + numberIndexes[i] + " ", styNumber); 
					numbers[slot].addListener(new ClickListener(){
						@Override 
						public void clicked (InputEvent event, float x, float y) {
							// Wraps 9 back to 0, so each dial cycles through ten values.
							if (numberIndexes[slot]<9){ 
								numberIndexes[slot] ++; 
							} else {	
								numberIndexes[slot] = 0; 
							}
							numbers[slot].setText(" " + numberIndexes[slot] + " "); 
							
							if(numberIndexes[0] == 5 && numberIndexes[1] == 4 && numberIndexes[2] == 9 && numberIndexes[3] == 8) { 
								Gdx.app.log("Clave de numeros", "correcto"); 
								states[0] = true; 
							} else { 
								states[0] = false; 
							}
							if(states[0] && states[1]) { 
								openCabinetDrawer(); 
							}
						}
					});
				}

				for (int i = 0; i < colors.length; i++) {
					final int slot = i; 
					colors[i] = new MyActor(getTexture("color1.jpg"));
					colors[slot].addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							if (colorIndexes[slot]<4) {
								colorIndexes[slot]++; 
							} else { 
								colorIndexes[slot] = 1; 
							}
							float posx = colors[slot].getX(); 
							float posy = colors[slot].getY(); 
						
							colors[slot].setRegion(getTexture("color" + colorIndexes[slot] + ".jpg")); 
							colors[slot].setPosition(posx, posy); 
							
							if(colorIndexes[0] == 3 && colorIndexes[1] == 2 && colorIndexes[2] == 4 && colorIndexes[3] == 1){  
								Gdx.app.log("Clave color", "Correcto"); 
								states[1] = true; 
							} else { 
								states[1] = false; 
							}
							if(states[0] && states[1]) { 
								openCabinetDrawer(); 
							}
						}
					});
				}
				
				// Numbers sit at x 303, 447, 593, 747 with y 322; colour tiles at x 98, 375, 645,
				// 915 with y 553.
				float nxpos = 303; 
				float colorspos = 553; 
				float numberPosY = 322; 
				numbers[0].setPosition(nxpos, numberPosY); 
				numbers[1].setPosition(nxpos + 144, numberPosY);
				numbers[2].setPosition(nxpos + 290, numberPosY); 
				numbers[3].setPosition(nxpos + 444, numberPosY); 
				colors[0].setPosition(nxpos - 205, colorspos); 
				colors[1].setPosition(nxpos + 72, colorspos); 
				colors[2].setPosition(nxpos + 342, colorspos); 
				colors[3].setPosition(nxpos + 612, colorspos); 
				
				for(int i = 0; i < numbers.length; i++) { 
					addActor(numbers[i]); 
				}
				
				for(int i = 0; i < colors.length; i++) { 
					addActor(colors[i]); 
				}
			}
			
			// Unlike the door lock's version, this sets only cabinetDrawerIsOpen and leaves the
			// door closed.
			public void openCabinetDrawer() { 
				Gdx.app.log("Claves", "abierto ambos correctamente"); 
				cabinetDrawerIsOpen = true; 
				returnToParent();   
			}
			
			@Override
			public void getEvents() {
				
			}
		};
		
		// Splits one image into a 5-row by 7-column grid of pieces that start at random rotations;
		// clicking turns a piece 90 degrees, and the puzzle is solved when every piece is back at
		// a multiple of 360.
		scnPicturePuzzle = new Scene("PicturePuzzle", this) {
			Texture img;
			TextureRegion[][] pieces;
			MyActor[][] puzzlePieces; 
			GameSurface openPicture; 
			final int filas = 5; 
			final int columnas = 7; 
			
			@Override
			public void declaration() {
				img = getTexture("picture" + ".jpg"); 
				// Integer division sets the piece size, e.g. a 700-pixel-wide image gives
				// 100-pixel columns.
				pieces = TextureRegion.split(img, img.getWidth()/columnas, img.getHeight()/filas); 
				openPicture = new GameSurface(getLevelSurface("OpenPicture", false), SCENE_X, SCENE_Y); 
				
				puzzlePieces = new MyActor[columnas][filas];
				for(int i = 0; i < columnas; i++) { 
					for(int j = 0; j < filas; j++) { 
						final int col = i;
						final int row = j; 
						// split returns regions indexed [row][column], while puzzlePieces is
						// indexed [column][row], hence the swapped indices.
						puzzlePieces[i][j] = new MyActor(pieces[j][i]);
						puzzlePieces[i][j].addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								// The origin is set to the piece's centre so the rotation turns it
								// in place.
								puzzlePieces[col][row].setOrigin(puzzlePieces[col][row].getWidth()/2, puzzlePieces[col][row].getHeight()/2);
								puzzlePieces[col][row].rotate(90); 
							
								// The break leaves only the inner loop, but the unrotated piece is
								// not counted, so the count reaches 35 only when all pieces sit at
								// 0 modulo 360.
								int contador = 0; 
								for(int i = 0; i < columnas; i++) { 
									for(int j = 0; j < filas; j++) { 
										// Rotations keep accumulating, e.g. a piece started at 270
										// reads 360 after one click and 450 after two, hence the
										// modulo.
										if(puzzlePieces[i][j].getRotation()%360 == 0){ 
											contador++; 
										} else { 
											break; 
										}
									}
								}
								// Once solved, each further click that keeps it solved adds the
								// open picture again and offers the towel at 670,370 if not yet
								// captured.
								if(contador == columnas * filas) { 
									Gdx.app.log("Mensajeeee", "Se ha completado el puzzle"); 
									addActor(openPicture); 
									if (!itemTowel.isCaptured()) { 
										addCatchable(itemTowel.getCatchable(), 670, 370); 
									}
									
								}
							}
						});
					}
				}
				openPicture.remove(); 
				
				for(int i = 0; i < filas; i++) { 
					for(int j = 0; j < columnas; j++) { 
						puzzlePieces[j][i].setOrigin(puzzlePieces[j][i].getWidth()/2, puzzlePieces[j][i].getHeight()/2);
						// Math.random()*4+1 truncates to 1..4, giving 90, 180, 270 or 360 degrees,
						// so some pieces may start already correct.
						puzzlePieces[j][i].rotate((int)(Math.random()*4 + 1) * 90);
						// Row 0 is drawn highest at 368 + 3×height and row 4 lowest at 368 −
						// height; columns step right from x 256.
						puzzlePieces[j][i].setPosition(256 + puzzlePieces[j][i].getWidth() * j, 368 + puzzlePieces[j][i].getHeight() * (3 - i));
						addActor(puzzlePieces[j][i]);
					}
				}
			}
			
		};
		
		scnMirror = new Scene("Mirror", this) {
			
			GameSurface pass; 
			@Override
			public void declaration() {
				
				pass = new GameSurface(getLevelSurface("Pass", true), 421, 258); 
				// Alpha 0 hides the password while the actor still receives clicks.
				pass.setColor(255, 255, 255, 0); 
				pass.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Works only while the towel is the checked item; using it consumes the
						// towel and reveals the password for the door room.
						if (itemTowel.isChecked()) { 
							itemTowel.remove(); 
							pass.setColor(255, 255, 255, 1); 
							passMirrorIsVisible = true; 
						}
					}
				}); 
				addActor(pass); 
			}	
		};
		
		scnTricicle = new Scene("Tricicle", this) {
			
			GameSurface wheel; 
			GameSurface cars;
			GameSurface tricycleOnOtherPos; 
			// Three invisible hit areas form a chain: fit the wheel, then move the tricycle, then
			// open the floor door.
			ImageButton putWheel, moveTricle, openFloorDoor; 
			
			@Override
			public void declaration() {
				
				wheel = new GameSurface(getLevelSurface("Wheel", false), 565, 240);  
				cars = new GameSurface(getLevelSurface("Cars", false), SCENE_X, SCENE_Y); 
				tricycleOnOtherPos = new GameSurface(getLevelSurface("MovingTricycle", false), SCENE_X, SCENE_Y); 
				
				// Colour with zero alpha makes each button an invisible touch zone.
				putWheel = new ImageButton(styTouchButton); 
				putWheel.setColor(0, 0, 0, 0); 
				moveTricle = new ImageButton(styTouchButton); 
				moveTricle.setColor(0, 0, 0, 0); 
				openFloorDoor = new ImageButton(styTouchButton); 
				openFloorDoor.setColor(0, 0, 0, 0); 
				
				putWheel.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Needs the wheel checked; the button removes itself so the wheel can be
						// fitted only once.
						if(itemWheel.isChecked()) { 
							itemWheel.remove(); 
							putWheel.remove(); 
							addActor(wheel); 
							addActor(moveTricle); 
							
						}
					}
				}); 
				
				moveTricle.addListener(new ClickListener(){
					@Override 
					public void clicked(InputEvent event, float x, float y) {
						addActor(tricycleOnOtherPos); 
						addActor(openFloorDoor); 
					}
				});
				
				openFloorDoor.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Sets the flag that reveals the door lock's colour tiles.
						AreCarsOpen = true; 
						addActor(cars); 
					}
				});
				
				
				putWheel.setPosition(570, 270); 
				moveTricle.setPosition(570, 500); 
				openFloorDoor.setPosition(600, 300); 
				addActor(putWheel); 
			}
			@Override
			public void getEvents(){
				
				// Each time getEvents runs, the moved tricycle, floor-door button and cars are
				// removed, so re-entering shows the tricycle unmoved with moveTricle still
				// available; AreCarsOpen stays true.
				openFloorDoor.remove(); 
				tricycleOnOtherPos.remove(); 
				cars.remove();
			}
		};
	}

	@Override
	public void loadItems() {
		// The towel is put in slot 1 and the wheel in slot 2.
		itemTowel = new Item("Towel", true, this, true, true); 
		itemWheel = new Item("Wheel", true, this, true, true); 
		
		itemTowel.inSlot(1); 
		itemWheel.inSlot(2); 
	}
}
