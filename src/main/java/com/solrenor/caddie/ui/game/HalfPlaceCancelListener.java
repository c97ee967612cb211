/*
 * Cancel button handler for a MessageDialog shown by SelectGameHalfPlaceActivity; it only closes
 * the dialog and sends no request.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class HalfPlaceCancelListener implements View.OnClickListener {
    final SelectGameHalfPlaceActivity activity;
    private final MessageDialog dialog;

    HalfPlaceCancelListener(SelectGameHalfPlaceActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
