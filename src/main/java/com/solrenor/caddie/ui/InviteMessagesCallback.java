/*
 * Applies one page of invitation messages to InviteMessageActivity: page 1 replaces the list and
 * later pages append. The list footer then becomes an empty-list note, a load-more state or blank.
 * onStart shows a progress dialog only when asked to, and onFinish always dismisses it and ends
 * the list's refresh state.
 */
package com.solrenor.caddie.ui;

import com.solrenor.caddie.R;
import com.solrenor.caddie.api.ResponseCallback;
import com.solrenor.caddie.response.InvitaMessageResponse;
import com.solrenor.caddie.util.ProgressHelper;
import com.solrenor.caddie.util.ToastUtils;

class InviteMessagesCallback extends ResponseCallback {
	final InviteMessageActivity activity;
	private final boolean showProgress;
	
	InviteMessagesCallback(InviteMessageActivity activity, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}
	
	@Override
	public void onFailure(int statusCode, String content) {
		ToastUtils.show(activity.getApplicationContext(), R.string.request_net_err);
		activity.listView.setFooterText("");
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		ProgressHelper.dismissProgress();
		activity.listView.refreshComplete();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (showProgress)
			ProgressHelper.showProgress(activity);
	}
	
	@Override
	public void onSuccess(int statusCode, Object data) {
		final InvitaMessageResponse response = (InvitaMessageResponse) data;
		if (response.error_code > 0) {
			if (activity.page == 1)
				activity.messages.clear();
			activity.messages.addAll(response.chat_list);
			activity.adapter.notifyDataSetChanged();
			
			// An empty first page shows the no-invitations text. A full page of 15 may have more
			// behind it, so the footer is reset for loading more. A shorter page, for example 7
			// items, is the last one and blanks the footer.
			if (activity.page == 1 && activity.messages.size() == 0)
				activity.listView.setFooterText("您没有记分邀请");
			else if (response.chat_list.size() == activity.pageSize)
				activity.listView.resetFooter();
			else
				activity.listView.setFooterText("");
		} else {
			ToastUtils.show(activity.getApplicationContext(), response.error_descr);
			activity.listView.setFooterText("");
		}
	}
}
