/*
 * Base for every moving object, with position, size, velocity, state and facing fields that
 * TileMap reads and writes directly. Its hook defaults make a sprite collidable, pulled by
 * gravity, moved through tiles and never expired. Subclasses override the hooks and the two stop
 * methods to change how TileMap treats them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Sprite
{
	public int facing;

	public int state;

	public int x;

	public int y;

	public int width;

	public int height;

	public int velocityX;

	public int velocityY;

	public boolean onGround;

	public TileMap world;

	public abstract void draw(Graphics graphics, int offsetX, int offsetY);

	public final void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Half-open rectangle test: edges that only touch, such as x 0 width 10 against x 10, do not
	 * count as overlapping.
	 */
	public final boolean overlaps(Sprite neighbor)
	{
		if (x < neighbor.x + neighbor.width
		// constraint of left
				&& neighbor.x < x + width
				// constraint of right
				&& y < neighbor.y + neighbor.height
				// constraint of top
				&& neighbor.y < y + height)
		{
			// constraint of the bottom
			return true;
		}

		return false;
	}

	public boolean isCollidable()
	{
		return true;
	}

	public boolean isWeightless()
	{
		return false;
	}

	public boolean ignoresTiles()
	{
		return false;
	}

	public boolean isExpired()
	{
		return false;
	}

	public void update(int elapsed)
	{
	}

	/**
	 * TileMap calls this pair when a tile blocks the matching axis, so an override can react in
	 * some other way instead of only zeroing velocity.
	 */
	public void stopHorizontal()
	{
		velocityX = 0;
	}

	public void stopVertical()
	{
		velocityY = 0;
	}

	public void setState(int state)
	{
		this.state = state;
	}
}
