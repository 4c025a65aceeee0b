/*
 * Keeps a static table of eight held-key flags for a full-screen canvas and drives a fixed-rate
 * game loop. A key press clears the table and sets one slot; a release or showNotify clears it,
 * and isKeyHeld maps the same key codes to slots for polling. run repaints and calls the subclass
 * update with a fixed 40 on each pass until stopped is set, sleeping so that a pass takes about 70
 * ms.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

public abstract class KeyCanvas extends FullCanvas implements Runnable {
   /**
    * Slots 0 to 3 hold codes -1, -2, -3 and -4, and slots 4 to 7 hold 50, 56, 52 and 54; the array
    * is static, so every canvas and clearKeys share one table.
    */
   public static boolean[] keys = new boolean[8];
   public boolean stopped;

   public void showNotify() {
      for(int i = 0; i < keys.length; ++i) {
         keys[i] = false;
      }

   }

   public static void clearKeys() {
      for(int i = 0; i < keys.length; ++i) {
         keys[i] = false;
      }

   }

   public void run() {
      long lastTime = System.currentTimeMillis();
      long elapsed = 0L;

      while(!this.stopped) {
         this.repaint();
         // update always receives 40, whatever time was measured.
         this.update(40);

         try {
            // The measured span runs from the previous measurement, so it includes the sleep taken
            // on the previous pass.
            elapsed = System.currentTimeMillis() - lastTime;
            lastTime += elapsed;
            long delay = 70L - elapsed;
            if(delay > 0L) {
               Thread.sleep(delay);
            }
         } catch (Exception e) {
         }
      }

   }

   public abstract void update(int delta);

   public static boolean isKeyHeld(int keyCode) {
      switch(keyCode) {
      case -4:
         return keys[3];
      case -3:
         return keys[2];
      case -2:
         return keys[1];
      case -1:
         return keys[0];
      case 50:
         return keys[4];
      case 52:
         return keys[6];
      case 54:
         return keys[7];
      case 56:
         return keys[5];
      default:
         return false;
      }
   }

   public void keyPressed(int keyCode) {
      int i = 0;

      while(true) {
         // only one key is tracked at a time
         if(i < keys.length) {
            keys[i] = false;
            ++i;
            continue;
         }

         // Unlisted codes return with the table already cleared, so pressing any other key drops
         // whatever was held.
         switch(keyCode) {
         case -4:
            keys[3] = true;
            return;
         case -3:
            keys[2] = true;
            return;
         case -2:
            keys[1] = true;
            return;
         case -1:
            keys[0] = true;
            return;
         case 50:
            keys[4] = true;
            return;
         case 52:
            keys[6] = true;
            return;
         case 54:
            keys[7] = true;
            return;
         case 56:
            keys[5] = true;
            return;
         default:
            return;
         }
      }
   }

   /**
    * Any release clears every slot, not only the slot of the released key.
    */
   public void keyReleased(int keyCode) {
      for(int i = 0; i < keys.length; ++i) {
         keys[i] = false;
      }

   }
}
