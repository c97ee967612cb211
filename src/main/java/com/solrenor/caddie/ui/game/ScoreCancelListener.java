/*
 * Negative-button handler of the score confirm dialog: it only dismisses the dialog it was built
 * with, so no score is recorded.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class ScoreCancelListener implements View.OnClickListener
{
    final ScoreConfirmClickListener parent;
    private final MessageDialog dialog;

    ScoreCancelListener(ScoreConfirmClickListener parent, MessageDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        this.dialog.dismiss();
    }
}
