/*
 * Handles a row tap in the dropdown by telling the listener, if any, and then closing the popup.
 */
package com.solrenor.caddie.util;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ItemClickHandler implements AdapterView.OnItemClickListener {

	final DropdownPopup popup;
	private final ArrayList<PopupItem> items;

	ItemClickHandler(DropdownPopup popup, ArrayList<PopupItem> items) {
		this.popup = popup;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (popup.listener != null) {
			// Reports the PopupItem's own id as well as the position; items must be the same list
			// the adapter shows, or the position would point to the wrong item.
			popup.listener.onItemSelected(view, position, items.get(position).id);
		}
		// Runs even without a listener, so any row tap closes the popup.
		popup.popupWindow.dismiss();
	}
}
