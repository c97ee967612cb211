/*
 * Binds the activity's shared caddies list to list rows, reading that list on every call so rows
 * follow whatever the load callback put there. Rows are recycled through a view holder kept in the
 * view's tag. Selection state lives on each CaddieBean rather than on the view, and every bind
 * attaches a new checkbox listener tied to the caddie shown in that row.
 */
package com.solrenor.caddie.ui.game;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.bean.CaddieBean;
import com.solrenor.caddie.image.ImageLoader;

class CaddieListAdapter extends BaseAdapter {
    final SelectCaddieActivity activity;

    CaddieListAdapter(SelectCaddieActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.caddies.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.caddies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift whenever the list is cleared or
        // reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CaddieViewHolder holder = null;

        if (convertView == null) {

            holder = new CaddieViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.select_caddie_item_layout, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_caddie_item_checkbox);
            holder.cover = (ImageView) convertView.findViewById(R.id.select_caddie_item_cover);
            holder.nickname = (TextView) convertView.findViewById(R.id.select_caddie_item_nickname);
            holder.number = (TextView) convertView.findViewById(R.id.select_caddie_item_number);
            holder.status = (TextView) convertView.findViewById(R.id.select_caddie_item_status);
            // Storing the holder as the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (CaddieViewHolder) convertView.getTag();
        }

        final CaddieBean caddie = activity.caddies.get(position);
        ImageLoader.display(holder.cover, caddie.user_picurl, R.drawable.defuserlogo);
        holder.nickname.setText(caddie.nickname);
        holder.number.setText(caddie.sno);
        // The checkbox is reset from the bean on every bind because a recycled view still shows
        // the previous row's tick.
        holder.checkBox.setChecked(caddie.isChecked);

        // A caddie_game_score of 1 shows the "记分中" label; any other value hides it. Both branches
        // set visibility so a recycled row does not keep a stale label.
        if (caddie.caddie_game_score == 1) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText("记分中");
        } else {
            holder.status.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so a recycled checkbox acts on the caddie now
        // shown, not the one it showed before.
        holder.checkBox.setOnClickListener(new CaddieCheckListener(this, caddie));
        return convertView;
    }
}
