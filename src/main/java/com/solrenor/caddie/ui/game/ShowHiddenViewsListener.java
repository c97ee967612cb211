package com.solrenor.caddie.ui.game;

import android.view.View;

/**
 * Swaps the front summary for the back detail text. It also hides the detail button, so it cannot
 * be triggered twice.
 */
class ShowHiddenViewsListener implements View.OnClickListener
{
    final GameScoreFragment activity;

    ShowHiddenViewsListener(GameScoreFragment fragment)
    {
        this.activity = fragment;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.backDetailText.setVisibility(View.VISIBLE);
        this.activity.frontLayout.setVisibility(View.GONE);
        this.activity.detailButton.setVisibility(View.GONE);
    }
}
