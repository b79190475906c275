package com.tordedex.tank.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import common.Globe;
import common.NetData;
import common.Screen;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import screens.GameScreen;
import screens.MenuScreen;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays the game in a test: GameMidlet built by Robolectric against the server stand-in, its frames
 * (update, then draw) stepped by the test while the loop thread is held, and the loop ended through
 * the game's own exit, with System.exit turned into a recorded exception.
 */
public class Play {
	public static List<Integer> exits = new ArrayList<Integer>();
	static List<Thread> loops = new ArrayList<Thread>();
	static Bitmap screen;
	static boolean running = false;

	/**
	 * The server stand-in on this machine, and System.exit recorded instead of done.
	 */
	public static void server() throws Exception {
		if (running) {
			return;
		}
		running = true;
		GameServer.start(0);
		exits.clear();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
	}

	/**
	 * GameMidlet made as in a new process: the statics that the tests lean on hold their first values.
	 */
	public static ActivityController<GameMidlet> start() throws Exception {
		server();
		GameScreen.isStudy = false;
		Globe.gameCount = 0;
		Globe.selectTankIndex = 0;
		Globe.selectHeroIndex = 0;
		Image.setConfig(false, 1, 1, null);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		ActivityController<GameMidlet> c = Robolectric.buildActivity(GameMidlet.class).setup();
		if (GameMidlet.GC != null) {
			// The test runs the frames; the loop thread waits, even once the game unpauses itself.
			GameMidlet.GC.th.suspend();
			loops.add(GameMidlet.GC.th);
			screen = Bitmap.createBitmap(Globe.factSW, Globe.factSH, Bitmap.Config.ARGB_8888);
		}
		return c;
	}

	/**
	 * The game started and loaded up to its menu, for a first play or for a player who has played.
	 */
	public static void menu(boolean hasPlayed) throws Exception {
		start();
		if (hasPlayed) {
			NetData.saveNetData(0);
		}
		until(MenuScreen.class, 20);
	}

	/**
	 * n frames as the loop runs them, with the main looper let run after each.
	 */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			GameMidlet.GC.update();
			GameCanvas.draw(new Graphics(new Canvas(screen)));
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Holds a key (a KeyEvent code) down for a frame.
	 */
	public static void press(int keyCode) {
		GameMidlet.GC.onKeyDown(keyCode, null);
		frames(1);
		GameMidlet.GC.onKeyUp(keyCode, null);
	}

	static Vector<?> screens() throws Exception {
		Field f = GameCanvas.class.getDeclaredField("currScreenVer");
		f.setAccessible(true);
		return (Vector<?>) f.get(null);
	}

	public static Screen top() throws Exception {
		return (Screen) screens().lastElement();
	}

	/**
	 * Frames until the top screen is of class c, at most max of them.
	 */
	public static Screen until(Class<?> c, int max) throws Exception {
		for (int i = 0; i < max && !c.isInstance(top()); i++) {
			frames(1);
		}
		return top();
	}

	/**
	 * Lets the loop threads go on, once Globe.isExit is set, and waits until they have ended.
	 */
	public static void joinLoops() throws InterruptedException {
		for (Thread t : loops) {
			t.resume();
			t.join();
		}
	}

	/**
	 * Ends every loop thread through the game's own way out and stops the server stand-in.
	 */
	public static void end() throws Exception {
		if (!running) {
			return;
		}
		running = false;
		Globe.isExit = true;
		joinLoops();
		System.setSecurityManager(null);
		Globe.isExit = false;
		loops.clear();
		screens().clear();
		GameServer.stop();
	}
}
