/*
 * Confirm button handler for SelectGameHalfPlaceActivity dialogs; the dialog is dismissed first,
 * then confirmFlag picks the next step.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class HalfPlaceConfirmListener implements View.OnClickListener {
    final SelectGameHalfPlaceActivity activity;
    private final MessageDialog dialog;
    private final boolean confirmFlag;

    HalfPlaceConfirmListener(SelectGameHalfPlaceActivity activity, MessageDialog dialog, boolean confirmFlag) {
        this.activity = activity;
        this.dialog = dialog;
        this.confirmFlag = confirmFlag;
    }

    public void onClick(View arg0) {
        dialog.dismiss();
        // With confirmFlag false, the click asks for another confirmation through
        // showConfirmDialog(true); only a listener built with true submits the courts.
        if (confirmFlag) {
            activity.submitCourts();
        } else {
            activity.showConfirmDialog(true);
        }
    }
}
