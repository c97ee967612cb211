/*
 * Broadcast receiver for HomeActivity. It reads the PushBean under "read_push_bean" and refreshes
 * the invitation badge only for "game" pushes whose action is "invitation" or "endgamegroup";
 * other pushes are ignored.
 */
package com.solrenor.caddie.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrenor.caddie.bean.PushBean;

class HomeInviteReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	HomeInviteReceiver(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PushBean pushBean = (PushBean) intent.getSerializableExtra("read_push_bean");
		if ("game".equals(pushBean.module) && ("invitation".equals(pushBean.action) || "endgamegroup".equals(pushBean.action)))
			activity.refreshInvitationBadge();
	}

}
