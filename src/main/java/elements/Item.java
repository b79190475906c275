/*
 * Dropped pickup. It falls under gravity until it reaches the hero's y, then slides left at a
 * fixed speed. Its images are static and shared, so creatImage must run before draw; type selects
 * item0 or item1.
 */
package elements;

import common.Globe;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import screens.GameScreen;

public class Item {
	public static Image[] imgItem;
	public float x = 0, y = 0;
	public int type = 0;
	public float vx = 0, vy = 0;
	public int w = 0, h = 0;
	public int stage = 0;
	public int frm = 0;

	public static final int STAGE_DOWN = 0, STAGE_MOVE = 1;

	public Item(float x, float y, float vx, float vy, int type) {
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.type = type;
		w = 35;
		h = 35;
		stage = STAGE_DOWN;
		frm = 0;
	}

	public static void creatImage() {
		imgItem = new Image[2];
		imgItem[0] = Globe.creatImage("/screens/gameing/item0.png");
		imgItem[1] = Globe.creatImage("/screens/gameing/item1.png");
	}

	public void update() {
		frm++;
		frm %= 10240;
		switch (stage) {
		case STAGE_DOWN:
			// vy grows 0.3 per frame, so after 10 frames it is 3 above its start.
			float a = 0.3f;
			vy += a;
			x += vx;
			y += vy;
			// Snapped to the hero's y so it then slides level with the tank.
			if (y >= GameScreen.hero.y) {
				y = GameScreen.hero.y;
				stage = STAGE_MOVE;
			}
			break;
		case STAGE_MOVE:
			vx = -2;
			vy = 0;
			x += vx;
			y += vy;
			break;
		}
	}

	public void draw(Graphics g) {
		// Three-frame strip, each frame shown for 2 frames.
		g.drawRegion(imgItem[type], ((frm / 2) % 3) * imgItem[type].getWidth() / 3, 0, imgItem[type].getWidth() / 3, imgItem[type].getHeight(), 0, (int) x, (int) y,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	public static void clear() {
		if (imgItem != null) {
			imgItem[0] = null;
			imgItem[1] = null;
			imgItem = null;
		}
	}
}
