/*
 * Opens ScoreDetailActivity when an invitation row is tapped, passing the bean's gameid as the
 * "gameid" extra. InviteMessageAdapter attaches it only to rows with status 3, the finished games.
 */
package com.solrenor.caddie.ui;

import android.content.Intent;
import android.view.View;

import com.solrenor.caddie.bean.InvitaMsgItemBean;
import com.solrenor.caddie.ui.game.ScoreDetailActivity;

class ScoreDetailClickListener implements View.OnClickListener {
	private final InvitaMsgItemBean	bean;
	final InviteMessageAdapter		adapter;

	ScoreDetailClickListener(InviteMessageAdapter adapter, InvitaMsgItemBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, ScoreDetailActivity.class);
		intent.putExtra("gameid", this.bean.gameid);
		adapter.activity.startActivity(intent);
	}
}
