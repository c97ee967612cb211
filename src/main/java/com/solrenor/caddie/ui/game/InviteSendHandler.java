/*
 * Reports the result of a send request made from the finish screen, with no progress dialog. A
 * positive error_code toasts a sent message, otherwise the server's description is shown, and a
 * failed request shows the network error string.
 */
package com.solrenor.caddie.ui.game;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ToastUtils;

class InviteSendHandler extends ResponseCallback {
	
	final GameScoreFinishActivity activity;

	InviteSendHandler(GameScoreFinishActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int errno, String msg) {
		ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
	}

	@Override
	public void onSuccess(int statusCode, Object response) {
		
		BasicResponse result = (BasicResponse) response;
		if (result.error_code > 0) {
			ToastUtils.show(activity.getApplicationContext(), "发送成功");
		} else {
			ToastUtils.show(activity.getApplicationContext(), result.error_descr);
		}
	}

}
