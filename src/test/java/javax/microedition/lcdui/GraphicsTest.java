package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tordedex.tank.game.GameRunner;

import common.Globe;

import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(GameRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
	Bitmap screen;

	Graphics screen(int w, int h) {
		screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		return new Graphics(new Canvas(screen));
	}

	/**
	 * Every opaque pixel of the w x h region at sx, sy of img stands at left, top on the screen,
	 * mirrored when asked.
	 */
	void assertDrawn(Image img, int sx, int sy, int w, int h, int left, int top, boolean mirror) {
		int n = 0;
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				int p = img.bitmap.getPixel(sx + i, sy + j);
				if (Color.alpha(p) == 255) {
					assertEquals(p, screen.getPixel(left + (mirror ? w - 1 - i : i), top + j));
					n++;
				}
			}
		}
		assertTrue(n > 0);
	}

	@After
	public void unzoom() {
		Image.setConfig(false, 1, 1, null);
		Graphics.setConfig(false, 1, 1);
	}

	@Test
	public void imagesRegionsAndTextLandWhereTheirAnchorsSay() throws Exception {
		Image.setConfig(false, 1, 1, RuntimeEnvironment.getApplication());
		Image num = Image.createImage("/screens/gameing/num.png");
		int w = num.getWidth(), h = num.getHeight();
		Graphics g = screen(640, 530);
		g.drawImage(num, 300, 200, Graphics.BOTTOM | Graphics.RIGHT);
		assertDrawn(num, 0, 0, w, h, 300 - w, 200 - h, false);
		// the digit 2, mirrored, centred on 100, 100
		int cell = w / 10;
		g.drawRegion(num, 2 * cell, 0, cell, h, Sprite.TRANS_MIRROR, 100, 100, Graphics.HCENTER | Graphics.VCENTER);
		assertDrawn(num, 2 * cell, 0, cell, h, 100 - cell / 2, 100 - h / 2, true);

		g.setColor(0xffffff);
		g.drawString("字", 50, 400, Graphics.TOP | Graphics.LEFT);
		assertTrue(inked(50, 400, Globe.currentFont.stringWidth("字"), 30));
		assertFalse(inked(0, 370, 640, 30));
		assertFalse(inked(0, 400, 50, 30));
	}

	@Test
	public void zoomedDrawingLandsAtTheDevicesScale() throws Exception {
		Image.setConfig(true, 2, 1.5f, RuntimeEnvironment.getApplication());
		Graphics.setConfig(true, 2, 1.5f);
		Image num = Image.createImage("/screens/gameing/num.png");
		assertEquals(num.getWidth() * 2, num.bitmap.getWidth());
		Graphics g = screen(1280, 795);
		g.drawImage(num, 10, 20, Graphics.TOP | Graphics.LEFT);
		assertDrawn(num, 0, 0, num.bitmap.getWidth(), num.bitmap.getHeight(), 20, 30, false);
	}

	boolean inked(int x, int y, int w, int h) {
		for (int j = y; j < y + h; j++) {
			for (int i = x; i < x + w; i++) {
				if (screen.getPixel(i, j) != 0) {
					return true;
				}
			}
		}
		return false;
	}
}
