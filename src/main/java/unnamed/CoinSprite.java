/*
 * Animates a walker whose horizontal velocity is 1 toward its facing, which reverses when
 * horizontal motion is stopped and disappears after a short hit pose. State 1 cycles walk frames
 * on moveTimer. State 3, entered through setState, shows frame 3 until hitTimer fires, after which
 * isExpired reports true. The lives counter is only decremented and returned by takeLife, so
 * callers decide what a count of zero means.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A walking sprite with two lives that turns around when blocked.
 */
public final class CoinSprite extends Sprite
{
    private Resources resources = Resources.getInstance();
    /**
     * Shared by all instances: the row is the facing and the column is the frame number.
     */
    private static SpriteFrame[][] frames = new SpriteFrame[2][4];
    private int frameIndex;
    private boolean done;
    private int lives = 2;
    /**
     * Walk order alternates frames 0 and 2, while sequenceIndex runs 0 to 3 and wraps.
     */
    private int[] sequence = { 0, 2, 0, 2 };
    private int sequenceIndex;
    private Timer moveTimer = new Timer(280);
    private Timer hitTimer = new Timer(280);

    // Static initializer that define the frames we need.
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
    
    public CoinSprite(final int x, final int y, final int facing) {
        this.x = x;
        this.y = y;
        this.width = 45;
        this.height = 33;
        this.facing = facing;
        // Facing 0 moves toward negative x and facing 1 toward positive x.
        this.velocityX = ((facing == 0) ? -1 : 1);
        this.setState(1);
    }
    
    @Override
    public final void draw(final Graphics graphics, final int offsetX, final int offsetY) {
        switch (this.state) {
            case 1: {
                int x = this.x;
                if (this.facing == 1) {
                    x = this.x + (this.width - CoinSprite.frames[1][this.sequence[this.sequenceIndex]].width);
                }
                // Bottom-aligns the frame to the sprite box as y plus height minus frame height;
                // for the 33-high frames used here the offset is 0.
                final int drawY = this.y + (this.height - CoinSprite.frames[this.facing][this.sequence[this.sequenceIndex]].height);
                GameUtil.drawFrame(graphics, this.resources.tiger, CoinSprite.frames[this.facing][this.sequence[this.sequenceIndex]], offsetX + x, offsetY + drawY);
                return;
            }
            case 3: {
                int x2 = this.x;
                if (this.facing == 1) {
                    x2 = this.x + (this.width - CoinSprite.frames[1][this.frameIndex].width);
                }
                final int y2 = this.y + (this.height - CoinSprite.frames[this.facing][this.frameIndex].height);
                GameUtil.drawFrame(graphics, this.resources.tiger, CoinSprite.frames[this.facing][this.frameIndex], offsetX + x2, offsetY + y2);
            }
        }
    }
    
    @Override
    public final void update(final int elapsed) {
        switch (this.state) {
            case 1: {
                if (this.moveTimer.advance(elapsed)) {
                    // Modulo 4 keeps the index inside sequence, so 3 wraps to 0.
                    this.sequenceIndex = (this.sequenceIndex + 1) % 4;
                    return;
                }
                break;
            }
            case 3: {
                if (this.hitTimer.advance(elapsed)) {
                    // Only sets the flag; isExpired reads it, and removal is left to the caller.
                    this.done = true;
                }
                break;
            }
        }
    }
    
    @Override
    public final void stopHorizontal() {
        this.velocityX = -this.velocityX;
        // Facing is taken from the new sign: velocity -1 becomes 1, so facing becomes 1.
        this.facing = ((this.velocityX == -1) ? 0 : 1);
    }
    
    @Override
    public final boolean isCollidable() {
        if (this.state != 3) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void setState(final int state) {
        super.setState(state);
        if (state == 3) {
            // Frame 3 is the pose that draw shows for state 3.
            this.frameIndex = 3;
        }
    }
    
    @Override
    public final boolean isExpired() {
        return this.done;
    }
    
    public final int takeLife() {
        // Pre-decrement, so the first call returns 1, the second 0, and later calls go negative.
        return --this.lives;
    }
}
