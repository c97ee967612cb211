/*
 * Wheel selection listener bound to a scoring layout; its value-change handler only defers to the
 * base class.
 */
package com.solrenor.caddie.widget;

class ScoringSelectionListener extends WheelSelectionListener {
    ScoringSelectionListener(ScoringLayout owner) {
    	
    	this.owner = owner;
    }

    final ScoringLayout owner;

    @Override
    public void onValueChanged(final int index, final String value) {
        super.onValueChanged(index, value);
    }

}
