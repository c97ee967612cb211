/*
 * Handles the server's answer to accepting a game invitation sent by
 * InviteMessageActivity.acceptInvite. onStart shows a progress dialog and onFinish dismisses it. A
 * positive error_code counts as success, and any other value is shown to the user as the
 * response's error_descr.
 */
package com.solrenor.caddie.ui;

import com.solrenor.caddie.PrefsHelper;
import com.solrenor.caddie.R;
import com.solrenor.caddie.api.BasicResponse;
import com.solrenor.caddie.api.JsonUtils;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.bean.CurrentGameBean;
import com.solrenor.caddie.bean.InvitaMsgItemBean;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class AcceptGameCallback extends ResponseCallback {
	final InviteMessageActivity activity;
	private final InvitaMsgItemBean bean;

	AcceptGameCallback(InviteMessageActivity activity, InvitaMsgItemBean bean) {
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
	public void onSuccess(int statusCode, Object data) {
		BasicResponse response = (BasicResponse) data;
		// On success the invitation item gets status 1 and the list is redrawn so its row shows
		// the new state. The game is then stored under the same preference key that
		// HomeRecordingGameCallback rewrites from the server.
		if (response.error_code > 0) {
			bean.status = 1;
			activity.adapter.notifyDataSetChanged();

			// 保存当前参与的记分场次
			CurrentGameBean cur = new CurrentGameBean();
			cur.gameid = bean.gameid;
			cur.groupid = bean.groupid;
			PrefsHelper.putString(activity, "invita_current_game", JsonUtils.toJson(cur));
		} else
			ToastUtils.show(activity.getApplicationContext(), response.error_descr);
	}
}
