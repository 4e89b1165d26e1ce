/*
 * Builds a point-and-click level out of scenes that hold invisible tap regions and hidden images,
 * wired into item and code puzzles that end at an exit door. The constructor creates every scene
 * (loadScenes) and item (loadItems), gives each scene its parent, joins Principal and Tv sideways,
 * and shows Principal first. Scenes share state only through this class's fields: click listeners
 * set flags such as isPaperOn, isPrinteReady, isVideoIn, canTouchButtons and isDoorOpen, and each
 * scene's getEvents reads them to show or hide images and to offer catchable items. One chain runs
 * keypad box, video, VHS code, forest hand with the axe, key, lock and door; another loads paper
 * into the printer and presses its button.
 */
package com.misavia.canyouescapehorror;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Level_9 extends LevelScreen {

	/**
	 * Inventory items built in loadItems; listeners test isChecked before consuming an item with
	 * remove, and getEvents tests isCaptured so an item already picked up is not offered again.
	 */
	private Item itemPaper;
	private Item itemVideo;
	private Item itemAxe;
	private Item itemKey;
	
	/**
	 * One field per scene so that a listener in one scene can remove it and add another; every
	 * field is null until loadScenes runs.
	 */
	private Scene scnPrincipal;
	private Scene scnPrinter;
	private Scene scnPrinterDesk;
	private Scene scnPrinterPaper;
	private Scene scnPrinterButton;
	private Scene scnTV;
	private Scene scnTVcuadros;
	private Scene scnTvClose;
	private Scene scnBosque;
	private Scene scnBosquePozo;
	private Scene scnBosquePozoManos;
	private Scene scnVHS;
	private Scene scnVHSbuttons;
	private Scene scnAmplificador;
	private Scene scnAmplificadorClose;
	private Scene muebleCaja;
	/**
	 * Puzzle flags that are set only inside click listeners and read by other scenes' listeners or
	 * getEvents; none of these three is ever set back to false in this class.
	 */
	private boolean isPaperOn = false;
	private boolean isPrinteReady = false;
	private boolean isVideoIn = false;
	private Scene scnCerradura;
	/**
	 * Set when the key goes into the lock; Principal's getEvents turns it into a visible exit
	 * door.
	 */
	private boolean isDoorOpen = false;
	/**
	 * Starts false by Java default, becomes true only when VHSbuttons runs its declaration and
	 * goes false again once that code is solved; VHSbuttons ignores taps while it is false, and
	 * Tv, TvClose and VHS change their images only when the video is in and this is false.
	 */
	private boolean canTouchButtons;
	
	public Level_9(MyGame game, float ancho, float alto) {
		super(game, ancho, alto);
        
        // Scenes and items must exist before the parent links and addScene below use them, so both
        // load calls come first.
        loadScenes();
        loadItems();
        
        //Add Parents based in the hierarchy of the canvas, NO NULL
        scnCerradura.addParent(scnPrincipal, 590, 420, false);
        scnPrinterDesk.addParent(scnPrincipal, 900, 400, false);
        scnPrinter.addParent(scnPrinterDesk, 600, 600, false);
        scnPrinterPaper.addParent(scnPrinterDesk, 320, 520, false);
        scnPrinterButton.addParent(scnPrinter, 1500, 1500, false);
        scnAmplificador.addParent(scnTV, 750, 350, false);
        scnAmplificadorClose.addParent(scnAmplificador, 690, 520, false);
        muebleCaja.addParent(scnTV, 270, 400, false);
        scnTVcuadros.addParent(scnTV, 1500, 1500, false);
        scnTvClose.addParent(scnTV, 510, 350, false);
        scnBosque.addParent(scnTvClose, 1500, 1500, false);
        scnBosquePozo.addParent(scnBosque, 1500, 1500, false);
        scnBosquePozoManos.addParent(scnBosquePozo, 1500, 1500, false);
        scnVHS.addParent(scnTvClose, 510, 250, false);
        scnVHSbuttons.addParent(scnTvClose, 1500, 1500, false);
        
        //ADD LATERAL
        scnPrincipal.addParallelRigth(scnTV);
        scnTV.addParallelLeft(scnPrincipal);
        
//      add the scene that will start first, if not added nothing will show on screen
        addScene(scnPrincipal);

	}
	
	@Override
    public void loadScenes(){
        	
        // Main room: holds the exit door, the tap region that zooms into the printer desk, and the
        // axe pickup.
        scnPrincipal = new Scene("Principal", this){
        	
        	GameSurface openDoor;
        	
        	ImageButton printerSpace;
            
            @Override
            public void declaration(){//crear todo en orden
            	//die Tur
                
            	openDoor = new GameSurface(getLevelSurface("PrincipalOpenDoor",false),480,300);
                openDoor.addListener(
            		new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                        	
                        	game.gotoNextLevel();
                        }
                    }
                );
                // libGDX skips invisible actors during hit testing, so the door cannot be tapped
                // until it is shown.
                openDoor.setVisible(false);
                
                // button de la impresora
                printerSpace = new ImageButton(styTouchButton);
                printerSpace.setColor(0, 0, 0, 0);
                printerSpace.setPosition(780, 320);
                printerSpace.setSize(240,220);
                printerSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		// Each navigation listener in this level repeats the same four steps:
                    		// remove the current scene, add the target, show the back button and
                    		// mark the target as on screen.
                    		scnPrincipal.remove();
                    		addScene(scnPrinterDesk);
                    		btnBackScreen.setVisible(true);
                    		scnPrinterDesk.setItsOnScreen(true);
                    		
                    	}
                    }
                );
                
                // Actors added later are hit-tested first, so where the door and the printer
                // region overlap, the printer region takes the tap.
                addActor(openDoor);
                addActor(printerSpace);
                
            }

            // Offers the axe at 94,511 while it is uncaptured and reveals the door once isDoorOpen
            // holds; it only shows the door and never hides it again.
            public void getEvents(){
            	
            	if (!itemAxe.isCaptured()){
            		addCatchable(itemAxe.getCatchable(),94,511);
            	}
            	if (isDoorOpen){
            		openDoor.setVisible(true);
            	}

            }

        };
        
        // Lock close-up: using the key here opens the door in the main room.
        scnCerradura = new Scene("Cerradura", this){
        	
        	ImageButton keySpace;
            GameSurface key;
            
            @Override
            public void declaration(){//crear todo en orden
            
            	// Key-in-lock image, hidden until the key is used; the tap region below copies its
            	// bounds, so it must be created first.
            	key = new GameSurface(getLevelSurface("CerraduraKey", false),569,216 );
            	key.setVisible(false);
            	keySpace = new ImageButton(styTouchButton);
            	keySpace.setColor(0,0,0,0);
            	keySpace.setPosition(key.getX(), key.getY());
            	keySpace.setSize(key.getWidth(), key.getHeight());
            	keySpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		
                    		// With the key selected, the tap consumes it, shows it in the lock and
                    		// sets isDoorOpen; without a selected key nothing changes and the
                    		// player can try again.
                    		if (itemKey.isChecked()){
                    			itemKey.remove();
                    			key.setVisible(true);
                    			isDoorOpen = true;
                    		}
                    		
                    	}
                    }
                );
                
                addActor(key);
                addActor(keySpace);
                
                

            }

        };
        
        // Desk view whose only content is a tap region that zooms further into the printer.
        scnPrinterDesk = new Scene("PrinterDesk", this){
        	
        	ImageButton printerSpace;
            
            @Override
            public void declaration(){//crear todo en orden

                printerSpace = new ImageButton(styTouchButton);
                printerSpace.setColor(0, 0, 0, 0);
                printerSpace.setPosition(520, 540);
                printerSpace.setSize(220,220);
                printerSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		scnPrinterDesk.remove();
                    		addScene(scnPrinter);
                    		btnBackScreen.setVisible(true);
                    		scnPrinter.setItsOnScreen(true);
                    	}
                    }
                );

                addActor(printerSpace);
                
            }

        };
        
        // Printer close-up: takes the paper and shows it printed once the printer button has been
        // pressed.
        scnPrinter = new Scene("Printer", this){
        	
        	ImageButton printerButtonSpace;
        	ImageButton printerPaperSpace;
            GameSurface printerPaper;
            GameSurface printerPaper2;
            
            
            @Override
            public void declaration(){//crear todo en orden
            
            	// printerPaper shows the loaded sheet; printerPaper2, at a different place,
            	// replaces it once isPrinteReady holds.
            	printerPaper = new GameSurface(getLevelSurface("PrinterPaper", false),324,527);
            	printerPaper.setVisible(false);
            	printerPaper2 = new GameSurface(getLevelSurface("PrinterPaper2", false),637,216);
            	printerPaper2.setVisible(false);
            	printerPaperSpace = new ImageButton(styTouchButton);
            	printerPaperSpace.setColor(0,0,0,0);
            	printerPaperSpace.setPosition(350, 540);
            	printerPaperSpace.setSize(250,220);
            	printerPaperSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		// Loading the paper consumes the item, shows the sheet and sets
                    		// isPaperOn, which unlocks the printer button; hiding this region
                    		// keeps the paper from being loaded a second time.
                    		if(itemPaper.isChecked()){
                    			itemPaper.remove();
                    			printerPaper.setVisible(true);
                    			printerPaperSpace.setVisible(false);
                    			isPaperOn = true;
                    		}
                    	}
                    }
                );
            	
            	// Separate region that zooms to the printer's button panel, reachable whether or
            	// not paper is loaded.
            	printerButtonSpace = new ImageButton(styTouchButton);
            	printerButtonSpace.setColor(0,0,0,0);
            	printerButtonSpace.setPosition(500, 216);
            	printerButtonSpace.setSize(250,220);
            	printerButtonSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		scnPrinter.remove();
                    		addScene(scnPrinterButton);
                    		btnBackScreen.setVisible(true);
                    		scnPrinterButton.setItsOnScreen(true);
                    		
                    	}
                    }
                );

                addActor(printerPaper);
            	addActor(printerPaper2);
                addActor(printerPaperSpace);
                addActor(printerButtonSpace);
            }
            
            // Swaps the loaded sheet for the printed one after the button has been pressed; before
            // that, it leaves both images as they are.
            public void getEvents(){ 
            	
            	if (isPrinteReady){
            		printerPaper.setVisible(false);
            		printerPaper2.setVisible(true);
            	}

            }
            

        };
        
        // Scene with no declaration; its getEvents places the paper at 436,285 until it is picked
        // up.
        scnPrinterPaper = new Scene("PrinterPaper", this){
            
            public void getEvents(){
            	if(!itemPaper.isCaptured()){
            		addCatchable(itemPaper.getCatchable(),436,285);
            	}
            }

        };
        
        // Printer button panel: pressing it after the paper is loaded switches the printer on.
        scnPrinterButton = new Scene("PrinterButton", this){
        	
        	ImageButton buttonSpace;
            GameSurface lightOn;
            
            @Override
            public void declaration(){//crear todo en orden
            	
            	// Light image and tap region share the point 410,390, and the region takes the
            	// image's size, so the image must exist first.
            	lightOn = new GameSurface(getLevelSurface("PrinterButtonOn", false), 410,390);
            	lightOn.setVisible(false);
            	buttonSpace = new ImageButton(styTouchButton);
            	buttonSpace.setColor(0,0,0,0);
            	buttonSpace.setPosition(410, 390);
            	buttonSpace.setSize(lightOn.getWidth(),lightOn.getHeight());
            	buttonSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		// Before isPaperOn the press does nothing and can be repeated;
                    		// afterwards it lights the button and sets isPrinteReady, which
                    		// Printer's getEvents uses to show the printed sheet.
                    		if (isPaperOn){
                    			lightOn.setVisible(true);
                    			isPrinteReady = true;
                    		}
                    	}
                    }
                );

            	addActor(lightOn);
            	addActor(buttonSpace);
            	
            }
            

        };
        
        // Second room, beside Principal: tap regions lead to the TV, the pictures and the
        // amplifier, and an overlay shows the TV playing.
        scnTV = new Scene("Tv", this){
        	
        	ImageButton amplificadorSpace;
        	ImageButton cuadrosSpace;
        	ImageButton TVspace;
        	GameSurface TvOn;
            
            @Override
            public void declaration(){//crear todo en orden
            	
            	// Playing-TV overlay, hidden until getEvents sees the video in and canTouchButtons
            	// false.
            	TvOn = new GameSurface(getLevelSurface("TvOn", false), 480, 350);
            	TvOn.setVisible(false);
            	TvOn.addListener(
                	new ClickListener(){
                		@Override
                		public void clicked(InputEvent event, float x, float y){
                			
                		}
                	}
                );
            	// Tap region over the TV that zooms into TvClose.
            	TVspace = new ImageButton(styTouchButton);
                TVspace.setColor(0,0,0,0);
                TVspace.setPosition(480, 220);
                TVspace.setSize(200, 280);
                TVspace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		scnTV.remove();
                    		addScene(scnTvClose);
                    		btnBackScreen.setVisible(true);
                    		scnTvClose.setItsOnScreen(true);
                    		
                    	}
                    }
                );
                
                // Wide region above the TV that opens the TvCuadros view.
                cuadrosSpace = new ImageButton(styTouchButton);
                cuadrosSpace.setColor(0,0,0,0);
                cuadrosSpace.setPosition(300, 500);
            	cuadrosSpace.setSize(560,200);
            	cuadrosSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		scnTV.remove();
                    		addScene(scnTVcuadros);
                    		btnBackScreen.setVisible(true);
                    		scnTVcuadros.setItsOnScreen(true);
                    		
                    	}
                    }
                );
            	
            	// Region that opens the amplifier view, which in turn leads to AmplificadorClose.
            	amplificadorSpace = new ImageButton(styTouchButton);
                amplificadorSpace.setColor(0,0,0,0);
                amplificadorSpace.setPosition(700, 300);
            	amplificadorSpace.setSize(180,200);
            	amplificadorSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		scnTV.remove();
                    		addScene(scnAmplificador);
                    		btnBackScreen.setVisible(true);
                    		scnAmplificador.setItsOnScreen(true);
                    		
                    	}
                    }
                );
            	addActor(TvOn);
            	addActor(TVspace);
            	addActor(cuadrosSpace);
            	addActor(amplificadorSpace);
            	
            }
            
            // Shows the overlay only when both conditions hold; it never hides it again.
            public void getEvents(){ 
            	if (isVideoIn){
            		if (!canTouchButtons){
            			TvOn.setVisible(true);
	            	}
            	}

            }
            
        };
        
        // Anonymous subclass with no overrides, so all of its behaviour comes from Scene.
        scnTVcuadros = new Scene("TvCuadros", this){
            
        };
        
        // TV close-up: leads to the VHS player, and once the TV plays, into the forest scenes.
        scnTvClose = new Scene("TvClose", this){
        	
        	ImageButton VHSspace;
        	GameSurface TvOn;
            
            @Override
            public void declaration(){//crear todo en orden
            	// Playing-screen image that also acts as the door to the forest; as it stays
            	// invisible until getEvents shows it, the forest cannot be reached before the
            	// video plays.
            	TvOn = new GameSurface(getLevelSurface("TvCloseOn", false), 380, 420);
            	TvOn.setVisible(false);
            	TvOn.addListener(
                	new ClickListener(){
                		@Override
                		public void clicked(InputEvent event, float x, float y){
                			scnTvClose.remove();
                    		addScene(scnBosque);
                    		btnBackScreen.setVisible(true);
                    		scnBosque.setItsOnScreen(true);
                		}
                	}
                );
            	// Wide region below the screen that opens the VHS player view.
            	VHSspace = new ImageButton(styTouchButton);
            	VHSspace.setColor(0,0,0,0);
            	VHSspace.setPosition(350, 220);
            	VHSspace.setSize(450,220);
            	VHSspace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		scnTvClose.remove();
                    		addScene(scnVHS);
                    		btnBackScreen.setVisible(true);
                    		scnVHS.setItsOnScreen(true);
                    	}
                    }
                );
            	addActor(TvOn);
            	addActor(VHSspace);
            	
            }
            
            // Same condition as in Tv: video inserted and canTouchButtons false.
            public void getEvents(){ 
            	
            	if (isVideoIn){
            		if (!canTouchButtons){
            			TvOn.setVisible(true);
	            	}
            	}
            }
            
        };
        
        // First forest view; its single region zooms to the well.
        scnBosque = new Scene("Bosque", this){
        	
        	ImageButton BosqueSpace;
            
            @Override
            public void declaration(){//crear todo en orden
            	
            	BosqueSpace = new ImageButton(styTouchButton);
            	BosqueSpace.setColor(0,0,0,0);
            	BosqueSpace.setPosition(480, 400);
            	BosqueSpace.setSize(240,200);
            	BosqueSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		scnBosque.remove();
                    		addScene(scnBosquePozo);
                    		btnBackScreen.setVisible(true);
                    		scnBosquePozo.setItsOnScreen(true);
                    	}
                    }
                );
                
            	addActor(BosqueSpace);
            	
            }

        };
        
        // Well view; its single region zooms to the hands in the well.
        scnBosquePozo = new Scene("BosquePozo", this){
        	
        	ImageButton BosqueSpace;
            
            @Override
            public void declaration(){//crear todo en orden
            	
            	BosqueSpace = new ImageButton(styTouchButton);
            	BosqueSpace.setColor(0,0,0,0);
            	BosqueSpace.setPosition(460, 400);
            	BosqueSpace.setSize(280,250);
            	BosqueSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		scnBosquePozo.remove();
                    		addScene(scnBosquePozoManos);
                    		btnBackScreen.setVisible(true);
                    		scnBosquePozoManos.setItsOnScreen(true);
                    	}
                    }
                );
            	addActor(BosqueSpace);
            }

        };
        
        // Hands in the well: using the axe here leaves the key behind.
        scnBosquePozoManos = new Scene("BosquePozoManos", this){
        	
        	ImageButton manoSpace;
            GameSurface manoSola;
            
            @Override
            public void declaration(){//crear todo en orden
            	
            	// The image showing a hand removed; the tap region copies its bounds, so it must
            	// be created first.
            	manoSola = new GameSurface(getLevelSurface("BosquePozoSinMano", false), 278,216);
            	manoSola.setVisible(false);
            	manoSpace = new ImageButton(styTouchButton);
            	manoSpace.setColor(0,0,0,0);
            	manoSpace.setPosition(manoSola.getX(), manoSola.getY());
            	manoSpace.setSize(manoSola.getWidth(), manoSola.getHeight());
            	manoSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		// With the axe selected, the tap consumes it, shows the changed image
                    		// and offers the key at 552,470 if the key is not yet captured; the
                    		// axe is removed before the key appears, and both use slot 3.
                    		if(itemAxe.isChecked()){
                    			itemAxe.remove();
                    			manoSola.setVisible(true);
                    			if(!itemKey.isCaptured()){
                            		addCatchable(itemKey.getCatchable(),552,470);
                    			}
                    			
                    		}
                    	}
                    }
                );
            	
            	addActor(manoSola);
            	addActor(manoSpace);
            	

            }

        };
        
        // VHS player: takes the video cassette and leads to the code buttons.
        scnVHS = new Scene("VHS", this){
        	
        	ImageButton videoSpace;
        	ImageButton buttonsSpace;
            GameSurface videoCassette;
            
            @Override
            public void declaration(){//crear todo en orden
            	
            	// Cassette image, hidden until the video is inserted; both tap regions below take
            	// its size, and videoSpace also takes its position.
            	videoCassette = new GameSurface(getLevelSurface("VHSvideo", false), 419, 396);
            	videoCassette.setVisible(false);
            	videoSpace = new ImageButton(styTouchButton);
                videoSpace.setColor(0,0,0,0);
                videoSpace.setPosition(videoCassette.getX(), videoCassette.getY());
                videoSpace.setSize(videoCassette.getWidth(), videoCassette.getHeight());
                videoSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		// With the video selected, the tap consumes it, shows the cassette and
                    		// sets isVideoIn, which Tv, TvClose and this scene's getEvents depend
                    		// on.
                    		if (itemVideo.isChecked()){
                    			itemVideo.remove();
                    			videoCassette.setVisible(true);
                    			isVideoIn = true;
                    		}
                    	}
                    }
                );
                // Same height and size as the cassette but moved to x 200; it opens the VHSbuttons
                // code scene.
                buttonsSpace = new ImageButton(styTouchButton);
                buttonsSpace.setColor(0,0,0,0);
                buttonsSpace.setPosition(200, videoCassette.getY());
                buttonsSpace.setSize(videoCassette.getWidth(), videoCassette.getHeight());
                buttonsSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		scnVHS.remove();
                    		addScene(scnVHSbuttons);
                    		btnBackScreen.setVisible(true);
                    		scnVHSbuttons.setItsOnScreen(true);
                    	}
                    }
                );
                
                addActor(videoCassette);
                addActor(videoSpace);
                addActor(buttonsSpace);
            	
            }
            
            // Once the video is in and the code is solved (canTouchButtons false), hides the
            // cassette image.
            public void getEvents(){ 
            	
            	if (isVideoIn){
            		if (!canTouchButtons){
	            		videoCassette.setVisible(false);
	            	}

            	}
            }
            
        };
        
        // Four-digit code: each of four columns cycles through four images, and solving it sets
        // the state that lets the TV play.
        scnVHSbuttons = new Scene("VHSbuttons", this){
        	
        	GameSurface[] pieces1;
        	GameSurface[] pieces2;
        	GameSurface[] pieces3;
        	GameSurface[] pieces4;
        	// One flag per column, true when that column's last tap moved it to its target image.
        	boolean[] verificateAnswers;
            
            @Override
            public void declaration(){//crear todo en orden
            	
            	// Opens the buttons for input; verificateCorrectAnswer turns them off again.
            	canTouchButtons = true;
            	
            	pieces1 = new GameSurface[4];
            	pieces2 = new GameSurface[4];
            	pieces3 = new GameSurface[4];
            	pieces4 = new GameSurface[4];
            	verificateAnswers = new boolean[4];
                for (int i = 0; i < verificateAnswers.length; i++) {
    				verificateAnswers[i] = false;
    			}
            	// Column j holds the four images "VHSButton0".."VHSButton3" stacked at its x (135,
            	// 390, 648 or 900) and y 460; all start hidden, and the lines after the loop show
            	// one per column.
            	for (int i = 0; i < pieces1.length; i++) {
            		
            		pieces1[i] = new GameSurface(getLevelSurface("VHSButton"+i, true), 135, 460);
            		pieces2[i] = new GameSurface(getLevelSurface("VHSButton"+i, true), 390, 460);
            		pieces3[i] = new GameSurface(getLevelSurface("VHSButton"+i, true), 648, 460);
            		pieces4[i] = new GameSurface(getLevelSurface("VHSButton"+i, true), 900, 460);
            		pieces1[i].setVisible(false);
            		pieces2[i].setVisible(false);
            		pieces3[i].setVisible(false);
            		pieces4[i].setVisible(false);
            		// A final copy is needed because the anonymous listeners capture the loop
            		// position.
            		final int index = i;
                	pieces1[i].addListener(
                    	new ClickListener(){
                    		@Override
                    		public void clicked(InputEvent event, float x, float y){
                    			// Only the visible image can be tapped, so a tap hides it and
                    			// shows the next index, wrapping from 3 to 0; one image per column
                    			// stays visible.
                    			if (canTouchButtons){
	                    			pieces1[index].setVisible(false);
	                    			if (index+1 == pieces1.length){
	                    				pieces1[0].setVisible(true);
	                    			}
	                    			else{
	                    				pieces1[index+1].setVisible(true);
	                    			}
	                    			// Tapping image 0 moves column 1 to image 1, its target.
	                    			// Example: from the start at 2, taps go 2→3 (false), 3→0
	                    			// (false), 0→1 (true).
	                    			if (index == 0){
	                    				verificateAnswers[0] = true;
	                    			}
	                    			else{
	                    				verificateAnswers[0] = false;
	                    			}
	                    			verificateCorrectAnswer();
                    			}
                    		}
                    	}
                	);
                	pieces2[i].addListener(
                    	new ClickListener(){
                    		@Override
                    		public void clicked(InputEvent event, float x, float y){
                    			if (canTouchButtons){
	                    			pieces2[index].setVisible(false);
	                    			if (index+1 == pieces1.length){
	                    				pieces2[0].setVisible(true);
	                    			}
	                    			else{
	                    				pieces2[index+1].setVisible(true);
	                    			}
	                    			// Column 2 is correct when tapping image 2, which leaves image
	                    			// 3 showing.
	                    			if (index == 2){
	                    				verificateAnswers[1] = true;
	                    			}
	                    			else{
	                    				verificateAnswers[1] = false;
	                    			}
	                    			verificateCorrectAnswer();
                    			}
                    		}
                    	}
                	);
                	pieces3[i].addListener(
                    	new ClickListener(){
                    		@Override
                    		public void clicked(InputEvent event, float x, float y){
                    			if (canTouchButtons){
	                    			pieces3[index].setVisible(false);
	                    			if (index+1 == pieces1.length){
	                    				pieces3[0].setVisible(true);
	                    			}
	                    			else{
	                    				pieces3[index+1].setVisible(true);
	                    			}
	                    			// Column 3 is correct when tapping image 3, which wraps to
	                    			// image 0.
	                    			if (index == 3){
	                    				verificateAnswers[2] = true;
	                    			}
	                    			else{
	                    				verificateAnswers[2] = false;
	                    			}
	                    			verificateCorrectAnswer();
                    			}
                    		}
                    	}
                	);
                	pieces4[i].addListener(
                    	new ClickListener(){
                    		@Override
                    		public void clicked(InputEvent event, float x, float y){
                    			if (canTouchButtons){
	                    			pieces4[index].setVisible(false);
	                    			if (index+1 == pieces1.length){
	                    				pieces4[0].setVisible(true);
	                    			}
	                    			else{
	                    				pieces4[index+1].setVisible(true);
	                    			}
	                    			// Column 4 is correct when tapping image 1, which leaves image
	                    			// 2 showing; the four targets read 1, 3, 0, 2.
	                    			if (index == 1){
	                    				verificateAnswers[3] = true;
	                    			}
	                    			else{
	                    				verificateAnswers[3] = false;
	                    			}
	                    			verificateCorrectAnswer();
                    			}
                    		}
                    	}
                	);
                	addActor(pieces1[i]);
                	addActor(pieces2[i]);
                	addActor(pieces3[i]);
                	addActor(pieces4[i]);
            	}
            	// Starting images 2, 1, 3, 0 differ from the targets in every column, so each
            	// column needs at least one tap and the all-false flags match the start.
            	pieces1[2].setVisible(true);
            	pieces2[1].setVisible(true);
            	pieces3[3].setVisible(true);
            	pieces4[0].setVisible(true);
            	
            }
            // Counts true flags; at four, it disables the buttons and switches from this scene
            // back to TvClose, where getEvents can then show the playing screen.
            public void verificateCorrectAnswer(){
    			int contador = 0;
    			for (int i = 0; i < verificateAnswers.length; i++) {
    				if (verificateAnswers[i]){
    					contador++;
    				}
    			}
    			if (contador == 4){
    				for (int i = 0; i < pieces1.length; i++) {
    					canTouchButtons = false;
    					scnVHSbuttons.remove();
                		addScene(scnTvClose);
                		btnBackScreen.setVisible(true);
                		scnTvClose.setItsOnScreen(true);
    				}
    			}
    		}
            
        };
        
        // Anonymous subclass with no overrides, so all of its behaviour comes from Scene.
        scnAmplificador = new Scene("Guitarra", this){
            
        };
        
        // Amplifier close-up: pressing its button reveals a number image.
        scnAmplificadorClose = new Scene("GuitarraBajoButton", this){
        	
        	ImageButton buttonSpace;
        	GameSurface buttonOn;
        	GameSurface logoNumber;
            
            @Override
            public void declaration(){//crear todo en orden
            	
            	// Both images start visible as constructed; getEvents below is what hides them.
            	buttonOn = new GameSurface(getLevelSurface("GuitarraBajoButtonOn", false), 650, 445);
            	logoNumber = new GameSurface(getLevelSurface("GuitarraBajoNumber", false), 329, 406);
                
            	buttonSpace = new ImageButton(styTouchButton);
            	buttonSpace.setColor(0,0,0,0);
            	// The tap region copies the button image's bounds.
            	buttonSpace.setPosition(buttonOn.getX(), buttonOn.getY());
            	buttonSpace.setSize(buttonOn.getWidth(), buttonOn.getHeight());
            	buttonSpace.addListener(
                    new ClickListener(){
                    	@Override
                        public void clicked(InputEvent event, float x, float y){
                    		// Shows the lit button and the number together; nothing in this
                    		// scene's listeners hides them.
                    		buttonOn.setVisible(true);
                    		logoNumber.setVisible(true);
                    	}
                    }
                );
            	
            	addActor(buttonOn);
            	addActor(logoNumber);
            	addActor(buttonSpace);
            	
            }
            // Hides both images each time it runs, so the number shows only from a press until
            // getEvents runs again.
            public void getEvents(){ 
            	buttonOn.setVisible(false);
            	logoNumber.setVisible(false);
            }
            
        };
        
        // Keypad box: six toggle keys, and when each is in its required state a green light opens
        // the box holding the video.
        muebleCaja = new Scene("MuebleCaja", this){
        	
        	GameSurface[] teclas;
        	ImageButton[] teclasSpace;
        	GameSurface openBox;
        	GameSurface greenLight;
        	boolean[] teclasDecide;
            
            @Override
            public void declaration(){//crear todo en orden
            	
            	// Open-box image at the scene origin, added last so it draws above the keys.
            	openBox = new GameSurface(getLevelSurface("MuebleCajaOpen", false), SCENE_X, SCENE_Y);
            	openBox.setVisible(false);
            	greenLight = new GameSurface(getLevelSurface("MuebleCajaButtonOn", false), 500, 419);
            	// Tapping the green light opens the box and offers the video at 395,325 unless
            	// already captured; as the light is invisible until verificateAnswers shows it,
            	// the box opens only after the keypad is solved.
            	greenLight.addListener(
                	new ClickListener(){
                		@Override
                		public void clicked(InputEvent event, float x, float y){
                			openBox.setVisible(true);
                			if(!itemVideo.isCaptured()){
                        		addCatchable(itemVideo.getCatchable(),395,325);
                			}
                			
                		}
                	}
                );
            	greenLight.setVisible(false);
            	// One flag per key, true when that key is in its required state: keys 0, 2 and 5
            	// must be pressed and keys 1, 3 and 4 released. All keys start released, so the
            	// flags start false, true, false, true, true, false.
            	teclasDecide = new boolean[6];
            	for (int i = 0; i < teclasDecide.length; i++) {
            		if (i== 0 || i== 2 || i== 5){
            			teclasDecide[i] = false;
            		}
            		else{
            			teclasDecide[i] = true;
            		}
            	}

            	// Pressed-key images: one visible means that key is down; its paired region in
            	// teclasSpace is visible when it is up, and the listeners keep exactly one of the
            	// pair visible.
            	teclas = new GameSurface[6];
            	for(int i= 0; i<teclas.length;i++){
            		teclas[i] = new GameSurface(getLevelSurface("MuebleCajaButton"+i, false), 0, 0);
		            teclas[i].setVisible(false);
		            final int index = i;
		            teclas[i].addListener(
		                new ClickListener(){
		                	@Override
		                    public void clicked(InputEvent event, float x, float y){
	            				// Releasing a key: the pressed image hides and the up region
	            				// returns, and the flag is true only for keys that must stay
	            				// released.
	            				teclas[index].setVisible(false);
	            				teclasSpace[index].setVisible(true);
	            				if (index== 0 || index== 2 || index== 5){
	            					teclasDecide[index] = false;
	                			}
	                			else{
	                				teclasDecide[index] = true;
	                			}
	            				verificateAnswers();
		                    }
		                }
		            );
		            addActor(teclas[i]);
            	}
            	// Keys are built at 0,0 and moved afterwards to y 501 and their own x; this must
            	// come before teclasSpace copies their bounds.
            	for(int i=0; i<teclas.length;i++){
            		teclas[i].setY(501);
            	}
            	teclas[0].setX(300);
            	teclas[1].setX(398);
            	teclas[2].setX(499);
            	teclas[3].setX(599);
            	teclas[4].setX(689);
            	teclas[5].setX(772);
            	
            	// Created after the keys are placed because each region takes its key's position
            	// and size; the key listeners above read this array only when tapped, by which
            	// time it is filled.
            	teclasSpace = new ImageButton[teclas.length];
            	for (int i = 0; i < teclasSpace.length; i++) {
            		final int index = i;
            		teclasSpace[i] = new ImageButton(styTouchButton);
            		teclasSpace[i].setColor(0, 0, 0, 0);
            		teclasSpace[i].setPosition(teclas[i].getX(), teclas[i].getY());
            		teclasSpace[i].setSize(teclas[i].getWidth(), teclas[i].getHeight());
            		teclasSpace[i].addListener(
                        new ClickListener(){
                        	// Pressing a key: shows its pressed image, hides the region, and marks
                        	// it correct only for keys 0, 2 and 5. Example: from the start,
                        	// pressing 0, 2 and 5 makes all six flags true and lights the green
                        	// light.
                        	public void clicked(InputEvent event, float x, float y){
            					teclas[index].setVisible(true);
	            				teclasSpace[index].setVisible(false);
            					if (index== 0 || index== 2 || index== 5){
	            					teclasDecide[index] = true;
	                			}
	                			else{
	                				teclasDecide[index] = false;
	                			}
	            				verificateAnswers();
                        	}
                    	}
                    );
            		addActor(teclasSpace[i]);
				}
            	// Added after the keys so the light and the open box take taps before the keys
            	// beneath them.
            	addActor(greenLight);
            	addActor(openBox);

            	
            }
            
            // Closes the box each time it runs; the key states and the green light are left as
            // they are.
            public void getEvents(){ 
            	
            	openBox.setVisible(false);

            }
            
            // Counts correct keys; at six, the green light shows, and any other count hides it, so
            // releasing a required key turns the light off again.
            public void verificateAnswers(){
            	int count = 0;
            	for (int i = 0; i < teclasDecide.length; i++) {
					if (teclasDecide[i]){
						count++;
					}
				}
            	if (count == 6){
            		greenLight.setVisible(true);
            	}
            	else{
            		greenLight.setVisible(false);
            	}
            }
    		
            
        };
        
	}

	/**
	 * Creates the four items with the same settings and assigns their slots.
	 */
	@Override
	public void loadItems() {
		
		itemPaper = new Item("Paper", true, this, false, true);
		itemVideo = new Item("Video", true, this, false, true);
		itemAxe = new Item("Axe", true, this, false, true);
		itemKey = new Item("Key", true, this, false, true);
		// Axe and key share slot 3; the key is offered only in the same tap that removes the axe.
		itemPaper.inSlot(1);
		itemVideo.inSlot(2);
		itemAxe.inSlot(3);
		itemKey.inSlot(3);

		
	}
	

}
