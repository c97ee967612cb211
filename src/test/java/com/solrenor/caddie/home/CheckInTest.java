/*
 * Opens check-in from Home after setting a current GPS fix on the shadow LocationManager. It then
 * checks the preview before and after a check-in, and checks that a check-in the server refuses
 * shows the server's message as a toast.
 */
package com.solrenor.caddie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.solrenor.caddie.AppHost;
import com.solrenor.caddie.AppTest;
import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.ui.CheckInActivity;
import com.solrenor.caddie.widget.SudokuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest extends AppTest {

	/** Opens the check-in from Home, with the phone's last fix at the caddie's course. */
	private static Activity checkIn(Activity home) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.22);
		fix.setLongitude(116.23);
		fix.setTime(System.currentTimeMillis());
		// The fix is stored as the last known GPS location, stamped with the current time.
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		((SudokuView) home.findViewById(R.id.home_function_layout)).getChildAt(0).performClick();
		// The home grid's first child opens check-in, which the assertion below confirms.
		Activity checkIn = AppHost.next(home);
		assertTrue(checkIn instanceof CheckInActivity);
		return checkIn;
	}

	@Test
	public void checkInThenThePreviewShowsTheNewState() {
		final Activity checkIn = checkIn(AppHost.signedInHome("13700090041", "checkin"));
		// The preview loads from the server, so its reward title is awaited before the button text
		// is read.
		AppHost.waitFor(() -> Steps.text(checkIn.getWindow().getDecorView(), R.id.check_in_get_reward_title)
				.equals("首次签到将获得"));
		assertEquals("立刻签到", Steps.text(checkIn.getWindow().getDecorView(), R.id.check_in_check_text));

		// Checking in changes the button text, shows a success toast, switches the reward title to
		// its earned wording and disables the button.
		checkIn.findViewById(R.id.check_in_check_btn).performClick();
		AppHost.waitFor(() -> Steps.text(checkIn.getWindow().getDecorView(), R.id.check_in_check_text).equals("今日已签到"));
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals("首次签到您已获得", Steps.text(checkIn.getWindow().getDecorView(), R.id.check_in_get_reward_title));
		// The first check-in earns 1, shown in the field check_in_integral_num_3.
		assertEquals("1", Steps.text(checkIn.getWindow().getDecorView(), R.id.check_in_integral_num_3));
		assertFalse(checkIn.findViewById(R.id.check_in_check_btn).isEnabled());
	}

	@Test
	public void aRefusedCheckInShowsTheServersReason() {
		Activity home = AppHost.signedInHome("13700090042", "twice");
		final Activity checkIn = checkIn(home);
		AppHost.waitFor(() -> Steps.text(checkIn.getWindow().getDecorView(), R.id.check_in_check_text).equals("立刻签到"));
		// Meanwhile the caddie checked in on another phone.
		AppHost.server().call(UserSession.getUid(home), "caddie/caddie_checkin/");

		// The server already holds a check-in for this uid, recorded after the preview loaded, so
		// this click is refused.
		checkIn.findViewById(R.id.check_in_check_btn).performClick();
		// The toast carries the server's refusal text.
		AppHost.waitFor(() -> "您今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
	}
}
