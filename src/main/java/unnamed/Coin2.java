/*
 * A 12 by 10 pickup drawn from one fixed region of the prop image. Any tile stop that TileMap's
 * movement reports, horizontal or vertical, marks it collected, and TileMap.update then drops it
 * as expired.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Coin2 extends Sprite
{
	private Resources resources;

	private boolean collected;

	public Coin2(int x, int y)
	{
		resources = Resources.getInstance();

		setPosition(x, y);

		width = 12;
		height = 10;
	}

	public final void draw(Graphics graphics, int offsetX, int offsetY)
	{
		GameUtil.drawRegion(graphics, resources.prop, 47, 11, 12, 10, x + offsetX, y
				+ offsetY);
	}

	public final void stopVertical()
	{
		collected = true;
	}

	public final void stopHorizontal()
	{
		collected = true;
	}

	public final boolean isExpired()
	{
		return collected;
	}
}
