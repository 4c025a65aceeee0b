/*
 * Shows the first logo on white for 2000 ms, then the second logo on black, starting the music
 * unless simpleMode is set. After another 2000 ms it swaps the logo images for the menu images and
 * hands the host to menu. One Timer serves both waits, because advance resets elapsed when it
 * fires, so stage 4 gets a fresh 2000 ms.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends Scene {
   private Resources assets = Resources.getInstance();
   private Timer timer = new Timer(2000);
   public MainMenuScreen menu;
   private int stage = 1;
   private int fadeStep;

   public final void render(Graphics graphics) {
      switch(this.stage) {
      case 1:
         graphics.setColor(16777215);
         graphics.fillRect(0, 0, 240, 208);
         // The logo is centred on the 240×208 screen; anchor 0 means top-left in Graphics.
         graphics.drawImage(this.assets.firstLogo, (240 - this.assets.firstLogo.getWidth()) / 2, (208 - this.assets.firstLogo.getHeight()) / 2, 0);
         return;
      case 4:
         graphics.setColor(0);
         graphics.fillRect(0, 0, 240, 208);
         graphics.drawImage(this.assets.secondLogo, (240 - this.assets.secondLogo.getWidth()) / 2, (208 - this.assets.secondLogo.getHeight()) / 2, 0);
      default:
      }
   }

   public final void update(int delta) {
      switch(this.stage) {
      case 1:
         if(this.timer.advance(delta)) {
            this.stage = 4;
            if(this.assets.simpleMode) {
               return;
            }

            this.assets.bgmSound.play(1);
         }
         break;
      case 2:
         if(this.timer.advance(delta)) {
            this.stage = 3;
         }
         break;
      case 3:
         if(this.fadeStep < 25) {
            ++this.fadeStep;
         } else {
            this.stage = 4;
            if(this.assets.simpleMode) {
               return;
            }

            this.assets.bgmSound.play(1);
         }
         break;
      case 4:
         if(this.timer.advance(delta)) {
            this.assets.unloadLogoImages();
            this.assets.loadMenuImages();
            this.host.setScene(this.menu);
         }
      }

   }
}
