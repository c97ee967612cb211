/*
 * Callback pair for a list: one call asks for more items, the other forwards scroll positions.
 */
package com.solrenor.caddie.widget;

import android.widget.AbsListView;

public interface OnListScrollListener {
	public void onLoadMore();
	
	public void onScroll(AbsListView view,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount);
}
