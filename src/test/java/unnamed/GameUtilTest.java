/*
 * Tests the thirteen-int score buffer: a save replaces the single record, a new score is ranked
 * into the table, and numbers split into a fixed count of digits.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameUtilTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void scoresRoundTripThroughOneRecord() throws Exception {
		int[] read = new int[13];
		assertFalse(GameUtil.loadScores(read));
		int[] first = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };
		GameUtil.saveScores(first);
		// The second save overwrites the first rather than adding a record.
		GameUtil.saveScores(new int[] { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, -1, 2, 300 });
		assertTrue(GameUtil.loadScores(read));
		assertArrayEquals(new int[] { 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, -1, 2, 300 }, read);
		RecordStore store = RecordStore.openRecordStore("data", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
	}

	@Test
	public void aNewScoreIsRankedIntoTheTableAndTheLowestDrops() {
		Resources assets = Resources.getInstance();
		// Slots 0 to 10 are the ranked table and 11 and 12 the saved level and score; 650 goes in
		// after 700, and 10 drops off the end.
		assets.dataBuffer = new int[] { 900, 800, 700, 600, 500, 400, 300, 200, 100, 50, 10, 1, 2 };
		assets.addScore(650);
		assertArrayEquals(new int[] { 900, 800, 700, 650, 600, 500, 400, 300, 200, 100, 50, 1, 2 },
				assets.dataBuffer);
	}

	@Test
	public void scoreDigitsAreZeroPaddedAndHighDigitsDropped() {
		int[] digits = new int[4];
		GameUtil.splitDigits(42, digits);
		assertArrayEquals(new int[] { 0, 0, 4, 2 }, digits);
		GameUtil.splitDigits(123456, digits);
		assertArrayEquals(new int[] { 3, 4, 5, 6 }, digits);
	}
}
