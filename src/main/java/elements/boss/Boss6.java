/*
 * Runs one boss through a fixed sequence of stages, driven by update() once per frame. It slides
 * in from the right, waits on a dialog, then hops up and back down onto its landing point while
 * spawning enemies and enemy parts. When hp runs out it plays a scripted explosion and stops
 * drawing. move() and attack() share attackFrm, which times both the ground pause and how often
 * things spawn, and isOnland, which picks the ground or air spawn pattern.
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

//boss6
public class Boss6 extends Boss{
/**
 * initY keeps the spawn y as the ground line that move() lands on; initX is set later, when the
 * entrance ends.
 */
public Boss6(int x,int y,int gameCount){
			super(x,y,gameCount);
			initY=y;
			attackFrm=0;
}

	public void clear(){
		for(int i=0;i<img.length;i++){
			img[i]=null;
		}
		img=null;
	}
	
	public void creatImage() {
		img=new Image[4];
		for(int i=0;i<img.length;i++){
			try {
				img[i]=Image.createImage("/boss/boss6/boss6_"+(i+1)+".png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		imgW=img[0].getWidth();
	}

	/**
	 * The body alternates between img[0] and img[1] every two frames. img[2] and img[3] are
	 * horizontal strips of three cells, shown at cell frm/2%3, so each cell stays up for two
	 * frames. The strip below the body appears only while the boss is landed.
	 */
	public void draw(Graphics g) {
		if(stage!=STAGE_SETNULL){
			g.drawImage(img[frm/2%2], (int)x, (int)y, Graphics.HCENTER | Graphics.VCENTER);
			if(stage!=STAGE_BOMB){
				if(isOnland)
				g.drawRegion(img[2], frm/2%3*img[2].getWidth()/3, 0, img[2].getWidth()/3, img[2].getHeight(), 0, (int)x-25, (int)y+128, Graphics.VCENTER | Graphics.LEFT);
				g.drawRegion(img[3], frm/2%3*img[3].getWidth()/3, 0, img[3].getWidth()/3, img[3].getHeight(), 0, (int)x+25, (int)y-20, Graphics.VCENTER | Graphics.LEFT);
			}
		}
	}

public int attackFrm=0;
public int bombFrm=0;
public int initX=0;
public int initY=0;
public float vy=-8;
public float a=0.18f;
public boolean isOnland=false;


/**
 * A hop starts with vy=-8 and gains 0.18 per frame, so the boss rises for about 45 frames
 * (8/0.18≈44.4), drifting 3 px left each frame, then falls drifting 3 px right. Landing is tested
 * before y moves: vy is cut to initY-y, so y stops exactly on initY and x snaps back to initX.
 */
public void move(){
	if(isOnland==false){
		if(vy>=0){
			vx=3f;
			x+=vx;
		}else if(vy<0){
			vx=-3f;
			x+=vx;
		}
				
		
		vy+=a;
	}else{
		// attackFrm is zeroed on landing, so the boss rests for 60 attack frames before it jumps
		// again.
		if(attackFrm==60){
			attackFrm=0;
			isOnland=false;
			vy=-8;
		}
	}
	
	if(y+vy>initY){
		isOnland=true;
		x=initX;
		attackFrm=0;
		vy=initY-y;
	}
	y+=vy;
}

public void attack(){
	attackFrm++;
	attackFrm%=10240;
	
	move();
	// Below half hp the air spawn interval shortens from 12 frames to 10.
	if(hp<initHp/2){
		attackStage=1;
	}else{
		attackStage=0;
	}
	switch(attackStage){
	case 0:
	case 1:
		if(isOnland==true){
			// On the ground, part 105 spawns every 8 frames during the first 30 of each 50, and an
			// Enemy spawns every 20 frames.
			if(attackFrm%50<30){
				if(attackFrm%8==0)
				GameScreen.vecEnemy.addElement(new EnemyPart(105,x,y+20,0,0));
			}
			if(attackFrm%20==0)
				GameScreen.vecEnemy.addElement(new Enemy(Globe.getRandom(12)));
		}else{
			if(attackFrm%(12-attackStage*2)==0){
				// Each airborne tick makes three independent spawn rolls, and each spawn happens
				// when Globe.getRandom(100) falls below its threshold.
				if(Globe.getRandom(100)<20){
					int i=Globe.getRandom(3);
					int partTypes[]={103,104,107};
					GameScreen.vecEnemy.addElement(new EnemyPart(partTypes[i],x,y,0,0));				
				}
				if(Globe.getRandom(100)<10){
					GameScreen.vecEnemy.addElement(new EnemyPart(Globe.getRandom(3)+100,x,y,0,0));		
				}
				if(Globe.getRandom(100)<20)
				GameScreen.vecEnemy.addElement(new Enemy(Globe.getRandom(12)));	
			}
		}
		
		break;
	case 2:
		break;
	default:
		break;
	}
}

@Override
public void setAttack() {
	vx=-3f;
	attackFrm=0;
	stage=STAGE_ATTACK;
}

	public void update() {
		
		frm++;
		frm%=10240;
		
		switch(stage){
		case STAGE_COME:// move to stage
			x-=5f;
			// The entrance ends once x drops below SW-imgW/2+50, and that x becomes initX, the
			// landing point for every hop.
			if(x<Globe.SW-imgW/2+50){
				initX=(int)x;
				stage=STAGE_DIALOG;
			}
			break;
		case STAGE_DIALOG:// specify stage
			GameScreen.isDialog=true;
			GameScreen.isDrawButton=true;
			break;
		case STAGE_ATTACK:// attack stage
			attack();
			break;
		case STAGE_BOMB://dead stage
			updateBomb();
			// updateBomb has already advanced bombFrm, so a score pops at explosion frames 2, 12
			// and 22.
			if(bombFrm==2||bombFrm==12||bombFrm==22){
				Enemy.creatScore(27, true,140, (int)x, (int)y);
			}
				
			break;
		case STAGE_SETNULL://end stage
				break;
		}
	}
	
	public int bombIndex=0;
	/**
	 * Each row is {bombFrm, dx, dy} for one explosion effect, sorted by frame. Up to three rows
	 * share a frame (26 has three), which is why updateBomb repeats its check three times.
	 */
	public int[][] bombXY={
			{1,-96,-6},{5,-34,72},{8,20,24},
			{14,79,34},{23,-59,-33},{24,-72,82},
			{26,9,-43},{26,-9,-4},{26,40,38},
			{27,-60,37},{27,82,41},{28,-129,16},
			{30,28,76},{33,-107,-28},
	};
	public void updateBomb(){
		bombFrm++;
		if(bombIndex<bombXY.length&&bombFrm==bombXY[bombIndex][0]){
			GameScreen.vecEffect.addElement(new Effect((int)x+bombXY[bombIndex][1],(int)y+bombXY[bombIndex][2],6, null));
			bombIndex++;
		}
		if(bombIndex<bombXY.length&&bombFrm==bombXY[bombIndex][0]){
			GameScreen.vecEffect.addElement(new Effect((int)x+bombXY[bombIndex][1],(int)y+bombXY[bombIndex][2],6, null));
			bombIndex++;
		}
		if(bombIndex<bombXY.length&&bombFrm==bombXY[bombIndex][0]){
			GameScreen.vecEffect.addElement(new Effect((int)x+bombXY[bombIndex][1],(int)y+bombXY[bombIndex][2],6, null));
			bombIndex++;
		}
		// From frame 9 to 33, every third frame shakes the body. An even bombFrm/3 moves it 8
		// right and 5 up, and an odd one moves it the other way, so frame 9 goes left and frame 12
		// goes right.
		if(bombFrm>8&&bombFrm<35&&bombFrm%3==0){
			if((bombFrm/3)%2==0){
				x+=8;
				y-=5;
			}else{
				x-=8;
				y+=5;
			}
		}
		// At frame 35 the boss reaches STAGE_SETNULL, where neither draw nor update does anything
		// more.
		if(bombFrm==35){
			bombFrm=0;
			stage=STAGE_SETNULL;
		}
	}
	
	/**
	 * A killing hit clamps hp at 0, restarts the explosion script from row 0 and calls
	 * GameScreen.setallEnemyBomb. Any other hit shows effect 0 at the bullet.
	 */
	@Override
	public void setBeattack(Bullet b) {
		hp-=b.power;
		if(hp<=0){
			hp=0;
			stage=STAGE_BOMB;//dead state
			bombFrm=0;
			bombIndex=0;
				GameScreen.setallEnemyBomb();
		}else{
			GameScreen.vecEffect.addElement(new Effect((int)b.x,(int)b.y,0, null));
		}
		
	}
	/**
	 * This works like the single-argument overload, but the hit effect goes at the given x,y,
	 * which shadow the boss position fields.
	 */
	@Override
	public void setBeattack(Bullet b,int x,int y) {
		hp-=b.power;
		if(hp<=0){
			hp=0;
			stage=STAGE_BOMB;//dead state
			bombFrm=0;
			bombIndex=0;
				GameScreen.setallEnemyBomb();
		}else{
			GameScreen.vecEffect.addElement(new Effect(x,y,0, null));
		}
		
	}
}
