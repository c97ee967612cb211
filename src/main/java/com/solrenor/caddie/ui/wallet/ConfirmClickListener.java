/*
 * Closes the withdrawal success dialog, then finishes the activity held by the owning
 * WithdrawCallback, so confirming ends the screen.
 */
package com.solrenor.caddie.ui.wallet;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class ConfirmClickListener implements View.OnClickListener {
	final WithdrawCallback owner;
	private final MessageDialog dialog;

	ConfirmClickListener(WithdrawCallback owner,
						 MessageDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
