package com.solrenor.caddie.ui.game;

import android.view.View;

class ScoreButtonListener implements View.OnClickListener
{
    final GameScoreFragment activity;

    ScoreButtonListener(GameScoreFragment fragment)
    {
        this.activity = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Does nothing when the fragment is detached or hosted by another activity.
        if (this.activity.getActivity() != null && this.activity.getActivity() instanceof GameScoreActivity)
        {
            ((GameScoreActivity) this.activity.getActivity()).showFinishConfirm();
        }

    }
}
