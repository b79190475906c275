package elements;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One piece of a guided missile's trail; piece index draws image index of the trail set.
 */
public class Tail {
	public int index = 0;
	public int x = 0, y = 0;

	public Tail(int index) {
		this.index = index;
	}

	public void setXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void draw(Graphics g, Image[] images) {
		// x, y is the centre; images needs more than index entries.
		g.drawImage(images[index], x, y, Graphics.HCENTER | Graphics.VCENTER);
	}
}
