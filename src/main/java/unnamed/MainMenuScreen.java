/*
 * Runs the title menu as a scene with three screens held in state: 0 for the seven-item menu, 1
 * for the high-score table and 2 for the music setting. render draws a centred background and then
 * the screen for state. onKeyPressed moves the selection, switches screens, changes scenes through
 * host, or shows the Help and About forms on the MIDlet display. Either form's Return command
 * brings back GameCanvas.instance, and onEnter resets to the menu with the first item selected.
 * The music choice is edited in musicIndex and is written to resources.soundEnabled only on
 * confirm.
 */
package unnamed;

import game.MyMIDlet;
import game.VSERV_BCI_CLASS_000;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends Scene implements
        CommandListener
{
    private Resources resources = Resources.getInstance();
    public LevelScene level;
    /**
     * Menu cursor, kept in 0..itemCount-1 by the modular stepping in onKeyPressed.
     */
    private int selectedIndex = 0;
    /**
     * Matches the selectable cases 0 to 6 handled on select.
     */
    private int itemCount = 7;  
    /**
     * 0 means On and 1 means Off; it is edited on the settings screen until confirmed.
     */
    private int musicIndex = 0;
    private Command returnCommand = new Command("Return", Command.OK, 0);
    private Form helpForm;
    private Form aboutForm;
    /**
     * 0 is the menu, 1 the scores and 2 the settings; render and onKeyPressed both branch on it.
     */
    private int state;
    private Font font;
    private String scoreTitle;
    private String settingsTitle;
    
	public final void commandAction(Command c, Displayable d) {
		// Ignores which command and form fired, since both forms carry only returnCommand.
		Display.getDisplay(MyMIDlet.app).setCurrent(GameCanvas.instance);
    }
    
    
    public MainMenuScreen()
    {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        scoreTitle = "Score";
        settingsTitle = "Settings";
        (helpForm = new Form("Help")).append(resources.storyText);
        helpForm.setCommandListener(this);
        helpForm.addCommand(returnCommand);
        (aboutForm = new Form("About")).append(resources.companyText);
        aboutForm.setCommandListener(this);
        aboutForm.addCommand(returnCommand);
        // Both texts are dropped from Resources once appended, so afterwards they are reached only
        // through helpForm and aboutForm.
        resources.storyText = null;
        resources.companyText = null;
    }
    
    private void drawMenu(final Graphics graphics) {
        for (int i = 0; i < itemCount; ++i) {
            if (i == selectedIndex) {
                // The selected row draws the lower 70×15 region of menuBoard (source y 16) and the
                // others draw the upper one. Rows step 17 px down from a top edge centred on
                // menuText's height in the 208-high area.
                GameUtil.drawRegion(graphics, resources.menuBoard, 0, 16, 70, 15, (240 - resources.menuBoard.getWidth()) / 2, (208 - resources.menuText.getHeight()) / 2 + i * 17);
            }
            else {
                GameUtil.drawRegion(graphics, resources.menuBoard, 0, 0, 70, 15, (240 - resources.menuBoard.getWidth()) / 2, (208 - resources.menuText.getHeight()) / 2 + i * 17);
            }
        }
        // Drawn after the boards so the labels sit on top of them.
        graphics.drawImage(resources.menuText, (240 - resources.menuText.getWidth()) / 2, (208 - resources.menuText.getHeight()) / 2, 0);
        GameUtil.drawRegion(graphics, resources.text, 1, 104, 47, 19, 10, 179);
    }
    
    private void drawScores(final Graphics graphics) {
        graphics.setColor(255, 192, 0);
        graphics.drawRect(60, 29, 120, 150);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(61, 30, 119, 149);
        graphics.setColor(255, 255, 255);
        graphics.drawString(scoreTitle, (240 - font.stringWidth(scoreTitle)) / 2, 35, 0);
        // Six rows at y 56, 76 … 156. dataBuffer needs at least six entries, which menu item 4
        // loads through loadScores before switching here.
        for (int i = 0; i < 6; ++i) {
            graphics.drawString(new StringBuffer("No. ").append(i + 1).toString(), 72, 56 + i * 20, 0);
            graphics.drawString(new StringBuffer().append(resources.dataBuffer[i]).toString(), 132, 56 + i * 20, 0);
        }
        GameUtil.drawRegion(graphics, resources.text, 0, 124, 47, 19, 183, 179);
    }
    
    private void drawSettings(final Graphics graphics) {
        graphics.setColor(255, 192, 0);
        graphics.drawRect(60, 74, 120, 60);
        graphics.setColor(0, 0, 0);
        graphics.fillRect(61, 75, 119, 59);
        graphics.setColor(255, 255, 255);
        graphics.drawString(settingsTitle, (240 - font.stringWidth(settingsTitle)) / 2, 80, 0);
        graphics.drawString("Music", 65, (208 - font.getHeight()) / 2 + 10, 0);
        // The chosen option is drawn white and the other grey.
        if (musicIndex == 0) {
            graphics.setColor(255, 255, 255);
            graphics.drawString("On", 120, (208 - font.getHeight()) / 2 + 10, 0);
            graphics.setColor(128, 128, 128);
            graphics.drawString("Off", 150, (208 - font.getHeight()) / 2 + 10, 0);
        }
        else {
            graphics.setColor(128, 128, 128);
            graphics.drawString("On", 120, (208 - font.getHeight()) / 2 + 10, 0);
            graphics.setColor(255, 255, 255);
            graphics.drawString("Off", 150, (208 - font.getHeight()) / 2 + 10, 0);
        }
        // Draws both corner labels: the left one is also shown by the menu and the right one by
        // the score screen.
        GameUtil.drawRegion(graphics, resources.text, 1, 104, 47, 19, 10, 179);
        GameUtil.drawRegion(graphics, resources.text, 0, 124, 47, 19, 183, 179);
    }
    
    static Hashtable vservConfigHashTable;
    @Override
    public final void render(final Graphics graphics) {
        graphics.drawImage(resources.menuBack, (240 - resources.menuBack.getWidth()) / 2, (208 - resources.menuBack.getHeight()) / 2, 0);
        graphics.setFont(font);
        // Any other state value leaves only the background drawn.
        switch (state) {
            case 0: {
                this.drawMenu(graphics);
                break;
            }
            case 1: {
                this.drawScores(graphics);
                break;
            }
            case 2: {
                this.drawSettings(graphics);
                break;
            }
        }
    }
    
    @Override
    public final void onKeyPressed(final int keyCode) {
        switch (state) {
            case 0: {
                switch (keyCode) {
                    case -2:
                    case 56: {
                        // Wraps downward: from 6, (6+1)%7 = 0.
                        selectedIndex = (selectedIndex + 1) % itemCount;
                        break;
                    }
                    case -1:
                    case 50: {
                        // Adding itemCount before the modulo keeps the result non-negative: from
                        // 0, (0-1+7)%7 = 6.
                        selectedIndex = (selectedIndex - 1 + itemCount) % itemCount;
                        break;
                    }
                    case -6: {
                        switch (selectedIndex) {
                            case 0: {
                                // Menu images are unloaded before the level takes over, and case 1
                                // does the same.
                                resources.unloadMenuImages();
                                // level must be assigned before the first selection, or this
                                // throws NullPointerException.
                                level.restart();
                                super.host.setScene(level);
                                break;
                            }
                            case 1: {
                            	resources.unloadMenuImages();
                                // Calls resume rather than restart; level must already be set, as
                                // in case 0.
                                level.resume();
                                super.host.setScene(level);
                                break;
                            }
                            case 2: {
                                Display.getDisplay(MyMIDlet.app).setCurrent(helpForm);
                                break;
                            }
                            case 3: {
                                // Opens on the setting in force, not on an unconfirmed choice.
                                musicIndex = (resources.soundEnabled ? 0 : 1);
                                state = 2;
                                break;
                            }
                            case 4: {
                                resources.loadScores();
                                state = 1;
                                break;
                            }
                            case 5: {
                                Display.getDisplay(MyMIDlet.app).setCurrent(aboutForm);
                                break;
                            }
                            case 6: {
                            	// Builds a fresh config table in the static field each time, hands
                            	// it with the MIDlet to a new helper and calls showAtEnd; no
                            	// screen or state change follows.
                            	vservConfigHashTable = new Hashtable();
            					vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
            					vservConfigHashTable.put("showAt", "both");
            					vservConfigHashTable.put("categoryId", "23");
            					vservConfigHashTable.put("viewMandatory_end", "true");
            					VSERV_BCI_CLASS_000 b = new VSERV_BCI_CLASS_000(MyMIDlet.app, vservConfigHashTable);
            					b.showAtEnd();
                            }
                                
                        }
                        break;
                    }
                }
                break;
            }
            case 1: {
                switch (keyCode) {
                    // On the score screen only this key acts, and it returns to the menu.
                    case -7: {
                        state = 0;
                        break;
                    }
                }
                break;
            }
            case 2: {
                switch (keyCode) {
                    case -6: {
                        // Confirms by writing the edited choice, where musicIndex 0 enables sound.
                        resources.soundEnabled = (musicIndex == 0);
                        state = 0;
                        break;
                    }
                    case -3:
                    case -4: {
                        // Either of these keys flips between On and Off.
                        musicIndex = ((musicIndex == 0) ? 1 : 0);
                        break;
                    }
                    case -7: {
                        // Cancels without writing; case 3 of the menu reloads musicIndex from
                        // soundEnabled on the next visit.
                        state = 0;
                        break;
                    }
                }
                break;
            }
        }
    }
    
    @Override
    public final void onEnter() {
        // Each entry starts on the menu screen at the first item, whatever screen was last open.
        state = 0;
        selectedIndex = 0;
    }
}
