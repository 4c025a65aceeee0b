/*
 * Base screen type driven by SceneHost: render is required, and the update, key and onEnter hooks
 * default to doing nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Scene {
	public boolean paused;
	public SceneHost host;

	public abstract void render(Graphics g);

	public static boolean isKeyDown(int keyCode) {
		return KeyCanvas.isKeyHeld(keyCode);
	}

	public void update(int elapsed) {
	}

	public void onKeyPressed(int key) {
	}

	public void onKeyReleased(int key) {
	}

	public void onEnter() {
	}
}
