package common;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen on GameCanvas's stack: init loads it, update runs while it is the active one, draw paints
 * it every frame, clear frees it.
 */
public abstract class Screen {
	public int screenId;
	/**
	 * Set by the owner of the screen stack; Screen itself never changes it.
	 */
	private boolean isActive = false;
	public Image[] imgButton;

	public Screen(int id) {
		screenId = id;
	}

	public abstract void init();

	public abstract void update();

	public abstract void draw(Graphics g);

	public abstract void clear();

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean getActive() {
		return isActive;
	}

	public void drawBg(Graphics g, Image img) {
		g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Loads the back button, normal and highlighted.
	 */
	public void creatButtonImage() {
		// Index 0 is normal and 1 highlighted; if one read fails, the ones after it stay null.
		imgButton = new Image[2];
		try {
			for (int i = 0; i < imgButton.length; i++) {
				imgButton[i] = Image.createImage("/screens/pub/back" + i + ".png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void clearButtonImage() {
		imgButton = null;
	}

	/**
	 * The back button in the bottom right corner (type 1) or bottom left (type 0); a selected one
	 * blinks every 3 frames.
	 */
	public void drawButton(Graphics g, int frm, boolean isSelected, int type) {
		// Needs creatButtonImage first. frm / 3 % 2 highlights frames 0-2 and dims 3-5, a
		// six-frame blink.
		g.drawImage(imgButton[isSelected && frm / 3 % 2 == 0 ? 1 : 0], type == 1 ? Globe.SW - 10 : 10, Globe.SH - 10,
				Graphics.BOTTOM | (type == 1 ? Graphics.RIGHT : Graphics.LEFT));
	}
}
