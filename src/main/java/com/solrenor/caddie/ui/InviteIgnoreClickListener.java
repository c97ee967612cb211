/*
 * Click handler for one invitation row's ignore button; it passes that row's bean to the
 * activity's rejectInvite.
 */
package com.solrenor.caddie.ui;

import android.view.View;

import com.solrenor.caddie.bean.InvitaMsgItemBean;

class InviteIgnoreClickListener implements View.OnClickListener {
	private final InvitaMsgItemBean	bean;
	final InviteMessageAdapter		adapter;

	InviteIgnoreClickListener(InviteMessageAdapter adapter, InvitaMsgItemBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.rejectInvite(this.bean);
	}
}
