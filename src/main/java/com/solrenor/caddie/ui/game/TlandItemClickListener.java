/*
 * Assigns the tland chosen in the popup to the selected player, then redraws the player list.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.util.StringUtils;

class TlandItemClickListener implements View.OnClickListener {
	final SelectTlandActivity activity;
	private final String[] tlands;
	private final int index;

	TlandItemClickListener(SelectTlandActivity activity, String[] tlands,
			int index) {
		this.activity = activity;
		this.tlands = tlands;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// 如果之前球场是空的，则先全部设置成一样，然后再刷新
		boolean courtsIsEmpty = true;
		// Emptiness is checked before the assignment below, otherwise the selected player would
		// already count as set. For example, with four players all unset, choosing tlands[2] gives
		// all four players that value; if any player already has one, only the selected player
		// changes.
		for (int i = 0; i < activity.players.size(); i++) {
			if (!StringUtils.isEmpty(activity.players.get(i).tland)) {
				courtsIsEmpty = false;
				break;
			}
		}

		activity.players.get(activity.selectedIndex).tland = tlands[index];
		if (courtsIsEmpty) {
			for (int i = 0; i < activity.players.size(); i++) {
				activity.players.get(i).tland = tlands[index];
			}
		}
		activity.refreshPlayerList();
	}

}
