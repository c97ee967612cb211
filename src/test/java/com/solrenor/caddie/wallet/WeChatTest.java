/*
 * Robolectric tests showing that both WeChat paths end in the not-installed toast without starting
 * an activity or storing anything: sign-in from Login, and withdrawal authorisation from the
 * balance screen. The withdrawal path reaches the balance screen through WalletTest.home, so it
 * first waits for the update popup.
 */
package com.solrenor.caddie.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.widget.SudokuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat here is the SDK stand-in, for which WeChat is not installed: nothing signs in or authorises. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest extends AppTest {

	@Test
	public void weChatSignInTellsWeChatIsMissing() {
		Activity login = AppHost.startApp();
		login.findViewById(R.id.login_weixin_btn).performClick();
		assertEquals("您未安装微信，或版本版本过低！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(UserSession.isLoggedIn(login));
	}

	@Test
	public void withdrawalAuthorisationTellsWeChatIsMissing() {
		Activity home = WalletTest.home("13800000163", "小微");
		((SudokuView) home.findViewById(R.id.home_function_layout)).findChildAt(1, 1).performClick();
		Activity wallet = AppHost.next(home);
		wallet.findViewById(R.id.my_wallet_account_balance_btn).performClick();
		Activity balance = AppHost.next(wallet);
		balance.findViewById(R.id.withdraw_cash_btn).performClick();
		assertEquals("温馨提示", WalletTest.text(WalletTest.popup().getContentView(), R.id.dialog_title));
		WalletTest.popup().getContentView().findViewById(R.id.dialog_ok).performClick();
		assertEquals("您未安装微信，或微信版本过低！", ShadowToast.getTextOfLatestToast());
		// The prompt popup is still the latest popup and still showing after OK, so the failed
		// authorisation leaves it open.
		assertTrue(WalletTest.popup().isShowing());
		assertNull(shadowOf(balance).getNextStartedActivity());
		// An empty stored authorisation shows that nothing was saved.
		assertEquals("", UserSession.getWeixinAuthInfo(balance));
	}
}
