/*
 * A 45 by 33 sprite drawn from the tiger image that walks with a velocityX of -1 or 1 matching
 * facing, and turns around whenever stopHorizontal is called. update advances the walk animation
 * in state 1 and counts down the hit pose in state 3. takeHit lowers health from 10 without
 * changing state, and isCollidable is false throughout state 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * State 1 walks through frameSequence; state 3 shows hitFrame until hitTimer fires, then
 * isExpired turns true.
 */
public final class Walker extends Sprite {
	public Walker(int x, int y, int direction, int slot) {
		this.x = x;
		this.y = y;
		width = 45;
		height = 33;
		facing = direction;
		this.slot = slot;
		velocityX = facing == 0 ? -1 : 1;
		setState(1);
	}

	public final void draw(Graphics g, int offsetX, int offsetY) {
		switch (state) {
		case 1:
			int drawX = x;
			if (facing == 1) {
				// sequenceIndex steps through frameSequence {0, 2, 0, 2}, so walking alternates
				// frames 0 and 2; both are 45 by 33 like the box, so the right and bottom offsets
				// come to 0.
				drawX = x + (width - frames[1][frameSequence[sequenceIndex]].width);
			}
			int drawY = y
					+ (height - frames[facing][frameSequence[sequenceIndex]].height);
			GameUtil.drawFrame(g, resources.tiger,
					frames[facing][frameSequence[sequenceIndex]], drawX
							+ offsetX, drawY + offsetY);
			break;

		case 3:
			drawX = x;
			if (facing == 1) {
				drawX = x + (width - frames[1][hitFrame].width);
			}
			drawY = y + (height - frames[facing][hitFrame].height);
			GameUtil.drawFrame(g, resources.tiger,
					frames[facing][hitFrame], drawX + offsetX, drawY + offsetY);
		}
	}

	public final void update(int deltaMs) {
		switch (state) {
		case 1:
			if (walkTimer.advance(deltaMs)) {
				// The modulus of 4 keeps sequenceIndex inside the four-entry frameSequence.
				sequenceIndex = (sequenceIndex + 1) % 4;
			}
			break;

		case 3:
			if (hitTimer.advance(deltaMs)) {
				hit = true;
			}
			break;
		}
	}

	// Reverses the walking direction and faces the new way.
	public final void stopHorizontal() {
		velocityX = -velocityX;
		// A velocity of 1 becomes -1 with facing 0; a velocity of 0 stays 0 and gives facing 1.
		facing = velocityX == -1 ? 0 : 1;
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
			hitFrame = 3;
		}
	}

	public final boolean isExpired() {
		return hit;
	}

	/**
	 * Returns health after the decrement, so from the starting 10 the tenth call returns 0.
	 */
	public final int takeHit() {
		health--;
		return health;
	}

	private Resources resources = Resources.getInstance();
	private static SpriteFrame[][] frames = new SpriteFrame[2][4];
	private int sequenceIndex;
	private int hitFrame;
	private boolean hit;
	public int slot;
	public int health = 10;
	private int[] frameSequence = new int[] { 0, 2, 0, 2 };
	private Timer walkTimer = new Timer(280);
	private Timer hitTimer = new Timer(280);

	static {
		frames[0][0] = new SpriteFrame(0, 2, 45, 33);
		frames[0][1] = new SpriteFrame(46, 0, 45, 35);
		frames[0][2] = new SpriteFrame(92, 2, 45, 33);
		frames[0][3] = new SpriteFrame(138, 2, 45, 33);
		frames[1][0] = new SpriteFrame(0, 38, 45, 33);
		frames[1][1] = new SpriteFrame(46, 36, 45, 35);
		frames[1][2] = new SpriteFrame(92, 38, 45, 33);
		frames[1][3] = new SpriteFrame(138, 38, 45, 33);
	}
}
