/*
 * Shows SelectPlayerActivity's selectedPlayers list, one row per player with cover, nickname,
 * optional handicap and a red delete link. The adapter reads the activity's list on every call, so
 * the adapter must be notified after any change to it, as PlayerDeleteListener does.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.image.ImageLoader;
import com.solrenor.caddie.util.StringUtils;

class SelectPlayerAdapter extends BaseAdapter {
    final SelectPlayerActivity activity;

    SelectPlayerAdapter(SelectPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.selectedPlayers.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.selectedPlayers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.player_list_item, null);
            holder = new PlayerViewHolder(this);
            holder.cover = (ImageView) convertView.findViewById(R.id.cover);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.handicap = (TextView) convertView.findViewById(R.id.chadian);
            holder.rightText = (TextView) convertView.findViewById(R.id.right_text);
            convertView.setTag(holder);
        } else {
            holder = (PlayerViewHolder) convertView.getTag();
        }

        ImageLoader.display(holder.cover, activity.selectedPlayers.get(position).cover,
                R.drawable.defuserlogo);
        String nickname = activity.selectedPlayers.get(position).nickname;
        String handicap = activity.selectedPlayers.get(position).handicap;
        holder.nickname.setText(nickname);
        // Handicap visibility is set in both branches because a recycled row may still show the
        // previous player's handicap; an empty or missing handicap hides the line.
        if (!StringUtils.isEmpty(handicap)) {
            holder.handicap.setVisibility(View.VISIBLE);
            holder.handicap.setText("差点：" + handicap);
        } else {
            holder.handicap.setVisibility(View.GONE);
        }

        // The row's right text serves as the delete link, and its visibility, colour and text are
        // set again on every bind.
        holder.rightText.setVisibility(View.VISIBLE);
        holder.rightText.setTextColor(activity.getResources().getColor(R.color.text_color_red));
        holder.rightText.setText("删除");
        // A fresh listener is attached on every bind, so a recycled row deletes the player at its
        // current position and not the one it was first built for.
        holder.rightText.setOnClickListener(new PlayerDeleteListener(this, position));

        return convertView;
    }
}
