/*
 * Shows an exit prompt with two image buttons over a framed background. init must run before draw,
 * update or clear, because it loads the images and builds the buttons those methods index; clear
 * drops them all again. Each update moves the highlight with two key codes and wraps around at
 * either end. The confirm key marks the highlighted button pressed, and then button 0 switches to
 * a fresh MenuScreen while button 1 removes this screen.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.Screen;

import elements.ImageButton;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AskExitScreen extends Screen {
	ImageButton bt[] = new ImageButton[2];
	Image imgBg, imgBtW[], imgBt[];
	public int offsetX = 0;
	public int selectIndex = 0;

	public AskExitScreen(int id) {
		super(id);
		setOffsetX(50);
	}

	public void setOffsetX(int num) {
		offsetX = num;
	}

	public void clear() {
		int i;
		for (i = 0; i < imgBtW.length; i++) {
			imgBtW[i] = null;
		}
		imgBtW = null;
		for (i = 0; i < imgBt.length; i++) {
			imgBt[i] = null;
		}
		imgBt = null;
		for (i = 0; i < bt.length; i++) {
			bt[i] = null;
		}
		bt = null;

		imgBg = null;
	}

	public void draw(Graphics g) {
		Globe.drawKuang(g, Globe.SW >> 1, (Globe.SH >> 1) - 40, imgBg);
		int j;
		g.setColor(0xFFFFFF);
		g.drawString("是否退出游戏？", (Globe.SW >> 1) - offsetX,
				(Globe.SH >> 1) - 110, Graphics.TOP | Graphics.HCENTER);
		g.drawString("中途退出将不会保存当前记录", (Globe.SW >> 1) - offsetX,
				(Globe.SH >> 1) - 70, Graphics.TOP | Graphics.HCENTER);
		for (j = 0; j < bt.length; j++) {
			bt[j].draw(g, offsetX);
		}
	}

	public void init() {
		// Starts with button 1 highlighted, the one that only closes this prompt.
		selectIndex = 1;
		try {
			imgBg = Image.createImage("/buy/confirmedbg.png");
			imgBtW = new Image[2];
			imgBtW[0] = Image.createImage("/buy/confirmed0.png");
			imgBtW[1] = Image.createImage("/buy/confirmed1.png");
			imgBt = new Image[2];
			imgBt[0] = Image.createImage("/buy/confirmedbt0.png");
			imgBt[1] = Image.createImage("/buy/confirmedbt1.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < bt.length; i++) {
			// The buttons sit 200 pixels apart around the centre, at x = SW/2-100 and SW/2+100.
			// Both share the imgBt pair, but each gets its own imgBtW image.
			bt[i] = new ImageButton((Globe.SW >> 1) - 100 + i * 200,
					(Globe.SH >> 1) + 40, imgBt, imgBtW[i], false);
		}
	}

	public void update() {
		int i;
		for (i = 0; i < bt.length; i++) {
			bt[i].update();
		}

		if (GameCanvas.iskeyPressed(4194304)) {
			selectIndex--;
		} else if (GameCanvas.iskeyPressed(2097152)) {
			selectIndex++;
		}

		// Adding bt.length before the modulo wraps -1 to 1 and 2 to 0 instead of leaving a
		// negative index.
		selectIndex = (selectIndex + bt.length) % bt.length;
		bt[selectIndex].setStage(1);
		if (GameCanvas.iskeyPressed(131072))
			bt[selectIndex].setStage(2);
		// Only the first button found in stage 2 is acted on; the break after the switch ends the
		// loop.
		for (i = 0; i < bt.length; i++) {
			if (bt[i].getStage() != 2) {
				continue;
			}
			switch (i) {
			case 0:
				GameCanvas.switchToScreen(new MenuScreen(1));
				break;
			case 1:
				GameCanvas.deleteScreen(this);
				break;
			}
			break;
		}

		GameCanvas.keyReset();
	}
}
