/*
 * Stands in for the web pages of the app's API host that ScoreDetailActivity, IntegralActivity,
 * AccountBalanceActivity, WebViewActivity and the share card load: plain HTML made from the stored
 * games and ledger, and a PNG score picture.
 */
package caddie.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Serves the stub's HTML pages and a PNG score picture, built from the in-memory Store. page()
 * picks a page by the suffix of rel. It looks up the game from gameid and the user from the esid
 * session, turning spaces back into '+' before decrypting. It returns null for an unknown path, or
 * when the page needs a game or user that cannot be found. Otherwise it wraps the body in a UTF-8
 * HTML document, while score_pic hands off to picture() for a PNG sized at 30 pixels per player
 * row.
 */
final class Pages {

	private Pages() {
	}

	/** The page at rel (a path under /x2/ or /web/), or null when there is none. */
	static byte[] page(ApiServer api, String rel, ApiServer.Req r) throws IOException {
		Store store = api.store;
		Store.Game game = r.str("gameid") == null ? null : store.game(r.str("gameid"));
		String esid = r.p.get("esid") == null ? null : r.p.get("esid").replace(' ', '+');
		Integer uid = esid == null ? null : store.sessions.get(ApiServer.decrypt(esid));
		Store.User user = uid == null ? null : store.user(uid);
		StringBuilder b = new StringBuilder();
		if (rel.endsWith("caddie/score_pic/") && game != null) {
			return picture(store, game);
		} else if (rel.endsWith("caddie/get_game_score_html/") && game != null) {
			b.append("<h3>").append(game.course.name).append(" ").append(Store.time(game.preStart)).append("</h3>");
			for (Store.Group g : game.groups) {
				b.append("<table border=1><tr><th>洞</th>");
				for (int c = 0; c < g.game.courts.size(); c++) {
					for (int h = 0; h < g.game.courts.get(c).pars.length; h++) {
						b.append("<th>").append(c * 9 + h + 1).append("<br>").append(g.game.courts.get(c).pars[h]).append("</th>");
					}
				}
				b.append("<th>总杆</th></tr>");
				for (int p : g.players) {
					b.append("<tr><td>").append(store.user(p).nickname).append("</td>");
					for (int c = 0; c < g.game.courts.size(); c++) {
						for (int h = 0; h < g.game.courts.get(c).pars.length; h++) {
							Store.Score s = g.scores.get(p + "/" + (c + 1) + "/" + Store.holeId(g.game.courts.get(c), h));
							b.append("<td>").append(s == null ? "" : String.valueOf(s.gross)).append("</td>");
						}
					}
					b.append("<td>").append(Store.totals(g, p)[0]).append("</td></tr>");
				}
				b.append("</table>");
			}
		} else if (rel.endsWith("caddie/game_score_analysis/") && game != null) {
			b.append("<h3>").append(game.course.name).append(" 技术统计</h3><table border=1>")
					.append("<tr><th>球手</th><th>总杆</th><th>+/-</th><th>老鹰</th><th>小鸟</th><th>标准杆</th>")
					.append("<th>柏忌</th><th>双柏忌+</th><th>推杆</th><th>沙坑</th><th>罚杆</th></tr>");
			for (Store.Group g : game.groups) {
				for (int p : g.players) {
					int[] n = new int[5];
					int putts = 0;
					int sand = 0;
					int penalty = 0;
					for (int c = 0; c < g.game.courts.size(); c++) {
						for (int h = 0; h < g.game.courts.get(c).pars.length; h++) {
							Store.Score s = g.scores.get(p + "/" + (c + 1) + "/" + Store.holeId(g.game.courts.get(c), h));
							if (s != null) {
								n[Math.max(0, Math.min(4, s.gross - g.game.courts.get(c).pars[h] + 2))]++;
								putts += s.push;
								sand += s.sandball;
								penalty += s.penalty;
							}
						}
					}
					int[] t = Store.totals(g, p);
					b.append("<tr><td>").append(store.user(p).nickname).append("</td><td>").append(t[0]).append("</td><td>")
							.append(t[0] - t[1]);
					for (int x : n) {
						b.append("</td><td>").append(x);
					}
					b.append("</td><td>").append(putts).append("</td><td>").append(sand).append("</td><td>").append(penalty)
							.append("</td></tr>");
				}
			}
			b.append("</table>");
		} else if (rel.endsWith("caddie/get_use_help_html/")) {
			b.append("credit".equals(r.str("uses_type"))
					? "<h3>积分规则</h3><p>每天签到得5积分；完成一场比赛记分得10积分。</p>"
					: "<h3>使用帮助</h3><p>奖励金可提现到微信零钱，单次最多200元，1-2个工作日内到账。</p>");
		} else if (rel.endsWith("caddie/get_reward_html/")) {
			b.append("<h3>现金奖励</h3><p>首次签到奖励5元；您录入的球员用该手机号注册后，每位奖励5元。</p>");
		} else if (user != null && (rel.endsWith("caddie/rewards/") || rel.endsWith("caddie/accounts/")
				|| rel.endsWith("caddie/withdraws/"))) {
			String kind = rel.endsWith("caddie/rewards/") ? "credit" : rel.endsWith("caddie/accounts/") ? "money" : "withdraw";
			b.append("<table border=1>");
			List<Store.Entry> ledger = store.ledger;
			for (int i = ledger.size() - 1; i >= 0; i--) {
				Store.Entry e = ledger.get(i);
				if (e.uid == user.id && e.kind.equals(kind)) {
					b.append("<tr><td>").append(Store.time(e.time)).append("</td><td>")
							.append("withdraw".equals(kind) ? "<a href=\"" + api.baseUrl().replace("/x2/", "/web/")
									+ "caddie/withdraws_log/?esid=" + esid + "&id=" + i + "\">" + e.descr + "</a>" : e.descr)
							.append("</td><td>").append("withdraw".equals(kind) ? "-" : "+").append(e.amount).append("</td></tr>");
				}
			}
			b.append("</table>");
		} else if (user != null && rel.endsWith("caddie/withdraws_log/")) {
			int id = r.num("id", -1);
			Store.Entry e = id >= 0 && id < store.ledger.size() ? store.ledger.get(id) : null;
			if (e == null || e.uid != user.id || !"withdraw".equals(e.kind)) {
				return null;
			}
			b.append("<h3>提现详情</h3><p>").append(e.descr).append("</p><p>金额：").append(e.amount).append("元</p><p>时间：")
					.append(Store.time(e.time)).append("</p><p>状态：处理中，1-2个工作日内到账</p>");
		} else {
			return null;
		}
		return ("<html><head><meta charset=\"utf-8\"></head><body>" + b + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** The players and their totals of a game, drawn as a PNG. */
	private static byte[] picture(Store store, Store.Game game) throws IOException {
		System.setProperty("java.awt.headless", "true");
		int rows = 0;
		for (Store.Group g : game.groups) {
			rows += g.players.size();
		}
		BufferedImage image = new BufferedImage(480, 60 + 30 * rows, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, image.getWidth(), image.getHeight());
		g2.setColor(Color.BLACK);
		g2.drawString(game.course.name + "  " + Store.time(game.preStart), 20, 30);
		int y = 60;
		for (Store.Group g : game.groups) {
			for (int p : g.players) {
				g2.drawString(store.user(p).nickname + "  " + Store.totals(g, p)[0], 20, y);
				y += 30;
			}
		}
		g2.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
