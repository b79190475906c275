/*
 * Runs the first boss through its stages, one step per update call. It slides in from the right,
 * then holds in the dialog stage until setAttack starts the fight. In the fight it sweeps
 * sideways, fires bursts and spawns helper enemies. At zero hp it plays a scripted explosion with
 * shaking, then draws nothing. attack, updateBomb and both setBeattack methods share the frame
 * counters and the bombXY cursor.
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

public class Boss1 extends Boss {
	public int attackFrm = 0;
	public int bombFrm = 0;
	public int bombIndex = 0;
	/**
	 * Explosion script rows: {bombFrm, x offset, y offset}. Rows must be in frame order, and at
	 * most two rows may share a frame.
	 */
	public int[][] bombXY = { { 1, -45, 24 }, { 7, 35, 30 }, { 13, -82, 36 }, { 18, -13, 35 }, { 27, -40, 30 }, { 29, 32, -29 },
			{ 31, 48, 27 }, { 32, -85, 36 }, { 32, 10, 16 }, };
	
	public Boss1( int x, int y, int gameCount ) {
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
        img = new Image[ 2 ];
        for ( int i=0; i<img.length; i++ ) {
            try {
                img[i] = Image.createImage( "/boss/boss1/boss1_" + ( i + 1 ) + ".png");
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
		// The two images alternate every 2 frames, centred on (x, y).
		g.drawImage(img[ frm / 2 % 2 ], (int)x, (int)y, Graphics.HCENTER | Graphics.VCENTER);
	}
	
	/**
	 * frm wraps at 1024, a multiple of 4, so the two-image flip in draw never skips a step.
	 */
	public void attack( ) {
		frm ++;
		frm %= 1024;
		attackFrm ++;
		attackFrm %= 10240;

		// vx is reversed before the step whenever the next step would put the left edge at or left
		// of mid-screen, or the right edge 100 px past the screen, so the sweep stays inside that
		// band.
		if (x+vx-imgW/2 <= (Globe.SW>>1))
		{ 
			vx = -vx;
		}
		else if (x+vx+imgW/2>=Globe.SW+100)
		{
			vx = -vx;
		}
		x += vx;


		// Below half the starting hp the boss fires faster: 5 shots per burst every 8 frames,
		// against 7 every 6 in the second stage.
		if ( hp < initHp / 2 ) {
			attackStage = 1;
		} else {
			attackStage = 0;
		}

		switch ( attackStage ) {
			case 0:
				if ( attackFrm % 150 < 40 ) {
					if ( attackFrm % 8 == 0 ) {
						GameScreen.vecEnemy.addElement( new EnemyPart( 105, x, y, 0, 0 ) );
					}
				}
				// Every 10 frames in the first stage, or every 8 in the second, a random roll
				// below 15 spawns a type 19 enemy at the boss's x.
				if ( attackFrm % 10 == 0 ) {
					if ( Globe.getRandom( 100 ) < 15 ) {
						Enemy enemy = new Enemy( 19 );
						enemy.x = x;
						GameScreen.vecEnemy.addElement( enemy );
					}
				}
				break;
			case 1:

				if ( attackFrm % 150 < 40 ) {
					if ( attackFrm % 6 == 0 ) {
						GameScreen.vecEnemy.addElement( new EnemyPart( 105, x, y, 0, 0 ) );
					}
				}
				if ( attackFrm % 8 == 0 ) {
					if ( Globe.getRandom( 100 ) < 15 ) {
						Enemy enemy = new Enemy( 19 );
						enemy.x = x;
						GameScreen.vecEnemy.addElement( enemy );
					}
				}
				break;
		}
	}
	
	@Override
	public void setAttack() {
		vx = -3.0f;
		attackFrm = 0;
		stage = STAGE_ATTACK;
	}
	
	@Override
	public void update() {
		switch ( stage ) {
			case STAGE_COME:
				x -= 5;
				// Entering stops 100 px inside the right screen edge.
				if ( x < Globe.SW - 100 ) {
					stage = STAGE_DIALOG;
				}
				break;
			case STAGE_DIALOG:
				// These flags are set again every frame until setAttack moves the boss out of this
				// stage.
				GameScreen.isDialog = true;
				GameScreen.isDrawButton = true;
				break;
			case STAGE_ATTACK:
				attack();
				break;
			case STAGE_BOMB:
				updateBomb();
				// Score is awarded three times during the explosion, at bombFrm 2, 12 and 22.
				if ( bombFrm == 2 || bombFrm == 12 || bombFrm == 22 ) {
					Enemy.creatScore( 20, true, 120, (int)x, (int)y );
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
		// The check is repeated so that two rows with the same frame both fire; with one check,
		// the second row at frame 32 would never match, since bombFrm moves past 32.
		if ( bombIndex < bombXY.length && bombFrm == bombXY[ bombIndex ][ 0 ] ) {
			GameScreen.vecEffect.addElement( new Effect( (int)x + bombXY[ bombIndex ][ 1 ], (int)y + bombXY[ bombIndex ][ 2 ], 6, null ) );
			bombIndex ++;
		}
		// From frame 9 to 34, every third frame shifts the boss by (8, -5) or (-8, 5), by the
		// parity of bombFrm / 3: frame 9 moves left-down and frame 12 right-up.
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
		// After frame 35 the boss is in STAGE_SETNULL, where draw skips it.
		if ( bombFrm == 35 ) {
			bombFrm = 0;
			stage = STAGE_SETNULL;
		}
	}
	
	@Override
	public void setBeattack( Bullet bullet ) {
		// At zero hp the boss moves to the explosion stage, resets the script cursor and sets
		// every enemy off; otherwise it only adds a hit effect at the bullet.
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
