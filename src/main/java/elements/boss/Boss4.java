/*
 * Boss4 is a boss that stays in place once it has entered. update slides it in and waits in the
 * dialog stage until setAttack starts combat, after which attack spawns projectiles and Enemy(17)
 * at fixed intervals, more often below half hp. Hits change only hp; at zero hp updateBomb plays
 * explosions from bombXY while shaking the boss and ends in STAGE_SETNULL, after which draw shows
 * nothing. creatImage must run before draw and update, which read img and imgW.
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

public class Boss4 extends Boss{
	
	public int attackFrm = 0;
	public int bombFrm = 0;
	
	public int bombIndex = 0;
	/**
	 * Rows are {bombFrm tick, x offset, y offset}; up to three rows share one tick, as at tick 26.
	 */
	public int [][] bombXY = {
			{1,-96,-6},
			{5,-34,72},
			{8,20,24},
			{14,79,34},
			{23,-59,-33},
			{24,-72,82},
			{26,9,-43},
			{26,-9,-4},
			{26,40,38},
			{27,-60,37},
			{27,82,41},
			{28,-129,16},
			{30,28,76},
			{33,-107,-28}
			
			
	};
	
	public Boss4( int x, int y,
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
		img = new Image[1];
		for (int i = 0; i < img.length; i++) {
			try {
				img[i] = Image.createImage("/boss/boss4/boss4.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		imgW = img[0].getWidth();
	}
	public void draw(Graphics g) {
		if(stage != STAGE_SETNULL){
			// The single image is centred on x and y, so imgW/2 is the distance from x to either
			// side.
			g.drawImage(img[0], (int)x, (int)y, Graphics.VCENTER|Graphics.HCENTER);
		}
	}
	
	/**
	 * Nothing here changes x or y; only the two frame counters advance.
	 */
	public void attack(){
		frm ++;
		frm %= 1024;
		attackFrm ++;
		attackFrm %= 10240;
		if(hp<initHp/2){//将死时威力增加
			attackStage = 1;
		}else{
			attackStage = 0;
		}
		switch(attackStage){
		case 0://均匀发射1发子弹
			// In each 150-tick cycle a type-105 shot starts 20 pixels below the centre on ticks 0,
			// 8, 16, 24 and 32, five in a row.
			if(attackFrm % 150 < 40 && attackFrm % 8 == 0){
				GameScreen.vecEnemy.addElement(new EnemyPart(105,x,y + 20,0,0));
			}
			if(attackFrm % 8 == 0){
				if(Globe.getRandom(100) < 20){
					// The spawn point lies up to 50 pixels left of x, chosen by
					// Globe.getRandom(50).
					EnemyPart ep = new EnemyPart(Globe.getRandom(3)+100,x - Globe.getRandom(50),y,0,0);
					ep.setForBoss();
					GameScreen.vecEnemy.addElement(ep);
				}
			}
			if(attackFrm % 10 == 0){
				if(Globe.getRandom(100) < 15){
					GameScreen.vecEnemy.addElement(new Enemy(17));
				}
			}
			break;
		case 1:
			// The stage-1 burst is unchanged; only the random spawns come more often, every 6 and
			// 8 ticks instead of every 8 and 10, with a higher Enemy(17) roll.
			if(attackFrm % 150 < 40 && attackFrm % 8 == 0){
				GameScreen.vecEnemy.addElement(new EnemyPart(105,x,y + 20,0,0));
			}
			if(attackFrm % 6 == 0){
				if(Globe.getRandom(100) < 20){
					EnemyPart ep = new EnemyPart(Globe.getRandom(3)+100,x - Globe.getRandom(50),y,0,0);
					ep.setForBoss();
					GameScreen.vecEnemy.addElement(ep);
				}
			}
			if(attackFrm % 8 == 0){
				if(Globe.getRandom(100) < 20){
					GameScreen.vecEnemy.addElement(new Enemy(17));
				}
			}
			
			break;
		}
		
	}
	
	/**设置BOSS初始攻击状态*/
	public void setAttack(){
		vx = - 3;
		attackFrm = 0;
		stage = STAGE_ATTACK;
	}

	public void update() {
		switch(stage){
		case STAGE_COME:
			x -= 5;
			// Entry stops once x is 50 pixels past the point where the centred image fully enters
			// from the right.
			if(x < Globe.SW - imgW/2 + 50){//出现在屏幕 中间
				stage = STAGE_DIALOG;
			}
			break;
		case STAGE_DIALOG://BOSS说话
			// These flags repeat every tick; the stage changes only when setAttack is called.
			GameScreen.isDialog = true;//显示对话框
			GameScreen.isDrawButton = true;
			break;
		case STAGE_ATTACK://战斗中
			attack();
			break;
		case STAGE_BOMB://死亡
			updateBomb();
			if(bombFrm == 2 || bombFrm == 12 || bombFrm == 22){
				Enemy.creatScore(25,true,140,(int)x,(int)y);
			}
			break;
		}
	}

	/**boss死亡动画*/
	public void updateBomb(){
		bombFrm ++;
		// The check runs three times per tick because up to three bombXY rows share one tick.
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
		if(bombIndex < bombXY.length){
			if(bombFrm == bombXY[bombIndex][0]){
				GameScreen.vecEffect.addElement(new Effect((int)x + bombXY[bombIndex][1],(int)y + bombXY[bombIndex][2],6,null));
				bombIndex ++;
			}
		}
		// From tick 9 to 33, every third tick shakes the boss 8 pixels right and 5 up, or the
		// reverse, depending on whether bombFrm/3 is even.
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

	/**BOSS被子弹击中*/
	public void setBeattack(Bullet b){
		hp -= b.power;
		if(hp <= 0){
			hp = 0;
			stage = STAGE_BOMB;
			// Resetting bombFrm and bombIndex replays the explosions from the first row, starting
			// at once at the current position.
			bombFrm = 0;
			bombIndex = 0;
			GameScreen.setallEnemyBomb();
		}else{
			GameScreen.vecEffect.addElement(new Effect((int)b.x,(int)b.y,0,null));
		}
	}
	
	public void setBeattack(Bullet b,int x,int y){
		hp -= b.power;
		if(hp <= 0){
			hp = 0;
			stage = STAGE_BOMB;
			bombFrm = 0;
			bombIndex = 0;
			GameScreen.setallEnemyBomb();
		}else{
			// The hit effect appears at the given point rather than at the bullet.
			GameScreen.vecEffect.addElement(new Effect(x,y,0,null));
		}
	}
}
