/*
 * Builds a full-screen popup holding a single list of PopupItem rows over a dimmed backdrop. The
 * list is placed by gravity inside the frame. PopupAdapter draws the rows, ItemClickHandler
 * reports a tapped row's id to the listener and closes the popup, and BackgroundClickHandler
 * closes it when the backdrop is tapped.
 */
package com.solrenor.caddie.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solrenor.caddie.R;

import java.util.ArrayList;

public class DropdownPopup {

	private Activity activity;
	/**
	 * Package-private so both click handlers can dismiss it.
	 */
	PopupWindow popupWindow;

	private ListView listView;
	/**
	 * Read only when a row is tapped, so setListener may be called before or after show.
	 */
	ItemSelectedListener listener;

	public DropdownPopup(Activity activity, ArrayList<PopupItem> items, int gravity) {
		// Full-width list with no highlighted row.
		this(activity, items, FrameLayout.LayoutParams.MATCH_PARENT, gravity, -1);
	}

	/**
	 * width is MATCH_PARENT or a pixel width, and gravity places the list inside the full-screen
	 * frame. A selectedIndex of -1 highlights no row.
	 */
	public DropdownPopup(Activity activity, ArrayList<PopupItem> items, int width, int gravity, int selectedIndex) {
		this.activity = activity;
		popupWindow = new PopupWindow(activity);
		FrameLayout layout = new FrameLayout(activity);

		listView = new ListView(activity);

		FrameLayout.LayoutParams listViewParams = new FrameLayout.LayoutParams(width == FrameLayout.LayoutParams.MATCH_PARENT ? FrameLayout.LayoutParams.MATCH_PARENT : width,
				FrameLayout.LayoutParams.WRAP_CONTENT, gravity);

		// The ListView sits inside a FrameLayout so gravity can position it within the full-screen
		// popup.
		layout.addView(listView, listViewParams);

		listView.setSelector(R.drawable.trans_drawable);
		listView.setBackgroundColor(activity.getResources().getColor(R.color.white));
		listView.setAdapter(new PopupAdapter(activity, selectedIndex, items));

		// 15dp of horizontal padding inside the list.
		listView.setPadding(DensityUtils.dip2px(activity, 15f), 0, DensityUtils.dip2px(activity, 15f), 0);

		popupWindow.setContentView(layout);

		// The popup fills the window; the drawable dims everything around the list.
		popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.black_20_drawable));

		listView.setOnItemClickListener(new ItemClickHandler(this, items));

		// The frame gets clicks only outside the list, since the list handles its own row taps.
		layout.setOnClickListener(new BackgroundClickHandler(this));

		// Lets the popup take input focus while it is shown.
		popupWindow.setFocusable(true);
	}

	public void show() {
		// Anchored to the activity's decor view; being MATCH_PARENT, it covers the whole window.
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	public void setListener(ItemSelectedListener listener) {
		this.listener = listener;
	}
}
