/*
 * Feeds SelectScoreActivity's games list into a ListView, one row per game. The adapter reads the
 * activity's list on every call, so callers must call notifyDataSetChanged after changing it. Rows
 * use the holder pattern: views are looked up once per inflated row and reused through the view
 * tag.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.GameListItemBean;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.util.StringUtils;

class ScoreGameAdapter extends BaseAdapter {
	final SelectScoreActivity activity;

	ScoreGameAdapter(SelectScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.games.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ScoreGameViewHolder holder;
		if (convertView == null) {
			// The row is inflated with a null parent, so the layout root's own layout parameters
			// are not applied; the lint warning for that is suppressed above.
			convertView = activity.getLayoutInflater().inflate(
					R.layout.select_socre_game_list_item_layout, null);
			holder = new ScoreGameViewHolder(this);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.game_list_item_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.game_list_item_title_name);
			holder.courtName = (TextView) convertView
					.findViewById(R.id.game_list_item_court_name);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.game_list_item_time_text);
			convertView.setTag(holder);
		} else {
			holder = (ScoreGameViewHolder) convertView.getTag();
		}

		GameListItemBean bean = activity.games.get(position);
		ImageLoader.display(holder.cover, bean.picurl, R.drawable.defuserlogo);
		// A game with an empty name is titled with its players string instead.
		holder.title
				.setText(StringUtils.isEmpty(bean.name) ? bean.players : bean.name);
		holder.courtName.setText(bean.court_name);
		holder.timeText.setText(bean.starttime);
		// The left compound drawable survives view recycling, so the time icon is set up only the
		// first time a row view is bound. A 15dp square bound is set explicitly because
		// setCompoundDrawables uses the drawable's own bounds, and the icon sits 5dp from the
		// text.
		if (holder.timeText.getCompoundDrawables().length == 0
				|| holder.timeText.getCompoundDrawables()[0] == null) {
			Drawable timeIcon = activity.getResources().getDrawable(
					R.drawable.time_icon);
			timeIcon.setBounds(0, 0, DensityUtils.dip2px(activity
					.getApplicationContext(), 15.0F), DensityUtils.dip2px(
					activity.getApplicationContext(), 15.0F));
			holder.timeText.setCompoundDrawablePadding(DensityUtils.dip2px(activity
					.getApplicationContext(), 5.0F));
			holder.timeText.setCompoundDrawables(timeIcon, null, null, null);
		}
		return convertView;
	}
}
