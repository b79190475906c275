/*
 * Score token that bursts outward and then homes on the hero. setMove first sends it R pixels out
 * at the given angle. When that run ends, update aims it at the hero with the stored speed and
 * from then on re-targets the hero every frame through setMoveVariable, which stops on crossing.
 */
package elements;

import common.Globe;

import javax.microedition.lcdui.Graphics;

import screens.GameScreen;

public class Score extends MoveObject {
	public int frm = 0;
	public static final int STAGE_CREAT = 0, STAGE_MOVE = 1;
	public int buffAirX = 0, buffAirY = 0, buffV = 0;
	public int stage = 0;

	public Score(float x, float y) {
		super(x, y);
		frm = 0;
		stage = STAGE_CREAT;
	}

	public void setMove(float x, float y, int v, int angle, int R) {
		buffAirX = (int) x;
		buffAirY = (int) y;
		buffV = v;
		// In STAGE_CREAT the given x and y are only stored; the first target is the burst point.
		if (stage == STAGE_CREAT)
			super.setMoveAim(this.x + R * Globe.cos[angle], this.y - R * Globe.sin[angle], v);
		else
			super.setMoveAim(x, y, v);
	}

	@Override
	public void update() {
		super.update();
		frm++;
		frm %= 10240;
		if (stage == STAGE_CREAT) {

			if (moveStage == MOVE_END) {
				stage = STAGE_MOVE;
				setMoveAim(GameScreen.hero.x, GameScreen.hero.y, buffV);
			}
		} else
			setMoveVariable(GameScreen.hero.x, GameScreen.hero.y);
	}

	public void draw(Graphics g) {
		// Cycles imgScore[1] to imgScore[6], one frame each.
		g.drawImage(GameScreen.imgScore[frm % 6 + 1], (int) x, (int) y, Graphics.HCENTER | Graphics.VCENTER);
	}
}
