/*
 * Caches the four child views of one game list row, so the adapter can refill a recycled row
 * without looking them up again.
 */
package com.solrenor.caddie.ui.game;

import android.widget.ImageView;
import android.widget.TextView;

class GameListViewHolder {
	ImageView image;
	TextView title;
	TextView courseName;
	TextView timeText;
	final GameListAdapter adapter;

	GameListViewHolder(GameListAdapter adapter) {
		this.adapter = adapter;
	}
}
