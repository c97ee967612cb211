/*
 * Caches the avatar, nickname and handicap views of one PlayerListAdapter row so a recycled row
 * needs no view lookups.
 */
package com.solrenor.caddie.ui.user;

import android.widget.ImageView;
import android.widget.TextView;

class PlayerItemHolder {
    public ImageView avatarView;
    public TextView nicknameText;
    public TextView handicapText;
    final PlayerListAdapter adapter;

    PlayerItemHolder(PlayerListAdapter adapter) {
        this.adapter = adapter;
    }
}
