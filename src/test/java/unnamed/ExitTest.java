/*
 * Checks that pressing -1 then -6 on the main menu stops the canvas loop and ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.*;

import game.MyMIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitStopsTheLoopAndEndsTheMidlet() throws Exception {
		Phone.start();
		Phone.toMenu();
		// Phone.start left this true; clearing it shows that the exit itself sets it.
		Phone.canvas.stopped = false;
		assertSame(MyMIDlet.app, MIDletBridge.getCurrentMIDlet());
		Phone.press(-1);
		Phone.press(-6);
		assertTrue(Phone.canvas.stopped);
		assertNotSame(MyMIDlet.app, MIDletBridge.getCurrentMIDlet());
	}
}
