/*
 * Shows the help image centred on screen, with the version and account values from NetHander drawn
 * in red at fixed coordinates. Any of four key codes returns to a new MenuScreen. init loads the
 * image and clear drops it.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.Screen;

import iptvNet.NetHander;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpScreen extends Screen {
	Image imgHelp;

	public HelpScreen(int id) {
		super(id);
	}

	public void clear() {
		imgHelp = null;
	}

	public void draw(Graphics g) {
		g.drawImage(imgHelp, Globe.SW / 2, Globe.SH / 2, Graphics.HCENTER
				| Graphics.VCENTER);

		g.setColor(0xff0000);
		g.drawString("版本号:" + NetHander.version + "          账号:"
				+ NetHander.adAccount, 100, 510, Graphics.TOP
				| Graphics.LEFT);
	}

	public void init() {
		try {
			imgHelp = Image.createImage("/screens/help/help.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void update() {
		if (GameCanvas.iskeyPressed(131072)
				|| GameCanvas.iskeyPressed(65536)
				|| GameCanvas.iskeyPressed(524288)
				|| GameCanvas.iskeyPressed(262144)) {
			GameCanvas.switchToScreen(new MenuScreen(1));
		}
		// Key state is reset on every update, whether or not a listed key was seen.
		GameCanvas.keyReset();
	}
}
