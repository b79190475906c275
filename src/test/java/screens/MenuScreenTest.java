/*
 * Drives the main menu by key presses through the Play helper under GameRunner. It saves a score
 * of 300, opens the top list and checks that the score heads it under tv1 with rank 1. It then
 * opens help and comes back to the menu. Last, it picks exit and checks that the game ends, that
 * Play.exits records a single 0 and that the network account no longer answers.
 */
package screens;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tordedex.tank.game.GameRunner;
import com.tordedex.tank.game.Play;

import common.Globe;
import common.NetData;

import iptvNet.IptvNetException;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuScreenTest {
	@After
	public void end() throws Exception {
		// Runs after each test, whether it passed or failed.
		Play.end();
	}

	@Test
	public void entriesOpenTheirScreensAndExitEndsTheGame() throws Exception {
		Play.menu(false);
		NetData.saveScore(300);
		Play.press(KEYCODE_DPAD_DOWN);
		Play.press(KEYCODE_DPAD_CENTER);
		TopScreen top = (TopScreen) Play.top();
		assertEquals(Arrays.asList("tv1", "300"), Arrays.asList(top.nickNameExp[0]));
		assertEquals(1, top.myRank);
		Play.press(KEYCODE_BACK);
		Play.press(KEYCODE_DPAD_DOWN);
		Play.press(KEYCODE_DPAD_DOWN);
		Play.press(KEYCODE_DPAD_CENTER);
		assertTrue(Play.top() instanceof HelpScreen);
		Play.press(KEYCODE_DPAD_CENTER);
		assertTrue(Play.top() instanceof MenuScreen);
		// up from the first entry wraps to exit
		Play.press(KEYCODE_DPAD_UP);
		Play.press(KEYCODE_DPAD_CENTER);
		assertTrue(Globe.isExit);
		Play.joinLoops();
		assertEquals(Arrays.asList(0), Play.exits);
		// A returned balance fails the test, and an IptvNetException counts as proof that exiting
		// logged the account out.
		try {
			NetData.netHander.getBalance();
			fail("still logged in");
		} catch (IptvNetException e) {
		}
	}
}
