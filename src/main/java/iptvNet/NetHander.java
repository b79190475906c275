package iptvNet;

import com.tordedex.tank.game.GameMidlet;
import com.tordedex.tank.game.GetIp;

import common.Globe;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * The game's client for its server. Each request posts a JSON object with the account and its
 * signature to http://host:port/name and gets back a JSON object whose code is 0 when the server
 * agreed. The setting tank.server (a system property, default localhost:8080) gives host:port; GetIp
 * resolves the host name.
 */
public class NetHander {
	public static String account = "", adAccount = "", platformId = "tv", version = "", myOrderCode = "";
	public static boolean isRrchargeEnd = false, isRrchargeOk = false;
	/**
	 * Only getSign refreshes sign; call sends whatever it holds, so getSign must run after account
	 * changes.
	 */
	static String sign = "";
	String server;

	public NetHander() {
		String s = System.getProperty("tank.server", "localhost:8080");
		int i = s.lastIndexOf(':');
		server = "http://" + new GetIp().get(s.substring(0, i)) + s.substring(i) + "/";
	}

	/**
	 * The signature sent with the requests: MD5 of the account and the key the server shares.
	 */
	public static String getSign() {
		try {
			// BigInteger(1, ...) keeps the value positive, and %032x restores leading zeros,
			// always giving 32 hex digits. On failure the previous sign is returned.
			sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((account + "tank").getBytes("UTF-8"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * Sends name with the account, the signature and the key/value pairs kv. Network faults and
	 * refusals (code not 0) throw IptvNetException, a reply that does not parse JSONException.
	 */
	JSONObject call(String name, Object... kv) throws IptvNetException, JSONException {
		JSONObject q = new JSONObject().put("account", account).put("sign", sign);
		// kv alternates String keys and values; an odd length throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) {
			q.put((String) kv[i], kv[i + 1]);
		}
		String text;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server + name).openConnection();
			// A dead server fails within these limits as IptvNetException instead of blocking the
			// caller.
			c.setConnectTimeout(5000);
			c.setReadTimeout(10000);
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream os = c.getOutputStream();
			os.write(q.toString().getBytes("UTF-8"));
			os.close();
			InputStream is = c.getInputStream();
			text = new String(is.readAllBytes(), "UTF-8");
			is.close();
		} catch (IOException e) {
			// This also covers HTTP error statuses, for which getInputStream throws.
			throw new IptvNetException(name + ": " + e);
		}
		JSONObject r = new JSONObject(text);
		// A reply without code throws JSONException.
		if (r.getInt("code") != 0) {
			throw new IptvNetException(name + ": " + r.getString("msg"));
		}
		return r;
	}

	/**
	 * A new account's id from the server, or "" when it could not be had.
	 */
	public String getAccount() throws JSONException {
		try {
			return call("account", "platformId", platformId).getString("account");
		} catch (IptvNetException e) {
			e.printStackTrace();
			return "";
		}
	}

	public void loginGame() throws IptvNetException, JSONException {
		call("login");
	}

	/**
	 * The download address of a newer version than version, or "" (also when the server cannot be
	 * reached, so that the game starts).
	 */
	public String getVersion(String version) throws JSONException {
		try {
			return call("version", "version", version).getString("url");
		} catch (IptvNetException e) {
			e.printStackTrace();
			return "";
		}
	}

	public int getBalance() throws JSONException, IptvNetException {
		return call("balance").getInt("balance");
	}

	/**
	 * True only when the server took price; Globe.token then holds the balance left.
	 */
	public boolean consumeMoney(int price, String name) throws JSONException {
		try {
			// Globe.token changes only when the server accepted.
			Globe.token = call("consume", "price", price, "name", name).getInt("balance");
			return true;
		} catch (IptvNetException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void saveScore(int score) throws JSONException, IptvNetException {
		call("score", "score", score);
	}

	/**
	 * Rows of {name, score}, best first, from place start on.
	 */
	public String[][] getScoreList(int start, int count) throws JSONException, IptvNetException {
		JSONArray list = call("scores", "start", start, "count", count).getJSONArray("list");
		String[][] rows = new String[list.length()][];
		for (int i = 0; i < rows.length; i++) {
			JSONObject row = list.getJSONObject(i);
			rows[i] = new String[] { row.getString("name"), row.getString("score") };
		}
		return rows;
	}

	/**
	 * The account's place on the leaderboard, 0 before it has a score.
	 */
	public int getMyRank(int type) throws JSONException, IptvNetException {
		return call("me").getInt("rank");
	}

	public int getMyScore(int type) throws JSONException, IptvNetException {
		return call("me").getInt("score");
	}

	public void beginTopup(String orderCode, int money) {
		try {
			call("topup", "order", orderCode, "money", money);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pays money through the running activity under a new order code.
	 */
	public void recharge(int money, String name) {
		// A fresh code per payment, and both flags reset first, so that a result of an earlier
		// payment is not read as this one's.
		myOrderCode = account + "_" + System.currentTimeMillis();
		isRrchargeEnd = false;
		isRrchargeOk = false;
		((GameMidlet) Globe.context).recharge(money, name);
	}

	/**
	 * Reports the payment's result for orderCode ("": the current order); the server raises the
	 * balance only when paid.
	 */
	public void resultTopup(String orderCode, int money, boolean isPaid, String error) {
		try {
			// An empty orderCode refers to the order recharge last started.
			call("topupResult", "order", orderCode.equals("") ? myOrderCode : orderCode, "money", money, "paid", isPaid, "msg", error);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void logout() throws JSONException {
		try {
			call("logout");
		} catch (IptvNetException e) {
			e.printStackTrace();
		}
	}
}
