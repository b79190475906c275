package motion;

import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.tordedex.tank.game.GameRunner;
import motion.studio.MCPLReader;

/**
 * Loads the sample sprite, plays its animation 1 once, draws it, prints a collision rectangle and
 * the sample collision file. Run: mvn -q test-compile exec:exec -Dstart.main=motion.MotionExample
 */
@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionExample {
	public static void main(String[] args) {
		JUnitCore.main(MotionExample.class.getName());
	}

	@Test
	public void run() throws Exception {
		Image.setConfig(false, 1, 1, RuntimeEnvironment.getApplication());
		Graphics.setConfig(false, 1, 1);
		Motion motion = new Motion("/motion/sample.dat", 20, 10);
		motion.setId(1, 1);
		while (!motion.isEnd()) {
			motion.update(20, 10);
			System.out.println("frame " + motion.getCurrentFrame() + " of " + motion.getCountFrame());
		}
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		motion.draw(new Graphics(new Canvas(bitmap)));
		System.out.printf("pixel at 20,10: %08x, at 28,10: %08x%n", bitmap.getPixel(20, 10), bitmap.getPixel(28, 10));
		System.out.println("collision rectangle 1: " + Arrays.toString(motion.collied[1]));
		System.out.println("sample.cpl: " + Arrays.deepToString(MCPLReader.readCplFile("/motion/sample.cpl")));
	}
}
