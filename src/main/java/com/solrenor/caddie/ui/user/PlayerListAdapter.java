/*
 * Backs the list in PlayerListActivity by reading that activity's players list on every call, so
 * whoever changes the list must then call notifyDataSetChanged, as PlayerSearchCallback does. Each
 * row shows the cover image, the nickname and, only when one is present, a handicap line. Child
 * views are found once per inflated row and kept in a PlayerItemHolder stored as the view tag.
 */
package com.solrenor.caddie.ui.user;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.util.StringUtils;

class PlayerListAdapter extends BaseAdapter {
    final PlayerListActivity activity;

    PlayerListAdapter(PlayerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.players.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.players.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list is cleared for a new search.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerItemHolder itemHolder = null;
        // For a fresh row, inflate the layout and cache its three child views. A recycled row
        // takes its holder back from the tag.
        if (convertView == null) {

            convertView = activity.getLayoutInflater().inflate(
                    R.layout.player_list_item, null);
            itemHolder = new PlayerItemHolder(this);
            itemHolder.avatarView = (ImageView) convertView
                    .findViewById(R.id.cover);
            itemHolder.nicknameText = (TextView) convertView
                    .findViewById(R.id.nickname);
            itemHolder.handicapText = (TextView) convertView
                    .findViewById(R.id.chadian);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (PlayerItemHolder) convertView.getTag();
        }
        // defuserlogo is passed as the fallback image for the cover.
        ImageLoader.display(itemHolder.avatarView,
                activity.players.get(position).cover, R.drawable.defuserlogo);
        String nickname = activity.players.get(position).nickname;
        String handicap = activity.players.get(position).handicap;
        itemHolder.nicknameText.setText(nickname);
        // Visibility is set on every bind, not only at inflate time, because a recycled row may
        // still show the previous player's handicap. GONE makes an empty handicap take no space.
        if (!StringUtils.isEmpty(handicap)) {
            itemHolder.handicapText.setVisibility(View.VISIBLE);
            // The handicap is prefixed with the label 差点, so "12" shows as 差点：12.
            itemHolder.handicapText.setText("差点：" + handicap);
        } else {
            itemHolder.handicapText.setVisibility(View.GONE);
        }
        return convertView;
    }

}
