/*
 * Holds one rank row's avatar, nickname, rank and score views, stored as the row tag for reuse by
 * RankListAdapter.
 */
package com.solrenor.caddie.ui;

import android.widget.ImageView;
import android.widget.TextView;

class RankViewHolder {
	ImageView		avatar;
	TextView		nicknameText;
	TextView		rankText;
	TextView		scoreText;

	final RankListAdapter	adapter;

	RankViewHolder(RankListAdapter adapter) {
		this.adapter = adapter;
	}
}
