/*
 * Magic shot whose path comes from MoveObject while this class animates the three-frame strip in
 * GameScreen.imgMagic[0].
 */
package elements;

import javax.microedition.lcdui.Graphics;

import screens.GameScreen;

public class MagicBullet extends MoveObject {
	/**
	 * Hides MoveObject.frm, so the animation count leaves move1's arrival count alone.
	 */
	public int frm = 0;

	public MagicBullet(float x, float y) {
		super(x, y);
		frm = 0;
	}

	@Override
	public void update() {
		super.update();
		frm++;
		frm %= 10240;
	}

	public void draw(Graphics g) {
		g.drawRegion(GameScreen.imgMagic[0],
				((frm / 2) % 3) * GameScreen.imgMagic[0].getWidth()
						/ 3,
				0,
				GameScreen.imgMagic[0].getWidth() / 3,
				GameScreen.imgMagic[0].getHeight(), 0, (int) x, (int) y,
				Graphics.HCENTER | Graphics.VCENTER);
	}
}
