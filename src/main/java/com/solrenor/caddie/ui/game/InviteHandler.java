/*
 * Reports the outcome of an invite sent from the score screen, with a progress dialog covering the
 * request. A positive error_code toasts an invite-success message, a non-positive one toasts the
 * server's description, and a failed request toasts the generic network error string.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class InviteHandler extends ResponseCallback {
	
	final GameScoreActivity activity;
	InviteHandler(GameScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int errno, String msg) {
		ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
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
	public void onSuccess(int statusCode, Object response) {
		
		BasicResponse result = (BasicResponse) response;
		
		if (result.error_code > 0) {
			ToastUtils.show(activity.getApplicationContext(), "邀请成功");
		} else {
			ToastUtils.show(activity.getApplicationContext(), result.error_descr);
		}
	}

}
