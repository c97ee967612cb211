/*
 * Adapts the activity's gameList to list rows, reading that list directly on every call, so the
 * adapter keeps no copy of it. The game list handler changes gameList and then calls
 * notifyDataSetChanged. Each row view is inflated once, and its child views are cached in a
 * GameListViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.GameListItemBean;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.util.StringUtils;

class GameListAdapter extends BaseAdapter {

	final GameListActivity activity;
	
	GameListAdapter(GameListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.gameList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.gameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GameListViewHolder holder;

		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder attached; otherwise the cached holder is reused.
		if (convertView == null) {

			convertView = activity.getLayoutInflater().inflate(R.layout.game_list_item_layout, null);

			holder = new GameListViewHolder(this);

			holder.image = (ImageView) convertView.findViewById(R.id.game_list_item_image);
			holder.title = (TextView) convertView.findViewById(R.id.game_list_item_title_name);
			holder.courseName = (TextView) convertView.findViewById(R.id.game_list_item_course_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.game_list_item_time_text);

			convertView.setTag(holder);
		} else {
			holder = (GameListViewHolder) convertView.getTag();
		}

		GameListItemBean item = activity.gameList.get(position);

		// defuserlogo is passed as the fallback image for the game's picture url.
		ImageLoader.display(holder.image, item.picurl, R.drawable.defuserlogo);
		// Example: a game whose name is empty shows its players text as the title instead.
		holder.title.setText(StringUtils.isEmpty(item.name) ? item.players : item.name);
		holder.courseName.setText(item.course_name);
		holder.timeText.setText(item.pre_starttime);
		
		return convertView;
	}

}
