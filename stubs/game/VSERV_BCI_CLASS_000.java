package game;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Plain stand-in for the ad SDK: it shows no ad, then carries on as the SDK does after one, starting
 * the MIDlet at the start and ending it at the end.
 */
public class VSERV_BCI_CLASS_000 {
   private MyMIDlet midlet;

   public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
      this.midlet = (MyMIDlet) midlet;
   }

   public void showAtStart() {
      midlet.VSERV_BCI_orgApp_Start_000();
      midlet.VSERV_BCI_orgApp_Start_001();
   }

   public void showAtEnd() {
      midlet.destroyApp(true);
      midlet.notifyDestroyed();
   }
}
