/*
 * Player tank. Each frame, update counts down invulnerability and sweeps the barrel in demo mode.
 * In the normal stage it also moves and fires; in the bomb stage it counts 30 frames and then
 * switches to STAGE_SETNULL. Shots go into the static vecBullet. The barrel angle is static too,
 * so every instance shares it and each constructor resets it to 0. updateHp triggers the bomb
 * stage, creatImage must load a type's frames before draw shows the body, and clear releases them
 * all.
 */
package elements;

import com.tordedex.tank.game.GameCanvas;
import com.tordedex.tank.game.R;

import common.Globe;

import elements.boss.Boss;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import screens.GameScreen;

public class Hero {

	/**
	 * Horizontal patrol bounds; move reflects x off them.
	 */
	public static final int startX = 40, endX = 150;
	public static int angle = 0;

	public static final int WUDI_TIME = 10000;

	/**
	 * Holds every hero's shots, including the single laser that hasJiguang tracks.
	 */
	public static Vector vecBullet = new Vector();
	public static boolean isWudi = false;
	public static int heroNum = 4;
	/**
	 * Two body frames per type in img and fifteen barrel frames in imgB, both indexed by type and
	 * filled by creatImage.
	 */
	public static Image[][] img = new Image[Hero.heroNum][];
	public static Image[][] imgB = new Image[Hero.heroNum][];
	public static boolean isDemo = false;
	public static boolean hasJiguang = false;
	/**
	 * Base power and hit points, indexed by hero type 0..3.
	 */
	public static int[] heroPower = { 20, 25, 30, 35 };
	public static int[] heroHp = { 100, 125, 140, 180 };

	public int x = 0, y = 0;
	public int vx = 0, vy = 0;
	public int type = 0;
	public int angleSpeed = 3;
	public int frm = 0;
	public int power = 0;
	public int wudiFrm = 0;
	public int wudiFrmMax = 0;

	public int w = 50, h = 30;
	public int hp = 0;
	public int initHp = 0;
	public int stage = 0;
	public static final int STAGE_NORMAL = 0, STAGE_SETNULL = 1, STAGE_BOMB = 2;
	public int bombFrm = 0;

	public int angleV = -3;

	/**
	 * Per-type muzzle offsets, subtracted from x and y where bullets spawn.
	 */
	public int[][] offsetXY = { { 10, 15 }, { 15, 20 }, { -13, 20 }, { 10, 25 } };

	public Hero(int x, int y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
		vx = 2;
		vy = 0;
		angle = 0;
		frm = 0;
		// selectHeroIndex 2 adds 30% with integer division: type 0 gets 20 + 60/10 = 26.
		power = heroPower[type] + (Globe.selectHeroIndex == 2 ? heroPower[type] * 3 / 10 : 0);
		if (type == 1)
			hasJiguang = false;
		int[][] tempWH = { { 50, 30 }, { 70, 30 }, { 80, 40 }, { 80, 40 } };
		w = tempWH[type][0];
		h = tempWH[type][1];
		// selectHeroIndex 1 adds half: type 3 gets 180 + 90 = 270.
		hp = heroHp[type] + (Globe.selectHeroIndex == 1 ? heroHp[type] / 2 : 0);
		initHp = hp;
		stage = STAGE_NORMAL;
		bombFrm = 0;
		// Outside demo mode the tank starts invulnerable for 48 frames.
		if (!isDemo)
			setWudi(true, 0);
		else
			setWudi(false, 0);
		// Drops any laser still in the shared bullet list from an earlier hero.
		removeJiguang();

	}

	public void updateHp(int num) {
		// Damage is ignored while invulnerable. At 0 or below, hp is clamped to 0, the laser is
		// removed and the explosion effect starts.
		if (!isWudi) {
			hp -= num;
			if (hp <= 0) {
				hp = 0;
				stage = STAGE_BOMB;
				Globe.sound.play(R.raw.explorer, 1);
				hasJiguang = false;
				removeJiguang();
				bombFrm = 0;
				GameScreen.vecEffect.addElement(new Effect(x, y, 3, null));
			}
		}
	}

	/**
	 * Files are numbered from type+1, so type 0 reads /hero/h1/cl1_1.png, cl1_2.png and pg1_1.png
	 * to pg1_15.png. On a failed load the trace is printed and the remaining slots stay null.
	 */
	public static void creatImage(int type) {
		int[] bgroupNum = { 2, 2, 2, 2 };
		img[type] = new Image[bgroupNum[type]];
		try {
			for (int i = 0; i < img[type].length; i++)
				img[type][i] = Image.createImage("/hero/h" + (type + 1) + "/cl" + (type + 1) + "_" + (i + 1) + ".png");
			imgB[type] = new Image[15];
			for (int i = 0; i < imgB[type].length; i++)
				imgB[type][i] = Image.createImage("/hero/h" + (type + 1) + "/pg" + (type + 1) + "_" + (i + 1) + ".png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Afterwards creatImage must run again before any hero is drawn.
	 */
	public static void clear() {
		vecBullet.removeAllElements();
		hasJiguang = false;
		int i;
		for (int j = 0; j < heroNum; j++) {
			if (img[j] != null) {
				for (i = 0; i < img[j].length; i++)
					img[j][i] = null;
				img[j] = null;
			}
			if (imgB[j] != null) {
				for (i = 0; i < imgB[j].length; i++)
					imgB[j][i] = null;
				imgB[j] = null;
			}
		}
	}

	public void update() {
		// wudiFrm counts up to wudiFrmMax, then invulnerability ends.
		if (isWudi) {
			wudiFrm++;
			if (wudiFrm == wudiFrmMax) {
				wudiFrm = 0;
				isWudi = false;
			}
		}
		if (isDemo) {
			// Demo sweep: the step reverses only when angle lands exactly on 75 or 15.
			if (angle == 75)
				angleV = -angleV;
			else if (angle == 15)
				angleV = -angleV;
			angle += angleV;
		}
		switch (stage) {
		case STAGE_NORMAL:
			move();
			creatBullet();
			break;
		case STAGE_BOMB:
			bombFrm++;
			// After 30 explosion frames the stage becomes STAGE_SETNULL, which update leaves
			// untouched.
			if (bombFrm == 30)
				stage = STAGE_SETNULL;
			break;
		}
	}

	public void creatBullet() {
		frm++;
		frm %= 10240;
		// fire unless the boss is still coming in or talking
		if ((GameScreen.boss == null && stage == STAGE_NORMAL)
				|| (GameScreen.boss.stage != Boss.STAGE_COME && GameScreen.boss.stage != Boss.STAGE_DIALOG)) {
			int speed = 20;
			// Basic shot on every even frame; its bullet type equals the hero type.
			if (frm % 2 == 0) {
				vecBullet.addElement(new Bullet(x - offsetXY[type][0], y - offsetXY[type][1], type, speed * Globe.cos[angle], -speed * Globe.sin[angle], speed, angle, power));
			}
			// The special weapon fires in demo mode, during chaobisha whatever fireIndex is, or
			// while fire is open with fireIndex above 0.
			if ((isDemo) || ((GameScreen.isOpenFire || GameScreen.isMagicChaobisha) && (GameScreen.fireIndex > 0 || GameScreen.isMagicChaobisha))) {
				switch (type) {
				case 0:
					// Two shots per 20-frame cycle, at remainders 2 and 8.
					if (frm % 20 == 2 || frm % 20 == 8) {
						Globe.sound.play(R.raw.bullet1, 1);
						speed = 15;
						int tempPower = 100;
						tempPower += Globe.selectHeroIndex == 2 ? 30 : 0;
						vecBullet.addElement(new Bullet(x - offsetXY[type][0], y - offsetXY[type][1], 4, speed * Globe.cos[angle], -speed * Globe.sin[angle], speed, angle, tempPower));
					}
					break;
				case 1:
					// Type 1 keeps one type-5 laser bullet. hasJiguang blocks a second one; while
					// the laser exists only a sound plays, on frames ending in remainder 5 of 10.
					if (!hasJiguang) {
						System.out.println("CREAT..");
						int tempPower = 10;
						tempPower += Globe.selectHeroIndex == 2 ? 3 : 0;
						vecBullet.addElement(new Bullet(x - offsetXY[type][0], y - offsetXY[type][1], 5, speed * Globe.cos[angle], -speed * Globe.sin[angle], speed, angle, tempPower));
						hasJiguang = true;
					} else {
						if (frm % 10 == 5)
							Globe.sound.play(R.raw.bullet2, 1);
					}
					break;
				case 2:
					if (frm % 3 == 0) {
						if (frm % 6 == 0)
							Globe.sound.play(R.raw.bullet2, 1);
						speed = 20;
						int tempPower = 18;
						tempPower += Globe.selectHeroIndex == 2 ? 5 : 0;
						// Fan of four bullets 12 degrees apart, from angle-18 to angle+18, wrapped
						// into 0..359: angle 10 gives 352, 4, 16 and 28.
						int tempAngle = angle - 18;
						for (int i = 0; i < 4; i++) {
							tempAngle = (tempAngle + 360) % 360;
							vecBullet
									.addElement(new Bullet(x - offsetXY[type][0], y - offsetXY[type][1], 6, speed * Globe.cos[tempAngle], -speed * Globe.sin[tempAngle], speed, tempAngle, tempPower));
							tempAngle += 12;
						}
					}
					break;
				case 3:
					// One heavy shot per 18 frames.
					if (frm % 18 == 6) {
						Globe.sound.play(R.raw.bullet4, 1);
						speed = 25;
						int tempPower = 150;
						tempPower += Globe.selectHeroIndex == 2 ? 45 : 0;
						vecBullet.addElement(new Bullet(x - offsetXY[type][0], y - offsetXY[type][1], 7, speed * Globe.cos[angle], -speed * Globe.sin[angle], speed, angle, tempPower));
					}
					break;
				}
			} else {
				// The laser is removed as soon as special fire stops.
				if (hasJiguang)
					removeJiguang();

			}
		} else
			removeJiguang();

	}

	/**
	 * durationIndex selects the duration: 0 gives 48 frames, 1 gives 166. Any other value throws.
	 */
	public void setWudi(boolean isWudi_, int durationIndex) {
		// wudiFrm restarts, so the duration counts from this call.
		isWudi = isWudi_;
		wudiFrm = 0;
		wudiFrmMax = new int[] { 48, 166 }[durationIndex];
	}

	public static void removeJiguang() {
		// Removes only the first type-5 bullet, matching the single laser creatBullet keeps.
		for (int i = 0; i < vecBullet.size(); i++) {
			if (((Bullet) vecBullet.elementAt(i)).type == 5) {
				vecBullet.removeElementAt(i);
				break;
			}
		}
		hasJiguang = false;
	}

	public void move() {
		// Either of one pair of key codes raises angle by angleSpeed, clamped at 174. The other
		// pair lowers it, clamped at 0. Demo mode ignores both.
		if (GameCanvas.iskeyPressed(4194304) || GameCanvas.iskeyPressed(16777216)) {
			if (!isDemo) {
				if (angle + angleSpeed < 174)
					angle += angleSpeed;
				else
					angle = 174;
			}
		} else if (GameCanvas.iskeyPressed(2097152) || GameCanvas.iskeyPressed(8388608)) {
			if (!isDemo) {
				if (angle - angleSpeed > 0)
					angle -= angleSpeed;
				else
					angle = 0;
			}
		}
		if (!isDemo) {
			// An overshoot is mirrored back and vx flipped. With x 149 and vx 2, 151 becomes x 149
			// and vx -2; the same step then adds -2*3/2 = -3, giving 146, so leftward travel is
			// 1.5 times faster.
			if ((x + vx) > endX) {
				x = endX - ((x + vx) - endX);
				vx = -vx;
			} else if ((x + vx) < startX) {
				x = startX - (x + vx) + startX;
				vx = -vx;
			}
			if (vx < 0)
				x += vx * 3 / 2;

			else
				x += vx;
			y += vy;
		}
	}

	public void draw(Graphics g) {
		switch (stage) {
		case STAGE_NORMAL:
			// This local hides the muzzle-offset field of the same name and holds draw offsets
			// instead.
			int[][] offsetXY = { { 13, 7 }, { 13, 0 }, { -10, 2 }, { 13, -6 } };

			if (imgB != null && imgB[type] != null) {
				// Barrel frame is angle/12, so the maximum 174 gives 14, the last of 15 frames.
				// The body alternates its two frames every 3 frames.
				g.drawImage(imgB[type][angle / 12], x - offsetXY[type][0], y - offsetXY[type][1], Graphics.HCENTER | Graphics.BOTTOM);
				g.drawImage(img[type][(frm / 3) % 2], x, y, Graphics.HCENTER | Graphics.VCENTER);
			}

			int[][] tempOffsetXY = { { -58, -28 }, { -67, -27 }, { -67, -22 }, { -66, -22 } };
			// Overlays are three-frame strips, each frame shown for 2 frames. imgMagic[1] shows
			// during chaobisha, imgMagic[2] while invulnerable.
			if (GameScreen.isMagicChaobisha)
				g.drawRegion(GameScreen.imgMagic[1], ((frm / 2) % 3) * GameScreen.imgMagic[1].getWidth() / 3, 0, GameScreen.imgMagic[1].getWidth() / 3, GameScreen.imgMagic[1].getHeight(), 0, x
						+ tempOffsetXY[type][0], y + tempOffsetXY[type][1], Graphics.HCENTER | Graphics.VCENTER);
			int[][] temp = { { 21, -4 }, { 23, -4 }, { 18, -5 }, { 14, -4 } };
			if (isWudi)
				g.drawRegion(GameScreen.imgMagic[2], ((frm / 2) % 3) * GameScreen.imgMagic[2].getWidth() / 3, 0, GameScreen.imgMagic[2].getWidth() / 3, GameScreen.imgMagic[2].getHeight(), 0, x
						+ temp[type][0], y + temp[type][1], Graphics.HCENTER | Graphics.VCENTER);
			break;
		}

	}
}
