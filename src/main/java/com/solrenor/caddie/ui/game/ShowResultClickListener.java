/*
 * On click it hides the owner's backDetailText and shows its frontLayout and detailButton. It only
 * sets visibility, so repeated clicks change nothing.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

class ShowResultClickListener implements View.OnClickListener {
    final GameScoreFragment owner;

    ShowResultClickListener(GameScoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
            owner.backDetailText.setVisibility(View.GONE);
            owner.frontLayout.setVisibility(View.VISIBLE);
            owner.detailButton.setVisibility(View.VISIBLE);
    }
}
