/*
 * Loads the rank list reply into RankActivity: on a positive error_code it replaces rankItems with
 * response.rank_list and refreshes the adapter; on any other code, or on failure, nothing changes.
 */
package com.solrenor.caddie.ui;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.RankListResponse;

class RankListCallback extends ResponseCallback {
	final RankActivity	activity;

	RankListCallback(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String content) {
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		RankListResponse response = (RankListResponse) result;
		if (response.error_code > 0) {
			activity.rankItems.clear();
			activity.rankItems.addAll(response.rank_list);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
