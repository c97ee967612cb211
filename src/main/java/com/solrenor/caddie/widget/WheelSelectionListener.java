package com.solrenor.caddie.widget;

/**
 * WheelView selection listener
 */
public class WheelSelectionListener {

    /**
     * Will be called when selection changed
     *
     * @param index the selected index
     * @param value the selected value
     */
    public void onValueChanged(final int index, final String value) {

    }
}
