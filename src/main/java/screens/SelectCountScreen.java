/*
 * Lets the player pick one of six levels laid out in two rows of three. init loads the images and
 * calls NetData.getNetData(2); draw covers any level whose index is above Globe.saveCount with a
 * lock image. update moves the selection inside the grid. On confirm it either stores the level in
 * Globe.gameCount and starts GameScreen, or shows a message for a locked level.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.NetData;
import common.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//选择关卡的画面
public class SelectCountScreen extends Screen {

	Image imgBg;
	Image[] img;// 画面图片
	Image[] imgSelectButton; // 选中按钮

	/**
	 * Grid index 0..5: row is selectIndex/3 and column is selectIndex%3.
	 */
	public int selectIndex = 0;

	public int frm = 0;

	public SelectCountScreen(int id) {
		super(id);

	}

	public void clear() {
		imgBg = null;
		for (int i = 0; i < img.length; i++) {

			img[i] = null;

		}
		img = null;
		for (int i = 0; i < imgSelectButton.length; i++) {

			imgSelectButton[i] = null;

		}
		imgSelectButton = null;
		clearButtonImage(); // 删除按件
	}

	public void draw(Graphics g) {

		drawBg(g, imgBg);
		int offsetX = 210;
		int startY = 170;
		int H = 200;
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				// Columns sit at SW/2-210, SW/2 and SW/2+210 and rows at y 170 and 370; each
				// level's button is centred on the lower edge of its picture.
				g.drawImage(img[i * 3 + j], Globe.SW / 2 - offsetX + j * offsetX, i * H + startY, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(imgSelectButton[selectIndex == i * 3 + j && frm / 3 % 2 == 0 ? 1 : 0],
						Globe.SW / 2 - offsetX + j * offsetX, i * H + startY + img[i * 3 + j].getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				// Image 2 is laid over the blinking image 0 or 1.
				g.drawImage(imgSelectButton[2],
						Globe.SW / 2 - offsetX + j * offsetX, i * H + startY + img[i * 3 + j].getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
				// With saveCount 2, levels 3, 4 and 5 get the lock image.
				if (i * 3 + j > Globe.saveCount) {
					g.drawImage(img[7], Globe.SW / 2 - offsetX + j * offsetX, i * H + startY, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		}
		
		g.drawImage(img[6], Globe.SW/2,40,Graphics.HCENTER|Graphics.VCENTER);
		drawButton(g, frm, selectIndex > 5 ? true : false, 1);
	}

	public void init() {
		NetData.getNetData(2);
		selectIndex = 0;
		frm = 0;
		try {
			imgBg = Image.createImage("/screens/pub/bg.jpg");
			img = new Image[8];
			for (int i = 0; i < img.length; i++) {

				img[i] = Image.createImage("/screens/selectCount/" + i + ".png");
			}
			imgSelectButton = new Image[3];
			for (int i = 0; i < imgSelectButton.length; i++) {

				imgSelectButton[i] = Image.createImage("/screens/pub/select" + i + ".png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		creatButtonImage(); // 创建按件
	}

	public void update() {
		frm++;
		frm %= 1024;

		// Only one direction is taken per update; up and down jump a whole row of 3 and left and
		// right stay inside the row, so the index never leaves 0..5.
		if (GameCanvas.iskeyPressed(16777216)) { // 上
			if (selectIndex > 2) {
				selectIndex -= 3;
			}
		} else if (GameCanvas.iskeyPressed(8388608)) { // 下
			if (selectIndex <= 2) {
				selectIndex += 3;
			}
		} else if (GameCanvas.iskeyPressed(4194304)) { // 左
			if (selectIndex % 3 > 0) {
				selectIndex--;
			}
		} else if (GameCanvas.iskeyPressed(2097152)) { // 右
			if (selectIndex % 3 < 2) {
				selectIndex++;
			}
		}
		
		if (GameCanvas.iskeyPressed(131072)) { // 确定
			
			if (selectIndex > 5) {
				GameCanvas.switchToScreen(new SelectHeroScreen(13));
			} else {
				// Uses the same saveCount test as the lock image, so every locked level gets the
				// message instead.
				if (selectIndex <= Globe.saveCount) {
					Globe.gameCount = selectIndex;
					GameCanvas.switchToScreen(new GameScreen(0));
				} else {
					String temp = "您还没有开通此关卡！";
					InfoScreen is = new InfoScreen(3);
					is.setString(temp);
					is.setOffsetX(0);
					GameCanvas.addScreen(is);
				}
			}
		} else if (GameCanvas.iskeyPressed(65536)) { // 返回
			GameCanvas.switchToScreen(new SelectHeroScreen(13));
		}
		GameCanvas.keyReset();
	}

}
