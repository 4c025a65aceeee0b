/*
 * An 8 by 8 weightless, tile-ignoring sprite drawn from the 8 by 8 region at (0, 11) of the shared
 * prop image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Coin extends Sprite {
	public final boolean isWeightless()
	{ return true;}
	public final boolean ignoresTiles()
	{ return true;}
	public Coin(int x, int y) {
		setPosition(x, y);
		width = 8;
		height = 8;
	}

	public final void draw(Graphics g, int offsetX, int offsetY) {
		GameUtil.drawRegion(g, resources.prop, 0, 11, 8, 8, x + offsetX, y
				+ offsetY);
	}

	public Resources resources = Resources.getInstance();
}
