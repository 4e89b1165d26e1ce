/*
 * Builds the first escape-room level as a web of scenes whose click handlers and per-scene
 * getEvents checks lead the player through a chain of item puzzles. The constructor creates every
 * scene and item, attaches child scenes to a parent scene at given coordinates, joins the main
 * scene and the door room side by side, and then shows the main scene. Progress is kept in four
 * level-wide flags plus a few fields inside single scenes. The closet flag unlocks the main-scene
 * closet and the door-room lock. The combination flag opens the furniture box that holds the door
 * key, and the door flag reveals the door that calls gotoNextLevel. Most handlers that use an item
 * first check that it is selected with isChecked, then remove it from the inventory.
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

public class Level_1 extends LevelScreen{
    //ITEMS:
    private
    Item itemBat, itemManija, itemDesarmador, itemChucky, itemKey, itemDoorKey;
    //ESCENARIOS:
    private Scene
            scnPrincipal,
            scnBat, scnCloset, scnArco,
            scnDoorRoom, scnUpperCurtain, scnChucky, scnFloor, scnDoorLock,
            scnBox, scnChair, scnMuebleBox, scnMuebleBoxCombination;
    //variables para almacenar data:
    private Boolean
            isClosetClosen=false,
            isChuckyOnFloor=false,
            isCombinationCorrect=false,
            isDoorOpen=false;
    //ESTILOS:
    private Skin levelSkin = new Skin();
    /**
     * Label style for the four combination digits, built from the codefont entry in levelSkin; it
     * is filled in before loadScenes runs.
     */
    private Label.LabelStyle codeStyleText;
    //CONSTRUCTOR:
    public Level_1(MyGame g, float w, float h){
        // The LevelScreen constructor must run first, since the skin, style, scenes and items are
        // all set up after it.
        super(g, w, h);
        // The font is registered in levelSkin under the codefont key so that getFont on the next
        // lines returns this same font; the final false is BitmapFont's flip argument.
        levelSkin.add("codefont", new BitmapFont(Gdx.files.internal("fnt/codefont.fnt"), Gdx.files.internal("fnt/codefont.png"), false));
        codeStyleText = new Label.LabelStyle();
        codeStyleText.font = levelSkin.getFont("codefont");
        codeStyleText.fontColor = Color.WHITE;
        // loadScenes only assigns the scene fields and loadItems only assigns the item fields, but
        // both must finish before any addParent call below, which dereferences the scene fields,
        // and before any click handler or getEvents runs, since those read the item fields.
        loadScenes();
        loadItems();
        //definibles en todos los niveles (no se puede parentar todo lo q sea interactuable):
        scnBat.addParent(scnPrincipal, 370, 330,false);
        scnCloset.addParent(scnPrincipal, 890, 430,false);
        scnArco.addParent(scnPrincipal, 1500, 1500,false);
        //
        scnUpperCurtain.addParent(scnDoorRoom, 140, 640,false);
        scnChucky.addParent(scnDoorRoom,1500,1500,false);
        scnFloor.addParent(scnDoorRoom,1500,1500,false);
        scnDoorLock.addParent(scnDoorRoom,1500,1500,false);
        scnBox.addParent(scnDoorRoom, 830, 400,false);
        scnChair.addParent(scnDoorRoom, 750, 300,false);
        scnMuebleBox.addParent(scnDoorRoom, 300, 400,false);
        scnMuebleBoxCombination.addParent(scnMuebleBox, 1500, 1500,false);
        //
        scnPrincipal.addParallelRigth(scnDoorRoom);
        scnDoorRoom.addParallelLeft(scnPrincipal);
        //
        addScene(scnPrincipal);
    }
    //ESCENARIOS:
    @Override
    public void loadScenes(){
        //SCENARIO PRINCIPAL:
        scnPrincipal = new Scene("Principal", this){
            //gamesurfaces:
            GameSurface closetClose, bat;
            //buttons:
            ImageButton arcSpace;
            //
            public void declaration(){
                //
                bat = new GameSurface(getLevelSurface("PrincipalBat", false),360, 348){{
                    // Every scene change in this level follows the same four steps: remove the
                    // current scene, add the target, show the back button and mark the target as
                    // on screen.
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            scnPrincipal.remove();
                            addScene(scnBat);
                            btnBackScreen.setVisible(true);
                            scnBat.setItsOnScreen(true);
                        }
                    });
                }};
                closetClose = new GameSurface(getLevelSurface("PrincipalClosetClose", false), 890, 292);
                // Setting the colour to all-zero RGBA makes this button invisible while it still
                // receives clicks, so it acts as a hidden touch area over the closet arch; the
                // other ImageButtons in this level do the same.
                arcSpace = new ImageButton(styTouchButton){{
                    setColor(0f,0f,0f,0f);
                    setPosition(800,480);
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            scnPrincipal.remove();
                            addScene(scnArco);
                            btnBackScreen.setVisible(true);
                            scnArco.setItsOnScreen(true);
                        }
                    });
                }};
                //agregar actores:
                addActor(bat);
                addActor(closetClose);
                addActor(arcSpace);
            }
            // Once the bat item has been captured, the bat drawn in the room is hidden. The closed
            // closet and its arch touch area show only after isClosetClosen turns true, which
            // happens when the key is used on the doll in the closet scene.
            public void getEvents(){
                if(itemBat.isCaptured())
                    bat.setVisible(false);
                //
                if(isClosetClosen){
                    closetClose.setVisible(true);
                    arcSpace.setVisible(true);
                }else{
                    closetClose.setVisible(false);
                    arcSpace.setVisible(false);
                }
            }
        };
        //CERRADURA PUERTA:
        scnDoorLock = new Scene("DoorLock", this){
            //gamesurfaces:
            GameSurface key;
            //
            ImageButton keySpace;
            public void declaration(){
                //
                key = new GameSurface(getLevelSurface("DoorLockKey", false), 513, 240);{
                    // The lock's key image starts hidden and is shown only after the door key is
                    // used on it.
                    key.setVisible(false);
                }
                keySpace = new ImageButton(styTouchButton){{
                    setColor(0f,0f,0f,0f);
                    // The touch area copies the key image's position and size, so the key surface
                    // has to be built before this button.
                    setPosition(key.getX(),key.getY());
                    setSize(key.getWidth(),key.getHeight());
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            // Using the selected door key spends it, shows the key in the lock and
                            // sets isDoorOpen, which makes the door room show the open door on its
                            // next getEvents.
                            if(itemDoorKey.isChecked()){
                                itemDoorKey.remove();
                                key.setVisible(true);
                                isDoorOpen=true;
                            }
                        }
                    });
                }};
                //agregar actores:
                addActor(key);
                addActor(keySpace);
            }
        };
        //CERRADURA ARCO:
        scnArco = new Scene("Arc", this){
        };
        //CLOSET:
        scnCloset = new Scene("Closet", this) {
            //gamesurfaces:
            GameSurface openCloset, chuckyInside;
            public void declaration(){
                //closet abierto:
                openCloset = new GameSurface(getLevelSurface("ClosetOpenCloset", false), 662, 216);{
                    openCloset.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            // Clicking the open closet with the doll item selected moves the doll
                            // out of the inventory and into the closet image.
                            if(itemChucky.isChecked()){
                                itemChucky.remove();
                                chuckyInside.setVisible(true);
                                // After the doll is placed, passing false to setCaptched is
                                // followed by the closet's own doll surface, whose click handler
                                // then takes over.
                                itemChucky.setCaptched(false);//soltar chucky, es cuando se dispara el evento clicked en el actor chuckyInside
                            }
                        }
                    });
                }
                //chucky dentro del closet:
                chuckyInside = new GameSurface(getLevelSurface("ClosetChucky", false), 680, 245);{
                    chuckyInside.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            // Clicking the doll in the closet with the small key selected spends
                            // the key and also removes the bat, hides both closet images and sets
                            // isClosetClosen. That flag switches the main scene to the closed
                            // closet and enables the door-room lock area.
                            if(itemKey.isChecked()){//click a la llave de verdad, es para poder abrir con la llave
                                itemKey.remove();
                                itemBat.remove();
                                openCloset.setVisible(false);
                                chuckyInside.setVisible(false);
                                isClosetClosen=true;
                            }
                        }
                    });
                }
                //agregar actores:
                addActor(openCloset);
                addActor(chuckyInside);
            }
            public void getEvents(){
                // The doll inside the closet is hidden each time getEvents runs, so it shows again
                // only through the open-closet click.
                chuckyInside.setVisible(false);
            }
        };
        //BAT:
        scnBat = new Scene("Bat", this) {
            public void getEvents(){
                // The bat is offered as a catchable only while it has not been captured, so coming
                // back after picking it up does not add it again.
                if(!itemBat.isCaptured())
                    addCatchable(itemBat.getCatchable(), 121, 340);
            }
        };
        //*****************************************  SALON PUERTA  ****************************************************
        scnDoorRoom = new Scene("DoorRoom", this){
            //gamesurfaces:
            ImageButton doorSpace;
            GameSurface openDoor, chucky;
            public void declaration(){
                // The open door is visible only once isDoorOpen is set, and clicking it leaves the
                // level through game.gotoNextLevel.
                openDoor = new GameSurface(getLevelSurface("DoorRoomOpenDoor", false), 496, 292);{
                    openDoor.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            game.gotoNextLevel();
                        }
                    });
                }
                // Invisible 300 by 400 area over the door that leads to the lock scene; getEvents
                // controls when it can be seen.
                doorSpace = new ImageButton(styTouchButton){{
                    setColor(0f,0f,0f,0f);
                    setPosition(480,300);
                    setSize(300,400);
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            scnDoorRoom.remove();
                            addScene(scnDoorLock);
                            btnBackScreen.setVisible(true);
                            scnDoorLock.setItsOnScreen(true);
                        }
                    });
                }};
                //chucky:
                chucky = new GameSurface(getLevelSurface("DoorRoomChucky", false), 525, 218);{
                    // Clicking the doll in the door room opens the close-up doll scene.
                    chucky.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            scnDoorRoom.remove();
                            addScene(scnChucky);
                            btnBackScreen.setVisible(true);
                            scnChucky.setItsOnScreen(true);
                        }
                    });
                }
                addActor(openDoor);
                addActor(chucky);
                addActor(doorSpace);
            }
            public void getEvents(){
                // Until the closet is closed, the doll shows only while its item is not captured,
                // and the lock area stays hidden; after that the lock area shows and the doll's
                // visibility is left as it was. The isDoorOpen check comes last, so an open door
                // always hides the lock area again and shows the open-door image.
                if(!isClosetClosen){
                    //
                    if(itemChucky.isCaptured())
                        chucky.setVisible(false);
                    else
                        chucky.setVisible(true);
                    //
                    doorSpace.setVisible(false);
                }else{
                    doorSpace.setVisible(true);
                }
                //
                if(isDoorOpen){
                    doorSpace.setVisible(false);
                    openDoor.setVisible(true);
                }else{
                    openDoor.setVisible(false);
                }
            }
        };
        //MUEBLE CAJA:
        scnMuebleBox = new Scene("MuebleBox", this){
            //gamesurfaces:
            ImageButton boxSpace;
            GameSurface boxOpen, boxOn;
            //
            public void declaration(){
                //caja
                boxOn = new GameSurface(getLevelSurface("MuebleBoxOn", false), 538, 438);
                // The furniture box has two images: boxOn, which getEvents shows once the
                // combination is right, and boxOpen, which a click shows.
                boxOpen = new GameSurface(getLevelSurface("MuebleBoxOpen", false), 364, 284);
                //boton de caja:
                boxSpace = new ImageButton(styTouchButton){{
                    setColor(0f,0f,0f,0f);
                    setPosition(420,300);
                    setSize(420,400);
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            // With the right combination, clicking the box opens it and offers the
                            // door key if it has not been captured yet; otherwise the click leads
                            // to the combination scene.
                            if(isCombinationCorrect){
                                boxOpen.setVisible(true);
                                if(!itemDoorKey.isCaptured()){
                                    addCatchable(itemDoorKey.getCatchable(), 580,384);
                                }
                            }else{
                                scnMuebleBox.remove();
                                addScene(scnMuebleBoxCombination);
                                btnBackScreen.setVisible(true);
                                scnMuebleBoxCombination.setItsOnScreen(true);
                            }
                        }
                    });
                }};
                addActor(boxOn);
                addActor(boxOpen);
                addActor(boxSpace);
            }
            public void getEvents(){
                // Each time getEvents runs, the box is closed again, and boxOn follows the current
                // value of isCombinationCorrect.
                boxOpen.setVisible(false);
                if(isCombinationCorrect)
                    boxOn.setVisible(true);
                else
                    boxOn.setVisible(false);
            }
        };
        //MUEBLE CAJA COMBINACION:
        scnMuebleBoxCombination = new Scene("MuebleBoxCombination", this){
            //gamesurfaces:
            GameSurface muebleBoxOn;
            //botones
            int[] codes;
            Label[] enterCode;
            public void declaration(){
                //mueble abierto:
                muebleBoxOn = new GameSurface(getLevelSurface("MuebleBoxCombinationOn", false), 513, 363);{
                    muebleBoxOn.setVisible(false);
                }
                //controll de los botones del enter code:
                enterCode = new Label[4];
                // One counter per label, so the codes array and the labels share the same index k.
                codes = new int[enterCode.length];
                //codigo inicial en ceros:
                for(int i=0; i<codes.length; i++)
                    codes[i]=0;
                //codigo de botones
                for(int i=0; i<enterCode.length; i++){
                    // The digit is padded with a space on each side, probably to widen the
                    // clickable label; setText in the handler keeps the same padding.
                    enterCode[i] = new Label(" "+codes[i]+" ", codeStyleText);{
                        final int k = i;
                        enterCode[i].addListener(new ClickListener(){
                            @Override
                            public void clicked(InputEvent event, float x, float y){
                                // Each click steps that digit up by one and wraps from 9 to 0, so
                                // from the starting zeros the digits need 7, 2, 9 and 8 clicks to
                                // reach 7 2 9 8. The check runs after every click, so changing any
                                // digit after a match sets isCombinationCorrect back to false and
                                // hides muebleBoxOn.
                                if(codes[k]<9)
                                    codes[k]++;
                                else
                                    codes[k]=0;
                                //texto nuevo en el boton:
                                enterCode[k].setText(" "+codes[k]+" ");
                                //verificar la combinacion:
                                if(codes[0]==7 && codes[1]==2 && codes[2]==9 && codes[3]==8){
                                    muebleBoxOn.setVisible(true);
                                    isCombinationCorrect=true;
                                }else{
                                    muebleBoxOn.setVisible(false);
                                    isCombinationCorrect=false;
                                }
                            }
                        });
                    }
                    addActor(enterCode[i]);
                }
                // The four labels sit on one row at y 470, each 165 units to the right of the one
                // before.
                enterCode[0].setPosition(285,470);
                enterCode[1].setPosition(450,470);
                enterCode[2].setPosition(615,470);
                enterCode[3].setPosition(780,470);
                addActor(muebleBoxOn);
            }
        };
        //CHUCKY:
        scnChucky = new Scene("Chucky", this) {
            //gamesurfaces:
            ImageButton chuckySpace;
            public void declaration(){
                chuckySpace = new ImageButton(styTouchButton){{
                    setColor(0f,0f,0f,0f);
                    setPosition(430,215);
                    setSize(380,580);
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            // Clicking the doll close-up leads to the floor scene only while the
                            // bat item is selected; the bat is not spent here.
                            if(itemBat.isChecked()){
                                scnChucky.remove();
                                addScene(scnFloor);
                                btnBackScreen.setVisible(true);
                                scnFloor.setItsOnScreen(true);
                            }
                        }
                    });
                }};
                addActor(chuckySpace);
            }
        };
        //CHUCKY SUELO:
        scnFloor = new Scene("Floor", this) {
            //gamesurfaces:
            GameSurface chuckyFloor, chuckyTornillos, chuckyBattery, chuckyEmpty;
            ImageButton chuckySpace;
            boolean batteryRemoved;
            public void declaration(){
                // Whether the battery was taken is kept inside this scene and reset each time
                // declaration runs.
                batteryRemoved = false;
                //
                chuckyFloor = new GameSurface(getLevelSurface("FloorChucky", false), 215, 216);
                chuckyTornillos = new GameSurface(getLevelSurface("FloorChuckyTornillos", false), 441, 401);{
                    chuckyTornillos.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            // Using the selected screwdriver on the screws spends it and shows the
                            // battery in their place.
                            if(itemDesarmador.isChecked()){
                                itemDesarmador.remove();
                                chuckyTornillos.setVisible(false);
                                chuckyBattery.setVisible(true);
                            }
                        }
                    });
                }
                // The battery, and the empty-doll image below, take the screws' x and y, so all
                // three overlap on the same spot.
                chuckyBattery = new GameSurface(getLevelSurface("FloorChuckyBattery", false), chuckyTornillos.getX(), chuckyTornillos.getY());{
                    chuckyBattery.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            // Taking the battery hides the doll on the floor and offers the doll
                            // item, or shows it again if it was already captured, then sets
                            // isChuckyOnFloor and batteryRemoved.
                            chuckyBattery.setVisible(false);
                            chuckyFloor.setVisible(false);
                            //preguntar si el item chucky ya fue capturado anteriormente:
                            if(!itemChucky.isCaptured()){//si item chucky no ha sido capturado
                                addCatchable(itemChucky.getCatchable(), 214, 216);
                            }else{//si item chucky ya ha sido capturado
                                itemChucky.setVisible(true);
                            }
                            isChuckyOnFloor=true;
                            batteryRemoved=true;
                        }
                    });
                }
                chuckyEmpty = new GameSurface(getLevelSurface("FloorChuckyEmpty", false), chuckyTornillos.getX(), chuckyTornillos.getY());
                //
                chuckySpace = new ImageButton(styTouchButton){{
                    setColor(0f,0f,0f,0f);
                    setPosition(chuckyTornillos.getX(),chuckyTornillos.getY());
                    setSize(chuckyTornillos.getWidth(),chuckyTornillos.getHeight());
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            // The first click on the hidden area shows the screws while the
                            // battery is still in; after the battery is out, it offers the doll
                            // item again. Either way the area hides itself until getEvents shows
                            // it again.
                            if(batteryRemoved==false){
                                chuckyTornillos.setVisible(true);
                            }else{
                                addCatchable(itemChucky.getCatchable(), 214, 216);
                            }
                            chuckySpace.setVisible(false);
                        }
                    });
                }};
                addActor(chuckyFloor);
                addActor(chuckyTornillos);
                addActor(chuckyBattery);
                addActor(chuckyEmpty);
                addActor(chuckySpace);
                // Only the plain doll on the floor is visible at first; the screws and battery
                // show through the clicks above.
                chuckyEmpty.setVisible(false);
                chuckyBattery.setVisible(false);
                chuckyTornillos.setVisible(false);
            }
            public void getEvents(){
                // Each visit shows the touch area again. The doll item is offered again only while
                // the closet is still open and the doll was already put on the floor.
                chuckySpace.setVisible(true);
                if(!isClosetClosen){
                    if(isChuckyOnFloor)
                        addCatchable(itemChucky.getCatchable(), 214, 216);
                }
            }
        };
        //CAJA MOVIL:
        scnBox = new Scene("Box", this) {
            //gamesurfaces:
            GameSurface boxOpen, boxManija;
            ImageButton boxSpace;
            boolean boxIsOpen;
            public void declaration(){
                // Whether the box is open is kept inside this scene and reset each time
                // declaration runs.
                boxIsOpen=false;
                //gamesurfaces:
                boxManija = new GameSurface(getLevelSurface("BoxManija", false),445,335);
                // Clicking the handle image opens the box and offers the screwdriver, unless it
                // was already captured.
                boxManija.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y){
                        boxManija.setVisible(false);
                        boxOpen.setVisible(true);
                        //preguntar si el item desarmador ya fue capturado anteriormente:
                        if(!itemDesarmador.isCaptured()){//si item desarmador no ha sido capturado
                            addCatchable(itemDesarmador.getCatchable(), 445, 335);
                        }
                    }
                });
                //caja abierta:
                boxManija.setVisible(false);
                // The open box takes the handle image's position and starts hidden, and the touch
                // area below copies the handle image's bounds, so boxManija must be built first.
                boxOpen = new GameSurface(getLevelSurface("BoxOpen", false),boxManija.getX(),boxManija.getY());{
                    boxOpen.setVisible(false);
                }
                boxSpace = new ImageButton(styTouchButton){{
                    setColor(0f,0f,0f,0f);
                    setPosition(boxManija.getX(),boxManija.getY());
                    setSize(boxManija.getWidth(),boxManija.getHeight());
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            // Using the selected handle item on the box spends it, shows the
                            // handle fitted to the box, hides the touch area and marks the box
                            // open for later visits.
                            if(itemManija.isChecked()){//preguntar si se cumple la condicion para abir la caja
                                itemManija.remove();
                                boxManija.setVisible(true);
                                boxSpace.setVisible(false);
                                boxIsOpen=true;
                            }
                        }
                    });
                }};
                addActor(boxOpen);
                addActor(boxManija);
                addActor(boxSpace);
            }
            public void getEvents(){
                // Once the box is open, each visit shows the fitted handle again and keeps the
                // touch area hidden.
                if(boxIsOpen){
                    boxManija.setVisible(true);
                    boxSpace.setVisible(false);
                }
            }
        };
        scnUpperCurtain = new Scene("UpperCurtain", this) {
            public void getEvents(){
                // The handle item sits behind the curtain and is offered only while it has not
                // been captured.
                if(!itemManija.isCaptured())
                    addCatchable(itemManija.getCatchable(), 285, 392);
            }
        };
        //SILLA:
        scnChair = new Scene("Chair", this) {
            //gamesurfaces:
            GameSurface chair;
            ImageButton chairSpace;
            public void declaration(){
                //
                chair= new GameSurface(getLevelSurface("ChairOn", false),50,216);
                // Invisible touch area with the chair image's bounds; clicking it shows the chair
                // and offers the small key unless it was already captured.
                chairSpace = new ImageButton(styTouchButton){{
                    setColor(0f,0f,0f,0f);
                    setPosition(chair.getX(),chair.getY());
                    setSize(chair.getWidth(),chair.getHeight());
                    addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y){
                            chair.setVisible(true);
                            //preguntar si el item key ya fue capturado anteriormente:
                            if(!itemKey.isCaptured()){//si item key no ha sido capturado
                                addCatchable(itemKey.getCatchable(), 395, 302);
                            }
                        }
                    });
                }};
                addActor(chair);
                addActor(chairSpace);
            }
            public void getEvents(){
                // The chair image is hidden each time getEvents runs, so it shows again only after
                // the touch area is clicked.
                chair.setVisible(false);
            }
        };
    }
    //ITEMS:
    @Override
    public void loadItems(){
        // Each puzzle item is created under the name used to look up its assets, with the same
        // flag arguments for all six.
        itemBat = new Item("Bat",true,this,false,true);
        itemManija = new Item("Manija",true,this,false,true);
        itemDesarmador = new Item("Desarmador",true,this,false,true);
        itemChucky = new Item("Chucky",true,this,false,true);
        itemKey = new Item("Key",true,this,false,true);
        itemDoorKey = new Item("DoorKey",true,this,false,true);
        // Each item is assigned an inventory slot number through inSlot.
        itemBat.inSlot(1);
        itemManija.inSlot(2);
        itemDesarmador.inSlot(2);
        itemKey.inSlot(3);
        itemDoorKey.inSlot(4);
        itemChucky.inSlot(5);
    }

    // levelSkin's fonts are freed with the level.
    @Override
    public void dispose() {
        // The base class is disposed first, then the skin that owns the code font.
        super.dispose();
        levelSkin.dispose();
    }
}
