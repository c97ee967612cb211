/*
 * Dismisses the given MessageDialog when its cancel button is tapped and does nothing else;
 * SettingsActivity uses it for the logout prompt.
 */
package com.solrenor.caddie.ui.setting;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

 class CancelDialogListener implements View.OnClickListener {

    private final MessageDialog dialog;
    final SettingsActivity host;

    CancelDialogListener(SettingsActivity host, MessageDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
    }

}
