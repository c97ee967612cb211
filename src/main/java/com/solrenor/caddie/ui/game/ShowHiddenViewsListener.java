/*
 * Click handler that reveals the fragment's backDetailText and hides its frontLayout and
 * detailButton; nothing here switches them back.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

class ShowHiddenViewsListener implements View.OnClickListener
{
    final GameScoreFragment fragment;

    ShowHiddenViewsListener(GameScoreFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        this.fragment.backDetailText.setVisibility(View.VISIBLE);
        this.fragment.frontLayout.setVisibility(View.GONE);
        this.fragment.detailButton.setVisibility(View.GONE);
    }
}
