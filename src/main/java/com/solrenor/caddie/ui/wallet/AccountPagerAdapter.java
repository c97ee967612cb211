/*
 * Serves the activity's pages list to the pager, so page count and order follow that list; getItem
 * returns the stored fragments rather than creating new ones.
 */
package com.solrenor.caddie.ui.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class AccountPagerAdapter extends FragmentPagerAdapter {

	final AccountBalanceActivity activity;
	
	AccountPagerAdapter(AccountBalanceActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		return activity.pages.get(position);
	}
}
