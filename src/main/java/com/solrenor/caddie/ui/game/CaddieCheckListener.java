/*
 * Toggles one caddie's checked flag when its checkbox is tapped. Once the activity's selected
 * count reaches maxCount, it refuses new selections. When the change is accepted, it shows the
 * flag on the checkbox and asks the activity to refresh the selected cover for that caddie.
 */
package com.solrenor.caddie.ui.game;

import android.view.View;
import android.widget.CheckBox;

import com.solrenor.caddie.bean.CaddieBean;
import com.solrenor.caddie.util.ToastUtils;

class CaddieCheckListener implements View.OnClickListener {
    final CaddieListAdapter owner;

    private final CaddieBean caddie;

    CaddieCheckListener(CaddieListAdapter owner, CaddieBean caddie) {
        this.owner = owner;
        this.caddie = caddie;
    }

    @Override
    public void onClick(View v) {
        // The limit blocks only adding a new caddie, so a checked caddie can still be unchecked at
        // the limit. The CheckBox has already toggled itself before onClick runs, so setting it
        // back to false undoes that tick.
        if (owner.activity.getSelectedCount() >= owner.activity.maxCount && !caddie.isChecked) {
            ToastUtils.show(owner.activity.getApplicationContext(), "最多可以选择" + owner.activity.maxCount + "个球童");
            ((CheckBox) v).setChecked(false);
        } else {

            if (caddie.isChecked)
                caddie.isChecked = false;
            else
                caddie.isChecked = true;

            ((CheckBox) v).setChecked(caddie.isChecked);
            // This runs only after the bean flag changes, so the activity sees the new isChecked
            // value.
            owner.activity.updateSelectedCover(caddie);
        }
    }
}
