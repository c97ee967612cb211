/*
 * Supplies dropdown rows as centered TextViews showing each item's label, drawing the selected
 * index in a highlight color.
 */
package com.solrenor.caddie.util;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrenor.caddie.R;

import java.util.ArrayList;

class PopupAdapter extends BaseAdapter {

	private final Activity activity;
	private final int selectedIndex;
	private final ArrayList<PopupItem> items;

	PopupAdapter(Activity activity, int selectedIndex, ArrayList<PopupItem> items) {
		this.activity = activity;
		this.selectedIndex = selectedIndex;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The row id is just the position; the item's own id is taken from the PopupItem by
	 * ItemClickHandler.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		// Size, gravity and padding are set only when a view is first created; recycled views keep
		// them.
		if (convertView == null) {
			textView = new TextView(activity);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textView.setGravity(Gravity.CENTER);
			int padding = DensityUtils.dip2px(activity, 15f);
			textView.setPadding(padding, padding, padding, padding);
		} else {
			textView = (TextView) convertView;
		}

		// The color is set on every bind because a recycled view still carries the color of its
		// previous row.
		if (selectedIndex == position) {
			textView.setTextColor(activity.getResources().getColor(R.color.color_00a3cc));
		} else {
			textView.setTextColor(activity.getResources().getColor(R.color.color_333333));
		}

		// AbsListView params are needed because the row is placed by the ListView.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

		textView.setLayoutParams(params);
		textView.setGravity(Gravity.CENTER);
		textView.setText(items.get(position).label);
		textView.setBackgroundResource(R.drawable.white_cecece);
		return textView;
	}
}
