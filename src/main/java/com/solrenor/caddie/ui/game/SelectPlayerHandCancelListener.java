/*
 * Cancel button handler for a MessageDialog shown by SelectPlayerHandActivity; it only closes the
 * dialog and sends no request.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class SelectPlayerHandCancelListener implements View.OnClickListener {
    final SelectPlayerHandActivity activity;
    private final MessageDialog dialog;

    SelectPlayerHandCancelListener(SelectPlayerHandActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View arg0) {
        dialog.dismiss();
    }
}
