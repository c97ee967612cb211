/*
 * Stands in for the data store of the app's API server: users, sessions, SMS codes, the courses of
 * courses.json, games with their groups and strokes, invitations and the reward ledger, all in
 * memory, plus the JSON views of them that the app's bean/* and response/* classes read.
 */
package caddie.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Keeps every record the stub serves in memory: users, sessions, SMS codes, games, groups,
 * invitations and the ledger. The constructor loads provinces and courses from courses.json beside
 * the class. New ids count up from nextUser, nextGame and nextGroup. Strokes are keyed
 * "userid/courtno/holeid", where courtno is the 1-based court position in the game and holeId is
 * courtid*100 plus the hole number; the third hole of court id 2 gives 203. totals(), handicap()
 * and the page builders all rely on that key. totals() counts only holes with a gross above zero.
 */
final class Store {

	static final class User {
		int id;
		String mobile;
		String password;
		String nickname;
		String cover;
		String sign;
		String realname;
		String domain;
		String sno;
		String openid;
		int gender;
		/** False for a player a caddie entered by hand; registering with the mobile makes it true. */
		boolean registered;
		int addedBy;
		int developedBy;
		long addtime = System.currentTimeMillis();
		int credit;
		int money;
		int moneyEarned;
		String lastCheckin;
		String firstCheckin;
		int countineDays;
	}

	static final class Court {
		String courtid;
		String courtname;
		int[] pars;
	}

	static final class Course {
		String courseid;
		String pid;
		String name;
		String area_name;
		String prov_name;
		String tland_list;
		double lat;
		double lgt;
		List<Court> courts = new ArrayList<Court>();
	}

	static final class Game {
		int id;
		Course course;
		int creator;
		String name;
		String remark;
		String cost;
		int gametype;
		int gamerule;
		int privacy;
		long preStart;
		List<Court> courts = new ArrayList<Court>();
		List<Group> groups = new ArrayList<Group>();
	}

	static final class Group {
		int id;
		Game game;
		/** 1 waiting for its tee time, 3 running, 4 finished, 5 cancelled. */
		int status;
		long start;
		List<Integer> players = new ArrayList<Integer>();
		Map<Integer, String> tlands = new HashMap<Integer, String>();
		/** Caddies recording this group. */
		Set<Integer> recorders = new LinkedHashSet<Integer>();
		/** The recorders who said they score the group; one who accepted an invitation joins after confirming. */
		Set<Integer> confirmed = new LinkedHashSet<Integer>();
		/** Strokes by "userid/courtno/holeid". */
		Map<String, Score> scores = new LinkedHashMap<String, Score>();
	}

	static final class Score {
		int userid;
		int courtno;
		int holeid;
		int gross;
		int push;
		int sandball;
		int penalty;
		String direction = "NORMAL";
		double latitude;
		double longitude;
	}

	static final class Invite {
		int uid;
		int from;
		Group group;
		/** 0 open, 1 accepted, 2 ignored; finished and cancelled come from the group. */
		int status;
		long addtime = System.currentTimeMillis();
	}

	static final class Entry {
		int uid;
		String kind;
		int amount;
		String descr;
		long time = System.currentTimeMillis();
	}

	final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	final Map<String, Integer> sessions = new HashMap<String, Integer>();
	/** mobile -> {code, befrom, time sent}. */
	final Map<String, String[]> codes = new HashMap<String, String[]>();
	final List<Map<String, Object>> provinces = new ArrayList<Map<String, Object>>();
	final Map<String, Course> courses = new LinkedHashMap<String, Course>();
	final Map<Integer, Game> games = new LinkedHashMap<Integer, Game>();
	final Map<Integer, Group> groups = new HashMap<Integer, Group>();
	final List<Invite> invites = new ArrayList<Invite>();
	final List<Entry> ledger = new ArrayList<Entry>();
	final List<String> feedback = new ArrayList<String>();
	int nextUser = 10001;
	int nextGame = 101;
	int nextGroup = 501;

	Store() throws IOException {
		JsonObject data = new Gson().fromJson(readCourses(), JsonObject.class);
		Map<String, String> provNames = new HashMap<String, String>();
		for (JsonElement e : data.getAsJsonArray("provinces")) {
			JsonObject p = e.getAsJsonObject();
			provinces.add(ApiServer.obj("prov_code", p.get("prov_code").getAsString(), "prov_name",
					p.get("prov_name").getAsString()));
			provNames.put(p.get("prov_code").getAsString(), p.get("prov_name").getAsString());
		}
		for (JsonElement e : data.getAsJsonArray("courses")) {
			JsonObject o = e.getAsJsonObject();
			Course c = new Course();
			c.courseid = o.get("courseid").getAsString();
			c.pid = o.get("pid").getAsString();
			c.prov_name = provNames.get(c.pid);
			c.name = o.get("name").getAsString();
			c.area_name = o.get("area_name").getAsString();
			c.tland_list = o.get("tland_list").getAsString();
			c.lat = o.get("lat").getAsDouble();
			c.lgt = o.get("lgt").getAsDouble();
			for (JsonElement ce : o.getAsJsonArray("courts")) {
				JsonObject co = ce.getAsJsonObject();
				Court court = new Court();
				court.courtid = co.get("courtid").getAsString();
				court.courtname = co.get("courtname").getAsString();
				JsonArray pars = co.getAsJsonArray("pars");
				court.pars = new int[pars.size()];
				for (int i = 0; i < court.pars.length; i++) {
					court.pars[i] = pars.get(i).getAsInt();
				}
				c.courts.add(court);
			}
			courses.put(c.courseid, c);
		}
	}

	/** courses.json beside this class, on the class path. */
	private static String readCourses() throws IOException {
		InputStream in = Store.class.getResourceAsStream("courses.json");
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
	}

	User user(int id) {
		return users.get(id);
	}

	User userByMobile(String mobile, boolean registered) {
		for (User u : users.values()) {
			if (mobile != null && mobile.equals(u.mobile) && u.registered == registered) {
				return u;
			}
		}
		return null;
	}

	User newUser(boolean registered) {
		User u = new User();
		u.id = nextUser++;
		u.registered = registered;
		users.put(u.id, u);
		return u;
	}

	Group group(String id) {
		try {
			return groups.get(Integer.parseInt(id.trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	Game game(String id) {
		try {
			return games.get(Integer.parseInt(id.trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Number of players the user brought in: hand-entered players of theirs who registered later. */
	int developed(User u) {
		int n = 0;
		for (User o : users.values()) {
			if (o.developedBy == u.id) {
				n++;
			}
		}
		return n;
	}

	/** Finished groups the user recorded. */
	int recordedGames(User u) {
		int n = 0;
		for (Group g : groups.values()) {
			if (g.status == 4 && g.recorders.contains(u.id)) {
				n++;
			}
		}
		return n;
	}

	/** Groups the user played in or recorded, newest first. */
	List<Group> groupsOf(User u, boolean asCaddie) {
		List<Group> list = new ArrayList<Group>();
		for (Game game : games.values()) {
			for (Group g : game.groups) {
				if (asCaddie ? g.recorders.contains(u.id) : g.players.contains(u.id)) {
					list.add(0, g);
				}
			}
		}
		return list;
	}

	/** Total strokes and total par of a player over the holes entered. */
	static int[] totals(Group g, int userid) {
		int gross = 0;
		int par = 0;
		for (int c = 0; c < g.game.courts.size(); c++) {
			Court court = g.game.courts.get(c);
			for (int h = 0; h < court.pars.length; h++) {
				Score s = g.scores.get(userid + "/" + (c + 1) + "/" + holeId(court, h));
				if (s != null && s.gross > 0) {
					gross += s.gross;
					par += court.pars[h];
				}
			}
		}
		return new int[] { gross, par };
	}

	static int holeId(Court court, int h) {
		return Integer.parseInt(court.courtid) * 100 + h + 1;
	}

	/** Hole length from a tee, worked out from par, hole number and tee. */
	static int length(int par, int h, String tee) {
		int base = par == 3 ? 165 : par == 5 ? 520 : 385;
		int offset = "BLACK".equals(tee) ? 30 : "GOLD".equals(tee) ? 15 : "WHITE".equals(tee) ? -25
				: "RED".equals(tee) ? -60 : 0;
		return base + (h * 17) % 35 + offset;
	}

	/** Handicap from the finished rounds: mean strokes over par per 18 holes, or null without any. */
	String handicap(User u) {
		int over = 0;
		int holes = 0;
		for (Group g : groups.values()) {
			if (g.status == 4 && g.players.contains(u.id)) {
				int[] t = totals(g, u.id);
				over += t[0] - t[1];
				for (Score s : g.scores.values()) {
					if (s.userid == u.id && s.gross > 0) {
						holes++;
					}
				}
			}
		}
		return holes == 0 ? null : String.valueOf(Math.round(over * 18f / holes));
	}

	Map<String, Object> courseBean(Course c, String lat, String lng) {
		if (c == null) {
			return null;
		}
		Map<String, Object> m = ApiServer.obj("courseid", c.courseid, "pid", c.pid, "name", c.name, "tnum",
				String.valueOf(c.courts.size() * 9), "lat", String.valueOf(c.lat), "lgt", String.valueOf(c.lgt),
				"tland_list", c.tland_list, "prov_name", c.prov_name, "area_name", c.area_name);
		try {
			double la = Double.parseDouble(lat);
			double lo = Double.parseDouble(lng);
			double dx = Math.toRadians(c.lgt - lo) * Math.cos(Math.toRadians((c.lat + la) / 2));
			double dy = Math.toRadians(c.lat - la);
			m.put("distance", String.format(Locale.ROOT, "%.1f", Math.sqrt(dx * dx + dy * dy) * 6371));
		} catch (RuntimeException e) {
			// no location, no distance
		}
		return m;
	}

	Map<String, Object> personalInfo(User u, String sid) {
		Map<String, Object> m = ApiServer.ok("id", u.id, "nickname", u.nickname, "cover", u.cover, "rank",
				rank(u), "credit", u.credit, "experience", experience(u), "addtime", Store.time(u.addtime),
				"gender", u.gender, "sign", u.sign, "realname", u.realname, "domain", u.domain, "sno", u.sno,
				"game_cnt", String.valueOf(recordedGames(u)), "mobile", u.mobile, "course",
				courseBean(u.domain == null ? null : courses.get(u.domain), null, null),
				"success_develop_user_num", String.valueOf(developed(u)));
		if (sid != null) {
			m.put("sid", sid);
		}
		return m;
	}

	int experience(User u) {
		return 10 * (groupsOf(u, false).size() + recordedGames(u));
	}

	int rank(User u) {
		return 1 + experience(u) / 100;
	}

	Map<String, Object> playerBean(User u) {
		return ApiServer.obj("id", u.id, "userid", u.id, "nickname", u.nickname, "cover", u.cover, "user_picurl",
				u.cover, "mobile", u.mobile, "rank", rank(u), "credit", u.credit, "experience", experience(u),
				"handicap", handicap(u), "addtime", Store.time(u.addtime), "gender", u.gender, "sign", u.sign);
	}

	static String courtNames(Game g) {
		StringBuilder b = new StringBuilder();
		for (Court c : g.courts) {
			b.append(b.length() > 0 ? "/" : "").append(c.courtname);
		}
		return b.toString();
	}
}
