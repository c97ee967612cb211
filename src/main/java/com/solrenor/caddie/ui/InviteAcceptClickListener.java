/*
 * Click handler for one invitation row's accept button; it passes that row's bean to the
 * activity's acceptInvite.
 */
package com.solrenor.caddie.ui;

import android.view.View;

import com.solrenor.caddie.bean.InvitaMsgItemBean;

class InviteAcceptClickListener implements View.OnClickListener {
	private final InvitaMsgItemBean	bean;
	final InviteMessageAdapter		adapter;

	InviteAcceptClickListener(InviteMessageAdapter adapter, InvitaMsgItemBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.acceptInvite(this.bean);
	}
}
