/*
 * Boss5 flies back and forth well past both screen edges, mirroring its sprite to face its
 * direction of travel. While it is on screen it spawns several kinds of EnemyPart plus enemies of
 * random id. update takes it through entry, dialog, combat and death, and setAttack starts combat.
 * setBeattack lowers hp and switches to STAGE_BOMB at zero, after which updateBomb plays
 * explosions and ends in STAGE_SETNULL, where draw shows nothing. creatImage must run before draw,
 * which reads img.
 */
package elements.boss;

import common.Globe;

import elements.Bullet;
import elements.Effect;
import elements.Enemy;
import elements.EnemyPart;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import screens.GameScreen;

public class Boss5 extends Boss {

	/**
	 * Counts combat ticks from zero after setAttack; its remainders set the spawn intervals.
	 */
	public int attackFrm = 0;
	public int bombFrm = 0;

	/**
	 * Set from the sign of vx in attack and read by draw to choose plain or mirrored images.
	 */
	public int way = 0; // 0:向左 1：向右

	public int bombIndex = 0;
	/**
	 * Rows are {bombFrm tick, x offset, y offset}; the last two share tick 32.
	 */
	public int[][] bombXY = { { 1, -45, 24 }, { 7, 35, 30 }, { 13, -82, 36 },
			{ 18, -13, 35 }, { 27, -40, 30 }, { 29, 32, -29 }, { 31, 48, 27 },
			{ 32, -85, 36 }, { 32, 10, 16 }

	};

	public Boss5(int x, int y, int gameCount) {
		super(x, y, gameCount);
		attackFrm = 0;
	}

	public void clear() {
		for (int i = 0; i < img.length; i++) {
			img[i] = null;
		}
		img = null;
	}

	public void creatImage() {
		img = new Image[2];
		for (int i = 0; i < img.length; i++) {
			try {
				img[i] = Image.createImage("/boss/boss5/boss5_" + (i + 1)
						+ ".png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		imgW = img[0].getWidth();
	}

	public void draw(Graphics g) {
		if (stage != STAGE_SETNULL) {
			// Facing left draws the frame as it is, and facing right draws it with TRANS_MIRROR;
			// both centre it on x and y.
			if (way == 0) {
				g.drawImage(img[frm / 2 % 2], (int) x, (int) y,
						Graphics.HCENTER | Graphics.VCENTER);
			} else {
				g.drawRegion(img[frm / 2 % 2], 0, 0, img[frm / 2 % 2]
						.getWidth(), img[frm / 2 % 2].getHeight(),
						Sprite.TRANS_MIRROR, (int) x, (int) y, Graphics.HCENTER
								| Graphics.VCENTER);
			}

		}
	}

	public void attack() {
		frm++;
		frm %= 1024;

		attackFrm++;
		attackFrm %= 10240;
		// 左右移动
		if (x + vx <= -Globe.SW / 2) {
			vx = -vx;
		} else if (x + vx >= Globe.SW + Globe.SW / 2) {// 最右边
			vx = -vx;
		}
		x += vx;
		// A vx of zero counts as facing left.
		if (vx > 0) {
			way = 1;
		} else {
			way = 0;
		}

		// Below half hp the spawn chances rise: the first roll goes from 20 to 25 and the second
		// from 10 to 15.
		if (hp < initHp / 2) {// 将死时威力增加
			attackStage = 1;
		} else {
			attackStage = 0;
		}
		switch (attackStage) {
		case 0:// 前半部分出现小飞机
			// Every 6 ticks, and only while x is on screen, each Globe.getRandom(100) roll decides
			// one spawn on its own.
			if (x > 0 && x < Globe.SW) {
				if (attackFrm % 6 == 0) {
					if (Globe.getRandom(100) < 20) {
						// One of the three EnemyPart ids is picked by the index from
						// Globe.getRandom(3).
						int[] tempId = { 103, 104, 107 };
						int randomEnemyId = tempId[Globe.getRandom(3)];
						GameScreen.vecEnemy.addElement(new EnemyPart(
								randomEnemyId, x, y, 0, 0));
					}
					if (Globe.getRandom(100) < 10) {
						GameScreen.vecEnemy.addElement(new EnemyPart(Globe
								.getRandom(3) + 100, x, y, 0, 0));
					}
					if (Globe.getRandom(100) < 20) {
						// Enemy receives a random id from Globe.getRandom(20).
						GameScreen.vecEnemy.addElement(new Enemy(Globe
								.getRandom(20)));
					}
				}
			}
			// While x is between 40 and 150, type 106 spawns every fifth tick with no roll; at
			// speed 7 that span lasts about 16 ticks, giving 3 or 4 spawns per pass.
			if (x > 40 && x < 150 && attackFrm % 5 == 0) {
				GameScreen.vecEnemy.addElement(new EnemyPart(106, x, y, 0, 0));
			}
			break;
		case 1:
			if (x > 0 && x < Globe.SW) {
				if (attackFrm % 6 == 0) {
					if (Globe.getRandom(100) < 25) {
						int[] tempId = { 103, 104, 107 };
						int randomEnemyId = tempId[Globe.getRandom(3)];
						GameScreen.vecEnemy.addElement(new EnemyPart(
								randomEnemyId, x, y, 0, 0));
					}
					if (Globe.getRandom(100) < 15) {
						GameScreen.vecEnemy.addElement(new EnemyPart(Globe
								.getRandom(3) + 100, x, y, 0, 0));
					}
					if (Globe.getRandom(100) < 20) {
						GameScreen.vecEnemy.addElement(new Enemy(Globe
								.getRandom(20)));
					}
				}
			}
			if (x > 40 && x < 150 && attackFrm % 5 == 0) {
				GameScreen.vecEnemy.addElement(new EnemyPart(106, x, y, 0, 0));
			}
			break;
		}

	}

	/** 设置BOSS初始攻击状态 */
	public void setAttack() {
		// Combat begins heading left at 7 pixels per tick.
		vx = -7;
		attackFrm = 0;
		stage = STAGE_ATTACK;
	}

	public void update() {
		switch (stage) {
		case STAGE_COME:
			x -= 5;
			// Entry stops once x is 100 pixels inside the right edge.
			if (x < Globe.SW - 100) {// 出现在屏幕 中间
				stage = STAGE_DIALOG;
			}
			break;
		case STAGE_DIALOG:// BOSS说话
			// These flags are set every tick; only setAttack moves the boss out of this stage.
			GameScreen.isDialog = true;// 显示对话框
			GameScreen.isDrawButton = true;
			break;
		case STAGE_ATTACK:// 战斗中
			attack();

			break;
		case STAGE_BOMB:// 死亡
			updateBomb();
			// Score appears on three of the explosion ticks.
			if (bombFrm == 2 || bombFrm == 12 || bombFrm == 22) {
				Enemy.creatScore(26, true, 140, (int) x, (int) y);
			}
			break;
		}
	}

	/** boss死亡动画 */
	public void updateBomb() {
		bombFrm++;
		// The check runs twice per tick so that two rows on the same tick both fire.
		if (bombIndex < bombXY.length) {
			if (bombFrm == bombXY[bombIndex][0]) {
				GameScreen.vecEffect.addElement(new Effect((int) x
						+ bombXY[bombIndex][1], (int) y + bombXY[bombIndex][2],
						6, null));
				bombIndex++;
			}
		}
		if (bombIndex < bombXY.length) {
			if (bombFrm == bombXY[bombIndex][0]) {
				GameScreen.vecEffect.addElement(new Effect((int) x
						+ bombXY[bombIndex][1], (int) y + bombXY[bombIndex][2],
						6, null));
				bombIndex++;
			}
		}
		// On every third tick from 9 to 33 the boss shakes, alternating left and down with right
		// and up.
		if (bombFrm > 8 && bombFrm < 35 && bombFrm % 3 == 0) {
			if (bombFrm / 3 % 2 == 0) {
				x += 8;
				y -= 5;
			} else {
				x -= 8;
				y += 5;
			}
		}
		if (bombFrm == 35) {
			bombFrm = 0;
			stage = STAGE_SETNULL;
		}
	}

	/** BOSS被子弹击中 */
	public void setBeattack(Bullet b) {
		hp -= b.power;

		// Death starts the explosions at once, at the boss's current position.
		if (hp <= 0) {
			hp = 0;
			stage = STAGE_BOMB;
			bombFrm = 0;
			bombIndex = 0;
			GameScreen.setallEnemyBomb();
		} else {
			GameScreen.vecEffect.addElement(new Effect((int) b.x, (int) b.y, 0,
					null));
		}
	}

	public void setBeattack(Bullet b, int x, int y) {
		hp -= b.power;
		if (hp <= 0) {
			hp = 0;
			stage = STAGE_BOMB;
			bombFrm = 0;
			bombIndex = 0;
			GameScreen.setallEnemyBomb();
		} else {
			// The hit effect appears at the given point rather than at the bullet.
			GameScreen.vecEffect.addElement(new Effect(x, y, 0, null));
		}
	}
}
