/*
 * Plays a short sprite-sheet animation of frmNum frames, showing each frame for two ticks, then
 * marks itself STAGE_SETNULL. When given an enemy it follows that enemy's position every tick;
 * type 0 adds a random offset. Sheets are static: creatImage loads them, and clear releases them.
 */
package elements;

import common.Globe;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import screens.GameScreen;

public class Effect {
public static Image[] img;
	
	public static int STAGE_NORMAL=0;
	public static int STAGE_SETNULL=1;
	public int x=0;
	public int y=0;
	public int type=0;
	public int frm=0;
	public int frmNum=0;
	public int stage=STAGE_NORMAL;
	public int randX=0;
	public int randY=0;
	public Enemy enemy;
	public Effect(int x, int y, int type,Enemy enemy) {
		this.x=x;
		this.y=y;
		this.type=type;
		this.enemy=enemy;
		// Frames per sheet for types 0 to 6; any other type throws here.
		this.frmNum=new int[]{3,6,5,6,7,7,7}[type];
		this.stage=STAGE_NORMAL;
		if (type==0 ) {
			// Only type 0 gets a jitter around the followed enemy; other types keep offsets of 0.
			randX=4-Globe.getRandom(8);
			randY=4-Globe.getRandom(8);			
		}
	}
	public static void creatImage()  {
		img=new Image[7];
		try{
			for (int i = 0; i < img.length; i++) {
				// Files are numbered from e0. If a load fails, the remaining entries stay null.
				img[i]=Image.createImage("/effect/e"+i+".png");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void update(){
		if (stage==STAGE_NORMAL) {
			frm++;
			if (type==2 || type==3) {
				// Either way an effect lives frmNum*2 ticks; type 1 with 6 frames ends after 12
				// updates.
				if (frm==frmNum*2) {
					frm=0;
					stage=STAGE_SETNULL;
				}	
			}
			else if (frm==frmNum*2) {
				frm=0;
				stage=STAGE_SETNULL;
			}
		}
		
		// Tracking continues even after the effect ends, since this runs regardless of stage.
		if (enemy!=null) {
			x=(int)enemy.x+randX;
			y=(int)enemy.y+randY;
		}
		
	}
	public void draw(Graphics g){
		// Each sheet is a horizontal strip. The frame is frm/2, and a frame is the width divided
		// by temp[type]. For a 300-pixel, 6-frame sheet at frm 5, the source x is 2*300/6 = 100,
		// with width 50.
		int[] temp={3,6,5,6,7,7,7};
		// Types 4 and 5 are drawn at the hero's height, anchored at their bottom centre. Other
		// types are centred on their own x, y.
		if (type==4||type==5) {
			if (stage==STAGE_NORMAL) {
				if (type==2 || type==3) {
					g.drawRegion(img[type], frm/2*img[type].getWidth()/temp[type], 0, img[type].getWidth()/temp[type],img[type].getHeight(), 0,x,GameScreen.hero.y+20, Graphics.HCENTER | Graphics.BOTTOM);	
				}
				else {
					g.drawRegion(img[type], frm/2*img[type].getWidth()/temp[type], 0, img[type].getWidth()/temp[type],img[type].getHeight(), 0,x,GameScreen.hero.y+20, Graphics.HCENTER | Graphics.BOTTOM);
				}
			}
		}
		else {
			if (stage==STAGE_NORMAL) {
				if (type==2 || type==3) {
					g.drawRegion(img[type], frm/2*img[type].getWidth()/temp[type], 0, img[type].getWidth()/temp[type],img[type].getHeight(), 0,x,y, Graphics.HCENTER | Graphics.VCENTER);
				}
				else {
					g.drawRegion(img[type], frm/2*img[type].getWidth()/temp[type], 0, img[type].getWidth()/temp[type],img[type].getHeight(), 0,x,y, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
		}
	}
	public static void clear(){
		if (img!=null) {
			for (int i = 0; i < img.length; i++) {
				img[i]=null;
			}
			img=null;
		}
	}
	
	
}
