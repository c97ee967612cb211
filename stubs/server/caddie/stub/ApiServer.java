/*
 * Stands in for the app's HTTP API server (the host behind api/ApiClient, paths under /x2/) and its
 * push server: the JDK's com.sun.net.httpserver on 127.0.0.1 reading each request as ApiClient sends
 * it (form field p in the RandEncryptor encoding, or plain multipart fields and files, header sid),
 * and a Moquette MQTT broker that the work of the requests publishes pushes to.
 */
package caddie.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class ApiServer {

	interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** One API call: its parameters, uploaded files and signed-in user. */
	static final class Req {
		final Map<String, String> p = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		Store.User user;
		String sid;

		String str(String name) {
			String v = p.get(name);
			return v == null || v.trim().isEmpty() ? null : v.trim();
		}

		int num(String name, int def) {
			try {
				return Integer.parseInt(str(name));
			} catch (RuntimeException e) {
				return def;
			}
		}
	}

	static final String PACKAGE = "com.solrenor.caddie";
	static final String MOD = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-=+";
	static final String B64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	static final String QUERY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.*_%+=&-";

	final Store store;
	final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Set<String> open = new HashSet<String>();
	private final Map<String, String> lastCodes = new ConcurrentHashMap<String, String>();
	private final Map<String, Map<String, String>> lastCalls = new ConcurrentHashMap<String, Map<String, String>>();
	private final Gson gson = new Gson();
	private final AtomicInteger busy = new AtomicInteger();
	private HttpServer http;
	private Server broker;
	private int mqttPort;
	private int pushId = 1;
	private File apk;

	private ApiServer() throws IOException {
		store = new Store();
		new Accounts(this);
		new Games(this);
	}

	/** Starts the API on httpPort and the broker on mqttPort, both on 127.0.0.1; 0 picks a free port. */
	public static ApiServer start(int httpPort, int mqttPort) throws IOException {
		ApiServer s = new ApiServer();
		if (mqttPort == 0) {
			try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
				mqttPort = socket.getLocalPort();
			}
		}
		Properties props = new Properties();
		props.setProperty("host", "127.0.0.1");
		props.setProperty("port", String.valueOf(mqttPort));
		props.setProperty("websocket_port", "disabled");
		props.setProperty("allow_anonymous", "true");
		props.setProperty("persistence_enabled", "false");
		props.setProperty("telemetry_enabled", "false");
		s.broker = new Server();
		s.broker.startServer(new MemoryConfig(props));
		s.mqttPort = mqttPort;
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		s.http.createContext("/", ex -> {
			s.busy.incrementAndGet();
			try {
				s.serve(ex);
			} finally {
				s.busy.decrementAndGet();
			}
		});
		s.http.setExecutor(Executors.newCachedThreadPool());
		s.http.start();
		System.out.println("[server] API " + s.baseUrl() + ", push broker 127.0.0.1:" + s.mqttPort);
		return s;
	}

	public void stop() {
		http.stop(0);
		((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
		broker.stopServer();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public int getMqttPort() {
		return mqttPort;
	}

	/** Whether the broker has a connection from the client id now. */
	public boolean pushConnected(String clientId) {
		return broker.listConnectedClients().stream().anyMatch(c -> c.getClientID().equals(clientId));
	}

	/** The number of requests being answered now. */
	public int busy() {
		return busy.get();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getPort() + "/x2/";
	}

	/** The last SMS code sent to mobile, or null. */
	public String lastCode(String mobile) {
		return lastCodes.get(mobile);
	}

	/** The parameters of the last request to the API path (e.g. "caddie/batch_update_score/"), or null. */
	public Map<String, String> lastCall(String path) {
		return lastCalls.get(path);
	}

	/** Adds a registered user with a finished profile and photo, as register and modify would; returns the id. */
	public int addUser(String mobile, String password, String nickname, String courseid, String sno) {
		synchronized (store) {
			Store.User u = store.newUser(true);
			u.mobile = mobile;
			u.password = password;
			u.nickname = nickname;
			u.domain = courseid;
			u.sno = sno;
			uploads.put(u.id + ".jpg", photo());
			u.cover = baseUrl() + "upload/" + u.id + ".jpg";
			return u.id;
		}
	}

	/** Adds a course without courts to the province pid, at 0,0: far from the others, listed after them. */
	public void addCourse(String pid, String name) {
		synchronized (store) {
			Store.Course c = new Store.Course();
			c.courseid = String.valueOf(1000 + store.courses.size());
			c.pid = pid;
			c.name = name;
			c.area_name = "";
			c.tland_list = "BLUE";
			store.courses.put(c.courseid, c);
		}
	}

	/** A plain black 60x60 JPEG, the photo of an added user. */
	private static byte[] photo() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/**
	 * Runs the API call path (e.g. "caddie/create_game/") with the parameters kv (name, value, ...) as
	 * the signed-in user uid would send it, for another caddie's part in a test; returns the JSON answer.
	 */
	public String call(int uid, String path, String... kv) {
		Req r = new Req();
		for (int i = 0; i < kv.length; i += 2) {
			r.p.put(kv[i], kv[i + 1]);
		}
		synchronized (store) {
			r.user = store.user(uid);
			try {
				return gson.toJson(handlers.get(path).handle(r));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The file served as the APK of user/version; without one, that download answers 404. */
	public void setApk(File apk) {
		this.apk = apk;
	}

	public static void main(String[] args) throws Exception {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? Integer.parseInt(args[1]) : 1888);
		if (System.getProperty("caddie.apk") != null) {
			s.setApk(new File(System.getProperty("caddie.apk")));
		}
		Thread.currentThread().join();
	}

	void on(String path, boolean signedIn, Handler h) {
		handlers.put(path, h);
		if (!signedIn) {
			open.add(path);
		}
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = obj("error_code", 1);
		m.putAll(obj(kv));
		return m;
	}

	static Map<String, Object> fail(String descr) {
		return obj("error_code", 0, "error_descr", descr);
	}

	/** Writes a text message in place of sending it to a phone. */
	void sms(String mobile, String text) {
		System.out.println("[SMS to " + mobile + "] " + text);
	}

	void code(String mobile, String code) {
		lastCodes.put(mobile, code);
		sms(mobile, "您的验证码是" + code + "，10分钟内有效。");
	}

	/** Publishes a push to the user's topic x_c_&lt;uid&gt; as the JSON that PushBean reads (QoS 1). */
	void push(int uid, String module, String action, int about, String title, String descr) {
		Map<String, Object> m = obj("id", pushId++, "uid", about, "module", module, "action", action, "title", title,
				"descr", descr);
		byte[] payload = gson.toJson(m).getBytes(StandardCharsets.UTF_8);
		System.out.println("[push x_c_" + uid + "] " + gson.toJson(m));
		broker.internalPublish(MqttMessageBuilders.publish().topicName("x_c_" + uid).retained(false)
				.qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(payload)).build(), "caddie-api");
	}

	/** Pays a money or credit reward into the ledger and pushes it to the user. */
	void reward(Store.User u, String kind, int amount, String descr) {
		Store.Entry e = new Store.Entry();
		e.uid = u.id;
		e.kind = kind;
		e.amount = amount;
		e.descr = descr;
		store.ledger.add(e);
		if ("money".equals(kind)) {
			u.money += amount;
			u.moneyEarned += amount;
		} else {
			u.credit += amount;
		}
		push(u.id, "user", kind, u.id, "money".equals(kind) ? "现金奖励" : "积分奖励",
				descr + ("money".equals(kind) ? "，获得" + amount + "元" : "，获得" + amount + "积分"));
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String rel = path.startsWith("/x2/") ? path.substring(4) : path.startsWith("/web/") ? path.substring(5) : path;
			Req r = new Req();
			parseQuery(ex.getRequestURI().getRawQuery(), r.p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
			} else {
				Map<String, String> form = new HashMap<String, String>();
				parseQuery(new String(body, StandardCharsets.ISO_8859_1), form);
				if (form.containsKey("p")) {
					String plain = decrypt(form.remove("p"));
					if (plain == null) {
						send(ex, 400, "text/plain", "bad p".getBytes(StandardCharsets.UTF_8));
						return;
					}
					parseQuery(plain, form);
				}
				r.p.putAll(form);
			}
			Handler h = handlers.get(rel);
			if (h != null) {
				Object answer;
				synchronized (store) {
					r.sid = ex.getRequestHeaders().getFirst("sid");
					Integer uid = r.sid == null ? null : store.sessions.get(r.sid);
					r.user = uid == null ? null : store.user(uid);
					answer = r.user == null && !open.contains(rel) ? obj("error_code", -1, "error_descr", "登录已失效，请重新登录")
							: h.handle(r);
				}
				String json = gson.toJson(answer);
				lastCalls.put(rel, r.p);
				System.out.println("[api] " + rel + " " + r.p + " -> " + json);
				send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			} else if (rel.startsWith("upload/") && uploads.containsKey(rel.substring(7))) {
				send(ex, 200, "image/jpeg", uploads.get(rel.substring(7)));
			} else if (rel.startsWith("download/") && apk != null && apk.isFile()) {
				send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
			} else {
				byte[] page;
				synchronized (store) {
					page = Pages.page(this, rel, r);
				}
				if (page == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, rel.endsWith("score_pic/") ? "image/png" : "text/html; charset=utf-8", page);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void parseQuery(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Parts of a multipart/form-data body: plain fields into r.p, files into r.files. */
	private static void parseMultipart(byte[] body, String boundary, Req r) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0 || start > body.length) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = between(headers, "name=\"", "\"");
			if (name != null && headers.contains("filename=\"")) {
				r.files.put(name, content);
			} else if (name != null) {
				r.p.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String between(String s, String from, String to) {
		int i = s.indexOf(from);
		return i < 0 ? null : s.substring(i + from.length(), s.indexOf(to, i + from.length()));
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/**
	 * The key of the native library caddie (RandEncryptor.getHASHKey): the app's package name with
	 * each character XORed with the seed character, two lower-case hex digits per character.
	 */
	static String hashKey(char seed) {
		StringBuilder b = new StringBuilder();
		for (char c : PACKAGE.toCharArray()) {
			b.append(String.format("%02x", (c ^ seed) & 0xff));
		}
		return b.toString();
	}

	static String md5Hex(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				b.append(String.format("%02x", x & 0xff));
			}
			return b.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reverses RandEncryptor.encrypt. The first character gives the shift and the key; every other
	 * character gives a base64 character, except that '+' looks like 'a' and '/' like '=' (modstr
	 * lacks '/'), so each 4-character group keeps the choice that decodes to characters a URL-encoded
	 * query string holds, with '=' only as final padding. Returns null when nothing fits.
	 */
	static String decrypt(String s) {
		if (s == null || s.isEmpty() || MOD.indexOf(s.charAt(0)) < 0 || (s.length() - 1) % 4 != 0) {
			return null;
		}
		int index = MOD.indexOf(s.charAt(0));
		int pos = index % 8;
		String md5 = md5Hex(hashKey(s.charAt(0))).substring(pos, pos + pos + 7);
		int[] v = new int[s.length() - 1];
		for (int i = 0; i < v.length; i++) {
			int o = MOD.indexOf(s.charAt(i + 1));
			if (o < 0 || o > 63) {
				return null;
			}
			v[i] = Math.floorMod(o - index - md5.charAt(i % md5.length()), 64);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int g = 0; g < v.length; g += 4) {
			byte[] found = null;
			for (int choice = 0; choice < 16 && found == null; choice++) {
				found = group(v, g, choice, g + 4 == v.length);
			}
			if (found == null) {
				return null;
			}
			out.write(found, 0, found.length);
		}
		return new String(out.toByteArray(), StandardCharsets.US_ASCII);
	}

	/** Decodes one group with the alternatives picked by the bits of choice; -1 stands for padding. */
	private static byte[] group(int[] v, int g, int choice, boolean last) {
		int[] c = new int[4];
		for (int j = 0; j < 4; j++) {
			boolean alt = (choice >> j & 1) == 1;
			if (v[g + j] == 0) {
				c[j] = alt ? B64.indexOf('+') : B64.indexOf('a');
			} else if (v[g + j] == 63) {
				c[j] = alt ? -1 : B64.indexOf('/');
			} else if (alt) {
				return null;
			} else {
				c[j] = B64.indexOf(MOD.charAt(v[g + j]));
				if (c[j] < 0) {
					return null;
				}
			}
		}
		int pads = c[3] < 0 ? (c[2] < 0 ? 2 : 1) : 0;
		if (c[0] < 0 || c[1] < 0 || (c[2] < 0 && c[3] >= 0) || (pads > 0 && !last)
				|| (pads == 1 && (c[2] & 3) != 0) || (pads == 2 && (c[1] & 15) != 0)) {
			return null;
		}
		byte[] b = { (byte) (c[0] << 2 | c[1] >> 4), (byte) ((c[1] & 15) << 4 | Math.max(c[2], 0) >> 2),
				(byte) ((Math.max(c[2], 0) & 3) << 6 | Math.max(c[3], 0)) };
		byte[] found = java.util.Arrays.copyOf(b, 3 - pads);
		for (byte x : found) {
			if (QUERY_CHARS.indexOf((char) (x & 0xff)) < 0) {
				return null;
			}
		}
		return found;
	}
}
