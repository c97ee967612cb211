/*
 * Handles the check-in result. A positive error_code shows a success toast and calls
 * CheckInActivity.requestPreview to fetch the preview again after the new check-in; other codes
 * show error_descr. The activity is reached through the CheckInConfirmListener that created this
 * callback.
 */
package com.solrenor.caddie.ui;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class CheckInResultCallback extends ResponseCallback {
	final CheckInConfirmListener listener;
	
	CheckInResultCallback(CheckInConfirmListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onFailure(int statusCode, String content) {
		ToastUtils.show(listener.activity.getApplicationContext(), R.string.request_net_err);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		ProgressHelper.dismissProgress();
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		BasicResponse response = (BasicResponse) data;
		if (response.error_code > 0) {
			ToastUtils.show(listener.activity.getApplicationContext(), "签到成功");
			listener.activity.requestPreview();
		} else
			ToastUtils.show(listener.activity.getApplicationContext(), response.error_descr);
	}
}
