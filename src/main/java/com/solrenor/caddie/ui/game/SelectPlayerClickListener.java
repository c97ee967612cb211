/*
 * While the layout carries no tag, opens player selection with the activity's current players and
 * waits for the result under request code 4; a tagged layout ignores the tap.
 */
package com.solrenor.caddie.ui.game;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

class SelectPlayerClickListener implements View.OnClickListener {

	private final LinearLayout layout;
	final CreateGameActivity activity;
	
	SelectPlayerClickListener(CreateGameActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View view) {
		if (layout.getTag() == null) {
			Intent intent = new Intent(activity, SelectPlayerActivity.class);
			intent.putExtra("selectPlayer", activity.players);
			activity.startActivityForResult(intent, 4);
		}
	}

}
