/*
 * Static helpers shared by the game. drawRegion draws one rectangle of a sheet image by clipping,
 * and drawFrame feeds it a SpriteFrame. The other helpers pick inclusive random ranges, keep one
 * score record in the "data" record store, split a number into decimal digits and sort the front
 * of an int array in place.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class GameUtil
{
	private static Random random = new Random();

	private GameUtil()
	{
	}

	public static void drawRegion(Graphics graphics, Image image, int sourceX,
			int sourceY, int width, int height, int targetX, int targetY)
	{
		// Shifting the whole image by the source corner and clipping to the target rectangle
		// leaves only the wanted region visible; source (47,11) drawn at (100,50) places the image
		// at (53,39).
		int viewportX = targetX - sourceX;
		int viewportY = targetY - sourceY;

		graphics.setClip(targetX, targetY, width, height);

		graphics.drawImage(image, viewportX, viewportY, 0);

		// Restores the full 240 by 208 clip that every other draw call relies on.
		graphics.setClip(0, 0, 240, 208);
	}

	public static void drawFrame(Graphics graphics, Image image,
			SpriteFrame frame, int targetX, int targetY)
	{
		drawRegion(graphics, image, frame.x, frame.y, frame.width,
				frame.height, targetX, targetY);
	}

	public static int randomRange(int from, int to)
	{
		if (from == to)
		{
			return from;
		}

		int maximum = 0;
		int minimum = 0;

		if (from > to)
		{
			maximum = from;
			minimum = to;
		}
		else
		{
			maximum = to;
			minimum = from;
		}

		// Both bounds are inclusive and may come in either order; randomRange(5, 2) gives 2 plus a
		// value from 0 to 3.
		return Math.abs(random.nextInt()) % (maximum - minimum + 1)
				+ minimum;
	}

	public static void saveScores(int[] data) throws Exception
	{
		RecordStore store = RecordStore.openRecordStore("data", true);

		RecordEnumeration iterator = store.enumerateRecords(null, null, false);

		ByteArrayOutputStream recordBuffer = new ByteArrayOutputStream();
		DataOutputStream recordStream = new DataOutputStream(recordBuffer);

		if (data != null)
		{
			for (int index = 0; index < data.length; index++)
			{
				recordStream.writeInt(data[index]);
			}
		}

		// A null array stores an empty record.
		byte[] record = recordBuffer.toByteArray();

		// Only one record is used: the first one found is overwritten, or one is added when the
		// store is empty.
		if (iterator.hasNextElement())
		{
			store.setRecord(iterator.nextRecordId(), record, 0, record.length);
		}
		else
		{
			store.addRecord(record, 0, record.length);
		}

		store.closeRecordStore();
	}

	public static boolean loadScores(int[] data) throws Exception
	{
		RecordStore store = RecordStore.openRecordStore("data", true);

		RecordEnumeration iterator = store.enumerateRecords(null, null, false);

		// With no record, data is left untouched and false is returned. Otherwise data.length ints
		// are read in order, so a record shorter than the array makes readInt throw.
		if (iterator.hasNextElement())
		{
			byte[] record = iterator.nextRecord();
			ByteArrayInputStream recordBuffer = new ByteArrayInputStream(record);
			DataInputStream recordStream = new DataInputStream(recordBuffer);

			if (data != null)
			{
				for (int index = 0; index < data.length; index++)
				{
					data[index] = recordStream.readInt();
				}
			}
		}
		else
		{
			store.closeRecordStore();

			return false;
		}

		store.closeRecordStore();

		return true;
	}

	public static void splitDigits(int number, int[] digits)
	{
		// Fills from the last slot backwards, so 1234 into four slots gives {1,2,3,4}; extra slots
		// get leading zeros, and digits that don't fit are dropped.
		for (int index = digits.length - 1; index >= 0; index--)
		{
			digits[index] = number % 10;
			number = number / 10;
		}
	}

	public static void sortArray(int[] data, int size, boolean descending)
	{
		// Selection sort over the first size elements: each pass swaps the largest (or, ascending,
		// the smallest) of the rest into slot x.
		for (int x = 0; x < size - 1; x++)
		{
			int biggestIndex = x;

			for (int y = x; y < size; y++)
			{
				if (descending)
				{
					if (data[y] > data[biggestIndex])
					{
						biggestIndex = y;
					}
				}
				else
				{
					if (data[y] < data[biggestIndex])
					{
						biggestIndex = y;
					}
				}
			}

			int temp = data[x];
			data[x] = data[biggestIndex];
			data[biggestIndex] = temp;
		}
	}
}
