/*
 * Plays the levels on the headless phone in 40 ms ticks and checks movement, coins, enemies, the
 * three bosses, lives, the clock, pausing and the in-game menu, reading and setting private fields
 * by name through Phone.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LevelTest {
	private static Resources assets = Resources.getInstance();

	private Phone.CountingSound hit = new Phone.CountingSound();

	private Phone.CountingSound clear = new Phone.CountingSound();

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Before
	public void countSounds() {
		// JUnit builds a fresh instance for each test, so both counters start at zero every time.
		assets.hitSound = hit;
		assets.clearSound = clear;
	}

	private static int lives(LevelScene level) {
		return Phone.num(level, "lives");
	}

	private static int score(LevelScene level) {
		return Phone.num(level, "score");
	}

	/** Puts the player just above the sprite, falling, and ticks twice so that they meet. */
	private static void dropOnto(LevelScene level, Sprite enemy) {
		// Left edge 7 px left of the sprite's centre, top 17 px above the sprite's top.
		level.player.setPosition(enemy.x + enemy.width / 2 - 7, enemy.y - 17);
		level.player.velocityY = 1;
		Phone.tick(2);
	}

	/** Puts the player near the map's right end, where the boss fight begins, and returns the boss. */
	private static Sprite bossAt(LevelScene level, int x, int y) {
		level.player.setPosition(x, y);
		// One tick is enough for the level to switch to mode 1, with the boss as its first
		// overlay.
		Phone.tick(1);
		assertEquals(1, level.mode);
		return (Sprite) level.overlays.elementAt(0);
	}

	private static void tickUntilPhase(LevelScene level, int phase) {
		for (int i = 0; i < 500 && level.phase != phase; i++) {
			Phone.tick(1);
		}
		assertEquals(phase, level.phase);
	}

	private static Sprite first(java.util.Vector sprites, Class type) {
		for (int i = 0; i < sprites.size(); i++) {
			if (type.isInstance(sprites.elementAt(i))) {
				return (Sprite) sprites.elementAt(i);
			}
		}
		return null;
	}

	/** Lets the thrower's throw timer and frame timer fire in one tick, then ticks through the throw. */
	private static void throwWithBothTimersAtOnce(Sprite thrower) {
		Phone.set(thrower, "paused", Boolean.TRUE);
		// Each timer is set 40 ms short of its limit, 1000 and 240, so one 40 ms update reaches
		// both at once.
		Phone.set(Phone.get(thrower, "throwTimer"), "elapsed", Integer.valueOf(1000 - 40));
		Phone.set(Phone.get(thrower, "animTimer"), "elapsed", Integer.valueOf(240 - 40));
		Phone.tick(1);
		assertEquals(4, thrower.state);
		for (int i = 0; i < 20 && thrower.state == 4; i++) {
			Phone.tick(1);
		}
	}

	@Test
	public void newGameStartsLevelOneAtItsStartPointWithThreeLives() {
		Phone.toMenu();
		Phone.press(-6);
		LevelScene level = Phone.level();
		assertSame(level, Phone.scene());
		assertEquals(0, level.phase);
		assertEquals(0, Phone.num(level, "level"));
		assertEquals(3, lives(level));
		assertEquals(0, score(level));
		assertEquals(32, level.player.x);
		assertEquals(160, level.player.y);
		// 27 ticks, about 1.1 s, bring the opening phase 0 to phase 1, the phase Phone.play waits
		// for.
		Phone.tick(27);
		assertEquals(1, level.phase);
	}

	@Test
	public void continueStartsTheSavedLevelWithTheSavedScore() throws Exception {
		LevelScene level = Phone.continueAt(1, 5000);
		assertEquals(1, Phone.num(level, "level"));
		assertEquals(5000, score(level));
		assertEquals(3, lives(level));
		assertEquals(318 * 16, level.mapPixelWidth);
		assertNotNull(first(level.overlays, Player2.class));
	}

	@Test
	public void walkingAndJumpingMoveThePlayerTheCameraFollowsAndAWallStopsIt() throws Exception {
		LevelScene level = Phone.continueAt(2, 0);
		Sprite player = level.player;
		Phone.canvas.keyPressed(-4);
		// 41 ticks with -4 held walk 80 px, and after the release the player stays at x 112.
		Phone.tick(41);
		assertEquals(32 + 80, player.x);
		Phone.canvas.keyReleased(-4);
		Phone.tick(5);
		assertEquals(112, player.x);
		Phone.press(50);
		Phone.tick(5);
		assertTrue(player.y < 160 - 30);
		Phone.tick(30);
		assertEquals(160, player.y);
		Phone.press(51);
		Phone.tick(30);
		assertEquals(160, player.y);
		assertTrue(player.x > 112 + 30);
		// With 54 held from x 240, the wall at tile column 18 stops the right edge at 288, and
		// cameraX below 0 shows that the view has scrolled.
		player.setPosition(240, 160);
		Phone.canvas.keyPressed(54);
		Phone.tick(100);
		assertEquals(18 * 16 - player.width, player.x);
		assertTrue(Phone.num(level, "cameraX") < 0);
		Phone.canvas.keyReleased(54);
	}

	@Test
	public void aCoinGivesOneHundred() {
		LevelScene level = Phone.newGame();
		int coins = level.sprites.size();
		Phone.canvas.keyPressed(-4);
		Phone.tick(50);
		Phone.canvas.keyReleased(-4);
		assertEquals(100, score(level));
		assertEquals(coins - 1, level.sprites.size());
	}

	@Test
	public void aStompKillsAMonkeyWhileSideContactKillsThePlayer() {
		LevelScene level = Phone.newGame();
		Sprite rival = first(level.sprites, Rival.class);
		dropOnto(level, rival);
		assertEquals(200, score(level));
		assertEquals(3, rival.state);
		assertTrue(level.player.velocityY < 0);
		Phone.tick(20);
		Sprite monkey = first(level.sprites, PlayerSprite.class);
		// Meeting a PlayerSprite from 10 px to its left kills the player instead: state 3, phase
		// 4, one hit sound and no points.
		level.player.setPosition(monkey.x - 10, 160);
		Phone.tick(1);
		assertEquals(3, level.player.state);
		assertEquals(4, level.phase);
		assertEquals(1, hit.plays);
		assertEquals(200, score(level));
		// Phone.play ticks through the death until phase 1, by which time a life is gone and the
		// player is back at x 32.
		Phone.play();
		assertEquals(2, lives(level));
		assertEquals(32, level.player.x);
	}

	@Test
	public void aMonkeyAndTheFirstBossThrowACoinWhenTheirTimersFireInOneTick() {
		LevelScene level = Phone.newGame();
		Phone.set(level, "cameraX", Integer.valueOf(-560));
		throwWithBothTimersAtOnce(first(level.sprites, PlayerSprite.class));
		assertNotNull(first(level.sprites, Coin2.class));
		level.removeSprite(first(level.sprites, Coin2.class));
		throwWithBothTimersAtOnce((Sprite) level.overlays.elementAt(0));
		assertNotNull(first(level.sprites, Coin2.class));
	}

	@Test
	public void tenStompsBeatTheFirstBossAndTheLevelClearsWithItsBonus() {
		LevelScene level = Phone.newGame();
		Walker2 boss = (Walker2) bossAt(level, 700, 160);
		for (int i = 0; i < 10; i++) {
			dropOnto(level, boss);
			assertEquals(9 - i, boss.health);
			// Reset so that each drop starts from rest rather than from the last bounce.
			level.player.velocityY = 0;
		}
		int score = score(level);
		assertEquals(2000, score);
		tickUntilPhase(level, 3);
		// The clear adds 100 per whole second on levelClock and 10000 per life: at 12 s with 3
		// lives, 2000 becomes 2000 + 1200 + 30000 = 33200.
		int seconds = Phone.num(Phone.get(level, "levelClock"), "elapsed") / 1000;
		assertEquals(score + seconds * 100 + 3 * 10000, score(level));
		assertEquals(1, clear.plays);
		tickUntilPhase(level, 0);
		assertEquals(1, Phone.num(level, "level"));
	}

	@Test
	public void twentyStompsBeatTheSecondBossAndLayTheBridge() throws Exception {
		LevelScene level = Phone.continueAt(1, 0);
		Player2 boss = (Player2) bossAt(level, 4850, 144);
		TileCell cell = new TileCell();
		level.getCell(310, 10, cell);
		assertEquals(0, cell.type);
		for (int i = 0; i < 20; i++) {
			// Holds the player at the fight spot, for up to 200 ticks, until Player2 is neither
			// submerged nor past state 1.
			for (int t = 0; t < 200 && (boss.submerged || boss.state > 1); t++) {
				level.player.setPosition(4850, 144);
				Phone.tick(1);
			}
			dropOnto(level, boss);
			assertEquals(19 - i, boss.health);
		}
		tickUntilPhase(level, 3);
		// The clear lays tiles 10, 11 and 12 at columns 307, 312 and 317 of row 10; column 310 was
		// type 0 before, and 312 is type 1 after.
		level.getCell(307, 10, cell);
		assertEquals(10, cell.tile);
		level.getCell(312, 10, cell);
		assertEquals(11, cell.tile);
		assertEquals(1, cell.type);
		level.getCell(317, 10, cell);
		assertEquals(12, cell.tile);
	}

	@Test
	public void afterTheThirdBossTheScoreIsSavedInTheTableAndTheMenuReturns() throws Exception {
		LevelScene level = Phone.continueAt(2, 123400);
		Walker boss = (Walker) bossAt(level, 700, 160);
		for (int i = 0; i < 10; i++) {
			dropOnto(level, boss);
			assertEquals(9 - i, boss.health);
			level.player.setPosition(700, 160);
		}
		tickUntilPhase(level, 3);
		int score = score(level);
		for (int i = 0; i < 200 && Phone.scene() != Phone.menu(); i++) {
			Phone.tick(1);
		}
		assertSame(Phone.menu(), Phone.scene());
		assertNull(assets.level3Tiles);
		int[] saved = Phone.saved();
		assertEquals(score, saved[0]);
	}

	@Test
	public void aTigerTakesTwoStompsAndTheThirdBossTurnsAtAWall() throws Exception {
		LevelScene level = Phone.continueAt(2, 0);
		// CoinSprite takes two stomps: state 1 after the first, 3 after the second, 200 points
		// each.
		Sprite tiger = first(level.sprites, CoinSprite.class);
		dropOnto(level, tiger);
		assertEquals(1, tiger.state);
		Phone.tick(20);
		dropOnto(level, tiger);
		assertEquals(3, tiger.state);
		assertEquals(400, score(level));
		level.player.setPosition(900, 160);
		Sprite boss = (Sprite) level.overlays.elementAt(0);
		// Waits until the third boss stops moving left; one more tick shows it has turned at the
		// wall, heading right, while play stays in phase 1.
		for (int i = 0; i < 200 && boss.velocityX < 0; i++) {
			Phone.tick(1);
		}
		Phone.tick(1);
		assertEquals(1, boss.velocityX);
		assertEquals(1, boss.facing);
		assertEquals(1, boss.state);
		assertEquals(1, level.phase);
	}

	@Test
	public void aCaymanIsASpringAndAThrownCoinKills() throws Exception {
		LevelScene level = Phone.continueAt(1, 0);
		Sprite cayman = first(level.sprites, Player.class);
		// Landing on a Player throws the player up faster than -9, with no death and no points.
		dropOnto(level, cayman);
		assertTrue(level.player.velocityY < -9);
		assertEquals(1, level.phase);
		assertEquals(0, score(level));
		// A Coin2 placed on the player kills it on the next tick.
		Coin2 coin = new Coin2(level.player.x, level.player.y);
		level.addSprite(coin);
		Phone.tick(1);
		assertEquals(3, level.player.state);
	}

	@Test
	public void deathsCostLivesUntilGameOverSavesLevelAndScoreForContinue() throws Exception {
		LevelScene level = Phone.newGame();
		Phone.canvas.keyPressed(-4);
		// This walk takes the 100-point coin, the score that reaches the table at game over.
		Phone.tick(50);
		Phone.canvas.keyReleased(-4);
		for (int life = 3; life > 0; life--) {
			assertEquals(life, lives(level));
			// x 228, 4 px into tile column 14, at floor height is a spot where the player dies
			// within 8 ticks.
			level.player.setPosition(14 * 16 + 4, 160);
			Phone.tick(8);
			assertEquals(3, level.player.state);
			// Ends when play resumes or, after the last life, when the scene has left the level.
			for (int i = 0; i < 300 && level.phase != 1 && Phone.scene() == level; i++) {
				Phone.tick(1);
			}
		}
		assertEquals(3, hit.plays);
		assertSame(Phone.menu(), Phone.scene());
		int[] saved = Phone.saved();
		// Game over saves level 0 and score 100 for Continue, and ranks 100 into the first 11
		// slots.
		assertEquals(0, saved[11]);
		assertEquals(100, saved[12]);
		assertTrue(java.util.stream.IntStream.of(saved).limit(11).anyMatch(score -> score == 100));
	}

	@Test
	public void aNewGameQuitAtOnceKeepsTheSavedScores() throws Exception {
		Phone.toMenu();
		int[] table = { 900, 800, 700, 600, 500, 400, 300, 200, 100, 50, 0, 2, 4000 };
		GameUtil.saveScores(table);
		// The stored table must come through unchanged even though dataBuffer is zeroed before the
		// new game.
		assets.dataBuffer = new int[13];
		Phone.newGame();
		Phone.toMenu();
		int[] saved = Phone.saved();
		for (int i = 0; i < 10; i++) {
			assertEquals(table[i], saved[i]);
		}
	}

	@Test
	public void pausingFreezesTheWorld() {
		LevelScene level = Phone.newGame();
		Phone.press(-6);
		Object clock = Phone.get(level, "levelClock");
		int elapsed = Phone.num(clock, "elapsed");
		// While paused, ten ticks with -4 held move nothing and leave levelClock where it was.
		Phone.canvas.keyPressed(-4);
		Phone.tick(10);
		assertEquals(32, level.player.x);
		assertEquals(elapsed, Phone.num(clock, "elapsed"));
		Phone.canvas.keyReleased(-4);
		Phone.press(-6);
		// Unpaused, the same ten ticks take x from 32 to 50.
		Phone.canvas.keyPressed(-4);
		Phone.tick(10);
		Phone.canvas.keyReleased(-4);
		assertEquals(50, level.player.x);
	}

	@Test
	public void theInGameMenuResumesOrQuitsSavingLevelAndScore() throws Exception {
		LevelScene level = Phone.continueAt(1, 700);
		// -7 opens the in-game menu as phase 2, and a second -7 closes it back to 1.
		Phone.press(-7);
		assertEquals(2, level.phase);
		Phone.press(-7);
		assertEquals(1, level.phase);
		Phone.press(-7);
		// 54 picks quit here as -4 does in Phone.toMenu, and -6 confirms it, saving level 1 and
		// score 700.
		Phone.press(54);
		Phone.press(-6);
		assertSame(Phone.menu(), Phone.scene());
		int[] saved = Phone.saved();
		assertEquals(1, saved[11]);
		assertEquals(700, saved[12]);
	}
}
