package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Wires splash screen, main menu and level scene together and starts the canvas thread. While the
 * canvas is hidden, paint and key input are ignored.
 */
public final class GameCanvas extends KeyCanvas
{
	public static KeyCanvas instance;

	private SplashScreen scene;

	private MainMenuScreen world;

	private LevelScene camera;

	private SceneHost input;

	private boolean paused;

	private Resources settings;

	public GameCanvas()
	{
		scene = new SplashScreen();
		world = new MainMenuScreen();
		camera = new LevelScene();
		input = new SceneHost();
		settings = Resources.getInstance();

		// Set before the thread starts, so the static reference is valid from the first tick.
		instance = this;

		scene.game = world;
		world.screen = camera;
		camera.game = world;

		settings.loadLogoImages();

		input.setScene(scene);

		new Thread(this).start();
	}

	public final void paint(Graphics graphics)
	{
		if (!paused)
		{
			input.paint(graphics);
		}
	}

	public final void update(int elapsed)
	{
		if (!paused)
		{
			input.update(elapsed);
		}
	}

	public final void keyPressed(int keyCode)
	{
		if (!paused)
		{
			super.keyPressed(keyCode);

			input.keyPressed(keyCode);
		}
	}

	public final void keyReleased(int keyCode)
	{
		if (!paused)
		{
			super.keyReleased(keyCode);

			input.keyReleased(keyCode);
		}
	}

	public final void showNotify()
	{
		super.showNotify();

		paused = false;
	}

	public final void hideNotify()
	{
		// Clears keys on hide, so no key stays held after the canvas is shown again.
		KeyCanvas.clearKeys();

		paused = true;
	}
}
