/*
 * When a popup closes, this listener restores the holder activity's window alpha to fully opaque.
 */
package com.solrenor.caddie.widget;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    PopupDismissListener(MessageDialog holder) {
        this.holder = holder;
    }

    final MessageDialog holder;

    @Override
    public void onDismiss() {
        // The edited attributes take effect only once they are passed back through setAttributes.
        WindowManager.LayoutParams wl = holder.activity.getWindow().getAttributes();
        wl.alpha = 1f;
        holder.activity.getWindow().setAttributes(wl);
    }

}
