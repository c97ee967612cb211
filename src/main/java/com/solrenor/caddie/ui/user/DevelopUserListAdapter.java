/*
 * Feeds the ListView of DevelopUserListActivity straight from that activity's players list,
 * reading it on every call instead of holding a copy. Each row shows avatar, nickname and mobile.
 * Rows are recycled: the child views are looked up once per inflated row and kept in a
 * UserItemHolder on the view tag.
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

class DevelopUserListAdapter extends BaseAdapter {
    final DevelopUserListActivity activity;

    DevelopUserListAdapter(DevelopUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count is read live from the activity's list, so every change to that list must be
        // followed by notifyDataSetChanged, as DevelopUserListCallback does.
        return activity.players.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.players.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reloaded or
        // reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserItemHolder itemHolder = null;
        // For a fresh row, inflate the layout, find the three child views once and cache them in
        // the tag. A recycled row just takes its holder back from the tag.
        if (convertView == null) {
            itemHolder = new UserItemHolder(this);
            // The row is inflated with a null parent, which is why the InflateParams lint warning
            // is suppressed above.
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.develop_user_item_layout, null);
            itemHolder.avatarView = (ImageView) convertView
                    .findViewById(R.id.develop_user_item_cover);
            itemHolder.nicknameText = (TextView) convertView
                    .findViewById(R.id.develop_user_item_nickname);
            itemHolder.mobileText = (TextView) convertView
                    .findViewById(R.id.develop_user_item_mobile);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (UserItemHolder) convertView.getTag();
        }
        itemHolder.nicknameText.setText(activity.players.get(position).nickname);
        // defuserlogo is passed as the fallback image for the avatar.
        ImageLoader.display(itemHolder.avatarView,
                activity.players.get(position).user_picurl,
                R.drawable.defuserlogo);
        itemHolder.mobileText.setText(activity.players.get(position).mobile);
        return convertView;
    }

}
