package motion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import com.tordedex.tank.game.GameRunner;
import motion.studio.MCPLReader;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionTest {
	@Test
	public void playsDrawsAndCollides() throws Exception {
		Image.setConfig(false, 1, 1, RuntimeEnvironment.getApplication());
		Graphics.setConfig(false, 1, 1);
		Motion motion = new Motion("/motion/sample.dat", 20, 10);
		motion.setId(1, 1);
		motion.update(20, 10);
		assertFalse(motion.isEnd());
		motion.update(20, 10);
		assertTrue(motion.isEnd());
		assertEquals(1, motion.getCurrentFrame());
		assertArrayEquals(new int[] { 20, 10, 16, 8 }, motion.collied[1]);
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		motion.draw(new Graphics(new Canvas(bitmap)));
		assertEquals(Color.RED, bitmap.getPixel(20, 10));
		assertEquals(Color.BLUE, bitmap.getPixel(35, 17));
		assertEquals(0, bitmap.getPixel(19, 10));

		motion.setWay(Motion.LEFT);
		assertArrayEquals(new int[] { 4, 10, 16, 8 }, motion.getCollied(1));
		bitmap.eraseColor(0);
		motion.draw(new Graphics(new Canvas(bitmap)));
		assertEquals(Color.BLUE, bitmap.getPixel(4, 10));
		assertEquals(Color.RED, bitmap.getPixel(19, 17));
		assertEquals(0, bitmap.getPixel(20, 10));

		short[][] cpl = MCPLReader.readCplFile("/motion/sample.cpl");
		assertArrayEquals(new short[][] { { 1, 2, 3 }, { 4, 5, 6 } }, cpl);
	}
}
