/*
 * Confirms the reset dialog on the score screen by calling updateGameStatus with true on the
 * activity, then dismissing the dialog that owns this button.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class ScoreResetConfirmListener implements View.OnClickListener {

	final GameScoreActivity activity;
	private final MessageDialog dialog;
	
	ScoreResetConfirmListener(GameScoreActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		activity.updateGameStatus(true);
		dialog.dismiss();
	}

}
