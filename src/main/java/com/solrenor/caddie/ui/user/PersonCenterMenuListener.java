/*
 * Routes picks from the avatar menu of PersonCenterActivity to its photoHelper: item id 1 calls
 * pickPhoto and id 2 calls takePhoto. Any other id, such as a cancel entry, does nothing.
 */
package com.solrenor.caddie.ui.user;

import android.view.View;

import com.solrenor.caddie.util.ItemSelectedListener;

class PersonCenterMenuListener implements ItemSelectedListener {
    final PersonCenterActivity activity;

    PersonCenterMenuListener(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, int position, int id) {
        if (id == 1) {
            activity.photoHelper.pickPhoto();
        } else if (id == 2) {
            activity.photoHelper.takePhoto();
        }
    }
}
