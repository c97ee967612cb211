/*
 * Turns a tab check into a pager move: award_records_btn selects page 0 and use_records_btn page
 * 1, while other ids are ignored. AccountPageListener does the reverse.
 */
package com.solrenor.caddie.ui.wallet;

import android.widget.RadioGroup;

import com.solrenor.caddie.R;

class AccountTabListener implements RadioGroup.OnCheckedChangeListener {

	final AccountBalanceActivity activity;
	
	AccountTabListener(AccountBalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.award_records_btn) {
			activity.contentPager.setCurrentItem(0);
		} else if (checkedId == R.id.use_records_btn) {
			activity.contentPager.setCurrentItem(1);
		}
	}
}
