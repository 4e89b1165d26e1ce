/*
 * Builds one escape-room level as a graph of Scene objects, a set of inventory Items and flags
 * that record puzzle progress and are shared across scenes. Each scene's declaration builds its
 * surfaces and invisible hit areas, and its getEvents rereads the shared flags to show or hide
 * surfaces and re-place catchable items that are not yet captured. Progress runs from tools found
 * in drawers, boxes and a monkey, through opening and lighting a wall hole for the medallion, to
 * combining it with two pictures. The finished medallion is then placed on the door and the door
 * code is entered, which reveals the exit. The constructor must call loadScenes and loadItems
 * before it links scenes or attaches item listeners, because both fill fields that are null until
 * then.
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

public class Level_10 extends LevelScreen {

    /**
     * Inventory items created in loadItems; itemPicture1 is built from the "Picture2" asset and
     * itemPicture2 from "Picture", so the field names and asset names are crossed.
     */
    private Item itemComba, itemCuerda, itemEncendedor, itemMedallon, itemDesarmador, itemPicture1, itemPicture2;
    private Scene scnPrincipal, scnDoorCombination, scnComba, scnCeiling, scnCuadro, scnMuebleEsquina,
        scnMuebleEsquinaCombination, scnBath, scnBathTube, scnBathWall;
    private Scene scnBed, scnBedUnder, scnBedBear, scnPicture, scnMuebleLamp, scnMesaIzquierda, scnMono;
    /**
     * Progress flags written by listeners in one scene and read by the getEvents of others; the
     * shown code only ever sets them to true, so progress is never undone.
     */
    private boolean cajonIsOpen = false, isWallopen = false, isCandleson = false, isMedallonIn = false, isCodeCorrect = false;
    /**
     * Selection toggles for combining inventory items: each click on an item flips its flag, and
     * booleanFalse clears all five after a partial combination.
     */
    private boolean medallonChecked, medallonPicture2Checked, medallonPictureChecked, picture1checked, picture2checked;
    /**
     * Combination results, each created hidden in slot 5 by the constructor and shown by
     * addNewItem1, addNewItem2 or addCompleteItem.
     */
    private Item itemMedallonPicture, itemMedallonPicture2, itemMedallonComplete;
    /**
     * Owns the code-dial font so that dispose can free it together with the level.
     */
    private Skin levelSkin;
    /**
     * Style shared by every digit Label in both code-lock scenes.
     */
    private Label.LabelStyle codeStyleText;

    public Level_10(MyGame g, float w, float h) {
        super(g, w, h);

        // Starts all selection toggles off before any listener can read them.
        booleanFalse();
        // itemMedallonPicture uses the "MedallonPicture2" asset and itemMedallonPicture2 uses
        // "MedallonPicture"; the result of combining the medallion with itemPicture1 is
        // itemMedallonPicture.
        itemMedallonPicture = new Item("MedallonPicture2", true, this, false, false);
        itemMedallonPicture.inSlot(5);
        addActor(itemMedallonPicture);
        // Added to the level now but hidden until a combination makes it appear, so later code
        // only has to toggle visibility.
        itemMedallonPicture.setVisible(false);

        itemMedallonPicture2 = new Item("MedallonPicture", true, this, false, false);
        itemMedallonPicture2.inSlot(5);
        addActor(itemMedallonPicture2);
        itemMedallonPicture2.setVisible(false);

        itemMedallonComplete = new Item("MedallonComplete", true, this, false, false);
        itemMedallonComplete.inSlot(5);
        addActor(itemMedallonComplete);
        itemMedallonComplete.setVisible(false);

        // The font is registered in the skin rather than kept in a field, so levelSkin.dispose
        // releases it.
        levelSkin = new Skin();
        levelSkin.add("codefont", new BitmapFont(Gdx.files.internal("fnt/codefont.fnt"),
            Gdx.files.internal("fnt/codefont.png"), false));
        codeStyleText = new Label.LabelStyle();
        codeStyleText.font = levelSkin.getFont("codefont");

        // codeStyleText is completed before loadScenes, since the code-lock scenes build their
        // digit labels from it.
        codeStyleText.fontColor = Color.WHITE;
        loadScenes();
        loadItems();

        // Links each close-up scene to the scene it is opened from, using the given coordinates;
        // scnMuebleEsquinaCombination is also reached directly through the cajonSpace listener in
        // scnMuebleEsquina.
        scnDoorCombination.addParent(scnPrincipal, 400, 430, false);
        scnComba.addParent(scnPrincipal, 110, 280, false);
        scnCeiling.addParent(scnPrincipal, 190, 570, false);
        scnCuadro.addParent(scnPrincipal, 760, 500, false);
        scnMuebleEsquina.addParent(scnPrincipal, 920, 330, false);
        scnMuebleEsquinaCombination.addParent(scnMuebleEsquina, 1500, 1500, false);
        scnBathTube.addParent(scnBath, 530, 320, false);
        scnBathWall.addParent(scnBath, 530, 550, false);
        scnBedUnder.addParent(scnBed, 380, 220, false);
        scnBedBear.addParent(scnBed, 430, 400, false);
        scnMuebleLamp.addParent(scnBed, 785, 400, false);
        scnPicture.addParent(scnBed, 60, 320, false);
        scnMesaIzquierda.addParent(scnBed, 950, 300, false);
        scnMono.addParent(scnBed, 950, 440, false);
        // scnBath is the right neighbour of scnPrincipal and scnBed its left neighbour, with the
        // reverse links set so that turning either way leads back to scnPrincipal.
        scnPrincipal.addParallelRigth(scnBath);
        scnBath.addParallelLeft(scnPrincipal);
        scnPrincipal.addParallelLeft(scnBed);
        scnBed.addParallelRigth(scnPrincipal);

        // Only scnPrincipal is added at start; the others are swapped in by navigation and by the
        // remove/addScene pairs in the listeners.
        addScene(scnPrincipal);

        // Each click toggles itemPicture1's selection, then tries both pairings it can take part
        // in: with the raw medallion, or with the medallion that already carries the other
        // picture.
        itemPicture1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A second click on the same item clears the selection, so tapping an item twice
                // leaves nothing selected.
                if(!picture1checked){
                    picture1checked = true;
                }else{
                    picture1checked = false;
                }
                // Example: click itemMedallon (medallonChecked true), then itemPicture1;
                // picture1checked becomes true and addNewItem1 replaces both with
                // itemMedallonPicture.
                if(picture1checked && medallonChecked){
                    addNewItem1();
                }
                // itemMedallonPicture2 already holds the other picture, so pairing it with
                // itemPicture1 gives the complete medallion.
                if(picture1checked && medallonPicture2Checked){
                    addCompleteItem();
                }
            }
        });

        itemPicture2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!picture2checked){
                    picture2checked = true;
                }else{
                    picture2checked = false;
                }
                // Mirrors the itemPicture1 listener, pairing itemPicture2 with the raw medallion
                // or with itemMedallonPicture.
                if(picture2checked && medallonChecked){
                    addNewItem2();
                }
                if(picture2checked && medallonPictureChecked){
                    addCompleteItem();
                }
            }
        });

        // The raw medallion can pair with either picture. Trace with both pictures already
        // selected: the first test calls addNewItem1, whose booleanFalse clears picture2checked,
        // so the second test fails and only one picture is combined.
        itemMedallon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!medallonChecked) {
                    medallonChecked = true;
                }else{
                    medallonChecked = false;
                }
                if(picture1checked && medallonChecked){
                    addNewItem1();
                }
                if(picture2checked && medallonChecked){
                    addNewItem2();
                }
            }
        });

        // itemMedallonPicture holds itemPicture1, so it completes only with itemPicture2 selected.
        itemMedallonPicture.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!medallonPictureChecked){
                    medallonPictureChecked = true;
                }else{
                    medallonPictureChecked = false;
                }
                if(medallonPictureChecked && picture2checked){
                    addCompleteItem();
                }
            }
        });

        // itemMedallonPicture2 holds itemPicture2, so it completes only with itemPicture1
        // selected.
        itemMedallonPicture2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!medallonPicture2Checked){
                    medallonPicture2Checked = true;
                }else{
                    medallonPicture2Checked = false;
                }
                if(medallonPicture2Checked && picture1checked){
                    addCompleteItem();
                }
            }
        });
    }

    /**
     * Clears every combination toggle; it runs in the constructor and after each partial
     * combination, so a stale selection cannot trigger a second merge.
     */
    public void booleanFalse(){
        picture1checked = false;
        picture2checked = false;
        medallonChecked = false;
        medallonPictureChecked = false;
        medallonPicture2Checked = false;
    }

    /**
     * Swaps itemPicture1 and itemMedallon for itemMedallonPicture, clearing selections so that the
     * new item starts unselected.
     */
    public void addNewItem1(){
        itemPicture1.remove();
        itemMedallon.remove();
        booleanFalse();
        itemPicture1.setVisible(false);
        itemMedallonPicture.setVisible(true);
    }

    /**
     * Same swap as addNewItem1, using itemPicture2 and producing itemMedallonPicture2.
     */
    public void addNewItem2(){
        itemPicture2.remove();
        itemMedallon.remove();
        booleanFalse();
        itemPicture2.setVisible(false);
        itemMedallonPicture2.setVisible(true);
    }

    /**
     * Removes all four items that could have gone into the final merge, whichever pairing led
     * here, then reveals itemMedallonComplete.
     */
    public void addCompleteItem(){
        itemMedallonPicture.remove();
        itemMedallonPicture2.remove();
        itemPicture1.remove();
        itemPicture2.remove();
        itemMedallonComplete.setVisible(true);
    }

    @Override
    public void loadScenes() {
        scnPrincipal = new Scene("Principal", this){
            // Exit surface, hidden until getEvents finds the door both fitted and unlocked.
            GameSurface openDoor;
            @Override
            public void declaration() {
                openDoor = new GameSurface(getLevelSurface("PrincipalOpenDoor", false), 503, 280);
                openDoor.addListener(new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        // Leaves the level; this is reachable only after openDoor has been made
                        // visible.
                        game.gotoNextLevel();
                    }
                });
                openDoor.setVisible(false);
                addActor(openDoor);
            }

            @Override
            public void getEvents() {
                // isMedallonIn and isCodeCorrect are both set in scnDoorCombination, in either
                // order.
                if(isMedallonIn && isCodeCorrect){
                    openDoor.setVisible(true);
                }
            }
        };

        scnDoorCombination = new Scene("DoorCombination", this){
            // medallon is the drawn medallion in the door, medallonSpace the hit area for placing
            // it, and enterCode with codes are the four dial labels and their digits.
            GameSurface medallon;
            ImageButton medallonSpace;
            Label[] enterCode;
            int[] codes;

            @Override
            public void declaration() {

                medallon = new GameSurface(getLevelSurface("DoorCombinationMedallon", false), 465, 217);
                medallon.setVisible(false);

                // An ImageButton with a fully transparent colour is drawn invisibly but still
                // takes clicks, so it serves as a hit area over part of the background; the same
                // pattern recurs in the other scenes.
                medallonSpace = new ImageButton(styTouchButton);
                medallonSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                medallonSpace.setPosition(460, 300);
                medallonSpace.setSize(240, 220);
                medallonSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The complete medallion is used only if it is the item currently checked
                        // in the inventory; it is then removed from the inventory and drawn in the
                        // door.
                        if(itemMedallonComplete.isChecked()){
                            itemMedallonComplete.remove();
                            medallon.setVisible(true);
                            isMedallonIn = true;
                        }
                    }
                });

                enterCode = new Label[4];
                codes = new int[enterCode.length];
                // Every digit starts at 0, and each label's text is built from its digit below.
                for (int i=0 ; i < codes.length; i++){
                    codes[i] = 0;
                }
                for (int i=0 ; i<enterCode.length ; i++){
                    enterCode[i] = new Label(" " + codes[i] + " ", codeStyleText);
                    // k gives each listener its own dial index, because the loop variable cannot
                    // be captured.
                    final int k = i;
                    enterCode[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            // Each tap moves the digit up by one and wraps 9 back to 0, so the
                            // values stay within 0 to 9.
                            if (codes[k] < 9) {
                                codes[k]++;
                            } else {
                                codes[k] = 0;
                            }
                            enterCode[k].setText(" " + codes[k] + " ");
                            // Starting from all zeros, the dials need 8, 4, 5 and 2 taps in turn.
                            // The flag is never cleared here, so turning a dial away afterwards
                            // keeps the code accepted.
                            if (codes[0] == 8 &&
                                    codes[1] == 4 &&
                                    codes[2] == 5 &&
                                    codes[3] == 2) {
                                isCodeCorrect = true;
                            }
                        }
                    });
                    addActor(enterCode[i]);
                }
                // Lays the four dials out in one row at y 574, from left to right.
                enterCode[0].setPosition(360, 574);
                enterCode[1].setPosition(475, 574);
                enterCode[2].setPosition(590, 574);
                enterCode[3].setPosition(700, 574);

                addActor(medallon);
                addActor(medallonSpace);
            }
        };

        scnComba = new Scene("Comba", this){

            @Override
            public void getEvents() {
                // Re-adds the catchable on each events pass until itemComba is captured.
                if(!itemComba.isCaptured()){
                    addCatchable(itemComba.getCatchable(), 261, 246);
                }
            }
        };
        // scnCeiling and scnCuadro add no actors or events of their own.
        scnCeiling = new Scene("Ceiling", this){};
        scnCuadro = new Scene("Cuadro", this){};
        scnMuebleEsquina = new Scene("MuebleEsquina", this){
            ImageButton cajonSpace;
            GameSurface CajonOpen;

            @Override
            public void declaration() {
                // Drawn only while cajonIsOpen, which getEvents applies.
                CajonOpen = new GameSurface(getLevelSurface("MuebleEsquinaOpen", false), 193, 243);

                cajonSpace = new ImageButton(styTouchButton);
                cajonSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                cajonSpace.setPosition(370, 420);
                cajonSpace.setSize(340, 150);
                // Opens the two-digit lock: this scene is removed and the lock scene added, then
                // the back button is shown and the lock scene is marked as on screen, the same
                // steps used for every swap here.
                cajonSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnMuebleEsquina.remove();
                        addScene(scnMuebleEsquinaCombination);
                        btnBackScreen.setVisible(true);
                        scnMuebleEsquinaCombination.setItsOnScreen(true);
                    }
                });

                addActor(cajonSpace);
                addActor(CajonOpen);
            }

            @Override
            public void getEvents() {
                // itemCuerda can be picked up only after the drawer lock is solved.
                if(cajonIsOpen) {
                    CajonOpen.setVisible(true);
                    if(!itemCuerda.isCaptured()){
                        addCatchable(itemCuerda.getCatchable(),437, 400);
                    }
                }else{
                    CajonOpen.setVisible(false);
                }
            }
        };
        scnMuebleEsquinaCombination = new Scene("MuebleEsquinaCombination", this){
            Label[] enterCode;
            int[] codes;

            @Override
            public void declaration() {
                // Two-digit drawer lock built like the door dials: 0 to 9 with wrap-around,
                // positioned at the far left and the far right.
                enterCode = new Label[2];
                codes = new int[enterCode.length];
                for (int i=0; i<codes.length; i++){
                    codes[i] = 0;
                }
                for (int i=0; i<enterCode.length; i++){
                    enterCode[i] = new Label(" " + codes[i] + " ", codeStyleText);
                    final int k = i;
                    enterCode[i].addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            if (codes[k] < 9) {
                                codes[k]++;
                            } else {
                                codes[k] = 0;
                            }
                            enterCode[k].setText(" " + codes[k] + " ");
                            // From zeros the lock needs 9 taps on the left dial and 5 on the
                            // right; on a match it opens the drawer and swaps straight back to
                            // scnMuebleEsquina.
                            if (codes[0] == 9 &&
                                    codes[1] == 5) {
                                cajonIsOpen = true;
                                scnMuebleEsquinaCombination.remove();
                                addScene(scnMuebleEsquina);
                                btnBackScreen.setVisible(true);
                                scnMuebleEsquina.setItsOnScreen(true);
                            }
                        }
                    });
                    addActor(enterCode[i]);
                    addActor(enterCode[i]);
                }
                enterCode[0].setPosition(130, 400);
                enterCode[1].setPosition(930, 400);
            }
        };
        scnBath = new Scene("Bath", this){
            // Bath view that mirrors the state reached in scnBathWall; its only hit area leads to
            // that close-up.
            ImageButton bathWallSpace;
            GameSurface candlesOn, blackHole, iluminateHole, medallon;

            @Override
            public void declaration() {
                bathWallSpace = new ImageButton(styTouchButton);
                bathWallSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                bathWallSpace.setPosition(460, 450);
                bathWallSpace.setSize(300, 300);
                bathWallSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnBath.remove();
                        addScene(scnBathWall);
                        btnBackScreen.setVisible(true);
                        scnBathWall.setItsOnScreen(true);
                    }
                });

                // The candle, dark-hole, lit-hole and medallion overlays overlap, and each state
                // shows a different mix of them.
                candlesOn = new GameSurface(getLevelSurface("BathCandle", false), 454, 452);
                blackHole = new GameSurface(getLevelSurface("BathHoleDark", false), 470, 504);
                iluminateHole = new GameSurface(getLevelSurface("BathHole", false), 470, 504);
                iluminateHole.setVisible(false);
                medallon = new GameSurface(getLevelSurface("BathMedallon", false), 470, 504);
                medallon.setVisible(false);

                addActor(candlesOn);
                addActor(blackHole);
                addActor(iluminateHole);
                addActor(medallon);

                addActor(bathWallSpace);
            }

            @Override
            public void getEvents() {
                // Candles alone show candlesOn, an open wall alone shows blackHole, and both
                // together hide these two in favour of the lit hole.
                if(isCandleson){
                    candlesOn.setVisible(true);
                }else{
                    candlesOn.setVisible(false);
                }
                if(isWallopen){
                    blackHole.setVisible(true);
                }else{
                    blackHole.setVisible(false);
                }
                if(isCandleson && isWallopen){
                    candlesOn.setVisible(false);
                    blackHole.setVisible(false);
                    iluminateHole.setVisible(true);
                    // The medallion stays drawn in the lit hole until the player has captured it.
                    if(itemMedallon.isCaptured()){
                        medallon.setVisible(false);
                    }else{
                        medallon.setVisible(true);
                    }
                }
            }
        };
        scnBathTube = new Scene("Bathtub", this){};
        scnBathWall = new Scene("BathWall", this){
            // Close-up where the wall and the candles can be handled in either order; the
            // medallion appears only once both are done.
            GameSurface candlesOn, blackHole, iluminateHole;
            ImageButton candlesSpace, combaSpace;

            @Override
            public void declaration() {
                // SCENE_X and SCENE_Y are not defined in this class, so they come from a
                // superclass.
                candlesOn = new GameSurface (getLevelSurface("BathWallCandleOn", false), SCENE_X, SCENE_Y);
                candlesOn.setVisible(false);

                candlesSpace = new ImageButton(styTouchButton);
                candlesSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                candlesSpace.setPosition(340, 220);
                candlesSpace.setSize(550, 200);
                candlesSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Requires itemEncendedor to be the checked item; it is consumed whether
                        // or not the wall is open yet.
                        if(itemEncendedor.isChecked()){
                            itemEncendedor.remove();
                            // If the wall was opened first, lighting the candles reveals the lit
                            // hole with the medallion; otherwise only the lit candles are shown.
                            if(isWallopen){
                                isWallopen = true;
                                blackHole.setVisible(false);
                                iluminateHole.setVisible(true);
                                if(!itemMedallon.isCaptured()){
                                    addCatchable(itemMedallon.getCatchable(), 342, 374);
                                }
                            }else{
                                candlesOn.setVisible(true);
                            }
                            isCandleson = true;
                        }
                    }
                });

                iluminateHole = new GameSurface(getLevelSurface("BathWallHole", false), 342, 374);
                iluminateHole.setVisible(false);

                blackHole = new GameSurface(getLevelSurface("BathWallHoleDark", false), 342, 374);
                blackHole.setVisible(false);

                combaSpace = new ImageButton(styTouchButton);
                combaSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                combaSpace.setPosition(350, 420);
                combaSpace.setSize(500, 380);
                combaSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The opposite order to the candles: itemComba opens the wall, which shows
                        // the lit hole and medallion if the candles already burn, or the dark hole
                        // if not.
                        if(itemComba.isChecked()){
                            itemComba.remove() ;
                            if(isCandleson){
                                isCandleson = true;
                                iluminateHole.setVisible(true);
                                if(!itemMedallon.isCaptured()){
                                    addCatchable(itemMedallon.getCatchable(), 342, 374);
                                }
                            }else{
                                blackHole.setVisible(true);
                            }
                            isWallopen = true;
                        }
                    }
                });

                addActor(candlesOn);
                addActor(candlesSpace);
                addActor(iluminateHole);
                addActor(combaSpace);
                addActor(blackHole);
            }

            @Override
            public void getEvents() {
                // Re-places the medallion on later visits until it is captured, since catchables
                // added in a listener are not assumed to persist.
                if(isWallopen && isCandleson){
                    if(!itemMedallon.isCaptured()){
                        addCatchable(itemMedallon.getCatchable(), 342, 374);
                    }
                }
            }
        };
        scnBed = new Scene("Bed", this){};
        scnPicture = new Scene("Picture", this){
            ImageButton PictureSpace;
            // Picture1 is the closed back of the picture and Picture2 the opened one;
            // isPictureOpen remembers which to show.
            GameSurface Picture1, Picture2;
            boolean isPictureOpen;

            @Override
            public void declaration() {
                Picture1 = new GameSurface (getLevelSurface("PictureBack", false), 240, 410);
                // With itemDesarmador checked, a click on the closed back consumes it, opens the
                // picture and offers itemPicture1, the only way that item becomes catchable.
                Picture1.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if(itemDesarmador.isChecked()){
                            itemDesarmador.remove();
                            isPictureOpen = true;
                            Picture1.setVisible(false);
                            Picture2.setVisible(true);
                            if(!itemPicture1.isCaptured()){
                                addCatchable(itemPicture1.getCatchable(), 330, 490);
                            }
                        }
                    }
                });

                // Created visible, but hidden on each events pass until PictureSpace reopens it.
                Picture2 = new GameSurface (getLevelSurface("PictureBackOut", false), 240, 410);

                PictureSpace = new ImageButton(styTouchButton);
                PictureSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                // The hit area copies Picture1's bounds, so Picture1 must exist before this point.
                PictureSpace.setPosition(Picture1.getX(), Picture1.getY());
                PictureSpace.setSize(Picture1.getWidth(), Picture1.getHeight());
                PictureSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The hit area hides itself after a click, so the next click reaches
                        // Picture1 or Picture2 beneath it.
                        if(!isPictureOpen){
                            Picture1.setVisible(true);
                            PictureSpace.setVisible(false);
                        }else{
                            Picture2.setVisible(true);
                            PictureSpace.setVisible(false);
                        }
                    }
                });

                // Added in this order so that PictureSpace is drawn and hit above both surfaces.
                addActor(Picture2);
                addActor(Picture1);
                addActor(PictureSpace);
            }

            @Override
            public void getEvents() {
                // Each time the scene's events run, the picture is closed again. It reopens
                // through PictureSpace, which shows Picture2 once the screwdriver has opened it.
                Picture2.setVisible(false);
                Picture1.setVisible(false);
                PictureSpace.setVisible(true);
            }
        };
        scnMuebleLamp = new Scene("MuebleLamp", this){
            GameSurface cajon;
            ImageButton cajonSpace;

            @Override
            public void declaration() {
                // Open-drawer surface; it is shown by a click on cajonSpace and hidden again on
                // each events pass.
                cajon = new GameSurface(getLevelSurface("MuebleLampCajon", false), 346, 216);

                cajonSpace = new ImageButton(styTouchButton);
                cajonSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                cajonSpace.setPosition(cajon.getX(), cajon.getY());
                cajonSpace.setSize(cajon.getWidth(), cajon.getHeight());
                cajonSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // cajonSpace stays visible on top, so each click shows the drawer again
                        // and re-offers itemDesarmador until it is captured.
                        cajon.setVisible(true);
                        if(!itemDesarmador.isCaptured()){
                            addCatchable(itemDesarmador.getCatchable(), 474, 368);
                        }
                    }
                });

                addActor(cajon);
                addActor(cajonSpace);
            }

            @Override
            public void getEvents() {
                cajon.setVisible(false);
            }
        };
        scnBedBear = new Scene("BedBear", this){
            // Purely visual: clicks toggle between the bear close-up and its hit area, and no item
            // or flag is involved.
            GameSurface bear;
            ImageButton bearSpace;

            @Override
            public void declaration() {
                bear = new GameSurface(getLevelSurface("BedBearOut", false), 420, 288);
                bear.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // A click on the shown bear closes it and restores the hit area.
                        bear.setVisible(false);
                        bearSpace.setVisible(true);
                    }
                });
                bear.setVisible(false);

                bearSpace = new ImageButton(styTouchButton);
                bearSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                bearSpace.setPosition(bear.getX(), bear.getY());
                bearSpace.setSize(bear.getWidth(), bear.getHeight());
                bearSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        bear.setVisible(true);
                        bearSpace.setVisible(false);
                    }
                });

                addActor(bear);
                addActor(bearSpace);
            }
        };
        scnBedUnder = new Scene("BedUnder" , this){
            // box[0] and box[1] show the box closed and opened; hasEncendedor records that it has
            // been opened.
            GameSurface[] box;
            ImageButton boxSpace;
            boolean hasEncendedor;
            @Override
            public void declaration() {

                hasEncendedor = false;
                box = new GameSurface[2];
                for (int i=0; i<box.length; i++){
                    // Both surfaces are created at one place and then moved apart, and they start
                    // hidden.
                    box[i] = new GameSurface(getLevelSurface("BedUnderBox" + i, false), 410, 390);
                    addActor(box[i]);
                    box[i].setVisible(false);
                }

                // These moves must come before boxSpace copies box[0]'s bounds, or the hit area
                // would sit at the creation point.
                box[0].setPosition(368, 280);
                box[1].setPosition(303, 282);

                box[0].addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        box[0].setVisible(false);
                        box[1].setVisible(true);
                        // Opening the box sets the flag that lets getEvents re-offer
                        // itemEncendedor on later visits.
                        hasEncendedor = true;
                        if(!itemEncendedor.isCaptured()){
                            addCatchable(itemEncendedor.getCatchable(), 519, 441);
                        }
                    }
                });

                boxSpace = new ImageButton(styTouchButton);
                boxSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                boxSpace.setPosition(box[0].getX(), box[0].getY());
                boxSpace.setSize(box[0].getWidth(), box[0].getHeight());
                boxSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The first click reveals the closed box, and the next click on it opens
                        // the box.
                        box[0].setVisible(true);
                        boxSpace.setVisible(false);
                    }
                });

                addActor(boxSpace);
            }

            @Override
            public void getEvents() {
                if(hasEncendedor){
                    if(!itemEncendedor.isCaptured()){
                        addCatchable(itemEncendedor.getCatchable(), 519, 441);
                    }
                }
            }
        };
        scnMesaIzquierda = new Scene("Mesaizquierda", this){
            // Purely visual drawer: a click shows it, each events pass hides it, and it holds no
            // item.
            GameSurface cajonOpen;
            ImageButton cajonSpace;

            @Override
            public void declaration() {
                cajonOpen = new GameSurface(getLevelSurface("MesaIzquierdaCajon", false), 375, 216);

                cajonSpace = new ImageButton(styTouchButton);
                cajonSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                cajonSpace.setPosition(cajonOpen.getX(), cajonOpen.getY());
                cajonSpace.setSize(cajonOpen.getWidth(), cajonOpen.getHeight());
                cajonSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        cajonOpen.setVisible(true);
                    }
                });

                addActor(cajonOpen);
                addActor(cajonSpace);
            }

            @Override
            public void getEvents() {
                cajonOpen.setVisible(false);
            }
        };
        scnMono = new Scene("Monkey", this){
            // Two-stage puzzle: itemCuerda has to be applied first, and only then does the arm
            // open to give itemPicture2.
            GameSurface monkeyArmOpen, monkeyCuerda;
            boolean isMonkeyWithCuerda;
            ImageButton monkeyArmSpace, monkeyCuerdaSpace;

            @Override
            public void declaration() {
                isMonkeyWithCuerda = false;
                monkeyArmOpen = new GameSurface(getLevelSurface("MonkeyOpenArm", false), 425, 228);
                monkeyArmOpen.setVisible(false);

                monkeyArmSpace = new ImageButton(styTouchButton);
                monkeyArmSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                monkeyArmSpace.setPosition(monkeyArmOpen.getX(), monkeyArmOpen.getY());
                monkeyArmSpace.setSize(monkeyArmOpen.getWidth(), monkeyArmOpen.getHeight());
                monkeyArmSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Clicks on the arm do nothing until isMonkeyWithCuerda is set.
                        if(isMonkeyWithCuerda){
                            monkeyArmOpen.setVisible(true);
                            monkeyArmSpace.setVisible(false);
                            if(!itemPicture2.isCaptured()){
                                addCatchable(itemPicture2.getCatchable(), 639, 261);
                            }
                        }
                    }
                });

                monkeyCuerda = new GameSurface(getLevelSurface("MonkeyPalanca", false), 335, 547);
                monkeyCuerda.setVisible(false);

                monkeyCuerdaSpace = new ImageButton(styTouchButton);
                monkeyCuerdaSpace.setColor(0.0f, 0.0f, 0.0f, 0.0f);
                monkeyCuerdaSpace.setPosition(monkeyCuerda.getX(), monkeyCuerda.getY());
                monkeyCuerdaSpace.setSize(monkeyCuerda.getWidth(), monkeyCuerda.getHeight());
                monkeyCuerdaSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // itemCuerda must be the checked item; it is consumed, shown attached, and
                        // its hit area is hidden so it cannot be applied twice.
                        if(itemCuerda.isChecked()){
                            itemCuerda.remove();
                            monkeyCuerda.setVisible(true);
                            monkeyCuerdaSpace.setVisible(false);
                            isMonkeyWithCuerda = true;
                        }
                    }
                });

                addActor(monkeyArmOpen);
                addActor(monkeyCuerda);
                addActor(monkeyArmSpace);
                addActor(monkeyCuerdaSpace);
            }

            @Override
            public void getEvents() {
                // Re-offers itemPicture2 after the arm has been reached, until it is captured.
                if(isMonkeyWithCuerda){
                    if(!itemPicture2.isCaptured()){
                        addCatchable(itemPicture2.getCatchable(),639, 261);
                    }
                }
            }
        };
    }

    @Override
    public void loadItems() {
        // All seven tool and picture items are created here; the combined medallion items are made
        // in the constructor.
        itemComba = new Item("Comba", true, this, false, true);
        itemCuerda = new Item("Cuerda", true, this, false, true);
        itemEncendedor = new Item("Encendedor", true, this, false, true);
        itemDesarmador = new Item("Desarmador", true, this, false, true);
        itemPicture1 = new Item("Picture2", true, this, false, true);
        itemPicture2 = new Item("Picture", true, this, false, true);
        itemMedallon = new Item("Medallon", true, this, false, true);

        itemComba.inSlot(1);
        itemCuerda.inSlot(2);
        itemEncendedor.inSlot(3);
        itemDesarmador.inSlot(4);
        // itemPicture1 shares slot 4 with itemDesarmador and itemPicture2 shares slot 2 with
        // itemCuerda; in each pair the first item is removed before the second can be caught. The
        // merge results share slot 5 with itemMedallon in the same way.
        itemPicture1.inSlot(4);
        itemPicture2.inSlot(2);
        itemMedallon.inSlot(5);
    }

    // levelSkin's fonts are freed with the level.
    @Override
    public void dispose() {
        super.dispose();
        // Skin.dispose also disposes the BitmapFont registered in the constructor.
        levelSkin.dispose();
    }
}
