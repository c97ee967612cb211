/*
 * Callback for a dropdown row tap, given the row view, its position and the item's id.
 */
package com.solrenor.caddie.util;

import android.view.View;

public interface ItemSelectedListener {
	public void onItemSelected(View view, int position, int id);
}
