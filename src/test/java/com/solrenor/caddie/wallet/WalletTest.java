/*
 * Robolectric tests of the wallet. After a check-in reward, the wallet, points and balance screens
 * show 5 and load their web pages. A withdrawal of 3 to WeChat succeeds and then appears in the
 * use records. Withdrawals without an amount, over the balance or without an openid are refused.
 * Pages are checked by collecting the WebViews under an activity's decor view and fetching from
 * the server the URL each one last loaded. home waits for the start-up update popup, and
 * WeChatTest reuses home, popup and text.
 */
package com.solrenor.caddie.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.bean.WeiXinAuthBean;
import com.solrenor.caddie.ui.WebViewActivity;
import com.solrenor.caddie.ui.wallet.IntegralActivity;
import com.solrenor.caddie.ui.wallet.WithDrawActivity;
import com.solrenor.caddie.widget.SudokuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {

	@Test
	public void walletShowsRewardsAndWithdrawsToWeChat() throws Exception {
		Activity home = home("13800000161", "小钱");
		int uid = UserSession.getUid(home);
		// Checks in directly on the server; the assertions below expect this to be worth 5 points
		// and a balance of 5.00.
		AppHost.server().call(uid, "caddie/caddie_checkin/");
		((SudokuView) home.findViewById(R.id.home_function_layout)).findChildAt(1, 1).performClick();
		Activity wallet = AppHost.next(home);
		AppHost.waitFor(() -> "5".equals(text(wallet, R.id.my_wallet_integral_value)));
		assertEquals("5", text(wallet, R.id.my_wallet_account_balance_value));

		wallet.findViewById(R.id.my_wallet_integral_btn).performClick();
		// The points screen is built through an ActivityController so the test can drive its
		// lifecycle and recreate it further down.
		ActivityController<IntegralActivity> points = Robolectric.buildActivity(IntegralActivity.class,
				shadowOf(wallet).getNextStartedActivity()).setup();
		Activity integral = points.get();
		AppHost.waitFor(() -> "5".equals(text(integral, R.id.my_integral_value)));
		assertTrue(page(webViews(integral).get(0)).contains("签到成功"));
		integral.findViewById(R.id.rightbutton).performClick();
		assertTrue(page(webViews(AppHost.next(integral)).get(0)).contains("积分规则"));
		// Back from the rules, and once recreated (as after a rotation), the screen holds one records page.
		points.pause().stop().restart().start().resume();
		assertEquals(1, webViews(integral).size());
		Activity recreated = points.recreate().get();
		assertEquals(1, webViews(recreated).size());
		assertTrue(page(webViews(recreated).get(0)).contains("签到成功"));

		wallet.findViewById(R.id.my_wallet_account_balance_btn).performClick();
		Activity balance = AppHost.next(wallet);
		// The balance text begins with a space, so the string awaited includes that space.
		AppHost.waitFor(() -> " 5.00".equals(text(balance, R.id.account_balance_value)));
		assertTrue(page(webViews(balance).get(0)).contains("首次签到"));
		balance.findViewById(R.id.rightbutton).performClick();
		assertTrue(page(webViews(AppHost.next(balance)).get(0)).contains("使用帮助"));

		// The WeChat stand-in never authorises: the test stores an authorisation as the app stores one and opens the
		// withdraw screen with it, as WXEntryActivity's auth task does.
		UserSession.setWeixinAuthInfo(home, "{\"access_token\":\"t1\",\"expires_in\":7200,\"openid\":\"wx-161\","
				+ "\"nickname\":\"小钱微信\",\"headimgurl\":\"\"}");
		Intent intent = new Intent(home, WithDrawActivity.class).putExtra("wxauthbean",
				(WeiXinAuthBean) JsonUtils.fromJson(UserSession.getWeixinAuthInfo(home), WeiXinAuthBean.class));
		Activity withdraw = AppHost.open(intent);
		EditText money = (EditText) withdraw.findViewById(R.id.money_edit_view);
		AppHost.waitFor(() -> "本次最多可提取5.00".equals(String.valueOf(money.getHint())));
		assertEquals("小钱微信", text(withdraw, R.id.nickname));
		money.setText("3");
		withdraw.findViewById(R.id.with_draw_btn).performClick();
		// popup() gives the latest popup, which stays the update offer until the withdrawal
		// answers, so the test waits for the title to change.
		AppHost.waitFor(() -> popup() != null && "提交成功".equals(text(popup().getContentView(), R.id.dialog_title)));
		popup().getContentView().findViewById(R.id.dialog_ok).performClick();
		assertTrue(withdraw.isFinishing());
		// Of the 5 rewarded, 3 was withdrawn, so the server's reward answer should show 2.
		assertTrue(AppHost.server().call(uid, "caddie/get_caddie_reward/").contains("\"money_reward_added\":\"2\""));

		// The use records list the withdrawal; its link opens the detail screen.
		wallet.findViewById(R.id.my_wallet_account_balance_btn).performClick();
		Activity again = AppHost.next(wallet);
		// Index 1 is the second WebView in depth-first order, the records page; index 0 is the
		// page checked earlier on the balance screen.
		WebView records = webViews(again).get(1);
		String html = page(records);
		// Takes the first href value: it starts 6 characters after the href=" match and runs to
		// the next quote followed by >. For href="d/7">, this gives d/7.
		String link = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">", html.indexOf("href=\"")));
		// Calls the page's WebViewClient as a tapped link would, so the app's own handler opens
		// the detail screen.
		shadowOf(records).getWebViewClient().shouldOverrideUrlLoading(records, link);
		Activity detail = AppHost.next(again);
		assertTrue(detail instanceof WebViewActivity);
		assertTrue(AppHost.texts(detail).contains("提现详情"));
		assertTrue(page(webViews(detail).get(0)).contains("金额：3元"));
	}

	@Test
	public void withdrawalsAreRefusedWithoutAmountOpenidOrBalance() {
		Activity home = home("13800000162", "小退");
		WeiXinAuthBean auth = (WeiXinAuthBean) JsonUtils.fromJson("{\"openid\":\"wx-162\",\"nickname\":\"小退微信\"}",
				WeiXinAuthBean.class);
		Activity withdraw = AppHost.open(new Intent(home, WithDrawActivity.class).putExtra("wxauthbean", auth));
		EditText money = (EditText) withdraw.findViewById(R.id.money_edit_view);
		withdraw.findViewById(R.id.with_draw_btn).performClick();
		assertEquals("请输入您要提现的金额", ShadowToast.getTextOfLatestToast());
		money.setText("9");
		withdraw.findViewById(R.id.with_draw_btn).performClick();
		// A fresh user has no balance, so 9 is too much; that refusal arrives asynchronously,
		// hence the wait.
		AppHost.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(withdraw.isFinishing());

		auth.openid = "";
		Activity unauthorised = AppHost.open(new Intent(home, WithDrawActivity.class).putExtra("wxauthbean", auth));
		((EditText) unauthorised.findViewById(R.id.money_edit_view)).setText("1");
		// The openid refusal is asserted without waiting, so it must come at once on the click.
		unauthorised.findViewById(R.id.with_draw_btn).performClick();
		assertEquals("微信未授权或已过期，请重新授权", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A signed-in caddie's Home once its start-up update check has answered with the offer, so that no answer of
	 * this test reaches the next one.
	 */
	static Activity home(String mobile, String nickname) {
		Activity home = AppHost.signedInHome(mobile, nickname);
		AppHost.waitFor(() -> popup() != null && "发现有新版本".equals(text(popup().getContentView(), R.id.dialog_title)));
		return home;
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The page a web view was last told to load, as the server answers it. */
	static String page(WebView view) throws Exception {
		// Requests the URL again, so the text is what the server answers now, which is not
		// necessarily what the view showed.
		try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static List<WebView> webViews(Activity activity) {
		List<WebView> found = new ArrayList<WebView>();
		// Starts from the decor view so WebViews anywhere in the window are found, in depth-first
		// child order; the indexes the tests use depend on that order.
		collect(activity.getWindow().getDecorView(), found);
		return found;
	}

	private static void collect(View view, List<WebView> found) {
		// A WebView is not searched further, so a WebView nested inside another one is never
		// collected.
		if (view instanceof WebView) {
			found.add((WebView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}
}
