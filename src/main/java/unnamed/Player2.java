/*
 * A sprite with 20 health that walks, stops, turns, sinks out of sight and surfaces on a simple
 * state machine run from update. Separate timers drive the two-frame walk animation, the turn
 * while still, the start of sinking while walking and the return while sunk. Sinking steps down 2
 * pixels per animation tick through frames 2 to 4 and then hides the sprite. Surfacing climbs back
 * the same way to walking. It is drawn from the cayman image, one sheet row per facing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Walks between minX and maxX, sinks in steps and surfaces again. ignoresTiles is always true, so
 * TileMap never moves it; update moves it directly.
 */
public final class Player2 extends Sprite
{
	/**
	 * Row is facing, column is animFrame: 0 and 1 walk, 2 to 4 sink deeper. The two rows differ
	 * only in source y, 0 or 24.
	 */
	private static SpriteFrame[][] frames;

	private int animFrame;

	public int slot;

	public int health;

	private Resources assets;

	private Timer animTimer;

	private Timer sinkTimer;

	private Timer surfaceTimer;

	private Timer turnTimer;

	private int minX;

	private int maxX;

	public boolean submerged;

	static
	{
		frames = new SpriteFrame[2][5];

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

	public Player2(int x, int y, int minX, int maxX, int slot)
	{
		animFrame = 0;

		// takeHit counts this down, and isExpired reports true once it reaches exactly 0.
		health = 20;

		assets = Resources.getInstance();

		animTimer = new Timer(240);
		sinkTimer = new Timer(2000);
		surfaceTimer = new Timer(2000);
		turnTimer = new Timer(600);

		this.x = x;
		this.y = y;
		this.minX = minX;
		this.maxX = maxX;

		width = 93;
		height = 22;

		this.slot = slot;

		// Starts walking left: state 1 with velocityX -1, and facing left at its default 0.
		setState(1);

		velocityX = -1;
	}

	public final void draw(Graphics graphics, int offsetX, int offsetY)
	{
		if (submerged)
		{
			return;
		}

		int drawX = x;

		if (facing == 1)
		{
			// When facing 1, frames narrower than the 93-pixel box are right-aligned; frame 1, 90
			// wide, draws 3 pixels right of x.
			drawX = x + (width - frames[facing][animFrame].width);
		}

		GameUtil.drawFrame(graphics, assets.cayman, frames[facing][animFrame],
				drawX + offsetX, y + offsetY);
	}

	public final void update(int elapsed)
	{
		// Moves before the bound check. Passing a bound stops the sprite, and turnTimer later turns
		// it round.
		x = x + velocityX;

		if (velocityX > 0)
		{
			if (x > maxX)
			{
				setState(0);
				velocityX = 0;
			}
		}
		else if (velocityX < 0)
		{
			if (x < minX)
			{
				setState(0);
				velocityX = 0;
			}
		}

		switch (state)
		{
			case 0: // STILL

				if (animTimer.advance(elapsed))
				{
					if (animFrame == 0)
					{
						animFrame = 1;
					}
					else
					{
						animFrame = 0;
					}
				}

				// turnTimer advances only while still. A turn flips both facing and the sign of
				// velocityX and resumes walking.
				if (turnTimer.advance(elapsed))
				{
					if (facing == 0)
					{
						velocityX = 1;
						facing = 1;

						setState(1);
					}
					else
					{
						velocityX = -1;
						facing = 0;

						setState(1);
					}
				}

				break;

			case 1: // WALKING

				if (animTimer.advance(elapsed))
				{
					if (animFrame == 0)
					{
						animFrame = 1;
					}
					else
					{
						animFrame = 0;
					}
				}

				if (sinkTimer.advance(elapsed))
				{
					setState(4);

					// Sinking starts at frame 2 with an immediate 2-pixel drop. The animation
					// timer is reset so that the first deeper step waits its own period.
					animFrame = 2;
					y = y + 2;
					velocityX = 0;

					animTimer.reset();
				}

				break;

			case 4: // SINKING

				if (animTimer.advance(elapsed))
				{
					switch (animFrame)
					{
						// Each tick goes one frame deeper and 2 pixels lower, so reaching frame 4
						// has dropped 6 pixels in all.
						case 2:
							y = y + 2;
							animFrame = 3;
							break;
						case 3:
							y = y + 2;
							animFrame = 4;
							break;
						case 4:
							// submerged hides the sprite in draw; surfacing clears it.
							submerged = true;
							break;
					}
				}

				// surfaceTimer runs through the whole sinking state, independent of the frame
				// steps. When it fires, the sprite rises 2 pixels and becomes visible at whatever
				// frame it had reached.
				if (surfaceTimer.advance(elapsed))
				{
					setState(5);

					submerged = false;
					y = y - 2;
				}

				break;

			case 5: // SURFACING

				if (animTimer.advance(elapsed))
				{
					// Climbs one frame and 2 pixels per tick. From frame 4 that is 2 on entry, 2
					// at 4 to 3 and 2 at 3 to 2, 6 pixels in all, matching a full sink.
					switch (animFrame)
					{
						case 2:
							setState(1);
							animFrame = 0;
							// Direction is rebuilt from facing because velocityX was zeroed when
							// sinking began.
							velocityX = facing == 0 ? -1 : 1;
							break;
						case 3:
							y = y - 2;
							animFrame = 2;
							break;
						case 4:
							y = y - 2;
							animFrame = 3;
							break;
					}
				}

				break;
		}
	}

	public final boolean ignoresTiles()
	{
		return true;
	}

	public final int takeHit()
	{
		// Pre-decrement returns the health left after the hit.
		return --health;
	}

	public final boolean isExpired()
	{
		// True only when health is exactly 0.
		if (health == 0)
		{
			return true;
		}

		return false;
	}
}
