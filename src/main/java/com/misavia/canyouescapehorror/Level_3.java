/*
 * Builds the third level as a set of linked scenes whose hotspots form one chain of item and code
 * puzzles, ending at a door whose click moves the game to the next level. The constructor creates
 * the scenes and items, then the shared digit arrays and fonts. It then attaches child scenes
 * under the main and left rooms, links those two rooms side by side and shows the main room first.
 * Scenes depend on each other through shared fields: an item offered in one scene is checked and
 * consumed in another, and surfaces such as manecilla, leftRoomCuadro, openDoor and darkRoom are
 * created in one scene but toggled from another's listener. Solving the drawer combination sets
 * AreDotsIn, which reveals the dot puzzle that yields the Key for the door.
 */
package com.misavia.canyouescapehorror;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Scenes, shared surfaces, items and both digit panels live as instance fields because each scene
 * is an anonymous subclass whose listeners reach into other scenes' objects.
 */
public class Level_3 extends LevelScreen  {

    private Scene scnPrincipal;
    private Scene scnFishPicture;
    private Scene scnBed;
    private Scene scnColorfurPicture;
    private Scene scnGuante;
    private Scene scnDarkChair;
    private Scene scnCurtain;
    private Scene scnDrawer;
    private Scene scnLeftRoomCuadro;
    private Scene scnLeftRoomElmStreet;
    private Scene scnLeftRoom;
    private Scene scnLeftRoomDrawer;
    private Scene scnLeftRoomDrawerButtons;
    private Scene scnDoorManecilla;
    private Scene scnGreenPicture;
    /**
     * enterCode holds the large ElmStreet digit labels and enterCodeMini their small copies in
     * LeftRoom; both have one slot per element of codes and are filled only when those scenes'
     * declaration runs.
     */
    Label[] enterCode;
    Label[] enterCodeMini;
    /**
     * Small drawer digits shown in LeftRoomDrawer; LeftRoomDrawerButtons rewrites them on each
     * click, so they must exist before any digit there is clicked.
     */
    Label[] codeDrawerTextMini;
    /**
     * Each place holds a digit from 0 to 9: six places for the ElmStreet panel and four for the
     * drawer panel. A click advances one place and wraps 9 back to 0.
     */
    int[] codes;
    int[] codeDrawer;
    Skin levelSkin;
    Label.LabelStyle codeStyleText;
    Label.LabelStyle codeStyleTextMini;

    /**
     * These surfaces are created inside one scene's declaration but shown or hidden from another
     * scene's listener, so they stay null until their owning scene has been declared.
     */
    private GameSurface manecilla;
    private GameSurface leftRoomCuadro;
    private GameSurface openDoor;
    private GameSurface darkRoom;
    private GameSurface openDrawer;

    /**
     * Each item is offered with addCatchable in one scene and consumed through isChecked and
     * remove in another.
     */
    private Item itemKey;
    private Item itemCuerda;
    private Item itemCard;
    private Item itemManija;
    /**
     * Set true when the drawer combination is solved; FishPicture's getEvents shows its dots only
     * while it is true.
     */
    boolean AreDotsIn;


    public Level_3( final MyGame game, final float worldWidth, final float worldHeight) {
        super(game, worldWidth, worldHeight);

        // Declaration bodies read codes, the label arrays and the label styles, which are only set
        // after loadScenes returns, so those bodies must not run before the constructor finishes
        // this setup.
        loadScenes();
        loadItems();

        AreDotsIn = false;

        codes = new int[]{0, 0, 0, 0, 0, 0};
        codeDrawer = new int[]{0, 0, 0, 0};
        enterCode = new Label[codes.length];
        enterCodeMini = new Label[codes.length];
        codeDrawerTextMini = new Label[codeDrawer.length];

        levelSkin = new Skin();
        levelSkin.add("codefont", new BitmapFont(Gdx.files.internal("fnt/codefont.fnt"), Gdx.files.internal("fnt/codefont.png"), false));
        levelSkin.add("mini", new BitmapFont(Gdx.files.internal("fnt/mini.fnt"), Gdx.files.internal("fnt/mini.png"), false));
        codeStyleText = new Label.LabelStyle();
        codeStyleText.font = levelSkin.getFont("codefont");
        codeStyleText.fontColor = Color.WHITE;
        codeStyleTextMini = new Label.LabelStyle();
        codeStyleTextMini.font = levelSkin.getFont("mini");
        codeStyleTextMini.fontColor = Color.WHITE;


        // Child scenes hang from the main room, the left room or, for the drawer buttons, the
        // left-room drawer; that last link is the only one that passes true.
        scnDarkChair.addParent(scnPrincipal, 1500, 1500, false);
        scnCurtain.addParent(scnPrincipal, 1500, 1500, false);
        scnDrawer.addParent(scnPrincipal, 300, 300, false);
        scnLeftRoomCuadro.addParent(scnLeftRoom, 260, 530, false);
        scnLeftRoomElmStreet.addParent(scnLeftRoom, 970, 520, false);
        scnBed.addParent(scnPrincipal, 500, 300, false);
        scnColorfurPicture.addParent(scnPrincipal, 980, 500, false);
        scnGreenPicture.addParent(scnPrincipal, 270, 570, false);
        scnFishPicture.addParent(scnPrincipal, 560, 450, false);
        scnGuante.addParent(scnLeftRoom, 50, 400, false);
        scnLeftRoomDrawer.addParent(scnLeftRoom, 150, 280, false);
        scnLeftRoomDrawerButtons.addParent(scnLeftRoomDrawer, 1500, 1500, true);
        scnDoorManecilla.addParent(scnLeftRoom, 550, 420, false);

        // Each room is registered as the other's neighbour, one through addParallelLeft and the
        // other through addParallelRigth, so the pair is linked both ways.
        scnPrincipal.addParallelLeft(scnLeftRoom);
        scnLeftRoom.addParallelRigth(scnPrincipal);

        addScene(scnPrincipal);
    }

    @Override
    public void loadScenes() {
        scnPrincipal = new Scene("MainRoom", this) {
            GameSurface darkChair;
            ImageButton spaceCurtain;

            @Override
            public void declaration() {
                // darkRoom covers the whole scene until the Curtain scene hides it once the
                // curtain is lit.
                darkRoom = new GameSurface(getLevelSurface("DarkRoom", false), SCENE_X, SCENE_Y);
                // manecilla stays hidden until the Manija item is fitted in the Drawer scene;
                // clicking it then opens that scene.
                manecilla = new GameSurface(getLevelSurface("MainRoomManija", false), 352, 380);
                manecilla.setVisible(false);
                manecilla.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Every hotspot that changes scene follows the same steps: remove the
                        // current scene, add the target, mark it visible and on screen, and reveal
                        // the back button.
                        scnPrincipal.remove();
                        addScene(scnDrawer);
                        scnDrawer.setVisible(true);
                        scnDrawer.setItsOnScreen(true);
                        btnBackScreen.setVisible(true);
                    }
                });

                darkChair = new GameSurface(getLevelSurface("DarkRoomChair", false), 851, 357);
                darkChair.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnPrincipal.remove();
                        addScene(scnDarkChair);
                        scnDarkChair.setVisible(true);
                        scnDarkChair.setItsOnScreen(true);
                        btnBackScreen.setVisible(true);
                    }
                });

                // An invisible touch area: alpha 0 hides its drawing, but it still receives clicks
                // over the curtain region.
                spaceCurtain = new ImageButton(styTouchButton);
                spaceCurtain.setColor(0,0,0,0);
                spaceCurtain.setPosition(51, 400);
                spaceCurtain.setHeight(300);
                spaceCurtain.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnPrincipal.remove();
                        addScene(scnCurtain);
                        scnCurtain.setVisible(true);
                        scnCurtain.setItsOnScreen(true);
                        btnBackScreen.setVisible(true);
                    }
                });

                // manecilla is added before darkRoom, so while darkRoom is visible it is drawn
                // over manecilla.
                addActor(manecilla);
                addActor(darkRoom);
                addActor(darkChair);
                addActor(spaceCurtain);
            }

            @Override
            public void getEvents() {
                // Once the Cuerda item is captured, the chair hotspot is hidden, so the DarkChair
                // scene can no longer be opened from here.
                if (itemCuerda.isCaptured()) {
                    darkChair.setVisible(false);
                }
            }
        };

        scnFishPicture = new Scene("FishPicture", this) {
            GameSurface[] dot;
            boolean[] combinationDot;
            // Becomes true the first time the dot pattern matches and never returns to false, so
            // the picture stays open.
            boolean openPicture;
            GameSurface pictureOpen;

            @Override
            public void declaration() {
                openPicture = false;
                pictureOpen = new GameSurface(getLevelSurface("FishPictureOpen",false), SCENE_X, SCENE_Y);
                pictureOpen.setVisible(false);

                // Dots sit 114 units apart from x = 319: 319, 433, 547, 661 and 775, all at y =
                // 320.
                dot = new GameSurface[5];
                combinationDot = new boolean[dot.length];
                for (int i = 0; i < dot.length; i++) {
                    // Every dot starts switched on and fully opaque.
                    combinationDot[i] = true;

                    final int k = i;
                    dot[i] = new GameSurface(getLevelSurface("Dot",true), (i * 114) + 319, 320);

                    dot[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // A click toggles the dot between on, with alpha 1, and off, with
                            // alpha 0, keeping its RGB unchanged.
                            if(combinationDot[k] == true){
                                dot[k].setColor(dot[k].getColor().r,dot[k].getColor().g,dot[k].getColor().b,0);
                                combinationDot[k] = false;
                            }else{
                                dot[k].setColor(dot[k].getColor().r,dot[k].getColor().g,dot[k].getColor().b,1);
                                combinationDot[k] = true;
                            }

                            // Matches only the pattern off, on, off, on, on. From the start state,
                            // clicking dot 0 and dot 2 once each reaches it. The check runs after
                            // every click, so re-entering the pattern offers the key again while
                            // it is uncaptured.
                            if(!combinationDot[0] && combinationDot[1] && !combinationDot[2] && combinationDot[3] && combinationDot[4]){
                                pictureOpen.setVisible(true);
                                openPicture = true;
                                if(!itemKey.isCaptured()){
                                    addCatchable(itemKey.getCatchable(), 430, 250);
                                }
                            }

                        }
                    });
                    addActor(dot[i]);
                }

                addActor(pictureOpen);
            }
            @Override
            public void getEvents() {
                // Because openPicture stays true, every getEvents call keeps offering the key
                // until it is captured.
                if(!itemKey.isCaptured() && openPicture){
                    addCatchable(itemKey.getCatchable(), 430, 250);
                }
                // Dot visibility follows AreDotsIn on each call, so the dots appear only after the
                // drawer code is solved.
                for (int i = 0; i < dot.length; i++) {
                    if(AreDotsIn){
                        dot[i].setVisible(true);
                    }else{
                        dot[i].setVisible(false);
                    }
                }
            }
        };

        // These four scenes override nothing and use only the base Scene behaviour.
        scnBed = new Scene("Bed", this) {};
        scnColorfurPicture = new Scene("ColorfurPicture", this) {};
        scnGreenPicture = new Scene("GreenPicture", this) {};
        scnGuante = new Scene("Guante", this) {};

        scnDrawer = new Scene("Drawer", this) {

            GameSurface manija;
            // This openDrawer is the Drawer scene's own field and hides the level-wide openDrawer,
            // which belongs to LeftRoomDrawer.
            GameSurface openDrawer;
            ImageButton spaceManija;

            @Override
            public void declaration() {

                openDrawer = new GameSurface(getLevelSurface("DrawerOpenDrawer",false), 252, 216);
                openDrawer.setVisible(false);
                spaceManija = new ImageButton(styTouchButton);
                spaceManija.setColor(0,0,0,0);
                spaceManija.setPosition(450, 460);
                spaceManija.setWidth(300);
                spaceManija.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Acts only while the Manija item is selected. It consumes the item and
                        // removes this area so it cannot fire again, then shows manija here and
                        // manecilla in the main room.
                        if(itemManija.isChecked()){
                            itemManija.remove();
                            spaceManija.remove();
                            manija.setVisible(true);
                            manecilla.setVisible(true);
                        }
                    }
                });

                manija = new GameSurface(getLevelSurface("DrawerManija",false), 490, 470);
                manija.setVisible(false);
                manija.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Opening the drawer offers the Card each time while the Card is still
                        // uncaptured.
                        openDrawer.setVisible(true);
                        if(!itemCard.isCaptured()){
                            addCatchable(itemCard.getCatchable(), 500, 398);
                        }
                    }
                });

                addActor(manija);
                addActor(spaceManija);
                addActor(openDrawer);
            }
            @Override
            public void getEvents() {
                // Whenever getEvents runs, the drawer is drawn closed again, and manija's listener
                // must reopen it.
                openDrawer.setVisible(false);
            }
        };

        scnLeftRoom = new Scene("LeftRoom", this) {
            @Override
            public void declaration() {
                // openDoor appears only after the Key is fitted in DoorManecilla, and clicking it
                // calls gotoNextLevel.
                openDoor = new GameSurface(getLevelSurface("LeftRoomOpenDoor",false), 156, 306);
                openDoor.setVisible(false);
                openDoor.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.gotoNextLevel();
                    }
                });
                // leftRoomCuadro appears only after the Card is used in the LeftRoomCuadro scene,
                // and clicking it returns there.
                leftRoomCuadro = new GameSurface(getLevelSurface("LeftRoomCuadroChico",true), 300, 511);
                leftRoomCuadro.setVisible(false);
                leftRoomCuadro.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnLeftRoom.remove();
                        addScene(scnLeftRoomCuadro);
                        scnLeftRoomCuadro.setVisible(true);
                        scnLeftRoomCuadro.setItsOnScreen(true);
                        btnBackScreen.setVisible(true);
                    }
                });

                // Each mini digit starts from the current value in codes, and clicking any of them
                // opens the ElmStreet panel, whose listeners rewrite these texts.
                for(int i = 0; i < enterCodeMini.length; i++){
                    enterCodeMini[i] = new Label(" " + codes[i] + " ", codeStyleTextMini);
                    enterCodeMini[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            scnLeftRoom.remove();
                            addScene(scnLeftRoomElmStreet);
                            scnLeftRoomElmStreet.setItsOnScreen(true);
                            btnBackScreen.setVisible(true);
                        }
                    });

                    addActor(enterCodeMini[i]);
                }

                // Only the first four mini digits are placed; the last two are hidden, though
                // ElmStreet still updates their text.
                enterCodeMini[0].setPosition(1017, 544);
                enterCodeMini[1].setPosition(1039, 544);
                enterCodeMini[2].setPosition(1060, 544);
                enterCodeMini[3].setPosition(1083, 544);
                enterCodeMini[4].setVisible(false);
                enterCodeMini[5].setVisible(false);

                addActor(leftRoomCuadro);
                addActor(openDoor);
            }
        };

        scnDarkChair = new Scene("DarkChair", this) {
            @Override
            public void getEvents() {

                // The Cuerda is offered on every getEvents call until it is captured.
                if(!itemCuerda.isCaptured()) {
                    addCatchable(itemCuerda.getCatchable(), 303, 261);
                }
            }
        };

        scnCurtain = new Scene("Curtain", this) {
            GameSurface curtainDark;
            GameSurface curtainLight;
            ImageButton spaceCuerda;
            ImageButton spaceCuerda2;
            // Set once the curtain has been lit, so getEvents keeps offering the Manija
            // afterwards.
            boolean canAppear;
            @Override
            public void declaration() {
                canAppear = false;
                curtainLight = new GameSurface(getLevelSurface("CurtainLight",false), SCENE_X, SCENE_Y);
                curtainLight.setVisible(false);
                curtainDark = new GameSurface(getLevelSurface("CurtainCuerda",false), SCENE_X, SCENE_Y);
                curtainDark.setVisible(false);

                // spaceCuerda and spaceCuerda2 share the same position and height; spaceCuerda is
                // added last, so it lies on top and takes clicks until it is removed.
                spaceCuerda = new ImageButton(styTouchButton);
                spaceCuerda.setColor(0,0,0,0);
                spaceCuerda.setPosition(300, 216);
                spaceCuerda.setHeight(550);
                spaceCuerda.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                       // Acts only while the Cuerda item is selected: it consumes the item,
                       // removes this top area and shows curtainDark, which exposes spaceCuerda2
                       // beneath it.
                       if(itemCuerda.isChecked()){
                           itemCuerda.remove();
                           spaceCuerda.remove();
                           curtainDark.setVisible(true);
                       }
                    }
                });
                spaceCuerda2 = new ImageButton(styTouchButton);
                spaceCuerda2.setColor(0,0,0,0);
                spaceCuerda2.setPosition(300, 216);
                spaceCuerda2.setHeight(550);
                spaceCuerda2.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // A click does anything only after the Cuerda step has made curtainDark
                        // visible. It swaps to the lit curtain and hides darkRoom in the main
                        // room, then offers the Manija.
                        if(curtainDark.isVisible()){
                            curtainDark.setVisible(false);
                            curtainLight.setVisible(true);
                            darkRoom.setVisible(false);
                            if(!itemManija.isCaptured()){
                                addCatchable(itemManija.getCatchable(), 580, 253);
                            }
                            canAppear = true;
                        }
                    }
                });
                addActor(curtainDark);
                addActor(curtainLight);
                addActor(spaceCuerda2);
                addActor(spaceCuerda);
            }
            @Override
            public void getEvents() {
                if(!itemManija.isCaptured() && canAppear){
                    addCatchable(itemManija.getCatchable(), 580, 253);
                }
            }
        };

        scnLeftRoomCuadro = new Scene("LeftRoomCuadro", this) {

            GameSurface mitadCuadro;
            ImageButton cuadroSpace;

            @Override
            public void declaration() {
                // mitadCuadro stays hidden until the Card is used.
                mitadCuadro = new GameSurface(getLevelSurface("LeftRoomCuadro",false), 455, 257);
                mitadCuadro.setVisible(false);

                cuadroSpace = new ImageButton(styTouchButton);
                cuadroSpace.setColor(0,0,0,0);
                cuadroSpace.setPosition(450, 250);
                // The touch area copies mitadCuadro's size even while it is hidden, offset by 5
                // units left and 7 units down from it.
                cuadroSpace.setSize(mitadCuadro.getWidth(), mitadCuadro.getHeight());
                cuadroSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Acts only while the Card item is selected: it consumes the card, shows
                        // mitadCuadro and reveals leftRoomCuadro in the left room.
                        if(itemCard.isChecked()){
                            itemCard.remove();
                            mitadCuadro.setVisible(true);
                            leftRoomCuadro.setVisible(true);
                        }
                    }
                });

                addActor(mitadCuadro);
                addActor(cuadroSpace);
            }
        };

        scnLeftRoomElmStreet = new Scene("ElmStreet", this) {
            @Override
            public void declaration() {
                for(int i = 0; i < enterCode.length; i++){
                    enterCode[i] = new Label(" " + codes[i] + " ", codeStyleText);

                    final int k = i;

                    enterCode[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // Each click steps one place upward with wrap-around: 4 becomes 5, 9
                            // becomes 0. Both the large label and its LeftRoom mini copy are
                            // rewritten with the new digit.
                            if(codes[k] < 9){
                                codes[k]++;
                            }else {
                                codes[k] = 0;
                            }
                            enterCode[k].setText(" " + codes[k] + " ");
                            enterCodeMini[k].setText(" " + codes[k] + " ");
                        }
                    });

                    addActor(enterCode[i]);
                }

                // The six large digits share y = 390, spaced roughly 130 to 140 units apart.
                enterCode[0].setPosition(190, 390);
                enterCode[1].setPosition(330, 390);
                enterCode[2].setPosition(460, 390);
                enterCode[3].setPosition(600, 390);
                enterCode[4].setPosition(730, 390);
                enterCode[5].setPosition(870, 390);


            }
        };

        scnLeftRoomDrawer = new Scene("LeftRoomDrawer", this) {
            ImageButton SpaceDrawer;
            @Override
            public void declaration() {
                // Assigns the level-wide openDrawer, which LeftRoomDrawerButtons shows once the
                // combination is solved.
                openDrawer = new GameSurface(getLevelSurface("LeftRoomDrawerOpenDrawer",false), SCENE_X, SCENE_Y);
                openDrawer.setVisible(false);

                // These mini labels are only displayed here; the button scene changes their text.
                for(int i = 0; i < codeDrawerTextMini.length; i++){
                    codeDrawerTextMini[i] = new Label(" " + codeDrawer[i] + " ", codeStyleTextMini);
                    addActor(codeDrawerTextMini[i]);
                }

                codeDrawerTextMini[0].setPosition(476, 357);
                codeDrawerTextMini[1].setPosition(522, 382);
                codeDrawerTextMini[2].setPosition(565, 407);
                codeDrawerTextMini[3].setPosition(605, 430);


                SpaceDrawer = new ImageButton(styTouchButton);
                SpaceDrawer.setColor(0,0,0,0);
                SpaceDrawer.setPosition(330, 330);
                SpaceDrawer.setSize(400, 200);

                // Clicking the drawer front opens the four-digit button panel.
                SpaceDrawer.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnLeftRoomDrawer.remove();
                        addScene(scnLeftRoomDrawerButtons);
                        scnLeftRoomDrawerButtons.setItsOnScreen(true);
                        btnBackScreen.setVisible(true);
                    }
                });

                addActor(SpaceDrawer);
                addActor(openDrawer);
            }
        };

        scnLeftRoomDrawerButtons = new Scene("LeftRoomDrawerButtons", this) {
            Label[] codeDrawerText;
            @Override
            public void declaration() {

                // Each listener indexes codeDrawer and codeDrawerTextMini with the same k.
                codeDrawerText = new Label[codeDrawer.length];

                for(int i = 0; i < codeDrawerText.length; i++){
                    codeDrawerText[i] = new Label(" " + codeDrawer[i] + " ", codeStyleText);

                    final int k = i;

                    codeDrawerText[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            if(codeDrawer[k] < 9){
                                codeDrawer[k]++;
                            }else {
                                codeDrawer[k] = 0;
                            }
                            codeDrawerText[k].setText(" " + codeDrawer[k] + " ");
                            codeDrawerTextMini[k].setText(" " + codeDrawer[k] + " ");

                            // Opens only for 9, 1, 1, 7. From all zeros that takes 9, 1, 1 and 7
                            // clicks on the four places. The check runs after every click, so
                            // cycling back to the same combination triggers it again.
                            if(codeDrawer[0] == 9 && codeDrawer[1] == 1 && codeDrawer[2] == 1 && codeDrawer[3] == 7){
                                openDrawer.setVisible(true);
                                // On success the panel closes itself and returns to
                                // LeftRoomDrawer, now showing the open drawer.
                                scnLeftRoomDrawerButtons.remove();
                                addScene(scnLeftRoomDrawer);
                                scnLeftRoomDrawer.setItsOnScreen(true);
                                btnBackScreen.setVisible(true);
                                // Releases the FishPicture dots for the next puzzle.
                                AreDotsIn = true;
                            }
                        }
                    });

                    addActor(codeDrawerText[i]);

                }

                codeDrawerText[0].setPosition(181, 310);
                codeDrawerText[1].setPosition(395, 310);
                codeDrawerText[2].setPosition(640, 310);
                codeDrawerText[3].setPosition(855, 310);
            }
        };

        scnDoorManecilla = new Scene("DoorManecilla", this) {

            GameSurface key;
            ImageButton SpaceKey;
            @Override
            public void declaration() {

                // key marks the Key fitted in the door and stays hidden until then.
                key = new GameSurface(getLevelSurface("DoorManecillaKey",true), 620, 285);
                key.setVisible(false);

                SpaceKey = new ImageButton(styTouchButton);
                SpaceKey.setColor(0,0,0,0);
                SpaceKey.setPosition(510, 280);
                SpaceKey.setSize(300, 300);

                SpaceKey.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Acts only while the Key item is selected: it consumes the key, shows it
                        // in the door and reveals openDoor in the left room.
                        if(itemKey.isChecked()){
                            itemKey.remove();
                            key.setVisible(true);
                            openDoor.setVisible(true);
                        }
                    }
                });

                addActor(key);
                addActor(SpaceKey);
            }

        };
    }

    @Override
    public void loadItems() {
        // Card and Key pass true as the fourth constructor argument, while Cuerda and Manija pass
        // false; all four receive inSlot(1).
        itemCuerda = new Item("Cuerda",true, this,false, true);
        itemManija = new Item("Manija",true, this,false, true);
        itemCard = new Item("Card",true, this,true, true);
        itemKey = new Item("Key",true, this,true, true);

        itemCuerda.inSlot(1);
        itemManija.inSlot(1);
        itemCard.inSlot(1);
        itemKey.inSlot(1);
    }

    // levelSkin's fonts are freed with the level.
    @Override
    public void dispose() {
        super.dispose();
        levelSkin.dispose();
    }
}
