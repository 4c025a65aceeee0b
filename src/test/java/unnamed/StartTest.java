/*
 * Checks the splash: both logos shown with one play of the background music, then the menu, with
 * the logo images released.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void splashShowsBothLogosWithMusicThenTheMenu() throws Exception {
		Phone.start();
		Resources assets = Resources.getInstance();
		Phone.CountingSound music = new Phone.CountingSound();
		assets.bgmSound = music;
		SplashScreen splash = (SplashScreen) Phone.scene();
		assertNotNull(assets.firstLogo);
		for (int i = 0; i < 60 && Phone.num(splash, "stage") == 1; i++) {
			Phone.tick(1);
		}
		assertEquals(4, Phone.num(splash, "stage"));
		assertEquals(1, music.plays);
		// The splash still shows after 30 more ticks and gives way to the menu within the next 25.
		Phone.tick(30);
		assertSame(splash, Phone.scene());
		Phone.tick(25);
		assertSame(Phone.menu(), Phone.scene());
		assertNull(assets.firstLogo);
		assertNotNull(assets.menuBack);
		assertEquals(1, music.plays);
	}
}
