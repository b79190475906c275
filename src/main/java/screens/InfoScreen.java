/*
 * Shows a framed message box of text lines, given either ready-split or as one string wrapped to
 * 320 pixels. Text must be set before draw, which iterates str. update counts frames and removes
 * the screen in one of two ways. When isClose is set, any of six key codes closes it once more
 * than 20 frames have passed; otherwise it closes on its own when the count reaches beFrm, which
 * is 30 by default.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.Screen;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InfoScreen extends Screen {
	Image imgBg;
	String str[];
	int frm = 0;
	public int offsetX = 0;
	public int beFrm = 0;
	public boolean isClose = false;

	public InfoScreen(int id) {
		super(id);
		setOffsetX(50);

		beFrm = 30;
		isClose=false;
	}

	public void setOffsetX(int num) {
		offsetX = num;
	}

	public void setBeFrm(int num) {
		beFrm = num;
	}

	public void clear() {
		imgBg = null;
	}

	public void setString(String lines[]) {
		str = lines;
	}

	public void setString(String text) {
		System.out.println("1111");
		str = Globe.splitString(text, 320, Globe.currentFont);
	}

	public void draw(Graphics g) {
		Globe.drawKuang(g, Globe.SW >> 1, (Globe.SH >> 1) - 40, imgBg);

		g.setColor(0xFFFFFF);
		int H = 30;
		for (int i = 0; i < str.length; i++) {
			// Lines are 30 pixels apart around y = 230; with 4 lines the first sits at 230 - 60 =
			// 170.
			g.drawString(str[i], (Globe.SW >> 1) - offsetX, 230 - str.length
					/ 2 * H + i * H, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void init() {
		frm = 0;

		try {
			imgBg = Image.createImage("/buy/confirmedbg.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setCloseType(boolean isClose){
		this.isClose=isClose;
	}

	public void update() {
		frm++;
		frm %= 10240;
		if (isClose) {
			if (GameCanvas.iskeyPressed(16777216)
					|| GameCanvas.iskeyPressed(8388608)
					|| GameCanvas.iskeyPressed(2097152)
					|| GameCanvas.iskeyPressed(4194304)
					|| GameCanvas.iskeyPressed(131072)
					|| GameCanvas.iskeyPressed(32768))
			 {
				if (frm > 20) {
					frm = 0;
					GameCanvas.deleteScreen(this);
				}
			}
		}
		else{
			// This is an equality test on a counter that restarts at 0 in init, so the screen
			// closes exactly beFrm updates after init.
			if(frm==beFrm){
				frm = 0;
				GameCanvas.deleteScreen(this);
			}
		}
		GameCanvas.keyReset();
	}
}
