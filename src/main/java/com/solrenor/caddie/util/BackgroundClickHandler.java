/*
 * Dismisses the dropdown popup when its full-screen background frame is tapped outside the list.
 */
package com.solrenor.caddie.util;

import android.view.View;

class BackgroundClickHandler implements View.OnClickListener {

	final DropdownPopup popup;

	BackgroundClickHandler(DropdownPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.popupWindow.dismiss();
	}
}
