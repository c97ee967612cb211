/*
 * Pair of callbacks around a refresh: one at its start, one at its finish.
 */
package com.solrenor.caddie.widget;

public interface RefreshCallback {
	public void onRefreshStart();

	public void onRefreshFinish();
}
