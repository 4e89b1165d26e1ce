/*
 * Builds the fourth escape-room level as a set of linked scenes whose puzzles unlock one another
 * through shared flags, surfaces and items. The constructor creates every scene and item, links
 * the scenes into a tree and a left/right pair, and adds the main room first. Moving between
 * scenes means removing the current scene, adding the target scene and showing the back button.
 * Puzzle results cross scenes through putCombination, isOpenDoor, openCloset, tvOn and TvSpace:
 * click handlers set them, and getEvents overrides read them to reveal surfaces. The piano yields
 * the combination item, and placing it on the green board sets putCombination. The box yields the
 * remote, which turns on the TV, and the closet lock opens the closet. The tablet code sets
 * isOpenDoor, after which the open door leads to the next level.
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

public class Level_4 extends LevelScreen
{
    /**
     * Scenes of the level, each an anonymous Scene subclass created in loadScenes. Click handlers
     * in one scene reach other scenes through these fields to swap them on screen.
     */
    private Scene scnPrincipalRight,scnPiano, scnBox, scnBackRoom, scnHanky, scnCloset, scnClosetCombination, scnTv,scnMirror,
            scnGreenBoard,scnGreenBoardClose;
    /**
     * scnPrincipal is the scene shown first; scnDoor and scnDoorTablet form the exit path that
     * ends the level.
     */
    private Scene scnDoor, scnDoorTablet,scnPrincipal;
    
    /**
     * Collectable items. Each is offered with addCatchable only while isCaptured is false, and it
     * is removed once a scene's click handler finds isChecked true.
     */
    private Item itemHanky, itemCombination,itemControlRemote;
    
    /**
     * Invisible hit area on the TV inside the closet. It is a level field so the closet lock scene
     * can make it clickable once that lock is solved.
     */
    private ImageButton TvSpace;
    /**
     * Number of piano presses in the current attempt. verifyKeys reads it as the position in the
     * expected sequence and sets it back to 0 on a wrong key.
     */
    private int combination;
    
    /**
     * Surfaces owned by scnCloset but shown from other scenes: openCloset by the closet lock and
     * tvOn by the TV scene.
     */
    private GameSurface openCloset,tvOn;
    
    /**
     * Holds the code font loaded in the constructor, so dispose can release it together with the
     * skin.
     */
    private Skin levelSkin;
    /**
     * White code-font style used by the four door tablet digit labels.
     */
    private Label.LabelStyle codeStyleText;
    /**
     * Cross-scene flags. putCombination becomes true once the combination item is placed on the
     * green board close-up, and isOpenDoor once the tablet code is right; getEvents overrides poll
     * them.
     */
    private boolean putCombination,isOpenDoor;
    /**
     * Creates scenes and items, loads the code font, sets both flags to false and links the
     * scenes, then adds the main room.
     */
    public Level_4(MyGame gm, float width, float height)
    {
        super(gm, width, height);
        // Scenes are created before the items. Scene listeners and getEvents bodies read the item
        // fields only when they run, not while the scene objects are being built.
        loadScenes();
        loadItems();
        levelSkin = new Skin();
        // The font takes its glyphs from the .fnt file and its page image; false means the glyphs
        // are not flipped.
        levelSkin.add("codefont", new BitmapFont(Gdx.files.internal("fnt/codefont.fnt"),
                Gdx.files.internal("fnt/codefont.png"), false));
        codeStyleText = new Label.LabelStyle();
        codeStyleText.font = levelSkin.getFont("codefont");
        codeStyleText.fontColor = Color.WHITE;
        putCombination = false;
        isOpenDoor = false;
        // Builds the scene tree: each call hangs a scene under the scene it is reached from,
        // passing coordinates and a flag on to Scene. Piano and TV get 1500,1500 here and are also
        // entered through the pianoSpace and TvSpace click handlers.
        scnPrincipalRight.addParent(scnPrincipal, 900, 350, false);
        scnPiano.addParent(scnPrincipalRight, 1500, 1500, false);
        scnHanky.addParent(scnBackRoom, 610, 580, false);
        scnCloset.addParent(scnBackRoom, 260, 420, false);
        scnClosetCombination.addParent(scnCloset, 540, 460, false);
        scnMirror.addParent(scnPrincipal, 210, 400, false);
        scnBox.addParent(scnPrincipal, 740, 500, false);
        scnTv.addParent(scnCloset, 1500, 1500, false);
        scnGreenBoard.addParent(scnBackRoom, 750, 500, false);
        scnGreenBoardClose.addParent(scnGreenBoard, 530, 450, false);
        scnDoor.addParent(scnPrincipal, 500, 440, false);
        scnDoorTablet.addParent(scnDoor, 510, 420, false);
        // Main room and back room sit side by side; one call per direction links them both ways.
        scnPrincipal.addParallelLeft(scnBackRoom);
        scnBackRoom.addParallelRigth(scnPrincipal);
        
        // Only the main room is added here; the click handlers below add further scenes as the
        // player moves.
        addScene(scnPrincipal);
    }
    
    /**
     * Each scene is an anonymous Scene subclass. declaration builds its actors, and getEvents,
     * where overridden, syncs those actors with the shared flags and items.
     */
    @Override
    public void loadScenes()
    {
        /** Main room; the open door appears once the door code is entered */
        scnPrincipal = new Scene("Principal" ,this)
        {
            // Hidden open-door image over the main room's door. It becomes visible once isOpenDoor
            // is true.
            GameSurface openDoor;
            @Override
            public void declaration()
            {
                openDoor = new GameSurface(getLevelSurface("PrincipalOpenDoor", false), 438, 350);
                openDoor.setVisible(false);
                openDoor.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        // Reachable only after isOpenDoor has made the surface visible, since
                        // scene2d skips hidden actors when it looks for the actor under a touch.
                        game.gotoNextLevel();
                    }
                });
                addActor(openDoor);
            }
            @Override
            public void getEvents()
            {
                // isOpenDoor is set by the tablet handler in another scene, so each getEvents call
                // copies it onto this surface. Nothing shown here hides the surface again.
                if(isOpenDoor)
                    openDoor.setVisible(true);
            }
        };
    
        /** Close-up of the door; clicking it when open goes to the next level */
        scnDoor = new Scene("Door", this)
        {
            GameSurface openDoor;
            @Override
            public void declaration()
            {
                openDoor = new GameSurface(getLevelSurface("DoorOpen", false), 320, 216);
                openDoor.setVisible(false);
                openDoor.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        game.gotoNextLevel();
                    }
                });
                addActor(openDoor);
                
            }
            @Override
            public void getEvents()
            {
                // Same polling as in the main room, so the door close-up also shows the door open
                // whenever the player returns to it.
                if(isOpenDoor)
                    openDoor.setVisible(true);
            }
        };
        
        /** Door tablet for introducing the four pass code digits */
        scnDoorTablet = new Scene("DoorTablet", this)
        {
            // code holds the current digit at each position, and enterCode shows that digit as a
            // clickable label.
            int code[];
            Label enterCode[];
            @Override
            public void declaration()
            {
                // Four positions. code is sized from enterCode so both arrays always have the same
                // length.
                enterCode = new Label[4];
                code = new int[enterCode.length];
                
                for(int i = 0; i < code.length; i++)
                    code[i] = 0;
                
                for (int i = 0; i < enterCode.length; i++)
                {
                    enterCode[i] = new Label(" " + code[i] + " ", codeStyleText);
                    // Copy of i for the listener, because the anonymous class can only capture an
                    // effectively final local.
                    final int index = i;
                    enterCode[i].addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y)
                        {
                            // Each click steps the digit up by one and wraps 9 back to 0; for
                            // example 8 becomes 9, then 9 becomes 0.
                            if(code[index] < 9)
                                code[index]++;
                            else
                                code[index] = 0;
                            enterCode[index].setText( " " + code[index] + " ");
                            
                            // Checked after every click, so the door opens as soon as the last
                            // digit reaches its value, whatever order the digits were set in.
                            // Starting from 0000, four clicks on the first label, seven on the
                            // second, eight on the third and one on the fourth give 4781.
                            if( code[0] == 4 && code[1] == 7 && code[2] == 8 && code[3] == 1)
                            {
                                // The flag is set before the swap so that scnDoor and scnPrincipal
                                // show the open door on their next getEvents call. The tablet is
                                // then replaced by the door close-up.
                                isOpenDoor = true;
                                scnDoorTablet.remove();
                                addScene(scnDoor);
                                btnBackScreen.setVisible(true);
                                scnDoor.setItsOnScreen(true);
                            }
                        }
                    });
                }
                // Four labels in one row at y 450, spaced about 170 to 175 units apart.
                enterCode[0].setPosition(260, 450);
                enterCode[1].setPosition(435, 450);
                enterCode[2].setPosition(605, 450);
                enterCode[3].setPosition(780, 450);
    
                for (int i = 0; i < enterCode.length; i++)
                    addActor(enterCode[i]);
            }
        };
        
        /**
         * Right side of the main room, leads to the piano
         */
        scnPrincipalRight = new Scene("PrincipalRightSide" ,this)
        {
            ImageButton pianoSpace;
            @Override
            public void declaration()
            {
                // Transparent touch button over the piano. Colour alpha 0 hides it from view, but
                // it stays visible to hit testing and so still takes clicks.
                pianoSpace = new ImageButton(styTouchButton);
                pianoSpace.setColor(0, 0, 0, 0);
                pianoSpace.setPosition(500, 216);
                pianoSpace.setSize(530, 400);
                pianoSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        // Swaps this scene for the piano and shows the back button so the player
                        // can leave again.
                        scnPrincipalRight.remove();
                        addScene(scnPiano);
                        btnBackScreen.setVisible(true);
                        scnPiano.setItsOnScreen(true);
                    }
                });
                addActor(pianoSpace);
            }
            
        };
        
        /**
         * Piano: the right key sequence reveals the combination item
         */
        scnPiano = new Scene("Piano" ,this)
        {
            // tecla are the pressed-key highlights, answers are the nine progress bars, and
            // teclaBoolean records whether each key is held right now.
            GameSurface[] tecla, answers;
            boolean[] teclaBoolean;
            boolean hasCombination;
            ImageButton tecla1Space,tecla2Space,tecla3Space ;
            int sizeBarra;
        
            @Override
            public void declaration()
            {
                // Besides its own state, the piano resets the level-wide combination count here.
                hasCombination = false;
                sizeBarra = 0;
                combination = 0;
            
                tecla = new GameSurface[3];
                teclaBoolean = new boolean[tecla.length];
                answers = new GameSurface[9];
                // Each bar is laid after the previous one: sizeBarra adds the bar's width minus 1,
                // and the int cast drops any fraction. With bars 20 wide, bar 0 lands at x 454 and
                // bar 1 at x 473. Each bar therefore starts 19 units after the previous one, and
                // neighbouring bars overlap by one pixel.
                for(int i = 0; i < answers.length; i++)
                {
                    answers[i] = new GameSurface(getLevelSurface("PianoBarra"+i, true), 0, 0);
                    sizeBarra= (int) (sizeBarra + answers[i].getWidth() - 1);
                    answers[i].setPosition(sizeBarra+435, 630);
                    answers[i].setVisible(false);
                }
            
                // One highlight per key, hidden until that key is pressed.
                for(int i = 0; i < tecla.length; i++)
                {
                    tecla[i] = new GameSurface(getLevelSurface("PianoTeclado"+i, true), 0, 0);
                    tecla[i].setVisible(false);
                    teclaBoolean[i] = false;
                }
                tecla[0].setPosition(50, 230);
                tecla[1].setPosition(407, 230);
                tecla[2].setPosition(690, 230);
            
                // Three invisible touch zones over the keys: tecla1Space spans x 100 to 430,
                // tecla2Space 440 to 700 and tecla3Space 700 to 1030, all from y 216 to 516.
                tecla1Space = new ImageButton(styTouchButton);
                tecla1Space.setColor(0, 0, 0, 0);
                tecla1Space.setPosition(100, 216);
                tecla1Space.setSize(330, 300);
                tecla1Space.addListener(new ClickListener(){
                
                    // touchDown marks the key as held before verifyKeys runs, because verifyKeys
                    // reads teclaBoolean to judge this press. Returning super's result keeps
                    // ClickListener's press tracking, and that result is what lets scene2d deliver
                    // touchUp.
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y,
                                             int pointer, int button)
                    {
                        tecla[0].setVisible(true);
                        teclaBoolean[0] = true;
                        verifyKeys();
                        return super.touchDown(event, x, y, pointer, button);
                    }
                
                    // Release clears the flag, so a later press on another key is not also counted
                    // as this key.
                    @Override
                    public void touchUp(InputEvent event, float x, float y,
                                        int pointer, int button)
                    {
                        tecla[0].setVisible(false);
                        teclaBoolean[0] = false;
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
            
                tecla2Space = new ImageButton(styTouchButton);
                tecla2Space.setColor(0, 0, 0, 0);
                tecla2Space.setPosition(440, 216);
                tecla2Space.setSize(260, 300);
                tecla2Space.addListener(new ClickListener(){
                
                    // Same press and release handling as the first zone, for key index 1.
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y,
                                             int pointer, int button)
                    {
                        tecla[1].setVisible(true);
                        teclaBoolean[1] = true;
                        verifyKeys();
                        return super.touchDown(event, x, y, pointer, button);
                    }
                
                    @Override
                    public void touchUp(InputEvent event, float x, float y,
                                        int pointer, int button)
                    {
                        tecla[1].setVisible(false);
                        teclaBoolean[1] = false;
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
            
                tecla3Space = new ImageButton(styTouchButton);
                tecla3Space.setColor(0, 0, 0, 0);
                tecla3Space.setPosition(700, 216);
                tecla3Space.setSize(330, 300);
                tecla3Space.addListener(new ClickListener(){
                
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y,
                                             int pointer, int button)
                    {
                        // Same again for key index 2.
                        tecla[2].setVisible(true);
                        teclaBoolean[2] = true;
                        verifyKeys();
                        return super.touchDown(event, x, y, pointer, button);
                    }
                
                    @Override
                    public void touchUp(InputEvent event, float x, float y,
                                        int pointer, int button)
                    {
                        tecla[2].setVisible(false);
                        teclaBoolean[2] = false;
                        super.touchUp(event, x, y, pointer, button);
                    }
                });
            
                // Order of addActor sets both drawing and hit order: highlights first, the
                // transparent zones over them, and the bars last, on top.
                for(int i = 0; i < tecla.length; i++)
                    addActor(tecla[i]);
                addActor(tecla1Space);
                addActor(tecla2Space);
                addActor(tecla3Space);
            
                for(int i = 0; i < answers.length; i++) addActor(answers[i]);
            }
        
            // Hides every progress bar. verifyKeys calls it when a wrong key breaks the sequence.
            public void allKeysVanish()
            {
                for(int i = 0; i < answers.length; i++) answers[i].setVisible(false);
            }
        
            // Expected sequence: first key twice, second key four times, third key three times
            public void verifyKeys()
            {
            
                // Each press advances the count first, and the switch then checks the held key for
                // that position and shows bar count minus 1. A wrong key sets the count back to 0
                // and hides all bars, and that press does not start a new attempt. For keys
                // 0,0,1,0 the fourth press fails at position 4, and the next press of key 0 counts
                // as position 1.
                combination++;
                switch (combination)
                {
                    case 1:
                        if(teclaBoolean[0])
                            answers[combination-1].setVisible(true);
                        else
                        {
                            combination = 0;
                            allKeysVanish();
                        }
                        break;
                    case 2:
                        if(teclaBoolean[0])
                            answers[combination-1].setVisible(true);
                        else
                        {
                            combination = 0;
                            allKeysVanish();
                        }
                        break;
                    case 3:
                        if(teclaBoolean[1])
                            answers[combination-1].setVisible(true);
                        else
                        {
                            combination = 0;
                            allKeysVanish();
                        }
                        break;
                    case 4:
                        if(teclaBoolean[1])
                            answers[combination-1].setVisible(true);
                        else
                        {
                            combination = 0;
                            allKeysVanish();
                        }
                        break;
                    case 5:
                        if(teclaBoolean[1])
                            answers[combination-1].setVisible(true);
                        else
                        {
                            combination = 0;
                            allKeysVanish();
                        }
                        break;
                    case 6:
                        if(teclaBoolean[1])
                            answers[combination-1].setVisible(true);
                        else
                        {
                            combination = 0;
                            allKeysVanish();
                        }
                        break;
                    case 7:
                        if(teclaBoolean[2])
                            answers[combination-1].setVisible(true);
                        else
                        {
                            combination = 0;
                            allKeysVanish();
                        }
                        break;
                    case 8:
                        if(teclaBoolean[2])
                            answers[combination-1].setVisible(true);
                        else
                        {
                            combination = 0;
                            allKeysVanish();
                        }
                        break;
                    // The ninth correct press solves the puzzle. hasCombination lets getEvents
                    // keep offering the item, all bars end up hidden, and the item is placed at
                    // bar 0's position unless it is already captured. The count then stands at 10,
                    // so no case matches any later press.
                    case 9:
                        if(teclaBoolean[2])
                        {
                            hasCombination = true;
                            answers[combination-1].setVisible(true);
                            for(int i = 0; i < answers.length; i++) answers[i].setVisible(false);
                            if(!itemCombination.isCaptured())
                                addCatchable(itemCombination.getCatchable(), answers[0].getX(), answers[0].getY());
                        }
                        else
                        {
                            combination = 0;
                            allKeysVanish();
                        }
                        break;
                }
            }
        
            @Override
            public void getEvents()
            {
                // After the puzzle is solved, each getEvents call offers the item again until the
                // player captures it.
                if (hasCombination && !itemCombination.isCaptured())
                    addCatchable(itemCombination.getCatchable(), answers[0].getX(), answers[0].getY());
            }
        };
        /**
         * Box with three color pieces; the right colors show the button that opens it
         */
        scnBox = new Scene("Box" ,this)
        {
            // openBox covers the whole scene once the button is pressed. Each of the three rows of
            // pieces is a five-colour cycle.
            GameSurface openBox, enterButton, pieces1[],pieces2[],pieces3[];
            boolean verificateAnswers[];
            @Override
            public void declaration()
            {
                openBox = new GameSurface(getLevelSurface("BoxOpenBox", false), SCENE_X, SCENE_Y);
                openBox.setVisible(false);
                
                // The button stays hidden until verificateCorrectAnswer finds all three rows
                // right.
                enterButton = new GameSurface(getLevelSurface("BoxButton", false), 466, 311);
                enterButton.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        openBox.setVisible(true);
                        // The remote is offered only while it is not captured, so presses made
                        // after the capture add nothing.
                        if(!itemControlRemote.isCaptured())
                        {
                            addCatchable(itemControlRemote.getCatchable(), 406, 245);
                        }
                    }
                });
                enterButton.setVisible(false);
                
                pieces1 = new GameSurface[5];
                pieces2 = new GameSurface[5];
                pieces3 = new GameSurface[5];
                
                // One flag per row, at indices 0 to 2. Each flag is set true or false by the
                // latest click in its row.
                verificateAnswers = new boolean[5];
                for(int i = 0; i < pieces1.length; i++)
                    verificateAnswers[i] = false;
                
                for(int i = 0; i < pieces1.length; i++)
                {
                    // All three rows use the same colour images at different x positions, so
                    // colour i looks the same in every row.
                    pieces1[i] = new GameSurface(getLevelSurface("BoxColor"+i, true), 387, 474);
                    pieces2[i] = new GameSurface(getLevelSurface("BoxColor"+i, true), 540, 474);
                    pieces3[i] = new GameSurface(getLevelSurface("BoxColor"+i, true), 680, 474);
                    
                    pieces1[i].setVisible(false);
                    pieces2[i].setVisible(false);
                    pieces3[i].setVisible(false);
                    
                    final int index = i;
                    
                    pieces1[i].addListener(new ClickListener()
                    {
                        @Override
                        public void clicked(InputEvent event, float x, float y)
                        {
                            // A click hides the colour on show and shows the next one, wrapping
                            // from 4 back to 0.
                            pieces1[index].setVisible(false);
                            
                            if(( index+1 ) == pieces1.length)
                                pieces1[0].setVisible(true);
                            else
                                pieces1[index+1].setVisible(true);
                
                            // The row counts as right when the clicked piece has index 4, which is
                            // the one just hidden, not the one now shown, so colour 0 ends up
                            // showing. From the start colour 2, this row needs three clicks: 2 to
                            // 3, 3 to 4, 4 to 0.
                            if(index == 4)
                                verificateAnswers[0] = true;
                            else
                                verificateAnswers[0] = false;
                            
                            verificateCorrectAnswer();
                        }
                    });
                    
                    pieces2[i].addListener(new ClickListener()
                    {
                        @Override
                        public void clicked(InputEvent event, float x, float y)
                        {
                            pieces2[index].setVisible(false);
                    
                            if(( index+1 ) == pieces1.length)
                                pieces2[0].setVisible(true);
                            else
                                pieces2[index+1].setVisible(true);
                    
                            // Right when index 2 is clicked, which leaves colour 3 showing. From
                            // colour 2 one click does it, and any further click sets the flag
                            // false again.
                            if(index == 2)
                                verificateAnswers[1] = true;
                            else
                                verificateAnswers[1] = false;
                    
                            verificateCorrectAnswer();
                        }
                    });
                    
                    pieces3[i].addListener(new ClickListener()
                    {
                        @Override
                        public void clicked(InputEvent event, float x, float y)
                        {
                            pieces3[index].setVisible(false);
                    
                            if(( index+1 ) == pieces1.length)
                                pieces3[0].setVisible(true);
                            else
                                pieces3[index+1].setVisible(true);
                    
                            // Right when index 3 is clicked, which leaves colour 4 showing; from
                            // colour 2 that takes two clicks.
                            if(index == 3)
                                verificateAnswers[2] = true;
                            else
                                verificateAnswers[2] = false;
                    
                            verificateCorrectAnswer();
                        }
                    });
                    
                    addActor(pieces1[i]);
                    addActor(pieces2[i]);
                    addActor(pieces3[i]);
                }
                // Every row starts on colour 2. enterButton and openBox are added after the
                // pieces, so they draw above them and take clicks first.
                pieces1[2].setVisible(true);
                pieces2[2].setVisible(true);
                pieces3[2].setVisible(true);
                addActor(enterButton);
                addActor(openBox);
                
            }
            @Override
            public void getEvents()
            {
                // Each getEvents call hides the open box again, so it shows only until that call.
                // enterButton, still visible while all rows stay right, can reopen it.
                openBox.setVisible(false);
            }
            
            public void verificateCorrectAnswer()
            {
                // Counts the true flags. Exactly three means every row is right, and any row that
                // is wrong hides the button again.
                int contador = 0;
                for(int i =0; i < verificateAnswers.length; i++)
                    if(verificateAnswers[i]) contador++;
                
                if(contador == 3)
                    enterButton.setVisible(true);
                else
                    enterButton.setVisible(false);
            }
        };
    
        /**
         * Closet; once opened, the TV inside can be reached
         */
        scnCloset = new Scene("Closet" ,this)
        {
            @Override
            public void declaration()
            {
                // tvOn and openCloset are level fields so the TV scene and the closet lock can
                // show them from their own handlers.
                tvOn = new GameSurface(getLevelSurface("OpenClosetTelevisionOn", false), 440, 420);
                tvOn.setVisible(false);
                
                openCloset = new GameSurface(getLevelSurface("OpenCloset", false), SCENE_X, SCENE_Y);
                openCloset.setVisible(false);
                
                // Hidden until the lock is solved. Hidden actors take no clicks, so the TV cannot
                // be reached before then.
                TvSpace = new ImageButton(styTouchButton);
                TvSpace.setColor(0, 0, 0, 0);
                TvSpace.setPosition(450, 400);
                TvSpace.setSize(300, 200);
                TvSpace.setVisible(false);
                TvSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        scnCloset.remove();
                        addScene(scnTv);
                        btnBackScreen.setVisible(true);
                        scnTv.setItsOnScreen(true);
                    }
                });
                addActor(openCloset);
                addActor(tvOn);
                addActor(TvSpace);
            }
        };
        /**
         * Television; the remote control turns it on
         */
        scnTv = new Scene("Television" ,this)
        {
            GameSurface Television;
            ImageButton TelevisionSpace;
            @Override
            public void declaration()
            {
            
                Television = new GameSurface(getLevelSurface("TelevisionOn", false), 259, 356);
                Television.setVisible(false);
            
                TelevisionSpace = new ImageButton(styTouchButton);
                TelevisionSpace.setColor(0, 0, 0, 0);
                TelevisionSpace.setPosition(260, 330);
                TelevisionSpace.setSize(650, 400);
                TelevisionSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        // Acts only when the remote reports isChecked. The remote is then removed,
                        // and both this scene's TV image and the closet's tvOn surface are
                        // switched on, so the closet also shows the TV lit.
                        if(itemControlRemote.isChecked())
                        {
                            itemControlRemote.remove();
                            Television.setVisible(true);
                            tvOn.setVisible(true);
                        }
                    }
                
                });
                addActor(Television);
                addActor(TelevisionSpace);
            }
        
        };
        /**
         * Closet lock with three pieces; the right combination opens the closet
         */
        scnClosetCombination = new Scene("ClosetCombination" ,this)
        {
            // Three rows of four-symbol cycles, with one flag per row at indices 0 to 2.
            GameSurface pieces1[],pieces2[],pieces3[];
            boolean verificateAnswers[];
            @Override
            public void declaration()
            {
                pieces1 = new GameSurface[4];
                pieces2 = new GameSurface[4];
                pieces3 = new GameSurface[4];
                
                verificateAnswers = new boolean[4];
                for(int i = 0; i < pieces1.length; i++)
                {
                    verificateAnswers[i] = false;
                }
                
                for(int i = 0; i < pieces1.length; i++)
                {
                    // The rows use the same images and are stacked at one x, at y 635, 460 and
                    // 280.
                    pieces1[i] = new GameSurface(getLevelSurface("ClosetCombination" + i, true), 527, 635);
                    pieces2[i] = new GameSurface(getLevelSurface("ClosetCombination" + i, true), 527, 460);
                    pieces3[i] = new GameSurface(getLevelSurface("ClosetCombination" + i, true), 527, 280);
                    
                    pieces1[i].setVisible(false);
                    pieces2[i].setVisible(false);
                    pieces3[i].setVisible(false);
                    
                    final int index = i;
                    
                    pieces1[i].addListener(new ClickListener()
                    {
                        @Override
                        public void clicked(InputEvent event, float x, float y)
                        {
                            pieces1[index].setVisible(false);
                            
                            if(( index+1 ) == pieces1.length)
                                pieces1[0].setVisible(true);
                            else
                                pieces1[index+1].setVisible(true);
                
                            // The top row is right when index 3 is clicked, which leaves symbol 0
                            // showing; from the start symbol 3, one click does it.
                            if(index == 3)
                                verificateAnswers[0] = true;
                            else
                                verificateAnswers[0] = false;
                
                            verificateCorrectAnswer();
                        }
                    });
                    
                    pieces2[i].addListener(new ClickListener()
                    {
                        @Override
                        public void clicked(InputEvent event, float x, float y)
                        {
                            pieces2[index].setVisible(false);
                    
                            if(( index+1 ) == pieces1.length)
                                pieces2[0].setVisible(true);
                            else
                                pieces2[index+1].setVisible(true);
                    
                            // Right when index 1 is clicked, which leaves symbol 2 showing. From 3
                            // that takes three clicks: 3 to 0, 0 to 1, 1 to 2.
                            if(index == 1)
                                verificateAnswers[1] = true;
                            else
                                verificateAnswers[1] = false;
                    
                            verificateCorrectAnswer();
                        }
                    });
                    
                    pieces3[i].addListener(new ClickListener()
                    {
                        @Override
                        public void clicked(InputEvent event, float x, float y)
                        {
                            pieces3[index].setVisible(false);
                    
                            if(( index+1 ) == pieces1.length)
                                pieces3[0].setVisible(true);
                            else
                                pieces3[index+1].setVisible(true);
                    
                            // Right when index 0 is clicked, which leaves symbol 1 showing; from 3
                            // that takes two clicks.
                            if(index == 0)
                                verificateAnswers[2] = true;
                            else
                                verificateAnswers[2] = false;
                    
                            verificateCorrectAnswer();
                        }
                    });
                    
                    addActor(pieces1[i]);
                    addActor(pieces2[i]);
                    addActor(pieces3[i]);
                }
                // Every row starts on symbol 3.
                pieces1[3].setVisible(true);
                pieces2[3].setVisible(true);
                pieces3[3].setVisible(true);
            }
        
            public void verificateCorrectAnswer()
            {
                int contador = 0;
                for(int i =0; i < verificateAnswers.length; i++)
                    if(verificateAnswers[i]) contador++;
            
                // On success the closet shows open and the TV zone becomes clickable. The lock is
                // then swapped for the closet scene with the back button shown.
                if(contador == 3)
                {
                    openCloset.setVisible(true);
                    TvSpace.setVisible(true);
                    scnClosetCombination.remove();
                
                    addScene(scnCloset);
                    scnCloset.setVisible(true);
                    scnCloset.setItsOnScreen(true);
                    btnBackScreen.setVisible(true);
                }
            }
        };
    
    
        /**
         * Dirty mirror; the hanky cleans it
         */
        scnMirror = new Scene("Mirror" ,this)
        {
            GameSurface mirrorDirty;
            @Override
            public void declaration()
            {
                // Dirty overlay over the mirror; once it is hidden, the mirror shows its cleaned
                // state.
                mirrorDirty = new GameSurface(getLevelSurface("MirrorDirty",false), 540, 216);
                mirrorDirty.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        // The hanky is used only when it reports isChecked. The item is removed
                        // and the overlay hidden, so later clicks find no overlay to hit.
                        if(itemHanky.isChecked())
                        {
                            itemHanky.remove();
                            mirrorDirty.setVisible(false);
                        }
                    }
                });
                addActor(mirrorDirty);
            }
        };
    
    
        /**
         * Back room with the hanky and the green board
         */
        scnBackRoom = new Scene("BackRoom" ,this)
        {
            ImageButton HankySpace;
            GameSurface Hanky, backRoomCombination;
            @Override
            public void declaration()
            {
                // The hanky image stays until the item is captured. backRoomCombination appears
                // once putCombination is set and leads to the green board.
                Hanky = new GameSurface(getLevelSurface("BackRoomHanky", false), 690, 620);
                backRoomCombination = new GameSurface(getLevelSurface("BackRoomCombination", false), 790, 504);
                backRoomCombination.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        scnBackRoom.remove();
                        addScene(scnGreenBoard);
                        scnGreenBoard.setVisible(true);
                        scnGreenBoard.setItsOnScreen(true);
                        btnBackScreen.setVisible(true);
                    }
                });
                backRoomCombination.setVisible(false);
                
                // Touch zone over the hanky that leads to its close-up.
                HankySpace = new ImageButton(styTouchButton);
                HankySpace.setColor(0, 0, 0, 0);
                HankySpace.setPosition(610, 580);
                HankySpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        scnBackRoom.remove();
                        addScene(scnHanky);
                        scnHanky.setVisible(true);
                        scnHanky.setItsOnScreen(true);
                        btnBackScreen.setVisible(true);
                    }
                });
    
                addActor(backRoomCombination);
                addActor(Hanky);
                addActor(HankySpace);
                
            }
            @Override
            public void getEvents()
            {
                // Polls both cross-scene states on each getEvents call: the hanky captured in
                // scnHanky, and the combination placed in scnGreenBoardClose.
                if(itemHanky.isCaptured())
                    Hanky.setVisible(false);
                if(putCombination)
                    backRoomCombination.setVisible(true);
            }
        };
        /**
         * Green board, shows the combination once it is placed
         */
        scnGreenBoard = new Scene("GreenBoard" ,this)
        {
            GameSurface greenBoardCloseCombination;
            ImageButton BoardSpace;

            @Override
            public void declaration()
            {
                // Completed board image, hidden until the combination item has been placed in the
                // close-up.
                greenBoardCloseCombination = new GameSurface(getLevelSurface("GreenBoardComplete",false), 492, 325);
                greenBoardCloseCombination.setVisible(false);
                // Transparent zone over the board that opens the close-up scene.
                BoardSpace = new ImageButton(styTouchButton);
                BoardSpace.setColor(0, 0, 0, 0);
                BoardSpace.setPosition(430, 300);
                BoardSpace.setSize(300, 400);
                BoardSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        scnGreenBoard.remove();
                        addScene(scnGreenBoardClose);
                        scnGreenBoardClose.setVisible(true);
                        scnGreenBoardClose.setItsOnScreen(true);
                        btnBackScreen.setVisible(true);
                    }
                });
                addActor(greenBoardCloseCombination);
                addActor(BoardSpace);
            }

            @Override
            public void getEvents()
            {

                // putCombination is set only in the close-up, so this scene learns of it by
                // polling here.
                if(putCombination)
                    greenBoardCloseCombination.setVisible(true);
            }

        };
        /**
         * Green board close-up, where the combination item is placed
         */
        scnGreenBoardClose = new Scene("GreenBoardClose" ,this)
        {
            GameSurface combinationComplete;
            ImageButton combinationCompleteSpace;
            @Override
            public void declaration()
            {
                combinationComplete = new GameSurface(getLevelSurface("GreenBoardCloseComplete", false), 435, 216);
                combinationComplete.setVisible(false);
                combinationCompleteSpace = new ImageButton(styTouchButton);
                combinationCompleteSpace.setColor(0, 0, 0, 0);
                combinationCompleteSpace.setPosition(420, 216);
                combinationCompleteSpace.setSize(300, 580);
                combinationCompleteSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y)
                    {
                        // Placing needs the combination item to be checked. It is then removed,
                        // the board is shown complete and putCombination is set, which the green
                        // board and back room read in getEvents.
                        if(itemCombination.isChecked())
                        {
                            itemCombination.remove();
                            combinationComplete.setVisible(true);
                            putCombination = true;
                        }
                    }
                });
                addActor(combinationComplete);
                addActor(combinationCompleteSpace);
            }
        };
        /**
         * Hanky close-up, where the hanky can be picked up
         */
        scnHanky = new Scene("Hanky" ,this)
        {
            @Override
            public void getEvents()
            {
                // Offers the hanky in the close-up on each getEvents call until it is captured;
                // capturing it also hides the back room's hanky image.
                if(!itemHanky.isCaptured())
                    addCatchable(itemHanky.getCatchable(), 489, 310);
            }
        };
    }
    
    @Override
    public void loadItems()
    {
        // The three items share the same constructor arguments except the fourth, which is true
        // only for the combination item.
        itemHanky = new Item("Hanky", true, this, false, true);
        itemControlRemote = new Item("ControlRemote", true, this, false, true);
        itemCombination = new Item("Combination", true, this, true, true);
        
        itemHanky.inSlot(1);
        itemControlRemote.inSlot(1);
        itemCombination.inSlot(1);
    }

    // levelSkin's fonts are freed with the level.
    @Override
    public void dispose() {
        super.dispose();
        levelSkin.dispose();
    }
}
