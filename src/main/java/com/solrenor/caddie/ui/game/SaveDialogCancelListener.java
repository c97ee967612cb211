/*
 * Negative button of the save-to-mobile dialog from SearchPlayerCallback; it only closes the
 * dialog and sends no save request.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class SaveDialogCancelListener implements View.OnClickListener {
    final SearchPlayerCallback owner;
    private final MessageDialog dialog;

    SaveDialogCancelListener(SearchPlayerCallback owner, MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
