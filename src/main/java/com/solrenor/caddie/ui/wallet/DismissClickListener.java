/*
 * Click listener that only dismisses the dialog it was built with, used as the withdraw dialog's
 * negative button.
 */
package com.solrenor.caddie.ui.wallet;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class DismissClickListener implements View.OnClickListener {

	final AccountBalanceActivity activity;
	private final MessageDialog dialog;

	DismissClickListener(AccountBalanceActivity activity,
			MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
