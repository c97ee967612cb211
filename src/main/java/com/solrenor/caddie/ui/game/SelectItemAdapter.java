/*
 * Lists SelectItemActivity's itemNames, one row each, and shows a check image on the row whose
 * name equals currentItem.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrenor.caddie.R;

class SelectItemAdapter extends BaseAdapter {
    final SelectItemActivity activity;

    SelectItemAdapter(SelectItemActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.itemNames.length;
    }

    public Object getItem(int position) {
        return activity.itemNames[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = activity.getLayoutInflater().inflate(R.layout.selectitem, null);

        TextView itemText = (TextView) view.findViewById(R.id.itemcontent);
        ImageView itemCheck = (ImageView) view.findViewById(R.id.itemgou);

        itemText.setText(activity.itemNames[position]);
        // currentItem must be non-null, since equals is called on it. INVISIBLE rather than GONE
        // keeps the check image's space in the row.
        if (activity.currentItem.equals(activity.itemNames[position])) {
            itemCheck.setVisibility(View.VISIBLE);
        } else {
            itemCheck.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
