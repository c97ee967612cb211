/*
 * Opens the settings screen from a signed-in Home and checks three paths. The safe centre shows
 * the mobile and leads to password change; once WeChat auth info is stored, it shows WeChat as
 * bound and its row starts nothing. About loads a bundled asset page. Logging out after the OK
 * deletes a cached API answer and a cached image and ends the session.
 */
package com.solrenor.caddie.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.Constants;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.cache.CacheManager;
import com.solrenor.caddie.ui.setting.ModifyPasswordActivity;
import com.solrenor.caddie.util.StorageUtils;
import com.solrenor.caddie.widget.SudokuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

	@Test
	public void safeCentreOffersPasswordChangeAndAboutShowsBundledPage() throws Exception {
		Activity settings = settings("13800000171", "小设");
		settings.findViewById(R.id.settings_safe_center_btn).performClick();
		Activity safe = AppHost.next(settings);
		// The label and the number are joined by two non-breaking spaces.
		assertEquals("您当前手机号\u00a0\u00a013800000171", text(safe, R.id.safe_center_mobile_status));
		assertEquals("修改密码", text(safe, R.id.safe_center_modifypwd_or_weixin_left));
		safe.findViewById(R.id.safe_center_modifypwd_or_weixin).performClick();
		// The row's click is checked through the next started intent rather than by running the
		// activity.
		assertEquals(ModifyPasswordActivity.class.getName(),
				shadowOf(safe).getNextStartedActivity().getComponent().getClassName());

		settings.findViewById(R.id.settings_about_btn).performClick();
		Activity about = AppHost.next(settings);
		assertEquals("关于我们", text(about, R.id.title));
		String url = shadowOf((WebView) about.findViewById(R.id.base_webview_id)).getLastLoadedUrl();
		assertEquals("file:///android_asset/caddie_aboutus.html", url);
		// Strips the asset URL prefix to open the same file from the app's assets and read its
		// text.
		try (InputStream in = about.getAssets().open(url.substring("file:///android_asset/".length()))) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("球童助手"));
		}
	}

	@Test
	public void safeCentreShowsWeChatBoundWhenAuthorised() {
		Activity settings = settings("13800000172", "小绑");
		// Storing WeChat auth info before the safe centre opens switches its row from password
		// change to the bound WeChat account.
		UserSession.setWeixinAuthInfo(settings, "{\"openid\":\"wx-172\",\"nickname\":\"小绑微信\"}");
		settings.findViewById(R.id.settings_safe_center_btn).performClick();
		Activity safe = AppHost.next(settings);
		assertEquals("微信号", text(safe, R.id.safe_center_modifypwd_or_weixin_left));
		assertEquals("已绑定", text(safe, R.id.safe_center_modifypwd_or_weixin_right));
		safe.findViewById(R.id.safe_center_modifypwd_or_weixin).performClick();
		// With WeChat bound, the row's click starts no activity.
		assertNull(shadowOf(safe).getNextStartedActivity());
	}

	@Test
	public void logoutClearsTheCache() throws Exception {
		Activity settings = settings("13800000173", "小清");
		Context context = RuntimeEnvironment.getApplication();
		// One cached API answer and one file in the image cache folder stand for the two kinds of
		// cache that logout must clear.
		CacheManager.writeCache(context, "{\"error_code\":1}", "caddie/get_course_list/");
		File answer = CacheManager.getCacheFile(context, "caddie/get_course_list/");
		File picture = new File(StorageUtils.getExternalRoot(context) + Constants.IMAGE_CACHE_DIR, "cover");
		picture.getParentFile().mkdirs();
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		assertTrue(answer.exists() && picture.exists());

		settings.findViewById(R.id.settings_logout_btn).performClick();
		PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("您确定要退出吗？", ((TextView) dialog.getContentView().findViewById(R.id.dialog_message)).getText().toString());
		dialog.getContentView().findViewById(R.id.dialog_ok).performClick();
		// The files are polled for until both are gone rather than checked at once.
		AppHost.waitFor(() -> !answer.exists() && !picture.exists());
		assertFalse(UserSession.isLoggedIn(context));
	}

	/**
	 * A signed-in caddie's settings screen, opened from the Home grid once Home's update check has answered (so that
	 * no answer of this test reaches the next one).
	 */
	private static Activity settings(String mobile, String nickname) {
		Activity home = AppHost.signedInHome(mobile, nickname);
		AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		((SudokuView) home.findViewById(R.id.home_function_layout)).findChildAt(2, 1).performClick();
		return AppHost.next(home);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
