/*
 * Holds one process-wide set of game assets: images loaded and dropped per screen or level, three
 * tone sounds, transition tweens, text, and an int buffer for scores and a saved game. The single
 * instance is built while the class initializes. Load methods assign image fields from /image/
 * resources, and unload methods null them and call System.gc so memory can be reclaimed between
 * screens. Each loader catches any exception and prints it, so a missing file leaves that field,
 * and every later field in the same method, unassigned.
 */
package unnamed;

import com.nokia.mid.sound.Sound;

import javax.microedition.lcdui.Image;

public final class Resources {
	/**
	 * Field initializers, including the three byte arrays and simpleMode, run before this body, so
	 * the arrays are already filled when the Sound branch reads them; nulling them afterwards
	 * drops this object's references.
	 */
	private Resources() {
		if (simpleMode) {
			fadeIn = new Tween();
			fadeOut = new Tween();
			slideIn = new Tween();
			slideOut = new Tween();
		} else {
			bgmSound = new Sound(bgmData, Sound.FORMAT_TONE);
			clearSound = new Sound(clearSoundData,
					Sound.FORMAT_TONE);
			hitSound = new Sound(hitSoundData,
					Sound.FORMAT_TONE);
			bgmData = null;
			clearSoundData = null;
			hitSoundData = null;
		}
	}

	/**
	 * Both logos are read in one try block, so a failure on the first leaves the second unread
	 * too.
	 */
	public final void loadLogoImages()  {
		try {
			firstLogo = Image.createImage("/image/logo2.png");
			secondLogo= Image.createImage("/image/logo5.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void unloadLogoImages() {
		firstLogo = null;
		secondLogo = null;
		System.gc();
	}

	public final void loadMenuImages() {
		try {
			menuBack = Image.createImage("/image/menuback.png");
			menuText = Image.createImage("/image/menutext.png");
			menuBoard = Image.createImage("/image/menuboard.png");
			text = Image.createImage("/image/text.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * text is also loaded by every level loader, so calling this after a level load would drop
	 * that level's text image as well.
	 */
	public final void unloadMenuImages() {
		menuBack = null;
		menuText = null;
		menuBoard = null;
		text = null;
		System.gc();
	}

	public final void loadLevel1Images()  {
		try {
			actor = Image.createImage("/image/actor.png");
			prop = Image.createImage("/image/prop.png");
			text = Image.createImage("/image/text.png");
			level1Tiles = Image.createImage("/image/level1tiles.png");
			level1Back = Image.createImage("/image/level1back.png");
 			monkey = Image.createImage("/image/monkey.png");
			gameMenu = Image.createImage("/image/gamemenu.png");
			blood = Image.createImage("/image/blood.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This also nulls the images shared with the other levels, so it must be called before the
	 * next level's load, not after it.
	 */
	public final void unloadLevel1Images()  {
		actor = null;
		prop = null;
		text = null;
		level1Tiles = null;
		level1Back = null;
		monkey = null;
		gameMenu = null;
		blood = null;
		System.gc();
	}

	public final void loadLevel2Images() {
		try {
			actor = Image.createImage("/image/actor.png");
			prop = Image.createImage("/image/prop.png");
			text = Image.createImage("/image/text.png");
			level2Tiles = Image.createImage("/image/level2tiles.png");
			level2Back = Image.createImage("/image/level2back.png");
			cayman = Image.createImage("/image/cayman.png");
			gameMenu = Image.createImage("/image/gamemenu.png");
			blood = Image.createImage("/image/blood.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void unloadLevel2Images() {
		actor = null;
		prop = null;
		text = null;
		level2Tiles = null;
		level2Back = null;
		cayman = null;
		gameMenu = null;
		blood = null;
		System.gc();
	}

	public final void loadLevel3Images() {
		try {
			actor = Image.createImage("/image/actor.png");
			prop = Image.createImage("/image/prop.png");
			text = Image.createImage("/image/text.png");
			level3Tiles = Image.createImage("/image/level3tiles.png");
			level3Back = Image.createImage("/image/level3back.png");
 			monkey = Image.createImage("/image/monkey.png");
			gameMenu = Image.createImage("/image/gamemenu.png");
			tiger = Image.createImage("/image/tiger.png");
			cayman = Image.createImage("/image/cayman.png");
			blood = Image.createImage("/image/blood.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void unloadLevel3Images() {
		actor = null;
		prop = null;
		text = null;
		level3Tiles = null;
		level3Back = null;
		monkey = null;
		gameMenu = null;
		tiger = null;
		cayman = null;
		blood = null;
		System.gc();
	}

	public final void setSavedGame(int level, int score) {
		dataBuffer[11] = level;
		dataBuffer[12] = score;
	}

	public final void addScore(int score) {
		dataBuffer[10] = score;
		// The score is stored before the sort call, so the call sees the new value.
		GameUtil.sortArray(dataBuffer, 11, true);
	}

	/**
	 * Failures are printed and swallowed, so the caller cannot tell whether dataBuffer was stored
	 * or read.
	 */
	public final void saveScores() {
		try {
			GameUtil.saveScores(dataBuffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public final void loadScores() {
		try {
			GameUtil.loadScores(dataBuffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * instance is created during class initialization, so this returns the same non-null object on
	 * every call.
	 */
	public static Resources getInstance() {
		return instance;
	}
	public boolean simpleMode = false;
	private static Resources instance = new Resources();


	public Image firstLogo;
	public Image secondLogo;
	public Image menuBack;
	public Image menuText;
	public Image menuBoard;

	public Image level1Tiles;
	public Image level2Tiles;
	public Image level3Tiles;
	public Image level1Back;
	public Image level2Back;
	public Image level3Back;
	/**
	 * Level images; each loader assigns only the ones its level uses, for example tiger only in
	 * level 3.
	 */
	public Image actor;
	public Image monkey;
	public Image prop;
	public Image text;
	public Image cayman;
	public Image gameMenu;
	public Image tiger;
	public Image blood;

	public Tween fadeIn;
	public Tween fadeOut;
	public Tween slideIn;
	public Tween slideOut;

	/**
	 * Built from the tone byte arrays in the constructor when simpleMode is false.
	 */
	public Sound bgmSound;
	public Sound clearSound;
	public Sound hitSound;
	public boolean soundEnabled = true;

	/**
	 * Tone data read once by the constructor into a FORMAT_TONE Sound and then released.
	 */
	private byte[] clearSoundData = new byte[] { 2, 74, 58, 64, 4, 0, 33, 30,
			-125, 16, 33, 2, 112, 49, 3, -120, 32, -61, 80, 33, 3, -112, 33, 4,
			-111, -127, 8, 19, 32, 0 };

	private byte[] hitSoundData = new byte[] { 2, 74, 58, 64, 4, 0, 27, 28,
			-125, -116, 57, 2, 16, 56, -61, -112, 33, 3, -116, 50, -60, -107,
			97, 88, 0, 0 };

	private byte[] bgmData = new byte[] { 2, 74, 58, 64, 4, 0, 45, 34, -94,
			-111, 33, 2, 20, 35, 18, 16, 33, 66, -111, 37, 18, 16, 33, 66, 49,
			33, 2, 20, 73, -72, -103, -119, 4, 16, -94, 12, -60, 0 };

	public String storyText = "Adventure：\nA young dinosaur called YOYO is tired of the boring life in the primeval forest，so YOYO decides to leave the forest and take a look at the outside world. But can YOYO dodges the foxy fungus-sprite，the dangerous cetacean and the ferocious lion along the way？YOYO，a brave adventurer will begin his wonderful journey in jungle！\n\nRules：\nYou must control YOYO to jump or defeat all traps and enemies. The game includes three chapters.\n\nControls：\nLeft,Right(4,6)：Move\nUp,2：Jump up\n1,3：Oblique Jump\nLeft Key：Pause\nRight Key：Menu\n";

	public String companyText = "Acme Apps is a professional company which deals in mobile games and other mobile products, you can find the best and cheapest games here which can make your game experience much more wonderful, each game is selected carefully by our professional staffs in order to make you satisfied. If you have any questions or suggestions, please login our website www.acmeapps.example to find the answers or email us at support@acmeapps.example, we will be always there and waiting for you!";

	/**
	 * 13 slots; addScore writes slot 10, setSavedGame slots 11 and 12.
	 */
	public int[] dataBuffer = new int[13];
}
