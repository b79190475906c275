/*
 * Adapts MIDP drawing calls to an android Canvas, with coordinates in the game's units. setConfig
 * must run before a Graphics is constructed, because the constructor applies the zoom scale to its
 * canvas. Anchor flags become offsets through anchorX and anchorY. drawRegion maps a region of an
 * image onto its possibly larger bitmap and applies a Sprite transform through a matrix.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import common.Globe;

/**
 * MIDP's Graphics on an android Canvas. Coordinates are the game's 640x530 units; when zoomed, the
 * canvas is scaled to the device once, as the Graphics is made.
 */
public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;

	private static boolean isZoom = false;
	private static float scaleW = 1, scaleH = 1;

	private Canvas canvas;
	private Paint paint = new Paint();
	private Font font = Globe.currentFont;
	private int color = 0xff000000;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		paint.setFilterBitmap(true);
		paint.setStrokeWidth(1);
		if (isZoom) {
			canvas.scale(scaleW, scaleH);
		}
	}

	public static void setConfig(boolean zoom, float sw, float sh) {
		isZoom = zoom;
		scaleW = sw;
		scaleH = sh;
	}

	public void setColor(int rgb) {
		// Alpha is forced to ff, so 0x00ff00 draws as opaque green.
		color = 0xff000000 | rgb;
		paint.setColor(color);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(color);
		Paint.FontMetrics fm = p.getFontMetrics();
		// Ascent is negative, so the default (TOP) puts the text's top at y. With VCENTER and
		// ascent -20, descent 6, the baseline is y + 7.
		float base = y - fm.ascent;
		if ((anchor & BOTTOM) != 0) {
			base = y - fm.descent;
		} else if ((anchor & VCENTER) != 0) {
			base = y - (fm.ascent + fm.descent) / 2;
		} else if ((anchor & BASELINE) != 0) {
			base = y;
		}
		canvas.drawText(str, x - anchorX(font.stringWidth(str), anchor), base, p);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	public void drawRegion(Image img, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {
		// Ratio of bitmap pixels to logical size. At zoom 1.5, a region with xSrc 10 and w 20
		// reads bitmap columns 15 to 45.
		float fx = (float) img.bitmap.getWidth() / img.getWidth(), fy = (float) img.bitmap.getHeight() / img.getHeight();
		Rect src = new Rect(Math.round(xSrc * fx), Math.round(ySrc * fy), Math.round((xSrc + w) * fx), Math.round((ySrc + h) * fy));
		// Transforms 4 to 7 turn the region by a quarter turn, so the anchor uses the swapped
		// width and height.
		int tw = transform >= 4 ? h : w, th = transform >= 4 ? w : h;
		canvas.save();
		canvas.translate(x - anchorX(tw, anchor), y - anchorY(th, anchor));
		canvas.concat(transform(transform, w, h));
		canvas.drawBitmap(img.bitmap, src, new RectF(0, 0, w, h), paint);
		canvas.restore();
	}

	private static int anchorX(int w, int anchor) {
		// HCENTER wins over RIGHT when both flags are set.
		return (anchor & HCENTER) != 0 ? w / 2 : (anchor & RIGHT) != 0 ? w : 0;
	}

	private static int anchorY(int h, int anchor) {
		return (anchor & VCENTER) != 0 ? h / 2 : (anchor & BOTTOM) != 0 ? h : 0;
	}

	/**
	 * The matrix that lays a w x h region turned by a Sprite transform into the box from 0, 0.
	 */
	static Matrix transform(int transform, float w, float h) {
		// Row i is the affine part (x' = a·x + b·y + c, y' = d·x + e·y + f) for Sprite transform
		// i. For example, row 2 (TRANS_MIRROR) gives x' = w - x.
		float[][] v = { { 1, 0, 0, 0, 1, 0 }, { 1, 0, 0, 0, -1, h }, { -1, 0, w, 0, 1, 0 }, { -1, 0, w, 0, -1, h },
				{ 0, 1, 0, 1, 0, 0 }, { 0, -1, h, 1, 0, 0 }, { 0, 1, 0, -1, 0, w }, { 0, -1, h, -1, 0, w } };
		float[] t = v[transform];
		Matrix m = new Matrix();
		m.setValues(new float[] { t[0], t[1], t[2], t[3], t[4], t[5], 0, 0, 1 });
		return m;
	}
}
