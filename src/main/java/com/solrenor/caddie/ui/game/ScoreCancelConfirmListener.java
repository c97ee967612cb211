/*
 * Confirms the cancel-scoring dialog: it calls updateGameStatus with false on the score activity,
 * reached through the action listener, and then dismisses the dialog.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class ScoreCancelConfirmListener implements View.OnClickListener {

	final GameScoreActionListener listener;
	private final MessageDialog dialog;
	
	ScoreCancelConfirmListener(GameScoreActionListener listener, MessageDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		listener.activity.updateGameStatus(false);
		dialog.dismiss();
	}
	
}
