/*
 * Shows a loading message while update does the startup network work at set frame counts. On frame
 * 3 it fetches net data slots 0 and 1, saves slot 0, reads the balance into Globe.token and sets
 * GameScreen's fire values from popNum[7]. On frame 10 it turns on study mode when playNumber is 1
 * and switches to a new MenuScreen.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.NetData;
import common.Screen;

import iptvNet.IptvNetException;

import javax.microedition.lcdui.Graphics;

import org.json.me.JSONException;

public class LoginScreen extends Screen {
	public int frm = 0;

	public LoginScreen(int id) {
		super(id);
	}

	public void clear() {
	}

	public void draw(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Globe.SW, Globe.SH);

		g.setColor(0xffffff);
		g.drawString("载入中，请稍后！", Globe.SW >> 1, Globe.SH >> 1, Graphics.TOP
				| Graphics.HCENTER);
	}

	public void init() {
		frm = 0;
	}

	public void update() {
		frm++;
		if (frm == 3) {
			NetData.getNetData(0);
			NetData.saveNetData(0);

			NetData.getNetData(1);
			try {
				// Errors are only printed, so a failed balance request leaves Globe.token
				// unchanged and the flow goes on.
				Globe.token = NetData.netHander.getBalance();

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IptvNetException e) {
				e.printStackTrace();
			}
			// A positive popNum[7] becomes fireNum; otherwise fire is opened with a count of zero.
			// Both branches fill fireIndex to FIRE_MAX.
			if (NetData.popNum[7] > 0) {
				GameScreen.fireNum = NetData.popNum[7];
				GameScreen.fireIndex = GameScreen.FIRE_MAX;
			} else {
				GameScreen.isOpenFire = true;
				GameScreen.fireIndex = GameScreen.FIRE_MAX;
				GameScreen.fireNum = 0;
			}
			System.out.println("GameScreen.fireNum = "+ GameScreen.fireNum);
		} else if (frm == 4) {

		} else if (frm == 6) {

		} else if (frm == 10) {
			if(NetData.playNumber==1){
				GameScreen.isStudy=true;
			}
			GameCanvas.switchToScreen(new MenuScreen(1));
		}
	}
}
