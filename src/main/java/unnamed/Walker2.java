/*
 * Boss with ten health that hops between minX and maxX, stops from time to time to throw a Coin2
 * into the world, and plays a two-frame death before reporting itself expired. update branches on
 * state: 0 waits or hops, 2 picks a rising or falling frame from velocityY, 3 dies and 4 throws.
 * Frames come from one static table indexed by facing and frame number and drawn from the monkey
 * image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Walker2 extends Sprite {
   public int health = 10;
   public int slot;
   private Resources assets = Resources.getInstance();
   /**
    * One row per facing and eight frames: 0 and 1 alternate while idle, 2 and 3 follow velocityY,
    * 4 and 5 throw, 6 and 7 die.
    */
   private static SpriteFrame[][] frames = new SpriteFrame[2][8];
   private int frame;
   private int minX;
   private int maxX;
   /**
    * Durations are drawn once per instance, 3000 to 5000 ms and 700 to 900 ms, and keep that value
    * on every later cycle.
    */
   private Timer pauseTimer = new Timer(GameUtil.randomRange(3000, 5000));
   private Timer hopTimer = new Timer(GameUtil.randomRange(700, 900));
   private Timer throwTimer = new Timer(1000);
   private Timer animTimer = new Timer(240);
   private boolean finished;
   private boolean paused;

   public Walker2(int x, int y, int minX, int maxX, int slot) {
      this.x = x;
      this.y = y;
      this.width = 24;
      this.height = 20;
      this.minX = minX;
      this.slot = slot;
      this.maxX = maxX;
      this.facing = GameUtil.randomRange(0, 1);
   }

   public final void draw(Graphics graphics, int offsetX, int offsetY) {
      int drawX = this.x;
      if(this.facing == 1) {
         // Facing 1 right-aligns the frame in the 24 px box; frame 2 is 30 wide, so drawX = x − 6.
         // Widths match in both rows.
         drawX = this.x + (this.width - frames[1][this.frame].width);
      }

      // frames are bottom-aligned within the sprite box
      int drawY = this.y + (this.height - frames[this.facing][this.frame].height);
      GameUtil.drawFrame(graphics, this.assets.monkey, frames[this.facing][this.frame], drawX + offsetX, drawY + offsetY);
   }

   public final void update(int delta) {
      switch(this.state) {
      case 0:
         // While paused only throwTimer runs; after 1000 ms the boss enters state 4 at frame 4.
         if(this.paused) {
            if(this.throwTimer.advance(delta)) {
               this.paused = false;
               this.setState(4);
               this.frame = 4;
               break;
            }
         } else {
            if(!this.paused && this.pauseTimer.advance(delta)) {
               this.paused = true;
            }

            if(!this.paused && this.hopTimer.advance(delta)) {
               if(this.facing == 0 && this.x > this.minX + 10) {
                  this.velocityX = -4;
                  this.velocityY = -3;
               } else {
                  this.facing = 1;
                  this.velocityX = 4;
                  this.velocityY = -3;
               }

               if(this.facing == 1 && this.x < this.maxX - 20) {
                  this.velocityX = 4;
                  this.velocityY = -3;
               } else {
                  this.facing = 0;
                  this.velocityX = -4;
                  this.velocityY = -3;
               }
            }
         }

         if(this.animTimer.advance(delta)) {
            this.frame = this.frame == 0?1:0;
         }
         break;
      case 2:
         if(this.velocityY < 0) {
            this.frame = 2;
         } else {
            this.frame = 3;
         }

         // pauseTimer keeps counting in state 2, so a pause can begin before the boss returns to
         // state 0.
         if(!this.paused && this.pauseTimer.advance(delta)) {
            this.paused = true;
         }
         break;
      case 3:
         // Death shows frame 6, then frame 7 after 240 ms; after a further 240 ms finished is set
         // and isExpired reports true.
         if(this.animTimer.advance(delta)) {
            if(this.frame == 6) {
               this.frame = 7;
            } else {
               this.finished = true;
            }
         }
         break;
      case 4:
         // After 240 ms frame 4 becomes 5 and a Coin2 spawns at the leading edge, moving 3 px
         // sideways and -8 up. Its world is set before it is added. On the next firing the boss
         // returns to state 2 at frame 0.
         if(this.animTimer.advance(delta)) {
            if(this.frame == 4) {
               this.frame = 5;
               // throw a coin in the facing direction
               Coin2 coin = new Coin2(this.facing == 0?this.x:this.x + this.width, this.y);
               coin.velocityX = this.facing == 0?-3:3;
               coin.velocityY = -8;
               coin.world = this.world;
               this.world.addSprite(coin);
            } else {
               this.setState(2);
               this.frame = 0;
            }
         }
      }

   }

   public final void stopVertical() {
      this.velocityX = 0;
      this.velocityY = 0;
   }

   /**
    * Tiles are ignored only while throwing.
    */
   public final boolean ignoresTiles() {
      return this.state == 4;
   }

   /**
    * A dying boss stops colliding, so onCollide no longer reaches it.
    */
   public final boolean isCollidable() {
      return this.state != 3;
   }

   public final void setState(int state) {
      super.setState(state);
      if(state == 3) {
         this.frame = 6;
      }

   }

   public final boolean isExpired() {
      return this.finished;
   }

   /**
    * Returns the remaining health; LevelScene sets state 3 when it reaches 0.
    */
   public final int takeHit() {
      --this.health;
      return this.health;
   }

   static {
      frames[0][0] = new SpriteFrame(0, 0, 25, 21);
      frames[0][1] = new SpriteFrame(26, 1, 24, 20);
      frames[0][2] = new SpriteFrame(51, 5, 30, 16);
      frames[0][3] = new SpriteFrame(82, 0, 28, 21);
      frames[0][4] = new SpriteFrame(111, 1, 25, 20);
      frames[0][5] = new SpriteFrame(137, 1, 23, 20);
      frames[0][6] = new SpriteFrame(161, 0, 24, 21);
      frames[0][7] = new SpriteFrame(186, 1, 23, 20);
      frames[1][0] = new SpriteFrame(0, 22, 25, 21);
      frames[1][1] = new SpriteFrame(26, 23, 24, 20);
      frames[1][2] = new SpriteFrame(51, 27, 30, 16);
      frames[1][3] = new SpriteFrame(82, 22, 28, 21);
      frames[1][4] = new SpriteFrame(111, 23, 25, 20);
      frames[1][5] = new SpriteFrame(137, 23, 23, 20);
      frames[1][6] = new SpriteFrame(161, 22, 24, 21);
      frames[1][7] = new SpriteFrame(186, 23, 23, 20);
   }
}
