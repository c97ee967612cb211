/*
 * Caches the views of one player row, looked up once at inflation, so SelectPlayerAdapter can
 * reuse them through the view tag.
 */
package com.solrenor.caddie.ui.game;

import android.widget.ImageView;
import android.widget.TextView;

class PlayerViewHolder {
    public ImageView cover;
    public TextView nickname;
    public TextView handicap;
    public TextView rightText;

    final SelectPlayerAdapter adapter;

    PlayerViewHolder(SelectPlayerAdapter adapter) {
        this.adapter = adapter;
    }
}
