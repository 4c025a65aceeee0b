/*
 * Drives the main menu's seven rows by key: wrapping selection, the Help and About forms that take
 * over the display and hand it back, the sound setting and the score table.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import game.MyMIDlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {
	private static Resources assets = Resources.getInstance();

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Before
	public void atMenu() {
		Phone.toMenu();
		for (int i = 0; i < 7 && Phone.num(Phone.menu(), "selectedIndex") != 0; i++) {
			Phone.press(-2);
		}
	}

	private void choose(int row) {
		for (int i = 0; i < row; i++) {
			Phone.press(-2);
		}
		Phone.press(-6);
		Phone.tick(1);
	}

	private int selected() {
		return Phone.num(Phone.menu(), "selectedIndex");
	}

	@Test
	public void downAndUpWrapAroundTheSevenRows() {
		Phone.press(-1);
		assertEquals(6, selected());
		// 56 moves down like -2, and 50 moves up like -1, both wrapping.
		Phone.press(56);
		assertEquals(0, selected());
		for (int i = 0; i < 6; i++) {
			Phone.press(-2);
		}
		assertEquals(6, selected());
		Phone.press(50);
		assertEquals(5, selected());
	}

	private void showsFormAndReturns(int row, String title) throws Exception {
		Display display = Display.getDisplay(MyMIDlet.app);
		// -3 is still held when the form opens, so the isKeyHeld check below shows that opening
		// the form dropped it.
		Phone.canvas.keyPressed(-3);
		choose(row);
		waitFor(() -> Phone.is(Phone.canvas, "hidden"));
		assertEquals(title, display.getCurrent().getTitle());
		assertFalse(KeyCanvas.isKeyHeld(-3));
		Phone.press(-2);
		assertEquals(row, selected());
		// A direct commandAction call returns from the form to the canvas, after which keys move
		// the selection again.
		Phone.menu().commandAction(null, display.getCurrent());
		waitFor(() -> !Phone.is(Phone.canvas, "hidden"));
		assertSame(Phone.canvas, display.getCurrent());
		Phone.press(-2);
		assertEquals(row + 1, selected());
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms, up to 100 times, and returns either way, leaving the assertions to
		// decide.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void helpShowsTheStoryAndReturns() throws Exception {
		showsFormAndReturns(2, "Help");
	}

	@Test
	public void aboutShowsTheCompanyAndReturns() throws Exception {
		showsFormAndReturns(5, "About");
	}

	@Test
	public void settingsOffConfirmedTurnsSoundOffAndLeavingKeepsIt() {
		choose(3);
		assertEquals(2, Phone.num(Phone.menu(), "state"));
		// -4 then -7 leaves for state 0 with the sound setting unchanged.
		Phone.press(-4);
		Phone.press(-7);
		assertEquals(0, Phone.num(Phone.menu(), "state"));
		assertTrue(assets.soundEnabled);
		// -6 reopens the settings, -4 switches the choice and -6 confirms it; done twice, this
		// turns sound off and then on.
		Phone.press(-6);
		Phone.press(-4);
		Phone.press(-6);
		assertFalse(assets.soundEnabled);
		Phone.press(-6);
		Phone.press(-4);
		Phone.press(-6);
		assertTrue(assets.soundEnabled);
	}

	@Test
	public void scoresShowTheSavedTable() throws Exception {
		int[] saved = { 900, 800, 700, 600, 500, 400, 300, 200, 100, 50, 0, 2, 4000 };
		GameUtil.saveScores(saved);
		// The buffer is zeroed so that opening row 4 must reload the stored table, shown as state
		// 1.
		assets.dataBuffer = new int[13];
		choose(4);
		assertEquals(1, Phone.num(Phone.menu(), "state"));
		assertArrayEquals(saved, assets.dataBuffer);
		Phone.press(-6);
		assertEquals(1, Phone.num(Phone.menu(), "state"));
		Phone.press(-7);
		assertEquals(0, Phone.num(Phone.menu(), "state"));
	}
}
