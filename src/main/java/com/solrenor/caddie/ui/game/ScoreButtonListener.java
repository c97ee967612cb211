/*
 * Click handler that asks the hosting GameScoreActivity to show its finish-confirm prompt, and
 * does nothing when the fragment is detached or hosted by any other activity.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

class ScoreButtonListener implements View.OnClickListener
{
    final GameScoreFragment fragment;

    ScoreButtonListener(GameScoreFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (this.fragment.getActivity() != null && this.fragment.getActivity() instanceof GameScoreActivity)
        {
            ((GameScoreActivity) this.fragment.getActivity()).showFinishConfirm();
        }

    }
}
