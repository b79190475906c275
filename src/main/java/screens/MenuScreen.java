package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//主菜单：开始游戏、排行榜、游戏帮助、退出游戏
public class MenuScreen extends Screen {
	Image imgBg;
	Image[] imgBt;
	Image[] imgWord;
	public int frm = 0;
	public int selectIndex = 0;

	public MenuScreen(int id) {
		super(id);
	}

	public void clear() {
		imgBg = null;
		imgBt = null;
		imgWord = null;
	}

	public void draw(Graphics g) {
		drawBg(g, imgBg);
		for (int i = 0; i < imgWord.length; i++) {
			g.drawImage(imgBt[selectIndex == i && frm / 3 % 2 == 0 ? 1 : 0], Globe.SW / 2, 200 + i * 80, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(imgWord[i], Globe.SW / 2, 200 + i * 80, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public void init() {
		frm = 0;
		try {
			imgBg = Image.createImage("/screens/menu/bg.jpg");
			imgBt = new Image[2];
			for (int i = 0; i < imgBt.length; i++) {
				imgBt[i] = Image.createImage("/screens/menu/bt" + i + ".png");
			}
			imgWord = new Image[4];
			for (int i = 0; i < imgWord.length; i++) {
				imgWord[i] = Image.createImage("/screens/menu/m" + i + ".png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void update() {
		frm++;
		frm %= 10240;
		if (GameCanvas.iskeyPressed(16777216)) {//上
			selectIndex--;
		} else if (GameCanvas.iskeyPressed(8388608)) {//下
			selectIndex++;
		}
		selectIndex = (selectIndex + 4) % 4;
		if (GameCanvas.iskeyPressed(131072)) {//确定
			switch (selectIndex) {
			case 0:
				if (GameScreen.isStudy) {
					// The tutorial drives the tank its text names, 战狼, and sets tank 0 back at its end.
					Globe.selectTankIndex = 3;
					GameCanvas.switchToScreen(new GameScreen(0));
				} else {
					GameCanvas.switchToScreen(new SelectTankScreen(12));
				}
				break;
			case 1:
				GameCanvas.switchToScreen(new TopScreen(7));
				break;
			case 2:
				GameCanvas.switchToScreen(new HelpScreen(9));
				break;
			case 3:
				Globe.isExit = true;
				break;
			}
		}
		GameCanvas.keyReset();
	}
}
