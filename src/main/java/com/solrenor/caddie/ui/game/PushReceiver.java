/*
 * Forwards broadcast push messages to the score fragment only when the push's module is "game" and
 * its action is "gamescore". Pushes that arrive while the fragment is null or not added are
 * dropped.
 */
package com.solrenor.caddie.ui.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrenor.caddie.bean.PushBean;

class PushReceiver extends BroadcastReceiver {

	final GameScoreActivity activity;
	
	PushReceiver(GameScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 消息广播过滤
		PushBean push = (PushBean) intent.getSerializableExtra("read_push_bean");
		
		// Calling equals on the constants keeps a null module or action from throwing.
		if (push != null && "game".equals(push.module)
				&& "gamescore".equals(push.action) && activity.scoreFragment != null
				&& activity.scoreFragment.isAdded()) {
			activity.scoreFragment.handlePush(push);
		}
	}

}
