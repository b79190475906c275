/*
 * Shared base for the bosses: stage constants, position, size, hit points and the methods each
 * boss must supply.
 */
package elements.boss;

import elements.Bullet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Boss {
	public static final int STAGE_COME = 0;
	public static final int STAGE_DIALOG = 1;
	public static final int STAGE_ATTACK = 2;
	public static final int STAGE_BOMB = 3;
	public static final int STAGE_SETNULL = 4;
	
	public Image[] img;
	public float x = 0, y = 0;
	public float vx = 0;
	public int w = 0, h = 0;
	public int imgW = 0;
	public int stage = 0;
	
	public int attackStage = 0;
	public int frm = 0;
	
	public int hp = 0;
	public int initHp = 0;
	
	/**
	 * gameCount indexes both tables and must be 0 to 5; gameCount 2 gives a 300x100 box and 20000
	 * hp. creatImage runs here, before the subclass's field initializers, so it must not rely on
	 * subclass fields.
	 */
	public Boss( int x, int y, int gameCount ) {
		this.x = x;
		this.y = y;
		
		int[][] tempWH = { { 100, 100 }, { 100, 100 }, { 300, 100 }, { 200, 150 }, { 150, 150 }, { 180, 180 } };
		w = tempWH[ gameCount ][ 0 ];
		h = tempWH[ gameCount ][ 1 ];
		
		int[] tempHp = { 12000, 15000, 20000, 25000, 25000, 35000 };
		hp = tempHp[ gameCount ];
		initHp = hp;
		
        creatImage();
        stage = STAGE_COME;
		attackStage = 0;
		frm = 0;
	}
	
	public abstract void creatImage();
	public abstract void clear();
	
	public abstract void draw( Graphics g );
	public abstract void setAttack();
	public abstract void update();
	
	public abstract void setBeattack( Bullet bullet );
	public abstract void setBeattack( Bullet bullet, int _x, int _y );
}
