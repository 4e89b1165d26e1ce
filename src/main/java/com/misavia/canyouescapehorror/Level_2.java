package com.misavia.canyouescapehorror;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Level_2 extends LevelScreen {

    //items
    private Item itemLantern;
    /**
     * Each Item here is created in loadItems; listeners use isChecked to see whether the player
     * has one selected, and isCaptured to decide whether to offer it again.
     */
    private Item itemBatery;

    private Item itemGreenBatery1;
    private Item itemGreenBatery2;

    private Item itemAxe;

    private Item itemManiquiArm;
    private Item itemManiquiLeg;

    private Item itemScrewdriver;

    private Item itemKey;
    /**
     * Made in the constructor rather than in loadItems, and put on stage only by addNewItem once
     * the lantern and battery have both been clicked.
     */
    private Item itemLanternOn;

    //escenas y superficies
    private Scene scnPrincipal;
    /**
     * Every scene is built in loadScenes as an anonymous subclass; their overrides read and write
     * these fields directly, so one scene's listener can switch play to another scene or show its
     * surfaces.
     */
    private Scene scnFurniture;
    private Scene scnClockCombination;
    private Scene scnClock;
    private Scene scnCajon;
    private Scene scnCajonTapa;
    private Scene scnLeftRoom;
    private Scene scnChair;
    private Scene scnLamp;
    private Scene scnManiqui;
    private Scene scnManiquiBox;
    private Scene scnChains;
    private Scene scnBooks;
    private Scene scnBooksBox;
    private Scene scnCouch;

    //labels
    Skin levelSkin;
    /**
     * codeStyleText draws the BooksBox digits and codeStyleTextMini draws the small copies in
     * Books; both take their fonts from levelSkin.
     */
    Label.LabelStyle codeStyleText;
    Label.LabelStyle codeStyleTextMini;

    //variables de proceso
    boolean lanternChecked;
    /**
     * lanternChecked and bateryChecked flip on every click of their items. The other flags record
     * puzzle progress; listeners only ever set them to true, and nothing resets them.
     */
    boolean bateryChecked;
    boolean couldOpenClock;
    boolean couldOpenDrawer;
    boolean couldOpenManiquiBox;
    boolean canEnter;
    boolean canEnter2;
    boolean brokenChair;
    /**
     * codes holds the three BooksBox digits, each kept in 0 to 9; enterCode[i] and numClockMini[i]
     * both display codes[i].
     */
    int[] codes;
    Label[] enterCode;
    Label[] numClockMini;
    boolean[] hasSlot;


    //cuadros y superficies que estan en el fondo principal
    GameSurface openClock;
    /**
     * These surfaces are kept at level scope because a listener in one scene toggles them while
     * they live in another, e.g. the chain lock reveals MainDoorWithoutChains on the main screen.
     */
    GameSurface openDrawer;
    GameSurface chair;
    GameSurface leg;
    GameSurface BoxGreenBatery1;
    GameSurface BoxGreenBatery2;
    GameSurface ManiquiLeg;
    GameSurface ManiquiArm;
    GameSurface MainDoorWithoutChains;
    GameSurface MainDoorWithoutChainsOpen;
    GameSurface ManiquiBoxGreenLight;

    /**
     * Calls loadScenes and loadItems first, since every addParent call and listener below
     * dereferences the scene and item fields those methods assign.
     */
    public Level_2(MyGame game, float screenSizeX, float screenSizeY) {
        super(game, screenSizeX, screenSizeY);
        loadScenes();
        loadItems();

        //reconociendo las fuentes de texto
        levelSkin = new Skin();
        levelSkin.add("codefont", new BitmapFont(Gdx.files.internal("fnt/codefont.fnt"), Gdx.files.internal("fnt/codefont.png"), false));
        levelSkin.add("mini", new BitmapFont(Gdx.files.internal("fnt/mini.fnt"), Gdx.files.internal("fnt/mini.png"), false));

        codeStyleText = new Label.LabelStyle();
        codeStyleText.font = levelSkin.getFont("codefont");
        codeStyleText.fontColor = Color.WHITE;

        codeStyleTextMini = new Label.LabelStyle();
        codeStyleTextMini.font = levelSkin.getFont("mini");
        codeStyleTextMini.fontColor = Color.WHITE;

        //variables y propiedades
        lanternChecked = false;
        bateryChecked = false;
        couldOpenClock = false;
        couldOpenDrawer = false;
        couldOpenManiquiBox = false;
        canEnter = false;
        canEnter2 = false;
        brokenChair = false;

        // All digits start at 0, so reaching 2-3-0 takes two clicks on the first digit and three
        // on the second.
        codes = new int[3];
        codes[0] = 0;
        codes[1] = 0;
        codes[2] = 0;

        // Only empty slots here; Books fills numClockMini and BooksBox fills enterCode in their
        // declaration, and verificateManiqui reads both.
        enterCode = new Label[3];
        numClockMini = new Label[3];

        hasSlot = new boolean[6];

        for (int i = 0; i < hasSlot.length; i++) {
            hasSlot[i] = false;
        }


        //padres de los eventos

        scnFurniture.addParent(scnPrincipal, 100, 430, false);
        // Each addParent, including the one above, registers a scene under another scene with a
        // coordinate pair. scnClockCombination hangs from scnClock, scnCajonTapa from scnCajon,
        // scnChair from scnLeftRoom and scnBooksBox from scnBooks; the rest hang from
        // scnPrincipal.
        scnLamp.addParent(scnPrincipal, 520, 650, false);
        scnCouch.addParent(scnPrincipal, 970, 260, false);
        scnClock.addParent(scnPrincipal, 280, 560, false);
        scnClockCombination.addParent(scnClock, 530, 280, false);
        scnCajon.addParent(scnPrincipal, 190, 300, false);
        scnCajonTapa.addParent(scnCajon, 550, 410, false);
        scnChair.addParent(scnLeftRoom, 600, 250, false);
        scnManiqui.addParent(scnPrincipal, 750, 450, false);
        scnManiquiBox.addParent(scnPrincipal, 750, 250, false);
        scnBooks.addParent(scnPrincipal, 970, 600, false);
        scnBooksBox.addParent(scnBooks, 2000, 2000, false);
        scnChains.addParent(scnPrincipal, 500, 450, false);


        // Links the main screen and the left room both ways, as left and right neighbours of each
        // other.
        scnPrincipal.addParallelLeft(scnLeftRoom);
        scnLeftRoom.addParallelRigth(scnPrincipal);

        // Only scnPrincipal is added at start; listeners add other scenes with addScene when a
        // puzzle step moves play to them.
        addScene(scnPrincipal);

        //items principles para armar el mecanismo

        itemLantern.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The flag flips on each click; lantern then battery makes both true and calls
                // addNewItem, while lantern, lantern, battery leaves lanternChecked false and
                // combines nothing.
                if (lanternChecked == false) {
                    lanternChecked = true;
                } else {
                    lanternChecked = false;
                }
                if (lanternChecked == true && bateryChecked == true) {
                    addNewItem();
                }
            }
        });

        // Mirrors the lantern listener, so whichever of the two items is clicked second triggers
        // the combine.
        itemBatery.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (bateryChecked == false) {
                    bateryChecked = true;
                } else {
                    bateryChecked = false;
                }
                if (bateryChecked == true && lanternChecked == true) {
                    addNewItem();
                }
            }
        });

        //Items secundarios para completar el rompecabezas
        itemLanternOn = new Item("LanternOn", true, this, true, false);
        // Shares slot 1 with itemBatery, which addNewItem removes before it puts this item on
        // stage.
        itemLanternOn.inSlot(1);

    }

    /**
     * Called only when both flags are true; it takes the lantern and battery off the stage and
     * puts the lit lantern in their place.
     */
    public void addNewItem() {
        itemLantern.remove();
        itemBatery.remove();
        addActor(itemLanternOn);
    }


    /**
     * Creates every scene. declaration adds a scene's surfaces and listeners, and getEvents
     * re-offers pickups, so a puzzle's result stays available on later visits.
     */
    @Override
    public void loadScenes() {
        scnPrincipal = new Scene("MainScreen", this) {
            @Override
            public void declaration() {
                // The door surfaces start hidden: the chain lock reveals the closed door, a click
                // on it swaps to the open door, and a click on that calls game.gotoNextLevel.
                MainDoorWithoutChains = new GameSurface(getLevelSurface("MainScreenCloseDoor", false),
                        486, 331);
                MainDoorWithoutChains.setVisible(false);
                MainDoorWithoutChains.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        MainDoorWithoutChainsOpen.setVisible(true);
                        MainDoorWithoutChains.setVisible(false);
                    }
                });

                MainDoorWithoutChainsOpen = new GameSurface(getLevelSurface("MainScreenOpenDoor", false),
                        487, 311);
                MainDoorWithoutChainsOpen.setVisible(false);
                MainDoorWithoutChainsOpen.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.gotoNextLevel();
                    }
                });

                ManiquiArm = new GameSurface(getLevelSurface("MainManiquiArm", false),
                        750, 520);
                ManiquiArm.setVisible(false);

                ManiquiLeg = new GameSurface(getLevelSurface("MainManiquiLeg", false),
                        750, 330);
                ManiquiLeg.setVisible(false);

                // ManiquiArm and ManiquiLeg copy onto the main screen the parts placed in
                // scnManiqui. The open door is added before the closed one, so Scene2D draws the
                // closed door on top.
                addActor(ManiquiArm);
                addActor(ManiquiLeg);
                addActor(MainDoorWithoutChainsOpen);
                addActor(MainDoorWithoutChains);
            }
        };

        scnChains = new Scene("Chains", this) {
            GameSurface lock;

            @Override
            public void declaration() {
                lock = new GameSurface(getLevelSurface("ChainsLock", false),
                        424, 255);

                lock.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Works only while the key is selected; the key is used up and the lock
                        // hidden, which reveals the closed door on scnPrincipal.
                        if (itemKey.isChecked()) {
                            itemKey.remove();
                            lock.setVisible(false);
                            MainDoorWithoutChains.setVisible(true);
                        }
                    }
                });

                addActor(lock);

            }
        };

        scnBooks = new Scene("Books", this) {
            ImageButton SpaceBooks;
            GameSurface pushedBooks;

            @Override
            public void declaration() {
                pushedBooks = new GameSurface(getLevelSurface("BooksOpen", false),
                        51, 310);
                pushedBooks.setVisible(false);


                // A click anywhere on the background also pushes the books and sets canEnter, but
                // unlike SpaceBooks it does not reveal the numClockMini labels.
                getBackground().addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        pushedBooks.setVisible(true);
                        canEnter = true;
                    }
                });

                // SpaceBooks is a transparent touch area; a click before the books are pushed
                // pushes them, and a click after that opens scnBooksBox.
                SpaceBooks = new ImageButton(styTouchButton);
                SpaceBooks.setColor(0, 0, 0, 0);
                SpaceBooks.setPosition(450, 480);
                SpaceBooks.setWidth(300);
                SpaceBooks.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // canEnter is set by whichever first click pushed the books, so opening
                        // the box always takes at least one more click.
                        if (canEnter) {
                            scnBooks.remove();
                            addScene(scnBooksBox);
                            scnBooksBox.setItsOnScreen(true);
                            btnBackScreen.setVisible(true);
                        } else {
                            pushedBooks.setVisible(true);
                            canEnter = true;
                            // Shows the small digit copies only if the maniqui is already
                            // complete; verificateManiqui shows them when the maniqui is finished
                            // after the books are pushed.
                            if (couldOpenManiquiBox) {
                                for (int i = 0; i < numClockMini.length; i++) {
                                    numClockMini[i].setVisible(true);
                                }
                            }
                        }
                    }
                });

                addActor(pushedBooks);

                // numClockMini gets its labels here, so it stays empty until this declaration
                // runs; each label starts hidden and shows the current digit.
                for (int i = 0; i < numClockMini.length; i++) {
                    numClockMini[i] = new Label(" " + codes[i] + " ", codeStyleTextMini);
                    addActor(numClockMini[i]);
                    numClockMini[i].setVisible(false);
                }

                numClockMini[0].setPosition(528, 468);
                numClockMini[1].setPosition(586, 464);
                numClockMini[2].setPosition(620, 462);
                addActor(SpaceBooks);
            }
        };

        scnBooksBox = new Scene("BooksBox", this) {
            GameSurface BoxOpen;


            // Set once the screwdriver has been offered; the digit listener and getEvents read it
            // to know that a pickup may be on screen.
            boolean alreadyOpen;

            @Override
            public void declaration() {
                alreadyOpen = false;
                // Signals that enterCode is being filled; verificateManiqui checks this flag
                // before it touches these labels.
                canEnter2 = true;

                BoxOpen = new GameSurface(getLevelSurface("BooksBoxOpen", false),
                        300, 460);
                BoxOpen.setVisible(false);
                addActor(BoxOpen);

                for (int i = 0; i < enterCode.length; i++) {
                    enterCode[i] = new Label(" " + codes[i] + " ", codeStyleText);

                    final int k = i;
                    enterCode[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // Each click moves its digit up by one and wraps 9 back to 0; e.g.
                            // three clicks from 8 give 9, 0, 1.
                            if (codes[k] < 9) {
                                codes[k]++;
                            } else {
                                codes[k] = 0;
                            }

                            // Both label sets get the new digit, so the copies in scnBooks follow
                            // the box.
                            enterCode[k].setText(" " + codes[k] + " ");
                            numClockMini[k].setText(" " + codes[k] + " ");

                            // Only 2, 3, 0 opens the box and offers the screwdriver if it has not
                            // been captured; any other combination, including moving off 2-3-0,
                            // hides the box and removes the offered pickup once one has been
                            // added.
                            if (codes[0] == 2 && codes[1] == 3 && codes[2] == 0) {
                                BoxOpen.setVisible(true);
                                if (!itemScrewdriver.isCaptured()) {
                                    addCatchable(itemScrewdriver.getCatchable(), 400, 500);
                                    alreadyOpen = true;
                                }
                            } else {
                                BoxOpen.setVisible(false);
                                if (alreadyOpen) {
                                    getCatchable().remove();
                                }
                            }
                        }
                    });

                    addActor(enterCode[i]);
                    // Digits stay hidden until the maniqui is complete; if it already is when this
                    // runs, they show at once.
                    if (couldOpenManiquiBox) {
                        enterCode[i].setVisible(true);
                    } else {
                        enterCode[i].setVisible(false);
                    }
                }
                enterCode[0].setPosition(423, 320);
                enterCode[1].setPosition(578, 320);
                enterCode[2].setPosition(665, 320);
            }

            @Override
            public void getEvents() {
                // On later visits, puts the screwdriver back while the box is open, until it is
                // captured.
                if (alreadyOpen && BoxOpen.isVisible() && !itemScrewdriver.isCaptured()) {
                    addCatchable(itemScrewdriver.getCatchable(), 400, 500);
                }
            }
        };

        scnManiqui = new Scene("Maniqui", this) {
            // This scene declares its own arm and leg, which shadow the level field leg; putArm
            // and putLeg alone decide when the maniqui is complete.
            ImageButton SpaceArm;
            ImageButton SpaceLeg;
            GameSurface arm;
            GameSurface leg;
            boolean putArm;
            boolean putLeg;


            @Override
            public void declaration() {
                putArm = false;
                arm = new GameSurface(getLevelSurface("ManiquiArm", false),
                        450, 366);
                arm.setVisible(false);

                SpaceArm = new ImageButton(styTouchButton);
                SpaceArm.setColor(0, 0, 0, 0);
                SpaceArm.setPosition(450, 500);
                SpaceArm.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // A part goes on only while its item is selected; the item is used up and
                        // the part is shown both here and, through ManiquiArm, on the main screen.
                        if (itemManiquiArm.isChecked()) {
                            itemManiquiArm.remove();
                            arm.setVisible(true);
                            ManiquiArm.setVisible(true);
                            putArm = true;
                            verificateManiqui();
                        }
                    }
                });

                putLeg = false;
                leg = new GameSurface(getLevelSurface("ManiquiLeg", false),
                        585, 216);
                leg.setVisible(false);

                SpaceLeg = new ImageButton(styTouchButton);
                SpaceLeg.setColor(0, 0, 0, 0);
                SpaceLeg.setPosition(580, 300);
                SpaceLeg.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (itemManiquiLeg.isChecked()) {
                            itemManiquiLeg.remove();
                            leg.setVisible(true);
                            ManiquiLeg.setVisible(true);
                            putLeg = true;
                            verificateManiqui();
                        }
                    }
                });

                addActor(arm);
                addActor(leg);
                addActor(SpaceArm);
                addActor(SpaceLeg);
            }

            // Runs after each placement and does nothing until both parts are on. It then sets
            // couldOpenManiquiBox, replaces this scene with scnManiquiBox, lights
            // ManiquiBoxGreenLight, which only scnManiquiBox's declaration creates, and shows each
            // label set whose flag says it is ready.
            void verificateManiqui() {
                if (putArm && putLeg) {
                    couldOpenManiquiBox = true;
                    scnManiqui.remove();
                    addScene(scnManiquiBox);
                    scnManiquiBox.setItsOnScreen(true);
                    scnManiquiBox.setVisible(true);
                    ManiquiBoxGreenLight.setVisible(true);
                    for (int i = 0; i < enterCode.length; i++) {

                        if (canEnter) {
                            numClockMini[i].setVisible(true);
                        }
                        if (canEnter2) {
                            enterCode[i].setVisible(true);
                        }
                    }
                } else {
                    return;
                }
            }
        };

        scnManiquiBox = new Scene("CajaManiqui", this) {
            GameSurface DarkOpenBox;
            GameSurface LightOpenBox;

            GameSurface[] tornillos;
            int contadorTornillos;
            boolean canOpenBox;


            @Override
            public void declaration() {
                // The background opens the box only after all four tornillos are gone; until then
                // canOpenBox is false and clicks do nothing.
                this.getBackground().addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (canOpenBox) {
                            DarkOpenBox.setVisible(true);
                        }
                    }
                });
                canOpenBox = false;
                DarkOpenBox = new GameSurface(getLevelSurface("CajaManiquiDarkOpenBox", false),
                        SCENE_X, SCENE_Y);
                DarkOpenBox.setVisible(false);
                DarkOpenBox.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Lighting the box needs the lit lantern selected; the lantern is used up,
                        // the dark view gives way to the lit one, and the key is offered unless it
                        // has been captured.
                        if (itemLanternOn.isChecked()) {
                            itemLanternOn.remove();
                            DarkOpenBox.setVisible(false);
                            LightOpenBox.setVisible(true);
                            if (!itemKey.isCaptured()) {
                                addCatchable(itemKey.getCatchable(), 570, 293);
                            }
                        }
                    }
                });

                LightOpenBox = new GameSurface(getLevelSurface("CajaManiquiLightOpenBox", false),
                        SCENE_X, SCENE_Y);
                LightOpenBox.setVisible(false);


                // Four tornillos, each hidden when clicked while the screwdriver is selected.
                // Scene2D gives hidden actors no hits, so contadorTornillos counts each tornillo
                // once.
                contadorTornillos = 0;
                tornillos = new GameSurface[4];
                for (int i = 0; i < tornillos.length; i++) {
                    final int k = i;
                    tornillos[i] = new GameSurface(getLevelSurface("CajaManiquiTornillo", true),
                            0, 0);
                    tornillos[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            if (itemScrewdriver.isChecked()) {
                                contadorTornillos++;
                                tornillos[k].setVisible(false);
                                verificateTornillos();
                            }
                        }
                    });
                    addActor(tornillos[i]);
                }
                tornillos[0].setPosition(900, 300);
                tornillos[1].setPosition(220, 300);
                tornillos[2].setPosition(900, 550);
                tornillos[3].setPosition(220, 550);

                // Created here but also shown from scnManiqui's verificateManiqui, which is why it
                // is a level field.
                ManiquiBoxGreenLight = new GameSurface(getLevelSurface("CajaManiquiBlueLight", true),
                        545, 505);

                addActor(ManiquiBoxGreenLight);
                ManiquiBoxGreenLight.setVisible(false);
                addActor(DarkOpenBox);
                addActor(LightOpenBox);

            }

            // When the fourth tornillo goes, the screwdriver is used up and the background click
            // can open the box.
            public void verificateTornillos() {
                if (contadorTornillos == 4) {
                    itemScrewdriver.remove();
                    canOpenBox = true;
                }
            }
        };

        scnFurniture = new Scene("Furniture", this) {


            @Override
            public void declaration() {

            }

            // Offers the battery on every visit until it has been captured; this scene adds no
            // surfaces of its own.
            @Override
            public void getEvents() {
                if (!itemBatery.isCaptured()) {
                    addCatchable(itemBatery.getCatchable(), 454, 561);
                }
            }
        };

        scnLamp = new Scene("Lamp", this) {
            @Override
            public void getEvents() {
                // Same pattern as scnFurniture, applied to the lantern.
                if (!itemLantern.isCaptured()) {
                    addCatchable(itemLantern.getCatchable(), 232, 392);
                }
            }
        };

        scnLeftRoom = new Scene("LeftRoom", this) {
            @Override
            public void declaration() {
                // Assigns the level fields chair and leg, since this anonymous class declares no
                // leg of its own; scnChair hides chair, and the z-indexes keep leg drawn behind
                // chair.
                chair = new GameSurface(getLevelSurface("LeftRoomChair", false),
                        597, 216);
                leg = new GameSurface(getLevelSurface("LeftRoomLeg", false),
                        542, 216);

                addActor(leg);
                addActor(chair);

                leg.setZIndex(1);
                chair.setZIndex(2);
            }

            @Override
            public void getEvents() {
                // Once the leg item is captured, the loose leg drawn here stays hidden on later
                // visits.
                if (itemManiquiLeg.isCaptured()) {
                    leg.setVisible(false);
                }

            }
        };

        scnChair = new Scene("LeftRoomTable", this) {
            GameSurface chairTable;

            @Override
            public void declaration() {
                chairTable = new GameSurface(getLevelSurface("LeftRoomTableChair", false),
                        508, 260);

                chairTable.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The axe breaks the chair: the axe is used up, the close-up and the left
                        // room's chair disappear, brokenChair is set, and the leg is offered
                        // unless it has been captured.
                        if (itemAxe.isChecked()) {
                            itemAxe.remove();
                            chairTable.setVisible(false);
                            chair.setVisible(false);
                            chairTable.remove();
                            brokenChair = true;
                            if(!itemManiquiLeg.isCaptured())
                            {
                                addCatchable(itemManiquiLeg.getCatchable(), 500, 268);
                            }
                        }
                    }

                });

                addActor(chairTable);

            }

            @Override
            public void getEvents() {
                // On later visits, brokenChair lets the leg be offered again until it is captured.
                if(brokenChair && !itemManiquiLeg.isCaptured())
                {
                    addCatchable(itemManiquiLeg.getCatchable(), 500, 268);
                }
            }
        };

        scnCouch = new Scene("Sofa", this) {
            GameSurface pillowFree;
            ImageButton pillowSpace;

            @Override
            public void declaration() {
                // A transparent touch area: clicking it lifts the pillow and offers the second
                // green battery unless that battery has been captured.
                pillowSpace= new ImageButton(styTouchButton);
                pillowSpace.setColor(0, 0, 0, 0);
                pillowSpace.setPosition(430, 450);
                pillowSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        pillowFree.setVisible(true);
                        if(!itemGreenBatery2.isCaptured())
                        {
                            addCatchable(itemGreenBatery2.getCatchable(), 429, 449);
                        }
                    }
                });

                pillowFree = new GameSurface(getLevelSurface("SofaPillow", false),
                        281, 421);
                // Clicking the lifted pillow puts it back and removes the scene's current pickup.
                pillowFree.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        pillowFree.setVisible(false);
                        getCatchable().remove();
                    }
                });
                pillowFree.setVisible(false);

                addActor(pillowSpace);
                addActor(pillowFree);

            }

            @Override
            public void getEvents()
            {
                // The arm is offered on every visit until it is captured, whatever state the
                // pillow is in.
                if(!itemManiquiArm.isCaptured())
                {
                    addCatchable(itemManiquiArm.getCatchable(), 645, 399);
                }
            }
        };

        scnClock = new Scene("Clock", this) {

            @Override
            public void declaration() {

                // openClock is a level field so that scnClockCombination can show it once the
                // colours are solved.
                openClock = new GameSurface(getLevelSurface("ClockBoxOpen", false),
                        492, 250);
                openClock.setVisible(false);

                addActor(openClock);
            }

            @Override
            public void getEvents() {
                // After the colours are solved, later visits keep offering the first green battery
                // until it is captured.
                if (couldOpenClock && !itemGreenBatery1.isCaptured()) {
                    addCatchable(itemGreenBatery1.getCatchable(), 570, 293);
                }
            }
        };

        scnClockCombination = new Scene("ClockCombination", this) {
            GameSurface[] colors1;
            GameSurface[] colors2;
            GameSurface[] colors3;
            boolean[] verificateAnswers;


            @Override
            public void declaration() {
                // Three columns of four surfaces each use the images ClockCombination0 to
                // ClockCombination3. In each column one surface is visible, and clicking it shows
                // the next index, wrapping from 3 to 0.
                colors1 = new GameSurface[4];
                colors2 = new GameSurface[4];
                colors3 = new GameSurface[4];
                verificateAnswers = new boolean[4];

                for (int i = 0; i < colors1.length; i++) {
                    verificateAnswers[i] = false;
                }

                for (int i = 0; i < colors1.length; i++) {

                    colors1[i] = new GameSurface(getLevelSurface("ClockCombination" + i, true),
                            140, 450);
                    colors2[i] = new GameSurface(getLevelSurface("ClockCombination" + i, true),
                            490, 450);
                    colors3[i] = new GameSurface(getLevelSurface("ClockCombination" + i, true),
                            855, 450);
                    colors1[i].setVisible(false);
                    colors2[i].setVisible(false);
                    colors3[i].setVisible(false);



                    final int k = i;
                    colors1[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // Once couldOpenClock is set, every column ignores clicks, which
                            // freezes the solved combination.
                            if (!couldOpenClock) {
                                colors1[k].setVisible(false);
                                if (k + 1 == colors1.length) {
                                    colors1[0].setVisible(true);
                                } else {
                                    colors1[k + 1].setVisible(true);
                                }
                                // Column one counts as right when index 2 is clicked, leaving
                                // index 3 shown; starting from index 1 this takes two clicks, and
                                // a further click makes it wrong again.
                                if (k== 2) {
                                    verificateAnswers[0] = true;
                                } else {
                                    verificateAnswers[0] = false;
                                }
                                verificateCorrectAnswer();
                            } else {
                                return;
                            }
                        }
                    });

                    colors2[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            if (!couldOpenClock) {
                                colors2[k].setVisible(false);
                                if (k + 1 == colors1.length) {
                                    colors2[0].setVisible(true);
                                } else {
                                    colors2[k + 1].setVisible(true);
                                }

                                // Column two counts as right when index 3 is clicked, leaving
                                // index 0 shown; starting from index 1 this takes three clicks.
                                if (k == 3) {
                                    verificateAnswers[1] = true;
                                } else {
                                    verificateAnswers[1] = false;
                                }
                                verificateCorrectAnswer();
                            } else {
                                return;
                            }
                        }
                    });

                    colors3[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            if (!couldOpenClock) {
                                colors3[k].setVisible(false);
                                if (k + 1 == colors1.length) {
                                    colors3[0].setVisible(true);
                                } else {
                                    colors3[k + 1].setVisible(true);
                                }

                                // Column three counts as right when index 1 is clicked, leaving
                                // index 2 shown, so a single click from the start already sets it.
                                if (k == 1) {
                                    verificateAnswers[2] = true;
                                } else {
                                    verificateAnswers[2] = false;
                                }
                                verificateCorrectAnswer();
                            } else {
                                return;
                            }
                        }
                    });

                    addActor(colors1[i]);
                    addActor(colors2[i]);
                    addActor(colors3[i]);
                }
                // Every column starts on index 1, and no column counts as right there, which
                // matches verificateAnswers starting all false.
                colors1[1].setVisible(true);
                colors2[1].setVisible(true);
                colors3[1].setVisible(true);
            }

            // Counts the true answers; only indices 0 to 2 are ever set, so a count of 3 means all
            // three columns are right. The first solve switches to scnClock, opens it and offers
            // the battery there; couldOpenClock is set after that check, so the direct offer
            // happens only once.
            public void verificateCorrectAnswer() {
                int contador = 0;
                for (int i = 0; i < verificateAnswers.length; i++) {
                    if (verificateAnswers[i] == true) {
                        contador++;
                    }
                }

                if (contador == 3) {
                    scnClockCombination.remove();
                    addScene(scnClock);
                    scnClock.setVisible(true);
                    scnClock.setItsOnScreen(true);
                    openClock.setVisible(true);
                    if (!couldOpenClock && !itemGreenBatery1.isCaptured()) {

                        scnClock.addCatchable(itemGreenBatery1.getCatchable(), 570, 293);
                    }
                    couldOpenClock = true;
                }
            }
        };

        scnCajon = new Scene("Box", this) {


            @Override
            public void declaration() {
                openDrawer = new GameSurface(getLevelSurface("BoxOpenBox", false),
                        412, 216);
                openDrawer.setVisible(false);

                // These surfaces show in this scene the batteries placed in scnCajonTapa;
                // verificateBateries hides them again when the drawer opens.
                BoxGreenBatery1 = new GameSurface(getLevelSurface("GreenBatery1", true),
                        595, 470);
                BoxGreenBatery1.setVisible(false);

                BoxGreenBatery2 = new GameSurface(getLevelSurface("GreenBatery2", true),
                        595, 410);
                BoxGreenBatery2.setVisible(false);

                addActor(openDrawer);
                addActor(BoxGreenBatery1);
                addActor(BoxGreenBatery2);

            }

            @Override
            public void getEvents() {
                // After the drawer has been opened, later visits keep offering the axe until it is
                // captured.
                if (couldOpenDrawer && !itemAxe.isCaptured()) {
                    addCatchable(itemAxe.getCatchable(), 645, 399);
                }
            }
        };

        scnCajonTapa = new Scene("BoxLock", this) {
            GameSurface GreenBatery1;
            GameSurface GreenBatery2;
            ImageButton SpaceGreenBatery1;
            ImageButton SpaceGreenBatery2;
            boolean batery1IsOn;
            boolean batery2IsOn;


            @Override
            public void declaration() {
                batery1IsOn = false;
                batery2IsOn = false;
                GreenBatery1 = new GameSurface(getLevelSurface("Batery1", true),
                        562, 570);
                GreenBatery1.setVisible(false);

                SpaceGreenBatery1 = new ImageButton(styTouchButton);
                SpaceGreenBatery1.setColor(0, 0, 0, 0);
                SpaceGreenBatery1.setPosition(530, 570);
                SpaceGreenBatery1.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Each slot accepts only its own battery, and only while that battery is
                        // selected; the battery is used up and shown both here and in scnCajon.
                        if (itemGreenBatery1.isChecked()) {
                            itemGreenBatery1.remove();
                            GreenBatery1.setVisible(true);
                            BoxGreenBatery1.setVisible(true);
                            batery1IsOn = true;
                            verificateBateries();
                        }

                    }
                });

                GreenBatery2 = new GameSurface(getLevelSurface("Batery2", true),
                        562, 320);
                GreenBatery2.setVisible(false);

                SpaceGreenBatery2 = new ImageButton(styTouchButton);
                SpaceGreenBatery2.setColor(0, 0, 0, 0);
                SpaceGreenBatery2.setPosition(530, 320);
                SpaceGreenBatery2.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (itemGreenBatery2.isChecked()) {
                            itemGreenBatery2.remove();
                            GreenBatery2.setVisible(true);
                            BoxGreenBatery2.setVisible(true);
                            batery2IsOn = true;
                            verificateBateries();
                        }

                    }
                });
                addActor(GreenBatery1);
                addActor(GreenBatery2);
                addActor(SpaceGreenBatery1);
                addActor(SpaceGreenBatery2);
            }

            // Waits until both batteries are in, then shows the open drawer, swaps this scene for
            // scnCajon and offers the axe the first time. couldOpenDrawer is set last, so that
            // offer is made once and getEvents handles later visits.
            void verificateBateries() {

                if (batery1IsOn && batery2IsOn) {
                    openDrawer.setVisible(true);
                    scnCajonTapa.remove();
                    addScene(scnCajon);
                    scnCajon.setItsOnScreen(true);
                    scnCajon.setVisible(true);

                    BoxGreenBatery1.setVisible(false);
                    BoxGreenBatery2.setVisible(false);

                    if (!couldOpenDrawer && !itemAxe.isCaptured()) {
                        scnCajon.addCatchable(itemAxe.getCatchable(), 500, 293);
                    }
                    couldOpenDrawer = true;
                }
            }
        };

    }

    /**
     * Creates every pickup except the lit lantern, which the constructor makes, and gives each one
     * a slot number.
     */
    @Override
    public void loadItems() {
        itemBatery = new Item("Batery", true, this, false, true);
        itemLantern = new Item("Lantern", true, this, false, true);
        itemGreenBatery1 = new Item("GreenBatery1", true, this, false, true);
        itemGreenBatery2 = new Item("GreenBatery2", true, this, false, true);
        itemManiquiArm = new Item("Arm", true, this, false, true);
        itemAxe = new Item("Axe", true, this, true, true);
        itemManiquiLeg = new Item("Leg", true, this, false, true);
        itemScrewdriver = new Item("Screwdriver", true, this, true, true);
        itemKey = new Item("Key", true, this, true, true);

        // Several items share a slot number, but the puzzle order removes the earlier holder
        // before the later one can be obtained. GreenBatery1 and GreenBatery2 are used up before
        // the axe and leg exist, the arm goes on before the code can give the screwdriver, and the
        // battery goes before the key.
        itemBatery.inSlot(1);
        itemLantern.inSlot(2);
        itemGreenBatery1.inSlot(3);
        itemAxe.inSlot(3);
        itemGreenBatery2.inSlot(4);
        itemManiquiLeg.inSlot(4);
        itemManiquiArm.inSlot(5);
        itemScrewdriver.inSlot(5);
        itemKey.inSlot(1);


    }

    // levelSkin's fonts are freed with the level.
    @Override
    public void dispose() {
        super.dispose();
        levelSkin.dispose();
    }
}
