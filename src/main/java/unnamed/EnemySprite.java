/*
 * Animates an actor sprite through stand, walk, airborne and hit poses. update picks the frame
 * from state and vertical velocity, and draw renders it. Each instance builds its own 2×6 frame
 * table, with rows by facing, and a 15×16 collision box. Entering state 3 through setState also
 * sets the owning LevelScene's phase to 4, halts the sprite and may play the hit sound, after
 * which isCollidable returns false.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class EnemySprite extends Sprite
{
    private Resources resources = Resources.getInstance();
    private SpriteFrame[][] frames;
    private int frameIndex;
    private Timer moveTimer = new Timer(160);
    /**
     * Walk cycle of frames 1, 0, 2, 0, advanced each time moveTimer fires.
     */
    private int[] sequence = { 1, 0, 2, 0 };
    private int sequenceIndex;
    
    private void initFrames() {
        this.frames = new SpriteFrame[2][6];
        this.frames[0][0] = new SpriteFrame(0, 4, 15, 16);
        this.frames[0][1] = new SpriteFrame(16, 3, 15, 17);
        this.frames[0][2] = new SpriteFrame(32, 3, 19, 17);
        this.frames[0][3] = new SpriteFrame(52, 0, 15, 20);
        this.frames[0][4] = new SpriteFrame(68, 2, 18, 18);
        this.frames[0][5] = new SpriteFrame(87, 9, 23, 11);
        this.frames[1][0] = new SpriteFrame(0, 25, 15, 16);
        this.frames[1][1] = new SpriteFrame(16, 24, 15, 17);
        this.frames[1][2] = new SpriteFrame(32, 24, 19, 17);
        this.frames[1][3] = new SpriteFrame(52, 21, 15, 20);
        this.frames[1][4] = new SpriteFrame(68, 23, 18, 18);
        this.frames[1][5] = new SpriteFrame(87, 30, 23, 11);
        this.width = 15;
        this.height = 16;
    }
    
    public EnemySprite() {
        initFrames();
    }
    
    @Override
    public final void draw(final Graphics graphics, final int offsetX, final int offsetY) {
        int x = this.x;
        if (this.facing == 0) {
            // Facing 0 right-aligns wider frames to the box: frame 2 is 19 wide, so x shifts by 15
            // - 19 = -4.
            x = this.x + (this.width - this.frames[0][this.frameIndex].width);
        }
        // Bottom-aligns the frame: frame 3 is 20 high, so it is drawn 16 - 20 = -4 px from y.
        final int drawY = this.y + (this.height - this.frames[this.facing][this.frameIndex].height);
        switch (this.state) {
            case 0: {
                GameUtil.drawFrame(graphics, this.resources.actor, this.frames[this.facing][this.frameIndex], offsetX + x, offsetY + drawY);
                return;
            }
            case 1: {
                // Draws the sequence entry. update keeps frameIndex equal to it, so the offsets
                // above match the drawn frame once moveTimer has fired.
                GameUtil.drawFrame(graphics, this.resources.actor, this.frames[this.facing][this.sequence[this.sequenceIndex]], offsetX + x, offsetY + drawY);
                return;
            }
            case 3: {
                GameUtil.drawFrame(graphics, this.resources.actor, this.frames[this.facing][this.frameIndex], offsetX + x, offsetY + drawY);
                return;
            }
            case 2: {
                GameUtil.drawFrame(graphics, this.resources.actor, this.frames[this.facing][this.frameIndex], offsetX + x, offsetY + drawY);
            }
        }
    }
    
    @Override
    public final void stopVertical() {
        // Zeros both axes, so a vertical stop also ends horizontal motion.
        this.velocityX = 0;
        this.velocityY = 0;
    }
    
    @Override
    public final void update(final int elapsed) {
        switch (this.state) {
            case 0: {
                this.frameIndex = 0;
                return;
            }
            case 1: {
                if (this.moveTimer.advance(elapsed)) {
                    this.sequenceIndex = (this.sequenceIndex + 1) % 4;
                    // Mirrored into frameIndex so that draw's alignment offsets use the walking
                    // frame.
                    this.frameIndex = this.sequence[this.sequenceIndex];
                    return;
                }
                break;
            }
            case 3: {
                this.frameIndex = 5;
                break;
            }
            case 2: {
                // A negative velocityY picks rising frame 3, and zero or positive picks frame 4.
                if (this.velocityY < 0) {
                    this.frameIndex = 3;
                    return;
                }
                this.frameIndex = 4;
            }
        }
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
            ((LevelScene) this.world).phase = 4;
            this.velocityX = 0;
            this.velocityY = 0;
            // simpleMode suppresses the sound whatever soundEnabled says.
            if (this.resources.simpleMode) {
                return;
            }
            if (this.resources.soundEnabled) {
                this.resources.hitSound.play(1);
            }
        }
    }
}
