/*
 * Models one projectile, which is advanced once per frame by update and painted by draw, with the
 * field type choosing its behaviour. Types 0–3, 6 and 7 fly in a straight line. Type 4 homes on
 * the first on-screen moving enemy, or on an attacking boss, and drags a trail of Tail segments.
 * Type 5 is a beam from the hero that damages each enemy Globe.colliedRect reports on its line and
 * keeps Fire sparks in the shared vecFire. Type 8 accelerates downward, then plays a burst. Images
 * are static: creatImage must run for a type before draw uses it, and clear releases them.
 */
package elements;

import common.Globe;
import common.Vector;

import elements.boss.Boss;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import screens.GameScreen;

public class Bullet {
	Enemy enemy;
	public static final int STAGE_NORMAL=0;
	public static final int STAGE_ISNULL=1;
	/**
	 * Set only through setShow; update then counts showFrm_ up to beFrmNum+15 and switches to
	 * STAGE_ISNULL.
	 */
	private static final int STAGE_SHOW=2;
	
	
	
	/**
	 * Shared by every type-5 bullet; one Fire per enemy currently touched by a beam, emptied by
	 * clear.
	 */
	public static Vector vecFire=new Vector();

	/**
	 * Indexed by types 0 to 3; each inner array is sized by frmNum for that type.
	 */
	public static Image[][] img = new Image[4][];
	public static Image[] img6,img7,img8,img4,img4_;
	/**
	 * Frame counts for types 0 to 3; draw cycles through them with showFrm modulo these values.
	 */
	public static int[] frmNum={4,4,2,3};
	
	public  float x=0;
	public  float y=0;
	public  int type=0;

	public  float vx=0;
	public  float vy=0;
	public  int angle=0;
	public  int startX=0;
	public  int startY=0;
	public  float power=0;
	public  int frm=0;
	/**
	 * For type 7, picks a pair of frames in img7: index fenlieNum*2 plus (showFrm/3)%2, so with
	 * six frames the values 0 to 2 stay in range.
	 */
	public  int fenlieNum=0;
	public int stage=STAGE_NORMAL;
	public  int w=0;
	public  int h=0;
	public int  speed=0;
	/**
	 * showFrm counts moving frames and wraps at 10240; showFrm_ counts type 8's flight frames,
	 * then the frames of the show stage.
	 */
	public  int showFrm=0;
	public  int showFrm_=0;
	/**
	 * Random extra delay, so the show stage lasts beFrmNum+15 frames.
	 */
	public  int beFrmNum=0;
	
	/**
	 * Allocated only for type 4; every other type leaves it null.
	 */
	Tail[] tail;


	public Bullet(float x, float y, int type, float vx, float vy,int speed, int angle, float power) {
		this.x = x;
		this.y = y;
		this.type=type;
		this.vx=vx; 
		this.vy=vy;
		this.stage=STAGE_NORMAL;
		this.angle=angle;
		this.power=power;
		// Half-width and half-height per type for the off-screen test in update: 80 for type 7, 20
		// for all others; type must be 0 to 8 or this lookup throws.
		int[][] temp=new int[][]{
			{20,20},
			{20,20},
			{20,20},
			{20,20},
			{20,20},
			{20,20}, 
			{20,20},
			{80,80},
			{20,20},
		};
		this.speed=speed;
		this.w=temp[type][0];
		this.h=temp[type][1];
		frm=0;
		if (type==4) {
			tail=new Tail[10];
		}
		else if (type==5) {
			// The beam origin is the hero's position minus the offset for the hero's current type,
			// and move recomputes it every frame.
			startX=GameScreen.hero.x-GameScreen.hero.offsetXY[GameScreen.hero.type][0];
			startY=GameScreen.hero.y-GameScreen.hero.offsetXY[GameScreen.hero.type][1];
		}
		showFrm=0;
		showFrm_=0;
		beFrmNum=Globe.getRandom(8);
		this.fenlieNum=0;
	}
	public void setShow(){
		this.stage=STAGE_SHOW;
		showFrm_=0;
	}
	public void setTrace(Enemy enemy){
		this.enemy=enemy;
	}

	/**
	 * Loads the frames for one type, numbering files from 1; on an IOException the loop stops and
	 * later frames stay null. Type 5 delegates to Fire.
	 */
	public static void creatImage(int type)  {
		switch (type) {
			case 0:
			case 1:
			case 2:
			case 3:
				img[type]=new Image[frmNum[type]];
				try {
					for (int i = 0; i < img[type].length; i++) {
						img[type][i]=Image.createImage("/bullet/b1/"+(type+1)+"/zd"+(type+1)+"_"+(i+1)+".png");
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 4:
				img4=new Image[30];
				try {
					for (int i = 0; i < img4.length; i++) {
						img4[i]=Image.createImage("/bullet/b1_/tzd1_"+(i+1)+".png");
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				img4_=new Image[10];
				try {
					for (int i = 0; i < img4_.length; i++) {
						img4_[i]=Image.createImage("/bullet/b1__/tszd1_w"+(i+1)+".png");
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 5:
				Fire.creatImage();
				break;
			case 6:
				img6=new Image[30];
				try {
					for (int i = 0; i < img6.length; i++) {
						img6[i]=Image.createImage("/bullet/b3_/tszd3_"+(i+1)+".png");
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 7:
				img7=new Image[6];
				try {
					for (int i = 0; i < img7.length; i++) {
						img7[i]=Image.createImage("/bullet/b4_/tszd4_"+(i+1)+".png");
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case 8:
				img8=new Image[9];
				try {
					for (int i = 0; i < img8.length; i++) {
						img8[i]=Image.createImage("/bullet/b5_/tszd4_s"+(i+1)+".png");
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Only STAGE_NORMAL moves the bullet, but the bounds check below runs in every stage.
	 */
	public void update(){
		switch (stage) {
		case STAGE_NORMAL:
			move();
			break;
		case STAGE_SHOW:
			showFrm_++;
			// Relies on showFrm_ rising by exactly one from 0, because the test is equality.
			if (showFrm_==beFrmNum+15) {
				stage=STAGE_ISNULL;
				showFrm_=0;
			}
			break;
		default:
			break;
		}
		if (!Hero.isDemo) {
			// Removes the bullet once its whole box lies past an edge; with w=20, x=-21 gives
			// x+w=-1<0 and it is removed, while x=-19 keeps it.
			if(x+w<0 || x-w>GameScreen.GW || y+h<0 || y-h>GameScreen.GH){
				stage=STAGE_ISNULL;
			}
		}
		else{
			// Demo mode keeps bullets inside a fixed window instead of the full screen.
			if (x<280||x>620||y<278||y>480) {
				stage=STAGE_ISNULL;
			}
		}
	}
	/**
	 * For type 4, frm climbs to 30 and segment frm-2 is created while frm is 2 to 11, so one
	 * segment appears per frame and all ten exist by frame 11.
	 */
	public void creatTail(){
		if (type==4 && frm<30) {
			frm++;
			if (frm<20) {
				switch (frm-2) {
					case 0:
						tail[0]=new Tail(0);
						break;
					case 1:
						tail[1]=new Tail(1);
						break;
					case 2:
						tail[2]=new Tail(2);
						break;
					case 3:
						tail[3]=new Tail(3);
						break;
					case 4:
						tail[4]=new Tail(4);
						break;
					case 5:
						tail[5]=new Tail(5);
						break;
					case 6:
						tail[6]=new Tail(6);
						break;
					case 7:
						tail[7]=new Tail(7);
						break;
					case 8:
						tail[8]=new Tail(8);
						break;
					case 9:
						tail[9]=new Tail(9);
						break;

					default:
						break;
				}
			}
		}
	}
	public void move() {
		showFrm++;
		// Wrapping keeps the counter from overflowing; 10240 is a multiple of every frame count
		// used with it.
		showFrm%=10240;
		creatTail();
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 6:
		case 7:
			x += vx;
			y += vy;
			break;
		case 4:
			// Picks a new target when there is none or the current one is falling, gone or exploding.
			// It takes the first moving enemy that is on screen.
			if (enemy==null || enemy.stage==Enemy.STAGE_SETNULL || enemy.stage==Enemy.STAGE_ZHUIHUI || enemy.stage==Enemy.STAGE_BOMB) {
				for (int i = 0; i < GameScreen.vecEnemy.size(); i++) {
					Enemy temp =(Enemy)GameScreen.vecEnemy.elementAt(i);
					if (temp.stage==Enemy.STAGE_MOVE &&temp.x>0 && temp.x<GameScreen.GW && temp.y>0 &&temp.y<GameScreen.GH) {
						setTrace(temp);
						break;
					}
				}
			}
			// (angle+360)%360 brings a negative angle into table range; vy is negated because
			// screen y grows downward. With no live target and no attacking boss on screen, the
			// last velocity is kept.
			if (enemy!=null && enemy.stage==Enemy.STAGE_MOVE) {
				angle=Globe.getAngle((int)x, (int)y, (int)enemy.x, (int)enemy.y);
				vx=speed*Globe.cos[(angle+360)%360];
				vy=-speed*Globe.sin[(angle+360)%360];
			}
			else if(GameScreen.boss !=null && GameScreen.boss.stage==Boss.STAGE_ATTACK && GameScreen.boss.x>0&&GameScreen.boss.x<GameScreen.GW&&GameScreen.boss.y>0&&GameScreen.boss.y<GameScreen.GH){
				angle=Globe.getAngle((int)x, (int)y, (int)GameScreen.boss.x, (int)GameScreen.boss.y);
				vx=speed*Globe.cos[(angle+360)%360];
				vy=-speed*Globe.sin[(angle+360)%360];				
			} 
			x += vx;
			y += vy;
			// Runs after the position update, so segment 0 sits on the bullet's new spot.
			updateTial();
			break;
		case 5:
			startX=GameScreen.hero.x-GameScreen.hero.offsetXY[GameScreen.hero.type][0];
			startY=GameScreen.hero.y-GameScreen.hero.offsetXY[GameScreen.hero.type][1];
			for (int i = 0; i < GameScreen.vecEnemy.size(); i++) {
				Enemy enemy=(Enemy)GameScreen.vecEnemy.elementAt(i);
				// temp[0] is -100 when the beam misses; otherwise temp holds the hit point.
				int[] temp=Globe.colliedRect(startX, startY,Hero.angle, enemy.x, enemy.y, enemy.w, enemy.h);
				if (temp[0]!=-100) {
					enemy.setBeAttack(power,false);
					// On the first frame of contact a Fire is spawned at the hit point and tied to
					// the enemy; on later frames the existing Fire is moved to the new hit point.
					if (!enemy.isBeJiguang) {
						Fire tempFire=new Fire(temp[0], temp[1], enemy);
						vecFire.addElement(tempFire);
						enemy.setBeJiguang(true,tempFire);
					}
					else if (enemy.fire!=null) {
						enemy.fire.setXY(temp[0], temp[1]);
					}
				}
				else{
					// Once the beam leaves an enemy, its flag is cleared and its Fire is marked so
					// the loop below drops it.
					enemy.isBeJiguang=false;
					if (enemy.fire!=null) {
						enemy.fire.stage=Fire.STAGE_SETNULL;
						enemy.fire=null;
					}
				}
			}
			if (GameScreen.boss !=null&& GameScreen.boss.stage==Boss.STAGE_ATTACK) {
				int[] temp=Globe.colliedRect(startX, startY,Hero.angle, GameScreen.boss.x, GameScreen.boss.y, GameScreen.boss.w, GameScreen.boss.h);
				if (temp[0]!=-100) {
					GameScreen.boss.setBeattack(this,temp[0], temp[1]);
				}
			}
			for (int i = 0; i < vecFire.size(); i++) {
				Fire temp=(Fire)vecFire.elementAt(i);
				temp.update();
				if (temp.stage==Fire.STAGE_SETNULL) {
					// i is stepped back because removal shifts the next element into slot i, which
					// would otherwise be skipped.
					vecFire.removeElementAt(i);
					i--;
				}
			}			
			break;
		case 8:
			showFrm_++;
			// After 20 flight frames the bullet switches to the show stage, and setShow resets
			// showFrm_ to 0; move is no longer called, so it stops where it is.
			if (showFrm_==20) {
				setShow();
			}
			// Adds 1.2 to vy each frame, so the fall speeds up, e.g. vy 0, 1.2, 2.4.
			vy=(float) (vy+1.2);
			x += vx;
			y += vy;
			break;
		default:
			break;
		}
	}
	/**
	 * Copies back to front, so each segment takes the old position of the one ahead before that
	 * one moves. Segments not yet created are skipped.
	 */
	public void updateTial(){
		if (type==4) {
			for (int i = tail.length-1; i > 0; i--) {
				if (tail[i]!=null && tail[i-1]!=null) {
					tail[i].setXY(tail[i-1].x,tail[i-1].y);
				}
			}
			if (tail[0]!=null) {
				tail[0].setXY((int)x, (int)y);
			}
		}
	}
	public void draw(Graphics g){
		if (stage==STAGE_ISNULL) {
			return;
		}
		switch (type) {
			case 0:
			case 1:
			case 2:
			case 3:
				// showFrm modulo the type's frame count picks the animation frame, e.g. showFrm 7
				// on a 4-frame type shows frame 3.
				g.drawImage(img[type][(showFrm%frmNum[type])],(int)x,(int)y, Graphics.HCENTER | Graphics.VCENTER);
				break;
			case 4:
				for (int i = 0; i < tail.length; i++) {
					if (tail[i]!=null) {
						tail[i].draw(g,img4_);
					}
				}
				// 30 frames cover 0 to 179 degrees at 6 degrees each. Larger angles reuse the
				// frame for angle-180, rotated 180 degrees.
				if (angle<180) {
					g.drawImage(img4[angle/6], (int)x, (int)y, Graphics.HCENTER | Graphics.VCENTER);
				}
				else {
					g.drawRegion(img4[(angle-180)/6], 0, 0, img4[(angle-180)/6].getWidth(), img4[(angle-180)/6].getHeight(), Sprite.TRANS_ROT180, (int)x, (int)y, Graphics.HCENTER | Graphics.VCENTER);
				}
				break;
			case 5: {
				// Fifteen colours, mirrored about the middle entry, drawn as fifteen parallel
				// one-pixel lines to give the beam a banded width.
				int[] temp=new int[15];
				temp[0]=0x00f30006;
				temp[1]=0x00ff7f11;
				temp[2]=0x00ffc129;
				temp[3]=0x00ffc129;
				temp[4]=0x00fff644;
				temp[5]=0x00fff644;
				temp[6]=0x00ffffdc;
				temp[7]=0x00fdfff5;
				temp[8]=0x00ffffdc;
				temp[9]=0x00fff644;
				temp[10]=0x00fff644;
				temp[11]=0x00ffc129;
				temp[12]=0x00ffc129;
				temp[13]=0x00ff7f11;
				temp[14]=0x00f30006;
				int heroAngle=Hero.angle;
				// R is the beam length along Hero.angle: R1 reaches x=GW+20 and R2 reaches y=0,
				// and the shorter wins. With hero.x=100, GW=240 and a cosine of 0.5,
				// R1=|160/0.5|=320.
				int R1=Math.abs((int)((GameScreen.GW+20-GameScreen.hero.x)/Globe.cos[heroAngle]));
				int R2=Math.abs((int)((GameScreen.hero.y)/Globe.sin[heroAngle]));
				int R;
				if (R2>R1) {R=R1;}else {R=R2;}
				// In demo mode the beam instead stops at x=GW-20 or y=276.
				if (Hero.isDemo) {
					R1=Math.abs((int)((GameScreen.GW-20-GameScreen.hero.x)/Globe.cos[heroAngle]));
					R2=Math.abs((int)((startY-276)/Globe.sin[heroAngle]));
					if (R2>R1) {R=R1;}else {R=R2;}
				}
				int endX=startX+(int)(R*Globe.cos[heroAngle]);
				int endY=startY-(int)(R*Globe.sin[heroAngle]);
				for (int i = 0; i < temp.length; i++) {
					g.setColor(temp[i]);
					// The offset runs from -7 to +7 (temp.length/2 is 7). Below 45 or from 135
					// degrees the lines are stacked vertically; between those angles they are
					// stacked horizontally, so a steep beam stays wide.
					if (heroAngle<45) {
						g.drawLine(startX, startY+i-temp.length/2, endX, endY+i-temp.length/2);
					}
					else if (heroAngle<135) {
						g.drawLine(startX-i+temp.length/2, startY, endX-i+temp.length/2, endY);
					}
					else {
						g.drawLine(startX, startY+i-temp.length/2, endX, endY+i-temp.length/2);
					}
				}
				for (int i = 0; i < vecFire.size(); i++) {
					((Fire)vecFire.elementAt(i)).draw(g);
				}
				break;
			}
			case 6:
				// Unlike type 4, the angle is normalised here before the frame lookup.
				angle=(angle+360)%360;
				if (angle<180) {
					g.drawImage(img6[angle/6], (int)x, (int)y, Graphics.HCENTER | Graphics.VCENTER);
				}
				else {
					g.drawRegion(img6[(angle-180)/6], 0, 0, img6[(angle-180)/6].getWidth(), img6[(angle-180)/6].getHeight(), Sprite.TRANS_ROT180, (int)x, (int)y, Graphics.HCENTER | Graphics.VCENTER);
				}
				break;
			case 7:
				g.drawImage(img7[fenlieNum*2+showFrm/3%2], (int)x, (int)y, Graphics.HCENTER | Graphics.VCENTER);
				break;
			case 8:
				if (stage==STAGE_NORMAL) {
					// In flight, frames 0 and 1 alternate every three ticks. In the show stage,
					// showFrm_/2 maps 0..13 to frames 2..8, and after frame 13 nothing is drawn
					// until update ends the stage.
					g.drawImage(img8[showFrm_/3%2], (int)x, (int)y,Graphics.HCENTER | Graphics.VCENTER);
				}
				else if(stage==STAGE_SHOW){
					if (showFrm_<14) {
						g.drawImage(img8[showFrm_/2%7+2], (int)x, (int)y,Graphics.HCENTER | Graphics.VCENTER);
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Nulls every image array and drops all sparks; creatImage must run again before bullets of a
	 * type are drawn.
	 */
	public static void clear(){
		if (img!=null) {
			for (int i = 0; i < img.length; i++) {
				if (img[i]!=null) {
					for (int j = 0; j < img[i].length; j++) {
						img[i][j]=null;
					}
					img[i]=null;
				}
			}
		}
		if (img4!=null) {
			for (int i = 0; i < img4.length; i++) {
				img4[i]=null;
			}
			img4=null;
		}		
		if (img4_!=null) {
			for (int i = 0; i < img4_.length; i++) {
				img4_[i]=null;
			}
			img4_=null;
		}
		if (img6!=null) {
			for (int i = 0; i < img6.length; i++) {
				img6[i]=null;
			}
			img6=null;
		}
		if (img7!=null) {
			for (int i = 0; i < img7.length; i++) {
				img7[i]=null;
			}
			img7=null;
		}
		if (img8!=null) {
			for (int i = 0; i < img8.length; i++) {
				img8[i]=null;
			}
			img8=null;
		}
		Fire.clear();
		vecFire.removeAllElements();
	}
}
