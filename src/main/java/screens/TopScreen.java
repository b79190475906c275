/*
 * Shows a leaderboard screen. init requests a score list, the player's rank and the player's score
 * through NetData.netHander, then loads the images. Each request has its own try block, so a
 * failure leaves the results of the others intact. draw lays out the header images, one row per
 * nickNameExp entry and the player's rank. update returns to MenuScreen(1) on any of four keys.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.NetData;
import common.Screen;

import iptvNet.IptvNetException;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.json.me.JSONException;

public class TopScreen extends Screen {

	Image imgBg, imgKuang;
	Image[] imgWord;
	public int frm = 0;

	/**
	 * Each row supplies strings [0] and [1] for the second and third columns. The field stays null
	 * when the fetch fails, and draw checks for that.
	 */
	String[][] nickNameExp;

	public TopScreen(int screenId) {
		super(screenId);
	}

	@Override
	public void clear() {
		imgBg = null;
		imgKuang = null;
		for (int i = 0; i < imgWord.length; i++) {
			imgWord[i] = null;
		}
		imgWord = null;
		clearButtonImage();
	}

	@Override
	public void draw(Graphics g) {
		// x1, x2 and x3 are the column left edges measured from the screen centre. Rows start at y
		// 130 and step by 28, so entry 9 lands at y 382.
		int x1 = Globe.SW / 2 - 220 + 5, x2 = Globe.SW / 2 - 60, x3 = Globe.SW / 2 + 130, starY = 130, h = 28;
		drawBg(g, imgBg);
		g.drawImage(imgWord[0], Globe.SW / 2, 40, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(imgKuang, Globe.SW / 2, Globe.SH / 2, Graphics.HCENTER | Graphics.VCENTER);

		g.drawImage(imgWord[1], x1, 102, Graphics.LEFT | Graphics.TOP);
		g.drawImage(imgWord[2], x2, 102, Graphics.LEFT | Graphics.TOP);
		g.drawImage(imgWord[3], x3, 102, Graphics.LEFT | Graphics.TOP);

		g.setColor(0xD8FF85);
		if (nickNameExp != null && nickNameExp.length != 0) {
			for (int i = 0; i < nickNameExp.length; i++) {
				g.drawString("第" + (i + 1) + "名", x1, i * h + starY, Graphics.LEFT | Graphics.TOP);
				// Both string columns are centred on the width of their header image, so they line
				// up under imgWord[2] and imgWord[3].
				g.drawString(nickNameExp[i][0], imgWord[2].getWidth() / 2 + x2, i * h + starY, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString(nickNameExp[i][1], imgWord[3].getWidth() / 2 + x3, i * h + starY, Graphics.HCENTER
						| Graphics.TOP);
			}

		}
		g.drawImage(imgWord[4], x1, 456, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString(" " + myRank, imgWord[4].getWidth() + x1, 456, Graphics.LEFT | Graphics.BOTTOM);
		drawButton(g, frm, false, 1);
	}

	/**
	 * Both fields stay 0 if their request throws, because int fields default to 0.
	 */
	int myRank;
	int myScore;

	@Override
	public void init() {
		NetData.getNetData(3);
		try {
			// nickNameExp is replaced only when getScoreList(0, 10) returns without an exception.
			nickNameExp = NetData.netHander.getScoreList(0, 10);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (IptvNetException e1) {
			e1.printStackTrace();
		}
		try {
			myRank = NetData.netHander.getMyRank(0);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (IptvNetException e1) {
			e1.printStackTrace();
		}
		try {
			myScore = NetData.netHander.getMyScore(0);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (IptvNetException e1) {
			e1.printStackTrace();
		}
		try {
			imgBg = Image.createImage("/screens/pub/bg.jpg");
			imgKuang = Image.createImage("/screens/top/kuang.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		imgWord = new Image[6];
		try {
			for (int i = 0; i < imgWord.length; i++) {
				imgWord[i] = Image.createImage("/screens/top/s" + i + ".png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		creatButtonImage();
	}

	@Override
	public void update() {
		// Any of these four key codes leaves for the menu.
		if (GameCanvas.iskeyPressed(131072) || GameCanvas.iskeyPressed(65536)
				|| GameCanvas.iskeyPressed(524288)||GameCanvas.iskeyPressed(262144)) {
			GameCanvas.switchToScreen(new MenuScreen(1));
		}
	}
}
