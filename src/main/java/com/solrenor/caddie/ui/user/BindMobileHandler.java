/*
 * Callback for the mobile binding request on RegistBingMobileActivity: it shows a progress
 * indicator while the request runs and hides it when it ends. On a successful reply it starts the
 * SMS countdown on a new background thread.
 */
package com.solrenor.caddie.ui.user;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class BindMobileHandler extends ResponseCallback {

	final RegistBingMobileActivity activity;
	
	BindMobileHandler(RegistBingMobileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, String content) {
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
	public void onSuccess(int statusCode, Object content) {
		BasicResponse response = (BasicResponse) content;
		// A positive error_code counts as success here; zero or below shows the server's
		// error_descr in a toast instead.
		if (response.error_code > 0) {
			new Thread(new BindRetryTask(this)).start();
		} else {
			ToastUtils.show(activity.getApplicationContext(),
					response.error_descr);
		}
	}
}
