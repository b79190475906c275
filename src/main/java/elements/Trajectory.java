/*
 * Sets up and advances one enemy's flight path and its firing schedule. setMoveId picks a start
 * point and a velocity for a path number and resets the frame counter. move, once per frame, first
 * calls attack, which advances that counter and may add EnemyPart shots to GameScreen.vecEnemy,
 * then updates x and y with the path's own rule. attack reads attackId without a null check, so
 * setAttackId must be called before the first move.
 */
package elements;

import common.Globe;

import screens.GameScreen;

public class Trajectory {
	/**
	 * Shot kinds this enemy may fire; the value 0 means no shot, a lone 6 selects a burst pattern,
	 * and a 7 adds bombs dropped over a strip of the screen.
	 */
	public int[] attackId;
	
	public float x = 0, y = 0;
	public float vx = 0, vy = 0;
	public int moveId = 0;
	public int speed = 0;
	
	/**
	 * Spawn offsets past the screen edge, plus the span of the random vertical jitter added to the
	 * start height.
	 */
	public int offsetStartX = 100, offsetStartY = 50;
	public int offsetRand = 50;
	/**
	 * Frames since setMoveId; attack advances it and it drives both the firing timers and the
	 * phase schedules in move15, move16 and move17.
	 */
	public int trajectoryFrm = 0;
	
	public int enemyType = 0;
	/**
	 * Set when the enemy starts on, or comes down to, the hero's height; setMoveId never sets it
	 * back to false.
	 */
	public boolean isOnland = false;
	
	public void setAttackId( int[] attackId ) {
		this.attackId = attackId;
	}
	
	/**
	 * Each case sets a start point just past the left or right edge and a velocity of speed times
	 * the cos and sin entries, with sin negated because screen y grows downward. Path numbers
	 * outside 0 to 17 leave position and velocity unchanged.
	 */
	public void setMoveId( int moveId, int enemyType ) {
		this.enemyType = enemyType;
		trajectoryFrm = 0;
		this.moveId = moveId;
		
		switch ( moveId ) {
			case 0:
				speed = 6;
				x = GameScreen.GW + offsetStartX;
				y = offsetStartY + Globe.getRandom( offsetRand );
				// In demo mode this path uses a fixed height of 300, not a random one.
				if ( Hero.isDemo ) y = 300;
				vx = -speed;
				vy = 0;
				break;
			case 1:
				speed = 15;
				x = GameScreen.GW + offsetStartX;
				y = -offsetStartY + Globe.getRandom( offsetRand );
				vx = speed * Globe.cos[ 225 ];
				vy = -speed * Globe.sin[ 225 ];
				break;
			case 2:
				speed = 8;
				x = GameScreen.GW + offsetStartX;
				y = Globe.getRandom( offsetRand );
				vx = speed * Globe.cos[ 200 ];
				vy = -speed * Globe.sin[ 200 ];
				break;
			case 3:
				speed = 6;
				x = -offsetStartX;
				y = offsetStartY + Globe.getRandom( offsetRand );
				vx = speed;
				vy = 0;
				break;
			case 4:
				speed = 6;
				x = -offsetStartX;
				y = offsetStartY + Globe.getRandom( offsetRand );
				vx = -speed * Globe.cos[ 190 ];
				vy = -speed * Globe.sin[ 190 ];
				break;
			case 5:
				speed = 8;
				x = -offsetStartX;
				y = Globe.getRandom( offsetRand );
				vx = -speed * Globe.cos[ 205 ];
				vy = -speed * Globe.sin[ 205 ];
				break;
			case 6:
				speed = 8;
				x = GameScreen.GW + offsetStartX;
				y = offsetStartY + Globe.getRandom( offsetRand );
				vx = speed * Globe.cos[ 190 ];
				vy = -speed * Globe.sin[ 190 ];
				break;
			case 7:
				speed = 8;
				x = GameScreen.GW + offsetStartX;
				y = offsetStartY + 100 + Globe.getRandom( offsetRand );
				vx = speed * Globe.cos[ 165 ];
				vy = -speed * Globe.sin[ 165 ];
				break;
			case 8:
				speed = 8;
				x = GameScreen.GW + offsetStartX;
				y = offsetStartY + 200 + Globe.getRandom( offsetRand );
				vx = speed * Globe.cos[ 165 ];
				vy = -speed * Globe.sin[ 165 ];
				break;
			case 9:
				speed = 8;
				x = GameScreen.GW + offsetStartX;
				y = offsetStartY + 100 + Globe.getRandom( offsetRand );
				vx = speed * Globe.cos[ 170 ];
				vy = -speed * Globe.sin[ 170 ];
				break;
			case 10:
				speed = 2;
				x = GameScreen.GW + offsetStartX;
				// Paths 10 and 11 start at the hero's height and walk in slowly. move() sends 10
				// to move10, which stops it, and sends 11 to moveLine, so 11 keeps walking.
				y = GameScreen.hero.y - 5;
				isOnland = true;
				vx = -speed;
				vy = 0;
				break;
			case 11:
				speed = 2;
				x = GameScreen.GW + offsetStartX;
				y = GameScreen.hero.y - 5;
				isOnland = true;
				vx = -speed;
				vy = 0;
				break;
			case 12:
				speed = 8;
				x = GameScreen.GW + offsetStartX;
				y = offsetStartY + Globe.getRandom( offsetRand );
				vx = speed * Globe.cos[ 200 ];
				vy = -speed * Globe.sin[ 200 ];
				break;
			case 13:
				speed = 15;
				x = -offsetStartX;
				y = -offsetStartY + Globe.getRandom( offsetRand );
				vx = speed * Globe.cos[ 315 ];
				vy = -speed * Globe.sin[ 315 ];
				break;
			case 14:
				// This case leaves speed as it was and uses a fixed magnitude of 20.
				x = -offsetStartX;
				y = offsetStartY + 100 + Globe.getRandom( offsetRand );
				vx = 20.f * Globe.cos[ 20 ];
				vy = -20.f * Globe.sin[ 20 ];
				break;
			case 15:
				speed = 20;
				x = -offsetStartX + 50;
				y = -offsetStartY - 40 + Globe.getRandom( offsetRand );
				vx = speed * Globe.cos[ 305 ];
				vy = -speed * Globe.sin[ 305 ];
				break;
			case 16:
				x = GameScreen.GW + offsetStartX - 50 + Globe.getRandom( 50 );
				y = GameScreen.GH - 180;
				// vx is chosen so the enemy crosses the horizontal gap to the hero in 150 frames;
				// an enemy 300 px to the hero's right gets vx = -2.
				vx = -( x - GameScreen.hero.x ) / 150.f;
				vy = 0;
				break;
			case 17:
				x = -offsetStartX - 50 + Globe.getRandom( 50 );
				y = GameScreen.GH - 180;
				// In the same way, the enemy reaches x = GW - 200 after 150 frames, which is where
				// move17 stops steering it.
				vx = ( GameScreen.GW - 200 - x ) / 150.f;
				vy = 0;
				break;
		}
	}
	
	/**
	 * Nothing fires in the first 29 frames after setMoveId. The counter wraps at 10240 so it stays
	 * bounded.
	 */
	public void attack() {
		trajectoryFrm ++;
		trajectoryFrm %= 10240;

		if ( trajectoryFrm >= 30 ) {
			// A lone shot kind 6 fires only while the enemy stands still, as move10 leaves it.
			// Shots come in bursts in the first 40 frames of each 150, one every 6 frames, so 7
			// shots of type 105 per burst. The return skips the normal schedule below.
			if ( attackId.length == 1 && attackId[ 0 ] == 6 ) {
				if ( vx == 0 && vy == 0 ) {
					if ( trajectoryFrm % 150 < 40 ) {
						if ( trajectoryFrm % 6 == 0 ) {
							GameScreen.vecEnemy.addElement( new EnemyPart( 106 - 1, x, y, 0, 0 ) );
						}
					}
				}
				return;
			}
			
			// When any entry is 7, the enemy drops a type 106 bomb every 5 frames while x is
			// between 40 and 150.
			boolean bomb7 = false;
			for ( int i = 0; i < attackId.length; i ++ ) {
				if ( attackId[ i ] == 7 ) {
					bomb7 = true;
					break;
				}
			}
			if ( bomb7 ) {
				if ( x > 40 && x < 150 ) {
					if ( trajectoryFrm%5 == 0 )
					GameScreen.vecEnemy.addElement( new EnemyPart( 106, x, y, 0, 0 ) );
				}
			}
			// The interval shrinks as Globe.gameCount rises: gameCount 0 fires every 45 frames and
			// gameCount 4 every 25. Shots are made only while x is between 50 and GW - 150.
			if ( trajectoryFrm % ( ( 5 - Globe.gameCount ) * 5 + 20 ) == 0 ) {
				if ( x > 50 && x < GameScreen.GW - 150 ) {
					// The range passed to getRandom is one smaller when a 7 was found. A chosen
					// value of 0 fires nothing, and kind i becomes EnemyPart type i + 99, so 3
					// gives 102.
					int i = attackId[ Globe.getRandom( attackId.length - ( bomb7 ? 1 : 0 ) ) ];
					if ( i == 0 ) return;
					GameScreen.vecEnemy.addElement( new EnemyPart( i + 100 - 1, x, y, 0, 0 ) );
				}
			}
		}
	}
	
	public void move() {
		// attack runs before the move, so trajectoryFrm already counts the current frame when the
		// phase checks below read it.
		attack();
		
		switch ( moveId ) {
			case 0:
			case 2:
			case 3:
			case 4:
			case 5:
			case 8:
			case 9:
			case 11:
			case 12:
				moveLine();
				break;
			case 1:
				move1();
				break;
			case 6:
				move6();
				break;
			case 7:
				move7();
				break;
			case 10:
				move10();
				break;
			case 13:
				move13();
				break;
			case 14:
				move14();
				break;
			case 15:
				move15();
				break;
			case 16:
				move16();
				break;
			case 17:
				move17();
				break;
		}
	}
	
	public void moveLine() {
		x += vx;
		y += vy;
	}
	
	/**
	 * Adds a constant acceleration of 0.3 along table entry 90 to the velocity each frame, which
	 * bends the straight start into a curve.
	 */
	public void move1() {
		float a = 0.3f;
		vx += a * Globe.cos[ 90 ];
		vy += -a * Globe.sin[ 90 ];
		x += vx;
		y += vy;
	}
	
	/**
	 * Flies diagonally until it crosses mid-screen, then turns to fly straight left at its speed.
	 */
	public void move6() {
		if ( x < GameScreen.GW / 2 ) {
			vx = -speed;
			vy = 0;
		}
		x += vx;
		y += vy;
	}
	
	/**
	 * Changes to the table-200 heading once it passes mid-screen.
	 */
	public void move7() {
		if ( x < GameScreen.GW / 2 ) {
			vx = speed * Globe.cos[ 200 ];
			vy = -speed * Globe.sin[ 200 ];
		}
		x += vx;
		y += vy;
	}
	
	/**
	 * Stops for good once x is left of two thirds of the screen width; velocity stays zero from
	 * then on.
	 */
	public void move10() {
		if ( x < GameScreen.GW * 2 / 3 ) {
			vx = 0;
			vy = 0;
		}
		x += vx;
		y += vy;
	}
	
	public void move13() {
		float a = 0.3f;
		vx += a * Globe.cos[ 90 ];
		vy += -a * Globe.sin[ 90 ];
		x += vx;
		y += vy;
	}
	
	public void move14() {
		float a = 0.5f;
		vx += a * Globe.cos[ 210 ];
		vy += -a * Globe.sin[ 210 ];
		x += vx;
		y += vy;
	}
	
	/**
	 * The acceleration changes at frames 40, 90 and 102: 0.5 along entry 90, then 0.5 along entry
	 * 180, then 1 along entry 305, then 1 along entry 280 from there on.
	 */
	public void move15() {
		if ( trajectoryFrm < 40 ) {
			float a = 0.5f;
			vx += a * Globe.cos[ 90 ];
			vy += -a * Globe.sin[ 90 ];
			x += vx;
			y += vy;
		} else if ( trajectoryFrm < 90 ) {
			float a = 0.5f;
			vx += a * Globe.cos[ 180 ];
			vy += -a * Globe.sin[ 180 ];
			x += vx;
			y += vy;
		} else if ( trajectoryFrm < 102 ) {
			float a = 1;
			vx += a * Globe.cos[ 305 ];
			vy += -a * Globe.sin[ 305 ];
			x += vx;
			y += vy;
		} else {
			float a = 1;
			vx += a * Globe.cos[ 280 ];
			vy += -a * Globe.sin[ 280 ];
			x += vx;
			y += vy;
		}
	}
	
	public void move16() {
		float a = 0;
		int i = 20;
		// Vertical acceleration by phase: up for frames below 20, down until 60, up until 100,
		// then down. Starting from vy = 0 this reaches -10, then +10, then -10 again before the
		// last fall.
		if ( trajectoryFrm < i ) a = -0.5f;
		else if ( trajectoryFrm < i + 40 ) a = 0.5f;
		else if ( trajectoryFrm < i + 40 * 2 ) a = -0.5f;
		else if ( trajectoryFrm < i + 40 * 3 ) a = 0.5f;
		else a = 0.5f;
		
		vy += a;
		x += vx;
		y += vy;
		// On reaching 20 px above the hero, the enemy snaps to 5 px above, lands, and walks left
		// at 2 px per frame.
		if ( y >= GameScreen.hero.y - 20 ) {
			y = GameScreen.hero.y - 5;
			isOnland = true;
			vy = 0;
			vx = -2;
		}
	}
	
	public void move17() {
		// The hop schedule runs only while the enemy is still moving right toward GW - 200. After
		// landing, vx is -2, so it no longer applies.
		if ( x < GameScreen.GW - 200 && vx > 0 ) {
			float a = 0;
			int i = 20;
			if ( trajectoryFrm < i ) a = -0.5f;
			else if ( trajectoryFrm < i + 40 ) a = 0.5f;
			else if ( trajectoryFrm < i + 40 * 2 ) a = -0.5f;
			else if ( trajectoryFrm < i + 40 * 3 ) a = 0.5f;
			else a = 0.5f;
			
			vy += a;
		}
		x += vx;
		y += vy;
		if ( y >= GameScreen.hero.y - 20 ) {
			y = GameScreen.hero.y - 5;
			isOnland = true;
			vy = 0;
			vx = -2;
		}
	}
}
