/*
 * Offers four recharge amounts in a 2x2 grid plus a back button, and passes the chosen amount to
 * NetData.netHander.recharge. update moves selectIndex, where indices 0..3 are grid cells and 4 is
 * back, then either starts a recharge or removes this screen. draw shows the grid, the back button
 * and Globe.token, or a waiting message while isRechargeing is set. init resets the selection and
 * the recharge state and loads the images.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.NetData;
import common.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TopupScreen extends Screen {

	/**
	 * The grid cell index is row * 2 + column, and 4 is the back button below the grid.
	 */
	public int selectIndex = 0;
	Image imgBg;
	Image[] imgW;
	Image[] imgBt;
	public Image[] imgBack;
	int frm = 0;

	public TopupScreen(int id) {
		super(id);
	}

	@Override
	public void init() {
		selectIndex = 0;
		frm = 0;
		try {
			imgBg = Image.createImage("/screens/topup/bg.png");
			imgW = new Image[4];
			for (int i = 0; i < imgW.length; i++) {
				imgW[i] = Image.createImage("/screens/topup/w" + i + ".png");
			}
			imgBt = new Image[2];
			for (int i = 0; i < imgBt.length; i++) {
				imgBt[i] = Image.createImage("/screens/topup/bt" + i + ".png");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		isRechargeing = false;
		rechargeFrm = 0;
		imgBack = new Image[3];
		try {
			for (int i = 0; i < 2; i++) {
				imgBack[i] = Image.createImage("/screens/topup/confirmedbt" + i + ".png");
			}
			imgBack[2] = Image.createImage("/screens/topup/back.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void update() {
		frm++;
		frm %= 10240;

		// Vertical moves go by 2: down from 2 gives 4, down from 3 gives 5, which is clamped to 4,
		// and up from 4 gives 2. Horizontal moves only go from an odd index to the even one, or
		// from an even index below 4 to the odd one.
		if (GameCanvas.iskeyPressed(16777216)) {
			if (selectIndex >= 2) {
				selectIndex -= 2;
			}
		} else if (GameCanvas.iskeyPressed(8388608)) {
			if (selectIndex < 4) {
				selectIndex += 2;
				if (selectIndex > 4) {
					selectIndex = 4;
				}
			}
		} else if (GameCanvas.iskeyPressed(4194304)) {
			if (selectIndex % 2 == 1) {
				selectIndex--;
			}
		} else if (GameCanvas.iskeyPressed(2097152)) {
			// index 4 is the back button, nothing lies to its right
			if (selectIndex % 2 == 0 && selectIndex < 4) {
				selectIndex++;
			}
		}

		if (GameCanvas.iskeyPressed(131072)) {
			if (selectIndex < 4) {
				// 付款
				isRechargeing = true;
				// Setting the static isRechargeing makes draw replace the grid with the waiting
				// message until init clears it.
				rechargeFrm = 0;
				// Amounts are indexed by the grid cell, so cell 0 charges 100 and cell 3 charges
				// 10. Index 4 never reaches this line.
				int[] temp = { 100, 50, 20, 10 };
				NetData.netHander.recharge(temp[selectIndex], "充值:" + temp[selectIndex] + "金币");
			} else {// 返回
				GameCanvas.deleteScreen(this);
			}
		}
		// The back key closes this screen whatever the selection is.
		if (GameCanvas.iskeyPressed(65536)) {
			GameCanvas.deleteScreen(this);
		}

		GameCanvas.keyReset();

	}

	static public boolean isRechargeing = false;
	int rechargeFrm = 0;

	@Override
	public void draw(Graphics g) {
		g.drawImage(imgBg, Globe.SW / 2, Globe.SH / 2 + 40, Graphics.HCENTER | Graphics.VCENTER);
		if (!isRechargeing) {
			int w = 100, h = 45;
			for (int i = 0; i < 4; i++) {
				// Cell centres are at SW/2 ± 100 horizontally and at SH/2 + 5 or SH/2 + 95
				// vertically. For example, cell 3 is at (SW/2 + 100, SH/2 + 95). The selected cell
				// switches to the bt1 image every other four frames.
				g.drawImage(imgBt[((i == selectIndex && (frm / 4) % 2 == 0) ? 1 : 0)], Globe.SW / 2 - w + i % 2
						* 2 * w, Globe.SH / 2 - h + i / 2 * 2 * h + 50, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(imgW[i], Globe.SW / 2 - w + i % 2 * 2 * w, Globe.SH / 2 - h + i / 2 * 2 * h
						+ 50, Graphics.HCENTER | Graphics.VCENTER);
			}
			drawBack(g, selectIndex == 4, frm, -50);
			g.setColor(0x000000);
			g.drawString("当前金币：" + Globe.token, Globe.SW / 2, Globe.SH / 2 - 160 + 80, Graphics.HCENTER
					| Graphics.TOP);
		} else {
			g.setColor(0x000000);
			g.drawString("支付中，请稍后！", Globe.SW / 2, Globe.SH / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * Draws button image 0 or 1 (the blink phase is frm / 3) with the back.png label over it,
	 * centred at SH - 20 + offsetY. With offsetY -50 that is SH - 70.
	 */
	public void drawBack(Graphics g, boolean isSelected, int frm, int offsetY) {
		g.drawImage(imgBack[isSelected && (frm / 3) % 2 == 0 ? 1 : 0], Globe.SW / 2, Globe.SH - 20
				+ offsetY, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(imgBack[2], Globe.SW / 2, Globe.SH - 20 + offsetY, Graphics.HCENTER | Graphics.VCENTER);
	}

	@Override
	public void clear() {
		imgBg = null;
		for (int i = 0; i < imgW.length; i++) {
			imgW[i] = null;
		}
		imgW = null;

		for (int i = 0; i < imgBt.length; i++) {
			imgBt[i] = null;
		}
		imgBt = null;

	}
}
