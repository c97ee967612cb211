/*
 * Click handler that closes the holder's popup window.
 */
package com.solrenor.caddie.widget;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {

    PopupCancelClickListener(MessageDialog holder) {
        this.holder = holder;
    }

    final MessageDialog holder;

    @Override
    public void onClick(View arg0) {
        // Because of the null and isShowing checks, a click before the popup exists, or after it
        // is closed, does nothing.
        if (null != holder.popupWindow && holder.popupWindow.isShowing()) {
            holder.popupWindow.dismiss();
        }
    }

}
