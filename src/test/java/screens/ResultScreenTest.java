/*
 * Wins a stage through ResultScreen and follows what it saves and where it leads. The first win
 * saves once, raises the 1200 score to 1230 both locally and on the server, and reaches
 * ReadingScreen. From there the ammo row opens the purchase dialog and start opens the next stage.
 * A later win at gameCount 5 reaches EndScreen instead.
 */
package screens;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordedex.tank.game.GameCanvas;
import com.tordedex.tank.game.GameRunner;
import com.tordedex.tank.game.Play;

import common.Globe;
import common.NetData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreenTest {
	@After
	public void end() throws Exception {
		Play.end();
	}

	static void win() {
		// Shared by both wins in the test: a result marked as won, shown in place of the current
		// screen.
		ResultScreen result = new ResultScreen(4);
		result.setWin(true);
		GameCanvas.switchToScreen(result);
	}

	@Test
	public void winSavesProgressThenReadsOnOrEndsTheStory() throws Exception {
		Play.menu(true);
		Globe.gameScore = 1200;
		GameScreen.skillNum = 3;
		win();
		Play.until(ReadingScreen.class, 100);
		assertEquals(1, Globe.saveCount);
		// 1230 is the 1200 set above plus what the win added, and the same value must also be in
		// the server's own score table.
		assertEquals(1230, NetData.getScore());
		assertEquals(1230, NetData.netHander.getMyScore(0));
		// the ammo row offers ammo, start opens the next stage
		Play.press(KEYCODE_DPAD_DOWN);
		Play.press(KEYCODE_DPAD_DOWN);
		Play.press(KEYCODE_DPAD_CENTER);
		assertEquals(7, ((AskBuyScreen) Play.top()).buyIndex);
		Play.press(KEYCODE_DPAD_CENTER);
		Play.press(KEYCODE_DPAD_DOWN);
		Play.press(KEYCODE_DPAD_CENTER);
		assertTrue(Play.top() instanceof GameScreen);
		assertEquals(1, Globe.gameCount);
		// Setting gameCount to 5 makes this win lead to EndScreen rather than ReadingScreen.
		Globe.gameCount = 5;
		win();
		Play.until(EndScreen.class, 100);
		assertEquals(6, Globe.saveCount);
	}
}
