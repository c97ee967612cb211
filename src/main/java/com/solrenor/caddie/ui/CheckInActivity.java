/*
 * Shows the daily check-in screen for the session's course, filling in reward texts and a
 * three-digit streak counter from a server preview. createContentView binds every view field
 * first, then calls layoutViews to size the decorations from screenWidth, then calls
 * requestPreview. layoutViews calls bindPreview(null) so defaults appear before the preview, whose
 * response goes to a CheckInPreviewCallback that holds this activity. Tapping the check button
 * shows progress and asks LocationHelper for a location, passing the result to
 * CheckInConfirmListener. The title bar's right button opens IntegralActivity.
 */
package com.solrenor.caddie.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.request.CaddieCheckinPreViewRequest;
import com.solrenor.caddie.response.CaddieCheckinPreviewResponse;
import com.solrenor.caddie.ui.wallet.IntegralActivity;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.DeviceUtils;
import com.solrenor.caddie.util.LocationHelper;
import com.solrenor.caddie.util.ProgressHelper;

public class CheckInActivity extends BaseTitleActivity {
	TextView courseNameText;
	ImageView haloImage;
	ImageView continuousSignImage;
	ImageView scarfImage;
	ImageView leftStarImage;
	ImageView rightStarImage;
	TextView dayDigit1;
	TextView dayDigit2;
	RelativeLayout dayDigit3Layout;
	TextView dayDigit3;
	LinearLayout contentLayout;
	TextView rewardTitle;
	TextView rewardIntegral;
	TextView rewardMoney;
	ImageView checkButton;
	TextView checkText;
	TextView checkTips;
	ImageView rocketImage;
	ImageView leftBottomCloudImage;
	ImageView rightTopCloudImage;

	LocationHelper locationHelper;

	/**
	 * Fills the reward title, the optional money line, the integral count, the button state and
	 * the streak digits; a null response gives the defaults. The branches run in order, so the two
	 * first-day cases must stay ahead of the plain today_checkd cases, which would otherwise match
	 * first. It ends by remeasuring contentLayout and posting a height refresh, because the texts
	 * just set can change its height.
	 */
	void bindPreview(CaddieCheckinPreviewResponse response) {
		// The course name is read from the session each time a preview is bound, not stored on the
		// activity.
		courseNameText.setText(UserSession.getCourse(getApplicationContext()).name);

		String title = "今日签到将获得";

		// Both first-day branches need is_firstday_checkin, activitying and is_in_arard_course all
		// equal to 1. today_checkd alone picks the wording: 0 for a reward still to come, 1 for
		// one already given.
		if (response != null && response.is_firstday_checkin == 1
				&& response.activitying == 1 && response.today_checkd == 0
				&& response.is_in_arard_course == 1) {
			title = "首次签到将获得";
			Drawable moneyIcon = getResources().getDrawable(
					R.drawable.reward_money_five_icon);
			// setCompoundDrawables draws a drawable at its own bounds, so the icon is given a
			// fixed 60x30 dp box before it is attached.
			moneyIcon.setBounds(new Rect(0, 0, DensityUtils.dip2px(this, 60),
					DensityUtils.dip2px(this, 30)));
			rewardMoney.setCompoundDrawables(moneyIcon, null, null, null);
			rewardMoney.setText("x 1");
			rewardMoney.setVisibility(View.VISIBLE);
		} else if (response != null && response.is_firstday_checkin == 1
				&& response.activitying == 1 && response.today_checkd == 1
				&& response.is_in_arard_course == 1) {
			title = "首次签到您已获得";
			Drawable moneyIcon = getResources().getDrawable(
					R.drawable.reward_money_five_icon);
			moneyIcon.setBounds(new Rect(0, 0, DensityUtils.dip2px(this, 60),
					DensityUtils.dip2px(this, 30)));
			rewardMoney.setCompoundDrawables(moneyIcon, null, null, null);
			rewardMoney.setText("x 1");
			rewardMoney.setVisibility(View.VISIBLE);
		} else if (response != null && response.today_checkd == 0) {
			// The encouraging wording appears only when tomorrow's credit is above 5. For example,
			// 10 picks the longer title and 5 picks the plain one.
			title = response.tomorrow_credit_will_get > 5 ? "坚持是一种好习惯，明日签到您将获得"
					: "今日签到您将获得";
			rewardMoney.setVisibility(View.GONE);
		} else if (response != null && response.today_checkd == 1) {
			title = "恭喜您已获得积分";
			rewardMoney.setVisibility(View.GONE);
		} else {
			rewardMoney.setVisibility(View.GONE);
		}

		rewardTitle.setText(title);

		Drawable integralIcon = getResources().getDrawable(
				R.drawable.reward_integral_icon);
		integralIcon.setBounds(new Rect(0, 0, DensityUtils.dip2px(CheckInActivity.this, 40),
				DensityUtils.dip2px(CheckInActivity.this, 40)));
		rewardIntegral.setCompoundDrawables(integralIcon, null, null, null);
		// With no response the count shows "x 5"; otherwise it shows today_credit_will_get.
		rewardIntegral.setText("x " + (response == null ? 5
				: response.today_credit_will_get));

		// When today is already checked, the button is disabled so taps no longer reach onClick
		// and submitCheckIn.
		if (response != null && response.today_checkd == 1) {
			checkButton.setEnabled(false);
			checkText.setText("今日已签到");
		} else {
			checkButton.setEnabled(true);
			checkText.setText("立刻签到");
		}

		checkTips.setText("登录后每次签到送5个积分");

		// Consecutive days shown as hundreds, tens and ones digits
		int continueSignNum = response == null ? 0 : response.countine_days;
		// Example: 127 days gives "1", "2", "7" and 5 gives "0", "0", "5". The first box shows the
		// whole quotient, so 1234 shows "12", "3", "4".
		dayDigit1.setText(String.valueOf(continueSignNum / 100));
		dayDigit2.setText(String.valueOf(continueSignNum / 10 % 10));
		dayDigit3.setText(String.valueOf(continueSignNum % 10));

		contentLayout.measure(contentLayout.getLayoutParams().width, View.MeasureSpec.AT_MOST);
		refreshContentHeight();
	}

	// Sizes and positions the decoration views relative to the screen width
	private void layoutViews() {
		haloImage.getLayoutParams().width = screenWidth;
		// The halo keeps a 1080:582 ratio at full width. A 1080 px screen gives 582 high and a 720
		// px screen gives 388.
		haloImage.getLayoutParams().height = (int) (screenWidth / 1080f * 582f);

		continuousSignImage.getLayoutParams().width = (int) (screenWidth / 3f);
		// The streak badge is a third of the width at a 20:7 ratio. On 1080 px that is 360 wide
		// and 126 high, centred, with its top at the halo height divided by 3.5.
		continuousSignImage.getLayoutParams().height = (int) (screenWidth / 3f / 20f * 7f);

		((RelativeLayout.LayoutParams) continuousSignImage.getLayoutParams()).leftMargin = screenWidth / 2 - continuousSignImage.getLayoutParams().width / 2;
		((RelativeLayout.LayoutParams) continuousSignImage.getLayoutParams()).topMargin = (int) (haloImage.getLayoutParams().height / 3.5f);

		// The scarf is four fifths of the width at a 99:35 ratio. On 1080 px that is 864 by 305.
		// Its top sits at the badge's vertical middle, so the badge's lower half overlaps it.
		scarfImage.getLayoutParams().width = (int) (screenWidth / 5f * 4f);
		scarfImage.getLayoutParams().height = (int) (scarfImage.getLayoutParams().width / 99f * 35f);

		((RelativeLayout.LayoutParams) scarfImage.getLayoutParams()).leftMargin = screenWidth / 2 - scarfImage.getLayoutParams().width / 2;
		((RelativeLayout.LayoutParams) scarfImage.getLayoutParams()).topMargin = (int) (haloImage.getLayoutParams().height / 3.5f + continuousSignImage.getLayoutParams().height / 2f);

		// Both stars have a fixed dp size, sit 40 dp inside the scarf's left or right edge, and
		// are centred vertically on the scarf.
		leftStarImage.getLayoutParams().width = DensityUtils.dip2px(this, 48.666668f);
		leftStarImage.getLayoutParams().height = DensityUtils.dip2px(this, 40);
		((RelativeLayout.LayoutParams) leftStarImage.getLayoutParams()).leftMargin = ((RelativeLayout.LayoutParams) scarfImage.getLayoutParams()).leftMargin + DensityUtils.dip2px(this, 40);
		((RelativeLayout.LayoutParams) leftStarImage.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) scarfImage.getLayoutParams()).topMargin + (scarfImage.getLayoutParams().height / 2 - leftStarImage.getLayoutParams().height / 2);


		rightStarImage.getLayoutParams().width = DensityUtils.dip2px(this, 48.666668f);
		rightStarImage.getLayoutParams().height = DensityUtils.dip2px(this, 40);
		((RelativeLayout.LayoutParams) rightStarImage.getLayoutParams()).leftMargin = screenWidth - ((screenWidth - scarfImage.getLayoutParams().width) / 2) - (rightStarImage.getLayoutParams().width + DensityUtils.dip2px(this, 40));
		((RelativeLayout.LayoutParams) rightStarImage.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) scarfImage.getLayoutParams()).topMargin + (scarfImage.getLayoutParams().height / 2 - rightStarImage.getLayoutParams().height / 2);

		// Each digit box gets a third of the space between the left star's right edge and the
		// right star's left edge, after two 5 dp gaps are removed. Each box is then 4:5
		// (width:height).
		int dayDigitMaxWidth = (((RelativeLayout.LayoutParams) rightStarImage.getLayoutParams()).leftMargin
				- (((RelativeLayout.LayoutParams) leftStarImage.getLayoutParams()).leftMargin + leftStarImage.getLayoutParams().width) - (DensityUtils.dip2px(this, 5) * 2)) / 3;

		// The digits start at the left star's right edge. Their top is 5 dp above the badge's
		// bottom edge, and each later box follows 5 dp after the one before.
		dayDigit1.getLayoutParams().width = dayDigitMaxWidth;
		dayDigit1.getLayoutParams().height = (int) (dayDigitMaxWidth / 4f * 5f);
		((RelativeLayout.LayoutParams) dayDigit1.getLayoutParams()).leftMargin = ((RelativeLayout.LayoutParams) leftStarImage.getLayoutParams()).leftMargin + leftStarImage.getLayoutParams().width;
		((RelativeLayout.LayoutParams) dayDigit1.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) continuousSignImage.getLayoutParams()).topMargin +
					continuousSignImage.getLayoutParams().height - DensityUtils.dip2px(this, 5);

		dayDigit2.getLayoutParams().width = dayDigitMaxWidth;
		dayDigit2.getLayoutParams().height = (int) (dayDigitMaxWidth / 4f * 5f);
		((RelativeLayout.LayoutParams) dayDigit2.getLayoutParams()).leftMargin = ((RelativeLayout.LayoutParams) dayDigit1.getLayoutParams()).leftMargin + dayDigit1.getLayoutParams().width + DensityUtils.dip2px(this, 5);
		((RelativeLayout.LayoutParams) dayDigit2.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) dayDigit1.getLayoutParams()).topMargin;

		// The third digit is placed through its wrapping layout, with the same size and top as the
		// other two boxes.
		dayDigit3Layout.getLayoutParams().width = dayDigitMaxWidth;
		dayDigit3Layout.getLayoutParams().height = (int) (dayDigitMaxWidth / 4f * 5f);
		((RelativeLayout.LayoutParams) dayDigit3Layout.getLayoutParams()).leftMargin = ((RelativeLayout.LayoutParams) dayDigit2.getLayoutParams()).leftMargin + dayDigit2.getLayoutParams().width + DensityUtils.dip2px(this, 5);
		((RelativeLayout.LayoutParams) dayDigit3Layout.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) dayDigit1.getLayoutParams()).topMargin;

		// The content is inset from each side of the scarf by 65/990 of the scarf's width and
		// starts at the scarf's vertical middle. With an 864 px scarf, the inset is about 56.7, so
		// the width is 750 after truncation.
		contentLayout.getLayoutParams().width = (int) (scarfImage.getLayoutParams().width - scarfImage.getLayoutParams().width / 990f * 65 * 2);
		((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).leftMargin = (int) (((RelativeLayout.LayoutParams) scarfImage.getLayoutParams()).leftMargin + scarfImage.getLayoutParams().width / 990f * 65);
		((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).topMargin = (int) (((RelativeLayout.LayoutParams) scarfImage.getLayoutParams()).topMargin + scarfImage.getLayoutParams().height / 2f);

		// The clouds have fixed dp sizes. Only the top-right cloud is positioned here, 5 dp below
		// the scarf's bottom.
		leftBottomCloudImage.getLayoutParams().width = DensityUtils.dip2px(this, 103.4f);
		leftBottomCloudImage.getLayoutParams().height = DensityUtils.dip2px(this, 123.933334f);

		rightTopCloudImage.getLayoutParams().width = DensityUtils.dip2px(this, 76.26667f);
		rightTopCloudImage.getLayoutParams().height = DensityUtils.dip2px(this, 51.333336f);
		((RelativeLayout.LayoutParams) rightTopCloudImage.getLayoutParams()).topMargin = ((RelativeLayout.LayoutParams) scarfImage.getLayoutParams()).topMargin + scarfImage.getLayoutParams().height + DensityUtils.dip2px(CheckInActivity.this, 5);

		// Shows default texts while the network preview is pending. Together with the next call,
		// this queues two height-refresh tasks.
		bindPreview(null);
		refreshContentHeight();
	}

	/**
	 * Posts CheckInLayoutTask to contentLayout so it runs later on the UI thread rather than right
	 * away, while the view sizes set above are still being laid out.
	 */
	private void refreshContentHeight() {
		contentLayout.post(new CheckInLayoutTask(this));
	}

	/**
	 * Sends only the device id. The response handling lives in CheckInPreviewCallback, which
	 * receives this activity.
	 */
	final void requestPreview() {
		CaddieCheckinPreViewRequest checkinPreViewRequest = new CaddieCheckinPreViewRequest();
		checkinPreViewRequest.deviceid = DeviceUtils.getDeviceId(getApplicationContext());
		mGolfApi.request(checkinPreViewRequest, CaddieCheckinPreviewResponse.class, new CheckInPreviewCallback(this));
	}

	/**
	 * Progress is shown before the location request. The check-in then continues in
	 * CheckInConfirmListener when the location arrives.
	 */
	private void submitCheckIn() {
		ProgressHelper.showProgress(CheckInActivity.this);
		locationHelper.requestLocation(new CheckInConfirmListener(this));
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		// Created here so it exists before any tap can reach submitCheckIn.
		locationHelper = new LocationHelper(this);
		setTitleBarBackgroundColor(Color.parseColor("#00e3d0"));
		setTitleText(R.string.caddie_checkin_text);
		setRightButtonText(R.string.my_integral_text);
		View rootView = getLayoutInflater().inflate(R.layout.check_in_layout, null);

		courseNameText = (TextView) rootView.findViewById(R.id.check_in_course_name);
		haloImage = (ImageView) rootView.findViewById(R.id.check_in_bg_halo_image);
		continuousSignImage = (ImageView) rootView.findViewById(R.id.check_in_continuous_sign_image);
		scarfImage = (ImageView) rootView.findViewById(R.id.check_in_scarf_image);
		leftStarImage = (ImageView) rootView.findViewById(R.id.check_in_left_star_image);
		rightStarImage = (ImageView) rootView.findViewById(R.id.check_in_right_star_image);
		dayDigit1 = (TextView) rootView.findViewById(R.id.check_in_integral_num_1);
		dayDigit2 = (TextView) rootView.findViewById(R.id.check_in_integral_num_2);
		dayDigit3Layout = (RelativeLayout) rootView.findViewById(R.id.check_in_integral_num_3_layout);
		dayDigit3 = (TextView) rootView.findViewById(R.id.check_in_integral_num_3);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.check_in_content_layout);
		rewardTitle = (TextView) rootView.findViewById(R.id.check_in_get_reward_title);
		rewardIntegral = (TextView) rootView.findViewById(R.id.check_in_get_reward_integral);
		rewardMoney = (TextView) rootView.findViewById(R.id.check_in_get_reward_money);
		checkButton = (ImageView) rootView.findViewById(R.id.check_in_check_btn);
		checkText = (TextView) rootView.findViewById(R.id.check_in_check_text);
		checkTips = (TextView) rootView.findViewById(R.id.check_in_check_tips);
		rocketImage = (ImageView) rootView.findViewById(R.id.check_in_rocket_image);
		leftBottomCloudImage = (ImageView) rootView.findViewById(R.id.check_in_left_bottom_cloud_image);
		rightTopCloudImage = (ImageView) rootView.findViewById(R.id.check_in_right_top_cloud_image);

		// Clicks go to this activity's onClick, which routes them by view id.
		checkButton.setOnClickListener(this);

		// Must run after every findViewById above, because layoutViews and the bindPreview(null)
		// it calls use those fields. requestPreview follows so the defaults are already shown.
		layoutViews();

		requestPreview();

		return rootView;
	}

	@Override
	protected void onRightButtonClick() {
		super.onRightButtonClick();
		startActivity(new Intent(this, IntegralActivity.class));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the check button is handled here; every other id falls through to the base class
		// call made just before.
		switch(v.getId()) {
			case R.id.check_in_check_btn:
				submitCheckIn();
				break;
			default:
				break;
		}
	}
}
