/*
 * Drives a hopping sprite through a small state machine: state 0 on the ground, 2 in the air, 4
 * throwing and 3 hit. On the ground it hops on hopTimer until pauseTimer marks it paused. It then
 * waits for throwTimer and switches to state 4, where two animTimer ticks show the throw frames,
 * spawn the Coin2 and set state 2. In state 3, frames 6 and 7 play, after which isExpired returns
 * true. Frames sit in a static 2×8 table indexed by facing and frame, and draw aligns each one to
 * the 24×20 box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Sprite that hops between x bounds minX and maxX, then stops and throws a Coin2. It is removed
 * after its hit animation.
 */
public final class PlayerSprite extends Sprite
{
    private Resources resources = Resources.getInstance();
    /**
     * The row is the facing and the column the frame: 0-1 idle, 2-3 airborne, 4-5 throw, 6-7 hit.
     */
    private static SpriteFrame[][] frames;
    private int frameIndex;
    private int minX;
    private int maxX;
    private Timer pauseTimer;
    private Timer hopTimer;
    private Timer throwTimer;
    private Timer animTimer;
    /**
     * Set once the hit frames finish; isExpired returns it.
     */
    private boolean hit;
    /**
     * While true, hops stop and throwTimer counts toward the throw.
     */
    private boolean paused;
    
    static {
        PlayerSprite.frames = new SpriteFrame[2][8];
        PlayerSprite.frames[0][0] = new SpriteFrame(0, 0, 25, 21);
        PlayerSprite.frames[0][1] = new SpriteFrame(26, 1, 24, 20);
        PlayerSprite.frames[0][2] = new SpriteFrame(51, 5, 30, 16);
        PlayerSprite.frames[0][3] = new SpriteFrame(82, 0, 28, 21);
        PlayerSprite.frames[0][4] = new SpriteFrame(111, 1, 25, 20);
        PlayerSprite.frames[0][5] = new SpriteFrame(137, 1, 23, 20);
        PlayerSprite.frames[0][6] = new SpriteFrame(161, 0, 24, 21);
        PlayerSprite.frames[0][7] = new SpriteFrame(186, 1, 23, 20);
        PlayerSprite.frames[1][0] = new SpriteFrame(0, 22, 25, 21);
        PlayerSprite.frames[1][1] = new SpriteFrame(26, 23, 24, 20);
        PlayerSprite.frames[1][2] = new SpriteFrame(51, 27, 30, 16);
        PlayerSprite.frames[1][3] = new SpriteFrame(82, 22, 28, 21);
        PlayerSprite.frames[1][4] = new SpriteFrame(111, 23, 25, 20);
        PlayerSprite.frames[1][5] = new SpriteFrame(137, 23, 23, 20);
        PlayerSprite.frames[1][6] = new SpriteFrame(161, 22, 24, 21);
        PlayerSprite.frames[1][7] = new SpriteFrame(186, 23, 23, 20);
    }
    
    public PlayerSprite(final int x, final int y, final int minX, final int maxX) {
        // Randomized periods, 3000–5000 for the pause and 700–900 for hops in elapsed units, so
        // separate sprites do not hop in step.
        this.pauseTimer = new Timer(GameUtil.randomRange(3000, 5000));
        this.hopTimer = new Timer(GameUtil.randomRange(700, 900));
        this.throwTimer = new Timer(1000);
        this.animTimer = new Timer(240);
        this.x = x;
        this.y = y;
        this.width = 24;
        this.height = 20;
        this.minX = minX;
        this.maxX = maxX;
        this.facing = GameUtil.randomRange(0, 1);
    }
    
    @Override
    public final void draw(final Graphics graphics, final int offsetX, final int offsetY) {
        int x = this.x;
        if (this.facing == 1) {
            // Facing 1 right-aligns the frame: frame 2 is 30 wide, so x shifts by 24 - 30 = -6.
            x = this.x + (this.width - PlayerSprite.frames[1][this.frameIndex].width);
        }
        // Bottom-aligns the frame: frame 2 is 16 high, so it is drawn 4 px below y.
        final int drawY = this.y + (this.height - PlayerSprite.frames[this.facing][this.frameIndex].height);
        GameUtil.drawFrame(graphics, this.resources.monkey, PlayerSprite.frames[this.facing][this.frameIndex], offsetX + x, offsetY + drawY);
    }
    
    @Override
    public final void update(final int elapsed) {
        switch (this.state) {
            case 0: {
                if (this.paused) {
                    if (this.throwTimer.advance(elapsed)) {
                        this.setState(4);
                        // Clearing paused lets the next ground period hop again. The return skips
                        // the idle toggle below, so frame 4 is kept.
                        this.paused = false;
                        this.frameIndex = 4;
                        return;
                    }
                }
                else {
                    // Once paused, hopping stops and the next state-0 update counts throwTimer
                    // instead.
                    if (!this.paused && this.pauseTimer.advance(elapsed)) {
                        this.paused = true;
                    }
                    // The second test decides the result. The sprite keeps its direction until x
                    // is within 10 px of minX going left, or 20 px of maxX going right, then
                    // turns.
                    if (!this.paused && this.hopTimer.advance(elapsed)) {
                        // With minX 100 and maxX 200, facing 0 at x 108 fails 108 > 110 and turns
                        // to facing 1. Then 108 < 180 keeps +4, so the hop goes right.
                        if (this.facing == 0 && this.x > this.minX + 10) {
                            this.velocityX = -4;
                            this.velocityY = -3;
                        }
                        else {
                            this.facing = 1;
                            this.velocityX = 4;
                            this.velocityY = -3;
                        }
                        if (this.facing == 1 && this.x < this.maxX - 20) {
                            this.velocityX = 4;
                            this.velocityY = -3;
                        }
                        else {
                            this.facing = 0;
                            this.velocityX = -4;
                            this.velocityY = -3;
                        }
                    }
                }
                // Idle frames 0 and 1 alternate on the ground, whether paused or not.
                if (this.animTimer.advance(elapsed)) {
                    this.frameIndex = ((this.frameIndex == 0) ? 1 : 0);
                    return;
                }
                break;
            }
            case 3: {
                if (this.animTimer.advance(elapsed)) {
                    // The first tick after the hit moves frame 6 to 7 and the next sets hit, which
                    // takes two animTimer periods.
                    if (this.frameIndex == 6) {
                        this.frameIndex = 7;
                        return;
                    }
                    this.hit = true;
                    return;
                }
                break;
            }
            case 2: {
                // Frame follows vertical direction: 2 while rising, 3 while falling. The pause
                // timer keeps counting in the air.
                if (this.velocityY < 0) {
                    this.frameIndex = 2;
                }
                else {
                    this.frameIndex = 3;
                }
                if (!this.paused && this.pauseTimer.advance(elapsed)) {
                    this.paused = true;
                    return;
                }
                break;
            }
            case 4: {
                if (this.animTimer.advance(elapsed)) {
                    if (this.frameIndex == 4) {
                        this.frameIndex = 5;                           
                        // Spawns at the leading edge, x for facing 0 or x + 24 for facing 1, and
                        // throws it up at -8 and outward at 3.
                        final Sprite sprite = new Coin2((this.facing == 0) ? this.x : (this.x + this.width), this.y);
                        sprite.velocityX = ((this.facing == 0) ? -3 : 3);
                        sprite.velocityY = -8;
                        // world is set before addSprite, so the new sprite refers to the world it
                        // is added to.
                        sprite.world = this.world;
                        this.world.addSprite(sprite);
                        return;
                    }
                    // The second tick ends the throw; state 2 makes the next update pick the
                    // airborne frame from velocityY.
                    this.setState(2);
                    this.frameIndex = 0;
                    return;
                }
                break;
            }
        }
    }
    
    @Override
    public final void stopVertical() {
        // Zeros horizontal speed as well, so a vertical stop also ends the hop's sideways motion.
        this.velocityX = 0;
        this.velocityY = 0;
    }
    
    @Override
    public final boolean ignoresTiles() {
        // Ignores tiles only while throwing (state 4).
        if (this.state == 4) {
            return true;
        }
        return false;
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
            // Starts the hit animation at frame 6 whatever the previous frame was.
            this.frameIndex = 6;
        }
    }
    
    @Override
    public final boolean isExpired() {
        return this.hit;
    }
}
