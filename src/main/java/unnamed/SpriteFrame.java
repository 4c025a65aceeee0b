/*
 * A source rectangle within a sprite sheet, passed to GameUtil.drawFrame.
 */
package unnamed;

public final class SpriteFrame {
	public SpriteFrame() {
	}

	public SpriteFrame(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int x, y, width, height;
}
