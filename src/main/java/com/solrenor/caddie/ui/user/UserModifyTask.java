/*
 * Submits the registration profile in the background and then refreshes the cached user profile.
 * onPreExecute shows progress, and doInBackground runs submitUserInfo, which returns null on
 * success or an error message. onPostExecute hands that string to handleResult, which either
 * toasts it or registers push and opens the home screen. Nickname and serial number come from the
 * constructor; sex, courseId and photoFile are read from the activity when the task runs.
 */
package com.solrenor.caddie.ui.user;

import android.os.AsyncTask;

import com.solrenor.caddie.R;
import com.solrenor.caddie.UserSession;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.request.UserInfoRequest;
import com.solrenor.caddie.request.UserModifyRequest;
import com.solrenor.caddie.response.PersonalInfo;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.PushHelper;
import com.solrenor.caddie.util.StringUtils;
import com.solrenor.caddie.util.ToastUtils;

class UserModifyTask extends AsyncTask<Void, Integer, String> {
	
	final RegistDetailActivity activity;
	private final String nickname;
	private final String serialNo;
	
	UserModifyTask(RegistDetailActivity activity, String nickname, String serialNo) {
		this.activity = activity;
		this.nickname = nickname;
		this.serialNo = serialNo;
	}
	
	protected String submitUserInfo(Void... args) {
		String error = null;
		
		UserModifyRequest request = new UserModifyRequest();
		request.nickname = this.nickname;
		// Concatenating with an empty string turns the int into text, so sex 1 is sent as "1".
		request.gender = activity.sex + "";
		request.domain = activity.courseId ;
		request.sno = this.serialNo;
		request.file = activity.photoFile;
		BasicResponse response = activity.mGolfApi.requestSyncBasic(request);
		if (response == null) {
			error = activity.getResources().getString(R.string.request_net_err);
		} else if (response.error_code > 0) {
			UserInfoRequest infoRequest = new UserInfoRequest();
			infoRequest.id = UserSession.getUid(activity.getApplicationContext());
			PersonalInfo userInfo = activity.mGolfApi.requestSync(infoRequest,
					PersonalInfo.class);
			if (userInfo == null) {
				error = activity.getResources().getString(R.string.request_net_err);
			} else if (userInfo.error_code > 0) {
				// Applies the fetched info to the stored profile with copy and saves it back,
				// leaving error null so the task reports success.
				PersonalInfo oldUserInfo = UserSession
						.getProfile(activity.getApplicationContext());
				oldUserInfo.copy(userInfo);
				UserSession.saveProfile(activity.getApplicationContext(),
						oldUserInfo);
			} else {
				error = userInfo.error_descr;
			}
		} else {
			error = response.error_descr;
		}
		return error;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		ProgressHelper.dismissProgress();
		// Null or empty means both requests succeeded; push is then tagged with the uid as a
		// string before the home screen opens.
		if (!StringUtils.isEmpty(result)) {
			ToastUtils.show(activity.getApplicationContext(), result);
		} else {
			PushHelper.startPushWithTag(activity.getApplicationContext(), UserSession.getUid(activity.getApplicationContext())+"");
			activity.gotoHomeActivity();
		}
	}

	@Override
	protected String doInBackground(Void... args) {
		return submitUserInfo(args);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressHelper.showProgress(activity, false);
	}
}
