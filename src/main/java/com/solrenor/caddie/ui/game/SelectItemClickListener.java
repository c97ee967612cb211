/*
 * Returns the tapped choice to the caller of SelectItemActivity as an ItemBean of value and name
 * under selectItem, then closes the screen.
 */
package com.solrenor.caddie.ui.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrenor.caddie.bean.ItemBean;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final SelectItemActivity activity;

    SelectItemClickListener(SelectItemActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent resultValue = new Intent();
        // The row id is used as the array index. SelectItemAdapter makes the id equal to the
        // position, and itemValues must be at least as long as itemNames.
        resultValue.putExtra("selectItem", new ItemBean(activity.itemValues[(int) id],
                activity.itemNames[(int) id]));

        activity.setResult(Activity.RESULT_OK, resultValue);
        activity.finish();
    }
}
