/*
 * Single callback with no arguments, signalling that a refresh has completed.
 */
package com.solrenor.caddie.widget;

public interface OnRefreshCompleteCallback {
	public void onRefreshComplete();
}
