/*
 * Boots the game: startApp fills a static settings table and passes it, with this MIDlet, to
 * VSERV_BCI_CLASS_000, then calls showAtStart. Canvas setup is split into two steps:
 * VSERV_BCI_orgApp_Start_000 builds the GameCanvas and records the MIDlet, and
 * VSERV_BCI_orgApp_Start_001 makes that canvas current.
 */
package game;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.KeyCanvas;

public class MyMIDlet extends MIDlet {

    private KeyCanvas screen;
    public static MIDlet app;

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // screen is assigned only in VSERV_BCI_orgApp_Start_000, so that step must have run before
        // this one.
        screen.stopped = true;
    }


    //store information which is sent to vserv to display advertisement.
    static Hashtable vservConfigHashTable;

    public void VSERV_BCI_orgApp_Start_001()
    {
        Display.getDisplay(this).setCurrent(screen);
    }

    public void VSERV_BCI_orgApp_Start_000()
    {
        screen=new GameCanvas();
        app=this;
    }

    protected void startApp() {
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("showAt","both");
        vservConfigHashTable.put("appId_start","YOUR_APP_ID");
        vservConfigHashTable.put("categoryId","23");
        vservConfigHashTable.put("viewMandatory_start","true");
        VSERV_BCI_CLASS_000 vserv=new VSERV_BCI_CLASS_000(this, vservConfigHashTable);
        vserv.showAtStart();
    }
}
