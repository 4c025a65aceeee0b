/*
 * Checks collisions read from TileCell types on level one: a one-way platform, the side walls, the
 * open bottom, a deadly tile, a tall map and the clock running out.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class TileMapTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void aOneWayPlatformIsPassedFromBelowAndStoodOnFromAbove() {
		LevelScene level = Phone.newGame();
		TileCell cell = new TileCell();
		// Column 21, row 8 is type 2; a jump from below it ends standing on it at y 112.
		level.getCell(21, 8, cell);
		assertEquals(2, cell.type);
		level.player.setPosition(21 * 16, 160);
		Phone.tick(1);
		Phone.press(-1);
		Phone.tick(40);
		assertEquals(8 * 16 - 16, level.player.y);
		assertTrue(level.player.onGround);
	}

	@Test
	public void theMapSidesAreWallsAndBelowItIsOpen() {
		LevelScene level = Phone.newGame();
		Phone.canvas.keyPressed(52);
		Phone.tick(30);
		Phone.canvas.keyReleased(52);
		// Walking left with 52 stops at x 0, the map's left edge.
		assertEquals(0, level.player.x);
		TileCell cell = new TileCell();
		level.getCell(60, 11, cell);
		assertEquals(1, cell.type);
		// Placed at y 208, row 13, below the type 1 floor of row 11, the player dies within 2
		// ticks.
		level.player.setPosition(100, 13 * 16);
		Phone.tick(2);
		assertEquals(3, level.player.state);
		assertEquals(4, level.phase);
	}

	@Test
	public void aDeadlyTileAtHeadHeightKillsThePlayerWalkingIntoIt() {
		LevelScene level = Phone.newGame();
		// setTile takes the row before the column: tile 3 goes at row 9, column 5, 1 px past the
		// player's right edge.
		level.setTile(9, 5, (byte) 3);
		level.player.setPosition(5 * 16 - level.player.width - 1, 9 * 16 + 8);
		level.player.velocityX = 2;
		Phone.tick(1);
		assertEquals(3, level.player.state);
	}

	@Test
	public void aPlayerFallsThroughAMapTallerThanTheScreenAliveOntoItsFloor() {
		LevelScene level = Phone.newGame();
		Resources assets = Resources.getInstance();
		level.load("/tallmap.dat", assets.level1Tiles, assets.level1Back);
		Phone.tick(40);
		assertEquals(25 * 16 - 16, level.player.y);
		assertEquals(1, level.phase);
	}

	@Test
	public void theLevelClockRunningOutEndsALifeWithTheTimeOutBannerAndSoundOffIsSilent() {
		Resources assets = Resources.getInstance();
		Phone.CountingSound hit = new Phone.CountingSound();
		assets.hitSound = hit;
		assets.soundEnabled = false;
		LevelScene level = Phone.newGame();
		Object clock = Phone.get(level, "levelClock");
		// Set 80 ms short of 600000: the first tick leaves play on, and the second ends the life
		// and resets the clock, with no sound because sound is off.
		Phone.set(clock, "elapsed", Integer.valueOf(600000 - 80));
		Phone.tick(1);
		assertEquals(1, level.phase);
		Phone.tick(1);
		assertEquals(3, level.player.state);
		assertEquals(4, level.phase);
		assertEquals(0, Phone.num(clock, "elapsed"));
		assertEquals(0, hit.plays);
		assets.soundEnabled = true;
	}
}
