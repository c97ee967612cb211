/*
 * Click handler that opens the tland popup for its option; the index is fixed when the listener is
 * created.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

class TlandOptionOneClickListener implements View.OnClickListener {
	final SelectTlandActivity activity;
	private final int index;

	TlandOptionOneClickListener(SelectTlandActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View arg0) {
		activity.showTlandPopup(index);
	}
}
