// Stands in for the game's own server that iptvNet.NetHander talks to: a plain HTTP server on loopback
// that answers NetHander's JSON requests from accounts, balances, scores, top-up orders and the offered
// version kept in memory.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	static HttpServer server;
	static Map<String, Integer> balance, scores, orders;
	static Set<String> online;
	static String offered;
	static int next;
	/** The last top-up result reported: order, paid or unpaid, and its feedback. */
	public static String lastResult;

	/**
	 * Starts with empty state on loopback (port 0: a free one), points NetHander at it through the
	 * tank.server setting and returns the port.
	 */
	public static synchronized int start(int port) throws IOException {
		balance = new HashMap<String, Integer>();
		scores = new HashMap<String, Integer>();
		orders = new HashMap<String, Integer>();
		online = new HashSet<String>();
		offered = null;
		next = 0;
		lastResult = null;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", GameServer::handle);
		server.start();
		port = server.getAddress().getPort();
		System.setProperty("tank.server", "localhost:" + port);
		return port;
	}

	public static void stop() {
		server.stop(0);
	}

	public static synchronized void giveBalance(String account, int money) {
		balance.put(account, balance.get(account) + money);
	}

	/** Offers version (null: none) to clients that have another one. */
	public static synchronized void offerVersion(String version) {
		offered = version;
	}

	static synchronized void handle(HttpExchange exchange) throws IOException {
		byte[] out;
		if (exchange.getRequestURI().getPath().equals("/apk")) {
			out = ("tank " + offered).getBytes("UTF-8");
		} else {
			String r;
			try {
				r = reply(exchange.getRequestURI().getPath().substring(1), new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")),
						exchange.getRequestHeaders().getFirst("Host")).toString();
			} catch (JSONException e) {
				r = "{\"code\":9,\"msg\":\"bad request\"}";
			}
			out = r.getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	static JSONObject fail(String msg) throws JSONException {
		return new JSONObject().put("code", 1).put("msg", msg);
	}

	static JSONObject reply(String name, JSONObject q, String host) throws JSONException {
		JSONObject r = new JSONObject().put("code", 0);
		String acc = q.optString("account");
		if (name.equals("account")) {
			balance.put(q.optString("platformId") + ++next, 0);
			return r.put("account", "" + next);
		}
		if (!balance.containsKey(acc) || !q.optString("sign").equals(sign(acc))) {
			return fail("账号错误");
		}
		if (name.equals("login")) {
			online.add(acc);
			return r;
		}
		if (!online.contains(acc)) {
			return fail("未登录");
		}
		int bal = balance.get(acc);
		Integer score = scores.get(acc);
		switch (name) {
		case "logout":
			online.remove(acc);
			break;
		case "version":
			r.put("url", offered != null && !offered.equals(q.optString("version")) ? "http://" + host + "/apk" : "");
			break;
		case "balance":
			r.put("balance", bal);
			break;
		case "consume":
			int price = q.getInt("price");
			if (price > bal) {
				return fail("余额不足");
			}
			balance.put(acc, bal - price);
			r.put("balance", bal - price);
			break;
		case "score":
			scores.put(acc, q.getInt("score"));
			break;
		case "scores":
			List<Map.Entry<String, Integer>> ranked = new ArrayList<Map.Entry<String, Integer>>(scores.entrySet());
			ranked.sort((a, b) -> b.getValue() - a.getValue());
			JSONArray list = new JSONArray();
			int start = q.getInt("start");
			for (int i = start; i < ranked.size() && i < start + q.getInt("count"); i++) {
				list.put(new JSONObject().put("name", ranked.get(i).getKey()).put("score", ranked.get(i).getValue()));
			}
			r.put("list", list);
			break;
		case "me":
			int rank = 0;
			if (score != null) {
				rank = 1;
				for (int s : scores.values()) {
					if (s > score) {
						rank++;
					}
				}
			}
			r.put("rank", rank).put("score", score == null ? 0 : score);
			break;
		case "topup":
			orders.put(q.getString("order"), q.getInt("money"));
			break;
		case "topupResult":
			boolean paid = q.getBoolean("paid");
			lastResult = q.getString("order") + (paid ? " paid" : " unpaid " + q.optString("msg"));
			Integer money = orders.remove(q.getString("order"));
			if (paid && money != null) {
				balance.put(acc, bal + money);
			}
			break;
		default:
			return fail("unknown request");
		}
		return r;
	}

	/** The signature NetHander.getSign sends: MD5 of the account and the shared key. */
	static String sign(String account) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest((account + "tank").getBytes("UTF-8"))));
		} catch (Exception e) {
			return "";
		}
	}

	/** Runs on the port given (default: a free one); the setting tank.offerVersion offers that version. */
	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		offerVersion(System.getProperty("tank.offerVersion"));
		System.out.println("GameServer on localhost:" + port);
	}
}
