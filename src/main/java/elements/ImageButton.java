/*
 * Image button with a hit test on a rectangle centred on (x, y) and a draw that blinks while
 * selected. Callers set the stage with setStage, and update puts it back to STAGE_NORMAL, so a
 * selection lasts only until the next update unless it is set again.
 */
package elements;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ImageButton {

	private int x = 0, y = 0;
	private int w = 0, h = 0;
	/**
	 * With isHalf the image holds the left half; draw adds a mirrored copy on the right, so the
	 * width is twice the image width.
	 */
	private boolean isHalf = false;
	private Image[] imageBt = null;
	private Image imageBtW = null;
	private int stage = 0;
	public static final int STAGE_NORMAL = 0, STAGE_SELCETING = 1, STAGE_SELCETED = 2;
	private String text = "";
	private int num = 0;
	private Image imgInfo, imgNum;
	private int frm = 0;

	public ImageButton(int x, int y, Image[] imgBt, Image imgBtW, boolean isHalf) {
		this.x = x;
		this.y = y;
		this.isHalf = isHalf;
		if (this.isHalf) {
			w = imgBt[0].getWidth() * 2;
			h = imgBt[0].getHeight();
		} else {
			w = imgBt[0].getWidth();
			h = imgBt[0].getHeight();
		}
		imageBt = imgBt;
		imageBtW = imgBtW;
	}

	/**
	 * Leaves imageBtW null, so draw adds no overlay for buttons built this way.
	 */
	public ImageButton(int x, int y, Image[] imgBt, boolean isHalf, String label, Image info, int num, Image imgNum) {
		this.x = x;
		this.y = y;
		this.isHalf = isHalf;
		if (this.isHalf) {
			w = imgBt[0].getWidth() * 2;
			h = imgBt[0].getHeight();
		} else {
			w = imgBt[0].getWidth();
			h = imgBt[0].getHeight();
		}
		imageBt = imgBt;
		text = label;
		imgInfo = info;
		this.num = num;
		this.imgNum = imgNum;
	}

	public void update() {
		stage = STAGE_NORMAL;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isIn(int tx, int ty, int offset) {
		boolean temp = false;
		// Strict bounds, widened by offset on every side: w 100 at x 200 with offset 10 accepts tx
		// 141 to 259.
		if ((tx > x - (w >> 1) - offset) && (tx < x + (w >> 1) + offset) && (ty > y - (h >> 1) - offset) && (ty < y + (h >> 1) + offset)) {
			temp = true;
		}
		return temp;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public void draw(Graphics g, int offsetX) {
		int offsetY = 0;
		frm++;
		frm %= 1024;
		int offsetFrm = 4;
		if (isHalf) {
			// While selecting, image 1 shows when frm/4 is even and image 0 otherwise, blinking
			// every 4 frames; other stages show image 0. The two halves meet at x - offsetX.
			g.drawImage(imageBt[stage == STAGE_SELCETING ? (frm / offsetFrm) % 2 == 0 ? 1 : 0 : 0], x - offsetX, y + offsetY, Graphics.RIGHT | Graphics.VCENTER);
			g.drawRegion(imageBt[stage == STAGE_SELCETING ? (frm / offsetFrm) % 2 == 0 ? 1 : 0 : 0], 0, 0, imageBt[stage == STAGE_SELCETING ? 1 : 0].getWidth(),
					imageBt[stage == STAGE_SELCETING ? (frm / offsetFrm) % 2 == 0 ? 1 : 0 : 0].getHeight(), Sprite.TRANS_MIRROR, x - offsetX, y + offsetY, Graphics.LEFT | Graphics.VCENTER);
		} else
			g.drawImage(imageBt[stage == STAGE_SELCETING ? ((frm / offsetFrm) % 2 == 0 ? 1 : 0) : 0], x - offsetX, y + offsetY, Graphics.HCENTER | Graphics.VCENTER);
		// Optional overlay, centred on the button.
		if (imageBtW != null)
			g.drawImage(imageBtW, x - offsetX, y + offsetY, Graphics.HCENTER | Graphics.VCENTER);
	}
}
