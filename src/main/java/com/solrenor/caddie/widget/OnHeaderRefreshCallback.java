/*
 * Callback with no arguments, invoked when a list header refresh happens.
 */
package com.solrenor.caddie.widget;

public interface OnHeaderRefreshCallback {
	public void onHeaderRefresh();
}
