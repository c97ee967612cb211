/*
 * Popup dismiss listener for SelectTlandActivity; closing the popup triggers no action.
 */
package com.solrenor.caddie.ui.game;

import android.widget.PopupWindow;

class TlandDismissListener implements PopupWindow.OnDismissListener {
	final SelectTlandActivity activity;

	TlandDismissListener(SelectTlandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
	}
}
