/*
 * Opens a confirm dialog asking whether to record scores for this group; its positive button goes
 * to ScoreConfirmListener, which records through the fragment, and its negative button to
 * ScoreCancelListener, which just closes it.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

import com.solrenor.caddie.widget.MessageDialog;

class ScoreConfirmClickListener implements View.OnClickListener
{
    final GameScoreFragment fragment;

    ScoreConfirmClickListener(GameScoreFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        MessageDialog dialog = new MessageDialog(this.fragment.activity);
        dialog.setTitle("提示");
        dialog.setMessage("您确定要为本组记分吗？");
        dialog.setPositiveButton("确定", new ScoreConfirmListener(this, dialog));
        dialog.setNegativeButton("取消", new ScoreCancelListener(this, dialog));
        dialog.show();
    }
}
