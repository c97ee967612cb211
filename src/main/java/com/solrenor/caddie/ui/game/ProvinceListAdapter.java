/*
 * Lists province names from SelectLocationFragment.provinces. It reads that field on every call
 * because the load callback replaces the list outright.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.util.DensityUtils;

class ProvinceListAdapter extends BaseAdapter {
    final SelectLocationFragment owner;

    ProvinceListAdapter(SelectLocationFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no view holder here, so findViewById runs on every bind.
        if (convertView == null) {
            convertView = owner.activity.getLayoutInflater().inflate(
                    R.layout.select_location_item, null);
        }

        TextView textview = (TextView) convertView
                .findViewById(R.id.select_location_item_name);
        textview.setText(owner.provinces.get(position).prov_name);
        // The row is inflated with a null parent, so it gets no layout params from a parent. Each
        // row is therefore given full width and a 55dp height converted to pixels.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(owner.activity, 55.0F)));
        return convertView;
    }
}
