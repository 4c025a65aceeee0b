/*
 * Forwards canvas key events, ticks and painting to the current Scene, each under this object's
 * lock. paint draws the scene shifted down 56 pixels and blacks out the bands from y 0 to 56 and
 * from 264 to 320 across 240 pixels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SceneHost {
	public final synchronized void keyPressed(int key) {
		if (scene != null && !scene.paused) {
			scene.onKeyPressed(key);
		}
	}

	public final synchronized void keyReleased(int key) {
		if (scene != null && !scene.paused) {
			scene.onKeyReleased(key);
		}
	}

	public final synchronized void paint(Graphics g) {
		if (scene != null) {
			// setScene resets this to 0, so onEnter runs on the second paint after a switch, just
			// before render, and the counter then rests at -1.
			if (transitionTimer != -1) {
				transitionTimer++;
			}
			if (transitionTimer == 2) {
				scene.onEnter();
				transitionTimer = -1;
			}
			g.translate(0, 56);
			scene.render(g);
			g.translate(0, -56);
			g.setColor(0);
			g.setClip(0, 0, 240, 56);
			g.fillRect(0, 0, 240, 56);
			g.setClip(0, 264, 240, 56);
			g.fillRect(0, 264, 240, 56);
		}
	}

	/**
	 * Ticks reach a paused scene; key presses and releases do not.
	 */
	public final synchronized void update(int elapsed) {
		if (scene != null) {
			scene.update(elapsed);
		}
	}

	public final synchronized void setScene(Scene scene) {
		if (scene != this.scene) {
			this.scene = scene;
			this.scene.host = this;
			transitionTimer = 0;
		}
	}

	private Scene scene;
	private int transitionTimer = -1;
}
