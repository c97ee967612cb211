/*
 * Shows the activity's rankItems as a ranked list, where the rank number is the position plus one
 * and the first three positions get their own colors. Rows are recycled through RankViewHolder.
 * The data is read straight from the activity, so RankListCallback refreshes the list by replacing
 * rankItems and calling notifyDataSetChanged.
 */
package com.solrenor.caddie.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.RankItemBean;
import com.solrenor.caddie.image.ImageLoader;

class RankListAdapter extends BaseAdapter {
	final RankActivity	activity;

	RankListAdapter(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.rankItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.rankItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		// A row is inflated only without a recycled view; otherwise the tag gives back its holder.
		if (convertView == null) {
			holder = new RankViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(R.layout.rank_list_item_layout, null);
			holder.nicknameText = ((TextView) convertView.findViewById(R.id.rank_list_item_nickname));
			holder.avatar = ((ImageView) convertView.findViewById(R.id.rank_list_item_userlogo));
			holder.rankText = ((TextView) convertView.findViewById(R.id.rank_list_item_rank));
			holder.scoreText = ((TextView) convertView.findViewById(R.id.rank_list_item_score));
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}
		RankItemBean item = activity.rankItems.get(position);
		ImageLoader.display(holder.avatar, item.user_picurl, R.drawable.defuserlogo);
		holder.nicknameText.setText(item.nickname);
		holder.scoreText.setText(item.num);
		// The rank comes from the list order, not from the bean, so the shown rank follows
		// whatever order rankItems holds.
		holder.rankText.setText(String.valueOf(position + 1));
		// Positions 0, 1 and 2 get three fixed hex colors; every later row resets to color_666666,
		// so a recycled row doesn't keep a top-three color.
		if (position == 0)
			holder.rankText.setTextColor(Color.parseColor("#ffcc00"));
		else if (position == 1)
			holder.rankText.setTextColor(Color.parseColor("#cccccc"));
		else if (position == 2)
			holder.rankText.setTextColor(Color.parseColor("#ffcc99"));
		else
			holder.rankText.setTextColor(activity.getResources().getColor(R.color.color_666666));
		holder.avatar.setOnClickListener(new RankAvatarClickListener(this));
		return convertView;
	}
}
