package com.tordedex.tank.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(GameRunner.class)
public class UpdateManagerTest {
	@After
	public void end() throws Exception {
		Play.end();
	}

	@Test
	public void offeredVersionIsAskedDownloadedAndInstalled() throws Exception {
		Play.server();
		GameServer.offerVersion("2.0");
		GameMidlet.GC = null;
		Play.start();
		assertNull(GameMidlet.GC);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			install = app.getNextStartedActivity();
		}
		ProgressBar bar = (ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.progress);
		assertEquals(100, bar.getProgress());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("tank 2.0", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
	}
}
