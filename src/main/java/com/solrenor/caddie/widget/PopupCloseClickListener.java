/*
 * Click handler that dismisses the popup window captured at construction.
 */
package com.solrenor.caddie.widget;

import android.view.View;
import android.widget.PopupWindow;

class PopupCloseClickListener implements View.OnClickListener {
    private final PopupWindow popup;

    PopupCloseClickListener(ScoringLayout owner, PopupWindow popup) {
    	
    	this.owner = owner;
    	this.popup = popup;
    }

    final ScoringLayout owner;

    @Override
    public void onClick(final View v) {
        // There is no null or isShowing check here, unlike the cancel listener, so popup must be
        // non-null.
        popup.dismiss();
    }
}
