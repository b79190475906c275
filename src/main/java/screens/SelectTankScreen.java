/*
 * Lets the player pick one of four tanks while a live demo of that tank fights spawned enemies
 * behind the menu. init loads the images and builds four demo heroes into heroBuff. update moves
 * selectIndex, swaps the active demo hero, advances the static GameScreen bullet, enemy and effect
 * lists, and handles confirm and back. draw renders the buttons, the demo scene and the text for
 * selectIndex. clear releases the images, the static element data and the GameScreen vectors.
 */
package screens;

import com.tordedex.tank.game.GameCanvas;

import common.Globe;
import common.NetData;
import common.Screen;

import elements.Bullet;
import elements.Effect;
import elements.Enemy;
import elements.Hero;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SelectTankScreen extends Screen {

	/**
	 * Frame counter, incremented by each update and wrapped at 1024; it drives the button blink
	 * and the enemy spawn timing.
	 */
	public int frm = 0;
	public Image imgBg;
	Image[] imgSelectButton;
	Image imgSuo;
	/**
	 * init resets this static flag to false; while it is true, both confirm and back lead to
	 * ReadingScreen(5) instead of SelectHeroScreen or MenuScreen.
	 */
	public static boolean isFromReading = false;
	/**
	 * Kept within 0..3 by the bounds checks in update, since it indexes heroBuff, the name arrays,
	 * the Hero stat arrays and popNum.
	 */
	public int selectIndex = 0;

	Hero hero;

	public SelectTankScreen(int id) {
		super(id);
	}

	@Override
	public void clear() {
		imgBg = null;
		imgSuo = null;
		for (int i = 0; i < imgSelectButton.length; i++) {
			imgSelectButton[i] = null;
		}
		imgSelectButton = null;
		clearButtonImage();
		Bullet.clear();
		Hero.clear();
		Effect.clear();
		Enemy.clear();

		// These vectors are static on GameScreen, so they are emptied here to keep the demo's
		// enemies and effects from staying in them.
		GameScreen.vecEnemy.removeAllElements();
		GameScreen.vecEffect.removeAllElements();
		hero = null;

		for (int i = 0; i < 4; i++) {
			heroBuff[i] = null;
		}
		heroBuff = null;
	}

	@Override
	public void draw(Graphics g) {

		g.drawImage(imgBg, Globe.SW >> 1, Globe.SH >> 1, Graphics.HCENTER | Graphics.VCENTER);
		int offsetW = 150;
		int startY1 = 235;
		for (int i = 0; i < 4; i++) {
			// Buttons sit 150 apart starting at SW/2 - 225, so button 0 is at SW/2 - 225 and
			// button 3 at SW/2 + 225. The selected one shows image 1 for three frames out of every
			// six, which makes it blink. Image 3 is drawn over every button.
			g.drawImage(
					imgSelectButton[((selectIndex == i && (frm / 3) % 2 == 0) ? 1 : 0)], Globe.SW / 2 - 225 + i
							* offsetW, startY1, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(imgSelectButton[3], Globe.SW / 2 - 225 + i * offsetW, startY1, Graphics.HCENTER
					| Graphics.VCENTER);
		}

		// lock icon when the tank is not owned yet
		if (NetData.popNum[selectIndex + 3] <= 0) {
			// popNum is read at selectIndex + 3, so tank 0 checks popNum[3] and tank 3 checks
			// popNum[6]. update applies the same test before it allows confirmation.
			g.drawImage(imgSuo, 284, 284, Graphics.LEFT | Graphics.TOP);
		}
		// Effects are drawn after enemies, bullets and the hero, so they appear on top.
		GameScreen.drawEnemy(g);
		GameScreen.drawBullet(g);
		hero.draw(g);
		GameScreen.drawEffect(g);

		drawButton(g, frm, false, 1);
		g.setColor(0xD8FF85);
		// Each array has four entries, one per tank, indexed by selectIndex like the stats drawn
		// below.
		String[] tankNames = { "孤狼", "红狼", "雷狱狼", "战狼" };
		String[] weaponNames = { "制导导弹", "激光枪", "磁道波", "电浆炮" };
		g.drawString(tankNames[selectIndex], 95, 322, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString(weaponNames[selectIndex], 95, 368, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString(Hero.heroPower[selectIndex] + "", 95, 414, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString(Hero.heroHp[selectIndex] + "", 95, 460, Graphics.LEFT | Graphics.BOTTOM);

	}

	@Override
	public void init() {
		isFromReading = false;
		NetData.getNetData(1);
		frm = 0;
		try {
			imgBg = Image.createImage("/screens/selectTank/bg.jpg");
			imgSuo = Image.createImage("/screens/selectTank/suo.png");
			imgSelectButton = new Image[4];
			for (int i = 0; i < imgSelectButton.length; i++) {
				imgSelectButton[i] = Image.createImage("/screens/pub/select" + i + ".png");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		creatButtonImage();

		Enemy.creatImage(0);
		Effect.creatImage();

		Hero.isDemo = true;
		// All four demo heroes are built once here, so switching tanks in update only swaps the
		// reference. The starting hero is tank 0, with the static Hero.angle set to 15 and angleV
		// set to -3.
		heroBuff = new Hero[4];
		for (int i = 0; i < 4; i++) {
			heroBuff[i] = GameScreen.creatHero(i);
		}
		hero = heroBuff[0];
		Hero.angle = 15;
		hero.angleV = -3;

	}

	Hero[] heroBuff;

	@Override
	public void update() {
		frm++;
		frm %= 1024;
		boolean isChange = false;
		// One key code lowers selectIndex and another raises it. A press at either end (0 or 3) is
		// ignored, so no change is flagged.
		if (GameCanvas.iskeyPressed(4194304)) {
			if (selectIndex > 0) {
				selectIndex--;
				isChange = true;
			}
		} else if (GameCanvas.iskeyPressed(2097152)) {
			if (selectIndex < 3) {
				selectIndex++;
				isChange = true;
			}
		}
		if (isChange) {
			// After a switch, the new hero gets the same starting angle values and removeJiguang
			// runs before that hero's first update.
			hero = heroBuff[selectIndex];
			Hero.angle = 15;
			hero.angleV = -3;
			Hero.removeJiguang();
		}

		GameScreen.updateBullet();
		hero.update();

		creatEnemy();
		GameScreen.updateMybulletEnemyCollied();
		GameScreen.updateEnmey();
		GameScreen.updateEffect();

		if (GameCanvas.iskeyPressed(131072)) {
			// When the tank is owned, its index goes into Globe.selectTankIndex before the screen
			// switch. Otherwise an AskBuyScreen is added with selectIndex + 1, which gives 1 for
			// tank 0 and 4 for tank 3.
			if (NetData.popNum[selectIndex + 3] > 0) {// 可以直接使用
				if (isFromReading) {
					Globe.selectTankIndex = selectIndex;
					GameCanvas.switchToScreen(new ReadingScreen(5));
				} else {
					Globe.selectTankIndex = selectIndex;
					GameCanvas.switchToScreen(new SelectHeroScreen(13));
				}
			} else {// 没有，弹出购买提示
				GameCanvas.addScreen(new AskBuyScreen(2, selectIndex - 1 + 2));
			}

		} else if (GameCanvas.iskeyPressed(65536)) {
			if (isFromReading) {
				GameCanvas.switchToScreen(new ReadingScreen(5));
			} else {
				GameCanvas.switchToScreen(new MenuScreen(1));
			}
		}
		// Runs after every key test in this update.
		GameCanvas.keyReset();
	}

	public void creatEnemy() {
		// Adds one Enemy(0) whenever frm is a multiple of 30, including frm 0.
		if (frm % 30 == 0) {
			GameScreen.vecEnemy.addElement(new Enemy(0));
		}
	}
}
