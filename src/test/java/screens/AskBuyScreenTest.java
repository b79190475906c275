package screens;

import static android.view.KeyEvent.KEYCODE_3;
import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aliyun.pay.client.PayClient;
import com.tordedex.tank.game.GameCanvas;
import com.tordedex.tank.game.GameRunner;
import com.tordedex.tank.game.Play;

import common.Globe;
import common.NetData;

import gameserver.GameServer;

import iptvNet.NetHander;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AskBuyScreenTest {
	@After
	public void end() throws Exception {
		PayClient.setPaid(false);
		Play.end();
	}

	void buyAmmo() throws Exception {
		Play.press(KEYCODE_3);
		assertEquals(7, ((AskBuyScreen) Play.top()).buyIndex);
		Play.press(KEYCODE_DPAD_LEFT);
		Play.press(KEYCODE_DPAD_CENTER);
	}

	@Test
	public void theServerTakesThePriceOrRefusesAndTooLittleOpensTopUp() throws Exception {
		Play.menu(true);
		GameCanvas.switchToScreen(new GameScreen(0));
		Play.frames(41);
		int tubes = GameScreen.fireNum;
		buyAmmo();
		assertTrue(Play.top() instanceof TopupScreen);
		PayClient.setPaid(true);
		Play.press(KEYCODE_DPAD_CENTER);
		assertEquals(100, NetData.netHander.getBalance());
		assertEquals(100, Globe.token);
		Play.press(KEYCODE_BACK);
		Play.press(KEYCODE_DPAD_CENTER);
		assertEquals(1, AskBuyScreen.stage);
		Play.until(GameScreen.class, 40);
		assertEquals(tubes + 1, GameScreen.fireNum);
		assertEquals(95, NetData.netHander.getBalance());
		// the game thinks the balance enough, the server refuses
		GameServer.giveBalance(NetHander.account, -95);
		buyAmmo();
		assertEquals(2, AskBuyScreen.stage);
		Play.until(GameScreen.class, 40);
		assertEquals(tubes + 1, GameScreen.fireNum);
		// death, once the start's invincibility is over, offers the revive; declining it loses
		Play.frames(50);
		GameScreen.hero.updateHp(1000);
		Play.frames(31);
		assertEquals(9, ((AskBuyScreen) Play.top()).buyIndex);
		Play.press(KEYCODE_DPAD_CENTER);
		assertFalse(((ResultScreen) Play.top()).isWin);
	}
}
