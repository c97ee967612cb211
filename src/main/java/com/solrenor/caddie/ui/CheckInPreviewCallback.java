/*
 * Receives the check-in preview for CheckInActivity. A positive error_code passes the response to
 * bindPreview, any other code shows error_descr, and a network failure shows the generic request
 * error string. No progress dialog is shown or dismissed here.
 */
package com.solrenor.caddie.ui;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.CaddieCheckinPreviewResponse;
import com.solrenor.caddie.util.ToastUtils;

class CheckInPreviewCallback extends ResponseCallback {
	final CheckInActivity activity;
	
	CheckInPreviewCallback(CheckInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, String content) {
		ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		CaddieCheckinPreviewResponse response = (CaddieCheckinPreviewResponse) data;
		if (response.error_code > 0) {
			activity.bindPreview(response);
		} else
			ToastUtils.show(activity.getApplicationContext(), response.error_descr);
	}
}
