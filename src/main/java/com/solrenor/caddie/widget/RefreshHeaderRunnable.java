/*
 * Sets the list view's refresh state to 3, writes the current local time into the last-updated
 * label, then updates the header.
 */
package com.solrenor.caddie.widget;

import com.solrenor.caddie.R;

import java.util.Date;

class RefreshHeaderRunnable implements Runnable {
	RefreshHeaderRunnable(RefreshListView listView) {
		this.listView = listView;
	}

	final RefreshListView listView;

	@Override
	public void run() {
		listView.refreshState = 3;
		// The string resource is a format pattern whose placeholder receives
		// Date.toLocaleString().
		listView.lastUpdatedView.setText(String.format(
				listView.getResources().getString(
						R.string.app_list_header_refresh_last_update),
				new Date().toLocaleString()));
		listView.updateHeader();
	}
}
