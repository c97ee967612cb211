/*
 * Fetches the tland list for SelectTlandActivity and shows it. It falls back to the activity's
 * getTlandList value when the request fails or returns an error code.
 */
package com.solrenor.caddie.ui.game;

import android.text.TextUtils;

import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.GetTlandResponse;

class TlandCallback extends ResponseCallback {
	final SelectTlandActivity activity;

	TlandCallback(SelectTlandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String message) {
		String tland = activity.getTlandList();
		if (!TextUtils.isEmpty(tland)) {
			activity.showTlandImages(tland);
		}
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		GetTlandResponse response = (GetTlandResponse) data;
		String tland = null;
		if (response.error_code > 0) {
			tland = response.tland_list;
		} else {
			tland = activity.getTlandList();
		}
		// A successful but empty tland_list shows nothing and does not fall back.
		if (!TextUtils.isEmpty(tland)) {
			activity.showTlandImages(tland);
		}
	}
}
