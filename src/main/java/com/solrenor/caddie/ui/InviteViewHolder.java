/*
 * Caches the child views of one invitation row, stored as the row's tag, so
 * InviteMessageAdapter.getView can rebind a recycled row without repeated findViewById lookups.
 */
package com.solrenor.caddie.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class InviteViewHolder {
	Button				acceptButton;
	LinearLayout		actionLayout;
	ImageView			avatar;
	Button				ignoreButton;
	TextView			titleText;
	TextView			statusText;
	TextView			timeText;
	TextView			courseText;
	Button				scoreButton;
	final InviteMessageAdapter	adapter;

	InviteViewHolder(InviteMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
