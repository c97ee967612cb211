/*
 * Click listener attached to each rank row's avatar; its onClick takes no action.
 */
package com.solrenor.caddie.ui;

import android.view.View;

class RankAvatarClickListener implements View.OnClickListener {

	final RankListAdapter	adapter;

	RankAvatarClickListener(RankListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {

	}

}
