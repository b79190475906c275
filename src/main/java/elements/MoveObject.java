/*
 * Eased movement toward a target. setMoveAim starts a run, and update calls move1 until moveStage
 * is MOVE_END. Speed grows by a each frame until the object passes half the start-to-target
 * distance, then shrinks. With isFinal true, the constructor default, arrival comes by frame
 * count; with false, by crossing the target's x or y.
 */
package elements;

import common.Globe;

public class MoveObject {
	public float x = 0, y = 0;
	public float aimX = 0, aimY = 0;
	public float inintX = 0, inintY = 0;
	public float v = 0;
	public float vx = 0, vy = 0;
	public float a = 0;
	public float ax = 0, ay = 0;
	public int moveStage = 0;
	public static final int MOVE_NORMAL = 0, MOVE_MOVE1 = 1, MOVE_MOVE2 = 2, MOVE_END = 4;
	public int angle = 0;

	public boolean isFinal = false;
	public int frm = 0, endFrm = 0;
	public boolean hasEndFrm = false;

	public MoveObject(float x, float y) {
		this.x = x;
		this.y = y;
		vx = 0;
		vy = 0;
		a = 0;
		ax = 0;
		ay = 0;
		inintX = x;
		inintY = y;
		moveStage = MOVE_NORMAL;
		isFinal = true;
		hasEndFrm = false;
	}

	/**
	 * Switches to crossing-based stopping with a stronger a, without resetting frm or moveStage.
	 */
	public void setMoveVariable(float variX, float variY) {
		isFinal = false;
		aimX = variX;
		aimY = variY;
		a = 2f;
	}

	/**
	 * Starts from the current position, with a new frame count. isFinal stays as set: true stops by
	 * frame count, false by crossing.
	 */
	public void setMoveAim(float x, float y, int v) {
		frm = 0;
		endFrm = 0;
		hasEndFrm = false;
		inintX = this.x;
		inintY = this.y;
		aimX = x;
		aimY = y;
		a = 1f;
		this.v = v;
		moveStage = MOVE_MOVE1;

	}

	protected void move1() {
		frm++;
		// A quarter of the squared distance, so comparing squared distances below tests for
		// passing halfway.
		float tempD = ((inintX - aimX) * (inintX - aimX) + (inintY - aimY) * (inintY - aimY)) / 4;
		if (!isFinal) {
			// A sign change of either product means this step would cross aimX or aimY.
			if (((y - aimY) * (y + vy - aimY) < 0) || ((x - aimX) * (x + vx - aimX) < 0)) {
				x = aimX;
				y = aimY;
				vx = 0;
				vy = 0;
				v = 0;
				moveStage = MOVE_END;
			}
		} else {
			if (frm == endFrm) {
				x = aimX;
				y = aimY;
				vx = 0;
				vy = 0;
				v = 0;
				moveStage = MOVE_END;
			}
		}

		if (((x - inintX) * (x - inintX) + (y - inintY) * (y - inintY)) > tempD) {
			if (isFinal && !hasEndFrm) {
				// Decelerates for as many frames as acceleration took: first passing halfway at
				// frm 6 gives endFrm 10.
				endFrm = (frm - 1) * 2;
				hasEndFrm = true;
			}
			if (isFinal)
				v -= a * 9 / 10;
			else
				v -= a * 3 / 5;
		} else
			v += a;
		// Heading is recomputed toward the target every frame.
		int tmepAngle = Globe.getAngle((int) x, (int) y, (int) aimX, (int) aimY);
		vx = v * Globe.cos[tmepAngle % 360];
		vy = -v * Globe.sin[tmepAngle % 360];
		x += vx;
		y += vy;
	}

	public void update() {
		if (moveStage != MOVE_END)
			move1();
	}

}
