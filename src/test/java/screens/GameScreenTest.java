package screens;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static android.view.KeyEvent.KEYCODE_MENU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordedex.tank.game.GameCanvas;
import com.tordedex.tank.game.GameRunner;
import com.tordedex.tank.game.Play;

import common.Globe;

import elements.Hero;
import elements.MoveObject;
import elements.boss.Boss;
import elements.boss.Boss1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {
	@After
	public void end() throws Exception {
		Play.end();
	}

	@Test
	public void firstPlayTeachesWithInfoBoxesAndAPauseThenWins() throws Exception {
		Play.menu(false);
		assertTrue(GameScreen.isStudy);
		Play.press(KEYCODE_DPAD_CENTER);
		GameScreen game = (GameScreen) Play.top();
		Play.frames(41);
		assertEquals(3, GameScreen.hero.type);
		int boxes = 0;
		boolean paused = false;
		for (int i = 0; i < 3000 && !(Play.top() instanceof ResultScreen); i++) {
			if (Play.top() instanceof InfoScreen) {
				boxes++;
				Play.frames(21);
				Play.press(KEYCODE_DPAD_CENTER);
			} else if (game.isPauseForStudy) {
				paused = true;
				assertFalse(GameScreen.isOpenFire);
				Play.frames(5);
				assertTrue(game.isPauseForStudy);
				Play.press(KEYCODE_MENU);
				assertTrue(GameScreen.isOpenFire);
			} else {
				Play.frames(1);
			}
		}
		assertEquals(5, boxes);
		assertTrue(paused);
		ResultScreen result = (ResultScreen) Play.top();
		assertTrue(result.isWin);
		assertEquals(0, Globe.selectTankIndex);
		Play.frames(10);
		assertFalse(GameScreen.isStudy);
		assertEquals(0, Globe.gameCount);
	}

	@Test
	public void stageScrollsAimsFiresMeetsItsBossAndIsWon() throws Exception {
		Play.menu(true);
		GameCanvas.switchToScreen(new GameScreen(0));
		GameScreen game = (GameScreen) Play.top();
		Play.frames(41);
		assertFalse(game.isLoading);
		int map = game.map;
		Play.press(KEYCODE_DPAD_UP);
		assertTrue(game.map < map);
		assertEquals(3, Hero.angle);
		Play.frames(150);
		assertFalse(Hero.vecBullet.isEmpty());
		assertFalse(GameScreen.vecEnemy.isEmpty());
		// on to the end of the stage's clock
		game.creatEnemyFrm = GameScreen.TIME + 100;
		GameScreen.vecEnemy.removeAllElements();
		Play.frames(1);
		assertTrue(GameScreen.boss instanceof Boss1);
		for (int i = 0; i < 200 && !GameScreen.isDialog; i++) {
			Play.frames(1);
		}
		assertEquals(Boss.STAGE_DIALOG, GameScreen.boss.stage);
		for (int i = 0; i < 30 && GameScreen.isDialog; i++) {
			Play.press(KEYCODE_DPAD_CENTER);
		}
		assertEquals(Boss.STAGE_ATTACK, GameScreen.boss.stage);
		GameScreen.boss.hp = 1;
		ResultScreen result = (ResultScreen) Play.until(ResultScreen.class, 400);
		assertTrue(result.isWin);
		assertTrue(Globe.gameScore > 0);
	}

	@Test
	public void timedMoveStopsWhereItEndsAndCanBeStartedAgain() throws Exception {
		MoveObject mo = new MoveObject(0, 0);
		mo.setMoveAim(100, 0, 0);
		for (int i = 0; i < 40 && mo.moveStage != MoveObject.MOVE_END; i++) {
			mo.update();
		}
		assertEquals(MoveObject.MOVE_END, mo.moveStage);
		float x = mo.x;
		mo.update();
		mo.update();
		assertEquals(x, mo.x, 0);
		mo.setMoveAim(0, 0, 0);
		for (int i = 0; i < 40 && mo.moveStage != MoveObject.MOVE_END; i++) {
			mo.update();
		}
		assertEquals(MoveObject.MOVE_END, mo.moveStage);
		assertEquals(0, mo.x, 1);
	}
}
