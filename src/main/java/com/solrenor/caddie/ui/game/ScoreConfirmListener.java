/*
 * Positive-button handler of the score confirm dialog: it asks the fragment, reached through its
 * parent listener, to record the score, then dismisses the dialog.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class ScoreConfirmListener implements View.OnClickListener
{
    final ScoreConfirmClickListener parent;
    private final MessageDialog dialog;

    ScoreConfirmListener(ScoreConfirmClickListener parent, MessageDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        this.parent.fragment.affirmRecordScore();
        this.dialog.dismiss();
    }
}
