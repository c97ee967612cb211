/*
 * Handles the response to submitting courts from SelectGameHalfPlaceActivity. There is no onFinish
 * override, so the spinner shown in onStart is dismissed separately in onFailure and in both
 * branches of onSuccess; any new exit path must dismiss it too.
 */
package com.solrenor.caddie.ui.game;

import android.app.Activity;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class HalfPlaceRequestCallback extends ResponseCallback {
	final SelectGameHalfPlaceActivity activity;

	HalfPlaceRequestCallback(SelectGameHalfPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, String message) {
		ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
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
		// On a positive error_code the activity returns RESULT_OK to its caller and closes;
		// otherwise it stays open and shows the server's error text.
		if (response.error_code > 0) {
			ProgressHelper.dismissProgress();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtils.show(activity.getApplicationContext(), response.error_descr);
			ProgressHelper.dismissProgress();
		}
	}
}
