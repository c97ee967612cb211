package com.solrenor.caddie.ui.game;

import android.view.View;

class TlandOptionTwoClickListener implements View.OnClickListener {
	final SelectTlandActivity activity;
	private final int index;

	TlandOptionTwoClickListener(SelectTlandActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View arg0) {
		// Same action as TlandOptionOneClickListener: the row index goes to showTlandPopup.
		activity.showTlandPopup(index);
	}
}
