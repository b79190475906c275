package common;

import android.content.Context;

import com.tordedex.tank.game.Sound;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The state that the screens and game objects share, and their common helpers.
 */
public class Globe {
	/**
	 * The logical screen in game units; all drawing coordinates use it, whatever the device's
	 * size.
	 */
	public static final int SW = 640, SH = 530;
	public static final String RMS_NAME = "tank";

	public static int factSW = SW, factSH = SH;
	public static boolean isZoom = false;
	public static float scaleWidht = 1, scaleHeight = 1;
	public static Context context;
	public static Sound sound;
	public static Font currentFont = Font.getFont(0, 0, 12);

	// Set by the UI thread and read by the game loop's thread.
	public static volatile boolean isPause = false, isExit = false;
	public static volatile int keyBuff = 0;
	public static int token = 0;
	public static int gameScore = 0, gameCount = 0, saveCount = 0;
	public static int selectHeroIndex = 0, selectTankIndex = 0;
	public static boolean isDoubleBuff = false, isRechargeOnOk = false;

	/**
	 * Sine and cosine of 0..359 degrees.
	 */
	public static float[] sin = new float[360], cos = new float[360];
	static {
		for (int i = 0; i < 360; i++) {
			sin[i] = (float) Math.sin(Math.toRadians(i));
			cos[i] = (float) Math.cos(Math.toRadians(i));
		}
	}

	private static Random random = new Random();

	/**
	 * A number from 0 to n-1.
	 */
	public static int getRandom(int n) {
		// n must be positive, or nextInt throws IllegalArgumentException.
		return random.nextInt(n);
	}

	/**
	 * The direction from x1, y1 to x2, y2 in degrees 0..359, counted from the right towards the top of
	 * the screen.
	 */
	public static int getAngle(int x1, int y1, int x2, int y2) {
		// y1 - y2 turns the screen's downward y upward. Towards (0, -10) from the origin gives 90;
		// towards (0, 10) gives -90, which becomes 270.
		int angle = (int) Math.round(Math.toDegrees(Math.atan2(y1 - y2, x2 - x1)));
		// atan2 gives -180 to 180, and rounding can reach 360; this maps both onto 0 to 359.
		return (angle + 360) % 360;
	}

	/**
	 * Where a beam from startX, startY at angle first meets the on-screen part of the w x h box
	 * centred on x, y; {-100, -100} when it misses.
	 */
	public static int[] colliedRect(int startX, int startY, int angle, float x, float y, int w, int h) {
		float[] o = { startX, startY };
		// Negated y, so that angle means what getAngle returns. angle must be 0 to 359.
		float[] d = { cos[angle], -sin[angle] };
		// The box is clipped to 0..SW by 0..SH, so a hit point is never off screen.
		float[] lo = { Math.max(x - w / 2f, 0), Math.max(y - h / 2f, 0) };
		float[] hi = { Math.min(x + w / 2f, SW), Math.min(y + h / 2f, SH) };
		// tMin starts at 0, so hits behind the start do not count; a start inside the box returns
		// the start itself.
		float tMin = 0, tMax = Float.MAX_VALUE;
		for (int i = 0; i < 2; i++) {
			// The box lies wholly off screen, or the beam runs parallel to this axis outside the
			// box's span on it.
			if (lo[i] > hi[i] || (Math.abs(d[i]) < 1e-6f && (o[i] < lo[i] || o[i] > hi[i]))) {
				return new int[] { -100, -100 };
			} else if (Math.abs(d[i]) >= 1e-6f) {
				float t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
				tMin = Math.max(tMin, Math.min(t1, t2));
				tMax = Math.min(tMax, Math.max(t1, t2));
			}
		}
		if (tMin > tMax) {
			return new int[] { -100, -100 };
		}
		return new int[] { Math.round(o[0] + d[0] * tMin), Math.round(o[1] + d[1] * tMin) };
	}

	/**
	 * Cuts text into lines no wider than width in font, and at every "&n".
	 */
	public static String[] splitString(String text, int width, Font font) {
		java.util.Vector<String> lines = new java.util.Vector<String>();
		// Limit -1 keeps trailing empty parts, so "a&n" gives two lines, the second empty.
		String[] parts = text.split("&n", -1);
		for (int i = 0; i < parts.length; i++) {
			String line = parts[i];
			int start = 0;
			for (int end = 1; end <= line.length(); end++) {
				// The end - start > 1 test keeps at least one character per line, even one wider
				// than width.
				if (end - start > 1 && font.stringWidth(line.substring(start, end)) > width) {
					lines.addElement(line.substring(start, end - 1));
					start = end - 1;
				}
			}
			lines.addElement(line.substring(start));
		}
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * The dialog frame img, centred on cx, cy.
	 */
	public static void drawKuang(Graphics g, int cx, int cy, Image img) {
		g.drawImage(img, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * num in digits cut from a strip of ten, 0 to 9, from x, y to the right, gap pixels apart.
	 */
	public static void drawNum(Graphics g, int num, int x, int y, Image imgNum, int gap) {
		// num must be 0 or more: every character must be a digit.
		String digits = String.valueOf(num);
		// One digit's width. For example, a 200-wide strip gives 20, and the fourth digit starts
		// at x + 3 * (20 + gap).
		int w = imgNum.getWidth() / 10;
		for (int i = 0; i < digits.length(); i++) {
			g.drawRegion(imgNum, (digits.charAt(i) - '0') * w, 0, w, imgNum.getHeight(), 0, x + i * (w + gap), y,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * The image at path, or null after printing why it could not be read.
	 */
	public static Image creatImage(String path) {
		// Callers must handle the null.
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Image creatJpgImage(String path) {
		return creatImage(path);
	}
}
