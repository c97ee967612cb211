/*
 * Click handler for the score button on an in-progress invitation row; it passes that row's bean
 * to the activity's openGame.
 */
package com.solrenor.caddie.ui;

import android.view.View;

import com.solrenor.caddie.bean.InvitaMsgItemBean;

class InviteScoreClickListener implements View.OnClickListener {
	private final InvitaMsgItemBean	bean;
	final InviteMessageAdapter		adapter;

	InviteScoreClickListener(InviteMessageAdapter adapter, InvitaMsgItemBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.openGame(this.bean);
	}
}
