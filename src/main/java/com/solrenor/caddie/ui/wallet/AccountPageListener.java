/*
 * Keeps the tab indicator and the radio tabs in step with the pager: while scrolling it moves the
 * indicator by left margin, and when a page is selected it checks the matching tab.
 */
package com.solrenor.caddie.ui.wallet;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.RelativeLayout;

import com.solrenor.caddie.R;

class AccountPageListener implements OnPageChangeListener {

	final AccountBalanceActivity activity;
	
	AccountPageListener(AccountBalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// With screenWidth 1080, start is 135, and at position 0 with offset 0.5 the margin is 135
		// + 540 * 0.5 = 405, so the 270-wide indicator sits centred in each half.
		float start = activity.screenWidth / 8;
		float offset = start + activity.screenWidth / 2
				* (position + positionOffset);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.tabIndicator
				.getLayoutParams();
		params.leftMargin = (int) offset;
		activity.tabIndicator.requestLayout();
	}

	@Override
	public void onPageSelected(int position) {
		int btnId = position == 0 ? R.id.award_records_btn
				: R.id.use_records_btn;
		activity.tabGroup.check(btnId);
	}
}
