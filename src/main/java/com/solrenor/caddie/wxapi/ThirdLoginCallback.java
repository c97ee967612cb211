/*
 * Handles the server's reply to a WeChat-based login sent by WeiXinAuthTask, doing every UI and
 * session action through that task's activity. onStart shows a progress dialog. onSuccess either
 * stores the session and may open mobile binding, or shows the server's message. onFinish
 * dismisses the dialog and closes the entry activity.
 */
package com.solrenor.caddie.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.ui.user.RegistBingMobileActivity;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;

class ThirdLoginCallback extends ResponseCallback {

	final WeiXinAuthTask task;

	ThirdLoginCallback(WeiXinAuthTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(int statusCode, Object resp) {
		PersonalInfo response = (PersonalInfo) resp;
		// A positive error_code takes the branch that saves uid, sid, login state and profile.
		// Zero or a negative value falls through to the message toast.
		if (response.error_code > 0) {
			UserSession.setUid(task.activity, response.id);
			UserSession.setSid(task.activity, response.sid);
			UserSession.setLoginState(task.activity, true);
			UserSession.saveProfile(task.activity, response);
			// An account with no mobile number is sent to the binding screen with from=bind. The
			// entry activity still closes afterwards in onFinish.
			if(StringUtils.isEmpty(response.mobile)){
				Intent intent = new Intent(task.activity,
						RegistBingMobileActivity.class);
				intent.putExtra("from", "bind");
				task.activity.startActivity(intent);
			}
		} else {
			if (!TextUtils.isEmpty(response.error_descr)) {
				ToastUtils.show(task.activity.getApplicationContext(),
						response.error_descr);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, String error) {
		ToastUtils.show(task.activity.getApplicationContext(),
				R.string.request_net_err);
	}

	@Override
	public void onStart() {
		super.onStart();
		ProgressHelper.showProgress(task.activity);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		ProgressHelper.dismissProgress();
		task.activity.finish();
	}
}
