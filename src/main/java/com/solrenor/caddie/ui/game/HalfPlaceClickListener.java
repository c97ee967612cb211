/*
 * Handles a tap on one half-place label inside either the front container or the back container,
 * keeping at most one selection per container. Tapping a selected label deselects it and clears
 * frontHalf or backHalf. Tapping any other label first clears its container, then selects it and
 * stores its bean.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrenor.caddie.bean.HalfPlaceBean;

class HalfPlaceClickListener implements View.OnClickListener {
    final SelectGameHalfPlaceActivity activity;

    private final LinearLayout layout;
    private final TextView textView;
    private final HalfPlaceBean bean;

    HalfPlaceClickListener(SelectGameHalfPlaceActivity activity, LinearLayout layout, TextView textView, HalfPlaceBean bean) {
        this.activity = activity;
        this.layout = layout;
        this.textView = textView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        // The container is identified by its view id, so the two containers need different ids. A
        // layout that matches neither id does nothing.
        if (layout.getId() == activity.beforeContainer.getId()) {
            if (textView.isSelected()) {
                textView.setSelected(false);
                activity.frontHalf = null;
            } else {
                // Clearing before selecting keeps only one label selected in this container.
                activity.clearSelected(layout);
                textView.setSelected(true);
                activity.frontHalf = bean;
            }
        } else if (layout.getId() == activity.afterContainer.getId()) {
            if (textView.isSelected()) {
                textView.setSelected(false);
                activity.backHalf = null;
            } else {
                activity.clearSelected(layout);
                textView.setSelected(true);
                activity.backHalf = bean;
            }
        }

    }
}
