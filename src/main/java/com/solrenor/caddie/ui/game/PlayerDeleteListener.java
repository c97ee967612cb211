/*
 * Delete link handler for one row of the selected-player list.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;

class PlayerDeleteListener implements View.OnClickListener {
    final SelectPlayerAdapter adapter;
    private final int position;

    PlayerDeleteListener(SelectPlayerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        // position is an int, so this calls List.remove(int) and removes by index; the list is
        // then redrawn through the activity's adapter.
        adapter.activity.selectedPlayers.remove(position);
        adapter.activity.adapter.notifyDataSetChanged();
    }

}
