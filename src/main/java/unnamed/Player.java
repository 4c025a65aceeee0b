/*
 * A 93 by 22 sprite that swims back and forth between minX and maxX, now and then sinks from view,
 * and then rises again. update first moves x by velocityX and then runs a state machine: state 1
 * swims with two alternating frames until sinkTimer fires, state 4 lowers the sprite through
 * frames 2 to 4 and hides it, state 5 undoes those steps, and state 0 waits at a bound until
 * turnTimer turns it around.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Player extends Sprite {
	public final boolean ignoresTiles() { return true; }
	public Player(int x, int y, int min, int max) {
		this.x = x;
		this.y = y;
		minX = min;
		maxX = max;
		width = 93;
		height = 22;
		setState(1);
		velocityX = -1;
	}

	public final void draw(Graphics g, int offsetX, int offsetY) {
		if (submerged) {
			return;
		}
		int drawX = x;
		if (facing == 1) {
			// Frames are right-aligned when facing is 1; frame 1 is 90 wide, so it is drawn at x +
			// 3.
			drawX = x + (width - frames[facing][frameIndex].width);
		}
		GameUtil.drawFrame(g, resources.cayman, frames[facing][frameIndex],
				drawX + offsetX, y + offsetY);
	}

	public final void update(int deltaMs) {
		// The move comes before the bound check, so at a speed of 1 the sprite stops at minX - 1
		// or maxX + 1.
		x += velocityX;
		if (velocityX > 0) {
			if (x > maxX) {
				setState(0);
				velocityX = 0;
			}
		} else if (velocityX < 0) {
			if (x < minX) {
				setState(0);
				velocityX = 0;
			}
		}
		switch (state) {
		case 0:
			if (animTimer.advance(deltaMs)) {
				frameIndex = frameIndex == 0 ? 1 : 0;
			}
			// Facing 0 turns to 1 with velocity +1, facing 1 turns to 0 with velocity -1, and
			// swimming resumes in state 1.
			if (turnTimer.advance(deltaMs)) {
				if (facing == 0) {
					velocityX = 1;
					facing = 1;
					setState(1);
				} else {
					velocityX = -1;
					facing = 0;
					setState(1);
				}
			}
			break;

		case 1:
			if (animTimer.advance(deltaMs)) {
				frameIndex = frameIndex == 0 ? 1 : 0;
			}
			// Sinking zeroes the horizontal speed and restarts animTimer before the frame steps
			// begin.
			if (sinkTimer.advance(deltaMs)) {
				setState(4);
				frameIndex = 2;
				y += 2;
				velocityX = 0;
				animTimer.reset();
			}
			break;

		case 4:
			if (animTimer.advance(deltaMs)) {
				switch (frameIndex) {
				case 2:
					y += 2;
					frameIndex++;
					break;
				case 3:
					y += 2;
					frameIndex++;
					break;
				case 4:
					// The sprite is not drawn while submerged; surfaceTimer clears it.
					submerged = true;
				}
			}
			// Sinking adds 2 on entry and 2 more at each of frames 2 and 3, so 6 in all; once
			// frame 4 has been reached, this step and the two frame steps in state 5 take those 6
			// pixels back.
			if (surfaceTimer.advance(deltaMs)) {
				setState(5);
				submerged = false;
				y -= 2;
			}
			break;

		case 5:
			if (animTimer.advance(deltaMs)) {
				switch (frameIndex) {
				case 2:
					setState(1);
					frameIndex = 0;
					// Restores the velocity that matches facing, because sinking set it to 0.
					velocityX = facing == 0 ? -1 : 1;
					break;
				case 3:
					y -= 2;
					frameIndex--;
					break;
				case 4:
					y -= 2;
					frameIndex--;
					break;
				}
			}
			break;

		default:
			break;
		}
	}

	private int frameIndex = 0;
	/**
	 * Patrol bounds checked against x after each move.
	 */
	private int minX, maxX;
	/**
	 * Shared by all instances, indexed [facing][frame]; row 0 starts at y 0 of the image and row 1
	 * at y 24.
	 */
	private static SpriteFrame[][] frames = new SpriteFrame[2][5];
	private Resources resources = Resources.getInstance();
	private Timer animTimer = new Timer(240);
	private Timer sinkTimer = new Timer(6000);
	private Timer surfaceTimer = new Timer(3000);
	private Timer turnTimer = new Timer(800);
	public boolean submerged;

	static {
		frames[0][0] = new SpriteFrame(0, 0, 93, 22);
		frames[0][1] = new SpriteFrame(94, 0, 90, 24);
		frames[0][2] = new SpriteFrame(185, 0, 93, 22);
		frames[0][3] = new SpriteFrame(279, 0, 93, 19);
		frames[0][4] = new SpriteFrame(373, 0, 93, 16);
		frames[1][0] = new SpriteFrame(0, 24, 93, 22);
		frames[1][1] = new SpriteFrame(94, 24, 90, 24);
		frames[1][2] = new SpriteFrame(185, 24, 93, 22);
		frames[1][3] = new SpriteFrame(279, 24, 93, 19);
		frames[1][4] = new SpriteFrame(373, 24, 93, 16);
	}
}
