package com.solrenor.caddie.widget;

/**
 * Listener notified when the scroll position changes.
 */
public interface OnScrollPositionListener {

    /**
     * On scroll changed.
     *
     * @param scrollX    the scroll x
     * @param scrollY    the scroll y
     * @param oldScrollX the old scroll x
     * @param oldScrollY the old scroll y
     */
    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

}
