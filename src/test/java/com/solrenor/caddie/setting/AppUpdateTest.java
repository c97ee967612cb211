/*
 * Checks the update flow that Home starts on sign-in: a served build is offered in a dialog,
 * downloaded in the background, checked against the installed app and, if it passes, announced in
 * a notification whose intent opens the package installer. serveApk and setPackageArchiveInfo
 * decide what the device reads the download as. This app one version up with the same signatures
 * passes. A file with no archive info is deleted with a failure toast. A saved file read without
 * signatures is fetched again once Wi-Fi is connected.
 */
package com.solrenor.caddie.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.Constants;
import com.solrenor.caddie.R;
import com.solrenor.caddie.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends AppTest {

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The bytes need not form a real package; the package manager shadow supplies what the
		// archive is read as.
		byte[] build = "golfcaddie 1.1".getBytes(StandardCharsets.UTF_8);
		File target = serveApk(context, build);
		// The installed app carries its certificate; the device reads the download as this app, signed alike,
		// one version up.
		Signature[] certificate = { new Signature("caddie-release".getBytes(StandardCharsets.UTF_8)) };
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = certificate;
		PackageInfo archive = new PackageInfo();
		archive.packageName = context.getPackageName();
		archive.versionCode = 2;
		archive.signatures = certificate;
		shadowOf(context.getPackageManager()).setPackageArchiveInfo(target.getPath(), archive);

		Activity home = AppHost.signedInHome("13800000181", "小更");
		PopupWindow dialog = updateDialog();
		assertEquals("1.1版：记分更快，新增积分规则页面。", text(dialog, R.id.dialog_message));
		assertEquals("下载", text(dialog, R.id.dialog_ok));
		dialog.getContentView().findViewById(R.id.dialog_ok).performClick();
		assertEquals("后台正在下载，请稍等...", ShadowToast.getTextOfLatestToast());

		NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification marks the end of the download, and the file then holds exactly the
		// served bytes.
		AppHost.waitFor(() -> shadowOf(notifications).size() == 1);
		assertArrayEquals(build, Files.readAllBytes(target.toPath()));
		// Sending the notification's intent starts the installer view on the downloaded file's URI
		// with the package-archive type.
		shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(target), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void downloadThatIsNotThisAppIsDroppedWithMessage() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// No archive info is registered for this path, so the download is not read as this app.
		File target = serveApk(context, "not an apk".getBytes(StandardCharsets.UTF_8));
		Activity home = AppHost.signedInHome("13800000182", "小坏");
		updateDialog().getContentView().findViewById(R.id.dialog_ok).performClick();
		AppHost.waitFor(() -> "下载失败，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
		// The rejected file is removed and no notification is posted.
		assertFalse(target.exists());
		assertEquals(0, shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void savedApkReadWithoutSignaturesIsDownloadedAgainOnWifi() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		byte[] build = "golfcaddie 1.1".getBytes(StandardCharsets.UTF_8);
		File target = serveApk(context, build);
		// A file already stands at the target path before Home starts.
		target.getParentFile().mkdirs();
		Files.write(target.toPath(), "an earlier download".getBytes(StandardCharsets.UTF_8));
		PackageInfo archive = new PackageInfo();
		archive.packageName = context.getPackageName();
		archive.versionCode = 2;
		// This archive info carries no signatures, unlike the one in the first test.
		shadowOf(context.getPackageManager()).setPackageArchiveInfo(target.getPath(), archive);
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// Both the Wi-Fi entry and the active network are set, and the connectivity broadcast
		// tells listeners of the change.
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		// On Wi-Fi, Home checks the saved file before asking; one read without signatures is fetched anew.
		AppHost.signedInHome("13800000183", "小签");
		// The test succeeds once the file has been replaced by the served bytes.
		AppHost.waitFor(() -> Arrays.equals(build, read(target)));
	}

	private static byte[] read(File file) {
		// Returns null while the file is missing or unreadable, so Arrays.equals stays false and
		// waitFor keeps polling.
		try {
			return Files.readAllBytes(file.toPath());
		} catch (java.io.IOException e) {
			return null;
		}
	}

	/** Lets the server serve the bytes as the new build; returns where the app stores it. */
	private static File serveApk(Context context, byte[] bytes) throws Exception {
		// The temporary copy is what the server sends, and deleteOnExit removes it when the JVM
		// ends.
		File apk = File.createTempFile("golfcaddie", ".apk");
		apk.deleteOnExit();
		Files.write(apk.toPath(), bytes);
		AppHost.server().setApk(apk);
		// The returned path is where the app saves the 1.1 build under its external root, not the
		// temporary file.
		return new File(StorageUtils.getExternalRoot(context) + Constants.APK_PATH + "golfcaddie_1.1.apk");
	}

	private static PopupWindow updateDialog() {
		// Waits until the latest popup carries the update title, so no other popup is returned.
		AppHost.waitFor(() -> popup() != null && "发现有新版本".equals(text(popup(), R.id.dialog_title)));
		return popup();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String text(PopupWindow popup, int id) {
		return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
	}
}
