/*
 * Runs a two-room escape puzzle. Each scene's click listeners use items and set shared level
 * flags, and each scene's getEvents reads those flags to show the matching surfaces or to bring
 * back items not yet collected. The chain goes hammer → cracked wall → bottle → water → full
 * bottle → doll → shovel → grave → ouija board. In parallel, the player lights three candles with
 * the lighter and takes the triangle from the chair. The ouija code then opens the box for the
 * key, and the key in the lock shows the open door that leads to the next level.
 */
package com.misavia.canyouescapehorror;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Level_5 extends LevelScreen {

    /**
     * Items placed in scenes with addCatchable(item.getCatchable(), x, y). Each use checks
     * isChecked on the selected item and then calls remove on it. Each scene tests isCaptured
     * before adding an item, so a collected item is not placed again.
     */
    private Item itemMartillo,itemBotella,itemPala,itemOuija,itemEncendedor,itemTriangulo,itemKey;
    /**
     * Created apart from loadItems, with different constructor flags, and added straight to the
     * level as a hidden actor. It is revealed only in the angel scene.
     */
    private Item itemBotellaLlena;
    private Scene scnPrincipal, scnSotanoMuro,scnSuelo,scnSofa,scnFirstFloor,scnAngel,scnMesa,scnMesaCaja,scnOuija,scnMesaLampara,scnSilla,scnCerrojo;
    /**
     * Flags that link the scenes: a listener in one scene sets a flag and another scene's listener
     * or getEvents reads it. brokenWall and openTumba drive scnPrincipal. canOpenKey drives
     * scnMesa and scnMesaCaja. putKeyOnDoor drives scnCerrojo and scnFirstFloor. isOuijaOn drives
     * scnMesaCaja.
     */
    boolean isOuijaOn, brokenWall, openTumba,canOpenKey, putKeyOnDoor;
    /**
     * Lit state per candle, indexes 0 to 2, matching velas in scnMesa and candles in scnMesaCaja.
     * scnMesa sets entries to true and opening the box in scnMesaCaja clears them. The ouija
     * digits react only while all three are true.
     */
    boolean[] isEachCandleOn;

    public Level_5(MyGame mg, float width, float height) {
        super(mg, width, height);
        // Scenes must exist before the addParent and parallel links below are made. The scene
        // bodies read item fields only inside click listeners and getEvents, not while they are
        // being built.
        loadScenes();
        loadItems();

        /* Estado e items */
        isOuijaOn = false; brokenWall = false; openTumba = false;canOpenKey = false; putKeyOnDoor = false;
        // Three entries, one per candle; each starts unlit.
        isEachCandleOn = new boolean[3];
        for(int i = 0; i < isEachCandleOn.length; i++){
            isEachCandleOn[i] = false;
        }
        itemBotellaLlena = new Item("BotellaLlena", true, this, false, false);
        // Uses slot 1, the same slot as the empty bottle it replaces.
        itemBotellaLlena.inSlot(1);
        addActor(itemBotellaLlena);
        // Stays hidden until the bottle is filled at the angel; making it visible is the only way
        // it is handed to the player.
        itemBotellaLlena.setVisible(false);

       /* Direcciones de Escenas */
        scnSotanoMuro.addParent(scnPrincipal,240,480,false);//muro
        scnSofa.addParent(scnPrincipal,840,320,false);
        scnSuelo.addParent(scnPrincipal,570,220,false);//tumba

        scnAngel.addParent(scnFirstFloor,820,420,false);
        scnMesa.addParent(scnFirstFloor,920,250,false);
        scnMesaCaja.addParent(scnMesa,520,520,false);//caja
        scnOuija.addParent(scnMesa,1500,1500,false);
        scnMesaLampara.addParent(scnFirstFloor,300,330,false);
        scnSilla.addParent(scnFirstFloor,660,350,false);
        scnCerrojo.addParent(scnFirstFloor,570,420,false);

        // ir a la derecha o izquierda de cada escena
        scnPrincipal.addParallelRigth(scnFirstFloor);
        scnFirstFloor.addParallelLeft(scnPrincipal);
        // The basement is the starting scene. The first floor is reached through the right-hand
        // link set just above.
        addScene(scnPrincipal);
    }

    @Override
    public void loadScenes() {

        // Basement overview. Two hidden surfaces, the crack and the dug floor, appear once
        // brokenWall or openTumba is set, and each one opens its close-up scene.
        scnPrincipal = new Scene("Sotano",this) {
            GameSurface Grieta, excavacion;
            @Override
            public void declaration() {
                Grieta = new GameSurface(getLevelSurface("Sotanopared", false), 231, 450);
                Grieta.setVisible(false);
                Grieta.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Navigation always follows the same order: remove the current scene, add
                        // the target scene, show the back button, and mark the target as on
                        // screen.
                        scnPrincipal.remove();
                        addScene(scnSotanoMuro);
                        btnBackScreen.setVisible(true);
                        scnSotanoMuro.setItsOnScreen(true);
                    }
                });
                excavacion = new GameSurface(getLevelSurface("SotanoSuelo", false), 570,216);
                excavacion.setVisible(false);
                excavacion.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        scnPrincipal.remove();
                        addScene(scnSuelo);
                        btnBackScreen.setVisible(true);
                        scnSuelo.setItsOnScreen(true);
                    }
                });
                addActor(Grieta);
                addActor(excavacion);
            }
            @Override
            public void getEvents() {
                // Only turns surfaces on, never off, because neither flag is ever reset to false.
                if(brokenWall){Grieta.setVisible(true);}
                if(openTumba){excavacion.setVisible(true);}
            }
        };

        // Grave close-up. Clicking the empty ground with the shovel selected reveals the closed
        // grave, and clicking the closed grave opens it and puts out the ouija board.
        scnSuelo = new Scene("SotanoSuelo",this){
            boolean hasOuija;
            GameSurface tumba, tumbaAbierta;
            ImageButton tumbaSpace;
            @Override
            public void declaration() {
                hasOuija = false;
                // Starts hidden; it is revealed only by the shovel dig below.
                tumba = new GameSurface(getLevelSurface("Tumba",false),200,216);
                tumba.addListener(new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        tumba.setVisible(false);
                        tumbaAbierta.setVisible(true);
                        // Remembers that the grave was opened, so getEvents can place the board
                        // again while it is still uncollected.
                        hasOuija = true;
                        // The isCaptured guard stops a second copy of the board once the player
                        // has taken it.
                        if(itemOuija.isCaptured() == false){
                            addCatchable(itemOuija.getCatchable(),200,216);
                        }
                    }
                });
                tumba.setVisible(false);

                tumbaAbierta = new GameSurface(getLevelSurface("TumbaAbierta",false),200,216);
                tumbaAbierta.setVisible(false);

                // Invisible hit area: a touch button with colour alpha 0 is transparent but still
                // takes clicks over 400×400 units starting at 400,216.
                tumbaSpace = new ImageButton(styTouchButton);
                tumbaSpace.setColor(0,0,0,0);
                tumbaSpace.setPosition(400,216);
                tumbaSpace.setSize(400,400);
                tumbaSpace.addListener(new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        // Only reacts while the shovel is the selected item. The shovel is used
                        // up, and the dig area is hidden so it cannot be triggered again.
                        if(itemPala.isChecked()){
                            itemPala.remove();
                            tumba.setVisible(true);
                            tumbaSpace.setVisible(false);
                            openTumba = true;
                        }
                    }
                });

                addActor(tumba);
                addActor(tumbaAbierta);
                addActor(tumbaSpace);
            }

            @Override
            public void getEvents() {
                // Places the board again each time while the grave is open and the board is
                // uncollected.
                if(hasOuija && !itemOuija.isCaptured()){
                    addCatchable(itemOuija.getCatchable(),200,216);
                }

            }
        };

        // Couch close-up. Using the full bottle on the doll removes the doll and reveals the
        // shovel in its place, at 384,286.
        scnSofa = new Scene("Couch",this){
            boolean dollOut;
            GameSurface doll;
            @Override
            public void declaration() {
                dollOut = false;
                doll =  new GameSurface(getLevelSurface("Doll",false),384,286);
                doll.addListener(new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        // Only the full bottle works here; the empty bottle from the wall does
                        // nothing.
                        if(itemBotellaLlena.isChecked()){
                            dollOut = true;
                            itemBotellaLlena.remove();
                            doll.setVisible(false);
                            if(itemPala.isCaptured() == false){
                                addCatchable(itemPala.getCatchable(),384,286);
                            }
                        }
                    }
                });
                addActor(doll);
            }

            @Override
            public void getEvents() {
                // dollOut is local to this scene, so the shovel comes back here until it is
                // captured.
                if(dollOut && !itemPala.isCaptured() ){
                    addCatchable(itemPala.getCatchable(),384,286);
                }
            }
        };

        // Cracked-wall close-up. Using the hammer on the wall area shows the crack, drops the
        // bottle at 470,373, and sets brokenWall so the basement overview shows the crack too.
        scnSotanoMuro = new Scene("SotanoMuro",this){
            GameSurface muroGrieta;
            ImageButton wallSpace;
            @Override
            public void declaration() {
                muroGrieta = new GameSurface(getLevelSurface("MuroGrieta",false),300,226);
                muroGrieta.setVisible(false);

                wallSpace = new ImageButton(styTouchButton);
                wallSpace.setColor(0,0,0,0);
                wallSpace.setPosition(400,300);
                wallSpace.setSize(330,400);
                wallSpace.addListener(new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        // The hammer is used up. The touch area stays active, but with the hammer
                        // gone the check fails on any later click.
                        if(itemMartillo.isChecked()){
                            itemMartillo.remove();
                            muroGrieta.setVisible(true);
                            if(itemBotella.isCaptured() == false){
                                addCatchable(itemBotella.getCatchable(),470,373);
                            }
                            brokenWall = true;
                        }
                    }
                });

                addActor(muroGrieta);
                addActor(wallSpace);
            }

            @Override
            public void getEvents() {
                if(brokenWall && !itemBotella.isCaptured()){
                    addCatchable(itemBotella.getCatchable(), 470, 373);
                }

            }
        }; // muro rajado

        // First-floor hub. It holds the hammer at 93,225 and the open door, which appears only
        // after the key is in the lock.
        scnFirstFloor = new Scene("PrimerPiso",this) {
            GameSurface PuertaAbierta;
            @Override
            public void declaration() {
                PuertaAbierta = new GameSurface(getLevelSurface("PuertaAbierta", false), 412, 338);
                PuertaAbierta.addListener(new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        // Clicking the open door is the level's only exit.
                        game.gotoNextLevel();
                    }
                });
                addActor(PuertaAbierta);
            }
            @Override
            public void getEvents() {
                if(!itemMartillo.isCaptured()) {
                    addCatchable(itemMartillo.getCatchable(), 93, 225);
                }

                // Visibility follows putKeyOnDoor, both ways, whenever getEvents runs.
                if(putKeyOnDoor){
                    PuertaAbierta.setVisible(true);
                }else{
                    PuertaAbierta.setVisible(false);
                }
            }
        } ;

        // Lock close-up. Using the key sets putKeyOnDoor, which both this scene and scnFirstFloor
        // use to show the inserted key and the open door.
        scnCerrojo = new Scene("Cerrojo",this) {
            GameSurface llave;
            ImageButton llaveSpace;
            @Override
            public void declaration() {
                llave =new GameSurface(getLevelSurface("LlavePuesta", false), 570, 216);
                // CREAR ESPACIO PARA TOCAR
                llaveSpace = new ImageButton(styTouchButton);
                llaveSpace.setColor(0,0,0,0);
                // The hit area copies the key surface's position and size, so the place to tap is
                // where the key will appear at 570,216.
                llaveSpace.setPosition(llave.getX(),llave.getY());
                llaveSpace.setSize(llave.getWidth(),llave.getHeight());
                llaveSpace.addListener(new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        if(itemKey.isChecked()){
                            itemKey.remove();
                            putKeyOnDoor = true;
                            llave.setVisible(true);
                        }
                    }
                });

                addActor(llave);
                addActor(llaveSpace);

            }
            @Override
            public void getEvents() {
                if(putKeyOnDoor){
                    llave.setVisible(true);
                }else{
                    llave.setVisible(false);
                }
            }
        };/* cerrojo*/

        // Chair close-up: tapping the chair area shows the moved chair and puts out the triangle
        // at 406,342.
        scnSilla = new Scene("Silla",this) { //aqui en esta escena se agarra triangulo, el cual es consecuencia de tocarel pequeño espacio que tapaba la silla, o agarrar la sillaque la cambiara de sitio y agarrar triangulo
            GameSurface sillaArrimada;
            ImageButton sillaSpace;
            @Override
            public void declaration() {
                sillaArrimada = new GameSurface(getLevelSurface("Silla", false), 406, 342);

                // CREAR ESPACIO PARA TOCAR
                sillaSpace = new ImageButton(styTouchButton);
                sillaSpace.setColor(0,0,0,0);
                sillaSpace.setPosition(sillaArrimada.getX(),sillaArrimada.getY());
                sillaSpace.setSize(sillaArrimada.getWidth(),sillaArrimada.getHeight());
                sillaSpace.addListener(new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        // The moved chair is shown only until the next getEvents pass, which hides
                        // it again, while the triangle stays until captured.
                        sillaArrimada.setVisible(true);
                        if(itemTriangulo.isCaptured() == false){
                            addCatchable(itemTriangulo.getCatchable(),406,342);
                        }
                    }
                });

                addActor(sillaArrimada);
                addActor(sillaSpace);
            }

            @Override
            public void getEvents() {
                sillaArrimada.setVisible(false);
            }
        };

        // Table scene. It holds three candles lit with the lighter and a spot where the ouija
        // board is placed, and the placed board opens the code scene.
        scnMesa = new Scene("Mesa",this) {
            GameSurface ouija;
            ImageButton ouijaSpace;
            // Counts the candles lit; each candle's touch area is hidden after lighting, so each
            // candle adds exactly one.
            int contador;
            GameSurface[] velas;
            ImageButton[] velasSpace;
            /* Es una ouija que al tocarla entra a otra escena para ver el pin y con eso abrir la caja y agarrar la key,
        la ouija se quedara en la mesa de la escena
         */

            @Override
            public void declaration(){
                contador = 0;

                velas = new GameSurface[3];
                velasSpace = new ImageButton[velas.length];
                for (int i = 0; i < velas.length; i++) {
                    // A final copy of i is captured so each listener keeps its own candle index.
                    final int index = i;
                    // Every flame starts at 241,654; flames 0 and 1 are moved after the loop, and
                    // flame 2 keeps this position.
                    velas[i] = new GameSurface(getLevelSurface("MesaLlama"+i, false), 241, 654);
                    velas[i].setVisible(false);

                    velasSpace[i] = new ImageButton(styTouchButton);
                    velasSpace[i].setColor(0,0,0,0);
                    velasSpace[i].addListener(new ClickListener(){
                        public void clicked(InputEvent event, float x, float y){
                            if(itemEncendedor.isChecked()){
                                velas[index].setVisible(true);
                                isEachCandleOn[index] = true;
                                velasSpace[index].setVisible(false);
                                contador ++;
                                // The lighter is taken away only after the third candle is lit, so
                                // it stays usable for the first two.
                                if(contador == 3){
                                    itemEncendedor.remove();
                                }
                            }
                        }
                    });

                    addActor(velas[i]);
                    addActor(velasSpace[i]);
                }

                // Flame 0 ends at 817,654 and flame 1 at 518,711.
                velas[0].setX(817);
                velas[1].setPosition(518,711);

                // Touch areas are placed only after the flames have moved, and they reach 100
                // units further down. For example, a flame at y 654 gets an area starting at 554
                // that is as wide as the flame and its height plus 100 tall.
                for (int i = 0; i < velasSpace.length; i++) {
                    velasSpace[i].setPosition(velas[i].getX(),(velas[i].getY()-100));
                    velasSpace[i].setSize(velas[i].getWidth(), velas[i].getHeight() + 100);
                }

                // The board on the table stays hidden until the ouija item is placed; clicking it
                // opens the code scene.
                ouija =  new GameSurface(getLevelSurface("MesaOuija",false), 350, 280);
                ouija.setVisible(false);
                ouija.addListener(new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        scnMesa.remove();
                        addScene(scnOuija);
                        scnOuija.setVisible(true);
                        scnOuija.setItsOnScreen(true);
                        btnBackScreen.setVisible(true);
                    }
                });

                // The placement area copies the board's bounds, so tapping where the board will
                // appear places it.
                ouijaSpace = new ImageButton(styTouchButton);
                ouijaSpace.setColor(0,0,0,0);
                ouijaSpace.setPosition(ouija.getX(),ouija.getY());
                ouijaSpace.setSize(ouija.getWidth(),ouija.getHeight());
                ouijaSpace.addListener(new ClickListener(){
                    public void clicked(InputEvent event, float x, float y){
                        // Placing the board removes the item and hides this area. It also sets
                        // isOuijaOn, which scnMesaCaja uses to show the board beside the box.
                        if(itemOuija.isChecked()){
                            itemOuija.remove();
                            ouijaSpace.setVisible(false);
                            ouija.setVisible(true);
                            isOuijaOn = true;
                        }
                    }
                });

                addActor(ouija);
                addActor(ouijaSpace);
            }

            @Override
            public void getEvents() {
                // Once the code is solved, the table's flames are hidden.
                if(canOpenKey){
                    for (int i = 0; i < velas.length; i++) {
                        velas[i].setVisible(false);
                    }
                }
            }
        };

        // Ouija code scene. Ten digit touch areas feed verificateCode, but only while the triangle
        // is selected and all three candles are lit.
        scnOuija = new Scene("Ouija",this) { //ouija para sacar el pin y luego ir a la caja
            GameSurface[] selectedNum;
            ImageButton[] selectedNumSpace;
            // Number of correct digits entered so far, 0 to 3; a fourth correct digit ends the
            // puzzle.
            private int codeData;
          @Override
          public void declaration() {
              codeData = 0;
              selectedNum = new GameSurface[10];
              selectedNumSpace = new ImageButton[selectedNum.length];
              for (int i = 0; i < selectedNum.length; i++) {
                  final int index = i;
                  // All ten highlights use the same surface image and are placed in a row just
                  // below.
                  selectedNum[i] = new GameSurface(getLevelSurface("NumeroSeleccionado",true), 0, 0);
                  // Slot i starts at x = 270 + i × width, at y 390, before the per-digit
                  // adjustments further down.
                  selectedNum[i].setPosition(270 + (selectedNum[i].getWidth() * i),390);
                  selectedNum[i].setVisible(false);

                  selectedNumSpace[i] = new ImageButton(styTouchButton);
                  selectedNumSpace[i].setColor(0,0,0,0);
                  selectedNumSpace[i].setSize(selectedNum[i].getWidth(), selectedNum[i].getHeight());
                  selectedNumSpace[i].addListener(new ClickListener(){
                      @Override
                      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                          if(itemTriangulo.isChecked()){
                              if(isEachCandleOn[0] && isEachCandleOn[1] && isEachCandleOn[2]){
                                  selectedNum[index].setVisible(true);
                                  // Slot index to digit: slots 0–8 give 1–9 and slot 9 gives 0.
                                  // For example, slot 2 sends 3 and slot 9 sends 0.
                                  if(index == 9){
                                      verificateCode(0);
                                  }else{
                                      verificateCode(index + 1);
                                  }
                              }
                          }


                          return super.touchDown(event, x, y, pointer, button);
                      }

                      @Override
                      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                          if(itemTriangulo.isChecked()){
                              if(isEachCandleOn[0] && isEachCandleOn[1] && isEachCandleOn[2]){
                                  selectedNum[index].setVisible(false);
                              }
                          }
                          super.touchUp(event, x, y, pointer, button);
                      }
                  });


                  addActor(selectedNum[i]);
                  addActor(selectedNumSpace[i]);
              }
              // Fine offsets line each highlight up with the printed digits. For example, slot 4
              // ends at 270 + 4 × width + 22.
              selectedNum[1].setX(selectedNum[1].getX() - 4);
              selectedNum[2].setX(selectedNum[2].getX() + 2);
              selectedNum[3].setX(selectedNum[3].getX() + 10);
              selectedNum[4].setX(selectedNum[4].getX() + 22);
              selectedNum[5].setX(selectedNum[5].getX() + 33);
              selectedNum[6].setX(selectedNum[6].getX() + 39);
              selectedNum[7].setX(selectedNum[7].getX() + 47);
              selectedNum[8].setX(selectedNum[8].getX() + 56);
              selectedNum[9].setX(selectedNum[9].getX() + 65);
              // The last slot is also made 5 units wider.
              selectedNum[9].setWidth(selectedNum[9].getWidth() + 5);

              // Touch areas are placed after the offsets so they sit on the final highlight
              // positions; their size was set earlier from the unmodified width.
              for (int i = 0; i < selectedNum.length; i++) {
                  selectedNumSpace[i].setPosition(selectedNum[i].getX(),selectedNum[i].getY());
              }
          }

          // Checks the code 3, 7, 0, 5 one digit at a time. For example, pressing slots 2, 6, 9, 4
          // sends 3, 7, 0, 5, and codeData goes 0→1→2→3 before the last digit succeeds. Any wrong
          // digit sets codeData back to 0, even one that would start the code, so 3, 3, 7, 0, 5
          // does not succeed.
          public void verificateCode(int code){
              switch (codeData){
                  case 0:
                      if(code == 3){
                          codeData = codeData + 1;
                      }else{
                          codeData = 0;
                      }

                      break;
                  case 1:
                      if(code == 7){
                          codeData = codeData + 1;
                      }else{
                          codeData = 0;
                      }
                      break;
                  case 2:
                      if(code == 0){
                          codeData = codeData + 1;
                      }else{
                          codeData = 0;
                      }
                      break;
                  case 3:
                      if(code == 5){
                          // Success sets canOpenKey, uses up the triangle, and moves straight to
                          // the box scene. The candle flags stay set until the box is opened
                          // there.
                          canOpenKey = true;
                          itemTriangulo.remove();
                          scnOuija.remove();
                          //escena de caja
                          addScene(scnMesaCaja);
                          btnBackScreen.setVisible(true);
                          scnMesaCaja.setItsOnScreen(true);
                      }else{
                          codeData = 0;
                      }
                      break;
              }
          }
        };

        // Box close-up. It mirrors the lit candles and the placed board, and once canOpenKey is
        // set, a tap on the box opens it and reveals the key.
        scnMesaCaja = new Scene("MesaCaja",this){
            boolean isBoxOpen;
            ImageButton boxSpace;
            GameSurface[] candles;
            GameSurface ouija ,openBox;
            @Override
            public void declaration() {
                isBoxOpen = false;
                candles = new GameSurface[3];
                for (int i = 0; i < candles.length; i++) {
                    // All three flames start at 980,550; flames 1 and 2 are moved to 496,730 and
                    // 50,550, and flame 0 stays put.
                    candles[i] = new GameSurface(getLevelSurface("MesaCajaLlama"+i,false),980, 550);
                    addActor(candles[i]);
                }
                candles[1].setPosition(496,730);
                candles[2].setPosition(50,550);

                ouija =  new GameSurface(getLevelSurface("MesaCajaOuija", false),50, 216);
                openBox =  new GameSurface(getLevelSurface("MesaCajaAbierta", false), 360, 216);
                openBox.setVisible(false);

                boxSpace = new ImageButton(styTouchButton);
                boxSpace.setPosition(390,300);
                boxSpace.setColor(0,0,0,0);
                boxSpace.setSize(350,200);
                boxSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Before the code is solved, tapping the box does nothing.
                        if(canOpenKey){
                            isBoxOpen = true;
                            openBox.setVisible(true);

                            for (int i = 0; i < candles.length; i++) {
                                candles[i].setVisible(false);
                                // Clearing the candle flags means the ouija digits no longer
                                // react, since they need all three lit.
                                isEachCandleOn[i] = false;
                            }

                            if(!itemKey.isCaptured()){
                                addCatchable(itemKey.getCatchable(), 472, 324);
                            }
                        }
                    }
                });

                addActor(ouija);
                addActor(openBox);
                addActor(boxSpace);
            }

            @Override
            public void getEvents() {
                // Places the key again while the box is open and the key is uncollected.
                if(isBoxOpen && !itemKey.isCaptured()){
                    addCatchable(itemKey.getCatchable(),489, 324);
                }

                // Shows the board next to the box only after it was placed on the table.
                if(isOuijaOn){
                    ouija.setVisible(true);
                }else{
                    ouija.setVisible(false);
                }

                // Each flame here follows its isEachCandleOn entry, so after the box opens, all
                // three stay hidden.
                for (int i = 0; i < candles.length; i++) {
                    if(isEachCandleOn[i]){
                        candles[i].setVisible(true);
                    }else{
                        candles[i].setVisible(false);
                    }
                }
            }
        }; // lugar donde se saca la key.

        // Table by the lamp on the first floor, where the lighter is placed at 496,501 until
        // captured.
        scnMesaLampara = new Scene("PrimerPisoMesa",this) { /*primer piso mesa junto a la lampara. tiene encendedor*/
            @Override
            public void getEvents() {
                if(!itemEncendedor.isCaptured()){
                    addCatchable(itemEncendedor.getCatchable(), 496, 501);
                }
            }
        };


        // Angel scene. Using the empty bottle on the water area swaps it for the full bottle.
        scnAngel = new Scene("PrimerPisoAngel",this){ /* es donde se llena la botella con agua*/
            ImageButton waterSpace;
            @Override
            public void declaration() {
                waterSpace = new ImageButton(styTouchButton);
                waterSpace.setColor(0,0,0,0);
                waterSpace.setPosition(550,240);
                waterSpace.setSize(300,300);
                waterSpace.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if(itemBotella.isChecked()){
                            itemBotella.remove();
                            // The full bottle is shown only if it has not been captured yet; the
                            // empty bottle is removed either way.
                            if(!itemBotellaLlena.isCaptured()){
                                itemBotellaLlena.setVisible(true);
                            }
                        }
                    }
                });

                addActor(waterSpace);
            }
        };
    }

    /**
     * Creates the level's items and their slots. The lighter and the triangle get slots 2 and 3,
     * and the rest share slot 1.
     */
    @Override
    public void loadItems() {

        itemMartillo = new Item("Martillo", true, this, false, true);
        itemBotella = new Item("Botella", true, this, false, true);
        itemPala = new Item("Pala", true, this, false, true);
        itemOuija = new Item("Ouija", true, this, false, true);
        itemEncendedor =  new Item("Encendedor", true, this, false, true);
        itemTriangulo = new Item("Triangulo", true, this, false, true);
        itemKey =  new Item("Llaves", true, this, false, true);

        itemMartillo.inSlot(1);
        itemBotella.inSlot(1);
        itemPala.inSlot(1);
        itemOuija.inSlot(1);
        itemEncendedor.inSlot(2);
        itemTriangulo.inSlot(3);
        itemKey.inSlot(1);
    }
}
