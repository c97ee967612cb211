/*
 * Handles the server reply to rejecting one invitation. A progress indicator shows from onStart
 * until onFinish. On success the bean is marked ignored and the list is redrawn; a failure shows a
 * network-error toast.
 */
package com.solrenor.caddie.ui;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.bean.InvitaMsgItemBean;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class InviteIgnoreCallback extends ResponseCallback {
	private final InvitaMsgItemBean	bean;
	final InviteMessageActivity		activity;

	InviteIgnoreCallback(InviteMessageActivity activity, InvitaMsgItemBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onFailure(int statusCode, String content) {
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
		ProgressHelper.showProgress(activity, false);
	}

	@Override
	public void onSuccess(int statusCode, Object result) {
		BasicResponse response = (BasicResponse) result;
		// A positive error_code counts as success here; zero or negative shows the server's
		// error_descr instead.
		if (response.error_code > 0) {
			// Status 2 makes InviteMessageAdapter show the 已忽略 label with no action buttons.
			this.bean.status = 2;
			activity.adapter.notifyDataSetChanged();
		} else {
			ToastUtils.show(activity.getApplicationContext(), response.error_descr);
		}
	}
}
