package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import com.nokia.mid.sound.Sound;

/**
 * Starts the MIDlet on MicroEmulator's headless phone, once in the JVM, then stops the canvas
 * loop so that the tests tick, paint and press keys on the canvas themselves.
 */
public final class Phone {
	public static GameCanvas canvas;

	private static Graphics graphics;

	public static void start() throws Exception {
		if (canvas != null) {
			return;
		}
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "game.MyMIDlet" });
		canvas = (GameCanvas) GameCanvas.instance;
		canvas.stopped = true;
		Thread.sleep(300);
		graphics = Image.createImage(240, 320).getGraphics();
	}

	/** One step of the canvas loop: a paint, then an update of 40 ms. */
	public static void tick(int times) {
		for (int i = 0; i < times; i++) {
			canvas.paint(graphics);
			canvas.update(40);
		}
	}

	public static void press(int key) {
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	public static Scene scene() {
		return (Scene) get(get(canvas, "host"), "scene");
	}

	public static MainMenuScreen menu() {
		return (MainMenuScreen) get(canvas, "menu");
	}

	public static LevelScene level() {
		return (LevelScene) get(canvas, "level");
	}

	/** Ticks on to the main menu with its list view open, quitting a level through its own menu. */
	public static void toMenu() {
		for (int i = 0; i < 2000 && scene() != menu(); i++) {
			LevelScene level = level();
			if (scene() == level && level.phase == 1) {
				if (is(level, "gamePaused")) {
					press(-6);
				}
				press(-7);
				press(-4);
				press(-6);
			}
			tick(1);
		}
		tick(2);
	}

	/** Reads a field, private or inherited. */
	public static Object get(Object owner, String name) {
		try {
			return field(owner.getClass(), name).get(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			field(owner.getClass(), name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Class type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			return field(type.getSuperclass(), name);
		}
	}

	/** From the menu, starts a new game and plays past the opening curtain. */
	public static LevelScene newGame() {
		toMenu();
		press(-6);
		return play();
	}

	/** From the menu, chooses Continue with this level and score saved for it. */
	public static LevelScene continueAt(int level, int score) throws Exception {
		toMenu();
		int[] saved = saved();
		saved[11] = level;
		saved[12] = score;
		GameUtil.saveScores(saved);
		press(-2);
		press(-6);
		return play();
	}

	/** The table, level and score as the record store holds them. */
	public static int[] saved() throws Exception {
		int[] saved = new int[13];
		GameUtil.loadScores(saved);
		return saved;
	}

	public static LevelScene play() {
		for (int i = 0; i < 200 && level().phase != 1; i++) {
			tick(1);
		}
		return level();
	}

	public static int num(Object owner, String name) {
		return ((Integer) get(owner, name)).intValue();
	}

	public static boolean is(Object owner, String name) {
		return ((Boolean) get(owner, name)).booleanValue();
	}

	/** Counts the plays of a sound in place of the phone's tone player. */
	public static final class CountingSound extends Sound {
		public int plays;

		public CountingSound() {
			super(new byte[0], Sound.FORMAT_TONE);
		}

		public void play(int loop) {
			plays++;
		}
	}
}
