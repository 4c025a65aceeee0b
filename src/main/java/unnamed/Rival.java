/*
 * A 24 by 20 sprite drawn from the monkey image that throws a Coin2 into its world each time
 * throwTimer fires while it is in state 0. setState seeds frame 6 on entering state 3, the end
 * animation then sets hit, which isExpired reports, and isCollidable stays false for the whole of
 * state 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * State 0 idles and attacks each throwTimer period; state 4 throws one coin then returns to 0;
 * state 3 shows frames 6 and 7, then expires.
 */
public final class Rival extends Sprite {
	public Rival(int x, int y, int facing) {
		this.x = x;
		this.y = y;
		this.facing = facing;
		width = 24;
		height = 20;
	}

	public final void draw(Graphics g, int offsetX, int offsetY) {
		int drawX = x;
		if (facing == 1) {
			drawX = x + (width - frames[1][frameIndex].width);
		}
		// Frames are bottom-aligned in the 20-pixel box and right-aligned when facing is 1; frame
		// 2 is 30 by 16, so it draws 4 pixels down and, when facing is 1, 6 pixels left of x.
		int drawY = y + (height - frames[facing][frameIndex].height);
		GameUtil.drawFrame(g, resources.monkey,
				frames[facing][frameIndex], drawX + offsetX, drawY
						+ offsetY);
	}

	public final void update(int deltaMs) {
		switch (state) {
		case 0:
			if (animTimer.advance(deltaMs)) {
				frameIndex = frameIndex == 0 ? 1 : 0;
			}
			if (throwTimer.advance(deltaMs)) {
				setState(4);
				frameIndex = 4;
			}
			break;

		case 3:
			if (animTimer.advance(deltaMs)) {
				// hit is set one animTimer period after frame 7 appears, which is the second
				// period after entering state 3.
				if (frameIndex == 6) {
					frameIndex = 7;
				} else {
					hit = true;
				}
			}
			break;

		case 4:
			if (animTimer.advance(deltaMs)) {
				if (frameIndex == 4) {
					frameIndex = 5;
					// The coin starts at the facing edge, x or x + 24, at this sprite's y, moves 3
					// sideways and 8 up (LCDUI y grows downward), and gets this sprite's world.
					Sprite coin = new Coin2(facing == 0 ? x
							: x + width, y);
					coin.velocityX = facing == 0 ? -3 : 3;
					coin.velocityY = -8;
					coin.world = world;
					world.addSprite(coin);
				} else {
					// Frame 5 holds for one period after the throw, and then idling resumes at
					// frame 0.
					setState(0);
					frameIndex = 0;
				}
			}

			break;
		}
	}

	public final boolean ignoresTiles() {
		return true;
	}

	public final boolean isCollidable() {
		if (state != 3) {
			return true;
		}
		return false;
	}

	public final void setState(int newState) {
		super.setState(newState);
		if (newState == 3) {
			frameIndex = 6;
		}
	}

	public final boolean isExpired() {
		return hit;
	}

	public final void stopVertical() {
		velocityX = 0;
		velocityY = 0;
	}

	private Resources resources = Resources.getInstance();
	private static SpriteFrame[][] frames = new SpriteFrame[2][8];
	private int frameIndex;
	private Timer animTimer = new Timer(240);
	private Timer throwTimer = new Timer(3000);
	private boolean hit;

	static {
		frames[0][0] = new SpriteFrame(0, 0, 25, 21);
		frames[0][1] = new SpriteFrame(26, 1, 24, 20);
		frames[0][2] = new SpriteFrame(51, 5, 30, 16);
		frames[0][3] = new SpriteFrame(82, 0, 28, 21);
		frames[0][4] = new SpriteFrame(111, 1, 25, 20);
		frames[0][5] = new SpriteFrame(137, 1, 23, 20);
		frames[0][6] = new SpriteFrame(161, 0, 24, 21);
		frames[0][7] = new SpriteFrame(186, 1, 23, 20);
		frames[1][0] = new SpriteFrame(0, 22, 25, 21);
		frames[1][1] = new SpriteFrame(26, 23, 24, 20);
		frames[1][2] = new SpriteFrame(51, 27, 30, 16);
		frames[1][3] = new SpriteFrame(82, 22, 28, 21);
		frames[1][4] = new SpriteFrame(111, 23, 25, 20);
		frames[1][5] = new SpriteFrame(137, 23, 23, 20);
		frames[1][6] = new SpriteFrame(161, 22, 24, 21);
		frames[1][7] = new SpriteFrame(186, 23, 23, 20);
	}
}
