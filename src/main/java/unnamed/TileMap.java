/*
 * Scene that loads a level from a binary resource, keeps its tile grid and follows the player with
 * a camera. Each frame it moves sprites through the tiles and reports sprites that touch the
 * player. setPlayer must come before load, because load places the player at a start point read
 * from the stream. update moves the player, then the nearby sprites and overlays, dropping expired
 * ones, and finally calls onCollide for each collidable neighbour the player overlaps. render
 * draws the scrolled background, the visible tiles, the sprites, the overlays and the player, in
 * that order. Subclasses extend it through readExtra and onCollide.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class TileMap extends Scene
{
	private int screenWidth;

	private int screenHeight;

	public int mapPixelWidth;

	private int mapPixelHeight;

	private int cols;

	private int rows;

	/**
	 * Background scroll span: half the map width, rounded down to a whole number of background
	 * widths.
	 */
	private int bgStride;

	private int tileSize;

	/**
	 * Camera offsets are added to map coordinates when drawing, so they are the negated top-left
	 * of the view, kept between screen size minus map size and 0.
	 */
	private int cameraX;

	private int cameraY;

	/**
	 * Scratch cells reused across scans; see findBlockingCell.
	 */
	private TileCell cellA;

	private TileCell cellB;

	/**
	 * Added to velocityY on every moveSprite call for sprites that aren't weightless.
	 */
	private int fallSpeed;

	/**
	 * 0 follows the player both ways. 1 only scrolls forward and stops the player leaving by the
	 * left of the view.
	 */
	public int mode;

	/**
	 * Indexed [row][col]. Tile 0 is empty and not drawn, and every value indexes tileTypes.
	 */
	private byte[][] tiles;

	/**
	 * Maps a tile number to its type: 0 open, 1 and 3 block in every direction, 2 blocks only
	 * moves down into another row; type 3 also puts a sprite into state 3.
	 */
	private byte[] tileTypes;

	public Sprite player;

	/**
	 * Start points read from the level; load places the player by scanning them in order of x.
	 */
	private Point[] tilePoints;

	public Vector sprites;

	public Vector overlays;

	private Image tileImage;

	private Image backImage;

	public int bgWidth;

	public int bgHeight;

	public TileMap()
	{
		screenWidth = 240;
		screenHeight = 208;

		cellA = new TileCell();
		cellB = new TileCell();

		fallSpeed = 1;

		sprites = new Vector();
		overlays = new Vector();
	}

	public final void load(String resourcePath, Image tileImage, Image backImage)
	{
		sprites.removeAllElements();
		overlays.removeAllElements();

		cameraX = 0;
		cameraY = 0;

		this.tileImage = tileImage;
		this.backImage = backImage;

		// Stream layout: tile size byte, type count byte and the types, row count int, column
		// count int, row-major tile bytes, point count int and x,y int pairs, player facing and
		// state ints, then whatever readExtra reads.
		DataInputStream stream = new DataInputStream(getClass()
				.getResourceAsStream(resourcePath));

		try
		{

			tileSize = stream.readByte();

			tileTypes = new byte[stream.readByte()];

			for (int index = 0; index < tileTypes.length; index++)
			{
				tileTypes[index] = stream.readByte();
			}

			tiles = new byte[stream.readInt()][stream.readInt()];

			for (int row = 0; row < tiles.length; row++)
			{
				for (int col = 0; col < tiles[row].length; col++)
				{
					tiles[row][col] = stream.readByte();
				}
			}

			tilePoints = new Point[stream.readInt()];

			for (int index = 0; index < tilePoints.length; index++)
			{
				tilePoints[index] = new Point(stream.readInt(), stream
						.readInt());
			}

			// find player start point
			int index = 0;

			for (index = 0; index < tilePoints.length; index++)
			{
				if (tilePoints[index].x > player.x)
				{
					break;
				}
			}

			index--;

			// When even the first point lies past the player, the first point is used.
			if (index < 0)
			{
				player.setPosition(tilePoints[0].x, tilePoints[0].y);
			}
			else if (index == tilePoints.length)
			{
				player.setPosition(tilePoints[index - 1].x,
						tilePoints[index - 1].y);
			}
			else
			{
				player.setPosition(tilePoints[index].x, tilePoints[index].y);
			}

			player.facing = stream.readInt();
			player.setState(stream.readInt());

			readExtra(stream);

			cols = tiles[0].length;
			rows = tiles.length;

			mapPixelWidth = toPixel(cols);
			mapPixelHeight = toPixel(rows);

			// With a map 960 wide and a background 200 wide, 960 / 400 = 2, times 200 gives 400.
			bgStride = mapPixelWidth / (2 * backImage.getWidth())
					* backImage.getWidth();

			bgWidth = backImage.getWidth();
			bgHeight = backImage.getHeight();

			// The camera is centred straight onto the player here; both branches of mode 0 compute
			// the same clamped values, so where the player stands doesn't change the result.
			if (mode == 0)
			{
				int mapX = player.x + player.width / 2 + cameraX;

				if (mapX <= screenWidth / 2)
				{
					// scroll right
					cameraX = screenWidth / 2 - (player.x + player.width / 2);

					// Clamped to 0 so the view never shows left of the map, then to screenWidth -
					// mapPixelWidth so it never passes the right edge. For a map 960 wide and a
					// player centre at 900, 120 - 900 = -780, which is clamped to -720.
					cameraX = cameraX < 0 ? cameraX : 0;

					cameraX = cameraX > screenWidth - mapPixelWidth ? cameraX : screenWidth
							- mapPixelWidth;

					cameraY = screenHeight / 2 - (player.y + player.height / 2);

					cameraY = cameraY < 0 ? cameraY : 0;

					cameraY = cameraY > screenHeight - mapPixelHeight ? cameraY : screenHeight
							- mapPixelHeight;
				}
				else if (mapX >= screenWidth / 2)
				{
					// scroll left
					cameraX = screenWidth / 2 - (player.x + player.width / 2);

					cameraX = cameraX < 0 ? cameraX : 0;

					cameraX = cameraX > screenWidth - mapPixelWidth ? cameraX : screenWidth
							- mapPixelWidth;

					cameraY = screenHeight / 2 - (player.y + player.height / 2);

					cameraY = cameraY < 0 ? cameraY : 0;

					cameraY = cameraY > screenHeight - mapPixelHeight ? cameraY : screenHeight
							- mapPixelHeight;
				}
			}
			else if (mode == 1)
			{
				// cameraX was reset to 0 above, so in mode 1 any target left of 0 is taken.
				int targetX = screenWidth / 2 - (player.x + player.width / 2);

				targetX = targetX < 0 ? targetX : 0;

				targetX = targetX > screenWidth - mapPixelWidth ? targetX : screenWidth
						- mapPixelWidth;

				// the camera only moves forward in this mode
				if (targetX < cameraX)
				{
					cameraX = targetX;
				}

				cameraY = screenHeight / 2 - (player.y + player.height / 2);

				cameraY = cameraY < 0 ? cameraY : 0;

				cameraY = cameraY > screenHeight - mapPixelHeight ? cameraY : screenHeight
						- mapPixelHeight;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				stream.close();
			}
			catch (Exception ex)
			{
			}
		}
	}

	/**
	 * The type is looked up from tileTypes on each getCell, so drawing and collision see the new
	 * tile at once.
	 */
	public final void setTile(int row, int col, byte tile)
	{
		tiles[row][col] = tile;
	}

	public void readExtra(DataInputStream stream) throws Exception
	{
	}

	/**
	 * The back reference lets the sprite reach its map. Sprites are updated and drawn before
	 * overlays but are otherwise handled the same way.
	 */
	public final void addSprite(Sprite sprite)
	{
		sprite.world = this;
		sprites.addElement(sprite);
	}

	public final void removeSprite(Sprite sprite)
	{
		sprites.removeElement(sprite);
	}

	public final void clearSprites()
	{
		sprites.removeAllElements();
	}

	public final void addOverlay(Sprite overlay)
	{
		overlay.world = this;
		overlays.addElement(overlay);
	}

	public final void removeOverlay(Sprite overlay)
	{
		overlays.removeElement(overlay);
	}

	public final int overlayCount()
	{
		return overlays.size();
	}

	public final void setPlayer(Sprite player)
	{
		player.world = this;
		this.player = player;
	}

	/**
	 * Fills the given cell instead of returning a new one. Columns are checked first, so a point
	 * outside both the columns and the rows counts as wall.
	 */
	public final void getCell(int col, int row, TileCell target)
	{
		target.col = col;
		target.row = row;

		// left and right of the map count as walls
		if (col < 0 || col >= cols)
		{
			target.tile = 0;
			target.type = 1;

			return;
		}

		// above and below the map are open
		if (row < 0 || row >= rows)
		{
			target.tile = 0;
			target.type = 0;

			return;
		}

		target.tile = tiles[row][col];
		target.type = tileTypes[tiles[row][col]];
	}

	public void render(Graphics graphics)
	{
		// update camera
		if (mode == 0)
		{
			// In mode 0 the camera only re-centres while the player's centre is on the half of the
			// screen it is moving toward, so standing still or backing away leaves it in place.
			int mapX = player.x + player.width / 2 + cameraX;

			if (mapX <= screenWidth / 2 && player.velocityX < 0)
			{
				// scroll right
				cameraX = screenWidth / 2 - (player.x + player.width / 2);

				cameraX = cameraX < 0 ? cameraX : 0;

				cameraX = cameraX > screenWidth - mapPixelWidth ? cameraX : screenWidth
						- mapPixelWidth;

				cameraY = screenHeight / 2 - (player.y + player.height / 2);

				cameraY = cameraY < 0 ? cameraY : 0;

				cameraY = cameraY > screenHeight - mapPixelHeight ? cameraY : screenHeight
						- mapPixelHeight;
			}
			else if (mapX >= screenWidth / 2 && player.velocityX > 0)
			{
				// scroll left
				cameraX = screenWidth / 2 - (player.x + player.width / 2);

				cameraX = cameraX < 0 ? cameraX : 0;

				cameraX = cameraX > screenWidth - mapPixelWidth ? cameraX : screenWidth
						- mapPixelWidth;

				cameraY = screenHeight / 2 - (player.y + player.height / 2);

				cameraY = cameraY < 0 ? cameraY : 0;

				cameraY = cameraY > screenHeight - mapPixelHeight ? cameraY : screenHeight
						- mapPixelHeight;
			}
		}
		else if (mode == 1)
		{
			int targetX = screenWidth / 2 - (player.x + player.width / 2);

			targetX = targetX < 0 ? targetX : 0;

			targetX = targetX > screenWidth - mapPixelWidth ? targetX : screenWidth
					- mapPixelWidth;

			// the camera only moves forward in this mode
			if (targetX < cameraX)
			{
				cameraX = targetX;
			}

			cameraY = screenHeight / 2 - (player.y + player.height / 2);

			cameraY = cameraY < 0 ? cameraY : 0;

			cameraY = cameraY > screenHeight - mapPixelHeight ? cameraY : screenHeight
					- mapPixelHeight;
		}

		// Visible cell range, one cell beyond a screen's worth, clamped to the grid. With tileSize
		// 16 and cameraX -40, the columns run from 2 to 2 + 15 + 1 = 18.
		int minimumCol = -cameraX / tileSize;
		int maximumCol = minimumCol + screenWidth / tileSize + 1;
		int minimumRow = -cameraY / tileSize;
		int maximumRow = minimumRow + screenHeight / tileSize + 1;

		minimumCol = minimumCol < 0 ? 0 : minimumCol;
		maximumCol = cols - 1 < maximumCol ? cols - 1 : maximumCol;
		minimumRow = minimumRow < 0 ? 0 : minimumRow;
		maximumRow = rows - 1 < maximumRow ? rows - 1 : maximumRow;

		// draw back image
		int totalWidth = 0;

		// Maps camera travel, 0 to mapPixelWidth - screenWidth, onto 0 to bgStride - screenWidth
		// and wraps it by the image width. For a map 960 wide, bgStride 400 and cameraX -360, 360
		// * 160 / 720 = 80.
		int sourceX = -cameraX * (bgStride - screenWidth)
				/ (mapPixelWidth - screenWidth)
				% bgWidth;

		// The first copy starts at sourceX and later copies start at 0, until 240 pixels are
		// covered.
		while (totalWidth < screenWidth)
		{
			GameUtil.drawRegion(graphics, backImage, sourceX, 0, bgWidth
					- sourceX, bgHeight, totalWidth, 0);

			totalWidth += bgWidth - sourceX;
			sourceX = 0;
		}

		// draw tile
		int tilesPerRow = tileImage.getWidth() / tileSize;

		for (int row = minimumRow; row <= maximumRow; row++)
		{
			for (int col = minimumCol; col <= maximumCol; col++)
			{
				byte tile = tiles[row][col];

				if (tile == 0)
				{
					continue;
				}

				GameUtil.drawRegion(graphics, tileImage,
						(tile - 1) % tilesPerRow * tileSize,
						(tile - 1) / tilesPerRow * tileSize, tileSize,
						tileSize, cameraX + col * tileSize, cameraY + row
								* tileSize);
			}
		}

		// draw sprites
		for (Enumeration iterator = sprites.elements(); iterator
				.hasMoreElements();)
		{
			// Only sprites whose box meets the visible area are drawn.
			Sprite sprite = (Sprite) iterator.nextElement();

			if (-cameraX < sprite.x + sprite.width
			// constraint of left
					&& sprite.x < -cameraX + screenWidth
					// constraint of right
					&& -cameraY < sprite.y + sprite.height
					// constraint of top
					&& sprite.y < -cameraY + screenHeight)
			{
				// constraint of bottom
				sprite.draw(graphics, cameraX, cameraY);
			}
		}

		for (Enumeration iterator = overlays.elements(); iterator
				.hasMoreElements();)
		{
			Sprite sprite = (Sprite) iterator.nextElement();

			if (-cameraX < sprite.x + sprite.width
			// constraint of left
					&& sprite.x < -cameraX + screenWidth
					// constraint of right
					&& -cameraY < sprite.y + sprite.height
					// constraint of top
					&& sprite.y < -cameraY + screenHeight)
			{
				// constraint of bottom
				sprite.draw(graphics, cameraX, cameraY);
			}
		}

		// Drawn last, so the player appears above tiles, sprites and overlays.
		player.draw(graphics, cameraX, cameraY);

	}

	public void update(int elapsed)
	{
		// update player
		player.update(elapsed);
		// The player moves first, so the sprite pass and the collision check see its new position.
		moveSprite(player);

		// update sprites
		for (int index = 0; index < sprites.size(); index++)
		{
			Sprite sprite = (Sprite) sprites.elementAt(index);

			// Only sprites within half a screen either side of the view are checked for expiry,
			// updated or moved; those farther away stay frozen.
			if (-cameraX - screenWidth / 2 < sprite.x + sprite.width
			// constraint of left
					&& sprite.x < -cameraX + screenWidth * 3 / 2)
			{
				// constraint of right

				if (sprite.isExpired())
				{
					removeSprite(sprite);
					// Stepping the index back stops the element that slid into this slot from
					// being skipped.
					index--;

					continue;
				}

				sprite.update(elapsed);

				// Sprites that ignore tiles still get update, but skip tile movement.
				if (!sprite.ignoresTiles())
				{
					moveSprite(sprite);
				}
			}
		}

		for (int index = 0; index < overlays.size(); index++)
		{
			Sprite sprite = (Sprite) overlays.elementAt(index);

			if (-cameraX - screenWidth / 2 < sprite.x + sprite.width
			// constraint of left
					&& sprite.x < -cameraX + screenWidth * 3 / 2)
			{
				// constraint of right

				if (sprite.isExpired())
				{
					removeOverlay(sprite);
					index--;

					continue;
				}

				sprite.update(elapsed);

				if (!sprite.ignoresTiles())
				{
					moveSprite(sprite);
				}
			}
		}

		resolveCollisions(player);
	}

	/**
	 * Moves along x first, then applies gravity and moves along y, checking tiles on each axis
	 * separately; the vertical scan uses the x left by the horizontal step.
	 */
	private void moveSprite(Sprite sprite)
	{
		// check horizontal collision
		TileCell foundCell = null;

		int startX = sprite.x;
		int startY = sprite.y;
		int endX = startX + sprite.velocityX;
		int endY;

		if (sprite.velocityX > 0)
		{
			// check upper-right region
			for (int y = sprite.y; y <= sprite.y + sprite.height - 1; y += tileSize)
			{
				TileCell cell = findBlockingCell(sprite.x + sprite.width - 1, y, endX
						+ sprite.width - 1, y);

				if (cell != null)
				{
					if (foundCell == null || cell.tile == 3)
					{
						foundCell = cell;
					}
				}
			}

			// check lower-right region
			TileCell cell = findBlockingCell(sprite.x + sprite.width - 1, sprite.y
					+ sprite.height - 1, endX + sprite.width - 1, sprite.y
					+ sprite.height - 1);

			if (cell != null)
			{
				if (foundCell == null || cell.tile == 3)
				{
					foundCell = cell;
				}
			}

			if (foundCell == null)
			{
				// reach different cell
				sprite.x = endX;
				sprite.facing = 1;

				// Once a sprite is in state 3, no step in this method changes its state.
				if (sprite.state != 3)
				{
					if (sprite.onGround)
					{
						sprite.setState(1);
					}
				}
			}
			else
			{
				// hit on foundCell
				sprite.x = foundCell.col * tileSize - sprite.width;
				sprite.stopHorizontal();
				sprite.facing = 1;

				if (sprite.state != 3)
				{
					if (foundCell.type == 3)
					{
						sprite.setState(3);
					}
					else
					{
						if (sprite.onGround)
						{
							sprite.setState(0);
						}
					}
				}
			}
		}
		else if (sprite.velocityX < 0)
		{
			// check upper left region
			for (int y = sprite.y; y <= sprite.y + sprite.height - 1; y += tileSize)
			{
				TileCell cell = findBlockingCell(sprite.x, y, endX, y);

				if (cell != null)
				{
					if (foundCell == null || cell.tile == 3)
					{
						foundCell = cell;
					}
				}
			}

			// check lower-left region
			TileCell cell = findBlockingCell(sprite.x, sprite.y + sprite.height - 1,
					endX, sprite.y + sprite.height - 1);

			if (cell != null)
			{
				if (foundCell == null || cell.tile == 3)
				{
					foundCell = cell;
				}
			}

			if (foundCell == null)
			{
				// reach different cell
				sprite.x = endX;
				sprite.facing = 0;

				if (sprite.state != 3)
				{
					if (sprite.onGround)
					{
						sprite.setState(1);
					}
				}
			}
			else
			{
				// hit on foundCell
				sprite.x = (foundCell.col + 1) * tileSize;
				sprite.stopHorizontal();
				sprite.facing = 0;

				if (sprite.state != 3)
				{
					if (foundCell.type == 3)
					{
						sprite.setState(3);
					}
					else
					{
						if (sprite.onGround)
						{
							sprite.setState(0);
						}
					}
				}
			}
		}
		else
		{
			// With no horizontal motion, a sprite on the ground is set still.
			if (sprite.state != 3 && sprite.onGround)
			{
				sprite.setState(0);
			}
		}

		// apply gravity
		if (!sprite.isWeightless())
		{
			sprite.velocityY = sprite.velocityY + fallSpeed;
		}

		// check vertical collision
		foundCell = null;
		startY = sprite.y;
		// The vertical target uses velocityY after gravity, so a sprite resting on the ground
		// still probes one pixel down each call and lands again.
		endY = startY + sprite.velocityY;

		if (sprite.velocityY > 0)
		{
			// check lower-left region
			for (int x = sprite.x; x <= sprite.x + sprite.width - 1; x += tileSize)
			{
				TileCell cell = findBlockingCell(x, sprite.y + sprite.height - 1, x,
						endY + sprite.height - 1);

				if (cell != null)
				{
					if (foundCell == null || cell.tile == 3)
					{
						foundCell = cell;
					}
				}
			}

			// check lower-right region
			TileCell cell = findBlockingCell(sprite.x + sprite.width - 1, sprite.y
					+ sprite.height - 1, sprite.x + sprite.width - 1, endY
					+ sprite.height - 1);

			if (cell != null)
			{
				if (foundCell == null || cell.tile == 3)
				{
					foundCell = cell;
				}
			}

			if (foundCell == null)
			{
				// reach different cell
				sprite.y = endY;
				sprite.onGround = false;

				if (sprite.state != 3)
				{
					// Falling below the map's bottom sets state 3.
					if (sprite.y > mapPixelHeight)
					{
						sprite.setState(3);
					}
					else
					{
						sprite.setState(2);
					}
				}
			}
			else
			{
				// hit on foundCell
				sprite.y = foundCell.row * tileSize - sprite.height;
				sprite.stopVertical();
				sprite.onGround = true;

				if (sprite.state != 3)
				{
					if (foundCell.type == 3)
					{
						sprite.setState(3);
					}
				}
			}
		}
		else if (sprite.velocityY < 0)
		{
			// check upper-left region
			for (int x = sprite.x; x <= sprite.x + sprite.width - 1; x += tileSize)
			{
				TileCell cell = findBlockingCell(x, sprite.y, x, endY);

				if (cell != null)
				{
					if (foundCell == null || cell.tile == 3)
					{
						foundCell = cell;
					}
				}
			}

			// check upper-right region
			TileCell cell = findBlockingCell(sprite.x + sprite.width - 1, sprite.y,
					sprite.x + sprite.width - 1, endY);

			if (cell != null)
			{
				if (foundCell == null || cell.tile == 3)
				{
					foundCell = cell;
				}
			}

			if (foundCell == null)
			{
				// reach different cell
				sprite.y = endY;
				sprite.onGround = false;

				if (sprite.state != 3)
				{
					sprite.setState(2);
				}
			}
			else
			{
				// hit on foundCell
				sprite.y = (foundCell.row + 1) * tileSize;
				sprite.stopVertical();
				// Hitting a ceiling leaves the sprite airborne.
				sprite.onGround = false;

				if (sprite.state != 3)
				{
					if (foundCell.type == 3)
					{
						sprite.setState(3);
					}
					else
					{
						sprite.setState(2);
					}
				}
			}
		}

		// constraint in screen
		if (mode == 1)
		{
			if (sprite == player)
			{
				// Because the camera never scrolls back in this mode, the player can't return to
				// areas that have left the view.
				if (player.x + cameraX < 0)
				{
					player.x = -cameraX;
					player.stopHorizontal();

					if (sprite.state != 3)
					{
						if (sprite.onGround)
						{
							sprite.setState(0);
						}
					}
				}
			}
		}
	}

	/**
	 * Walks the cells from the start point to the end point; callers vary only one axis. Returns
	 * the blocking cell or null; a returned cell is the caller's, and later scans fill a new cellB.
	 */
	private TileCell findBlockingCell(int startX, int startY, int endX, int endY)
	{
		// a stride in a cell
		int stride = 1;

		// if movement is to the left or upward, change stride to -1
		if (startX > endX || startY > endY)
		{
			// Scanning from the start side makes the first blocking cell found the nearest one.
			stride = -1;
		}

		TileCell blockingCell = null;

		// find probable collision region in cells
		int minColA = toCell(startX);
		int minRowA = toCell(startY);
		int maxColA = toCell(endX);
		int maxRowA = toCell(endY);

		// cellA keeps the starting cell, so a type-2 cell in the starting row never blocks. With
		// tileSize 16, a bottom edge at 47 moving to 50 spans rows 2 to 3; a type-2 cell in row 3
		// blocks, one in row 2 does not.
		getCell(minColA, minRowA, cellA);

		int col = minColA;

		while (stride == 1 ? col <= maxColA : col >= maxColA)
		{
			int row = minRowA;

			while (stride == 1 ? row <= maxRowA : row >= maxRowA)
			{
				getCell(col, row, cellB);

				// type 2 only blocks downward movement into another row
				if (minRowA < maxRowA && cellB.type == 2)
				{
					if (cellA.row != cellB.row)
					{
						// hit on blocking cell
						blockingCell = cellB;

						break;
					}
				}

				// types 1 and 3 always block
				if (cellB.type == 1
						|| cellB.type == 3)
				{
					// hit on blocking cell
					blockingCell = cellB;

					break;
				}

				// reach different cell
				row += stride;
			}

			if (blockingCell != null)
			{
				// hit on blocking cell
				cellB = new TileCell();
				break;
			}

			// reach different cell
			col += stride;
		}

		return blockingCell;
	}

	private int toPixel(int cell)
	{
		return cell * tileSize;
	}

	/**
	 * Floor division, so negative pixels map to the cell on their left: with tileSize 16, -1 gives
	 * -1, -16 gives -1 and -17 gives -2.
	 */
	private int toCell(int pixel)
	{
		if (pixel < 0 && pixel % tileSize != 0)
		{
			return pixel / tileSize - 1;
		}

		return pixel / tileSize;
	}

	/**
	 * Calls onCollide once for each collidable sprite, then each collidable overlay, that overlaps
	 * the given sprite; a non-collidable sprite is skipped entirely.
	 */
	public final void resolveCollisions(Sprite sprite)
	{
		if (!sprite.isCollidable())
		{
			return;
		}

		for (Enumeration iterator = sprites.elements(); iterator
				.hasMoreElements();)
		{
			Sprite neighbor = (Sprite) iterator.nextElement();

			if (neighbor.isCollidable() && sprite.overlaps(neighbor))
			{
				onCollide(neighbor);
			}
		}

		for (Enumeration iterator = overlays.elements(); iterator
				.hasMoreElements();)
		{
			Sprite neighbor = (Sprite) iterator.nextElement();

			if (neighbor.isCollidable() && sprite.overlaps(neighbor))
			{
				onCollide(neighbor);
			}
		}
	}

	/**
	 * Empty hook; update reaches it through resolveCollisions with each neighbour overlapping the
	 * player.
	 */
	public void onCollide(Sprite neighbor)
	{
	}
}
