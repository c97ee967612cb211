/*
 * Opens the player detail screen for the group user bound to this listener, passing the numeric
 * user id as a string under playerid and false under isshowadd.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;
import android.view.View;

import com.solrenor.caddie.bean.GroupUser;
import com.solrenor.caddie.ui.user.PlayerDetailActivity;

class PlayerDetailClickListener implements View.OnClickListener {
	
	final GameGroupsActivity activity;
	private final GroupUser user;
	
	PlayerDetailClickListener(GameGroupsActivity activity, GroupUser user) {
		this.activity = activity;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PlayerDetailActivity.class);
		intent.putExtra("playerid", String.valueOf(user.userid));
		intent.putExtra("isshowadd", false);

		activity.startActivity(intent);
	}

}
