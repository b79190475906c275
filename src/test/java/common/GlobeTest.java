package common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tordedex.tank.game.GameRunner;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobeTest {
	@Test
	public void anglesCountFromTheRightTowardsTheTopOfTheScreen() {
		assertEquals(0, Globe.getAngle(0, 0, 10, 0));
		assertEquals(45, Globe.getAngle(0, 0, 10, -10));
		assertEquals(90, Globe.getAngle(0, 0, 0, -10));
		assertEquals(180, Globe.getAngle(0, 0, -10, 0));
		assertEquals(270, Globe.getAngle(0, 0, 0, 10));
	}

	@Test
	public void beamHitsTheNearSideOfTheBoxOnScreen() {
		assertArrayEquals(new int[] { 280, 300 }, Globe.colliedRect(100, 300, 0, 300, 300, 40, 40));
		assertArrayEquals(new int[] { 100, 110 }, Globe.colliedRect(100, 300, 90, 100, 100, 20, 20));
		// beside the beam, behind its start
		assertEquals(-100, Globe.colliedRect(100, 300, 90, 300, 300, 40, 40)[0]);
		assertEquals(-100, Globe.colliedRect(100, 300, 0, 50, 300, 40, 40)[0]);
		// half past the right edge, wholly past it
		assertArrayEquals(new int[] { 630, 300 }, Globe.colliedRect(100, 300, 0, 660, 300, 60, 40));
		assertEquals(-100, Globe.colliedRect(100, 300, 0, 700, 300, 40, 40)[0]);
	}

	@Test
	public void splitStringBreaksAtMarksAndAtTheWidth() {
		Font f = Globe.currentFont;
		assertArrayEquals(new String[] { "甲乙", "丙" }, Globe.splitString("甲乙&n丙", 600, f));
		assertArrayEquals(new String[] { "一二三", "四五六", "七" }, Globe.splitString("一二三四五六七", f.stringWidth("一二三"), f));
	}
}
