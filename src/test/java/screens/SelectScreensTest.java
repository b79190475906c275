/*
 * Walks the chain of screens before a game, from menu to tank, hero and stage. After 40 frames the
 * tank screen must show a hero in demo mode with bullets out. Picking tank 1 or the hero to the
 * right of the first opens AskBuyScreen with buy index 2 or 0, and pressing centre there cancels
 * back to the selection. Locked stage 2 shows an InfoScreen that returns to stage selection, and
 * stage 1 starts the game with gameCount 0.
 */
package screens;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordedex.tank.game.GameRunner;
import com.tordedex.tank.game.Play;

import common.Globe;

import elements.Hero;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectScreensTest {
	@After
	public void end() throws Exception {
		Play.end();
	}

	@Test
	public void tankHeroAndStageAreChosenAndLockedOnesOfferedOrRefused() throws Exception {
		Play.menu(true);
		assertFalse(GameScreen.isStudy);
		Play.press(KEYCODE_DPAD_CENTER);
		assertTrue(Play.top() instanceof SelectTankScreen);
		// Gives the tank screen's demo time to run before the demo flag and the bullet list are
		// checked.
		Play.frames(40);
		assertTrue(Hero.isDemo);
		assertFalse(Hero.vecBullet.isEmpty());
		// tank 1 is not owned: the purchase dialog, cancelled
		Play.press(KEYCODE_DPAD_RIGHT);
		Play.press(KEYCODE_DPAD_CENTER);
		assertEquals(2, ((AskBuyScreen) Play.top()).buyIndex);
		Play.press(KEYCODE_DPAD_CENTER);
		assertTrue(Play.top() instanceof SelectTankScreen);
		Play.press(KEYCODE_DPAD_LEFT);
		Play.press(KEYCODE_DPAD_CENTER);
		assertTrue(Play.top() instanceof SelectHeroScreen);
		// The owned tank 0, chosen after the cancelled purchase, is what Globe.selectTankIndex
		// holds once the hero screen opens.
		assertEquals(0, Globe.selectTankIndex);
		Play.press(KEYCODE_DPAD_RIGHT);
		Play.press(KEYCODE_DPAD_CENTER);
		assertEquals(0, ((AskBuyScreen) Play.top()).buyIndex);
		Play.press(KEYCODE_DPAD_CENTER);
		Play.press(KEYCODE_DPAD_LEFT);
		Play.press(KEYCODE_DPAD_CENTER);
		assertTrue(Play.top() instanceof SelectCountScreen);
		// stage 2 is locked until stage 1 is won
		Play.press(KEYCODE_DPAD_RIGHT);
		Play.press(KEYCODE_DPAD_CENTER);
		assertTrue(Play.top() instanceof InfoScreen);
		// The info screen must give way to SelectCountScreen within the 40 given to Play.until.
		Play.until(SelectCountScreen.class, 40);
		Play.press(KEYCODE_DPAD_LEFT);
		Play.press(KEYCODE_DPAD_CENTER);
		assertTrue(Play.top() instanceof GameScreen);
		assertEquals(0, Globe.gameCount);
	}
}
