/*
 * Scores one hole, then opens the score card from the score menu and checks that the web view
 * loads server pages. First the card loads and then, after the title's right radio, the analysis,
 * each holding 张三's row. The share button's WeChat choice ends in a toast because no WeChat is
 * installed.
 */
package com.solrenor.caddie.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ScoreDetailTest extends AppTest {

	/**
	 * Fetches a URL straight from the test server and decodes the body as UTF-8, so the test can
	 * read the HTML that the web view was pointed at.
	 */
	private static String page(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void scoreCardAndAnalysisComeFromTheServerAndSharingFindsNoWeChat() throws IOException {
		final Scoring s = new Scoring().start("13600080006");
		s.enter(1, 1, 5);
		AppHost.waitFor(() -> s.stored(true).isEmpty());

		s.menu("查看成绩卡");
		Activity detail = AppHost.next(s.screen);
		WebView web = (WebView) detail.findViewById(R.id.base_webview_id);
		String card = shadowOf(web).getLastLoadedUrl();
		// The URL is passed as the message, so a failure shows what was loaded.
		assertTrue(card, card.startsWith(AppHost.server().baseUrl() + "caddie/get_game_score_html/"));
		assertTrue(page(card).contains("<td>张三</td><td>5</td>"));
		detail.findViewById(R.id.title_rightradio).performClick();
		String analysis = shadowOf(web).getLastLoadedUrl();
		assertTrue(analysis, analysis.startsWith(AppHost.server().baseUrl() + "caddie/game_score_analysis/"));
		assertTrue(page(analysis).contains("<td>张三</td><td>5</td><td>1</td>"));

		detail.findViewById(R.id.rightimgbutton).performClick();
		Scoring.choose("微信好友");
		AppHost.waitFor(() -> "您未安装微信，或版本版本过低！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
