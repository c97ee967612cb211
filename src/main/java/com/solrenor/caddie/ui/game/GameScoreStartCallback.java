/*
 * Handles the response to starting score entry from SelectTlandActivity. A progress spinner covers
 * the request from onStart to onFinish, and on success the app moves on to GameScoreActivity for
 * the same game and group.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class GameScoreStartCallback extends ResponseCallback {
	final SelectTlandActivity activity;

	GameScoreStartCallback(SelectTlandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String message) {
		ToastUtils.show(activity.getApplicationContext(),
				R.string.request_net_err);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		ProgressHelper.dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		ProgressHelper.showProgress(activity);
	}

	@Override
	public void onSuccess(int statusCode, Object data) {
		BasicResponse response = (BasicResponse) data;
		// A positive error_code is the success case here. The game and group ids are forwarded so
		// the score screen opens on the same game, and finishing removes SelectTlandActivity from
		// the back stack.
		if (response.error_code > 0) {
			Intent intent = new Intent(activity,
					GameScoreActivity.class);
			intent.putExtra("gameid", activity.gameId);
			intent.putExtra("groupid", activity.groupId);
			activity.startActivity(intent);
			activity.finish();
		} else {
			ToastUtils.show(activity.getApplicationContext(),
					response.error_descr);
		}
	}
}
