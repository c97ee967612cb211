/*
 * Exchanges a WeChat auth code for a WeiXinAuthBean off the main thread, then acts on the bean
 * according to the type it was built with. onPreExecute shows progress and doInBackground calls
 * authManager.getAccessToken. onPostExecute dismisses progress and then does one of three things:
 * sends a third-party login request that ThirdLoginCallback answers, passes the bean to
 * WithDrawActivity, or just finishes the activity. The activity field is package-visible so that
 * the callback can reach it.
 */
package com.solrenor.caddie.wxapi;

import android.content.Intent;
import android.os.AsyncTask;

import com.solrenor.caddie.bean.WeiXinAuthBean;
import com.solrenor.caddie.request.ThridLoginRequest;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.ui.wallet.WithDrawActivity;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;
import com.solrenor.caddie.util.WeiXinAuthManager;

class WeiXinAuthTask extends AsyncTask<String, Integer, WeiXinAuthBean> {
	private final WeiXinAuthManager authManager;
	final WXEntryActivity activity;
	private final String type;

	WeiXinAuthTask(WXEntryActivity activity, WeiXinAuthManager authManager,
			String type) {
		this.activity = activity;
		this.authManager = authManager;
		this.type = type;
	}

	protected WeiXinAuthBean authenticate(String... params) {
		final String code = params[0];
		// The flag tells the manager whether this is a login: type "login" gives true, while
		// "withdraw" or any other type gives false.
		return authManager.getAccessToken(code, "login".equals(type));
	}

	protected void handleResult(WeiXinAuthBean bean) {
		super.onPostExecute(bean);
		ProgressHelper.dismissProgress();
		// A null bean means the exchange produced nothing, so the activity closes after the toast.
		if (bean == null) {
			ToastUtils.show(activity.getApplicationContext(), "");
			activity.finish();
		} else {
			if ("login".equals(type)) {

				ThridLoginRequest loginRequest = new ThridLoginRequest();
				loginRequest.apptype = "weixin";
				loginRequest.token = bean.access_token;
				// expires_in is sent as its decimal string.
				loginRequest.expires = String.valueOf(bean.expires_in);
				loginRequest.openid = bean.openid;
				loginRequest.nickname = bean.nickname;
				loginRequest.headimgurl = bean.headimgurl;
				// The activity is not finished on this path. ThirdLoginCallback.onFinish closes it
				// once the reply arrives.
				activity.mGolfApi.request(loginRequest,
						PersonalInfo.class, new ThirdLoginCallback(this));

			} else if ("withdraw".equals(type)) {
				Intent intent = new Intent(activity, WithDrawActivity.class);
				intent.putExtra("wxauthbean", bean);
				activity.startActivity(intent);
				activity.finish();
			} else {
				activity.finish();
			}
		}
	}

	@Override
	protected WeiXinAuthBean doInBackground(String... params) {
		return authenticate(params);
	}

	@Override
	protected void onPostExecute(WeiXinAuthBean result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressHelper.showProgress(activity);
	}
}
