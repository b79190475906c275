package common;

import com.tordedex.tank.game.GameMidlet;

import iptvNet.IptvNetException;
import iptvNet.NetHander;

import org.json.me.JSONException;

import screens.GameScreen;

/**
 * The player's data, kept across runs in GameMidlet.rms record 1 (record 0 is the account) as
 * "playNumber,popNum[0..7],saveCount,score". Types: 0 the play count, 1 items and ammo, 2 the highest
 * unlocked stage, 3 the score.
 */
public class NetData {
	public static NetHander netHander;
	/** Owned heroes at 0-2 and tanks at 3-6 (hero 0 and tank 0 from the start), ammo tubes at 7. */
	public static int[] popNum = { 1, 0, 0, 1, 0, 0, 0, 0 };
	public static int playNumber = 0;
	static int score = 0;

	static int[] load() {
		// Used when record 1 does not exist yet: 11 fields, with popNum's own starting values at
		// 1..8.
		int[] v = { 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0 };
		if (GameMidlet.rms.getNumRecords() > 1) {
			String[] s = GameMidlet.rms.getString("", 1).split(",");
			for (int i = 0; i < v.length; i++) {
				// A record with fewer than 11 fields, or one that is not a number, throws here.
				v[i] = Integer.parseInt(s[i]);
			}
		}
		return v;
	}

	public static void getNetData(int type) {
		int[] v = load();
		switch (type) {
		case 0:
			playNumber = v[0];
			break;
		case 1:
			System.arraycopy(v, 1, popNum, 0, 8);
			break;
		case 2:
			Globe.saveCount = v[9];
			break;
		case 3:
			score = v[10];
			break;
		}
	}

	/**
	 * Saving 0 counts one more play; 1 keeps GameScreen.fireNum in popNum[7]; 2 raises the highest
	 * unlocked stage to Globe.gameCount; 3 also sends the score to the server.
	 */
	public static void saveNetData(int type) {
		// Each save reloads all 11 fields and writes them all back, so only the field of type
		// changes.
		int[] v = load();
		switch (type) {
		case 0:
			playNumber = ++v[0];
			break;
		case 1:
			popNum[7] = GameScreen.fireNum;
			System.arraycopy(popNum, 0, v, 1, 8);
			break;
		case 2:
			// max, so that replaying an earlier stage never lowers the unlocked one.
			Globe.saveCount = v[9] = Math.max(v[9], Globe.gameCount);
			break;
		case 3:
			v[10] = score;
			try {
				// Server errors are only printed; the local record is still written below.
				netHander.saveScore(score);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IptvNetException e) {
				e.printStackTrace();
			}
			break;
		}
		String s = "" + v[0];
		for (int i = 1; i < v.length; i++) {
			s += "," + v[i];
		}
		GameMidlet.rms.put("", s, 1);
	}

	public static void saveScore(int total) {
		score = total;
		saveNetData(3);
	}

	public static int getScore() {
		getNetData(3);
		return score;
	}
}
