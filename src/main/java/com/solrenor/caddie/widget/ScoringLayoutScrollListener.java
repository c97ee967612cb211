/*
 * Forwards every scroll change to the owner's margin sync without using the coordinates, so the
 * sync runs on each scroll event.
 */
package com.solrenor.caddie.widget;

class ScoringLayoutScrollListener implements OnScrollPositionListener {
    ScoringLayoutScrollListener(ScoringLayout owner) {
    	
    	this.owner = owner;
    }

    final ScoringLayout owner;

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    	owner.syncScrollMargins();
    }
}
