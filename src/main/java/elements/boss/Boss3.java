/*
 * Boss3 moves a boss through its stages on each tick. update slides it in from the right and holds
 * it in the dialog stage until setAttack starts combat. In combat, attack moves it back and forth
 * and adds projectiles to GameScreen.vecEnemy, faster as hp drops. Either setBeattack overload
 * lowers hp and pushes the boss rightward; at zero hp updateBomb slides it right, plays timed
 * explosions from bombXY, shakes it and sets STAGE_SETNULL, after which draw shows nothing.
 * creatImage must run before draw or update, since both read img or imgW.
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

import screens.GameScreen;

public class Boss3 extends Boss{
	
	/**
	 * Counts combat ticks from zero after setAttack; its remainders set every spawn interval.
	 */
	public int attackFrm = 0;
	/**
	 * Counts explosion ticks, starting only once the dying boss reaches its stop position; ticks
	 * 2, 12 and 22 award score and tick 35 ends the sequence.
	 */
	public int bombFrm = 0;
	
	
	public int way = 0; //0:向左 1：向右
	public int initVx = 4;//飞行速度
	
	public int bombIndex = 0;
	/**
	 * Each row is {bombFrm tick, x offset, y offset} for one explosion; rows are ordered by tick,
	 * and the last two share tick 32.
	 */
	public int [][] bombXY = {
			{1,-45,24},
			{7,35,30},
			{13,-82,36},
			{18,-13,35},
			{27,-40,30},
			{29,32,-29},
			{31,48,27},
			{32,-85,36},
			{32,10,16}
			
	};
	
	public Boss3( int x, int y,
			int gameCount) {
		super(x, y, gameCount);
		attackFrm = 0;
	}

	public void clear(){
		for(int i = 0; i < img.length; i++){
		   img[i]=null;
		  }
		  img=null;
	}
	public void creatImage(){
		img = new Image[4];
		for (int i = 0; i < img.length; i++) {
			try {
				img[i] = Image.createImage("/boss/boss3/boss3_" + (i + 1) + ".png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The third image's width sets where the entry slide stops.
		imgW = img[2].getWidth();
	}
	public void draw(Graphics g) {
		if(stage != STAGE_SETNULL){
			// frm/2%2 alternates between two frames every two ticks; the body is right-anchored at
			// x, and the third or fourth image is drawn at x-10 and again 115 pixels further
			// right.
			g.drawImage(img[frm/2%2], (int)x, (int)y, Graphics.VCENTER | Graphics.RIGHT);
			g.drawImage(img[frm/2%2+2], (int)x-10, (int)y, Graphics.VCENTER|Graphics.LEFT);
			g.drawImage(img[frm/2%2+2], (int)x-10+115, (int)y, Graphics.VCENTER|Graphics.LEFT);

		}
	}
	
	public void attack(){
		frm ++;
		// 1024 is a multiple of 4, so the two-frame flicker stays in step when frm wraps.
		frm %= 1024;
		
		attackFrm ++;
		attackFrm %= 10240;
		//左右移动
		if(x + vx >= Globe.SW){
			vx = - vx;
		}else if(x + vx <= Globe.SW/2 - 150){//最左边
			vx = - vx;
		}
		// A speed between -1 and 1, such as after hits have pushed against the motion, is nudged
		// 0.3 further in its own direction each tick so the boss keeps moving; -0.5 becomes -0.8,
		// then -1.1.
		if(vx > -1 && vx <= 0){
			vx -= 0.3;
		}else if(vx < 1 && vx > 0){
			vx += 0.3;
		}
		x += vx;
		
		// Multiplying before dividing keeps integer precision; with initHp 1000, hp 700 gives
		// stage 0, hp 500 stage 1 and hp 300 stage 2.
		if(hp > initHp * 65/100){
			attackStage = 0;
		}else if(hp > initHp * 35/100){
			attackStage = 1;
		}else{
			attackStage = 2;
		}
		// Rows are the left and right spawn points relative to the boss centre.
		int [][] offsetXY = {
				{-50,-60},
				{50,-60}
		};
		switch(attackStage){
		case 0:
			// Spawning happens only while x is on screen; each later stage shortens the intervals,
			// from 15 and 25 ticks to 12 and 22, then to 10 and 20.
			if(x > 0 && x < Globe.SW){
				if(attackFrm % 15 == 0){
					// Each check is a separate roll of Globe.getRandom(100); type 105 appears at
					// boss height, while types of 100 plus getRandom(3) start 60 pixels higher and
					// are marked with setForBoss.
					if(Globe.getRandom(100) < 15){
						GameScreen.vecEnemy.addElement(new EnemyPart(105,x + offsetXY[0][0],y,0,0));
					}
					if(Globe.getRandom(100) < 15){
						GameScreen.vecEnemy.addElement(new EnemyPart(105,x + offsetXY[1][0],y,0,0));
					}
				}
				if(attackFrm % 25 == 0){
					if(Globe.getRandom(100) < 10){
						EnemyPart ep = new EnemyPart(Globe.getRandom(3) + 100,x + offsetXY[0][0],y + offsetXY[0][1],0,0);
						ep.setForBoss();
						GameScreen.vecEnemy.addElement(ep);
					}
					if(Globe.getRandom(100) < 10){
						EnemyPart ep = new EnemyPart(Globe.getRandom(3) + 100,x + offsetXY[1][0],y + offsetXY[1][1],0,0);
						ep.setForBoss();
						GameScreen.vecEnemy.addElement(ep);
					}
				}
			}
			break;
		case 1:
			if(x > 0 && x < Globe.SW){
				if(attackFrm % 12 == 0){
					if(Globe.getRandom(100) < 15){
						GameScreen.vecEnemy.addElement(new EnemyPart(105,x + offsetXY[0][0],y,0,0));
					}
					if(Globe.getRandom(100) < 15){
						GameScreen.vecEnemy.addElement(new EnemyPart(105,x + offsetXY[1][0],y,0,0));
					}
				}
				if(attackFrm % 22 == 0){
					if(Globe.getRandom(100) < 10){
						EnemyPart ep = new EnemyPart(Globe.getRandom(3) + 100,x + offsetXY[0][0],y + offsetXY[0][1],0,0);
						ep.setForBoss();
						GameScreen.vecEnemy.addElement(ep);
					}
					if(Globe.getRandom(100) < 10){
						EnemyPart ep = new EnemyPart(Globe.getRandom(3) + 100,x + offsetXY[0][0],y + offsetXY[0][1],0,0);
						ep.setForBoss();
						GameScreen.vecEnemy.addElement(ep);
					}
				}
			}
			
			break;
		case 2:
			if(x > 0 && x < Globe.SW){
				if(attackFrm % 10 == 0){
					if(Globe.getRandom(100) < 15){
						GameScreen.vecEnemy.addElement(new EnemyPart(105,x + offsetXY[0][0],y,0,0));
					}
					if(Globe.getRandom(100) < 15){
						GameScreen.vecEnemy.addElement(new EnemyPart(105,x + offsetXY[1][0],y,0,0));
					}
				}
				if(attackFrm % 20 == 0){
					if(Globe.getRandom(100) < 10){
						EnemyPart ep = new EnemyPart(Globe.getRandom(3) + 100,x + offsetXY[0][0],y + offsetXY[0][1],0,0);
						ep.setForBoss();
						GameScreen.vecEnemy.addElement(ep);
					}

					if(Globe.getRandom(100) < 10){
						EnemyPart ep = new EnemyPart(Globe.getRandom(3) + 100,x + offsetXY[0][0],y + offsetXY[0][1],0,0);
						ep.setForBoss();
						GameScreen.vecEnemy.addElement(ep);
					}
				}
			}
			break;
		}
		
	}
	
	/**设置BOSS初始攻击状态*/
	public void setAttack(){
		// Combat starts moving left at initVx, and attackFrm restarts so spawn timing begins at
		// zero.
		vx = - initVx;
		attackFrm = 0;
		stage = STAGE_ATTACK;
	}

	public void update() {
		switch(stage){
		// Slides in 5 pixels per tick until x drops below SW minus imgW, then waits in the dialog
		// stage.
		case STAGE_COME:
			x -= 5;
			if(x < Globe.SW - imgW){//出现在屏幕 中间
				stage = STAGE_DIALOG;
			}
			break;
		case STAGE_DIALOG://BOSS说话
			// These flags are set on every dialog tick; update never leaves this stage, so
			// setAttack must be called to begin combat.
			GameScreen.isDialog = true;//显示对话框
			GameScreen.isDrawButton = true;
			break;
		case STAGE_ATTACK://战斗中
			attack();
			
			break;
		case STAGE_BOMB://死亡
			updateBomb();
			// bombFrm stays 0 during the slide, so score appears only once the explosions begin.
			if(bombFrm == 2 || bombFrm == 12 || bombFrm == 22){
				Enemy.creatScore(24,true,140,(int)x,(int)y);
			}
			break;
		}
	}

	/**boss死亡动画*/
	public void updateBomb(){
		//死亡运行一段时间后移出屏幕消失
		if(x < Globe.SW - 100){
			x += vx;
		}
		else{//爆破动画
			bombFrm ++;
			// The check runs twice so that two rows sharing one tick both fire on it.
			if(bombIndex < bombXY.length){
				if(bombFrm == bombXY[bombIndex][0]){
					GameScreen.vecEffect.addElement(new Effect((int)x + bombXY[bombIndex][1],(int)y + bombXY[bombIndex][2],6,null));
					bombIndex ++;
				}
			}
			if(bombIndex < bombXY.length){
				if(bombFrm == bombXY[bombIndex][0]){
					GameScreen.vecEffect.addElement(new Effect((int)x + bombXY[bombIndex][1],(int)y + bombXY[bombIndex][2],6,null));
					bombIndex ++;
				}
			}
			// On every third tick from 9 to 33 the boss jerks: ticks 12, 18, 24 and 30 move it
			// right and up, and ticks 9, 15, 21, 27 and 33 move it left and down.
			if(bombFrm > 8 && bombFrm < 35 && bombFrm % 3 == 0){
				if(bombFrm / 3 % 2 == 0){
					x += 8;
					y -= 5;
				}else{
					x -= 8;
					y += 5;
				}
			}
			if(bombFrm == 35){
				bombFrm = 0;
				stage = STAGE_SETNULL;
			}
		}
	}
	
	
	/**BOSS被子弹击中*/
	public void setBeattack(Bullet b){
		hp -= b.power;
		// Each hit pushes vx rightward by power/50, capped at initVx; power 100 turns -4 into -2,
		// and turns 3 into 4 at the cap.
		float tempVx = b.power / 50.0f;
		if(vx + tempVx < initVx){
			vx += tempVx;
		}else{
			vx = initVx;
		}
		if(hp <= 0){
			hp = 0;
			// This is the speed that carries the boss to the right edge in 40 ticks. With SW 640
			// and x 440 it gives 5.
			vx = (Globe.SW - x)/40.0f;
			stage = STAGE_BOMB;
			// Resetting the counters restarts the death sequence at the first bombXY row.
			bombIndex = 0;
			bombFrm = 0;
			GameScreen.setallEnemyBomb();
		}else{
			// A hit that leaves the boss alive shows effect type 0 at the bullet's position.
			GameScreen.vecEffect.addElement(new Effect((int)b.x,(int)b.y,0,null));
		}
	}
	
	/**
	 * Places the hit effect at the given x and y; these parameters hide the fields, so the death
	 * speed uses this.x.
	 */
	public void setBeattack(Bullet b,int x,int y){
		hp -= b.power;
		float tempVx = b.power / 50.0f;
		if(vx + tempVx < initVx){
			vx += tempVx;
		}else{
			vx = initVx;
		}
		if(hp <= 0){
			hp = 0;
			vx = (Globe.SW - this.x)/40.0f;
			stage = STAGE_BOMB;
			bombIndex = 0;
			bombFrm = 0;
			GameScreen.setallEnemyBomb();
		}else{
			GameScreen.vecEffect.addElement(new Effect(x,y,0,null));
		}
	}
}
