/*
 * Top-level canvas that builds the splash, menu and level scenes and links them so each can reach
 * the next. It loads the logo images, hands the splash to a SceneHost and starts its own thread.
 * Painting, updates and key events reach the host only while the canvas is shown. Hiding the
 * canvas clears held keys and stops that forwarding until showNotify runs.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends KeyCanvas
{
	public static KeyCanvas instance;

	private SplashScreen splash;

	private MainMenuScreen menu;

	private LevelScene level;

	private SceneHost host;

	private boolean hidden;

	private Resources resources;

	public GameCanvas()
	{
		splash = new SplashScreen();
		menu = new MainMenuScreen();
		level = new LevelScene();
		host = new SceneHost();
		resources = Resources.getInstance();

		instance = this;

		splash.menu = menu;
		menu.level = level;
		level.menu = menu;

		resources.loadLogoImages();

		host.setScene(splash);

		// The canvas is itself the Runnable, and its thread starts only after the scene links and
		// the first scene are in place.
		new Thread(this).start();
	}

	public final void paint(Graphics graphics)
	{
		if (!hidden)
		{
			host.paint(graphics);
		}
	}

	public final void update(int elapsed)
	{
		if (!hidden)
		{
			host.update(elapsed);
		}
	}

	public final void keyPressed(int keyCode)
	{
		if (!hidden)
		{
			super.keyPressed(keyCode);

			host.keyPressed(keyCode);
		}
	}

	public final void keyReleased(int keyCode)
	{
		if (!hidden)
		{
			super.keyReleased(keyCode);

			host.keyReleased(keyCode);
		}
	}

	public final void showNotify()
	{
		super.showNotify();

		hidden = false;
	}

	public final void hideNotify()
	{
		KeyCanvas.clearKeys();

		hidden = true;
	}
}
