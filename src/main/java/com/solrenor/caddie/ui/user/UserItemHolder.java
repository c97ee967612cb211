/*
 * Holds the avatar, nickname and mobile views of one DevelopUserListAdapter row, stored as the
 * row's tag for reuse.
 */
package com.solrenor.caddie.ui.user;

import android.widget.ImageView;
import android.widget.TextView;

class UserItemHolder {
    ImageView avatarView;
    TextView nicknameText;
    TextView mobileText;
    final DevelopUserListAdapter adapter;

    UserItemHolder(DevelopUserListAdapter adapter) {
        this.adapter = adapter;
    }
}
