package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import common.Globe;

import java.io.IOException;
import java.io.InputStream;

/**
 * A picture measured in the game's 640x530 units. When the game is zoomed, the bitmap behind it is
 * kept at the device's size, so that drawing it takes no further scaling of its pixels.
 */
public class Image {
	private static boolean isZoom = false;
	private static float scaleW = 1, scaleH = 1;
	private static Context context;

	Bitmap bitmap;
	/**
	 * Game units, the size of the file as stored; the bitmap may be larger or smaller.
	 */
	private int width, height;

	private Image(Bitmap bitmap, int width, int height) {
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
	}

	public static void setConfig(boolean zoom, float sw, float sh, Context c) {
		isZoom = zoom;
		scaleW = sw;
		scaleH = sh;
		context = c;
	}

	/**
	 * Reads "/a/b.png" from the app's assets as a/b.png, through the game's context until setConfig gives one.
	 */
	public static Image createImage(String path) throws IOException {
		// Asset paths take no leading slash.
		InputStream in = (context != null ? context : Globe.context).getAssets().open(path.startsWith("/") ? path.substring(1) : path);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot read.
			if (b == null) {
				throw new IOException("not an image: " + path);
			}
			int w = b.getWidth(), h = b.getHeight();
			if (isZoom) {
				// max(1, ...) keeps a tiny image from scaling to 0 pixels, which
				// createScaledBitmap rejects. For example, 1 pixel at 0.4 stays 1.
				b = Bitmap.createScaledBitmap(b, Math.max(1, Math.round(w * scaleW)), Math.max(1, Math.round(h * scaleH)), true);
			}
			return new Image(b, w, h);
		} finally {
			in.close();
		}
	}

	/**
	 * A new image of the region x, y, w, h of src, turned by a Sprite transform.
	 */
	public static Image createImage(Image src, int x, int y, int w, int h, int transform) {
		float fx = (float) src.bitmap.getWidth() / src.width, fy = (float) src.bitmap.getHeight() / src.height;
		boolean turned = transform >= 4;
		Bitmap b = Bitmap.createBitmap(src.bitmap, Math.round(x * fx), Math.round(y * fy), Math.max(1, Math.round(w * fx)),
				Math.max(1, Math.round(h * fy)), Graphics.transform(transform, 0, 0), true);
		// Turned transforms 4 to 7 swap the reported size.
		return new Image(b, turned ? h : w, turned ? w : h);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void clear() {
		// The image cannot be drawn after this.
		bitmap = null;
	}
}
