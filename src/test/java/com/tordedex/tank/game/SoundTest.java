package com.tordedex.tank.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.Globe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import screens.GameScreen;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundTest {
	@After
	public void end() throws Exception {
		Play.end();
	}

	@Test
	public void stagesPlayTheirMusicWithTheSurfaceAndShotsTheirEffects() throws Exception {
		Play.menu(true);
		Globe.gameCount = 1;
		GameCanvas.switchToScreen(new GameScreen(0));
		assertEquals("bgm2.mp3", Sound.currentBgSound);
		assertTrue(Globe.sound.bgmp.isPlaying());
		Play.frames(70);
		SoundObject shot = Globe.sound.soundPoolMap.get(R.raw.bullet1);
		assertTrue(Shadows.shadowOf(shot.soundPool).wasResourcePlayed(R.raw.bullet1));
		GameMidlet.GC.surfaceDestroyed(GameMidlet.GC.getHolder());
		assertFalse(Globe.sound.bgmp.isPlaying());
		// with the loop gone, the surface's return only sets the game going
		Play.end();
		GameMidlet.GC.surfaceCreated(GameMidlet.GC.getHolder());
		assertTrue(Globe.sound.bgmp.isPlaying());
		assertFalse(Globe.isPause);
	}
}
