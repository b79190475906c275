/*
 * Runs the second boss with the same stage flow as Boss1: it enters from the right, waits in
 * dialog, fights, then explodes by the bombXY script. Here the fight sweeps it across a band far
 * wider than the screen and flips its image to match its direction. It fires only while its x is
 * on screen, with random shot kinds. way is set by attack and read by draw.
 */
package elements.boss;

import common.Globe;

import elements.Bullet;
import elements.Effect;
import elements.Enemy;
import elements.EnemyPart;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import screens.GameScreen;

public class Boss2 extends Boss {
	public int attackFrm = 0;
	public int bombFrm = 0;
	/**
	 * Facing: 0 draws the image as is, 1 draws it mirrored; attack sets it from the sign of vx.
	 */
	public int way = 0;
	public int bombIndex = 0;
	public int[][] bombXY = { { 1, -45, 24 }, { 7, 35, 30 }, { 13, -82, 36 }, { 18, -13, 35 }, { 27, -40, 30 }, { 29, 32, -29 },
			{ 31, 48, 27 }, { 32, -85, 36 }, { 32, 10, 16 }, };
	
	public Boss2( int x, int y, int gameCount) {
		super( x, y, gameCount );
		attackFrm = 0;
	}

	@Override
	public void clear() {
		for ( int i = 0; i < img.length; i ++ ) {
			img[ i ] = null;
		}
		img = null;
	}

	@Override
	public void creatImage() {
		img = new Image[2];

		for ( int i=0; i<img.length; i++ ) {
			try {
				img[i] = Image.createImage( "/boss/boss2/boss2_" + ( i + 1 ) + ".png");
			}
			catch ( IOException e ) {
				e.printStackTrace();
			}
		}
		imgW = img[ 0 ].getWidth();
	}

	@Override
	public void draw( Graphics g ) {
		if ( stage == STAGE_SETNULL ) return;

		// The mirrored image makes the boss face right while moving right.
		if ( way == 0 ) g.drawImage( img[ frm / 2 % 2 ], (int)x, (int)y, Graphics.HCENTER | Graphics.VCENTER );
		else g.drawRegion( img[ frm / 2 % 2 ], 0, 0, ( img[ frm / 2 % 2 ] ).getWidth(), ( img[ frm / 2 % 2 ] ).getHeight(), Sprite.TRANS_MIRROR, (int)x, (int)y, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void attack( ) {
		frm ++;
		frm %= 1024;
		attackFrm ++;
		attackFrm %= 10240;

		// The sweep bounces at half a screen width past either edge, so the boss is off screen for
		// part of each pass and holds fire then.
		if (x+vx<=-Globe.SW/2)
		{
			vx = -vx;
		}
		else if (x+vx>=Globe.SW+Globe.SW/2)
		{
			vx = -vx;
		}
		x += vx;


		if ( vx > 0 ) way = 1;
		else way = 0;


		// Below half hp the firing check runs every 5 frames, not every 6.
		if ( hp < initHp / 2 ) {
			attackStage = 1;
		} else {
			attackStage = 0;
		}

		Vector vec = GameScreen.vecEnemy;
		switch ( attackStage ) {
			case 0:
				// On each firing frame there are two separate rolls: below 40 spawns one of types
				// 103, 104 or 107, and below 10 spawns a type from 100 + getRandom(3). Both, one
				// or neither may fire.
				if ( x > 0 && x < Globe.SW ) {
					if ( attackFrm % 6 == 0  ) {
						if ( Globe.getRandom( 100 ) < 40 ) {
							vec.addElement( new EnemyPart( new int[] { 103, 104, 107 }[ Globe.getRandom( 3 ) ], x, y, 0, 0 ) );
						}
						if ( Globe.getRandom( 100 ) < 10 ) {
							vec.addElement( new EnemyPart( 100 + Globe.getRandom( 3 ), x, y, 0, 0 ) );
						}
					}
				}
				break;
			case 1:
				if ( x > 0 && x < Globe.SW ) {
					if ( attackFrm % 5 == 0  ) {
						if ( Globe.getRandom( 100 ) < 40 ) {
							vec.addElement( new EnemyPart( new int[] { 103, 104, 107 }[ Globe.getRandom( 3 ) ], x, y, 0, 0 ) );
						}
						if ( Globe.getRandom( 100 ) < 10 ) {
							vec.addElement( new EnemyPart( 100 + Globe.getRandom( 3 ), x, y, 0, 0 ) );
						}
					}
				}
				break;
		}
	}

	@Override
	public void setAttack() {
		// Starts the fight moving left at 7 px per frame, faster than Boss1's 3.
		vx = -7.0f;
		attackFrm = 0;
		stage = STAGE_ATTACK;
	}

	@Override
	public void update() {
		switch ( stage ) {
			case STAGE_COME:
				x -= 5;
				if ( x < Globe.SW - 100 ) {
					stage = STAGE_DIALOG;
				}
				break;
			case STAGE_DIALOG:
				GameScreen.isDialog = true;
				GameScreen.isDrawButton = true;
				break;
			case STAGE_ATTACK:
				attack();
				break;
			case STAGE_BOMB:
				updateBomb();
				if ( bombFrm == 2 || bombFrm == 12 || bombFrm == 22 ) {
					// Score is added at bombFrm 2, 12 and 22, with different arguments from Boss1.
					Enemy.creatScore( 22, true, 130, (int)x, (int)y );
				}
				break;
		}
	}

	public void updateBomb() {
		bombFrm ++;
		if ( bombIndex < bombXY.length && bombFrm == bombXY[ bombIndex ][ 0 ] ) {
			GameScreen.vecEffect.addElement( new Effect( (int)x + bombXY[ bombIndex ][ 1 ], (int)y + bombXY[ bombIndex ][ 2 ], 6, null ) );
			bombIndex ++;
		}
		// The repeat lets both frame-32 rows fire on the same frame.
		if ( bombIndex < bombXY.length && bombFrm == bombXY[ bombIndex ][ 0 ] ) {
			GameScreen.vecEffect.addElement( new Effect( (int)x + bombXY[ bombIndex ][ 1 ], (int)y + bombXY[ bombIndex ][ 2 ], 6, null ) );
			bombIndex ++;
		}
		// The shake applies the same ±(8, 5) shifts as Boss1 on every third frame from 9 to 34.
		if ( bombFrm > 8 && bombFrm < 35 ) {
			if ( bombFrm % 3 == 0 ) {
				if ( bombFrm / 3 % 2 == 0 ) {
					x += 8;
					y -= 5;
				} else {
					x -= 8;
					y += 5;
				}
			}
		}
		if ( bombFrm == 35 ) {
			bombFrm = 0;
			stage = STAGE_SETNULL;
		}
	}

	@Override
	public void setBeattack( Bullet bullet ) {
		// Reaching zero hp clamps hp, starts the explosion from the first script row, and calls
		// GameScreen.setallEnemyBomb; otherwise it only adds a hit effect.
		hp -= bullet.power;
		if ( hp <= 0 ) {
			hp = 0;
			stage = STAGE_BOMB;
			bombFrm = 0;
			bombIndex = 0;
			GameScreen.setallEnemyBomb();
		} else {
			GameScreen.vecEffect.addElement( new Effect( (int)bullet.x, (int)bullet.y, 0, null ) );
		}
	}

	@Override
	public void setBeattack( Bullet bullet, int _x, int _y ) {
		hp -= bullet.power;
		if ( hp <= 0 ) {
			hp = 0;
			stage = STAGE_BOMB;
			bombFrm = 0;
			bombIndex = 0;
			GameScreen.setallEnemyBomb();
		} else {
			GameScreen.vecEffect.addElement( new Effect( _x, _y, 0, null ) );
		}
	}
}
