package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * A text style on an android Paint. The size is in points, two of the game's 640x530 pixels each.
 */
public class Font {
	Paint paint = new Paint();

	private Font(int size) {
		paint.setAntiAlias(true);
		// 12 pt becomes 24 units of text size; face and style do not change the Paint.
		paint.setTextSize(size * 2);
	}

	public static Font getFont(int face, int style, int size) {
		return new Font(size);
	}

	public int stringWidth(String str) {
		// Rounded up, so the width is never below the measured text.
		return (int) Math.ceil(paint.measureText(str));
	}
}
