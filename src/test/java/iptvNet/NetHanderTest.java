package iptvNet;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tordedex.tank.game.GameCanvas;
import com.tordedex.tank.game.GameMidlet;
import com.tordedex.tank.game.GameRunner;
import com.tordedex.tank.game.Play;

import common.Globe;
import common.NetData;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import screens.GameScreen;
import screens.MenuScreen;
import screens.TopupScreen;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetHanderTest {
	@After
	public void end() throws Exception {
		Play.end();
	}

	@Test
	public void startGetsAccountLogsInAndLoadsPlayer() throws Exception {
		Globe.token = -1;
		Play.start();
		assertEquals("tv1", NetHander.account);
		assertEquals("", NetData.netHander.getVersion(NetHander.version));
		Play.until(MenuScreen.class, 20);
		assertEquals(1, NetData.playNumber);
		assertEquals(0, Globe.token);
	}

	@Test
	public void leaderboardRanksScores() throws Exception {
		Play.start();
		NetData.saveScore(500);
		NetHander.account = NetHander.platformId + NetData.netHander.getAccount();
		NetHander.getSign();
		NetData.netHander.loginGame();
		NetData.netHander.saveScore(800);
		assertArrayEquals(new String[][] { { "tv2", "800" }, { "tv1", "500" } }, NetData.netHander.getScoreList(0, 10));
		assertEquals(1, NetData.netHander.getMyRank(0));
		NetHander.account = "tv1";
		NetHander.getSign();
		assertEquals(2, NetData.netHander.getMyRank(0));
		assertEquals(500, NetData.netHander.getMyScore(0));
	}

	@Test
	public void purchaseNeedsBalance() throws Exception {
		Play.start();
		Globe.token = -1;
		assertFalse(NetData.netHander.consumeMoney(6, "购买拉托妮"));
		assertEquals(-1, Globe.token);
		GameServer.giveBalance(NetHander.account, 10);
		assertTrue(NetData.netHander.consumeMoney(6, "购买拉托妮"));
		assertEquals(4, Globe.token);
		assertEquals(4, NetData.netHander.getBalance());
	}

	@Test
	public void playerDataComesBackAfterRestart() throws Exception {
		ActivityController<GameMidlet> c = Play.start();
		Play.until(MenuScreen.class, 20);
		NetData.popNum[4] = 1;
		GameScreen.fireNum = 2;
		NetData.saveNetData(1);
		Globe.gameCount = 3;
		NetData.saveNetData(2);
		NetData.saveScore(700);
		c.pause().stop().destroy();
		NetData.popNum = new int[8];
		Globe.saveCount = 0;
		Play.start();
		assertEquals("tv1", NetHander.account);
		Play.until(MenuScreen.class, 20);
		assertEquals(2, NetData.playNumber);
		assertArrayEquals(new int[] { 1, 0, 0, 1, 1, 0, 0, 2 }, NetData.popNum);
		assertEquals(2, GameScreen.fireNum);
		// replaying an earlier stage keeps the highest one unlocked
		Globe.gameCount = 1;
		NetData.saveNetData(2);
		assertEquals(3, Globe.saveCount);
		assertEquals(700, NetData.getScore());
	}

	@Test
	public void unreachableServerStillStartsTheGame() throws Exception {
		Play.server();
		GameServer.stop();
		Globe.token = -1;
		GameMidlet.GC = null;
		ActivityController<GameMidlet> c = Play.start();
		assertEquals(NetHander.platformId, NetHander.account);
		assertNotNull(GameMidlet.GC);
		Play.until(MenuScreen.class, 20);
		assertEquals(-1, Globe.token);
		assertFalse(NetData.netHander.consumeMoney(6, "购买拉托妮"));
		GameServer.start(0);
		// the next start asks the server for the account again
		c.pause().stop().destroy();
		Play.start();
		assertEquals("tv1", NetHander.account);
	}

	@Test
	public void refusedTopupIsReportedAndLeavesTheBalance() throws Exception {
		Play.start();
		Play.until(MenuScreen.class, 20);
		GameCanvas.addScreen(new TopupScreen(2));
		Play.press(KEYCODE_DPAD_CENTER);
		assertFalse(TopupScreen.isRechargeing);
		assertTrue(GameServer.lastResult.endsWith(" unpaid 未支付"));
		assertEquals(0, Globe.token);
		assertEquals(0, NetData.netHander.getBalance());
	}
}
