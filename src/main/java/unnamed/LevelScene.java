/*
 * Runs one level of the game on top of TileMap: it loads that level's images and map, builds
 * sprites and boss overlays from the map's extra data, and steps a phase machine each frame. Play
 * input sets the player's velocity, collisions change the score and either kill or bounce the
 * player, and removing every overlay ends the level with a time and lives bonus. Scores and the
 * saved game go through the shared Resources instance, which also swaps image sets; leaving play
 * hands the host to menu. restart or resume must run first, because the constructor loads no
 * level.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

/**
 * Phases: 0 curtain opening, 1 play, 2 pause menu, 3 clear banner, 4 death banner, 5
 * curtain closing and then the next level or a lost life.
 */
public final class LevelScene extends TileMap {
   /**
    * Level index from 0 to 2; advanceLevel treats reaching 3 as the end of the game.
    */
   private int level;
   private int lives;
   private int score;
   public int phase;
   /**
    * Curtain frames: counts from 27 down to 0 in phase 0, then from 0 back up to 27 in phase 5.
    */
   private int countdown;
   /**
    * Pause menu selection, 0 or 1; 1 quits to the menu when confirmed.
    */
   private int menuChoice;
   private Resources assets = Resources.getInstance();
   public MainMenuScreen menu;
   /**
    * Toggled by key -6 during play; it stops update entirely, while render still draws the scene
    * and a paused label.
    */
   private boolean gamePaused;
   private Timer clearTimer = new Timer(3000);
   private Timer deathTimer = new Timer(3000);
   /**
    * Level time limit of 600000 ms; its elapsed value also feeds the clear bonus.
    */
   private Timer levelClock = new Timer(600000);
   /**
    * Seven digits of the score, filled by GameUtil.splitDigits for the HUD.
    */
   private int[] scoreDigits = new int[7];

   public LevelScene() {
      this.setPlayer(new EnemySprite());
   }

   /**
    * Starts a fresh game at level 0 with no score and three lives.
    */
   public final void restart() {
      this.assets.loadScores();
      this.player.x = 0;
      this.player.y = 0;
      this.level = 0;
      this.score = 0;
      this.lives = 3;
      this.loadLevel();
   }

   /**
    * Takes the level and score from slots 11 and 12 of dataBuffer after loadScores; lives are
    * reset to 3 rather than restored.
    */
   public final void resume() {
      this.assets.loadScores();
      this.level = this.assets.dataBuffer[11];
      this.score = this.assets.dataBuffer[12];
      this.lives = 3;
      this.loadLevel();
   }

   /**
    * Finishing level index 2 makes level 3, which records the score and returns to the menu; only
    * the level 3 images are unloaded, since index 2 is the one that loads them.
    */
   private void advanceLevel() {
      this.player.setPosition(0, 0);
      ++this.level;
      if(this.level == 3) {
         this.assets.addScore(this.score);
         this.assets.saveScores();
         this.assets.unloadLevel3Images();
         this.assets.loadMenuImages();
         this.host.setScene(this.menu);
      } else {
         this.loadLevel();
      }
   }

   /**
    * On the last life the level and score are stored as a resumable game and the score is
    * recorded; the current level's images are freed before the menu loads. Otherwise the same
    * level reloads from its start.
    */
   private void loseLife() {
      --this.lives;
      if(this.lives == 0) {
         this.assets.setSavedGame(this.level, this.score);
         this.assets.addScore(this.score);
         this.assets.saveScores();
         switch(this.level) {
         case 0:
            this.assets.unloadLevel1Images();
            break;
         case 1:
            this.assets.unloadLevel2Images();
            break;
         case 2:
            this.assets.unloadLevel3Images();
         }

         this.assets.loadMenuImages();
         this.host.setScene(this.menu);
      } else {
         this.loadLevel();
      }
   }

   /**
    * Each case unloads all three image sets before loading its own, so only the current level's
    * images stay loaded.
    */
   private void loadLevel() {
      switch(this.level) {
      case 0:
         this.assets.unloadLevel1Images();
         this.assets.unloadLevel2Images();
         this.assets.unloadLevel3Images();
         this.assets.loadLevel1Images();
         this.load("/image/map1.png", this.assets.level1Tiles, this.assets.level1Back);
         break;
      case 1:
         this.assets.unloadLevel1Images();
         this.assets.unloadLevel2Images();
         this.assets.unloadLevel3Images();
         this.assets.loadLevel2Images();
         this.load("/image/map2.png", this.assets.level2Tiles, this.assets.level2Back);
         break;
      case 2:
         this.assets.unloadLevel1Images();
         this.assets.unloadLevel2Images();
         this.assets.unloadLevel3Images();
         this.assets.loadLevel3Images();
         this.load("/image/map3.png", this.assets.level3Tiles, this.assets.level3Back);
      }

      // Restarts the curtain at 27 frames in phase 0 and sets mode 0, which hides the boss bars
      // until the player goes far enough right.
      this.countdown = 27;
      this.phase = 0;
      this.levelClock.reset();
      // elapsed starts at 1 because drawDeathBanner reads elapsed 0 as "the clock just ran out".
      this.levelClock.advance(1);
      this.mode = 0;
   }

   /**
    * Stream layout: a count, then for each entry a type int followed by exactly as many ints as
    * that constructor takes. Types 0 to 4 add plain sprites, and type 100 reads a sub-type and
    * adds a boss overlay.
    */
   public final void readExtra(DataInputStream stream) throws Exception {
      int count = stream.readInt();

      for(int i = 0; i < count; ++i) {
         int type = stream.readInt();
         switch(type) {
         case 0:
            this.addSprite(new Coin(stream.readInt(), stream.readInt()));
            break;
         case 1:
            this.addSprite(new Rival(stream.readInt(), stream.readInt(), stream.readInt()));
            break;
         case 2:
            this.addSprite(new PlayerSprite(stream.readInt(), stream.readInt(), stream.readInt(), stream.readInt()));
            break;
         case 3:
            this.addSprite(new Player(stream.readInt(), stream.readInt(), stream.readInt(), stream.readInt()));
            break;
         case 4:
            this.addSprite(new CoinSprite(stream.readInt(), stream.readInt(), stream.readInt()));
            break;
         case 100:
            // boss entries carry a sub-type
            switch(stream.readInt()) {
            case 2:
               this.addOverlay(new Walker2(stream.readInt(), stream.readInt(), stream.readInt(), stream.readInt(), stream.readInt()));
               break;
            case 3:
               this.addOverlay(new Player2(stream.readInt(), stream.readInt(), stream.readInt(), stream.readInt(), stream.readInt()));
               break;
            case 4:
               this.addOverlay(new Walker(stream.readInt(), stream.readInt(), stream.readInt(), stream.readInt()));
            }
         }
      }

   }

   /**
    * Called once per update, so the opening curtain lasts 27 frames.
    */
   private void tickStart() {
      --this.countdown;
      if(this.countdown == 0) {
         this.phase = 1;
      }

   }

   private void updatePlay(int delta) {
      // If left and right are both held, the right check runs second, so a velocity of 2 wins.
      if(Scene.isKeyDown(-3) || Scene.isKeyDown(52)) {
         this.player.velocityX = -2;
      }

      if(Scene.isKeyDown(-4) || Scene.isKeyDown(54)) {
         this.player.velocityX = 2;
      }

      // Mode 1 starts once x passes mapPixelWidth minus 290, which enables drawHealthBars; for
      // example, a 1000 px map switches after x 710.
      if(this.player.x > this.mapPixelWidth - 240 - 50) {
         this.mode = 1;
      }

      // Level clears when no overlays remain. On level index 1 it also writes row 10: tile 10 at
      // column 307, tile 11 across columns 308 to 316, and tile 12 at column 317.
      if(this.overlayCount() == 0) {
         if(this.level == 1) {
            for(int column = 308; column <= 316; ++column) {
               this.setTile(10, column, (byte)11);
            }

            this.setTile(10, 307, (byte)10);
            this.setTile(10, 317, (byte)12);
         }

         this.clearSprites();
         this.phase = 3;
         // Integer division drops partial seconds: 125400 ms elapsed gives 125 × 100 = 12500, and
         // 2 lives add 20000. This runs once, because phase 3 stops the calls to updatePlay.
         this.score += this.levelClock.elapsed / 1000 * 100;
         this.score += this.lives * 10000;
         if(!this.assets.simpleMode && this.assets.soundEnabled) {
            this.assets.clearSound.play(1);
         }
      }

      // The clock advances after the clear check. On reaching 600000 it sets the player to state
      // 3, and advance resets elapsed to 0, which drawDeathBanner then reads.
      if(this.levelClock.advance(delta)) {
         this.player.setState(3);
      }

   }

   private void updateClear(int delta) {
      // Phase 3 lasts 3000 ms after a clear.
      if(this.clearTimer.advance(delta)) {
         this.phase = 5;
      }

   }

   /**
    * Timers reset themselves when they fire, so the next death starts counting from zero.
    */
   private void updateDeath(int delta) {
      if(this.deathTimer.advance(delta)) {
         this.phase = 5;
      }

   }

   /**
    * After 27 frames of closing curtain, a player in state 3 costs a life; any other state
    * advances to the next level.
    */
   private void updateEnding() {
      ++this.countdown;
      if(this.countdown == 27) {
         if(this.player.state == 3) {
            this.loseLife();
         } else {
            this.advanceLevel();
         }
      }

   }

   /**
    * Phase 2 or gamePaused also skips super.update, so the map and every sprite freeze.
    */
   public final void update(int delta) {
      if(!this.gamePaused && this.phase != 2) {
         super.update(delta);
         switch(this.phase) {
         case 0:
            this.tickStart();
            break;
         case 1:
            this.updatePlay(delta);
            break;
         case 2:
         default:
            break;
         case 3:
            this.updateClear(delta);
            break;
         case 4:
            this.updateDeath(delta);
            break;
         case 5:
            this.updateEnding();
         }
      }

   }

   /**
    * Collisions count only during play. Coins add 100 and are removed; Coin2 always kills. For
    * stompable enemies, a player moving down (velocityY > 0) bounces with -9 and scores 200, while
    * one moving up or level dies. CoinSprite, Walker2 and Walker lose one health per stomp and die
    * at 0.
    */
   public final void onCollide(Sprite sprite) {
      if(this.phase == 1) {
         if(sprite instanceof Coin) {
            this.removeSprite(sprite);
            this.score += 100;
         } else if(sprite instanceof Coin2) {
            this.player.setState(3);
         } else {
            if(!(sprite instanceof Rival) && !(sprite instanceof PlayerSprite)) {
               if(sprite instanceof CoinSprite) {
                  if(this.player.velocityY <= 0) {
                     this.player.setState(3);
                     return;
                  }

                  this.player.velocityY = -9;
                  if(((CoinSprite)sprite).takeLife() == 0) {
                     sprite.setState(3);
                  }

                  this.score += 200;
                  return;
               }

               if(sprite instanceof Player) {
                  if(!((Player)sprite).submerged) {
                     // A Player sprite above water acts as a spring: stronger bounce, no score.
                     this.player.velocityY = -12;
                     return;
                  }

                  return;
               }

               if(sprite instanceof Walker2) {
                  if(this.player.velocityY <= 0) {
                     this.player.setState(3);
                     return;
                  }

                  this.player.velocityY = -9;
                  if(((Walker2)sprite).takeHit() == 0) {
                     sprite.setState(3);
                  }

                  this.score += 200;
                  return;
               }

               if(sprite instanceof Walker) {
                  if(this.player.velocityY <= 0) {
                     this.player.setState(3);
                     return;
                  }

                  this.player.velocityY = -9;
                  if(((Walker)sprite).takeHit() == 0) {
                     sprite.setState(3);
                  }

                  this.score += 200;
                  return;
               }

               // A submerged Player2, or any type not handled above, changes nothing. Otherwise
               // the player bounces at -12, the boss loses one health, and control reaches the
               // shared +200 below.
               if(!(sprite instanceof Player2) || ((Player2)sprite).submerged) {
                  return;
               }

               this.player.velocityY = -12;
               if(((Player2)sprite).takeHit() == 0) {
                  sprite.setState(3);
               }
            } else {
               // Rival and PlayerSprite die in a single stomp.
               if(this.player.velocityY <= 0) {
                  this.player.setState(3);
                  return;
               }

               this.player.velocityY = -9;
               sprite.setState(3);
            }

            this.score += 200;
         }

      }
   }

   /**
    * During play, -7 opens the pause menu at choice 0 unless paused, and -6 toggles the pause.
    * Jump keys set velocityY to -11 unless the player is in state 2, and 49 and 51 also set the
    * horizontal direction. In the menu, -7 resumes and -6 confirms. The direction keys flip the
    * choice, since (choice + 1) % 2 with two options swaps 0 and 1.
    */
   public final void onKeyPressed(int key) {
      done: {
         switch(this.phase) {
         case 0:
            return;
         case 1:
            // Pause and menu actions happen on key press, not on release.
            switch(key) {
            case -7:
               if(!this.gamePaused) {
                  this.phase = 2;
                  this.menuChoice = 0;
                  break done;
               }
               break;
            case -6:
               this.gamePaused = !this.gamePaused;
               break done;
            case -1:
            case 50:
               if(this.player.state != 2) {
                  this.player.velocityY = -11;
                  return;
               }
               break done;
            case 49:
               if(this.player.state != 2) {
                  this.player.velocityY = -11;
                  this.player.velocityX = -2;
                  return;
               }
               break done;
            case 51:
               if(this.player.state != 2) {
                  this.player.velocityY = -11;
                  this.player.velocityX = 2;
                  return;
               }
               break done;
            default:
               return;
            }
            break;
         case 2:
            switch(key) {
            case -7:
               this.phase = 1;
               break done;
            case -6:
               // Quitting saves just as losing the last life does: resumable level and score, the
               // score record, then the current level's images swapped for the menu.
               if(this.menuChoice == 1) {
                  this.assets.setSavedGame(this.level, this.score);
                  this.assets.addScore(this.score);
                  this.assets.saveScores();
                  switch(this.level) {
                  case 0:
                     this.assets.unloadLevel1Images();
                     break;
                  case 1:
                     this.assets.unloadLevel2Images();
                     break;
                  case 2:
                     this.assets.unloadLevel3Images();
                  }

                  this.assets.loadMenuImages();
                  this.host.setScene(this.menu);
                  break done;
               }

               this.phase = 1;
               break done;
            case -4:
            case -3:
            case 52:
            case 54:
               this.menuChoice = (this.menuChoice + 1) % 2;
            default:
               return;
            }
         default:
            return;
         }
      }

   }

   /**
    * Releasing either horizontal key stops horizontal motion, even while the other direction is
    * still held.
    */
   public final void onKeyReleased(int key) {
      switch(this.phase) {
      case 0:
         return;
      case 1:
         switch(key) {
         case -4:
         case -3:
         case 52:
         case 54:
            this.player.velocityX = 0;
         default:
            return;
         }
      default:
         break;
      }

   }

   /**
    * Life icons sit 12 px apart from x 5. The seven 8 px score digits end at x 235, so they start
    * at 235 − 56 = 179.
    */
   private void drawHud(Graphics graphics) {
      int i;
      for(i = 0; i < this.lives; ++i) {
         GameUtil.drawRegion(graphics, this.assets.prop, 9, 11, 11, 9, 5 + i * 12, 5);
      }

      GameUtil.splitDigits(this.score, this.scoreDigits);

      // score is right-aligned at the top edge
      for(i = 0; i < this.scoreDigits.length; ++i) {
         GameUtil.drawRegion(graphics, this.assets.prop, this.scoreDigits[i] * 8, 0, 8, 10, 235 - this.scoreDigits.length * 8 + i * 8, 5);
      }

   }

   /**
    * Eight black bands 26 px apart (208 / 8), each countdown px tall and centred in its slot by
    * (26 − countdown) / 2. At 27 the offset truncates to 0 and the bands cover the screen; at 1
    * each band is 1 px at offset 12.
    */
   private void drawCurtainIn(Graphics graphics) {
      graphics.setColor(0, 0, 0);

      for(int i = 0; i < 8; ++i) {
         graphics.fillRect(0, i * 208 / 8 + (26 - this.countdown) / 2, 240, this.countdown);
      }

   }

   /**
    * Same bands, but countdown rises in phase 5, so they grow until they cover the screen.
    */
   private void drawCurtainOut(Graphics graphics) {
      graphics.setColor(0, 0, 0);

      for(int i = 0; i < 8; ++i) {
         graphics.fillRect(0, i * 208 / 8 + (26 - this.countdown) / 2, 240, this.countdown);
      }

   }

   private void drawClearBanner(Graphics graphics) {
      GameUtil.drawRegion(graphics, this.assets.text, 0, 0, 92, 27, 74, 90);
   }

   private void drawDeathBanner(Graphics graphics) {
      if(this.levelClock.elapsed == 0) {
         GameUtil.drawRegion(graphics, this.assets.text, 0, 75, 91, 27, 74, 90);
      } else {
         GameUtil.drawRegion(graphics, this.assets.text, 0, 28, 55, 27, 92, 90);
      }

   }

   /**
    * menuChoice selects which 77×15 region is drawn over the menu frame.
    */
   private void drawPauseMenu(Graphics graphics) {
      GameUtil.drawRegion(graphics, this.assets.gameMenu, 0, 35, 140, 27, 50, 90);
      if(this.menuChoice == 1) {
         GameUtil.drawRegion(graphics, this.assets.gameMenu, 0, 0, 77, 15, 81, 96);
      } else {
         GameUtil.drawRegion(graphics, this.assets.gameMenu, 0, 17, 77, 15, 81, 96);
      }

   }

   private void drawHealthBars(Graphics graphics) {
      // Boss bars show only in boss mode; slot 0 puts the bar at x 15, 1 puts it at
      // 105, and any other value reuses the previous x.
      if(this.mode == 1 && this.overlayCount() > 0) {
         int barX = 15;
         Enumeration overlayList = this.overlays.elements();

         // Overlays of other types are skipped. Each boss draws a frame, an empty 35 px bar, then
         // a filled part of 35 × health / 10, so a health of 4 gives 14 px. Walker2 and Walker
         // place the bar at y 199, Player2 at y 197.
         scan:
         while(true) {
            while(true) {
               Object overlay;
               do {
                  if(!overlayList.hasMoreElements()) {
                     break scan;
                  }
               } while(!((overlay = overlayList.nextElement()) instanceof Walker2) && !(overlay instanceof Player2) && !(overlay instanceof Walker));

               if(overlay instanceof Walker2) {
                  Walker2 walker2 = (Walker2)overlay;
                  if(walker2.slot == 0) {
                     barX = 15;
                  } else if(walker2.slot == 1) {
                     barX = 105;
                  }

                  GameUtil.drawRegion(graphics, this.assets.blood, 0, 25, 50, 12, barX, 193);
                  GameUtil.drawRegion(graphics, this.assets.blood, 0, 38, 35, 3, barX + 14, 199);
                  GameUtil.drawRegion(graphics, this.assets.blood, 0, 41, 35 * walker2.health / 10, 3, barX + 14, 199);
               } else if(overlay instanceof Player2) {
                  Player2 player2 = (Player2)overlay;
                  if(player2.slot == 0) {
                     barX = 15;
                  } else if(player2.slot == 1) {
                     barX = 105;
                  }

                  GameUtil.drawRegion(graphics, this.assets.blood, 0, 13, 50, 11, barX, 193);
                  GameUtil.drawRegion(graphics, this.assets.blood, 0, 38, 35, 3, barX + 14, 197);
                  // Player2's health is scaled out of 20 rather than 10.
                  GameUtil.drawRegion(graphics, this.assets.blood, 0, 41, 35 * player2.health / 20, 3, barX + 14, 197);
               } else if(overlay instanceof Walker) {
                  Walker walker = (Walker)overlay;
                  if(walker.slot == 0) {
                     barX = 15;
                  } else if(walker.slot == 1) {
                     barX = 105;
                  }

                  GameUtil.drawRegion(graphics, this.assets.blood, 0, 0, 50, 12, barX, 193);
                  GameUtil.drawRegion(graphics, this.assets.blood, 0, 38, 35, 3, barX + 14, 199);
                  GameUtil.drawRegion(graphics, this.assets.blood, 0, 41, 35 * walker.health / 10, 3, barX + 14, 199);
               }
            }
         }
      }

   }

   /**
    * The map and HUD are drawn every frame, then the overlay for the current phase, then the
    * paused label last, so it stays on top.
    */
   public final void render(Graphics graphics) {
      super.render(graphics);
      this.drawHud(graphics);
      switch(this.phase) {
      case 0:
         this.drawCurtainIn(graphics);
         break;
      case 1:
         this.drawHealthBars(graphics);
         break;
      case 2:
         this.drawPauseMenu(graphics);
         break;
      case 3:
         this.drawClearBanner(graphics);
         break;
      case 4:
         this.drawDeathBanner(graphics);
         break;
      case 5:
         this.drawCurtainOut(graphics);
      }

      if(this.gamePaused) {
         GameUtil.drawRegion(graphics, this.assets.text, 0, 56, 47, 18, 96, 95);
      }

   }
}
