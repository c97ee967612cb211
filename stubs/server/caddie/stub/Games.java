/*
 * Stands in for the course and game side of the app's API server: areas, courses, half-courses,
 * tees, caddies, games and their groups, strokes per player and hole, invitations and game lists.
 */
package caddie.stub;

import static caddie.stub.ApiServer.fail;
import static caddie.stub.ApiServer.obj;
import static caddie.stub.ApiServer.ok;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Games {

	private static final List<Map<String, Object>> EMPTY = new ArrayList<Map<String, Object>>();

	private final ApiServer api;
	private final Store store;

	Games(ApiServer api) {
		this.api = api;
		this.store = api.store;
		api.on("team/prov_city_list/", false, r -> ok("prov_city_info_list", store.provinces));
		api.on("caddie/list_course/", false, this::listCourses);
		api.on("caddie/get_court_by_course/", false, this::courts);
		api.on("caddie/get_tland_by_course/", false, r -> store.courses.get(r.str("courseid")) == null ? fail("球场不存在")
				: ok("tland_list", store.courses.get(r.str("courseid")).tland_list, "courseid", r.str("courseid")));
		api.on("caddie/get_caddie/", true, this::caddies);
		api.on("caddie/create_game/", true, this::createGame);
		api.on("caddie/caddie_start_game/", true, this::startGroup);
		api.on("caddie/get_game_info/", true, this::gameInfo);
		api.on("caddie/game_court_update/", true, this::updateCourts);
		api.on("caddie/get_game_score/", true, this::gameScore);
		api.on("caddie/batch_update_score/", true, this::uploadScores);
		api.on("caddie/caddie_confirm_record_score/", true, this::recordGroup);
		api.on("caddie/invite_caddies_record_score/", true, this::inviteCaddies);
		api.on("caddie/caddie_update_game_status/", true, this::updateStatus);
		api.on("caddie/get_game_end_player_info_list/", true, this::endPlayers);
		api.on("caddie/save_player_info/", true, this::savePlayer);
		api.on("caddie/send_sms_to_player/", true, this::sendToPlayer);
		api.on("caddie/share_score/", true, this::share);
		api.on("caddie/caddie_recording_score_game/", true, r -> ok("caddie_recording_score_game", recording(r.user)));
		api.on("caddie/get_game_by_caddie/", true, r -> gameList(r, false));
		api.on("caddie/get_course_running_game/", true, r -> gameList(r, true));
		api.on("caddie/get_caddie_chat_list/", true, this::invitations);
		api.on("caddie/accept_game_request/", true, this::acceptInvitation);
	}

	private static <T> List<T> page(List<T> all, ApiServer.Req r) {
		int idx = Math.max(r.num("idx", 1), 1);
		int size = Math.max(r.num("size", 15), 1);
		return new ArrayList<T>(all.subList(Math.min((idx - 1) * size, all.size()), Math.min(idx * size, all.size())));
	}

	private Object listCourses(ApiServer.Req r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Store.Course c : store.courses.values()) {
			if ((r.str("pid") == null || r.str("pid").equals(c.pid))
					&& (r.str("search") == null || c.name.contains(r.str("search")) || c.area_name.contains(r.str("search")))) {
				list.add(store.courseBean(c, r.str("lat"), r.str("lng")));
			}
		}
		list.sort((a, b) -> Double.compare(distance(a), distance(b)));
		List<Map<String, Object>> always = new ArrayList<Map<String, Object>>();
		if (r.user != null && r.user.domain != null) {
			always.add(store.courseBean(store.courses.get(r.user.domain), r.str("lat"), r.str("lng")));
		}
		return ok("always_courses", always, "course_list", page(list, r));
	}

	private static double distance(Map<String, Object> course) {
		return course.get("distance") == null ? 0 : Double.parseDouble((String) course.get("distance"));
	}

	private Object courts(ApiServer.Req r) {
		Store.Course c = store.courses.get(r.str("courseid"));
		if (c == null) {
			return fail("球场不存在");
		}
		List<Object> list = new ArrayList<Object>();
		for (Store.Court court : c.courts) {
			list.add(obj("courtid", court.courtid, "courtname", court.courtname));
		}
		return ok("courts", list);
	}

	/** The group the caddie records now, as CurrentGameBean, or null. */
	private Map<String, Object> recording(Store.User u) {
		for (Store.Group g : store.groupsOf(u, true)) {
			if (g.status == 3) {
				return obj("gameid", String.valueOf(g.game.id), "groupid", String.valueOf(g.id));
			}
		}
		return null;
	}

	private Object caddies(ApiServer.Req r) {
		List<Object> list = new ArrayList<Object>();
		for (Store.User u : store.users.values()) {
			if (u.registered && u.sno != null && u != r.user && u.domain != null && u.domain.equals(r.str("courseid"))) {
				list.add(obj("id", u.id, "nickname", u.nickname, "sno", u.sno, "user_picurl", u.cover,
						"caddie_game_score", recording(u) == null ? 0 : 1));
			}
		}
		return ok("caddie_list", page(list, r));
	}

	private List<Store.Court> parseCourts(Store.Course c, String ids) {
		List<Store.Court> list = new ArrayList<Store.Court>();
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			for (Store.Court court : c.courts) {
				if (court.courtid.equals(id.trim())) {
					list.add(court);
				}
			}
		}
		return list.size() == (ids == null ? -1 : ids.split(",").length) && list.size() <= 2 ? list : null;
	}

	/** Invites a caddie to record a group and pushes the invitation to them. */
	private void invite(Store.Group g, Store.User from, Store.User to) {
		Store.Invite inv = null;
		for (Store.Invite i : store.invites) {
			if (i.uid == to.id && i.group == g) {
				inv = i;
			}
		}
		if (inv == null) {
			inv = new Store.Invite();
			inv.uid = to.id;
			inv.group = g;
			store.invites.add(inv);
		}
		inv.from = from.id;
		inv.status = 0;
		inv.addtime = System.currentTimeMillis();
		api.push(to.id, "game", "invitation", g.id, "记分邀请", from.nickname + "邀请你为" + g.game.course.name + "的比赛记分");
	}

	/**
	 * A game of one group with the players of attenders (a uid above 0 is a user; otherwise a player
	 * entered by hand is kept as an unregistered user). The group starts at once unless its tee time
	 * is more than 30 minutes away; the creator records it and the other caddies are invited.
	 */
	private Object createGame(ApiServer.Req r) {
		Store.Course c = store.courses.get(r.str("courseid"));
		if (c == null) {
			return fail("球场不存在");
		}
		List<Store.Court> courts = parseCourts(c, r.str("court_info"));
		if (courts == null || courts.isEmpty()) {
			return fail("请选择打球半场");
		}
		List<Map<String, Object>> attenders = r.str("attenders") == null ? EMPTY
				: new Gson().fromJson(r.str("attenders"), new TypeToken<List<Map<String, Object>>>() {
				}.getType());
		if (attenders.isEmpty()) {
			return fail("请选择比赛球手");
		} else if (attenders.size() > 4) {
			return fail("最多选择4个球手");
		}
		for (Map<String, Object> a : attenders) {
			if (a.get("tland") == null || !("," + c.tland_list + ",").contains("," + a.get("tland") + ",")) {
				return fail("请为所有球手选好T台");
			}
		}
		Store.Group g = new Store.Group();
		for (Map<String, Object> a : attenders) {
			String tland = a.get("tland").toString();
			Store.User p = player(a, r.user);
			if (p == null) {
				return fail("请输入用户昵称");
			} else if (g.players.contains(p.id)) {
				return fail("球手" + p.nickname + "重复");
			}
			g.players.add(p.id);
			g.tlands.put(p.id, tland);
		}
		Store.Game game = new Store.Game();
		game.id = store.nextGame++;
		game.course = c;
		game.creator = r.user.id;
		game.name = r.str("name");
		game.remark = r.p.get("remark");
		game.cost = r.str("cost");
		game.gametype = r.num("gametype", 3);
		game.gamerule = r.num("gamerule", 0);
		game.privacy = r.num("privacy", 2);
		game.courts = courts;
		try {
			game.preStart = Long.parseLong(r.str("pre_starttime"));
		} catch (RuntimeException e) {
			game.preStart = System.currentTimeMillis();
		}
		g.id = store.nextGroup++;
		g.game = game;
		g.status = game.preStart > System.currentTimeMillis() + 30 * 60 * 1000L ? 1 : 3;
		g.start = g.status == 3 ? System.currentTimeMillis() : 0;
		g.recorders.add(r.user.id);
		g.confirmed.add(r.user.id);
		game.groups.add(g);
		store.games.put(game.id, game);
		store.groups.put(g.id, g);
		for (String id : r.str("caddies") == null ? new String[0] : r.str("caddies").split(",")) {
			Store.User caddie = store.user(parseId(id));
			if (caddie != null && caddie.registered && caddie != r.user) {
				invite(g, r.user, caddie);
			}
		}
		return ok("gameid", String.valueOf(game.id), "groupid", String.valueOf(g.id), "teamid", 0, "groupchatid", 0,
				"cover", r.user.cover);
	}

	private static int parseId(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** The user of an attender: by uid, else the user with that mobile, else a new hand-entered one. */
	private Store.User player(Map<String, Object> a, Store.User caddie) {
		Object uid = a.get("uid");
		Store.User u = uid == null ? null : store.user(parseId(uid.toString().replaceAll("\\.0$", "")));
		String nickname = a.get("nickname") == null ? null : a.get("nickname").toString().trim();
		String mobile = a.get("mobile") == null ? null : a.get("mobile").toString().trim();
		if (u == null && mobile != null && !mobile.isEmpty()) {
			u = store.userByMobile(mobile, true) != null ? store.userByMobile(mobile, true) : store.userByMobile(mobile, false);
		}
		if (u == null && nickname != null && !nickname.isEmpty()) {
			u = store.newUser(false);
			u.nickname = nickname;
			u.mobile = mobile == null || mobile.isEmpty() ? null : mobile;
			u.addedBy = caddie.id;
		}
		return u;
	}

	private Store.Group group(ApiServer.Req r) {
		Store.Group g = store.group(r.str("groupid"));
		return g != null && String.valueOf(g.game.id).equals(r.str("gameid")) ? g : null;
	}

	private static String ended(Store.Group g) {
		return g.status == 4 ? "比赛已结束" : g.status == 5 ? "比赛已取消" : null;
	}

	private Object startGroup(ApiServer.Req r) {
		Store.Group g = group(r);
		if (g == null) {
			return fail("比赛不存在");
		} else if (g.status >= 3) {
			return fail(ended(g) == null ? "该组比赛已开始" : ended(g));
		}
		for (String pair : r.str("attender_tland") == null ? new String[0] : r.str("attender_tland").split("\\|")) {
			String[] kv = pair.split(",");
			if (kv.length == 2 && g.players.contains(parseId(kv[0])) && !"null".equals(kv[1])) {
				g.tlands.put(parseId(kv[0]), kv[1]);
			}
		}
		for (int p : g.players) {
			if (g.tlands.get(p) == null) {
				return fail("请为所有球手选好T台");
			}
		}
		g.status = 3;
		g.start = System.currentTimeMillis();
		g.recorders.add(r.user.id);
		g.confirmed.add(r.user.id);
		return ok();
	}

	private Map<String, Object> gameInfoBean(Store.Game g) {
		List<Object> courts = new ArrayList<Object>();
		for (Store.Court c : g.courts) {
			courts.add(obj("courtid", c.courtid, "courtname", c.courtname));
		}
		return obj("gameid", String.valueOf(g.id), "courseid", g.course.courseid, "course_name", g.course.name,
				"gametype", g.gametype, "gamerule", g.gamerule, "privacy", g.privacy, "pre_starttime",
				Store.time(g.preStart), "cost", g.cost, "remark", g.remark, "court_info", courts);
	}

	private boolean caddieOf(Store.Group g, Store.User u) {
		if (g.recorders.contains(u.id)) {
			return true;
		}
		for (Store.Invite i : store.invites) {
			if (i.group == g && i.uid == u.id && i.status == 1) {
				return true;
			}
		}
		return false;
	}

	private List<Object> groupInfos(Store.Game game, Store.User u) {
		List<Object> list = new ArrayList<Object>();
		for (Store.Group g : game.groups) {
			List<Object> users = new ArrayList<Object>();
			for (int p : g.players) {
				Store.User pu = store.user(p);
				users.add(obj("userid", pu.id, "nickname", pu.nickname, "user_picurl", pu.cover));
			}
			list.add(obj("groupid", String.valueOf(g.id), "group_start_status", g.status, "is_caddie_ingroup",
					caddieOf(g, u) ? 1 : 0, "group_user", users));
		}
		return list;
	}

	private Object gameInfo(ApiServer.Req r) {
		Store.Game game = store.game(r.str("gameid"));
		if (game == null) {
			return fail("比赛不存在");
		}
		List<Object> players = new ArrayList<Object>();
		for (Store.Group g : game.groups) {
			for (int p : g.players) {
				players.add(store.playerBean(store.user(p)));
			}
		}
		return ok("game_info", gameInfoBean(game), "palyer_list", players, "group_info", groupInfos(game, r.user),
				"player_num", players.size());
	}

	/** New half-courses for a game; strokes move to the same hole of the half-course in their place. */
	private Object updateCourts(ApiServer.Req r) {
		Store.Game game = store.game(r.str("gameid"));
		if (game == null) {
			return fail("比赛不存在");
		}
		boolean caddie = game.creator == r.user.id;
		for (Store.Group g : game.groups) {
			caddie |= g.recorders.contains(r.user.id);
		}
		List<Store.Court> courts = parseCourts(game.course, r.str("court_info"));
		if (!caddie) {
			return fail("您不是本场比赛的球童");
		} else if (courts == null || courts.isEmpty()) {
			return fail("请选择打球半场");
		}
		for (Store.Group g : game.groups) {
			List<Store.Score> kept = new ArrayList<Store.Score>();
			for (Store.Score s : g.scores.values()) {
				if (s.courtno <= courts.size()) {
					Store.Court old = game.courts.get(s.courtno - 1);
					s.holeid = Store.holeId(courts.get(s.courtno - 1), s.holeid - Store.holeId(old, 0));
					kept.add(s);
				}
			}
			g.scores.clear();
			for (Store.Score s : kept) {
				g.scores.put(s.userid + "/" + s.courtno + "/" + s.holeid, s);
			}
		}
		game.courts = courts;
		return ok();
	}

	/**
	 * The score board of a group: a header row (hole names and pars, then the par total) and one row
	 * per player (player cell, a cell per hole, then the totals), as ScoringLayout reads it.
	 */
	private List<Object> scoreComplex(Store.Group g) {
		List<Object> rows = new ArrayList<Object>();
		Map<String, Object> header = obj("p1", obj("holetext", "球洞", "par_text", "标准杆"));
		int totalPar = 0;
		int col = 2;
		for (int c = 0; c < g.game.courts.size(); c++) {
			Store.Court court = g.game.courts.get(c);
			for (int h = 0; h < court.pars.length; h++) {
				header.put("p" + col++, obj("holeid", Store.holeId(court, h), "holename", String.valueOf(c * 9 + h + 1),
						"par", court.pars[h], "courtno", c + 1));
				totalPar += court.pars[h];
			}
		}
		header.put("p" + col, obj("title", "总杆", "total_par", totalPar));
		rows.add(header);
		for (int p : g.players) {
			Store.User u = store.user(p);
			String tee = g.tlands.get(p);
			Map<String, Object> row = obj("p1", obj("userid", u.id, "nickname", u.nickname, "user_picurl", u.cover,
					"tland", tee, "editable", u.registered ? 0 : 1, "score_confirm_vote", g.status == 4 ? 1 : 0));
			int gross = 0;
			int push = 0;
			int over = 0;
			col = 2;
			for (int c = 0; c < g.game.courts.size(); c++) {
				Store.Court court = g.game.courts.get(c);
				for (int h = 0; h < court.pars.length; h++) {
					int hole = Store.holeId(court, h);
					Store.Score s = g.scores.get(p + "/" + (c + 1) + "/" + hole);
					Store.Score v = s == null ? new Store.Score() : s;
					Map<String, Object> cell = obj("holeid", hole, "holename", String.valueOf(c * 9 + h + 1), "par",
							court.pars[h], "courtno", c + 1, "userid", u.id, "gross", v.gross, "push", v.push,
							"sandball", v.sandball, "penalty", v.penalty, "direction", v.direction);
					for (String t : new String[] { "BLACK", "GOLD", "BLUE", "WHITE", "RED" }) {
						cell.put(t.toLowerCase(), Store.length(court.pars[h], h, t));
					}
					row.put("p" + col++, cell);
					if (v.gross > 0) {
						gross += v.gross;
						push += v.push;
						over += v.gross - court.pars[h];
					}
				}
			}
			row.put("p" + col, obj("gross", gross, "push", push, "poorBar", over));
			rows.add(row);
		}
		return rows;
	}

	private Object gameScore(ApiServer.Req r) {
		Store.Game game = store.game(r.str("gameid"));
		if (game == null) {
			return fail("比赛不存在");
		}
		Store.Group g = r.str("groupid") == null ? null : group(r);
		for (Store.Group o : game.groups) {
			g = g == null && caddieOf(o, r.user) ? o : g;
		}
		g = g == null ? game.groups.get(0) : g;
		return ok("caddie_score_status", g.confirmed.contains(r.user.id) ? 1 : 0, "court_num", game.courts.size(),
				"creator_info", obj("creator_type", game.creator == r.user.id ? "C" : "P"), "gameinfo",
				gameInfoBean(game), "gamestate", g.status, "groupinfo", groupInfos(game, r.user), "score_complex",
				scoreComplex(g), "score_detail", EMPTY);
	}

	/** Caddies to tell about a group: its recorders and open or accepted invitations, but not the caller. */
	private Set<Integer> caddiesToTell(Store.Group g, Store.User caller) {
		Set<Integer> ids = new LinkedHashSet<Integer>(g.recorders);
		for (Store.Invite i : store.invites) {
			if (i.group == g && i.status <= 1) {
				ids.add(i.uid);
			}
		}
		ids.remove(caller.id);
		return ids;
	}

	/**
	 * Stores each score of the batch (gross 0 clears the hole) and pushes it to the other caddies
	 * recording the group. Items for holes no longer in the game are passed over.
	 */
	private Object uploadScores(ApiServer.Req r) {
		Gson gson = new Gson();
		Map<String, String> key = r.str("retrieve") == null ? null
				: gson.fromJson(r.str("retrieve"), new TypeToken<Map<String, String>>() {
				}.getType());
		Store.Group g = key == null ? null : store.group(key.get("groupid"));
		Object refusal = refusal(g == null || !String.valueOf(g.game.id).equals(key.get("gameid")) ? null : g, r);
		if (refusal != null) {
			return refusal;
		}
		List<Map<String, String>> items = r.str("score") == null ? new ArrayList<Map<String, String>>()
				: gson.fromJson(r.str("score"), new TypeToken<List<Map<String, String>>>() {
				}.getType());
		for (Map<String, String> item : items) {
			Store.Score s = new Store.Score();
			try {
				s.userid = parseId(item.get("userid"));
				s.courtno = parseId(item.get("courtno"));
				s.holeid = parseId(item.get("holeid"));
				s.gross = parseId(item.get("gross"));
				s.push = parseId(item.get("push"));
				s.sandball = parseId(item.get("sandball"));
				s.penalty = parseId(item.get("penalty"));
				s.direction = item.get("direction") == null || "null".equals(item.get("direction")) ? "NORMAL"
						: item.get("direction");
				s.latitude = Double.parseDouble(item.get("latitude"));
				s.longitude = Double.parseDouble(item.get("longitude"));
			} catch (RuntimeException e) {
				continue;
			}
			if (!g.players.contains(s.userid) || s.courtno < 1 || s.courtno > g.game.courts.size() || s.gross < 0
					|| s.gross > 18) {
				continue;
			}
			Store.Court court = g.game.courts.get(s.courtno - 1);
			int h = s.holeid - Store.holeId(court, 0);
			if (h < 0 || h >= court.pars.length) {
				continue;
			}
			String k = s.userid + "/" + s.courtno + "/" + s.holeid;
			if (s.gross == 0) {
				g.scores.remove(k);
			} else {
				g.scores.put(k, s);
			}
			String descr = gson.toJson(obj("gameid", String.valueOf(g.game.id), "groupid", String.valueOf(g.id),
					"userid", s.userid, "holeid", s.holeid, "courtno", s.courtno, "gross", s.gross, "push", s.push,
					"sandball", s.sandball, "penalty", s.penalty, "direction", s.direction, "latitude", s.latitude,
					"longitude", s.longitude));
			for (int caddie : g.recorders) {
				if (caddie != r.user.id) {
					api.push(caddie, "game", "gamescore", g.id, "成绩更新", descr);
				}
			}
		}
		return ok();
	}

	/** The caller starts recording a running group ("为比赛记分"). */
	private Object recordGroup(ApiServer.Req r) {
		Store.Group g = group(r);
		if (g == null) {
			return fail("比赛不存在");
		} else if (g.status != 3) {
			return fail(ended(g) == null ? "比赛还未开始" : ended(g));
		}
		g.recorders.add(r.user.id);
		g.confirmed.add(r.user.id);
		for (Store.Invite i : store.invites) {
			if (i.group == g && i.uid == r.user.id) {
				i.status = 1;
			}
		}
		return ok();
	}

	/** Why the caller may not record the group: no such group, the group has ended, or the caller does not record it. */
	private Object refusal(Store.Group g, ApiServer.Req r) {
		if (g == null) {
			return fail("比赛不存在");
		} else if (ended(g) != null) {
			return fail(ended(g));
		}
		return g.recorders.contains(r.user.id) ? null : fail("您没有为本组记分");
	}

	private Object inviteCaddies(ApiServer.Req r) {
		Store.Group g = group(r);
		Object refusal = refusal(g, r);
		if (refusal != null) {
			return refusal;
		}
		int n = 0;
		for (String id : r.str("caddies") == null ? new String[0] : r.str("caddies").split(",")) {
			Store.User caddie = store.user(parseId(id));
			if (caddie != null && caddie.registered && caddie != r.user) {
				invite(g, r.user, caddie);
				n++;
			}
		}
		return n == 0 ? fail("请选择要邀请的球童") : ok();
	}

	/** key 1 finishes the group (10 credits to the caller), key 0 cancels it; the other caddies are told. */
	private Object updateStatus(ApiServer.Req r) {
		Store.Group g = group(r);
		Object refusal = refusal(g, r);
		if (refusal != null) {
			return refusal;
		}
		boolean finish = r.num("key", 0) == 1;
		g.status = finish ? 4 : 5;
		for (int caddie : caddiesToTell(g, r.user)) {
			api.push(caddie, "game", finish ? "endgamegroup" : "cancelgame", g.id, finish ? "比赛结束" : "比赛取消",
					g.game.course.name + "的比赛" + (finish ? "已结束记分" : "已取消"));
		}
		int nonRegistered = 0;
		for (int p : g.players) {
			nonRegistered |= store.user(p).registered ? 0 : 1;
		}
		if (finish) {
			api.reward(r.user, "credit", 10, "完成" + g.game.course.name + "的比赛记分");
		}
		return ok("have_non_registered", nonRegistered);
	}

	private Object endPlayers(ApiServer.Req r) {
		Store.Game game = store.game(r.str("gameid"));
		if (game == null) {
			return fail("比赛不存在");
		}
		List<Object> registered = new ArrayList<Object>();
		List<Object> others = new ArrayList<Object>();
		for (Store.Group g : game.groups) {
			if (!caddieOf(g, r.user) && game.creator != r.user.id) {
				continue;
			}
			for (int p : g.players) {
				Store.User u = store.user(p);
				(u.registered ? registered : others).add(obj("userid", u.id, "nickname", u.nickname, "user_picurl",
						u.cover, "mobile", u.mobile, "handicap", store.handicap(u), "sign", u.sign,
						"user_game_gross_sum", Store.totals(g, u.id)[0]));
			}
		}
		return ok("players_info_list", registered, "caddie_register_users_info_list", others);
	}

	/**
	 * Keeps a hand-entered player's mobile; when the mobile is a registered user's, that user takes
	 * the player's place and strokes in the game.
	 */
	private Object savePlayer(ApiServer.Req r) {
		Store.Game game = store.game(r.str("gameid"));
		Store.User p = store.user(parseId(String.valueOf(r.str("playerid"))));
		String mobile = r.str("mobile");
		boolean inGame = false;
		for (Store.Group g : game == null ? new ArrayList<Store.Group>() : game.groups) {
			inGame |= p != null && g.players.contains(p.id);
		}
		if (!inGame) {
			return fail("球手不在本场比赛中");
		} else if (p.registered) {
			return fail("该球手已注册");
		} else if (mobile == null || !mobile.matches("1\\d{10}")) {
			return fail("手机号格式输入错误");
		}
		Store.User owner = store.userByMobile(mobile, true);
		if (owner == null) {
			p.mobile = mobile;
			p.nickname = r.str("nickname") == null ? p.nickname : r.str("nickname");
			return ok();
		}
		for (Store.Group g : game.groups) {
			if (g.players.contains(p.id) && g.players.contains(owner.id)) {
				return fail("该用户已在本组");
			}
		}
		for (Store.Group g : game.groups) {
			int at = g.players.indexOf(p.id);
			if (at >= 0) {
				g.players.set(at, owner.id);
				g.tlands.put(owner.id, g.tlands.remove(p.id));
				List<Store.Score> moved = new ArrayList<Store.Score>();
				for (Iterator<Store.Score> it = g.scores.values().iterator(); it.hasNext();) {
					Store.Score s = it.next();
					if (s.userid == p.id) {
						it.remove();
						s.userid = owner.id;
						moved.add(s);
					}
				}
				for (Store.Score s : moved) {
					g.scores.put(s.userid + "/" + s.courtno + "/" + s.holeid, s);
				}
			}
		}
		return ok();
	}

	private Object sendToPlayer(ApiServer.Req r) {
		Store.Game game = store.game(r.str("gameid"));
		Store.User p = store.user(parseId(String.valueOf(r.str("playerid"))));
		String mobile = r.str("mobile");
		Store.Group group = null;
		for (Store.Group g : game == null ? new ArrayList<Store.Group>() : game.groups) {
			group = p != null && g.players.contains(p.id) ? g : group;
		}
		if (group == null) {
			return fail("球手不在本场比赛中");
		} else if (mobile == null || !mobile.matches("1\\d{10}")) {
			return fail("手机号格式输入错误");
		}
		if (!p.registered) {
			p.mobile = mobile;
		}
		api.sms(mobile, p.nickname + "您好，" + r.user.nickname + "为您记录了" + game.course.name + "的比赛成绩，总杆"
				+ Store.totals(group, p.id)[0] + "。成绩卡：" + api.baseUrl() + "caddie/get_game_score_html/?gameid=" + game.id);
		return ok();
	}

	private Object share(ApiServer.Req r) {
		Store.Game game = store.game(r.str("gameid"));
		if (game == null) {
			return fail("比赛不存在");
		}
		boolean analysis = r.num("type", 1) == 2;
		return ok("descr", analysis ? "我的比赛技术统计" : "我的比赛成绩卡", "url", api.baseUrl()
				+ (analysis ? "caddie/game_score_analysis/" : "caddie/get_game_score_html/") + "?gameid=" + game.id,
				"course_name", game.course.name, "pre_starttime", Store.time(game.preStart), "scorepic_url",
				api.baseUrl() + "caddie/score_pic/?gameid=" + game.id);
	}

	/** Games the caller recorded, newest first, or those not ended at the caller's course. */
	private Object gameList(ApiServer.Req r, boolean runningAtCourse) {
		List<Object> all = new ArrayList<Object>();
		for (Store.Game game : store.games.values()) {
			boolean listed = false;
			for (Store.Group g : game.groups) {
				listed |= runningAtCourse ? g.status <= 3 && game.course.courseid.equals(r.user.domain)
						: g.recorders.contains(r.user.id);
			}
			if (!listed) {
				continue;
			}
			StringBuilder players = new StringBuilder();
			long start = game.preStart;
			for (Store.Group g : game.groups) {
				for (int p : g.players) {
					players.append(players.length() > 0 ? "、" : "").append(store.user(p).nickname);
				}
				start = g.start > 0 ? g.start : start;
			}
			all.add(0, obj("gameid", String.valueOf(game.id), "name", game.name, "players", players.toString(), "picurl",
					store.user(game.creator).cover, "course_name", game.course.name, "court_name", Store.courtNames(game),
					"pre_starttime", Store.time(game.preStart), "starttime", Store.time(start)));
		}
		return ok("games", runningAtCourse ? all : page(all, r), "caddie_recording_score_game", recording(r.user));
	}

	private Object invitations(ApiServer.Req r) {
		List<Object> all = new ArrayList<Object>();
		for (Store.Invite i : store.invites) {
			if (i.uid != r.user.id) {
				continue;
			}
			Store.User from = store.user(i.from);
			all.add(0, obj("gameid", String.valueOf(i.group.game.id), "groupid", String.valueOf(i.group.id), "status",
					i.group.status == 4 ? 3 : i.group.status == 5 ? 4 : i.status, "username", from.nickname,
					"user_picurl", from.cover, "addtime", String.valueOf(i.addtime), "course_name", i.group.game.course.name,
					"court_name", Store.courtNames(i.group.game)));
		}
		return ok("chat_list", page(all, r));
	}

	private Object acceptInvitation(ApiServer.Req r) {
		Store.Group g = group(r);
		Store.Invite inv = null;
		for (Store.Invite i : store.invites) {
			inv = i.group == g && i.uid == r.user.id ? i : inv;
		}
		if (inv == null) {
			return fail("邀请不存在");
		} else if (ended(g) != null) {
			return fail(ended(g));
		}
		inv.status = r.num("key", 0) == 1 ? 1 : 2;
		if (inv.status == 1) {
			g.recorders.add(r.user.id);
		}
		return ok();
	}
}
