/*
 * Builds one escape-room level as a tree of Scene objects that share a single set of item
 * references and progress flags held by the enclosing Level_7. Each scene is an anonymous Scene
 * subclass. Its declaration() places images (GameSurface) and transparent ImageButton hotspots,
 * and its getEvents() reads the shared flags to reveal or re-offer things. Clicks move the player
 * between scenes, or use the checked inventory item on a hotspot and set a flag that another scene
 * later reads. The constructor must run loadScenes before loadItems, then link sub-scenes with
 * addParent, and finally show the main room.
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

public class Level_7 extends LevelScreen {


    /**
     * Label style built from the level's own bitmap font; the phone keypad and the cabinet
     * combination both draw their code labels with it.
     */
    private Label.LabelStyle codeStyleText;
    /**
     * Owns the level-specific font so that dispose() can release it together with the level.
     */
    private Skin levelSkin = new Skin();

    /**
     * Every scene the level can show; they are created in loadScenes and wired to each other by
     * listeners that swap one scene for another.
     */
    private Scene scnPrincipal, scnCerradura, scnZombies, scnTelefono, scnMuebleCentral,
                  scnTelefonoCerca, scnTv, scnTvClose, scnEncimaPuerta, scnKatana, scnChimenea,
                  scnMuebleArma, scnMuebleSoga, scnBaseArma, scnPlano, scnMuebleArmaCombinacion,scnMuebleArmaAbajo;

    /**
     * Inventory items of the level. Scenes test them with isCaptured() to avoid offering a
     * collected item twice, and with isChecked() to decide whether a click uses that item.
     */
    private Item itemKatana, itemCartucho, itemMiraArma, itemKeyTelefono, itemBotella,
            itemCanon, itemBaseArma, itemCuerpoArma, itemArma, itemKey, itemPlano, itemAntena;

    /**
     * Progress flags shared across scenes: a listener in one scene sets a flag, and getEvents in
     * another scene turns it into visible change. Each flag is only ever set to true in this
     * class, so progress is never undone.
     */
    private boolean canKatanaCut,canTelephoneOpen,canPlanoOpen,canArmabeTaken,canOpenArma,isChemeneaOff,isDoorOpen,isAntenaOn;

    public Level_7(MyGame game, float w, float h) {
        super(game, w, h);

        // The font is loaded from internal assets as a .fnt descriptor plus its .png page; false
        // keeps the glyphs unflipped.
        levelSkin.add("codefont", new BitmapFont(Gdx.files.internal("fnt/codefont.fnt"),
                Gdx.files.internal("fnt/codefont.png"), false));

        // Built before loadScenes, because the label arrays created in the phone and combination
        // scenes take this style.
        codeStyleText = new Label.LabelStyle();
        codeStyleText.font = levelSkin.getFont("codefont");
        codeStyleText.fontColor = Color.WHITE;

        // All flags start false, so every scene starts in its closed or unsolved state.
        canKatanaCut =false;
        canTelephoneOpen =false;
        canPlanoOpen =false;
        canArmabeTaken =false;
        canOpenArma =false;
        isChemeneaOff =false;
        isDoorOpen =false;
        isAntenaOn =false;

        // Scenes come before items. That order works because every scene body reads item fields
        // only inside click listeners or getEvents, never directly in declaration().
        loadScenes();
        loadItems();

        // Each sub-scene is registered under the scene it is entered from. The two numbers and the
        // boolean go to Scene.addParent, and the parent must already exist, which is why this runs
        // after loadScenes.
        scnCerradura.addParent(scnPrincipal,500,400,false);
        scnZombies.addParent(scnPrincipal, 710, 470,false);
        scnMuebleCentral.addParent(scnPrincipal,725,270,false);
        scnTelefono.addParent(scnPrincipal,780,370,false);
        scnTelefonoCerca.addParent(scnTelefono,650,290,false);
        scnTv.addParent(scnPrincipal,630,370,false);
        // scnTvClose and scnPlano get the pair 1500,1500, well outside the range of all the other
        // pairs here. They are reached only through listeners (tvOn and PlanoSpace) rather than a
        // spot in their parent.
        scnTvClose.addParent(scnTv,1500,1500,false);
        scnEncimaPuerta.addParent(scnPrincipal,500,580,false);
        scnKatana.addParent(scnPrincipal,280,460,false);
        scnChimenea.addParent(scnPrincipal,280,340,false);
        scnMuebleArma.addParent(scnPrincipal,70,340,false);
        scnMuebleSoga.addParent(scnPrincipal,940,280,false);
        scnBaseArma.addParent(scnPrincipal,970,450,false);
        scnPlano.addParent(scnBaseArma,1500,1500,false);
        scnMuebleArmaAbajo.addParent(scnMuebleArma,520,216,false);
        scnMuebleArmaCombinacion.addParent(scnMuebleArma,520,350,false);
        // The main room is the only scene added at start; every other scene is reached from it
        // through click listeners.
        addScene(scnPrincipal);
    }

    @Override
    public void loadScenes() {

        // Main room. It holds the hotspots that lead to each close-up, plus images that appear as
        // the shared flags turn true.
        scnPrincipal = new Scene("Principal",this) {

            ImageButton muebleSpace;
            ImageButton zombieSpace;
            ImageButton planoSpace;
            GameSurface katana;
            GameSurface muebleSoga;
            GameSurface encimaPuerta;
            GameSurface chimenea;
            GameSurface openDoor;
            GameSurface antena;

            public void declaration() {
                // Hotspots are ImageButtons tinted fully transparent with setColor(0,0,0,0):
                // nothing shows, but they still receive clicks over their rectangle. This one
                // covers a 70x600 strip at the scene origin that leads to the weapon cabinet.
                muebleSpace = new ImageButton(styTouchButton);
                muebleSpace.setColor(0,0,0,0);
                muebleSpace.setPosition(SCENE_X,SCENE_Y);
                muebleSpace.setSize(70, 600);
                muebleSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Standard scene switch used throughout: remove the current scene, add the
                        // target, show the back button, then mark the target as on screen.
                        scnPrincipal.remove();
                        addScene(scnMuebleArma);
                        btnBackScreen.setVisible(true);
                        scnMuebleArma.setItsOnScreen(true);
                    }
                });

                zombieSpace = new ImageButton(styTouchButton);
                zombieSpace.setColor(0,0,0,0);
                zombieSpace.setPosition(660,480);
                zombieSpace.setSize(350, 200);
                zombieSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnPrincipal.remove();
                        addScene(scnZombies);
                        btnBackScreen.setVisible(true);
                        scnZombies.setItsOnScreen(true);
                    }
                });

                planoSpace = new ImageButton(styTouchButton);
                planoSpace.setColor(0,0,0,0);
                planoSpace.setPosition(1040,216);
                planoSpace.setSize(70, 600);
                planoSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnPrincipal.remove();
                        addScene(scnBaseArma);
                        btnBackScreen.setVisible(true);
                        scnBaseArma.setItsOnScreen(true);
                    }
                });

                // Visible from the start as the route into the katana close-up; getEvents hides it
                // once the katana is captured.
                katana = new GameSurface(getLevelSurface("PrincipalKatana", false),250,465);
                katana.addListener(new ClickListener() {
                   @Override
                   public void clicked(InputEvent event, float x, float y) {
                       scnPrincipal.remove();
                       addScene(scnKatana);
                       scnKatana.setVisible(true);
                       scnKatana.setItsOnScreen(true);
                       btnBackScreen.setVisible(true);
                   }
                });

                muebleSoga = new GameSurface(getLevelSurface("PrincipalMuebleSoga", false),973,306);
                muebleSoga.addListener(new ClickListener() {
                   @Override
                   public void clicked(InputEvent event, float x, float y) {
                       scnPrincipal.remove();
                       addScene(scnMuebleSoga);
                       scnMuebleSoga.setVisible(true);
                       scnMuebleSoga.setItsOnScreen(true);
                       btnBackScreen.setVisible(true);
                   }
                });

                // Hidden at first and revealed by getEvents after itemMiraArma is captured, which
                // opens the way to the close-up above the door.
                encimaPuerta = new GameSurface(getLevelSurface("PrincipalEncimaPuerta",false),518,604);
                encimaPuerta.setVisible(false);
                encimaPuerta.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                       scnPrincipal.remove();
                       addScene(scnEncimaPuerta);
                       scnEncimaPuerta.setVisible(true);
                       scnEncimaPuerta.setItsOnScreen(true);
                       btnBackScreen.setVisible(true);
                    }
                });

                // Hidden until the fireplace has been put out (isChemeneaOff). Once shown it leads
                // to the fireplace close-up.
                chimenea = new GameSurface(getLevelSurface("PrincipalChimenea",false),300,346);
                chimenea.setVisible(false);
                chimenea.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                      scnPrincipal.remove();
                      addScene(scnChimenea);
                      scnChimenea.setVisible(true);
                      scnChimenea.setItsOnScreen(true);
                      btnBackScreen.setVisible(true);
                    }
                });

                // The open-door image stays hidden until the lock scene sets isDoorOpen. Clicking
                // it ends the level through game.gotoNextLevel() instead of switching scenes.
                openDoor = new GameSurface(getLevelSurface("PrincipalPuertaAbierta",false),420,280);
                openDoor.setVisible(false);
                openDoor.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                      game.gotoNextLevel();
                    }
                });

                // Shown once the antenna has been placed on the TV (isAntenaOn); it then leads to
                // the TV scene.
                antena = new GameSurface(getLevelSurface("PrincipalAntena",false),630,454);
                antena.setVisible(false);
                antena.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                       scnPrincipal.remove();
                       addScene(scnTv);
                       scnTv.setVisible(true);
                       scnTv.setItsOnScreen(true);
                       btnBackScreen.setVisible(true);
                    }
                });

                // In scene2d, actors added later are drawn above and are hit first. So
                // muebleSpace, added last, wins any click where it overlaps the others, and
                // openDoor, added first, sits at the bottom.
                addActor(openDoor);
                addActor(katana);
                addActor(muebleSoga);
                addActor(encimaPuerta);
                addActor(chimenea);
                addActor(zombieSpace);
                addActor(planoSpace);
                addActor(antena);
                addActor(muebleSpace);
            }

            // Only ever makes things visible or hidden in one direction, following the flags.
            // Running it again with the same state changes nothing.
            public void getEvents() {
               if(itemKatana.isCaptured()){
                   katana.setVisible(false);
               }
               if(canKatanaCut){
                  muebleSoga.setVisible(false);
               }
                if(itemMiraArma.isCaptured()){
                    encimaPuerta.setVisible(true);
                }
                if(isChemeneaOff){
                    chimenea.setVisible(true);
                }
                if(isDoorOpen){
                    openDoor.setVisible(true);
                }
                if(isAntenaOn){
                    antena.setVisible(true);
                }
            }

        };

        // Door lock close-up. Using the key here sets isDoorOpen, which makes the open-door image
        // appear in the main room.
        scnCerradura = new Scene("Cerradura", this) {

            GameSurface llave;
            ImageButton llaveSpace;

            public void declaration() {
                // The key-in-lock image starts hidden and appears only after the key has been
                // used. Clicking it returns to the main room.
                llave = new GameSurface(getLevelSurface("Llave",false),532,215);
                llave.setVisible(false);
                llave.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnCerradura.remove();
                        addScene(scnPrincipal);
                        btnBackScreen.setVisible(true);
                        scnPrincipal.setItsOnScreen(true);
                    }
                });

                // The hotspot copies llave's position and size, so it covers exactly where the key
                // image will appear. It must be added after llave so it catches clicks while the
                // image is still hidden.
                llaveSpace = new ImageButton(styTouchButton);
                llaveSpace.setColor(0,0,0,0);
                llaveSpace.setPosition(llave.getX(),llave.getY());
                llaveSpace.setSize(llave.getWidth(), llave.getHeight());
                llaveSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Nothing happens unless the key is the checked item. On success the
                        // hotspot hides itself, so the key image beneath now receives clicks and
                        // the unlock runs only once.
                        if(itemKey.isChecked()){
                            itemKey.remove();
                            isDoorOpen =true;
                            llave.setVisible(true);
                            llaveSpace.setVisible(false);
                        }
                    }
                });

                addActor(llave);
                addActor(llaveSpace);
            }

        };


        // Zombie close-up. Shooting with the assembled weapon steps through six frames, and after
        // the last one the door key drops.
        scnZombies = new Scene("Zombies",this) {

            ImageButton zombieSpace;
            GameSurface[] zombies;
            GameSurface antena;
            // keyAppear and contador live in this scene only. keyAppear lets getEvents re-offer
            // the key on later visits until it is captured.
            boolean keyAppear;
            int contador;

            public void declaration() {
                keyAppear = false;
                contador = 0;

                antena = new GameSurface(getLevelSurface("ZombiesAntena",false),51,290);

                // Six full-scene frames loaded as Zombies0..Zombies5, all placed at the scene
                // origin and hidden until shots reveal them one by one.
                zombies = new GameSurface[6];
                for(int i=0;i<zombies.length;i++){
                    zombies[i]=new GameSurface(getLevelSurface("Zombies"+i,false),SCENE_X,SCENE_Y);
                    zombies[i].setVisible(false);
                    addActor(zombies[i]);
                }

                zombieSpace = new ImageButton(styTouchButton);
                zombieSpace.setColor(0,0,0,0);
                zombieSpace.setPosition(SCENE_X,SCENE_Y);
                // The hotspot is sized from the first frame, so it covers the same area as all the
                // frames at the origin.
                zombieSpace.setSize(zombies[0].getWidth(), zombies[0].getHeight());
                zombieSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Each click with itemArma checked hides every frame and shows
                        // zombies[contador], then advances it. Clicks 1 to 6 show frames 0 to 5.
                        // On the sixth contador reaches 6, and the hotspot is hidden so contador
                        // is never used as an index at 6.
                        if(itemArma.isChecked()){
                           for(int i = 0; i< zombies.length; i++){
                               zombies[i].setVisible(false);
                           }
                           zombies[contador].setVisible(true);
                           contador++;
                            if(contador==zombies.length) {
                                itemArma.remove();
                                keyAppear = true;
                                // The key is offered at 738,575 only if not already captured.
                                // getEvents offers it at the same spot on later visits.
                                if (!itemKey.isCaptured()) {
                                    addCatchable(itemKey.getCatchable(), 738, 575);
                                }
                                zombieSpace.setVisible(false);
                            }
                        }
                    }
                });

                addActor(antena);
                addActor(zombieSpace);
            }

            // Needed because the key appeared in an earlier visit; while it is uncollected it is
            // placed again each time this runs.
            public void getEvents() {
                if(keyAppear&&!itemKey.isCaptured()){
                    addCatchable(itemKey.getCatchable(),738,575);
                }
            }

        };

        // Central cabinet. Once opened with the phone key, it offers the bottle and the cannon
        // part.
        scnMuebleCentral = new Scene("MuebleCentral", this) {

            GameSurface muebleAbierto;
            ImageButton muebleSpace;
            // canOpenMueble is local to this scene and stays true once set, so later clicks reopen
            // the cabinet without the key.
            boolean canOpenMueble;

            public void declaration() {
                canOpenMueble=false;

                muebleAbierto = new GameSurface(getLevelSurface("MuebleCentralAbierto",false),SCENE_X,SCENE_Y);

                muebleSpace = new ImageButton(styTouchButton);
                muebleSpace.setColor(0,0,0,0);
                muebleSpace.setPosition(300,300);
                muebleSpace.setSize(650, 300);
                muebleSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Both checks run in the same click, so using the key opens the cabinet at
                        // once. Without the key and without the flag, the click does nothing.
                        if(itemKeyTelefono.isChecked()){
                            itemKeyTelefono.remove();
                            canOpenMueble=true;
                        }
                        if(canOpenMueble){
                            muebleAbierto.setVisible(true);
                            if(!itemBotella.isCaptured()){
                                addCatchable(itemBotella.getCatchable(), 612, 395);
                            }
                            if(!itemCanon.isCaptured()){
                                addCatchable(itemCanon.getCatchable(), 408, 384);
                            }
                        }
                    }
                });

               addActor(muebleAbierto);
               addActor(muebleSpace);
            }

            // Shows the closed cabinet each time it runs, and takes back the bottle if it is still
            // uncollected. The player must click again to reopen the cabinet and bring the bottle
            // back.
            public void getEvents() {
                muebleAbierto.setVisible(false);
                if(!itemBotella.isCaptured()){
                    itemBotella.getCatchable().remove();
                }
            }

        };


        // Telephone view. Its hotspot leads to the keypad close-up, and solving the code there
        // sets canTelephoneOpen, which opens the phone here.
        scnTelefono = new Scene("Telefono", this) {


            GameSurface telefonoAbierto;
            ImageButton telefonoSpace;

            public void declaration() {
                // The open-phone image starts hidden; getEvents shows it once the keypad code has
                // been entered.
                telefonoAbierto = new GameSurface(getLevelSurface("TelefonoAbierto",false),380,350);
                telefonoAbierto.setVisible(false);

                telefonoSpace = new ImageButton(styTouchButton);
                telefonoSpace.setColor(0,0,0,0);
                telefonoSpace.setPosition(510,250);
                telefonoSpace.setSize(400, 400);
                telefonoSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnTelefono.remove();
                        addScene(scnTelefonoCerca);
                        btnBackScreen.setVisible(true);
                        scnTelefonoCerca.setItsOnScreen(true);
                    }
                });

                addActor(telefonoAbierto);
                addActor(telefonoSpace);
            }

            // Once the phone is open and the phone key is not yet captured, the key is offered at
            // the spot of the open image. In that same branch an already captured antenna is
            // removed.
            public void getEvents() {
               if(canTelephoneOpen){
                   telefonoAbierto.setVisible(true);
                   if(!itemKeyTelefono.isCaptured()){
                       addCatchable(itemKeyTelefono.getCatchable(), 380, 350);
                       if(itemAntena.isCaptured()) {
                           itemAntena.remove();
                       }
                   }
               }
            }

        };


        // Rotary-style keypad. Ten hotspots feed digits into a seven-slot code that is checked
        // when the last slot fills.
        scnTelefonoCerca = new Scene("TelefonoCerca", this) {

            ImageButton[] numbersButtonSpace;
            Label[] enterCode;
            int[] codes;
            int digitCount;

            public void declaration() {
                digitCount = 0;
                numbersButtonSpace = new ImageButton[10];
                for(int i = 0; i< numbersButtonSpace.length; i++){
                    // k captures the loop index as a final copy, so each listener dials its own
                    // digit rather than the loop's last value.
                    final int k=i;
                    numbersButtonSpace[i] = new ImageButton(styTouchButton);
                    numbersButtonSpace[i].setColor(0,0,0,0);
                    numbersButtonSpace[i].setSize(85,90);
                    numbersButtonSpace[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            callPhone(k);
                        }
                    });
                    addActor(numbersButtonSpace[i]);
                }

                // Hotspot positions are set per digit after creation, laid out around a ring with
                // 0 at the bottom and 1 to 9 going round the dial.
                numbersButtonSpace[0].setPosition(615,290);
                numbersButtonSpace[1].setPosition(615,650);
                numbersButtonSpace[2].setPosition(527,670);
                numbersButtonSpace[3].setPosition(445,640);
                numbersButtonSpace[4].setPosition(375,590);
                numbersButtonSpace[5].setPosition(340,510);
                numbersButtonSpace[6].setPosition(335,420);
                numbersButtonSpace[7].setPosition(370,345);
                numbersButtonSpace[8].setPosition(440,290);
                numbersButtonSpace[9].setPosition(530,270);

                // Seven hidden labels and seven stored digits. Label i sits at y = 686 - i*74, so
                // slot 0 is at 686 and slot 6 at 242.
                enterCode = new Label[7];
                codes = new int[7];

                for(int i=0; i<enterCode.length;i++){
                   codes[i]=0;
                   enterCode[i]= new Label(" "+ codes[i] + " ",codeStyleText);

                   enterCode[i].setPosition(910,686-i*74);
                   enterCode[i].setVisible(false);
                   addActor(enterCode[i]);
                }

            }

            public void callPhone(int number){
                // digitCount is reset as soon as it reaches 7, which keeps codes and enterCode
                // indexing in bounds.
                if(digitCount<enterCode.length){
                    // The dialled digit goes into the next free slot and its label is shown.
                    // Example: dialling 3 first stores codes[0]=3, shows " 3" in the top slot and
                    // moves digitCount to 1.
                    codes[digitCount]=number;
                    enterCode[digitCount].setText(" "+codes[digitCount]);
                    enterCode[digitCount].setVisible(true);
                    digitCount++;
                    if(digitCount==enterCode.length){
                        // The code is checked only once all seven digits are in. On a match the
                        // phone opens and the view returns to the phone scene. On a miss every
                        // digit is hidden and zeroed. Either way digitCount goes back to 0 for the
                        // next try.
                        if(codes[0]==3&&codes[1]==2&&codes[2]==7&&codes[3]==4&&codes[4]==8&&codes[5]==6&&codes[6]==1) {
                          canTelephoneOpen=true;
                          scnTelefonoCerca.remove();
                          addScene(scnTelefono);
                          btnBackScreen.setVisible(true);
                          scnTelefono.setItsOnScreen(true);
                        }else {
                            for(int i=0;i<enterCode.length;i++) {
                                enterCode[i].setVisible(false);
                                codes[i]=0;
                            }
                        }
                        digitCount = 0;
                    }
                }else{
                    digitCount = 0;
                    for(int i=0;i<enterCode.length;i++) {
                        enterCode[i].setVisible(false);
                        codes[i]=0;
                    }
                }
            }

        };


        // TV close-up. Using the antenna here turns the TV on and sets isAntenaOn for the main
        // room.
        scnTv = new Scene("TV", this) {

            ImageButton antenaSpace;
            GameSurface tvOn;
            GameSurface antena;

            public void declaration() {
                // The lit screen starts hidden. Once shown it leads to the TV close-up scene.
                tvOn = new GameSurface(getLevelSurface("TVon", false),462,309);
                tvOn.setVisible(false);
                tvOn.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                       scnTv.remove();
                       addScene(scnTvClose);
                       btnBackScreen.setVisible(true);
                       scnTvClose.setItsOnScreen(true);
                    }
                });

                antena = new GameSurface(getLevelSurface("TVantena", false),470,463);
                antena.setVisible(false);

                // The hotspot matches the hidden antenna image's bounds and is added last, so it
                // takes clicks over that area.
                antenaSpace = new ImageButton(styTouchButton);
                antenaSpace.setColor(0,0,0,0);
                antenaSpace.setPosition(antena.getX(),antena.getY());
                antenaSpace.setSize(antena.getWidth(), antena.getHeight());
                antenaSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                      // Works only with the antenna checked. Nothing here hides the hotspot, so
                      // the branch depends on isChecked() staying false after the item is removed.
                      if(itemAntena.isChecked()) {
                          itemAntena.remove();
                          antena.setVisible(true);
                          tvOn.setVisible(true);
                          isAntenaOn=true;
                      }
                    }
                });

                addActor(tvOn);
                addActor(antena);
                addActor(antenaSpace);
            }

        };

        // A scene with no overrides; it shows only what the base Scene sets up for the "TVclose"
        // name.
        scnTvClose = new Scene("TVclose",this) {

        };


        // Close-up above the door. It has no declaration, and getEvents offers the weapon sight
        // until it is captured.
        scnEncimaPuerta = new Scene("EncimaPuerta", this) {

            public void getEvents() {
              if(!itemMiraArma.isCaptured()){
                  addCatchable(itemMiraArma.getCatchable(), 284, 357);
              }
            }

        };


        // Weapon cabinet. It opens only after the combination scene sets canArmabeTaken, and then
        // offers the weapon body.
        scnMuebleArma = new Scene("MuebleArma",this) {

            GameSurface muebleArmaAbierto;

            public void declaration() {
                muebleArmaAbierto = new GameSurface(getLevelSurface("MuebleArmaAbierto", false),287,225);
                muebleArmaAbierto.setVisible(false);
                addActor(muebleArmaAbierto);
            }

            public void getEvents() {
                if(canArmabeTaken){
                    muebleArmaAbierto.setVisible(true);
                    if(!itemCuerpoArma.isCaptured()){
                        addCatchable(itemCuerpoArma.getCatchable(), 430, 273);
                    }
                }
            }

        };

        // Four-wheel lock. The top two wheels step through letters a to z and the bottom two
        // through digits 0 to 9. Its labels appear only after the plan has been read
        // (canOpenArma).
        scnMuebleArmaCombinacion = new Scene("MuebleArmaCombination",this) {

            Label[] enterCode;
            int[] codes;
            char[] codesString;
            int firstLetterIndex, secondLetterIndex;

            public void declaration() {
                firstLetterIndex = 0;
                secondLetterIndex = 0;
                enterCode = new Label[4];
                codes = new int[4];
                // Fills slot abc-'a' with each letter, giving the 26 letters in order from index 0
                // to 25.
                codesString = new char[26];

                for(char abc='a';abc<='z';abc++){
                    codesString[abc-'a']=abc;
                }

                for(int i = 0; i< codes.length; i++) {
                    codes[i] = 0;
                }

                for(int i = 0; i< enterCode.length; i++) {
                    final int k = i;
                    // All four labels start showing " 0 ", including the letter wheels, until each
                    // is first clicked.
                    enterCode[i] = new Label(" " + codes[i] + " ", codeStyleText);
                    enterCode[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                          // Wheels 2 and 3 are digits and wrap from 9 back to 0. Example: codes[3]
                          // goes 0,1,...,6 after six clicks, and back to 0 on the tenth.
                          if(k>1) {
                              codes[k] = codes[k] < 9 ? codes[k] + 1 : 0;
                              enterCode[k].setText(" " + codes[k] + " ");
                          }else if(k==0){
                              // The letter shown is the current index, and the index then
                              // advances. The first click shows codesString[0] and the 26th shows
                              // codesString[25].
                              enterCode[0].setText(" " + codesString[firstLetterIndex] + " ");
                              // Wrap after the last of the 26 letters, so firstLetterIndex stays
                              // within 0..25 for the next lookup.
                              if(firstLetterIndex < codesString.length - 1) {
                                  firstLetterIndex++;
                              }else{
                                  firstLetterIndex=0;
                              }
                          }else{
                              // Same stepping as wheel 0, with its own index, so the two letter
                              // wheels turn independently.
                              enterCode[1].setText(" " + codesString[secondLetterIndex] + " ");
                              if(secondLetterIndex < codesString.length - 1) {
                                  secondLetterIndex++;
                              }else{
                                  secondLetterIndex=0;
                              }
                          }

                            // This check runs after every click on any of the four wheels, so the
                            // lock opens as soon as all four match, in whatever order they were
                            // set. firstLetterIndex and secondLetterIndex point one past the
                            // letter on screen: the first click shows codesString[0] and leaves
                            // firstLetterIndex at 1, so an index N means the label shows
                            // codesString[N-1]. The digit wheels are compared by their shown value.
                            if(firstLetterIndex==13&&secondLetterIndex==11&&codes[2]==1&&codes[3]==6) {
                                canArmabeTaken=true;
                                scnMuebleArmaCombinacion.remove();
                                addScene(scnMuebleArma);
                                scnMuebleArma.setVisible(true);
                                scnMuebleArma.setItsOnScreen(true);
                                btnBackScreen.setVisible(true);
                            }
                        }
                    });
                    enterCode[i].setVisible(false);
                }

                // Labels are stacked at fixed spots, the two letter wheels above the two digit
                // wheels.
                enterCode[0].setPosition(538,645);
                enterCode[1].setPosition(538,524);
                enterCode[2].setPosition(540,410);
                enterCode[3].setPosition(540,290);

                for(int i = 0; i< enterCode.length; i++) {
                    addActor(enterCode[i]);
                }

            }

            // Only reveals the labels. They are clickable even while hidden, but scene2d does not
            // send touches to invisible actors.
            public void getEvents() {
                if(canOpenArma) {
                    for (int i = 0; i < enterCode.length; i++) {
                        enterCode[i].setVisible(true);
                    }
                }
            }

        };

        // Lower drawer of the weapon cabinet. Opening it offers the plan, and also the antenna
        // while the phone has not been opened.
        scnMuebleArmaAbajo = new Scene("MuebleArmaAbajo",this) {

            GameSurface MuebleAbierto;
            ImageButton cajonSpace;

            public void declaration() {
                // Named with a capital letter, unlike the other fields; it is the open-drawer
                // image and is covered by the hotspot added after it.
                MuebleAbierto = new GameSurface(getLevelSurface("MuebleArmaAbajoCajonAbierto",false),SCENE_X,SCENE_Y);

                cajonSpace = new ImageButton(styTouchButton);
                cajonSpace.setColor(0,0,0,0);
                cajonSpace.setPosition(370,216);
                cajonSpace.setSize(400, 400);
                cajonSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Every click reopens the drawer. The isCaptured checks stop a collected
                        // item from being placed again.
                        MuebleAbierto.setVisible(true);
                        if(!itemPlano.isCaptured()){
                            addCatchable(itemPlano.getCatchable(), 321, 402);
                        }
                        // The antenna is not offered once canTelephoneOpen is true; from then on
                        // the telephone scene's getEvents removes a captured antenna instead.
                        if(!itemAntena.isCaptured()&&!canTelephoneOpen){
                            addCatchable(itemAntena.getCatchable(), 662, 403);
                        }
                    }
                });

                addActor(MuebleAbierto);
                addActor(cajonSpace);
            }

            // Shows the closed drawer and takes back the plan if it is uncollected. The antenna
            // catchable is left as it is.
            public void getEvents() {
               if(!itemPlano.isCaptured()){
                   itemPlano.getCatchable().remove();
               }
               MuebleAbierto.setVisible(false);
            }
        };


        // Fireplace. The bottle puts out the fire, which reveals the weapon base and sets
        // isChemeneaOff for the main room.
        scnChimenea = new Scene("Chimenea",this) {

            // canGetItem is local and stays true, so getEvents keeps showing the unlit fireplace
            // and re-offering the base.
            boolean canGetItem;
            ImageButton chimeneaSpace;
            GameSurface chimeneaApagada;

            public void declaration() {
                canGetItem=false;

                chimeneaApagada = new GameSurface(getLevelSurface("ChimeneaSinFuego",false),338,360);
                chimeneaApagada.setVisible(false);

                chimeneaSpace = new ImageButton(styTouchButton);
                chimeneaSpace.setColor(0,0,0,0);
                // The hotspot takes the hidden unlit image's bounds. It is added before that
                // image, so once the image is shown it sits above the hotspot.
                chimeneaSpace.setPosition(chimeneaApagada.getX(),chimeneaApagada.getY());
                chimeneaSpace.setSize(chimeneaApagada.getWidth(), chimeneaApagada.getHeight());
                chimeneaSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                      // Using the bottle hides the hotspot, so the fire can be put out only once.
                      if(itemBotella.isChecked()){
                          itemBotella.remove();
                          chimeneaSpace.setVisible(false);
                          canGetItem =true;
                          isChemeneaOff=true;
                          chimeneaApagada.setVisible(true);
                          if(!itemBaseArma.isCaptured()){
                              addCatchable(itemBaseArma.getCatchable(), 439, 427);
                          }
                      }
                    }
                });

                addActor(chimeneaSpace);
                addActor(chimeneaApagada);
            }

            // Brings back the state after the fire is out on later visits. Before that it does
            // nothing.
            public void getEvents() {
                if(canGetItem) {
                    chimeneaApagada.setVisible(true);
                    if (!itemBaseArma.isCaptured()) {
                        addCatchable(itemBaseArma.getCatchable(), 439, 427);
                    }
                }
            }

        };


        // Katana close-up. It only offers the katana at 173,372 until it is captured.
        scnKatana = new Scene("Katana",this) {

            public void getEvents() {
               if(!itemKatana.isCaptured()){
                   addCatchable(itemKatana.getCatchable(), 173, 372);
               }
            }

        };


        // Cabinet tied with rope. The katana cuts the rope (canKatanaCut), and a further click
        // opens the cabinet to reveal the cartridge.
        scnMuebleSoga = new Scene("MuebleSoga",this) {


            GameSurface muebleAbierto;
            GameSurface muebleSinSoga;
            ImageButton muebleSpace;

            public void declaration() {
                // The cut-rope image starts hidden. After the cut, clicking it swaps it for the
                // open image and offers the cartridge.
                muebleSinSoga = new GameSurface(getLevelSurface("MuebleSinSoga", false),370,332);
                muebleSinSoga.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        muebleSinSoga.setVisible(false);
                        muebleAbierto.setVisible(true);
                        if(!itemCartucho.isCaptured()){
                            addCatchable(itemCartucho.getCatchable(), 439, 399);
                        }
                    }
                });
                muebleSinSoga.setVisible(false);

                // Same position as muebleSinSoga, so swapping the two images looks like the same
                // cabinet opening.
                muebleAbierto = new GameSurface(getLevelSurface("MuebleAbierto",false),370,332);
                muebleAbierto.setVisible(false);

                muebleSpace = new ImageButton(styTouchButton);
                muebleSpace.setColor(0,0,0,0);
                muebleSpace.setPosition(muebleSinSoga.getX(),muebleSinSoga.getY());
                muebleSpace.setSize(muebleSinSoga.getWidth(), muebleSinSoga.getHeight());
                // Using the katana hides the hotspot itself, so the cut happens once. After that,
                // clicks reach muebleSinSoga underneath.
                muebleSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                       if(itemKatana.isChecked()) {
                           itemKatana.remove();
                           muebleSinSoga.setVisible(true);
                           muebleSpace.setVisible(false);
                           canKatanaCut =true;
                       }
                    }
                });

                addActor(muebleAbierto);
                addActor(muebleSinSoga);
                addActor(muebleSpace);
            }

            // After the cut, each run resets the view to the closed, rope-free cabinet, so it has
            // to be clicked open again to see the cartridge.
            public void getEvents() {
                if(canKatanaCut){
                    muebleSinSoga.setVisible(true);
                    muebleAbierto.setVisible(false);
                }
            }

        };

        // Weapon stand. Parts must be placed in a fixed order, and the cartridge finishes the
        // weapon. A second hotspot leads to the plan once canPlanoOpen is set.
        scnBaseArma = new Scene("BaseArma",this) {

            GameSurface[] parteArma;
            ImageButton parteArmaSpace;
            ImageButton PlanoSpace;
            GameSurface plano;
            // ordenArma counts completed steps, from 0 to 5. Each step accepts only one particular
            // checked item.
            int ordenArma;

            public void declaration() {
                ordenArma=0;
                // Four part images, BaseArma0 to BaseArma3, all at 130,320, each revealed by its
                // step.
                parteArma = new GameSurface[4];
                for(int i = 0; i< parteArma.length; i++){
                    parteArma[i] = new GameSurface(getLevelSurface("BaseArma"+i, false),130,320);
                    parteArma[i].setVisible(false);
                }
                parteArmaSpace = new ImageButton(styTouchButton);
                parteArmaSpace.setColor(0,0,0,0);
                parteArmaSpace.setPosition(parteArma[0].getX(),parteArma[0].getY());
                parteArmaSpace.setSize(parteArma[0].getWidth(), parteArma[0].getHeight());
                parteArmaSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                       // Each case acts only if its own item is checked; anything else leaves
                       // ordenArma as it is. Example: with ordenArma at 1, a checked base does
                       // nothing and a checked cannon shows parteArma[1] and moves to 2.
                       switch (ordenArma){
                           case 0:
                              if(itemBaseArma.isChecked()){
                                  itemBaseArma.remove();
                                  parteArma[0].setVisible(true);
                                  ordenArma++;
                              }
                               break;
                           case 1:
                               if(itemCanon.isChecked()){
                                   itemCanon.remove();
                                   parteArma[1].setVisible(true);
                                   ordenArma++;
                               }
                               break;
                           case 2:
                               if(itemCuerpoArma.isChecked()){
                                   itemCuerpoArma.remove();
                                   parteArma[2].setVisible(true);
                                   ordenArma++;
                               }
                               break;
                           case 3:
                               if(itemMiraArma.isChecked()){
                                   itemMiraArma.remove();
                                   parteArma[3].setVisible(true);
                                   ordenArma++;
                               }
                               break;
                           // The final step uses the cartridge. It hides all four parts, offers
                           // the finished weapon where they were, and moves ordenArma to 5, which
                           // no case handles, so further clicks do nothing.
                           case 4:
                               if(itemCartucho.isChecked()){
                                   itemCartucho.remove();
                                   if(!itemArma.isCaptured()){
                                       addCatchable(itemArma.getCatchable(), 130, 320);
                                   }
                                   for(int i = 0; i< parteArma.length; i++){
                                       parteArma[i].setVisible(false);
                                   }
                                   ordenArma++;
                               }
                               break;
                       }
                    }
                });
                // The plan image on the stand is hidden until canPlanoOpen. PlanoSpace is active
                // from the start and always leads to the plan scene.
                plano = new GameSurface(getLevelSurface("BaseArmaPlano",false),120,634);
                plano.setVisible(false);
                PlanoSpace = new ImageButton(styTouchButton);
                PlanoSpace.setColor(0,0,0,0);
                PlanoSpace.setPosition(140,600);
                PlanoSpace.setSize(750, 200);
                PlanoSpace.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnBaseArma.remove();
                        addScene(scnPlano);
                        btnBackScreen.setVisible(true);
                        scnPlano.setItsOnScreen(true);
                    }
                });

                addActor(plano);
                addActor(PlanoSpace);
                for(int i = 0; i< parteArma.length; i++){
                    addActor(parteArma[i]);
                }
                addActor(parteArmaSpace);
            }

            // Shows the plan once it has been read, and once assembly is done re-offers the weapon
            // until it is captured.
            public void getEvents() {
                if(canPlanoOpen) {
                    plano.setVisible(true);
                }
                if(ordenArma==5){
                    if(!itemArma.isCaptured()) {
                        addCatchable(itemArma.getCatchable(), 130, 320);
                    }
                }
            }

        };

        // Plan close-up. Using the plan item here sets two flags: canPlanoOpen shows the plan on
        // the weapon stand and canOpenArma reveals the combination wheels.
        scnPlano = new Scene("Plano",this) {

            GameSurface planoPapel;

            public void declaration() {
                planoPapel = new GameSurface(getLevelSurface("PlanoPapel",false),261,250);
                planoPapel.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                      // Hiding the paper after use means its listener can fire only once.
                      if(itemPlano.isChecked()){
                          canPlanoOpen=true;
                          itemPlano.remove();
                          planoPapel.setVisible(false);
                          canOpenArma=true;
                      }
                    }
                });
                addActor(planoPapel);
            }

        };

    }

    /**
     * Creates every item with the same constructor flags and gives each an inSlot number.
     */
    @Override
    public void loadItems() {

        itemPlano = new Item("Plano",true,this,false,true);
        itemAntena = new Item("Antena",true,this,false,true);
        itemKatana = new Item("Katana",true,this,false,true);
        itemCartucho = new Item("Cartucho",true,this,false,true);
        itemMiraArma = new Item("MiraArma",true,this,false,true);
        itemKeyTelefono = new Item("KeyTelefono",true,this,false,true);
        itemBotella = new Item("Botella",true,this,false,true);
        itemCanon = new Item("Canon",true,this,false,true);
        itemBaseArma = new Item("BaseArma",true,this,false,true);
        itemCuerpoArma = new Item("CuerpoArma",true,this,false,true);
        itemArma = new Item("Arma",true,this,false,true);
        itemKey = new Item("Key",true,this,false,true);

        // The slot numbers repeat across items. Four items get 1 and four get 2, and Katana and
        // Cartucho share 3.
        itemPlano.inSlot(1);
        itemAntena.inSlot(2);
        itemKatana.inSlot(3);
        itemCartucho.inSlot(3);
        itemMiraArma.inSlot(4);
        itemKeyTelefono.inSlot(2);
        itemBotella.inSlot(2);
        itemCanon.inSlot(5);
        itemBaseArma.inSlot(2);
        itemCuerpoArma.inSlot(1);
        itemArma.inSlot(1);
        itemKey.inSlot(1);

    }

    // levelSkin's fonts are freed with the level.
    @Override
    public void dispose() {
        // The base class is disposed first, then the level's own skin with the code font.
        super.dispose();
        levelSkin.dispose();
    }
}
