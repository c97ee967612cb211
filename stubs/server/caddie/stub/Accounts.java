/*
 * Stands in for the user side of the app's API server: SMS codes, register, bind mobile, login,
 * WeChat login, profile and photo, passwords, feedback, players, check-in, developed users, rewards,
 * ranks, withdrawal and the app version.
 */
package caddie.stub;

import static caddie.stub.ApiServer.fail;
import static caddie.stub.ApiServer.ok;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.ToIntFunction;

final class Accounts {

	private final ApiServer api;
	private final Store store;
	private final SecureRandom random = new SecureRandom();

	Accounts(ApiServer api) {
		this.api = api;
		this.store = api.store;
		api.on("user/reqcode/", false, this::reqCode);
		api.on("user/register/", false, this::register);
		api.on("user/bindmobile/", true, this::bindMobile);
		api.on("user/login/", false, this::login);
		api.on("user/applogin/", false, this::appLogin);
		api.on("user/info/", true, this::info);
		api.on("user/modify/", true, this::modify);
		api.on("user/password/", true, this::password);
		api.on("user/findpwd/", false, this::findPassword);
		api.on("user/feedback/", true, this::feedback);
		api.on("user/players/", true, this::players);
		api.on("user/player/", true, this::player);
		api.on("user/qrscan/", true, this::qrScan);
		api.on("caddie/help_user_registration/", true, this::addPlayer);
		api.on("caddie/caddie_checkin_preview/", true, r -> checkinPreview(r.user));
		api.on("caddie/caddie_checkin/", true, this::checkin);
		api.on("caddie/caddie_success_develop_user_list/", true, this::developedUsers);
		api.on("caddie/get_caddie_reward/", true, r -> ok("credit_reward_added", String.valueOf(r.user.credit),
				"money_reward_added", String.valueOf(r.user.money), "freezemoney", "0"));
		api.on("caddie/caddies_develop_user_rank/", true, r -> rank(store::developed));
		api.on("caddie/caddies_finished_record_score_total_rank/", true, r -> rank(store::recordedGames));
		api.on("caddie/caddies_money_reward_rank/", true, r -> rank(u -> u.moneyEarned));
		api.on("user/withdraw/", true, this::withdraw);
		api.on("user/version/", false, r -> ok("version", "1.1", "version_code", 2, "url",
				api.baseUrl() + "download/golfcaddie_1.1.apk", "descr", "1.1版：记分更快，新增积分规则页面。",
				"release_time", LocalDate.now().toString()));
	}

	private String newSession(Store.User u) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		store.sessions.put(sid, u.id);
		return sid;
	}

	/** Takes the code sent to mobile for befrom; a code serves once, within 10 minutes. */
	private boolean takeCode(String mobile, String code, String befrom) {
		String[] sent = store.codes.get(mobile);
		if (sent == null || code == null || !sent[0].equals(code) || !befrom.equals(sent[1])
				|| System.currentTimeMillis() - Long.parseLong(sent[2]) > 10 * 60 * 1000L) {
			return false;
		}
		store.codes.remove(mobile);
		return true;
	}

	private static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	private Object reqCode(ApiServer.Req r) {
		String mobile = r.str("name");
		String befrom = r.str("befrom") == null ? "register" : r.str("befrom");
		Store.User owner = store.userByMobile(mobile, true);
		if (!isMobile(mobile)) {
			return fail("请输入正确的手机号");
		} else if ("register".equals(befrom) && owner != null) {
			return fail("该手机号已注册");
		} else if ("reset".equals(befrom) && owner == null) {
			return fail("该手机号尚未注册");
		} else if ("bind".equals(befrom) && owner != null) {
			return fail("该手机号已被其他帐号绑定");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		store.codes.put(mobile, new String[] { code, befrom, String.valueOf(System.currentTimeMillis()) });
		api.code(mobile, code);
		return ok();
	}

	/**
	 * A new account, or the hand-entered player with this mobile becoming one: the caddie who entered
	 * that player has then brought in a user and is rewarded.
	 */
	private Object register(ApiServer.Req r) {
		String mobile = r.str("name");
		if (!isMobile(mobile)) {
			return fail("请输入正确的手机号");
		} else if (store.userByMobile(mobile, true) != null) {
			return fail("该手机号已注册");
		} else if (r.str("password") == null) {
			return fail("请输入密码");
		} else if (!takeCode(mobile, r.str("code"), "register")) {
			return fail("验证码错误或已失效");
		}
		Store.User u = store.userByMobile(mobile, false);
		if (u == null) {
			u = store.newUser(true);
		} else {
			u.registered = true;
			u.developedBy = u.addedBy;
			u.addtime = System.currentTimeMillis();
			Store.User caddie = store.user(u.addedBy);
			if (caddie != null) {
				api.reward(caddie, "money", 5, "您发展的球员" + u.nickname + "注册成功");
			}
		}
		u.mobile = mobile;
		u.password = r.str("password");
		return store.personalInfo(u, newSession(u));
	}

	private Object bindMobile(ApiServer.Req r) {
		String mobile = r.str("mobile");
		if (!isMobile(mobile)) {
			return fail("请输入正确的手机号");
		} else if (store.userByMobile(mobile, true) != null && store.userByMobile(mobile, true) != r.user) {
			return fail("该手机号已被其他帐号绑定");
		} else if (!takeCode(mobile, r.str("code"), "bind")) {
			return fail("验证码错误或已失效");
		}
		r.user.mobile = mobile;
		return ok();
	}

	private Object login(ApiServer.Req r) {
		Store.User u = store.userByMobile(r.str("name"), true);
		if (u == null || u.password == null || !u.password.equals(r.str("password"))) {
			return fail("用户名或密码错误");
		}
		return store.personalInfo(u, newSession(u));
	}

	private Object appLogin(ApiServer.Req r) {
		String openid = r.str("openid");
		if (openid == null || r.str("token") == null) {
			return fail("微信授权失败");
		}
		Store.User u = null;
		for (Store.User o : store.users.values()) {
			if (openid.equals(o.openid)) {
				u = o;
			}
		}
		if (u == null) {
			u = store.newUser(true);
			u.openid = openid;
			u.nickname = r.str("nickname");
			u.cover = r.str("headimgurl");
		}
		return store.personalInfo(u, newSession(u));
	}

	private Object info(ApiServer.Req r) {
		Store.User u = store.user(r.num("id", r.user.id));
		return u == null ? fail("用户不存在") : store.personalInfo(u, u == r.user ? r.sid : null);
	}

	/** Changes the fields sent; a file becomes the photo, stored here and served back by URL. */
	private Object modify(ApiServer.Req r) {
		Store.User u = r.user;
		if (r.str("domain") != null && !store.courses.containsKey(r.str("domain"))) {
			return fail("球场不存在");
		} else if (r.str("gender") != null && !r.str("gender").matches("[01]")) {
			return fail("性别有误");
		} else if (r.str("sno") != null && !r.str("sno").matches("\\d{1,4}")) {
			return fail("球童编号有误");
		}
		u.nickname = r.str("nickname") == null ? u.nickname : r.str("nickname");
		u.realname = r.str("realname") == null ? u.realname : r.str("realname");
		u.sign = r.str("sign") == null ? u.sign : r.str("sign");
		u.domain = r.str("domain") == null ? u.domain : r.str("domain");
		u.sno = r.str("sno") == null ? u.sno : r.str("sno");
		u.gender = r.num("gender", u.gender);
		byte[] photo = r.files.get("file");
		if (photo != null) {
			String name = u.id + "_" + System.nanoTime() + ".jpg";
			api.uploads.put(name, photo);
			u.cover = api.baseUrl() + "upload/" + name;
		}
		return ok("cover", u.cover);
	}

	private Object password(ApiServer.Req r) {
		if (r.user.password != null && !r.user.password.equals(r.str("oldpwd"))) {
			return fail("原密码错误");
		} else if (r.str("newpwd") == null) {
			return fail("请输入新密码");
		}
		r.user.password = r.str("newpwd");
		return ok();
	}

	private Object findPassword(ApiServer.Req r) {
		Store.User u = store.userByMobile(r.str("name"), true);
		if (u == null) {
			return fail("该手机号尚未注册");
		} else if (r.str("newpwd") == null) {
			return fail("请输入新密码");
		} else if (!takeCode(u.mobile, r.str("code"), "reset")) {
			return fail("验证码错误或已失效");
		}
		u.password = r.str("newpwd");
		return ok();
	}

	private Object feedback(ApiServer.Req r) {
		if (r.str("content") == null) {
			return fail("请输入反馈内容");
		}
		store.feedback.add(r.user.id + ": " + r.str("content"));
		System.out.println("[feedback from " + r.user.id + "] " + r.str("content"));
		return ok();
	}

	/**
	 * Registered users other than the caller whose mobile is the key or whose nickname holds it. The player list
	 * screen sends its key URL-encoded once more than the other searches, so the key is decoded once more.
	 */
	private Object players(ApiServer.Req r) {
		String key = r.str("key");
		try {
			key = key == null ? null : URLDecoder.decode(key, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// a key with a bare '%' stays as sent
		}
		List<Object> all = new ArrayList<Object>();
		for (Store.User u : store.users.values()) {
			if (u.registered && u != r.user && (key == null || key.equals(u.mobile)
					|| (u.nickname != null && u.nickname.contains(key)))) {
				all.add(store.playerBean(u));
			}
		}
		int idx = Math.max(r.num("idx", 1), 1);
		int size = Math.max(r.num("size", 15), 1);
		List<Object> page = all.subList(Math.min((idx - 1) * size, all.size()), Math.min(idx * size, all.size()));
		return ok("total", all.size(), "cout", page.size(), "idx", idx, "size", size, "vs", new ArrayList<Object>(page));
	}

	private Object player(ApiServer.Req r) {
		Store.User u = store.user(r.num("id", -1));
		if (u == null) {
			return fail("球手不存在");
		}
		return ok("uid", u.id, "id", u.id, "nickname", u.nickname, "cover", u.cover, "rank", store.rank(u), "credit",
				u.credit, "experience", store.experience(u), "addtime", Store.time(u.addtime), "gender", u.gender,
				"sign", u.sign, "follownum", 0, "fansnum", 0, "handicap", store.handicap(u));
	}

	/** A player's QR text names the player: "uid=&lt;id&gt;" within it, the id alone, or the mobile. */
	private Object qrScan(ApiServer.Req r) {
		String text = r.str("qrcode");
		Store.User u = null;
		if (text != null && text.matches(".*uid=\\d+.*")) {
			u = store.user(Integer.parseInt(text.replaceAll(".*uid=(\\d+).*", "$1")));
		} else if (text != null && text.matches("\\d{1,9}")) {
			u = store.user(Integer.parseInt(text));
		}
		if (u == null && text != null) {
			u = store.userByMobile(text, true);
		}
		return u == null || !u.registered ? fail("无法识别的二维码") : ok("userid", u.id);
	}

	private Object addPlayer(ApiServer.Req r) {
		if (r.str("nickname") == null) {
			return fail("请输入用户昵称");
		} else if (r.str("mobile") != null && store.userByMobile(r.str("mobile"), true) != null) {
			return fail("该手机号已注册");
		}
		Store.User u = store.newUser(false);
		u.nickname = r.str("nickname");
		u.mobile = r.str("mobile");
		u.addedBy = r.user.id;
		byte[] photo = r.files.get("cover");
		if (photo != null) {
			String name = u.id + "_" + System.nanoTime() + ".jpg";
			api.uploads.put(name, photo);
			u.cover = api.baseUrl() + "upload/" + name;
		}
		return ok("uid", u.id, "status", 0, "mobile", u.mobile, "type", 0, "cover", u.cover, "nickname", u.nickname);
	}

	private Map<String, Object> checkinPreview(Store.User u) {
		String today = LocalDate.now().toString();
		boolean checked = today.equals(u.lastCheckin);
		int days = checked || LocalDate.now().minusDays(1).toString().equals(u.lastCheckin) ? u.countineDays : 0;
		return ok("countine_days", days, "today_checkd", checked ? 1 : 0, "is_in_arard_course", u.domain == null ? 0 : 1,
				"activitying", 1, "is_firstday_checkin", u.firstCheckin == null || today.equals(u.firstCheckin) ? 1 : 0,
				"today_credit_will_get", 5, "tomorrow_credit_will_get", 5);
	}

	/** 5 credits a day; the first check-in ever at a course of the activity also pays 5 yuan. */
	private Object checkin(ApiServer.Req r) {
		Store.User u = r.user;
		String today = LocalDate.now().toString();
		if (today.equals(u.lastCheckin)) {
			return fail("您今天已经签到过了");
		}
		u.countineDays = LocalDate.now().minusDays(1).toString().equals(u.lastCheckin) ? u.countineDays + 1 : 1;
		u.lastCheckin = today;
		api.reward(u, "credit", 5, "签到成功");
		if (u.firstCheckin == null && u.domain != null) {
			api.reward(u, "money", 5, "首次签到");
		}
		if (u.firstCheckin == null) {
			u.firstCheckin = today;
		}
		return ok();
	}

	private Object developedUsers(ApiServer.Req r) {
		List<Object> all = new ArrayList<Object>();
		for (Store.User u : store.users.values()) {
			if (u.developedBy == r.user.id) {
				all.add(0, store.playerBean(u));
			}
		}
		int idx = Math.max(r.num("idx", 1), 1);
		int size = Math.max(r.num("size", 15), 1);
		return ok("success_develop_user_list", new ArrayList<Object>(
				all.subList(Math.min((idx - 1) * size, all.size()), Math.min(idx * size, all.size()))));
	}

	/** Caddies (registered users with a caddie number) by the value, highest first. */
	private Object rank(ToIntFunction<Store.User> value) {
		List<Store.User> caddies = new ArrayList<Store.User>();
		for (Store.User u : store.users.values()) {
			if (u.registered && u.sno != null) {
				caddies.add(u);
			}
		}
		caddies.sort(Comparator.comparingInt(value).reversed());
		List<Object> list = new ArrayList<Object>();
		for (Store.User u : caddies.subList(0, Math.min(50, caddies.size()))) {
			list.add(ApiServer.obj("nickname", u.nickname, "user_picurl", u.cover, "num",
					String.valueOf(value.applyAsInt(u))));
		}
		return ok("rank_list", list);
	}

	private Object withdraw(ApiServer.Req r) {
		int money = r.num("money", 0);
		if (r.str("openid") == null) {
			return fail("微信未授权或已过期，请重新授权");
		} else if (money <= 0) {
			return fail("请输入您要提现的金额");
		} else if (money > 200) {
			return fail("单次最多提取200元");
		} else if (money > r.user.money) {
			return fail("余额不足");
		}
		r.user.money -= money;
		Store.Entry e = new Store.Entry();
		e.uid = r.user.id;
		e.kind = "withdraw";
		e.amount = money;
		e.descr = "提现到微信零钱 (" + r.str("openid") + ")";
		store.ledger.add(e);
		return ok();
	}
}
